/*
 * Shows complaints from a ComplainResponse in a RecyclerView, one complain_raw row each, with
 * title, date, status label, admin review message and description. Taps on the delete and edit
 * icons go to two separate ComplainInterFace callbacks, set through setUpInterface and
 * setUpInterfaceEdit. Each callback gets the complaint id, title, bound position and the complaint
 * object. The status string decides both the label text and whether the edit icon shows.
 * upDateData swaps the whole response and rebinds every row. Both callbacks need to be set before
 * the first icon tap reaches a row.
 */
package com.Callavo.bms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Callavo.bms.R;
import com.Callavo.bms.networkResponce.ComplainResponse;

public class ComplainAdapter extends RecyclerView.Adapter<ComplainAdapter.ComplainViewHolder> {

    private Context context;
    private ComplainResponse complainResponse;
    /**
     * Receives delete-icon taps.
     */
    private ComplainInterFace complainInterFace;
    /**
     * Receives edit-icon taps; it has the same interface type as the delete callback but is a
     * separate instance.
     */
    private ComplainInterFace complainInterFaceEdit;

    public void setUpInterface(ComplainInterFace complainInterFace)
    {
        this.complainInterFace=complainInterFace;
    }

    public void setUpInterfaceEdit(ComplainInterFace complainInterFaceEdit)
    {
        this.complainInterFaceEdit=complainInterFaceEdit;
    }


    /**
     * Neither callback is set here; they come later through the two setters.
     */
    public ComplainAdapter(Context context, ComplainResponse complainResponse) {
        this.context = context;
        this.complainResponse = complainResponse;
    }

    @NonNull
    @Override
    public ComplainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.complain_raw, parent, false);

        return new ComplainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ComplainViewHolder holder, final int position) {
        // Every field is read from the current response at this position, so a rebind after
        // upDateData shows the new data.
        holder.TvComplainName.setText(complainResponse.getComplain().get(position).getCompalainTitle());
        holder.TvComplainDate.setText(complainResponse.getComplain().get(position).getComplainDate());
        // checkStstua sets the status text and the edit icon visibility together, since both
        // depend on the same code.
        checkStstua(complainResponse.getComplain().get(position).getComplainStatus(),holder.TvComaplainStatus,holder.iv_edit);
        holder.TvComaplainadminMsg.setText(complainResponse.getComplain().get(position).getComplain_review_msg());
        holder.TvComplainDesc.setText(complainResponse.getComplain().get(position).getComplainDescription());

        // The listener keeps the position from this bind. It stays correct only until the next
        // data change triggers a rebind.
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The delete callback gets the id, title, bound position and the whole complaint,
                // so the receiver can remove or show it without another lookup.
                complainInterFace.Click(complainResponse.getComplain().get(position).getComplainId(),
                        complainResponse.getComplain().get(position).getCompalainTitle(),position,
                        complainResponse.getComplain().get(position));

            }
        });

        holder.iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same arguments as delete, sent to the edit callback. This icon is visible only
                // for status "1".
                complainInterFaceEdit.Click(complainResponse.getComplain().get(position).getComplainId(),
                        complainResponse.getComplain().get(position).getCompalainTitle(), position,
                        complainResponse.getComplain().get(position));
            }
        });

    }

    // Status codes: 0 open, 1 closed, 2 re-opened, 3 in progress; only closed complaints show the edit icon.
    private void checkStstua(String complainStatus, TextView tvComaplainStatus, ImageView iv_edit) {
        // A null status throws here. A code outside 0 to 3 changes nothing, so a recycled row
        // keeps its old label and icon state; for example "4" on a holder last showing "Close"
        // still shows "Close" with the edit icon visible.
        if (complainStatus.equalsIgnoreCase("0")){
            tvComaplainStatus.setText("Open");
            iv_edit.setVisibility(View.GONE);
        }
        else if (complainStatus.equalsIgnoreCase("1")){
            tvComaplainStatus.setText("Close");
            iv_edit.setVisibility(View.VISIBLE);
        }
        else if (complainStatus.equalsIgnoreCase("2")){
            tvComaplainStatus.setText("Re-Open");
            iv_edit.setVisibility(View.GONE);
        }
        else if (complainStatus.equalsIgnoreCase("3")){
            tvComaplainStatus.setText("Inprogress..");
            iv_edit.setVisibility(View.GONE);

        }

    }


    /**
     * Replaces the response reference, then notifyDataSetChanged makes RecyclerView re-read
     * getItemCount and rebind every visible row.
     */
    public void upDateData(ComplainResponse complainResponse)
    {
        this.complainResponse=complainResponse;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The count comes from the current response's complaint list, which must not be null.
        return complainResponse.getComplain().size();
    }

    static class ComplainViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.TvComplainName)
        TextView TvComplainName;
        @BindView(R.id.Tv_ComplainDate)
        TextView TvComplainDate;
        @BindView(R.id.TvComaplainStatus)
        TextView TvComaplainStatus;
        @BindView(R.id.TvComaplainadminMsg)
        TextView TvComaplainadminMsg;
        @BindView(R.id.TvComplainDesc)
        TextView TvComplainDesc;
        @BindView(R.id.linComplain)
        LinearLayout linComplain;
        @BindView(R.id.iv_delete)
        ImageView iv_delete;

        @BindView(R.id.iv_edit)
        ImageView iv_edit;

        ComplainViewHolder(@NonNull View itemView) {
            super(itemView);
            // The returned Unbinder is not kept, so the fields stay bound for as long as the
            // holder exists.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The complaint id arrives in complainId and the complaint title in complainTitle.
     */
    public interface ComplainInterFace
    {
        /**
         * position is the row index captured when the row was bound.
         */
        void Click(String complainId, String complainTitle, int position, ComplainResponse.Complain complain);
    }
}
