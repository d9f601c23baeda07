/*
 * Lists maintenance bills from a MaintanenceResponse and totals them. The constructor sums the
 * amounts into due and paid by each entry's status and pushes both totals once to
 * MaintenanceFragment.SetAmount, so the fragment must exist when the adapter is built. Each row
 * shows the bill name, creation date and a rupee-prefixed amount colored by status. A tap opens
 * MaintanenceInvoice with the bill's fields as extras. All reads go straight to the response's
 * list, so its size and order decide the rows.
 */
package com.Callavo.bms.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Callavo.bms.R;
import com.Callavo.bms.activity.MaintanenceInvoice;
import com.Callavo.bms.fragment.MaintenanceFragment;
import com.Callavo.bms.networkResponce.MaintanenceResponse;

public class MaintanenceAdapter extends RecyclerView.Adapter<MaintanenceAdapter.ViewHolder>{
    Context context;
    private MaintanenceResponse maintanenceResponse;
    /**
     * Running totals that are filled only in the constructor, before being handed to the fragment.
     */
    private Double paid = 0.0;
    private Double due = 0.0;
    private MaintenanceFragment maintenanceFragment;

    public MaintanenceAdapter (Context context,MaintanenceResponse maintanenceResponse, MaintenanceFragment maintenanceFragment){
        this.context = context;
        this.maintanenceResponse = maintanenceResponse;
        this.maintenanceFragment = maintenanceFragment;
        // Status "0" counts as due, any other value as paid. A null status throws
        // NullPointerException, and a non-numeric amount throws NumberFormatException.
        for (MaintanenceResponse.Maintenance maintenance : maintanenceResponse.getMaintenance()) {
            if (maintenance.getReceiveMaintenanceStatus().equalsIgnoreCase("0")) {
                due += Double.parseDouble(maintenance.getMaintenceAmount());
            } else {
                paid += Double.parseDouble(maintenance.getMaintenceAmount());
            }
        }
        // For three bills with statuses "0", "1", "0" and amounts "500", "300", "200", this passes
        // due 700.0 and paid 300.0.
        maintenanceFragment.SetAmount(due, paid);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // infalte the item Layout
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.raw_bills, viewGroup,false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holderSpecial, final int position) {

        holderSpecial.BillName.setText(maintanenceResponse.getMaintenance().get(position).getMaintenanceName());
        holderSpecial.BillDate.setText(maintanenceResponse.getMaintenance().get(position).getCreatedDate());
        // The amount string appears as received after the rupee sign, with no number formatting,
        // e.g. "1500.50" shows as "₹ 1500.50".
        holderSpecial.BillAmount.setText("₹ " + maintanenceResponse.getMaintenance().get(position).getMaintenceAmount());

        // Status "0" shows red (due); any other value shows green (paid).
        if (maintanenceResponse.getMaintenance().get(position).getReceiveMaintenanceStatus().equalsIgnoreCase("0")) {
            holderSpecial.BillAmount.setTextColor(context.getResources().getColor(R.color.red_400));
        } else {
            holderSpecial.BillAmount.setTextColor(context.getResources().getColor(R.color.green_400));
        }


        holderSpecial.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The invoice screen receives the tapped bill's status, amount, name, description,
                // creation, end and payment dates, plus its balancesheet and receive ids.
                Intent intent = new Intent(context, MaintanenceInvoice.class);
                // "type" is set to "1" for every bill opened from this list.
                intent.putExtra("type", "1");
                intent.putExtra("maintanenceStatus", maintanenceResponse.getMaintenance().get(position).getReceiveMaintenanceStatus());
                intent.putExtra("maintanenceamount", maintanenceResponse.getMaintenance().get(position).getMaintenceAmount());
                intent.putExtra("maintanenceName", maintanenceResponse.getMaintenance().get(position).getMaintenanceName());
                intent.putExtra("maintanenceDesc", maintanenceResponse.getMaintenance().get(position).getMaintenanceDescription());
                intent.putExtra("maintanenceCDate", maintanenceResponse.getMaintenance().get(position).getCreatedDate());
                intent.putExtra("maintanenceEDate", maintanenceResponse.getMaintenance().get(position).getEndDate());
                intent.putExtra("maintanencePayDate", maintanenceResponse.getMaintenance().get(position).getReceive_maintenance_date());
                intent.putExtra("balancesheet_id", maintanenceResponse.getMaintenance().get(position).getBalancesheet_id());
                intent.putExtra("Recive_id", maintanenceResponse.getMaintenance().get(position).getReceiveMaintenanceId());


                if (maintanenceResponse.getMaintenance().get(position).getReceiveMaintenanceStatus().equalsIgnoreCase("0")) {
                    context.startActivity(intent);
                } else {
                    context.startActivity(intent);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return maintanenceResponse.getMaintenance().size();
    }

    /**
     * Each position gets its own view type, so RecyclerView reuses a row view only for the same
     * position and inflates a new one for any other position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Ids equal positions, so an id follows the row's place in the list rather than the bill it
     * shows.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView BillName, BillDate, BillAmount;
        LinearLayout linearBill;

        public ViewHolder(View itemView) {
            super(itemView);
            BillName = itemView.findViewById(R.id.bill_Name);
            BillDate = itemView.findViewById(R.id.bill_Date);
            BillAmount = itemView.findViewById(R.id.bill_Amount);
            linearBill = itemView.findViewById(R.id.linBill);
        }
    }
}
