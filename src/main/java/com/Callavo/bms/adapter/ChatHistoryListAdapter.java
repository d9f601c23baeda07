/*
 * Binds gatekeeper entries from a caller-supplied list into chat history rows, filling the name
 * and picture and attaching two tap handlers to each row. A row tap launches ChatViewActivity
 * directly from ctx with a fixed set of extras. A tap on the picture instead goes out through the
 * MyChatHistoryInterface registered with setUpInterface.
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
import com.Callavo.bms.activity.ChatViewActivity;
import com.Callavo.bms.networkResponce.GatekeeperListResponse;
import com.Callavo.bms.utility.Tools;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Shows gatekeepers for chat history. Tapping a row opens the chat with that gatekeeper, and
 * tapping the picture reports the row's position.
 */
public class ChatHistoryListAdapter extends RecyclerView.Adapter<ChatHistoryListAdapter.MyChatHistory> {

    Context ctx;
    /**
     * Held by reference and read by position in both bind and getItemCount, so the caller must
     * notify the adapter after changing it.
     */
    List<GatekeeperListResponse.Gatekeeper> list;

    public ChatHistoryListAdapter(Context ctx, List<GatekeeperListResponse.Gatekeeper> list) {
        this.ctx = ctx;
        this.list = list;
    }

    /**
     * Set through setUpInterface; it must be present before a picture is tapped, since the handler
     * calls it directly.
     */
    MyChatHistoryInterface myChatHistoryInterface;
    public void setUpInterface(MyChatHistoryInterface myChatHistoryInterface) {
        this.myChatHistoryInterface = myChatHistoryInterface;
    }

    @NonNull
    @Override
    public MyChatHistory onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so that RecyclerView can add the row itself.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_list_history_custome_layout,parent,false);
        return new MyChatHistory(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyChatHistory holder, final int position) {
        // Only name and picture are set; tv_block_number and tv_time keep what the layout gives
        // them.
        holder.tv_username.setText(list.get(position).getEmpName());
        Tools.displayImage(ctx, holder.imageView, list.get(position).getEmpProfile());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ctx must be an Activity, since no new-task flag is set. The extras are those
                // ChatGatekeeperFragment passes for a gatekeeper chat.
                Intent intent = new Intent(ctx, ChatViewActivity.class);
                intent.putExtra("userType", "gaurd");
                // The id, picture and name come from the entry at the position captured when the
                // row was bound.
                intent.putExtra("userId", list.get(position).getEmpId());
                intent.putExtra("userProfile", list.get(position).getEmpProfile());
                intent.putExtra("userName", list.get(position).getEmpName());
                intent.putExtra("block_name", "Gatekeeper");
                intent.putExtra("sentTo", "1");
                ctx.startActivity(intent);
            }
        });
        // The picture has its own click listener, so a tap on it reaches this handler and does not
        // open the chat.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports only the position, with an empty string as the first argument.
                myChatHistoryInterface.Click("",position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyChatHistory extends RecyclerView.ViewHolder {
        @BindView(R.id.cir_user_pic)
        CircleImageView imageView;
        @BindView(R.id.tv_username)
        TextView tv_username;
        @BindView(R.id.tv_block_number)
        TextView tv_block_number;
        @BindView(R.id.tv_time)
        TextView tv_time;

        public MyChatHistory(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
    public interface MyChatHistoryInterface {
        void Click(String s, int position);

    }
}
