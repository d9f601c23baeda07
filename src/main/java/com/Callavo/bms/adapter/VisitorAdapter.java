/*
 * Lists visitors from an ExVisitorResponce, one item_visitor row each, showing photo, name,
 * reason, count, visit date and time, and a status badge. The status strings "0", "2" and "3" set
 * the badge text, its colour, whether the edit icon shows, and whether the exit date and time
 * show. Delete and edit taps go, with the row position, to the VisitorInterface set through
 * setUoInterface. UpDateData swaps in a new response and redraws all rows.
 */
package com.Callavo.bms.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Callavo.bms.R;
import com.Callavo.bms.networkResponce.ExVisitorResponce;
import com.Callavo.bms.utility.Tools;

public class VisitorAdapter extends RecyclerView.Adapter<VisitorAdapter.MyVisiorHolder> {
    private Context ctx;
    private ExVisitorResponce exVisitorResponce;
    private VisitorInterface visitorInterface;
    public VisitorAdapter(Context ctx, ExVisitorResponce exVisitorResponce) {
        this.ctx=ctx;
        this.exVisitorResponce=exVisitorResponce;
    }

    public void setUoInterface(VisitorInterface visitorInterface) {
        this.visitorInterface = visitorInterface;
    }
    /**
     * Replaces the whole response and calls notifyDataSetChanged, so every row is rebound and the
     * count is read again from the new visitor list.
     */
    public void UpDateData(ExVisitorResponce exVisitorResponce) {
        this.exVisitorResponce= exVisitorResponce;
        notifyDataSetChanged();
    }

    @Override
    public MyVisiorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_visitor, parent, false);
        return new MyVisiorHolder(view);
    }

    @Override
    public void onBindViewHolder(MyVisiorHolder holder, int position) {
       // The delete listener reports the visitor's name, the position captured at bind time, and
       // isDel as true.
       holder.iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                visitorInterface.click(exVisitorResponce.getVisitor().get(position).getVisitorName(),position,true);
            }
        });

        Tools.displayImage(ctx, holder.iv_visitor_profile, exVisitorResponce.getVisitor().get(position).getVisitorProfile());
        holder.tv_visitor_name.setText(exVisitorResponce.getVisitor().get(position).getVisitorName());
        holder.visiting_reason.setText(exVisitorResponce.getVisitor().get(position).getVisiting_reason());
        // Labels are built by concatenation; for example, a visitor number of 4 shows as "Visitor
        // Count : 4".
        holder.tv_visitor_count.setText("Visitor Count : "+exVisitorResponce.getVisitor().get(position).getVistorNumber());
        Log.e("## visit date", exVisitorResponce.getVisitor().get(position).getVisitDate());
        holder.tv_visitor_date.setText(exVisitorResponce.getVisitor().get(position).getVisitDate());
        holder.tv_visitor_time.setText("Visit time : "+exVisitorResponce.getVisitor().get(position).getVisitTime());
        // A recycled row hides the exit lines that only status "3" shows below.
        holder.tv_visitor_exit_date.setVisibility(View.GONE);
        holder.tv_visitor_exit_time.setVisibility(View.GONE);
        // Only status "0" makes the edit icon visible, and "2" and "3" hide it. Any other status
        // leaves the badge and the edit icon as the recycled row last had them.
        if(exVisitorResponce.getVisitor().get(position).getVisitorStatus().equals("0")){
            holder.tv_visitor_status.setText("Pending..");
            holder.iv_edit.setVisibility(View.VISIBLE);
            holder.tv_visitor_status.setBackgroundColor(ContextCompat.getColor(ctx, R.color.Pending));
        } else if (exVisitorResponce.getVisitor().get(position).getVisitorStatus().equals("2")) {
            holder.tv_visitor_status.setText("Entered..");
            holder.tv_visitor_date.setVisibility(View.VISIBLE);
            holder.tv_visitor_time.setVisibility(View.VISIBLE);
            holder.iv_edit.setVisibility(View.GONE);
            holder.tv_visitor_status.setBackgroundColor(ContextCompat.getColor(ctx, R.color.Entered));
        } else if (exVisitorResponce.getVisitor().get(position).getVisitorStatus().equals("3")) {
            holder.tv_visitor_status.setText("Exited..");
            holder.tv_visitor_exit_date.setVisibility(View.VISIBLE);
            holder.tv_visitor_exit_time.setVisibility(View.VISIBLE);
            holder.iv_edit.setVisibility(View.GONE);
            holder.tv_visitor_exit_time.setText("Out Time : "+exVisitorResponce.getVisitor().get(position).getExitTime());
            holder.tv_visitor_exit_date.setText("Out Date : "+exVisitorResponce.getVisitor().get(position).getExitDate());

            holder.tv_visitor_status.setBackgroundColor(ContextCompat.getColor(ctx, R.color.Exited));
        }
        // The edit listener passes the whole Visitor object at this position to clickEdit, not
        // just the name.
        holder.iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                visitorInterface.clickEdit(exVisitorResponce.getVisitor().get(position),position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Reads the visitor list of whichever response is current each time it is called.
        return exVisitorResponce.getVisitor().size();
    }

    class MyVisiorHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_visitor_count)
        TextView tv_visitor_count;
        @BindView(R.id.tv_visitor_time)
        TextView tv_visitor_time;
        @BindView(R.id.tv_visitor_date)
        TextView tv_visitor_date;
        @BindView(R.id.tv_visitor_name)
        TextView tv_visitor_name;
        @BindView(R.id.iv_del)
        ImageView iv_del;
        @BindView(R.id.iv_edit)
        ImageView iv_edit;
        @BindView(R.id.iv_visitor_profile)
        ImageView iv_visitor_profile;
        @BindView(R.id.tv_visitor_exit_time)
        TextView tv_visitor_exit_time;
        @BindView(R.id.tv_visitor_exit_date)
        TextView tv_visitor_exit_date;
        @BindView(R.id.tv_visitor_status)
        TextView tv_visitor_status;
        @BindView(R.id.visiting_reason)
        TextView visiting_reason;
        public MyVisiorHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public interface VisitorInterface {
        /**
         * isDel marks a tap that came from the delete icon; this adapter always passes true.
         */
        void click(String name, int pos, boolean isDel);
        void clickEdit(ExVisitorResponce.Visitor visitor, int pos);
    }
}
