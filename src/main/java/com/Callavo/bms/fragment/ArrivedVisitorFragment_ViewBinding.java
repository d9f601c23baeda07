/*
 * Binds the four views of ArrivedVisitorFragment from a root view and clears them again. The
 * constructor fills the fields and unbind sets them back to null.
 */
package com.Callavo.bms.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Callavo.bms.R;

public class ArrivedVisitorFragment_ViewBinding implements Unbinder {
  private ArrivedVisitorFragment target;

  /**
   * Each view is found by id and cast to its class. If a view is missing, the error names the
   * field given in the string.
   */
  public ArrivedVisitorFragment_ViewBinding(ArrivedVisitorFragment target, View source) {
    this.target = target;

    target.ps_bar = Utils.findRequiredViewAsType(source, R.id.ps_bar, "field 'ps_bar'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recy_arrived_list, "field 'recyclerView'", RecyclerView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ArrivedVisitorFragment target = this.target;
    // Fails if unbind is called a second time, because the first call has already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ps_bar = null;
    target.recyclerView = null;
    target.tv_no_data = null;
    target.swipe = null;
  }
}
