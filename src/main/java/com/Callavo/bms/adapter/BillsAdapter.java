/*
 * Lists bills from a BillResponce, sets each row's amount text and color from the bill's receive
 * status, and sends taps either to a callback or to the BillInvoice screen. When the adapter is
 * constructed, it sums the bill amounts into due (status "0" or "2") and paid (every other status)
 * and hands both totals to the BillDetailFragment once. Those totals are not recomputed
 * afterwards. A tap on a status "0" bill goes to the RecyclerOnclick callback, which ClickIt must
 * set first. A tap on a status "1" bill does nothing. Any other status opens BillInvoice with the
 * bill's fields as extras.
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
import com.Callavo.bms.activity.BillInvoice;
import com.Callavo.bms.fragment.BillDetailFragment;
import com.Callavo.bms.networkResponce.BillResponce;

public class BillsAdapter extends RecyclerView.Adapter<BillsAdapter.BillsViewHolder> {
    Context context;
    RecyclerOnclick recyclerOnclick;
    BillResponce billResponce;
    /**
     * Totals over the whole list, passed to the fragment once when the adapter is made.
     */
    Double due=0.0;
    Double paid=0.0;
    BillDetailFragment billDetailFragment;
    public BillsAdapter(Context context, BillResponce billResponce,BillDetailFragment billDetailFragment) {
        this.context = context;
        this.billResponce = billResponce;
        this.billDetailFragment=billDetailFragment;
        // Example: bills with status "0" and amount "100", status "2" and amount "50", and status
        // "3" and amount "20" give due 150.0 and paid 20.0. An amount that is not a number makes
        // parseDouble throw, and the adapter is never built.
        for (BillResponce.Bill bill : billResponce.getBill()) {
            if (bill.getReceiveBillStatus().equalsIgnoreCase("0") || bill.getReceiveBillStatus().equalsIgnoreCase("2")) {
                due = due + Double.parseDouble(bill.getBillAmount());
            } else {
                paid = paid + Double.parseDouble(bill.getBillAmount());
            }
        }
        // Called from the constructor, so the fragment gets the totals before any row is bound.
        billDetailFragment.SetAmount(due,paid);
    }

    @Override
    public BillsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_bills,parent,false);
        return new BillsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BillsViewHolder holder, final int position) {
        if (holder instanceof BillsViewHolder) {
            holder.BillName.setText(billResponce.getBill().get(position).getBillName());
            holder.BillDate.setText(billResponce.getBill().get(position).getBillGenrateDate());

            // Status "0" shows red "Add Bill Unit", "1" shows yellow pending text, "2" shows the
            // amount in red with the rupee sign, and any other status shows green "Paid".
            if (billResponce.getBill().get(position).getReceiveBillStatus().equalsIgnoreCase("0")){
                holder.BillAmount.setTextColor(context.getResources().getColor(R.color.red_400));
                holder.BillAmount.setText("Add Bill Unit");
            }else if (billResponce.getBill().get(position).getReceiveBillStatus().equalsIgnoreCase("1")){
                holder.BillAmount.setTextColor(context.getResources().getColor(R.color.yellow_400));
                holder.BillAmount.setText("Pendding..");
            }else if (billResponce.getBill().get(position).getReceiveBillStatus().equalsIgnoreCase("2")){
                holder.BillAmount.setTextColor(context.getResources().getColor(R.color.red_400));
                holder.BillAmount.setText("\u20B9 "+billResponce.getBill().get(position).getBillAmount());
            }else {
                holder.BillAmount.setTextColor(context.getResources().getColor(R.color.green_400));
                holder.BillAmount.setText("Paid");
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The intent is built on every tap even when the status sends the tap
                    // elsewhere. The extra keys below are the names the receiving screen must use
                    // to read the values back.
                    Intent intent = new Intent(context,BillInvoice.class);
                    intent.putExtra("billStatus",billResponce.getBill().get(position).getReceiveBillStatus());
                    intent.putExtra("billNo",billResponce.getBill().get(position).getAutoBillNumber());
                    intent.putExtra("billamount",billResponce.getBill().get(position).getBillAmount());
                    intent.putExtra("billDesc",billResponce.getBill().get(position).getBillDescription());
                    intent.putExtra("billgDate",billResponce.getBill().get(position).getBillGenrateDate());
                    intent.putExtra("billeDate",billResponce.getBill().get(position).getBillEndDate());
                    intent.putExtra("noOfUnit",billResponce.getBill().get(position).getNoOfUnit());
                    intent.putExtra("unitPrice",billResponce.getBill().get(position).getUnitPrice());
                    intent.putExtra("rbId",billResponce.getBill().get(position).getReceiveBillId());
                    intent.putExtra("balancesheet_id",billResponce.getBill().get(position).getBalancesheet_id());
                    intent.putExtra("billName",billResponce.getBill().get(position).getBillName());
                    intent.putExtra("rvBillPhoto",billResponce.getBill().get(position).getReceiveBillReceiptPhoto());
                    intent.putExtra("unitPhoto",billResponce.getBill().get(position).getUnitPhoto());
                    intent.putExtra("payDate",billResponce.getBill().get(position).getBillPaymentDate());
                    intent.putExtra("payType",billResponce.getBill().get(position).getBillPaymentType());
                    intent.putExtra("prevUnit",billResponce.getBill().get(position).getPrevUnit());
                    intent.putExtra("currentUnit",billResponce.getBill().get(position).getCurrentUnit());

                    // A status "1" bill skips both the callback and the invoice screen, so tapping
                    // a pending bill has no effect.
                    if(!billResponce.getBill().get(position).getReceiveBillStatus().equals("1")){
                        if (billResponce.getBill().get(position).getReceiveBillStatus().equalsIgnoreCase("0")) {
                            // A status "0" bill passes its receive id, unit count, unit price,
                            // balance sheet id and name to the callback instead of opening the
                            // invoice.
                            recyclerOnclick.ClickNext(billResponce.getBill().get(position).getReceiveBillId(),
                                    billResponce.getBill().get(position).getNoOfUnit(),
                                    billResponce.getBill().get(position).getUnitPrice(),
                                    billResponce.getBill().get(position).getBalancesheet_id(),
                                    billResponce.getBill().get(position).getBillName());
                        } else if (billResponce.getBill().get(position).getReceiveBillStatus().equalsIgnoreCase("0")) {
                            recyclerOnclick.ClickNext(billResponce.getBill().get(position).getReceiveBillId(),
                                    billResponce.getBill().get(position).getNoOfUnit(),
                                    billResponce.getBill().get(position).getUnitPrice(),
                                    billResponce.getBill().get(position).getBalancesheet_id(),
                                    billResponce.getBill().get(position).getBillName());
                        } else if (billResponce.getBill().get(position).getReceiveBillStatus().equalsIgnoreCase("2")) {
                            // Status "2" and every remaining status open BillInvoice with the
                            // extras filled above.
                            context.startActivity(intent);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return billResponce.getBill().size();
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Each position is its own view type, so a holder is only reused for the same position.
     * onCreateViewHolder ignores the type and inflates the same layout for every row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
    public class BillsViewHolder extends RecyclerView.ViewHolder {
        TextView BillName,BillDue,BillPaid,BillDate,BillAmount;
        LinearLayout linearBill;

        public BillsViewHolder(View itemView) {
            super(itemView);
            BillName = itemView.findViewById(R.id.bill_Name);
            BillDate = itemView.findViewById(R.id.bill_Date);
            BillAmount = itemView.findViewById(R.id.bill_Amount);
            linearBill = itemView.findViewById(R.id.linBill);
            BillDue = itemView.findViewById(R.id.BillDue);
            BillPaid = itemView.findViewById(R.id.BillPaid);
        }
    }

    /**
     * Sets the callback used for status "0" taps; it must be set before such a tap or the call
     * fails on null.
     */
    public void ClickIt(RecyclerOnclick recyclerOnclick){
        this.recyclerOnclick = recyclerOnclick;
    }


    /**
     * Gives the host what it needs to add units to a bill: receive bill id, unit count, unit
     * price, balance sheet id and bill name.
     */
    public interface RecyclerOnclick{
        void ClickNext(String receiveBillId, String noOfUnit, String unitPrice, String balancesheetId, String billName);
    }
}
