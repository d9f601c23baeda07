/*
 * Binds the single vehicle number TextView of a vehicle row holder and clears it on unbind.
 */
package com.Callavo.bms.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Callavo.bms.R;

public class OtherVehiclesNoAdapter$MyNoVehicleHolder_ViewBinding implements Unbinder {
  private OtherVehiclesNoAdapter.MyNoVehicleHolder target;

  @UiThread
  public OtherVehiclesNoAdapter$MyNoVehicleHolder_ViewBinding(
      OtherVehiclesNoAdapter.MyNoVehicleHolder target, View source) {
    this.target = target;

    // Throws, naming tv_vehi_no, if the row layout has no view with this id or that view is not a
    // TextView.
    target.tv_vehi_no = Utils.findRequiredViewAsType(source, R.id.tv_vehi_no, "field 'tv_vehi_no'", TextView.class);
  }

  @Override
  public void unbind() {
    OtherVehiclesNoAdapter.MyNoVehicleHolder target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_vehi_no = null;
  }
}
