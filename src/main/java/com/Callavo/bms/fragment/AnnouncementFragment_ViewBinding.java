/*
 * Looks up the web view, progress bar and refresh layout of an AnnouncementFragment in its
 * inflated layout, and nulls those fields again on unbind.
 */
package com.Callavo.bms.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Callavo.bms.R;

import im.delight.android.webview.AdvancedWebView;

public class AnnouncementFragment_ViewBinding implements Unbinder {
  private AnnouncementFragment target;

  @UiThread
  public AnnouncementFragment_ViewBinding(AnnouncementFragment target, View source) {
    this.target = target;

    target.NoticeWeb = Utils.findRequiredViewAsType(source, R.id.noticeWeb, "field 'NoticeWeb'", AdvancedWebView.class);
    // Field names differ from view ids here; for example, progressBar comes from R.id.Ps_bar. The
    // quoted text names the field if the view is missing.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.Ps_bar, "field 'progressBar'", ProgressBar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnnouncementFragment target = this.target;
    // The first unbind clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.NoticeWeb = null;
    target.progressBar = null;
    target.swipeRefreshLayout = null;
  }
}
