/*
 * Shows gatekeepers as rows with a name, a picture, an unread count and voice and video call
 * buttons, and reports taps to a listener. The caller supplies the list and a mode flag at
 * construction, and registers a MyCallHistoryInterface through setUpInterface. onBindViewHolder
 * fills each recycled row from the list entry at its position and attaches three click listeners
 * that forward that entry. The flag only decides whether the time line is shown.
 */
package com.Callavo.bms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Callavo.bms.R;
import com.Callavo.bms.networkResponce.GatekeeperListResponse;
import com.Callavo.bms.utility.Tools;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CallListAdapter extends RecyclerView.Adapter<CallListAdapter.MyCallListHolder> {

    private Context ctx;
    private List<GatekeeperListResponse.Gatekeeper> list;
    /**
     * Mode flag: 1 hides tv_time on every row, and any other value shows it with the unread text.
     */
    private int flg=0;



    /**
     * Receives row, voice and video taps; it must be set before any row is tapped, since the
     * listeners call it without a check.
     */
    private MyCallHistoryInterface myCallHistoryInterface;

    public void setUpInterface(MyCallHistoryInterface myCallHistoryInterface) {
        this.myCallHistoryInterface = myCallHistoryInterface;
    }

    /**
     * The list is kept by reference, so later changes to it show up only after the caller notifies
     * the adapter.
     */
    public CallListAdapter(Context ctx, int flg,List<GatekeeperListResponse.Gatekeeper> list) {
        this.flg=flg;
        this.ctx = ctx;
        this.list = list;
    }

    @NonNull
    @Override
    public MyCallListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.call_list_history_custome_layout,parent,false);
        return new MyCallListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyCallListHolder holder, final int position) {
        holder.tv_username.setText(list.get(position).getEmpName());
        // Loads the profile picture through Tools into the round image view, using the adapter's
        // ctx rather than the parent's context.
        Tools.displayImage(ctx, holder.circleImageView, list.get(position).getEmpProfile());
        // Visibility is set in both branches because rows are recycled, and a row hidden earlier
        // must be shown again.
        if(flg==1) {
            holder.tv_time.setVisibility(View.GONE);
        }
        else {
            holder.tv_time.setVisibility(View.VISIBLE);
            // Example: with flg 0 and a chat status of "3", the row reads the unread label
            // followed by 3.
            holder.tv_time.setText("Unread Massages: "+list.get(position).getChat_status());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when the row was bound, and passes an empty string as
                // the first argument.
                myCallHistoryInterface.Click("",position,list.get(position));
            }
        });
        holder.iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two call buttons share one callback, told apart by the flags: true,false for
                // voice and false,true for video.
                myCallHistoryInterface.Call(true,false,list.get(position));

            }
        });
        holder.iv_vid_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myCallHistoryInterface.Call(false,true,list.get(position));
            }
        });
        // A status of exactly "0", ignoring case, hides the badge; any other value, such as "3",
        // shows that text as the count.
        if (list.get(position).getChat_status().equalsIgnoreCase("0")) {
            holder.tv_chat_count.setVisibility(View.GONE);
        }
        else {
            holder.tv_chat_count.setVisibility(View.VISIBLE);
            holder.tv_chat_count.setText(""+list.get(position).getChat_status());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * tv_block_number is bound but never written, so it keeps whatever the layout sets.
     */
    class MyCallListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cir_user_pic)
        CircleImageView circleImageView;
        @BindView(R.id.tv_username)
        TextView tv_username;
        @BindView(R.id.tv_block_number)
        TextView tv_block_number;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.iv_call)
        ImageView iv_call;
        @BindView(R.id.iv_vid_call)
        ImageView iv_vid_call;
        @BindView(R.id.tv_chat_count)
        TextView tv_chat_count;


        MyCallListHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
    public interface MyCallHistoryInterface {
        void Click(String s, int position, GatekeeperListResponse.Gatekeeper gatekeeper);
        void Call(boolean isVoiceCall,boolean isVideoCall,GatekeeperListResponse.Gatekeeper gatekeeper);
    }
}
