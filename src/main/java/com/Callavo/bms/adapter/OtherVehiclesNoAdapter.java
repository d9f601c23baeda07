/*
 * Shows one row per parking entry of a MemberResponce, each row holding only the vehicle number.
 * The list is set once at construction, with no update method and no click handling, so showing a
 * new list takes a new adapter.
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
import com.Callavo.bms.networkResponce.MemberResponce;

import java.util.List;

public class OtherVehiclesNoAdapter  extends RecyclerView.Adapter<OtherVehiclesNoAdapter.MyNoVehicleHolder>
{
    private Context context;
    private List<MemberResponce.MyParking>list;

    public OtherVehiclesNoAdapter(Context context, List<MemberResponce.MyParking> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyNoVehicleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vehicles_no,parent,false);
        return new MyNoVehicleHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyNoVehicleHolder holder, int position)
    {
        // Concatenating with the empty string turns any value into text, so a null vehicle number
        // shows as the word null instead of throwing.
        holder.tv_vehi_no.setText(""+list.get(position).getVehicleNo());
    }

    @Override
    public int getItemCount() {
        // A null list passed to the constructor makes this throw at the first layout.
        return list.size();
    }

    class MyNoVehicleHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_vehi_no)TextView tv_vehi_no;

        MyNoVehicleHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
