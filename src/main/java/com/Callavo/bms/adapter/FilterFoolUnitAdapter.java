/*
 * Lists floors, each showing its name and a nested horizontal grid of that floor's units, and
 * turns a unit tap into one callback carrying the unit title, floor id, unit id and floor
 * position. Each bind builds a fresh BlockNumberAdapter for the floor's units and hooks its
 * RecyclerOnclick to the outer FilterBlockInterface. setUpInterface must run before any unit is
 * tapped, because the nested handler calls it directly.
 */
package com.Callavo.bms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Callavo.bms.R;
import com.Callavo.bms.networkResponce.FloorUnitResponce;

public class FilterFoolUnitAdapter extends RecyclerView.Adapter<FilterFoolUnitAdapter.MyViewHolder> {
    private FloorUnitResponce floorUnitResponce;
    private FilterBlockInterface filterBlockInterface;
   private Context context;
    public void setUpInterface(FilterBlockInterface filterBlockInterface){
        this.filterBlockInterface = filterBlockInterface;
    }
    public FilterFoolUnitAdapter(Context context, FloorUnitResponce floorUnitResponce){
        this.context = context;
        this.floorUnitResponce = floorUnitResponce;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custome_filterfoorunit_layout,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.floor.setText(floorUnitResponce.getFloors().get(position).getFloorName());

        // A new inner adapter and layout manager are created on every bind, so a recycled row
        // shows only the units of the floor now bound to it.
        BlockNumberAdapter adapter = new BlockNumberAdapter(floorUnitResponce.getFloors().get(position).getUnits(),context);
        holder.recyclerView.setHasFixedSize(true);
        // Spans are rows here, so units fill two-item columns left to right; for example, five
        // units take three columns.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(context,2, GridLayoutManager.HORIZONTAL,false));
        holder.recyclerView.setAdapter(adapter);
        // Captured as a final local so the inner callback can report which floor the tapped unit
        // belongs to.
        final String floorId = floorUnitResponce.getFloors().get(position).getFloorId();
        adapter.ClickIt(new BlockNumberAdapter.RecyclerOnclick() {
            @Override
            public void ClickNext(String title, String unitId,int unitPosition) {
               // unitPosition is dropped; title, floorId, unitId and the floor's position are
               // forwarded. A null title becomes "null".
               filterBlockInterface.clickBlock(""+title,floorId,unitId,position);

            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count is the number of floors, not units; each inner adapter counts its own
        // floor's units.
        return floorUnitResponce.getFloors().size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.textview_floor)
        TextView floor;
        @BindView(R.id.textview_floornumber)
        TextView floornumber;
        @BindView(R.id.recyclerview_blocknumaber)
        RecyclerView recyclerView;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
    public interface FilterBlockInterface{
        void clickBlock(String title,String floorId,String unitId,int position);
    }

}
