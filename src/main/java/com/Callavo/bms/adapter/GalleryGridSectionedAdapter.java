/*
 * Shows one row per gallery event with the event's title and the number of gallery entries it
 * holds. A tap opens GalleryViewActivity with the whole event serialized under the "gallery" key.
 * A long press hands the full list and the row's position to the registered OnItemClickListener.
 * The adapter keeps the event list by reference, and updateData swaps it and redraws every row.
 */
package com.Callavo.bms.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Callavo.bms.R;
import com.Callavo.bms.activity.GalleryViewActivity;
import com.Callavo.bms.networkResponce.GalleryResponce;

import java.util.List;

public class GalleryGridSectionedAdapter extends RecyclerView.Adapter<GalleryGridSectionedAdapter.SectionViewHolder> {
    private List<GalleryResponce.Event> items;
    private Context ctx;
    private OnItemClickListener mOnItemClickListener;


    public GalleryGridSectionedAdapter(Context context, List<GalleryResponce.Event> items) {
        this.items = items;
        this.ctx = context;
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so every row rebinds from the
     * new list; passing null makes getItemCount throw NullPointerException.
     */
    public void updateData(List<GalleryResponce.Event> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_section, parent, false);
        return new SectionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SectionViewHolder holder, final int position) {
        holder.title_section.setText(items.get(position).getEventTitle());
        // The count is the size of the event's gallery list as text, e.g. an event holding 12
        // entries shows "12".
        holder.tv_count.setText(items.get(position).getGallery().size() + "");

        // setOnItemClickListener must be called before the first long press; with no listener set,
        // the long press throws NullPointerException.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                mOnItemClickListener.onDownloadClick(items, position);
                return true;
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // GalleryResponce.Event implements Serializable, so the event itself goes into the
                // bundle.
                bundle.putSerializable("gallery", items.get(position));

                Intent i = new Intent(ctx, GalleryViewActivity.class);
                i.putExtras(bundle);
                ctx.startActivity(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class SectionViewHolder extends RecyclerView.ViewHolder {
        TextView title_section, tv_count;
        RecyclerView recyclerView;

        SectionViewHolder(View view) {
            super(view);
            title_section = view.findViewById(R.id.title_section);
            tv_count = view.findViewById(R.id.tv_count);
        }
    }

    /**
     * Callbacks for row events; in this adapter only onDownloadClick is invoked, on long press,
     * and it receives the whole event list plus the pressed row's position.
     */
    public interface OnItemClickListener {
        void onItemClick(String category, int pos);

        void onDownloadClick(List<GalleryResponce.Event> event, int pos);
    }


}
