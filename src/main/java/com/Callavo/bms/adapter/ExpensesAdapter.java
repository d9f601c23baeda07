/*
 * Renders each expense from an ExpensesResponce as a row of title, amount prefixed with "Rs. ",
 * and date added. All reads go through expensesResponce.getExpenses(), so the row count and every
 * bind follow that one list.
 */
package com.Callavo.bms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Callavo.bms.R;
import com.Callavo.bms.networkResponce.ExpensesResponce;

public class ExpensesAdapter extends RecyclerView.Adapter<ExpensesAdapter.MyExpensesHolder> {
    private Context context;
    private ExpensesInterFace expensesInterFace;
    private ExpensesResponce expensesResponce;
    public void setUpInterface(ExpensesInterFace expensesInterFace){
        this.expensesInterFace = expensesInterFace;
    }
    public ExpensesAdapter(Context context, ExpensesResponce expensesResponce){
        this.context = context;
        this.expensesResponce = expensesResponce;
    }
    @Override
    public ExpensesAdapter.MyExpensesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_expenses, parent, false);
        return new ExpensesAdapter.MyExpensesHolder(v);
    }

    @Override
    public void onBindViewHolder(ExpensesAdapter.MyExpensesHolder holder, final int position) {

        // Concatenation turns an amount of 500 into "Rs. 500", and a null amount into "Rs. null".
        holder.tv_amount.setText("Rs. "+ expensesResponce.getExpenses().get(position).getExpensesAmount());
        // Prefixing "" makes the value a String whatever type the getter returns, and a null
        // becomes the text "null".
        holder.tv_expenses_title.setText(""+ expensesResponce.getExpenses().get(position).getExpensesTitle());
        holder.txtv_date.setText(""+ expensesResponce.getExpenses().get(position).getExpensesAddDate());
    }

    @Override
    public int getItemCount() {
        return expensesResponce.getExpenses().size();
    }

    class MyExpensesHolder extends RecyclerView.ViewHolder{
        TextView tv_expenses_title,tv_amount,txtv_date;
        MyExpensesHolder(View v){
            super(v);
            txtv_date = (TextView) v.findViewById(R.id.txtv_date);
            tv_amount = (TextView) v.findViewById(R.id.tv_amount);
            tv_expenses_title = (TextView) v.findViewById(R.id.tv_expenses_title);

        }
    }
    public interface ExpensesInterFace{
        /**
         * Callback shape for a tapped expense: its adapter position and its id.
         */
        void Click(int position ,String expensesId);
    }
}
