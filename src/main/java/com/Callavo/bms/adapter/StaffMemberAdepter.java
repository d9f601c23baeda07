/*
 * Lists staff members with photo, name and an availability badge, and gives each row two actions.
 * The phone icon opens the dialer with the member's mobile number, and the attendance area opens a
 * date picker that starts on today. Availability comes from the entry status string: "1" shows
 * "Available" on green, and any other value shows "Not Available" on red. fitlterData swaps in a
 * new list, such as a filtered subset, and redraws every row. The list must be non-null, because
 * getItemCount reads its size directly.
 */
package com.Callavo.bms.adapter;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.Callavo.bms.R;
import com.Callavo.bms.networkResponce.StaffResponse;
import com.Callavo.bms.utility.Tools;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/*
*
* Select Status Adapter Start Here
*
* */

public class StaffMemberAdepter extends RecyclerView.Adapter<StaffMemberAdepter.selectStaffStatusVIewHolder> {

    Context context;

    /**
     * Rows shown in list order, so adapter position N is element N of this list.
     */
    private List<StaffResponse.Employee> staffResponse;

    public StaffMemberAdepter(Context context, List<StaffResponse.Employee> staffResponse) {
        this.context = context;
        this.staffResponse = staffResponse;
    }

    /**
     * Keeps the given list itself and calls notifyDataSetChanged, so every row rebinds; no
     * per-item change is worked out.
     */
    public void fitlterData(List<StaffResponse.Employee> staffResponse){
        this.staffResponse = staffResponse;
        notifyDataSetChanged();
    }

    class selectStaffStatusVIewHolder extends RecyclerView.ViewHolder{

        ImageView StaffImage;
        TextView StaffName;
        TextView StaffStausColor;
        TextView Status;
        ImageView iv_call;
        LinearLayout Attendance;

        selectStaffStatusVIewHolder(View itemView) {
            super(itemView);

            StaffImage = itemView.findViewById(R.id.img_StaffImage);
            StaffName = itemView.findViewById(R.id.txt_staffName);
            StaffStausColor = itemView.findViewById(R.id.txt_statusColor);
            Status = itemView.findViewById(R.id.txt_status);
            iv_call = itemView.findViewById(R.id.iv_call);
            Attendance= itemView.findViewById(R.id.linear_attendance);
            
        }
    }

    @Override
    public selectStaffStatusVIewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemstaffstatus,parent,false);

        return new StaffMemberAdepter.selectStaffStatusVIewHolder(view);
    }

    @Override
    public void onBindViewHolder(selectStaffStatusVIewHolder holder, final int position) {

        // The holder parameter is already typed as selectStaffStatusVIewHolder, so this check
        // holds for every non-null holder.
        if(holder instanceof selectStaffStatusVIewHolder){

            final StaffMemberAdepter.selectStaffStatusVIewHolder StatusHolder = holder;

            Tools.displayImage(context,StatusHolder.StaffImage,staffResponse.get(position).getEmp_profile());
            StatusHolder.StaffName.setText(staffResponse.get(position).getEmpName());

            // Only exactly "1", in any case, counts as available; "0", an empty string or any
            // other value takes the red branch, and a null status throws here.
            if(staffResponse.get(position).getEntryStatus().equalsIgnoreCase("1")){
                StatusHolder.Status.setText("Available");
                // Both branches set the text and the colour, so a recycled row never keeps the
                // previous member's badge.
                StatusHolder.StaffStausColor.setBackgroundColor(ContextCompat.getColor(context, R.color.green_500));

            }else{
                StatusHolder.Status.setText("Not Available");
                StatusHolder.StaffStausColor.setBackgroundColor(ContextCompat.getColor(context, R.color.red_500));
            }

            StatusHolder.iv_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL only opens the dialer prefilled with the number; the user still
                    // places the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + staffResponse.get(position).getEmpMobile()));
                   context.startActivity(intent);
                }
            });
            StatusHolder.Attendance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Today's year, month and day in the device time zone preselect the picker.
                    // Calendar.MONTH is zero-based, which is what DatePickerDialog takes, so March
                    // is passed as 2.
                    Calendar myCalendar = Calendar.getInstance(TimeZone.getDefault());
                    int mYear = myCalendar.get(Calendar.YEAR);
                    int mMonth = myCalendar.get(Calendar.MONTH);
                    int mDay = myCalendar.get(Calendar.DAY_OF_MONTH);

                    DatePickerDialog datePickerDialog;
                    // The dialog is built with the context of the tapped view rather than the
                    // adapter's context field.
                    datePickerDialog = new DatePickerDialog(StatusHolder.Attendance.getContext(),
                            new DatePickerDialog.OnDateSetListener() {

                                @Override
                                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                                }
                            }, mYear, mMonth, mDay);
                    datePickerDialog.show();
                    // The minimum date is one second before now and is set after show(), so today
                    // stays selectable while every earlier day is blocked.
                    long now = System.currentTimeMillis() - 1000;
                    datePickerDialog.getDatePicker().setMinDate(now);

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return staffResponse.size();
    }
}
