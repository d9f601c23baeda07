/*
 * Shows election results as raw_resultdata rows, each with an option name followed by a colon and
 * its vote count. The row at position 0 gets a drawable background and white count text, and every
 * other row resets both. Which option is highlighted therefore depends only on the order of the
 * response's result list. Data is set once, in the constructor.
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
import com.Callavo.bms.networkResponce.ElectionResultResponse;

public class ElectionResultAdapter extends RecyclerView.Adapter<ElectionResultAdapter.ResultViewHolder> {
    Context context;
    /**
     * Read fresh on each bind; there is no method to replace it.
     */
    ElectionResultResponse electionResultResponse;

    public ElectionResultAdapter(Context context, ElectionResultResponse electionResultResponse) {
        this.context = context;
        this.electionResultResponse = electionResultResponse;

    }


    @NonNull
    @Override
    public ResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_resultdata, parent, false);
        return new ResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ResultViewHolder holder, int position) {
        // A colon is appended to the name, so option "Yes" shows as "Yes:".
        holder.Name.setText(electionResultResponse.getResult().get(position).getOptionName() + ":" );
        holder.Count.setText(electionResultResponse.getResult().get(position).getGivenVote());

        // The first entry is highlighted.
        if (position==0){
            holder.Count.setBackground(context.getResources().getDrawable(R.drawable.ic_my_selector));
            // White text is paired with the highlight drawable; the other branch restores the dark
            // color.
            holder.Count.setTextColor(context.getResources().getColor(R.color.white));

        } else {
            // A recycled holder may carry the first row's highlight.
            holder.Count.setBackground(null);
            // Restoring text_dark undoes the white set on the highlighted row.
            holder.Count.setTextColor(context.getResources().getColor(R.color.text_dark));
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the result list.
        return electionResultResponse.getResult().size();
    }

    /**
     * Inner, non-static class. ButterKnife fills the two fields in the constructor.
     */
    public class ResultViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_name)
        TextView Name;
        @BindView(R.id.txt_count)
        TextView Count;

        public ResultViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
