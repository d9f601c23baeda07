/*
 * Stand-in for the ScrollGalleryView library (com.veinhorn.scrollgalleryview, not served by any
 * registry here). Only the members that the app calls.
 */
package com.veinhorn.scrollgalleryview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/** A horizontal pager with one image page per MediaInfo, in list order. */
public class ScrollGalleryView extends LinearLayout {

    public interface OnImageClickListener {
        void onClick(int position);
    }

    private final List<MediaInfo> mediaInfos = new ArrayList<>();
    private final List<OnImageClickListener> imageClickListeners = new ArrayList<>();
    private final ViewPager viewPager;
    private int thumbnailSize;
    private boolean zoom;
    private boolean hiddenThumbnails;

    public ScrollGalleryView(Context context) {
        this(context, null);
    }

    public ScrollGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mediaInfos.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (OnImageClickListener l : imageClickListeners) l.onClick(position);
                    }
                });
                container.addView(imageView);
                mediaInfos.get(position).getLoader().loadMedia(container.getContext(), imageView, new com.veinhorn.scrollgalleryview.loader.MediaLoader.SuccessCallback() {
                    @Override
                    public void onSuccess() {
                    }
                });
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    public ScrollGalleryView setThumbnailSize(int thumbnailSize) {
        this.thumbnailSize = thumbnailSize;
        return this;
    }

    public ScrollGalleryView setZoom(boolean zoom) {
        this.zoom = zoom;
        return this;
    }

    public ScrollGalleryView withHiddenThumbnails(boolean hiddenThumbnails) {
        this.hiddenThumbnails = hiddenThumbnails;
        return this;
    }

    public ScrollGalleryView addOnImageClickListener(OnImageClickListener listener) {
        imageClickListeners.add(listener);
        return this;
    }

    public ScrollGalleryView setFragmentManager(FragmentManager fragmentManager) {
        return this;
    }

    public ScrollGalleryView addMedia(List<MediaInfo> infos) {
        mediaInfos.addAll(infos);
        viewPager.getAdapter().notifyDataSetChanged();
        return this;
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }
}
