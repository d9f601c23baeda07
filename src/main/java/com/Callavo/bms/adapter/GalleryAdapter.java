/*
 * Shows a grid of images from string paths and reports taps on the delete icon to a Clickdelete
 * listener. Tools.displayImage loads each path into the row's image view, and the adapter reads
 * the list passed at construction.
 */
package com.Callavo.bms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.Callavo.bms.R;
import com.Callavo.bms.utility.Tools;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.myHolder> {
    List<String>list;
    Context context;
     public GalleryAdapter(Context context,List<String>list){
         this.list = list;
         this.context = context;
    }
       /**
        * Set through setUpInterFace; it must be present before any delete icon is tapped.
        */
       Clickdelete clickdelete;
    public void setUpInterFace(Clickdelete clickdelete){
         this.clickdelete = clickdelete;
    }
    @Override
    public myHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_image, parent, false);
        return new myHolder(v);
    }

    @Override
    public void onBindViewHolder(myHolder holder, final int position) {
           Tools.displayImage(context,holder.image,list.get(position));
           holder.iv_delete.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   // Passes an empty string as the path along with the bind-time position, so only
                   // the position identifies the image; tapping the third image sends ("", 2).
                   clickdelete.click("",position);
               }
           });
    }

    @Override
    public int getItemCount() {
        // The count follows list, so after an entry is removed the adapter must be notified before
        // the tile disappears.
        return list.size();
    }

    class myHolder extends RecyclerView.ViewHolder{
        ImageView image,iv_delete;
        public myHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }
    public  interface Clickdelete{
        void click(String imagePath,int position);
    }
}
