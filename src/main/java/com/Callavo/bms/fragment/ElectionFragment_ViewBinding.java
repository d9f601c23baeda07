/*
 * Assigns ElectionFragment's RecyclerView, ProgressBar, no-data TextView and SwipeRefreshLayout
 * from the layout when ButterKnife.bind runs in onCreateView, and nulls all four in unbind.
 */
package com.Callavo.bms.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Callavo.bms.R;

public class ElectionFragment_ViewBinding implements Unbinder {
  private ElectionFragment target;

  public ElectionFragment_ViewBinding(ElectionFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or has another view type, so a mismatched layout
    // fails during onCreateView.
    target.ReVoting = Utils.findRequiredViewAsType(source, R.id.Re_Election, "field 'ReVoting'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.Nodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'Nodata'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElectionFragment target = this.target;
    // Since target is cleared before the fields are nulled, calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ReVoting = null;
    target.progressBar = null;
    target.Nodata = null;
    target.swipeRefreshLayout = null;
  }
}
