/*
 * Lists home menu entries, each row showing an image loaded through Tools.displayImageOriginal and
 * the entry's title. ButterKnife binds the row views inside the holder. A tap plays a bounce
 * animation on the row and then reports the entry's title and position to the MenuClickInterFace
 * set through setUpListner.
 */
package com.Callavo.bms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Callavo.bms.R;
import com.Callavo.bms.helper.MenuHelper;
import com.Callavo.bms.utility.Tools;

import java.util.List;

public class HomeMenuAdapter extends RecyclerView.Adapter<HomeMenuAdapter.MyMenuHolder> {
    List<MenuHelper> list;
    Context ctx;
    MenuClickInterFace menuClickInterFace;

    /**
     * Loaded once in the constructor and shared by every row, so all taps reuse the same bounce
     * animation object.
     */
    final Animation myAnim;

    public HomeMenuAdapter(Context ctx, List<MenuHelper> list) {
        this.ctx = ctx;
        this.list = list;
        myAnim = AnimationUtils.loadAnimation(ctx, R.anim.bounce);
    }


    /**
     * Must be called before any row is tapped; with no listener set, the click throws
     * NullPointerException right after the animation starts.
     */
    public void setUpListner(MenuClickInterFace menuClickInterFace) {
        this.menuClickInterFace = menuClickInterFace;
    }

    @Override
    public MyMenuHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_menu, viewGroup, false);
        return new MyMenuHolder(view);
    }

    @Override
    public void onBindViewHolder(MyMenuHolder holder, int position) {
        Tools.displayImageOriginal(ctx, holder.iv_menu, list.get(position).img);
        holder.tv_menu_name.setText(list.get(position).menuTitle);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.itemView.startAnimation(myAnim);
                // The title and position are read from list at the position this row was bound
                // with, e.g. tapping the second entry reports that entry's title with pos 1.
                menuClickInterFace.clickMenu(list.get(position).menuTitle, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public interface MenuClickInterFace {
        void clickMenu(String menu, int pos);
    }


    class MyMenuHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_menu)
        ImageView iv_menu;
        @BindView(R.id.tv_menu_name)
        TextView tv_menu_name;

        public MyMenuHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
