/*
 * Lists the income entries of the first balance sheet in a balance-sheet response. Each row shows
 * what the income was for with a kind label, a date, an amount and the paying block. The kind
 * comes from the entry's type letter, compared ignoring case: "b" is a bill, "f" a facility, "e"
 * extra income, and anything else maintenance. Bills take their date and amount from the bill
 * payment fields, while the other kinds use the received-maintenance date and received amount.
 * upDateData swaps the response and redraws all rows.
 */
package com.Callavo.bms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Callavo.bms.R;
import com.Callavo.bms.networkResponce.BalanceSheetRecodeResponce;

public class TranscationAdapter extends RecyclerView.Adapter<TranscationAdapter.TransactionViewHolder> {

private Context context;
/**
 * Only element 0 of getBalancesheet() is read, and its getReceiveMaintenanceBillMaster() list
 * supplies one row per entry.
 */
private BalanceSheetRecodeResponce balanceSheetRecodeResponce;

public TranscationAdapter(Context context, BalanceSheetRecodeResponce balanceSheetRecodeResponce) {
        this.context = context;
        this.balanceSheetRecodeResponce = balanceSheetRecodeResponce;
        }

/**
 * Replaces the response and rebinds every row through notifyDataSetChanged, without comparing old
 * and new entries.
 */
public void upDateData(BalanceSheetRecodeResponce balanceSheetRecodeResponce){
        this.balanceSheetRecodeResponce = balanceSheetRecodeResponce;
        notifyDataSetChanged();
        }

class TransactionViewHolder extends RecyclerView.ViewHolder{

    TextView CreatedBy;
    TextView BillName;
    TextView BillDate;
    TextView BillTransction;
    TextView amount;
    TextView BillPayerName;
    LinearLayout linearBill;

    TransactionViewHolder(View itemView) {
        super(itemView);
        CreatedBy = itemView.findViewById(R.id.CreatedBy);
        BillName = itemView.findViewById(R.id.Bill_name);
        BillDate = itemView.findViewById(R.id.txtv_date);
        BillTransction = itemView.findViewById(R.id.txtTransction);
        amount = itemView.findViewById(R.id.linpaid);
        BillPayerName = itemView.findViewById(R.id.txtpayername);
        linearBill = itemView.findViewById(R.id.lintransaction);

    }
}

@Override
public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_transactions,parent,false);

        return new TransactionViewHolder(view);
        }

@Override
public void onBindViewHolder(TransactionViewHolder holder, int position) {

        // The checks go "b", "f", "e", and the final else catches every other type. Because
        // equalsIgnoreCase is used, "B" also matches here, and a null type would throw before any
        // branch runs.
        if(balanceSheetRecodeResponce.getBalancesheet().get(0).getReceiveMaintenanceBillMaster().get(position).getType().equalsIgnoreCase("b")){
            holder.BillName.setText(balanceSheetRecodeResponce.getBalancesheet().get(0).getReceiveMaintenanceBillMaster().get(position).getIncome_for()
            + " - (Bill)");
            // Bill rows read getBillPaymentDate and getBillAmount, while facility, extra-income
            // and maintenance rows read getReceiveMaintenanceDate and getReceivedAmount.
            holder.BillDate.setText(balanceSheetRecodeResponce.getBalancesheet().get(0).getReceiveMaintenanceBillMaster().get(position).getBillPaymentDate());
            holder.amount.setText(balanceSheetRecodeResponce.getBalancesheet().get(0).getReceiveMaintenanceBillMaster().get(position).getBillAmount());
            // Each branch sets the same four views, so a recycled row never shows text left from
            // an entry of another kind.
            holder.BillPayerName.setText("Paid by :" + balanceSheetRecodeResponce.getBalancesheet().get(0).getReceiveMaintenanceBillMaster().get(position).getBlock_name());

        }else if(balanceSheetRecodeResponce.getBalancesheet().get(0).getReceiveMaintenanceBillMaster().get(position).getType().equalsIgnoreCase("f")){
            holder.BillName.setText(balanceSheetRecodeResponce.getBalancesheet().get(0).getReceiveMaintenanceBillMaster().get(position).getIncome_for()
                    + " - (Facility)");
            holder.BillDate.setText(balanceSheetRecodeResponce.getBalancesheet().get(0).getReceiveMaintenanceBillMaster().get(position).getReceiveMaintenanceDate());
            holder.amount.setText(balanceSheetRecodeResponce.getBalancesheet().get(0).getReceiveMaintenanceBillMaster().get(position).getReceivedAmount());
            holder.BillPayerName.setText("Paid by :" + balanceSheetRecodeResponce.getBalancesheet().get(0).getReceiveMaintenanceBillMaster().get(position).getBlock_name());

        }else if (balanceSheetRecodeResponce.getBalancesheet().get(0).getReceiveMaintenanceBillMaster().get(position).getType().equalsIgnoreCase("e")){
            holder.BillName.setText(balanceSheetRecodeResponce.getBalancesheet().get(0).getReceiveMaintenanceBillMaster().get(position).getIncome_for()
                    + " - (Extra income)");
            holder.BillDate.setText(balanceSheetRecodeResponce.getBalancesheet().get(0).getReceiveMaintenanceBillMaster().get(position).getReceiveMaintenanceDate());
            holder.amount.setText(balanceSheetRecodeResponce.getBalancesheet().get(0).getReceiveMaintenanceBillMaster().get(position).getReceivedAmount());
            holder.BillPayerName.setText("Paid by :" + balanceSheetRecodeResponce.getBalancesheet().get(0).getReceiveMaintenanceBillMaster().get(position).getBlock_name());

        }else {

            // Any type not matched above, such as "m" or an empty string, is labelled as
            // maintenance.
            holder.BillName.setText(balanceSheetRecodeResponce.getBalancesheet().get(0).getReceiveMaintenanceBillMaster().get(position).getIncome_for()

                    + " - (Maintananace)");
            holder.BillDate.setText(balanceSheetRecodeResponce.getBalancesheet().get(0).getReceiveMaintenanceBillMaster().get(position).getReceiveMaintenanceDate());
            holder.amount.setText(balanceSheetRecodeResponce.getBalancesheet().get(0).getReceiveMaintenanceBillMaster().get(position).getReceivedAmount());
            holder.BillPayerName.setText("Paid by :" + balanceSheetRecodeResponce.getBalancesheet().get(0).getReceiveMaintenanceBillMaster().get(position).getBlock_name());

        }


}

@Override
public int getItemCount() {
        // The count is the size of the first sheet's entry list; with an empty getBalancesheet()
        // list, get(0) throws IndexOutOfBoundsException.
        return balanceSheetRecodeResponce.getBalancesheet().get(0).getReceiveMaintenanceBillMaster().size();
        }
}
