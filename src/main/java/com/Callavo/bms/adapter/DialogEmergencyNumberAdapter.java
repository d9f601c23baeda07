/*
 * Shows DialogEmergencyNumberHelper entries as item_dialog_emergency_member rows with name, number
 * and relation, read straight from the helper's fields. Row taps and delete-icon taps both go to
 * one EmergencyClick callback set through setEgUpInterFace. click receives name, number, relation,
 * position and emerId; delete receives emerId and position. updateData swaps the list reference
 * and rebinds all rows.
 */
package com.Callavo.bms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Callavo.bms.R;
import com.Callavo.bms.helper.DialogEmergencyNumberHelper;

import java.util.List;

/**
 * Lists emergency contacts. rowClickEnabled gates row taps: when it is false a row tap does nothing, but the
 * delete icon still reports.
 */
public class DialogEmergencyNumberAdapter extends RecyclerView.Adapter<DialogEmergencyNumberAdapter.EmergencyNumberHolder> {
    /**
     * The caller's list is stored as given, so later changes to it show only after a notify call.
     */
    List<DialogEmergencyNumberHelper> listDialog;
    Context context;
    /**
     * The value is boxed and is unboxed in the row listener, so null here throws on the first row
     * tap.
     */
    Boolean rowClickEnabled;
    /**
     * Must be set before any delete tap, or before a row tap when row taps are enabled.
     */
    private EmergencyClick emergencyClick;

    public DialogEmergencyNumberAdapter(List<DialogEmergencyNumberHelper> listDialog, Context context, Boolean rowClickEnabled) {
        this.listDialog = listDialog;
        this.context = context;
        this.rowClickEnabled = rowClickEnabled;
    }

    public void setEgUpInterFace(EmergencyClick emergencyClick) {
        this.emergencyClick = emergencyClick;

    }
    public void updateData(List<DialogEmergencyNumberHelper> listDialog ){
        this.listDialog=listDialog;
        // Rebinding every row also renews the positions captured by the click listeners.
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public EmergencyNumberHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_emergency_member, parent, false);

        return new EmergencyNumberHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EmergencyNumberHolder holder, int position) {
        holder.emergencyname.setText(listDialog.get(position).emergencyName);
        holder.emergencynumber.setText(listDialog.get(position).emergencyNumber);
        holder.emergencyrelation.setText(listDialog.get(position).emergencyRelation);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only row taps are gated by rowClickEnabled.
                if (rowClickEnabled) {
                    // All four values are read from the list at tap time, using the position
                    // captured at bind time.
                    emergencyClick.click(listDialog.get(position).emergencyName, listDialog.get(position).emergencyNumber, listDialog.get(position).emergencyRelation, position,listDialog.get(position).emerId);
                }
            }

        });
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only reports the id and position. The adapter itself does not remove the entry
                // from listDialog.
                emergencyClick.delete(listDialog.get(position).emerId,position);


            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the list currently held, so it changes only after updateData or a
        // change to the shared list.
        return listDialog.size();
    }

    public interface EmergencyClick {
        void click(String emergencyName, String emergencyNumber, String emergencyRelation, int position, String emerId);
        void delete(String emerid,int pos);
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter.
     */
    class EmergencyNumberHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textview_emergencyname)
        TextView emergencyname;
        @BindView(R.id.textview_emergencynumber)
        TextView emergencynumber;
        @BindView(R.id.textview_emegencyrelation)
        TextView emergencyrelation;
        @BindView(R.id.iv_delete)
        ImageView iv_delete;


        EmergencyNumberHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
