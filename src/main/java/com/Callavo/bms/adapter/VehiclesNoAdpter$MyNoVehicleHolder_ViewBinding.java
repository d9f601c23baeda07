/*
 * Links the holder's tv_vehi_no field to the R.id.tv_vehi_no view in the row, failing through
 * findRequiredViewAsType if that view is missing or of another type; unbind clears the field.
 */
package com.Callavo.bms.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Callavo.bms.R;

public class VehiclesNoAdpter$MyNoVehicleHolder_ViewBinding implements Unbinder {
  private VehiclesNoAdpter.MyNoVehicleHolder target;

  public VehiclesNoAdpter$MyNoVehicleHolder_ViewBinding(VehiclesNoAdpter.MyNoVehicleHolder target,
      View source) {
    this.target = target;

    target.tv_vehi_no = Utils.findRequiredViewAsType(source, R.id.tv_vehi_no, "field 'tv_vehi_no'", TextView.class);
  }

  @Override
  public void unbind() {
    VehiclesNoAdpter.MyNoVehicleHolder target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_vehi_no = null;
  }
}
