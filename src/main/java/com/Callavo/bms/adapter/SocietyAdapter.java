/*
 * Shows societies from a SocietyResponce, with name and address per row, and highlights one row.
 * The highlighted index is held in pos: update(position) sets it and redraws, and the row whose
 * position equals pos gets a green background while all others get white. A row tap paints that
 * row green at once and reports the society id, name and position to the SocietyInterface set
 * through setUpInterface. Update swaps in a new response.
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Callavo.bms.R;
import com.Callavo.bms.networkResponce.SocietyResponce;

public class SocietyAdapter extends RecyclerView.Adapter<SocietyAdapter.MySocietyHolder> {

    /**
     * -1 matches no row index, so no row is highlighted until update is called.
     */
    int pos = -1;
    private SocietyInterface societyInterface;
    private SocietyResponce societyResponce;
    private Context ctx;

    public SocietyAdapter(Context ctx, SocietyResponce societyResponce) {
        this.ctx=ctx;
        this.societyResponce = societyResponce;
    }

    /**
     * Example: update(2) sets pos to 2, and after the redraw only the third row is green.
     */
    public void update(int position)
    {
        this.pos=position;
        notifyDataSetChanged();
    }

    public void setUpInterface(SocietyInterface societyInterface){
        this.societyInterface=societyInterface;
    }

    @NonNull
    @Override
    public MySocietyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_society,parent,false);
        return new MySocietyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MySocietyHolder holder, int position) {

        holder.tv_society_title.setText(societyResponce.getSociety().get(position).getSocietyName());
        holder.tv_society_address.setText(societyResponce.getSociety().get(position).getSocietyAddress());
        // Each bind sets the colour in both branches, because a recycled holder otherwise keeps
        // the colour from its previous row.
        if(pos==position){
            holder.lin_root.setBackgroundColor(ContextCompat.getColor(ctx,R.color.green_300));
        }
        else {
            holder.lin_root.setBackgroundColor(ContextCompat.getColor(ctx,R.color.white));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // The tap does not change pos, so a later rebind colours this row by pos again.
                // The green set on the next line applies to this holder right away.
                notifyDataSetChanged();
                holder.lin_root.setBackgroundColor(ContextCompat.getColor(ctx,R.color.green_300));
                societyInterface.click(societyResponce.getSociety().get(position).getSocietyId(),
                        societyResponce.getSociety().get(position).getSocietyName(),position);
            }
        });
    }


    /**
     * Replaces the response but keeps pos, so the highlight stays on the same index in the new
     * data.
     */
    public void Update(SocietyResponce societyResponce) {
        this.societyResponce = societyResponce;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The society list must be non-null for the count.
        return societyResponce.getSociety().size();
    }

    class MySocietyHolder extends  RecyclerView.ViewHolder{
        @BindView(R.id.iv_society_logo)ImageView iv_society_logo;
        @BindView(R.id.tv_society_title) TextView tv_society_title;
        @BindView(R.id.tv_society_address) TextView tv_society_address;
        @BindView(R.id.lin_root) LinearLayout lin_root;
        MySocietyHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }


    /**
     * Receives the society id, name and row position of a tapped row.
     */
    public interface SocietyInterface {
        void click(String id,String name,int position);
    }
}
