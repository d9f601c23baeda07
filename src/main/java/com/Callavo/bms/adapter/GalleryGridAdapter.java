/*
 * Package-private adapter that fills a staggered grid with gallery photos and reports the tapped
 * photo and its position to a GalleryItem listener. Each tile loads its photo through
 * Tools.displayImage, and the click handler is attached to lyt_parent rather than to the image.
 */
package com.Callavo.bms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.Callavo.bms.R;
import com.Callavo.bms.networkResponce.GalleryResponce;
import com.Callavo.bms.utility.Tools;

import java.util.List;

class GalleryGridAdapter extends RecyclerView.Adapter<GalleryGridAdapter.OriginalViewHolder> {
    Context context;
    List<GalleryResponce.Gallery> items;
    GalleryItem galleryItem;

    public void setUpInterface(GalleryItem galleryItem){
        this.galleryItem = galleryItem;
    }
    GalleryGridAdapter(List<GalleryResponce.Gallery> items, Context context) {
        this.items = items;
        this.context = context;
    }
    @Override
    public OriginalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_image_sectioned, parent, false);
        return new OriginalViewHolder(v);
    }

    @Override
    public void onBindViewHolder(OriginalViewHolder holder, final int position) {
        // The cast assumes the RecyclerView uses a StaggeredGridLayoutManager; with any other
        // layout manager it throws ClassCastException here.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        // Turning full span off keeps each photo tile within a single column of the staggered grid
        // instead of stretching it across all columns.
        layoutParams.setFullSpan(false);
        Tools.displayImage(context,holder.image,items.get(position).getGalleryPhoto());
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the same photo value the tile displays, together with the position
                // captured at bind time.
                galleryItem.click(items.get(position).getGalleryPhoto(),position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class OriginalViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        View lyt_parent;
        OriginalViewHolder(View v) {
            super(v);
            image = (ImageView) v.findViewById(R.id.image);
            // lyt_parent is looked up as a plain View, so a view of any type with that id can
            // serve as the tap target.
            lyt_parent = v.findViewById(R.id.lyt_parent);
        }
    }
    public interface GalleryItem{
        void click(String item,int position);
    }
}
