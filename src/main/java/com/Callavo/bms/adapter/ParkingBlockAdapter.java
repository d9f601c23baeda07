/*
 * Shows each parking entry of a ParkingResponse as one row whose text joins the parking name and
 * the society parking name. The response is set at construction, and each bind reads the row
 * values from it again.
 */
package com.Callavo.bms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Callavo.bms.R;
import com.Callavo.bms.networkResponce.ParkingResponse;

public class ParkingBlockAdapter extends RecyclerView.Adapter<ParkingBlockAdapter.MyParkHolder>
{
    Context ctx;
    ParkingResponse parkingResponse;
    ParkInterface parkInterface;

    public ParkingBlockAdapter(Context ctx, ParkingResponse parkingResponse) {
        this.ctx = ctx;
        this.parkingResponse = parkingResponse;
    }

    public void setUpInterface(ParkInterface parkInterface){
        this.parkInterface=parkInterface;
    }

    @NonNull
    @Override
    public MyParkHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_park_block,parent,false);
        return new MyParkHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyParkHolder holder, int position) {

        // Built as the name, a space, a newline, a space and the society name, so the two names
        // show on two lines. For example, P1 and Tower A give "P1 \n Tower A". The leading empty
        // string turns a null name into null text.
        holder.tv_park_no.setText(""+parkingResponse.getMyParking().get(position).getParkingName()+" " +
                "\n "+parkingResponse.getMyParking().get(position).getSocieatyParkingName());
    }

    @Override
    public int getItemCount(){
        // The row count follows getMyParking().size(), so that list must be non-null.
        return parkingResponse.getMyParking().size();
    }

    class MyParkHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_park_no)TextView tv_park_no;
        MyParkHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Callback taking a parking id and a position, registered through setUpInterface.
     */
    public interface ParkInterface {
        void click(String parkingId,int position);

    }

}
