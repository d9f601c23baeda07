/*
 * Renders chat messages from a ChatResponse in two row layouts, choosing one by each message's
 * getMyMsg flag, and offers deletion on the own-side layout. UpdateData swaps in a new response
 * and redraws every row. getItemCount, getItemViewType and onBindViewHolder all read the current
 * response's chat list by position. A deletion is confirmed in an AlertDialog and then handed,
 * with position and chat id, to the ChatDelete set through setUpInterface; the adapter itself
 * removes nothing.
 */
package com.Callavo.bms.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Callavo.bms.R;
import com.Callavo.bms.networkResponce.ChatResponse;

public class ChatViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Replaced as a whole by UpdateData; every read goes through getChat() on the current
     * instance.
     */
    private ChatResponse chatResponse;
    private Context context;
    private static final int VIEW_ITEM = 0;
    private ChatDelete chatDelete;

    public ChatViewAdapter(Context context, ChatResponse chatResponse) {
        this.context = context;
        this.chatResponse = chatResponse;
    }
public void setUpInterface(ChatDelete chatDelete){
        this.chatDelete=chatDelete;
}
    /**
     * Swaps the response and calls notifyDataSetChanged, so every visible row is rebound and its
     * view type worked out again.
     */
    public void UpdateData(ChatResponse chatResponse) {
        this.chatResponse = chatResponse;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Type 1 inflates the other-side layout into MyHolderChat; any other type, including 0,
        // inflates the own-side layout into AdminHolderChat.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.otther_side_chat_view, parent, false);
            viewHolder = new MyHolderChat(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_silde_chat_view, parent, false);
            viewHolder = new AdminHolderChat(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Both branches show the text and date, and always show the double tick with the single
        // tick hidden.
        final ChatResponse.Chat chatMsg = chatResponse.getChat().get(position);
        if (holder instanceof MyHolderChat) {
            MyHolderChat otherSide = (MyHolderChat) holder;
            otherSide.tv_msg_chat.setText(chatMsg.getMsgData());
            otherSide.tv_time_chat.setText(chatMsg.getMsgDate());
            otherSide.imgDoubleTick.setVisibility(View.VISIBLE);
            otherSide.imgSingleTick.setVisibility(View.GONE);
        } else {
            AdminHolderChat admin = (AdminHolderChat) holder;
            admin.tv_msg_chat.setText(chatMsg.getMsgData());
            admin.tv_time_chat.setText(chatMsg.getMsgDate());
            admin.imgDoubleTick.setVisibility(View.VISIBLE);
            admin.imgSingleTick.setVisibility(View.GONE);

            // Own messages can be deleted after confirmation
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The dialog is built from the adapter's context, which therefore has to be
                    // one that can show a dialog, such as an Activity.
                    new AlertDialog.Builder(context)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setCancelable(true).setMessage("Are you sure to Delete?")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                  // Passes the position captured at bind time and the message's
                                  // chat id; removing the entry and refreshing are left to the
                                  // ChatDelete implementation.
                                  chatDelete.chatDel(position,chatMsg.getChatId());
                                }
                            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
                    // Returning false reports the long press as not consumed, although the dialog
                    // is already showing.
                    return false;
                }
            });
        }

    }
    @Override
    public int getItemCount() {
        // Counts the chat list of the current response, so it changes only through UpdateData.
        return chatResponse.getChat().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Starts at 0; a flag of "0" gives 1 and a flag of "1" gives 0. Any other value keeps 0,
        // so an unknown flag falls to the own-side layout. Example: getMyMsg "0" gives type 1,
        // which is MyHolderChat.
        int type = 0;
        type =chatResponse.getChat().get(position).getMyMsg().equalsIgnoreCase("0") ? 1 : type;
        type =chatResponse.getChat().get(position).getMyMsg().equalsIgnoreCase("1") ? 0 : type;
        return type;
    }

    /**
     * Holder for the layout chosen by type 1, which has no long-press listener.
     */
    class MyHolderChat extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_msg_chat)
        TextView tv_msg_chat;
        @BindView(R.id.tv_time_chat)
        TextView tv_time_chat;
        @BindView(R.id.imgSingleTick)
        ImageView imgSingleTick;
        @BindView(R.id.imgDoubleTick)
        ImageView imgDoubleTick;


        MyHolderChat(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Holder for the own-side layout; only these rows get the delete long press.
     */
    class AdminHolderChat extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_msg_chat)
        TextView tv_msg_chat;
        @BindView(R.id.tv_time_chat)
        TextView tv_time_chat;
        @BindView(R.id.imgSingleTick)
        ImageView imgSingleTick;
        @BindView(R.id.imgDoubleTick)
        ImageView imgDoubleTick;

        AdminHolderChat(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    /**
     * Called after the user confirms deletion with "Yes", receiving the row position and the
     * message's chat id.
     */
    public interface ChatDelete
    {
        void chatDel(int position,String chatId);
    }
}
