/*
 * Lists announcement rows in a RecyclerView. Each row inflates announcement_raw, and tapping any
 * row starts AnnounceDetails.
 */
package com.Callavo.bms.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Callavo.bms.R;
import com.Callavo.bms.activity.AnnounceDetails;

public class AnnounceAdapter extends RecyclerView.Adapter<AnnounceAdapter.AnnounceViewHolder> {

/**
 * Kept from the constructor only to build and start the details intent when a row is tapped.
 */
Context context;

public  AnnounceAdapter(Context context){
    this.context=context;
}

    @NonNull
    @Override
    public AnnounceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.announcement_raw, parent, false);
        return new AnnounceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AnnounceViewHolder holder, final int position) {



        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent carries no extras, so every row opens the same details screen
                // whatever its position.
                Intent intent=new Intent(context,AnnounceDetails.class);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count is fixed at 9 and tied to no data, so the list always shows nine rows.
        return 9;
    }

    /**
     * Holds the four text views of a row; onBindViewHolder sets none of their text, only the row's
     * click listener.
     */
    public static class AnnounceViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tVAnnounceName)
        TextView tVAnnounceName;

        @BindView(R.id.TvAnnounceDescription)
        TextView TvAnnounceDescription;

        @BindView(R.id.TvMeeting)
        TextView TvMeeting;

        @BindView(R.id.tvAnnounceStatus)
        TextView tvAnnounceStatus;



        public AnnounceViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(itemView);
        }
    }
}
