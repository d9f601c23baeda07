/*
 * Shows the visitors from an ExVisitorResponce as cards, one per list entry. The visitor's status
 * code picks the label, its color, whether the action buttons show and whether the time and note
 * lines appear. The accept, reject, hold and delete controls all report through one
 * VisitorArrivedInterFace callback. That callback carries the visitor name, the row position and
 * four flags, exactly one of them true, so the screen that owns the adapter decides what each
 * action does.
 */
package com.Callavo.bms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Callavo.bms.R;
import com.Callavo.bms.networkResponce.ExVisitorResponce;
import com.Callavo.bms.utility.Tools;

public class ArrivedVisitorAdapter extends RecyclerView.Adapter<ArrivedVisitorAdapter.MyArrivedHolder> {

    private Context ctx;
    private com.Callavo.bms.networkResponce.ExVisitorResponce exVisitorResponce;
    /**
     * Must be set through setUpInterFace before any button is tapped, since every click listener
     * calls it without a null check.
     */
    private VisitorArrivedInterFace visitorArrivedInterFace;

    public ArrivedVisitorAdapter(Context ctx, ExVisitorResponce exVisitorResponce) {
        this.ctx = ctx;
        this.exVisitorResponce = exVisitorResponce;
    }

    public void setUpInterFace(VisitorArrivedInterFace visitorArrivedInterFace) {
        this.visitorArrivedInterFace = visitorArrivedInterFace;
    }

    @NonNull
    @Override
    public ArrivedVisitorAdapter.MyArrivedHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.arrived_visitor_raw, parent, false);
        return new MyArrivedHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ArrivedVisitorAdapter.MyArrivedHolder holder, final int position) {
        // Codes "1" to "4" hide the action buttons; "0", "5", "6" and any other code show them.
        if (exVisitorResponce.getVisitor().get(position).getVisitorStatus().equals("1") || exVisitorResponce.getVisitor().get(position).getVisitorStatus().equals("4") || exVisitorResponce.getVisitor().get(position).getVisitorStatus().equals("2") || exVisitorResponce.getVisitor().get(position).getVisitorStatus().equals("3")) {
            holder.lin_btns.setVisibility(View.GONE);
        } else {
            holder.lin_btns.setVisibility(View.VISIBLE);
        }
        // Time and note are hidden first on every bind, so a reused holder from an Entered or
        // Exited row does not keep them visible; only codes "2" and "3" turn them back on.
        holder.tv_visitor_time.setVisibility(View.GONE);
        holder.tv_title_note.setVisibility(View.GONE);

        Tools.displayImage(ctx,holder.profile,exVisitorResponce.getVisitor().get(position).getVisitorProfile());
        holder.tv_visitor_name.setText(exVisitorResponce.getVisitor().get(position).getVisitorName());
        holder.tv_visitor_phone.setText(exVisitorResponce.getVisitor().get(position).getVisitorMobile());
        holder.tv_count_person.setText(exVisitorResponce.getVisitor().get(position).getVistorNumber());
        holder.visiting_reason.setText(exVisitorResponce.getVisitor().get(position).getVisiting_reason());
        // The time text is set on every row, joining date and time with " at ", even though it
        // shows only for Entered and Exited.
        holder.tv_visitor_time.setText(exVisitorResponce.getVisitor().get(position).getVisitDate()+" at "+exVisitorResponce.getVisitor().get(position).getVisitTime());
        // Each code from "0" to "6" sets its own label and color resource. Any other code leaves
        // the label text and background as they were on the reused holder.
        if (exVisitorResponce.getVisitor().get(position).getVisitorStatus().equalsIgnoreCase("0")) {
            holder.tv_visitor_status.setText("Arrived");
            holder.tv_visitor_status.setBackgroundColor(ContextCompat.getColor(ctx, R.color.Arrived));
        } else if (exVisitorResponce.getVisitor().get(position).getVisitorStatus().equalsIgnoreCase("1")) {
            holder.tv_visitor_status.setText("Accepted");
            holder.tv_visitor_status.setBackgroundColor(ContextCompat.getColor(ctx, R.color.Accepted));
        } else if (exVisitorResponce.getVisitor().get(position).getVisitorStatus().equalsIgnoreCase("2")) {
            holder.tv_visitor_status.setText("Entered");
            holder.tv_visitor_time.setVisibility(View.VISIBLE);
            holder.tv_title_note.setVisibility(View.VISIBLE);
            holder.tv_visitor_status.setBackgroundColor(ContextCompat.getColor(ctx, R.color.Entered));
        } else if (exVisitorResponce.getVisitor().get(position).getVisitorStatus().equalsIgnoreCase("3")) {
            holder.tv_visitor_status.setText("Exited");
            holder.tv_visitor_time.setVisibility(View.VISIBLE);
            holder.tv_title_note.setVisibility(View.VISIBLE);
            holder.tv_visitor_status.setBackgroundColor(ContextCompat.getColor(ctx, R.color.Exited));
        } else if (exVisitorResponce.getVisitor().get(position).getVisitorStatus().equalsIgnoreCase("4")) {
            holder.tv_visitor_status.setText("Rejected");
            holder.tv_visitor_status.setBackgroundColor(ContextCompat.getColor(ctx, R.color.rejected));
        } else if (exVisitorResponce.getVisitor().get(position).getVisitorStatus().equalsIgnoreCase("5")) {
            holder.tv_visitor_status.setText("Delete");
            holder.tv_visitor_status.setBackgroundColor(ContextCompat.getColor(ctx, R.color.Delete));
        } else if (exVisitorResponce.getVisitor().get(position).getVisitorStatus().equalsIgnoreCase("6")) {
            holder.tv_visitor_status.setText("Hold");
            holder.tv_visitor_status.setBackgroundColor(ContextCompat.getColor(ctx, R.color.Hold));
        }

        holder.btn_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reject passes isReject true. Accept, hold and delete below each set only their
                // own flag, so the receiver can branch on whichever flag is true.
                visitorArrivedInterFace.Click(exVisitorResponce.getVisitor().get(position).getVisitorName(), position, false, true, false,false);
            }
        });
        holder.btn_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                visitorArrivedInterFace.Click(exVisitorResponce.getVisitor().get(position).getVisitorName(), position, true, false, false,false);
            }
        });
        holder.btn_hold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                visitorArrivedInterFace.Click(exVisitorResponce.getVisitor().get(position).getVisitorName(), position, false, false, true,false);
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                visitorArrivedInterFace.Click(exVisitorResponce.getVisitor().get(position).getVisitorName(), position, false, false, false,true);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per entry in the visitor list, so the response must hold a non-null list.
        return exVisitorResponce.getVisitor().size();
    }

    /**
     * Receives the visitor name, the row position at bind time and four action flags.
     */
    public interface VisitorArrivedInterFace {
        void Click(String data, int position, boolean isAccept, boolean isReject, boolean isHold, boolean isDelete);
    }

    class MyArrivedHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_visitor_time)
        TextView tv_visitor_time;
        @BindView(R.id.tv_title_note)
        TextView tv_title_note;
        @BindView(R.id.lin_btns)
        LinearLayout lin_btns;
        @BindView(R.id.btn_reject)
        Button btn_reject;
        @BindView(R.id.btn_hold)
        Button btn_hold;
        @BindView(R.id.btn_accept)
        Button btn_accept;
        @BindView(R.id.iv_visitor_profile)
        ImageView profile;
        @BindView(R.id.iv_delete)
        ImageView delete;
        @BindView(R.id.tv_visitor_name)
        TextView tv_visitor_name;
        @BindView(R.id.tv_visitor_phone)
        TextView tv_visitor_phone;
        @BindView(R.id.tv_count_person)
        TextView tv_count_person;
        @BindView(R.id.tv_visitor_status)
        TextView tv_visitor_status;
        @BindView(R.id.visiting_reason)
        TextView visiting_reason;


        MyArrivedHolder(View view) {
            super(view);
            // Binding with this as target fills the annotated fields through the matching
            // ViewBinding class, whose lookups throw if a required view is missing from the row.
            ButterKnife.bind(this, view);
        }
    }
}
