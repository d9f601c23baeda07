/*
 * Feeds a ViewPager with one image page per slider entry in a SliderResponce. Each page inflates
 * custom_layout, loads the entry's image name into its ImageView through Tools.displayImage, and
 * is added to the pager. The inflated view itself is the page key, so isViewFromObject compares by
 * identity and destroyItem removes that same view.
 */
package com.Callavo.bms.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.Callavo.bms.R;
import com.Callavo.bms.networkResponce.SliderResponce;
import com.Callavo.bms.utility.Tools;

public class ViewPagerAdapter extends PagerAdapter {
    private static final String TAG = "ViewPagerAdapter";
    private Context context;
    private LayoutInflater layoutInflater;
    private SliderResponce sliderResponce;

    public ViewPagerAdapter(Context context,  SliderResponce sliderResponce)
    {
        this.context=context;
        this.sliderResponce=sliderResponce;
    }
    @Override
    public int getCount() {
        // The page count follows the current size of the slider list inside the stored response.
        return sliderResponce.getSlider().size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view=layoutInflater.inflate(R.layout.custom_layout,null);
        ImageView imageView=view.findViewById(R.id.imageView);
        Log.e(TAG, "instantiateItem: "+sliderResponce.getSlider().get(position).getSliderImageName() );
        Tools.displayImage(context, imageView, sliderResponce.getSlider().get(position).getSliderImageName());
        ViewPager viewPager=(ViewPager)container;
        // Adding the view at index 0 and then returning it makes the view both the pager's child
        // and the key that the pager later passes back to destroyItem.
        viewPager.addView(view,0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ViewPager viewPager=(ViewPager)container;
        View view=(View)object;
        viewPager.removeView(view);
    }
}
