/*
 * Lists elections from an ElectionResponce as voting_raw rows, each showing the election name and
 * a colored status label chosen from a status code. Tapping a row opens ApplyElectionForm and
 * passes the election's id, name, description and raw status as string extras. The response is set
 * only in the constructor; there is no update method, so new data needs a new adapter.
 */
package com.Callavo.bms.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Callavo.bms.R;
import com.Callavo.bms.activity.ApplyElectionForm;
import com.Callavo.bms.networkResponce.ElectionResponce;

public class ElectionAdapter extends RecyclerView.Adapter<ElectionAdapter.VotingViewHolder> {

    /**
     * Used both for color lookups and for starting the form activity.
     */
    Context context;
    private ElectionResponce electionResponce;

    public ElectionAdapter(Context context, ElectionResponce electionResponce) {
        this.context = context;
        this.electionResponce = electionResponce;

    }

    @NonNull
    @Override
    public VotingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.voting_raw, parent, false);
        return new VotingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VotingViewHolder holder, final int position) {

        holder.TvVotingQuestion.setText(electionResponce.getElection().get(position).getElectionName());
        // Codes map as: "3" gives red "Voting Close"; "0", "1" and "2" give green "Nomination
        // Open", "Voting Open" and "Result publish". A null status throws. Any other code leaves
        // the text and color that a recycled row already had.
        if (electionResponce.getElection().get(position).getElectionStatus().equals("3")) {
            holder.Tv_VotingStatus.setTextColor(context.getResources().getColor(R.color.red_500));
            holder.Tv_VotingStatus.setText("Voting Close");
        } else if (electionResponce.getElection().get(position).getElectionStatus().equals("0")) {
            holder.Tv_VotingStatus.setTextColor(context.getResources().getColor(R.color.green_500));
            holder.Tv_VotingStatus.setText("Nomination Open");
        } else if (electionResponce.getElection().get(position).getElectionStatus().equals("1")) {
            holder.Tv_VotingStatus.setTextColor(context.getResources().getColor(R.color.green_500));
            holder.Tv_VotingStatus.setText("Voting Open");
        } else if (electionResponce.getElection().get(position).getElectionStatus().equals("2")) {
            holder.Tv_VotingStatus.setTextColor(context.getResources().getColor(R.color.green_500));
            holder.Tv_VotingStatus.setText("Result publish");
        }

        // The listener reads the election at tap time, using the position captured at this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starting from the stored context, which must be able to launch an activity.
                Intent i = new Intent(context, ApplyElectionForm.class);
                i.putExtra("id",electionResponce.getElection().get(position).getElectionId());
                i.putExtra("name",electionResponce.getElection().get(position).getElectionName());
                i.putExtra("desc",electionResponce.getElection().get(position).getElectionDescription());
                // The status goes out as the raw code string, for example "1" rather than "Voting
                // Open".
                i.putExtra("status",electionResponce.getElection().get(position).getElectionStatus());
                context.startActivity(i);
            }

        });
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the election list passed to the constructor.
        return electionResponce.getElection().size();
    }

    /**
     * Static nested class, so holders keep no reference to the adapter. Fields are filled by
     * ButterKnife.bind.
     */
    public static class VotingViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.Tv_VotingQuestion)
        TextView TvVotingQuestion;
        @BindView(R.id.LinVoting)
        LinearLayout LinVoting;

        @BindView(R.id.Tv_VotingStatus)
        TextView Tv_VotingStatus;

        public VotingViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }


}
