/*
 * Groups UI helpers around the main thread. showLoading, stopLoading and toast hand their work to
 * runOnMain, which runs it at once on the main thread or posts it to the main looper otherwise, so
 * they may be called from background callbacks. Each Tools instance owns at most one loading
 * Dialog for its Context, so showLoading and stopLoading must use the same instance. The image
 * helpers wrap Glide with fixed placeholders and treat an empty or null URL as no image.
 */
package com.Callavo.bms.utility;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.Callavo.bms.R;
import com.bumptech.glide.Glide;

/**
 * Screen helpers: the loading dialog of one screen, styled toasts, image loading and logging.
 */
public class Tools {

    /**
     * Static, so every instance posts to one handler on the main looper.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Context context;
    /**
     * Created lazily on first show and reused; read and written only inside runnables that run on
     * the main thread.
     */
    private Dialog loadingDialog;

    public Tools(Context context) {
        this.context = context;
    }

    /**
     * Shows a modal spinner over the screen; a second call while it shows does nothing.
     */
    public void showLoading() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Showing a dialog over a finishing Activity can fail with a window error, so the
                // spinner is skipped there.
                if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
                    return;
                }
                if (loadingDialog == null) {
                    loadingDialog = new Dialog(context);
                    loadingDialog.setContentView(new ProgressBar(context));
                    loadingDialog.setCancelable(false);
                    if (loadingDialog.getWindow() != null) {
                        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }
                }
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }
        });
    }

    /**
     * Hides the spinner; may be called from any thread, more than once, or without a showLoading.
     */
    public void stopLoading() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    try {
                        loadingDialog.dismiss();
                    } catch (IllegalArgumentException e) {
                        // the screen's window is already gone
                    }
                }
            }
        });
    }

    /**
     * Shows msg in a toast coloured by type: 0 or 1 error, 2 success, 3 and others information.
     */
    public static void toast(final Context context, final String msg, final int type) {
        if (context == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                int color;
                if (type == 0 || type == 1) {
                    color = R.color.toast_error;
                } else if (type == 2) {
                    color = R.color.toast_success;
                } else {
                    color = R.color.toast_info;
                }
                String text = msg == null ? "" : msg;
                // Success toasts are short and every other type is long. Example: toast(ctx,
                // "Saved", 2) gives a short toast on toast_success, while type 5 falls through to
                // toast_info and a long toast.
                Toast toast = Toast.makeText(context, text, type == 2 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
                TextView view = new TextView(context);
                view.setText(text);
                view.setTextColor(Color.WHITE);
                view.setGravity(Gravity.CENTER);
                // 12dp converted to pixels: at density 2.0 this gives 24 pixels per side, and the
                // cast truncates, so density 1.33 gives 15.
                int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
                view.setPadding(padding, padding, padding, padding);
                view.setBackgroundColor(ContextCompat.getColor(context, color));
                toast.setView(view);
                toast.show();
            }
        });
    }

    public static void displayImage(Context context, ImageView imageView, String url) {
        Glide.with(context)
                .load(TextUtils.isEmpty(url) ? null : url)
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .fallback(R.drawable.placeholder)
                .into(imageView);
    }

    /**
     * Loads url as a plain bitmap, so the view always holds a BitmapDrawable (the profile save
     * reads it back as one), the placeholder included.
     */
    public static void displayImageURL(Context context, ImageView imageView, String url) {
        Glide.with(context)
                .asBitmap()
                .load(TextUtils.isEmpty(url) ? null : url)
                .placeholder(R.drawable.ic_user)
                .error(R.drawable.ic_user)
                .fallback(R.drawable.ic_user)
                .into(imageView);
    }

    public static void displayImageRoundUrl(Context context, ImageView imageView, String url) {
        Glide.with(context)
                .load(TextUtils.isEmpty(url) ? null : url)
                .circleCrop()
                .placeholder(R.drawable.ic_user)
                .error(R.drawable.ic_user)
                .fallback(R.drawable.ic_user)
                .into(imageView);
    }

    public static void displayImageOriginal(Context context, ImageView imageView, int drawableRes) {
        // Sets the resource directly without Glide, so there is no placeholder and no asynchronous
        // load.
        imageView.setImageResource(drawableRes);
    }

    public static void log(String tag, String msg) {
        // Concatenating with "" turns a null msg into the text "null" instead of passing null to
        // Log.d.
        Log.d(tag, "" + msg);
    }

    public static void setSystemBarColor(Activity activity) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
    }

    /**
     * On the main thread the runnable runs before the caller continues; from any other thread it
     * is only queued, so the dialog or toast appears later and the caller does not wait for it.
     */
    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
