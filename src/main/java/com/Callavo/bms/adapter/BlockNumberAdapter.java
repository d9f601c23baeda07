/*
 * Shows the units of a floor as tiles labeled with the unit name, colors each tile by unit status,
 * and reports taps only on available units (status "0") to a RecyclerOnclick callback. Each bind
 * resets the text color and the click listener before applying the row's own, so a recycled tile
 * does not keep an earlier row's white text or tap handler.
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
import com.Callavo.bms.networkResponce.FloorUnitResponce;

import java.util.List;

public class BlockNumberAdapter extends RecyclerView.Adapter<BlockNumberAdapter.MyViewHolder> {
    List<FloorUnitResponce.Unit> units;
    Context context;
    RecyclerOnclick recyclerOnclick;

    public BlockNumberAdapter(List<FloorUnitResponce.Unit> units, Context context) {
        this.units = units;
        this.context = context;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custome_blocknumber_layout,parent,false);
        return new MyViewHolder(view);
    }
    public void ClickIt(RecyclerOnclick recyclerOnclick){
        this.recyclerOnclick=recyclerOnclick;
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.textView.setText(units.get(position).getUnitName());
        // Reset to dark first, because checkStatus changes the text color only for status "2".
        holder.textView.setTextColor(ContextCompat.getColor(context,R.color.text_dark));
        checkStatus(holder.textView,units.get(position).getUnitStatus());
        // Only status "0" units get a listener. A status "1" tile has its listener cleared, so
        // tapping it does nothing.
        if (units.get(position).getUnitStatus().equalsIgnoreCase("0")) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    recyclerOnclick.ClickNext(units.get(position).getUnitName(), units.get(position).getUnitId(), position);
                }
            });
        } else {
            holder.itemView.setOnClickListener(null);
        }
    }
    /**
     * Sets the background for the six listed statuses; only status "2" also changes the text
     * color, to white.
     */
    public void checkStatus(TextView textView,String status){

//        0 => Available, 1 => Own, 2 => defaulter, 3 => Rented,4 => pending 5=> Close

        if (status.equalsIgnoreCase("0")){
            textView.setBackgroundColor(ContextCompat.getColor(context,R.color.avilable));
        }else if(status.equalsIgnoreCase("1")){
            textView.setBackgroundColor(ContextCompat.getColor(context,R.color.owner));
        }else if(status.equalsIgnoreCase("2")){
            textView.setBackgroundColor(ContextCompat.getColor(context,R.color.defaulter));
            textView.setTextColor(ContextCompat.getColor(context,R.color.white));
        }else if(status.equalsIgnoreCase("3")){
            textView.setBackgroundColor(ContextCompat.getColor(context,R.color.rent));
        }else if(status.equalsIgnoreCase("4")){
            textView.setBackgroundColor(ContextCompat.getColor(context,R.color.pending));
        }else if(status.equalsIgnoreCase("5")){
            textView.setBackgroundColor(ContextCompat.getColor(context,R.color.closer));
        }
    }
    @Override
    public int getItemCount() {
        return units.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        CardView cardView;

        public MyViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textview_blocknumber);
            cardView = itemView.findViewById(R.id.cardview_floornumber);
        }
    }

    /**
     * Gives the host the tapped unit's name, id and adapter position.
     */
    public interface RecyclerOnclick{
        void ClickNext(String unitName, String unitId,int position);
    }
}
