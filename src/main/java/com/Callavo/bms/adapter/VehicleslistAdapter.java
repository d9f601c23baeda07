/*
 * Shows one row per unit from a MemberResponce list: the unit name, the resident's full name, and
 * a horizontal nested list of that unit's parking entries. Each bind builds a fresh
 * OtherVehiclesNoAdapter for the row's nested RecyclerView, and the call icon is always hidden.
 * The list is kept by reference, and getItemCount reads its current size.
 */
package com.Callavo.bms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Callavo.bms.R;
import com.Callavo.bms.networkResponce.MemberResponce;

import java.util.List;

public class VehicleslistAdapter extends RecyclerView.Adapter<VehicleslistAdapter.MyVehiclesHolder> {

    private List<MemberResponce.Unit> list;
    Context ctx;
    private VehiclesInt vehiclesInt;

    public VehicleslistAdapter(Context ctx, List<MemberResponce.Unit> list) {
        this.ctx=ctx;
        this.list=list;
    }

    @Override
    public MyVehiclesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vehicles, parent, false);
        return new MyVehiclesHolder(view);
    }

    @Override
    public void onBindViewHolder( MyVehiclesHolder holder, final int position) {
        holder.recy_vehicel_no.setHasFixedSize(true);
        // The layout manager and the nested adapter are both replaced on every bind, so a recycled
        // row never keeps the previous unit's parking entries.
        holder.recy_vehicel_no.setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false));
        OtherVehiclesNoAdapter otherVehiclesNoAdapter = new OtherVehiclesNoAdapter(ctx,list.get(position).getMyParking());
        holder.recy_vehicel_no.setAdapter(otherVehiclesNoAdapter);
        holder.tv_wing.setText(list.get(position).getUnitName());
        holder.tv_reci_name.setText(list.get(position).getUserFullName());
        // Hidden on every bind, so the call icon never appears in this list, even if the item
        // layout shows it.
        holder.iv_call.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setUplistener(VehiclesInt vehiclesInt)
    {
        this.vehiclesInt=vehiclesInt;
    }

    /**
     * Callback shape for a vehicle tap: the vehicle number as a string and the row position.
     */
    public interface VehiclesInt{
        void clickvehicles(String no,int pos);
    }

    class MyVehiclesHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_wing)
        TextView tv_wing;
        @BindView(R.id.tv_reci_name)
        TextView tv_reci_name;
        @BindView(R.id.iv_call)
        ImageView iv_call;
        @BindView(R.id.recy_vehicel_no)
        RecyclerView recy_vehicel_no;

        MyVehiclesHolder(View itemView) {
            super(itemView);
            // Fills the four annotated fields from itemView through the matching view binding
            // class.
            ButterKnife.bind(this, itemView);
        }
    }
}
