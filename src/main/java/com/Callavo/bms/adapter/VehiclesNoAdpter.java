/*
 * Lists the vehicle numbers from a parking response, one row per entry in getMyParking() and in
 * that order. The row's text view is filled in by ButterKnife.bind in the holder constructor, so
 * tv_vehi_no is ready before any bind.
 */
package com.Callavo.bms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Callavo.bms.R;
import com.Callavo.bms.networkResponce.ParkingResponse;

public class VehiclesNoAdpter extends RecyclerView.Adapter<VehiclesNoAdpter.MyNoVehicleHolder> {

    private Context context;

    /**
     * Read on every count and bind; it is set only in the constructor, so new parking data needs a
     * new adapter.
     */
    private ParkingResponse parkingResponse;

    public VehiclesNoAdpter(Context context, ParkingResponse parkingResponse) {
        this.context = context;
        this.parkingResponse = parkingResponse;
    }

    class MyNoVehicleHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_vehi_no)

        TextView tv_vehi_no;

        MyNoVehicleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);

        }
    }

    @Override
    public MyNoVehicleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vehicles_no,parent,false);

        return new VehiclesNoAdpter.MyNoVehicleHolder(view);

    }

    @Override
    public void onBindViewHolder(MyNoVehicleHolder holder, int position) {

        // Joining with "" yields a String whatever type getVehicleNo returns; a null number shows
        // as the text "null".
        holder.tv_vehi_no.setText(parkingResponse.getMyParking().get(position).getVehicleNo()+"");
    }

    @Override
    public int getItemCount() {
        return parkingResponse.getMyParking().size();
    }

}
