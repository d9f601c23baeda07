/*
 * Fills the four view fields of a MyVehiclesHolder from its row view and clears them again. The
 * constructor looks up each id in the source view and casts it to the field's type. Unbind sets
 * those fields and the stored target to null, so it can run only once per binding.
 */
package com.Callavo.bms.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Callavo.bms.R;

public class VehicleslistAdapter$MyVehiclesHolder_ViewBinding implements Unbinder {
  private VehicleslistAdapter.MyVehiclesHolder target;

  public VehicleslistAdapter$MyVehiclesHolder_ViewBinding(VehicleslistAdapter.MyVehiclesHolder target,
      View source) {
    this.target = target;

    target.tv_wing = Utils.findRequiredViewAsType(source, R.id.tv_wing, "field 'tv_wing'", TextView.class);
    target.tv_reci_name = Utils.findRequiredViewAsType(source, R.id.tv_reci_name, "field 'tv_reci_name'", TextView.class);
    target.iv_call = Utils.findRequiredViewAsType(source, R.id.iv_call, "field 'iv_call'", ImageView.class);
    target.recy_vehicel_no = Utils.findRequiredViewAsType(source, R.id.recy_vehicel_no, "field 'recy_vehicel_no'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VehicleslistAdapter.MyVehiclesHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing the holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_wing = null;
    target.tv_reci_name = null;
    target.iv_call = null;
    target.recy_vehicel_no = null;
  }
}
