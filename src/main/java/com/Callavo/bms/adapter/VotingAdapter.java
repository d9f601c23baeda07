/*
 * Lists voting questions from a VotingListResponse, each row showing the question and an Open or
 * Close label. Tapping a row starts the VotingDetails activity with the entry's id, question,
 * description and status as extras. UpDtaeData replaces the response and redraws every row. The
 * row count and each bind read from whichever response is current.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Callavo.bms.R;
import com.Callavo.bms.activity.VotingDetails;
import com.Callavo.bms.networkResponce.VotingListResponse;

public class VotingAdapter extends RecyclerView.Adapter<VotingAdapter.VotingViewHolder> {

    Context context;
    private VotingListResponse votingDetailsResponse;

    public VotingAdapter(Context context,VotingListResponse votingDetailsResponse)
    {
        this.context=context;
        this.votingDetailsResponse=votingDetailsResponse;
    }

    /**
     * Swaps in the new response and calls notifyDataSetChanged, so every row rebinds against it.
     */
    public void UpDtaeData(VotingListResponse votingDetailsResponse) {
        this.votingDetailsResponse= votingDetailsResponse;
        notifyDataSetChanged();
    }

    @Override
    public VotingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.voting_raw, parent, false);
        return new VotingAdapter.VotingViewHolder(view);
    }

    @Override
    public void onBindViewHolder( VotingViewHolder holder, final int position) {
        holder.TvVotingQuestion.setText(votingDetailsResponse.getVoting().get(position).getVotingQuestion());
        // Only status "1" counts as closed and shows a red Close label; any other value shows a
        // green Open label.
        if(votingDetailsResponse.getVoting().get(position).getVotingStatus().equals("1"))
        {
            holder.Tv_VotingStatus.setTextColor(context.getResources().getColor(R.color.red_500));
            holder.Tv_VotingStatus.setText("Close");
        }else {
            holder.Tv_VotingStatus.setTextColor(context.getResources().getColor(R.color.green_500));
            holder.Tv_VotingStatus.setText("Open");
        }
        // A new listener is set on each bind, replacing the one from the row's previous item. It
        // reads the entry at the position captured when the row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,VotingDetails.class);
                // The extra keys are plain strings ("id", "que", "desc", "status"), so they have
                // to match the names the receiving activity looks up.
                intent.putExtra("id",votingDetailsResponse.getVoting().get(position).getVotingId());
                intent.putExtra("que",votingDetailsResponse.getVoting().get(position).getVotingQuestion());
                intent.putExtra("desc",votingDetailsResponse.getVoting().get(position).getVotingDescription());
                intent.putExtra("status",votingDetailsResponse.getVoting().get(position).getVotingStatus());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return votingDetailsResponse.getVoting().size();
    }

    public static class VotingViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.LinVoting)
        LinearLayout LinVoting;
        @BindView(R.id.Tv_VotingQuestion)
        TextView TvVotingQuestion;
        @BindView(R.id.Tv_VotingStatus)
        TextView Tv_VotingStatus;
        public VotingViewHolder(View itemView) {
            super(itemView);
            // Bind must run first, because the three fields stay null until it fills them from
            // itemView.
            ButterKnife.bind(this,itemView);
            LinVoting.findViewById(R.id.LinVoting);
            TvVotingQuestion.findViewById(R.id.Tv_VotingQuestion);
            Tv_VotingStatus.findViewById(R.id.Tv_VotingStatus);
        }
    }

}
