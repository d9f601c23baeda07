/*
 * Shows each balance sheet from a BalanceSheetCatResponce as a row with its name and current
 * balance, and reports row taps to a BalanceSheetInterFace callback. The adapter reads everything
 * from the one response it holds, and UpDateData swaps that response and redraws all rows.
 * setUpInterFace has to be called before any row is tapped, because the click handler calls the
 * callback directly and would throw a NullPointerException on a null one.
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
import com.Callavo.bms.networkResponce.BalanceSheetCatResponce;

public class BalancesheetAdapter extends RecyclerView.Adapter<BalancesheetAdapter.BalancesheetViewHolder> {
    private Context context;
    private BalanceSheetCatResponce balanceSheetCatResponce;
    private BalanceSheetInterFace balanceSheetInterFace;
    public void setUpInterFace(BalanceSheetInterFace balanceSheetInterFace){
        this.balanceSheetInterFace=balanceSheetInterFace;
    }
    public BalancesheetAdapter(Context context, BalanceSheetCatResponce balanceSheetCatResponce) {
        this.context = context;
        this.balanceSheetCatResponce = balanceSheetCatResponce;
    }
    /**
     * Replaces the held response and calls notifyDataSetChanged, so every row rebinds and
     * getItemCount reads the new list's size.
     */
    public void UpDateData(BalanceSheetCatResponce balanceSheetCatResponce){
        this.balanceSheetCatResponce = balanceSheetCatResponce;
        notifyDataSetChanged();
    }
    @Override
    public BalancesheetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_balancesheet,parent,false);
        return new BalancesheetViewHolder(view);
    }
    @Override
    public void onBindViewHolder(BalancesheetViewHolder holder, int position) {
        // Concatenating with "" turns any value into a String before setText, so a null name or
        // balance shows as the text null instead of failing.
        holder.BillName.setText(""+balanceSheetCatResponce.getBalancesheet().get(position).getBalancesheetName());
        holder.BillAmount.setText(""+balanceSheetCatResponce.getBalancesheet().get(position).getCurrentBalance());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Name and id are read from the response when the tap happens, at the position
                // captured when the row was bound.
                balanceSheetInterFace.Click(balanceSheetCatResponce.getBalancesheet().get(position).getBalancesheetName(), position,
                        balanceSheetCatResponce.getBalancesheet().get(position).getBalancesheetId());
            }
        });
    }
    @Override
    public int getItemCount() {
        // The row count follows whichever response is currently held, so it changes after
        // UpDateData.
        return balanceSheetCatResponce.getBalancesheet().size();
    }
    public class BalancesheetViewHolder extends RecyclerView.ViewHolder {
        TextView BillName,BillAmount;
        LinearLayout linearBill;

        public BalancesheetViewHolder(View itemView) {
            super(itemView);
            BillName = itemView.findViewById(R.id.txt_Mainbalance);
            BillAmount = itemView.findViewById(R.id.txtvBalance);
            linearBill = itemView.findViewById(R.id.linBalancesheet);
        }
    }

    /**
     * Implemented by the host to receive the tapped row's balance sheet name, its position and its
     * id.
     */
    public interface BalanceSheetInterFace{
        void Click(String balName ,int pos ,String balId);
    }

    public void updateData() {
    }
}
