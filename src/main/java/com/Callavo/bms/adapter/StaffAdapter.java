/*
 * Shows a list of employee types, one row per entry in the response's getEmployeeType() list, each
 * with an icon loaded through Tools.displayImage and the type name. A tap on a row reports that
 * type's id, name and adapter position to the listener given to setUpListner. UpdateData swaps the
 * whole response and redraws every row. Row count and binding both read the list from the
 * response, so it must stay non-null while the adapter is attached.
 */
package com.Callavo.bms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Callavo.bms.R;
import com.Callavo.bms.networkResponce.StaffTypeResponse;
import com.Callavo.bms.utility.Tools;

/*Staff Type Adapter Start Here */

public class StaffAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;

    /**
     * Source of every row; getItemCount and onBindViewHolder both read getEmployeeType() from it,
     * so the count and the rows always follow the response set last.
     */
    private StaffTypeResponse staffTypeResponse;

    /**
     * Receives clickStaff calls from row taps; it is set only through setUpListner, never by the
     * constructor.
     */
    private SelectStaffClickInterFace selectStaffClickInterFace;

    public StaffAdapter(Context context, StaffTypeResponse staffTypeResponse) {
        this.context = context;
        this.staffTypeResponse = staffTypeResponse;
    }

    /**
     * Replaces the response and calls notifyDataSetChanged, which rebinds every visible row
     * instead of working out which items changed.
     */
    public void UpdateData(StaffTypeResponse staffTypeResponse){
        this.staffTypeResponse = staffTypeResponse;
        notifyDataSetChanged();
    }

    public void setUpListner(SelectStaffClickInterFace selectStaffClickInterFace){
        this.selectStaffClickInterFace = selectStaffClickInterFace;
    }

    class selectStaffViewHolder extends RecyclerView.ViewHolder{

        ImageView imageView;
        TextView textView;

        selectStaffViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.img_StaffType);
            textView = itemView.findViewById(R.id.txt_staffName);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selectstaff,parent,false);

        return new selectStaffViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // onCreateViewHolder only ever returns selectStaffViewHolder, so this check passes for
        // every row the adapter creates.
        if(holder instanceof selectStaffViewHolder){

            final selectStaffViewHolder holderStaff = (selectStaffViewHolder) holder;

            Tools.displayImage(context,holderStaff.imageView,staffTypeResponse.getEmployeeType().get(position).getEmpTypeIcon());
            holderStaff.textView.setText(staffTypeResponse.getEmployeeType().get(position).getEmpTypeName());
            
            holderStaff.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // position is the value captured when the row was bound, while the id and name
                    // are looked up again from the current response at the moment of the tap.
                    selectStaffClickInterFace.clickStaff(staffTypeResponse.getEmployeeType().get(position).getEmpTypeId(),
                            staffTypeResponse.getEmployeeType().get(position).getEmpTypeName(),position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return staffTypeResponse.getEmployeeType().size();
    }

    /**
     * Callback for row taps with the employee type id, its name and the adapter position; for
     * example, tapping the third row passes position 2.
     */
    public interface SelectStaffClickInterFace{
        void clickStaff(String empTypeId, String EmpTypeName, int Position);
    }
}
