/*
 * Looks up the wing picker, search field, content layout and vehicle list in the source view and
 * stores them in the matching OtherVehiclesFragment fields, then clears them on unbind. The
 * fragment's onCreateView must bind before it touches any of these fields.
 */
package com.Callavo.bms.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Callavo.bms.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class OtherVehiclesFragment_ViewBinding implements Unbinder {
  private OtherVehiclesFragment target;

  /**
   * Each required lookup fails during binding if an id is missing or the view has another type, so
   * the fragment never sees a null field here.
   */
  public OtherVehiclesFragment_ViewBinding(OtherVehiclesFragment target, View source) {
    this.target = target;

    target.wingPicker = Utils.findRequiredViewAsType(source, R.id.wing_picker, "field 'wingPicker'", DiscreteScrollView.class);
    target.editTextVehicleSearch = Utils.findRequiredViewAsType(source, R.id.editTextVehicleSearch, "field 'editTextVehicleSearch'", EditText.class);
    target.lin_root_vehicles = Utils.findRequiredViewAsType(source, R.id.lin_root_vehicles, "field 'lin_root_vehicles'", LinearLayout.class);
    target.recy_vehicles_owner = Utils.findRequiredViewAsType(source, R.id.recy_vehicles_owner, "field 'recy_vehicles_owner'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OtherVehiclesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first makes a second unbind throw at the check above instead of
    // running again.
    this.target = null;

    target.wingPicker = null;
    target.editTextVehicleSearch = null;
    target.lin_root_vehicles = null;
    target.recy_vehicles_owner = null;
  }
}
