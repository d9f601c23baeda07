/*
 * Lists the user's facility bookings from a MyFacilityResponse. Each row shows the facility photo
 * loaded through Tools.displayImage, the facility name, the booked and expiry dates, the person
 * count, an amount prefixed with VariableBag.Rupee, and a Paid or Unpaid label chosen by payment
 * status. Tapping a row passes the facility id to the FacilityInterFace set by setUpInterFace.
 * Updatedata swaps the response and redraws every row.
 */
package com.Callavo.bms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.Callavo.bms.R;
import com.Callavo.bms.networkResponce.Booking;
import com.Callavo.bms.networkResponce.MyFacilityResponse;
import com.Callavo.bms.utility.Tools;
import com.Callavo.bms.utility.VariableBag;

public class MyFacilityAdapter extends RecyclerView.Adapter<MyFacilityAdapter.FacilityHolder> {
    private MyFacilityResponse facilityResponce;
    private Context ctx;
    private FacilityInterFace facilityInterFace;


    public MyFacilityAdapter(Context ctx, MyFacilityResponse facilityResponce) {
        this.ctx = ctx;
        this.facilityResponce = facilityResponce;
    }


    /**
     * Replaces the whole response and calls notifyDataSetChanged, so every row rebinds from the
     * new booking list.
     */
    public void Updatedata(MyFacilityResponse facilityResponce) {
        this.facilityResponce = facilityResponce;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(FacilityHolder holder, final int position) {
        Tools.displayImage(ctx, holder.ImgFacility, facilityResponce.getBooking().get(position).getFacilityPhoto());
        holder.tv_facility_title.setText(facilityResponce.getBooking().get(position).getFacility_name());
        // Each label is joined to its value with no space, e.g. "Start Date:" is followed directly
        // by the booked date string as received.
        holder.tv_start_Date.setText("Start Date:" + facilityResponce.getBooking().get(position).getBookedDate());
        holder.tv_exp_Date.setText("End Date:" + facilityResponce.getBooking().get(position).getBookingExpireDate());
        holder.tc_facility_price.setText(VariableBag.Rupee + facilityResponce.getBooking().get(position).getReceiveAmount());
        holder.tv_total_person.setText("Total Person:" + facilityResponce.getBooking().get(position).getNoOfPerson());


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener gets only the facility id, not the booking, so two bookings of the
                // same facility report the same id; setUpInterFace must be called first or the tap
                // throws NullPointerException.
                facilityInterFace.click(facilityResponce.getBooking().get(position).getFacilityId());
            }
        });

        // Status "0" shows a green "Paid" label and any other value a red "Unpaid" label; a null
        // status throws NullPointerException during binding.
        if (facilityResponce.getBooking().get(position).getPaymentStatus().equalsIgnoreCase("0")) {
            holder.tc_facility_pay.setText("Paid");
            holder.tc_facility_pay.setTextColor(ContextCompat.getColor(ctx,R.color.green_500));
        }else {
            holder.tc_facility_pay.setText("Unpaid");
            holder.tc_facility_pay.setTextColor(ContextCompat.getColor(ctx,R.color.red_500));
        }
    }


    /**
     * Must be called before the first tap, because the click handler calls facilityInterFace
     * without checking for null.
     */
    public void setUpInterFace(FacilityInterFace facilityInterFace) {
        this.facilityInterFace = facilityInterFace;
    }

    @Override
    public FacilityHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.my_item_facility, viewGroup, false);
        return new FacilityHolder(view);
    }


    @Override
    public int getItemCount() {
        return facilityResponce.getBooking().size();
    }

    public interface FacilityInterFace {
        void click(String id);
    }

    /**
     * The holder looks up its views by id once, when the row is created, so binding only sets
     * their text, image and color.
     */
    class FacilityHolder extends RecyclerView.ViewHolder {
        ImageView ImgFacility;
        TextView tv_facility_title, tv_start_Date,
                tv_exp_Date, tv_total_person, tc_facility_price, tc_facility_pay;

        FacilityHolder(View view) {
            super(view);
            tc_facility_pay = view.findViewById(R.id.tc_facility_pay);
            ImgFacility = view.findViewById(R.id.img_facility);
            tv_total_person = view.findViewById(R.id.tv_total_person);
            tc_facility_price = view.findViewById(R.id.tc_facility_price);
            tv_facility_title = view.findViewById(R.id.tv_facility_title);
            tv_exp_Date = view.findViewById(R.id.tv_exp_Date);
            tv_start_Date = view.findViewById(R.id.tv_start_Date);

        }
    }
}
