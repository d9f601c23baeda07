/*
 * Connects MyFacilityFragment's list, empty message, progress bar and refresh layout to the
 * inflated layout by id. unbind clears those four fields and its own target, so a second unbind
 * throws.
 */
package com.Callavo.bms.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Callavo.bms.R;

public class MyFacilityFragment_ViewBinding implements Unbinder {
  private MyFacilityFragment target;

  @UiThread
  public MyFacilityFragment_ViewBinding(MyFacilityFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, and names the
    // field it was meant for.
    target.recy_Myfacility_list = Utils.findRequiredViewAsType(source, R.id.recy_Myfacility_list, "field 'recy_Myfacility_list'", RecyclerView.class);
    target.tv_no_Myfacility = Utils.findRequiredViewAsType(source, R.id.tv_no_Myfacility, "field 'tv_no_Myfacility'", TextView.class);
    target.ps_barem = Utils.findRequiredViewAsType(source, R.id.ps_barem, "field 'ps_barem'", ProgressBar.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFacilityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recy_Myfacility_list = null;
    target.tv_no_Myfacility = null;
    target.ps_barem = null;
    target.swipe = null;
  }
}
