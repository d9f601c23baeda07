/*
 * Binds ComplainFragment's five view fields to the views of its layout by id, and clears them on
 * unbind. findRequiredViewAsType throws, naming the field, if a view is absent or of the wrong
 * type. After unbind the fields are null, so the fragment must not touch its views.
 */
package com.Callavo.bms.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Callavo.bms.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ComplainFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run.
   */
  private ComplainFragment target;

  @UiThread
  public ComplainFragment_ViewBinding(ComplainFragment target, View source) {
    this.target = target;

    target.ReComplains = Utils.findRequiredViewAsType(source, R.id.Re_Complains, "field 'ReComplains'", RecyclerView.class);
    target.fabAdd = Utils.findRequiredViewAsType(source, R.id.FabAdd, "field 'fabAdd'", FloatingActionButton.class);
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.pullToRefresh, "field 'pullToRefresh'", SwipeRefreshLayout.class);
    target.ps_bar = Utils.findRequiredViewAsType(source, R.id.ps_bar, "field 'ps_bar'", ProgressBar.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
  }

  @Override
  public void unbind() {
    ComplainFragment target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ReComplains = null;
    target.fabAdd = null;
    target.pullToRefresh = null;
    target.ps_bar = null;
    target.tv_no_data = null;
  }
}
