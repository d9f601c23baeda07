package com.Callavo.bms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Callavo.bms.R;
import com.Callavo.bms.networkResponce.MemberResponce;

/**
 * Lists the blocks of a MemberResponce as selectable wings. Highlighting is left to the click
 * callback, which receives the holder so it can call changeView or resetView.
 */
public class WingSelectAdapter extends RecyclerView.Adapter<WingSelectAdapter.ViewHolder> {

    private MemberResponce memberResponce;
    private RecyclerView parentRecycler;
    private Context ctx;


    // Callback for a selected wing
    public interface WingSelectInterface {

        void click(String id, int pos, ViewHolder holder);
    }

    private WingSelectInterface wingSelectInterface;

    public void setUpInterface(WingSelectInterface wingSelectInterface) {
        this.wingSelectInterface = wingSelectInterface;
    }

    public WingSelectAdapter(MemberResponce memberResponce, Context ctx) {
        this.memberResponce = memberResponce;
        this.ctx = ctx;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        parentRecycler = recyclerView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wings, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Every bind resets the row to the grey background and text so a recycled holder does not
        // keep a highlight from another row.
        holder.root_view.setBackgroundColor(ContextCompat.getColor(ctx, R.color.grey_20));
        holder.tv_wing.setTextColor(ContextCompat.getColor(ctx, R.color.grey_60));
        // Appending "" turns a null block name into the text "null" rather than passing null to
        // setText.
        holder.tv_wing.setText(memberResponce.getBlock().get(position).getBlockName() + "");


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // setUpInterface must be called before the first click, or this call throws
                // NullPointerException.
                wingSelectInterface.click(memberResponce.getBlock().get(position).getBlockId(), position, holder);
            }
        });
    }


    @Override
    public int getItemCount() {
        // getBlock() must not be null. An empty list shows no rows.
        return memberResponce.getBlock().size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_wing)
        TextView tv_wing;

        @BindView(R.id.root_view)
        RelativeLayout root_view;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Selected style: primary background with white text. resetView restores the grey
         * unselected style.
         */
        public void changeView() {

            root_view.setBackgroundColor(ContextCompat.getColor(ctx, R.color.colorPrimary));
            tv_wing.setTextColor(ContextCompat.getColor(ctx, R.color.white));

        }

        public void resetView() {

            root_view.setBackgroundColor(ContextCompat.getColor(ctx, R.color.grey_20));
            tv_wing.setTextColor(ContextCompat.getColor(ctx, R.color.grey_60));
        }

        public int getPositionView() {

            return getPosition();
        }
    }
}
