/*
 * Shows member units as tiles with the unit name, the user's full name and a chat badge, and
 * colors each unit name by the unit's status. A tap reaches the RecyclerOnclick callback only when
 * the unit is owned or rented (status "1" or "3") and is not the user's own unit, as stored in
 * PreferenceManager. Every other tap shows an "access denied" toast instead. ClickIt has to set
 * the callback before a permitted tap.
 */
package com.Callavo.bms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.Callavo.bms.R;
import com.Callavo.bms.networkResponce.MemberResponce;
import com.Callavo.bms.utility.PreferenceManager;
import com.Callavo.bms.utility.Tools;

import java.util.List;

public class BlockChatMemberAdapter extends RecyclerView.Adapter<BlockChatMemberAdapter.MyViewHolder> {
    Context context;
    List<MemberResponce.Unit> units;
    RecyclerOnclick recyclerOnclick;
    PreferenceManager preferenceManager;

    public BlockChatMemberAdapter(Context context, List<MemberResponce.Unit> units) {
        this.context = context;
        this.units = units;
        // Built once per adapter; its stored unit id is compared against each tapped unit so the
        // user cannot open their own unit.
        preferenceManager=new PreferenceManager(context);
    }

    public void ClickIt(RecyclerOnclick recyclerOnclick){
        this.recyclerOnclick=recyclerOnclick;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custome_blockmember_layout,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.number.setText(units.get(position).getUnitName());
        holder.name.setText(units.get(position).getUserFullName());
        // A chat status of "0" hides the badge; any other value is shown as the badge text exactly
        // as received.
        if(units.get(position).getChatStatus().equalsIgnoreCase("0")){
            holder.tv_chat_count.setVisibility(View.GONE);
        }else {
            holder.tv_chat_count.setVisibility(View.VISIBLE);
            holder.tv_chat_count.setText(units.get(position).getChatStatus()+"");
        }
        // Only the unit name view is colored by status; the full name view keeps its layout
        // styling.
        checkStatus(holder.number,units.get(position).getUnitStatus());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only owned ("1") or rented ("3") units can be opened. For example, a status "2"
                // unit only shows the toast.
                if (units.get(position).getUnitStatus().equalsIgnoreCase("3") || units.get(position).getUnitStatus().equalsIgnoreCase("1")){
                    // If the tapped unit id equals the stored unit id, the user has tapped their
                    // own unit and gets the toast instead of the callback.
                    if(!preferenceManager.getUnitId().equalsIgnoreCase(units.get(position).getUnitId())) {
                        recyclerOnclick.ClickNext(units.get(position).getUnitName(), units.get(position).getUnitId(), position,
                                units.get(position));
                    }else{
                        Tools.toast(context,"access denied", 3);
                    }
                } else {
                    Tools.toast(context,"access denied", 3);
                }
            }
        });
    }
    /**
     * Maps status to a background color: "1" owner, "2" black with white text, "3" rent, "5"
     * closer, and "0" or any unlisted value close.
     */
    private void checkStatus(TextView textView,String status){
        if (status.equalsIgnoreCase("0")){
            textView.setBackgroundColor(ContextCompat.getColor(context, R.color.close));
        }else if(status.equalsIgnoreCase("1")){
            textView.setBackgroundColor(ContextCompat.getColor(context,R.color.owner));
        }else if(status.equalsIgnoreCase("2")){
            textView.setBackgroundColor(ContextCompat.getColor(context,R.color.black));
            textView.setTextColor(ContextCompat.getColor(context,R.color.white));
        }else if(status.equalsIgnoreCase("3")){
            textView.setBackgroundColor(ContextCompat.getColor(context,R.color.rent));
        }else if(status.equalsIgnoreCase("5")){
            textView.setBackgroundColor(ContextCompat.getColor(context,R.color.closer));
        }else {
            textView.setBackgroundColor(ContextCompat.getColor(context,R.color.close));
        }
    }
    @Override
    public int getItemCount() {
        return units.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView number,name,tv_chat_count;
        CardView cardView;

        public MyViewHolder(View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.textview_blocknumber);
            cardView = itemView.findViewById(R.id.cardview_floornumber);
            name = itemView.findViewById(R.id.textview_blockName);
            tv_chat_count = itemView.findViewById(R.id.tv_chat_count);
        }
    }

    /**
     * Passes the whole Unit along with name, id and position, so the host gets every field of the
     * tapped member.
     */
    public interface RecyclerOnclick{
        void ClickNext(String unitName,String unitId,int pos,MemberResponce.Unit unit);
    }
}
