/*
 * Stand-in for the ScrollGalleryView library (com.veinhorn.scrollgalleryview, not served by any
 * registry here). Only the members that the app calls.
 */
package com.veinhorn.scrollgalleryview.loader;

import android.content.Context;
import android.widget.ImageView;

/** Loads one media item into an image view, for the page and for its thumbnail. */
public interface MediaLoader {
    boolean isImage();

    void loadMedia(Context context, ImageView imageView, SuccessCallback callback);

    void loadThumbnail(Context context, ImageView thumbnailView, SuccessCallback callback);

    interface SuccessCallback {
        void onSuccess();
    }
}
