/*
 * Lists notification users, showing each one's picture, name and block name with the time line
 * hidden, and hands the tapped user to a ClickInterface. The listener must be set through setUp
 * before any row is tapped, because each row's click calls it directly.
 */
package com.Callavo.bms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Callavo.bms.R;
import com.Callavo.bms.networkResponce.NotificationResponce;
import com.Callavo.bms.utility.Tools;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.myHolderView> {
    /**
     * Kept by reference; getItemCount and onBindViewHolder both read it, so the two stay in step
     * only while the caller notifies the adapter of changes.
     */
    List<NotificationResponce.User> list;
    ClickInterface clickInterface;

    Context ctx;
public void setUp(ClickInterface clickInterface)
{
    this.clickInterface=clickInterface;
}
    public ChatListAdapter(Context ctx, List<NotificationResponce.User> list) {
        this.ctx = ctx;
        this.list = list;
    }

    @NonNull
    @Override
    public myHolderView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the same row layout as the chat history list, which must therefore contain
        // lin_root.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_list_history_custome_layout,parent,false);
        return new myHolderView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull myHolderView holder, final int position) {
        Tools.displayImage(ctx, holder.imageView, list.get(position).getUserProfile());
        holder.tv_username.setText(list.get(position).getUserName());
        holder.tv_block_number.setText(list.get(position).getBlock_name());
// Hidden for every row, so this list never shows a time.
holder.tv_time.setVisibility(View.GONE);
        // The tap target is the lin_root layout rather than itemView.
        holder.lin_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the whole user at the position captured when the row was bound.
                clickInterface.click(list.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    public interface ClickInterface
    {
        void click(NotificationResponce.User user);
    }
    public class myHolderView extends RecyclerView.ViewHolder {
        @BindView(R.id.cir_user_pic)
        CircleImageView imageView;
        @BindView(R.id.tv_username)
        TextView tv_username;
        @BindView(R.id.tv_block_number)
        TextView tv_block_number;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.lin_root)
        LinearLayout lin_root;

        public myHolderView(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
