/*
 * Lists notifications from a NotificationResponce, showing title, description and date per row,
 * with a delete icon. Tapping the delete icon sends the row's user notification id to ClickNext.
 * Tapping the title or description sends the row's action value to ClickAction. The caller
 * registers the callback with setUpInterFace, may replace the whole response with updateData, and
 * after a delete can drop the row locally with deleteNotification.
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

import com.Callavo.bms.R;
import com.Callavo.bms.networkResponce.NotificationResponce;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {

    private NotificationResponce notificationResponce;
    private Context context;
    private RecyclerOnclickInterFace recyclerOnclick;

    /**
     * The response must hold a non-null notification list, because getItemCount calls size on it
     * at the first layout.
     */
    public NotificationAdapter(NotificationResponce notificationResponce, Context context) {
        this.notificationResponce = notificationResponce;
        this.context = context;
    }

    /**
     * Needed before any tap, since the three click handlers call recyclerOnclick without a null
     * check.
     */
    public void setUpInterFace(RecyclerOnclickInterFace recyclerOnclick) {
        this.recyclerOnclick = recyclerOnclick;
    }

    public void updateData(NotificationResponce notificationResponce) {
        this.notificationResponce = notificationResponce;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custome_notification, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Every row value is read from getNotification() at the bound position on each bind rather
        // than cached in the holder.
        holder.NotificationTitle.setText(notificationResponce.getNotification().get(position).getNotificationTitle());
        holder.NotificationDescription.setText(notificationResponce.getNotification().get(position).getNotificationDesc());

        holder.NotificationDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The delete icon only reports the id; the row stays until deleteNotification is
                // called with the same position.
                recyclerOnclick.ClickNext(position, notificationResponce.getNotification().get(position).getUserNotificationId());
            }
        });

        // Title and description share one behaviour: both call ClickAction with the row's action
        // value.
        holder.NotificationDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerOnclick.ClickAction(position, notificationResponce.getNotification().get(position).getNotificationAction());
            }
        });
        holder.NotificationTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerOnclick.ClickAction(position, notificationResponce.getNotification().get(position).getNotificationAction());
            }
        });

        // The date is shown exactly as the response gives it, with no formatting.
        holder.tv_time_date.setText(notificationResponce.getNotification().get(position).getNotificationDate());
    }

    @Override
    public int getItemCount() {
        return notificationResponce.getNotification().size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView NotificationTitle, NotificationDescription, tv_time_date;
        ImageView NotificationDelete;

        /**
         * Views are found with plain findViewById, so a missing id leaves its field null instead
         * of failing here.
         */
        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_time_date = itemView.findViewById(R.id.tv_time_date);
            NotificationTitle = itemView.findViewById(R.id.notification_title);
            NotificationDescription = itemView.findViewById(R.id.notification_description);
            NotificationDelete = itemView.findViewById(R.id.notification_delete);
        }
    }

    /**
     * Removes by index from the response's list and redraws all rows, so the position must be
     * within 0..size-1 or remove throws. Example: with 3 notifications, deleteNotification(1)
     * leaves 2, and the item that was at index 2 is now bound at index 1.
     */
    public void deleteNotification(int position) {
        notificationResponce.getNotification().remove(position);
        notifyDataSetChanged();
    }

    /**
     * ClickNext receives the user notification id from the delete icon; ClickAction receives the
     * action value from the title or description.
     */
    public interface RecyclerOnclickInterFace {
        void ClickNext(int position, String userNotificationId);

        void ClickAction(int position, String actionType);
    }
}
