/*
 * Looks up seven views in the source view by resource id and stores them in the matching fields of
 * the given MyVehiclesFragment, then clears those fields on unbind. The constructor fills the
 * fields; unbind may run only once, because it clears the stored target and a second call throws
 * IllegalStateException.
 */
package com.Callavo.bms.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Callavo.bms.R;

public class MyVehiclesFragment_ViewBinding implements Unbinder {
  private MyVehiclesFragment target;

  /**
   * Each lookup uses ButterKnife's required-view helper, so a layout that lacks one of these ids,
   * or holds a different view type there, fails during binding instead of leaving a null field.
   */
  public MyVehiclesFragment_ViewBinding(MyVehiclesFragment target, View source) {
    this.target = target;

    target.tv_my_vehicles_count = Utils.findRequiredViewAsType(source, R.id.tv_my_vehicles_count, "field 'tv_my_vehicles_count'", TextView.class);
    target.tv_my_park_count = Utils.findRequiredViewAsType(source, R.id.tv_my_park_count, "field 'tv_my_park_count'", TextView.class);
    target.recy_my_vehicles_list = Utils.findRequiredViewAsType(source, R.id.recy_my_vehicles_list, "field 'recy_my_vehicles_list'", RecyclerView.class);
    target.recy_park_vehicles_list = Utils.findRequiredViewAsType(source, R.id.recy_park_vehicles_list, "field 'recy_park_vehicles_list'", RecyclerView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    target.root_linear = Utils.findRequiredViewAsType(source, R.id.root_linear, "field 'root_linear'", LinearLayout.class);
    target.ps_barem = Utils.findRequiredViewAsType(source, R.id.ps_barem, "field 'ps_barem'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    MyVehiclesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the fields, so a repeated unbind is caught by the null
    // check above.
    this.target = null;

    target.tv_my_vehicles_count = null;
    target.tv_my_park_count = null;
    target.recy_my_vehicles_list = null;
    target.recy_park_vehicles_list = null;
    target.tv_no_data = null;
    target.root_linear = null;
    target.ps_barem = null;
  }
}
