/*
 * Shows member units as tiles with the unit name and the user's first name, and colors the unit
 * name by unit status. Taps on owned or rented units (status "1" or "3") go to a RecyclerOnclick
 * callback with the whole Unit. The constructor and ClickIt are package-private, so only classes
 * in this package can create and wire it. Each bind resets the text color and the click listener,
 * so a recycled tile does not carry over an earlier row's styling or handler.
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

import java.util.List;

public class BlockNumberMemberAdapter extends RecyclerView.Adapter<BlockNumberMemberAdapter.MyViewHolder> {
    Context context;
    List<MemberResponce.Unit> units;
    RecyclerOnclick recyclerOnclick;

    /**
     * Package-private, so the adapter can only be created from within the adapter package.
     */
    BlockNumberMemberAdapter(Context context, List<MemberResponce.Unit> units) {
        this.context = context;
        this.units = units;
    }
    void ClickIt(RecyclerOnclick recyclerOnclick){
        this.recyclerOnclick=recyclerOnclick;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custome_blocknumber_layout,parent,false);
        return new MyViewHolder(view);
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.textView.setText(units.get(position).getUnitName());
        holder.textViewTv.setText(units.get(position).getUserFirstName());
        // Reset to dark before checkStatus, since only status "2" turns the text white.
        holder.textView.setTextColor(ContextCompat.getColor(context,R.color.text_dark));
        checkStatus(holder.textView,units.get(position).getUnitStatus());
        // Owned ("1") and rented ("3") units are tappable. For example, a status "0" tile gets a
        // null listener and ignores taps.
        if (units.get(position).getUnitStatus().equalsIgnoreCase("3") || units.get(position).getUnitStatus().equalsIgnoreCase("1")){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    recyclerOnclick.ClickNext(units.get(position).getUnitName(),units.get(position).getUnitId(),position,
                            units.get(position));
                }
            });
        } else {
            holder.itemView.setOnClickListener(null);
        }
    }

    /**
     * "1" owner, "2" black with white text, "3" rent, "5" closer, and "0" or any other value
     * close.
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
        TextView textView,textViewTv;
        CardView cardView;

        public MyViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textview_blocknumber);
            textViewTv = itemView.findViewById(R.id.tv_name);
            cardView = itemView.findViewById(R.id.cardview_floornumber);
        }
    }

    /**
     * Same shape as the chat member callback: unit name, id, position and the full Unit.
     */
    public interface RecyclerOnclick{
        void ClickNext(String unitName, String unitId,int pos,MemberResponce.Unit unit);
    }
}
