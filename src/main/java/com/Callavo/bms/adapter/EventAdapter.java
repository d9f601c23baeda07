/*
 * Binds event summaries to rows and opens EventApproval when a row is tapped. Each row shows the
 * title, description and start date, and the confirm label depends on the event's going-person
 * value. The tap handler copies the event's fields into Intent extras, including the end date,
 * person count and notes that the row never shows, so the next screen receives them without
 * another lookup.
 */
package com.Callavo.bms.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.Callavo.bms.R;
import com.Callavo.bms.activity.EventApproval;
import com.Callavo.bms.networkResponce.EventResponse;

import java.util.List;

public class EventAdapter extends RecyclerView.Adapter<EventAdapter.EventViewHolder> {
    Context context;
    /**
     * Events in display order; every bind and tap reads from it, so position indices must match
     * this list.
     */
    List<EventResponse.Event>eventHelpers;
    public EventAdapter(Context context,List<EventResponse.Event>eventHelpers){
        this.context =context;
        this.eventHelpers = eventHelpers;
    }


    @Override
    public EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_raw,parent,false);
        return new EventViewHolder(view);

    }

    @Override
    public void onBindViewHolder(EventViewHolder holder, final int position) {
        holder.TvEventName.setText(eventHelpers.get(position).getEventTitle());
        holder.TvEventDescription.setText(eventHelpers.get(position).getEventDescription());
        holder.TvEventDetail.setText(eventHelpers.get(position).getEventStartDate());
        // A going-person value of "0" (in any case) shows a green YES and "1" shows a red No; in
        // both cases the status text takes the primary colour. For any other value neither branch
        // runs and the confirm view is left as it is.
        if (eventHelpers.get(position).getGoingPerson().equalsIgnoreCase("0")) {
            holder.tvEVentConfirm.setVisibility(View.VISIBLE);
            holder.tvEVentConfirm.setText("YES");
            holder.tvEVentConfirm.setTextColor(Color.GREEN);
            holder.tvEventStatus.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        }
        if (eventHelpers.get(position).getGoingPerson().equals("1")) {
            holder.tvEVentConfirm.setVisibility(View.VISIBLE);
            holder.tvEVentConfirm.setText("No");
            holder.tvEVentConfirm.setTextColor(Color.RED);
            holder.tvEventStatus.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener uses the position captured at bind time, and EventPosition is sent
                // as a String, so position 2 arrives as "2" rather than an int.
                Intent intent = new Intent(context, EventApproval.class);
                intent.putExtra("EventId", eventHelpers.get(position).getEventId());
                intent.putExtra("EventPosition", String.valueOf(position));
                intent.putExtra("TvEventName", eventHelpers.get(position).getEventTitle());
                intent.putExtra("TvEventDescription", eventHelpers.get(position).getEventDescription());
                intent.putExtra("TvEventDetail", eventHelpers.get(position).getEventStartDate());
                intent.putExtra("TvEventDetailEnd", eventHelpers.get(position).getEventEndDate());
                intent.putExtra("goingPersion", eventHelpers.get(position).getGoingPerson());
                intent.putExtra("numberOfPerson", eventHelpers.get(position).getNumberofPerson());
                intent.putExtra("notesPerson", eventHelpers.get(position).getNotesPerson());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Looks up the five text views once per inflated row, so binding only has to set their
     * content.
     */
    public static class EventViewHolder extends RecyclerView.ViewHolder {
        TextView TvEventName,TvEventDescription,TvEventDetail,tvEventStatus,tvEVentConfirm;

        public EventViewHolder(View itemView) {
            super(itemView);

            tvEVentConfirm = (TextView) itemView.findViewById(R.id.tvEVentConfirm);
            tvEventStatus = (TextView) itemView.findViewById(R.id.tvEventStatus);
            TvEventDetail = (TextView) itemView.findViewById(R.id.TvEventDetail);
            TvEventName = (TextView) itemView.findViewById(R.id.TvEventName);
            TvEventDescription = (TextView) itemView.findViewById(R.id.TvEventDescription);

        }


    }

    @Override
    public int getItemCount() {
        // The count follows eventHelpers directly, so changes to that list show only after the
        // adapter is notified.
        return eventHelpers.size();
    }
}
