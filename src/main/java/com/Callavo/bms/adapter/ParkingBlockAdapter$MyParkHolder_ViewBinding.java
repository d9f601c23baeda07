/*
 * Binds the parking text view of a parking row holder and sets it to null on unbind.
 */
package com.Callavo.bms.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Callavo.bms.R;

public class ParkingBlockAdapter$MyParkHolder_ViewBinding implements Unbinder {
  private ParkingBlockAdapter.MyParkHolder target;

  @UiThread
  public ParkingBlockAdapter$MyParkHolder_ViewBinding(ParkingBlockAdapter.MyParkHolder target,
      View source) {
    this.target = target;

    // Fails with the field name if tv_park_no is missing from the row layout or is not a TextView.
    target.tv_park_no = Utils.findRequiredViewAsType(source, R.id.tv_park_no, "field 'tv_park_no'", TextView.class);
  }

  @Override
  public void unbind() {
    ParkingBlockAdapter.MyParkHolder target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_park_no = null;
  }
}
