/*
 * Adapts one image URL to the gallery library's MediaLoader interface: loadMedia and loadThumbnail
 * both route to the same Glide request and differ only in the target view. Glide shows the
 * placeholder while loading and on error, and the library's SuccessCallback is called only when
 * the image is ready, never on failure.
 */
package com.Callavo.bms.utility;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.Callavo.bms.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.veinhorn.scrollgalleryview.loader.MediaLoader;

/**
 * Loads one gallery photo from its URL with Glide, for the gallery page and for its thumbnail.
 */
public class GlideImageLoader implements MediaLoader {

    /**
     * Set once in the constructor; every load made through this loader fetches the same URL.
     */
    private String url;

    public GlideImageLoader(String url) {
        this.url = url;
    }

    @Override
    public boolean isImage() {
        return true;
    }

    @Override
    public void loadMedia(Context context, ImageView imageView, SuccessCallback callback) {
        load(context, imageView, callback);
    }

    @Override
    public void loadThumbnail(Context context, ImageView thumbnailView, SuccessCallback callback) {
        load(context, thumbnailView, callback);
    }

    private void load(Context context, ImageView imageView, final SuccessCallback callback) {
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide go on to show the error drawable; the
                        // callback is not called, so the gallery gets no success signal for a
                        // failed load.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        callback.onSuccess();
                        // false lets Glide still set the drawable on the view after the callback
                        // has run.
                        return false;
                    }
                })
                .into(imageView);
    }
}
