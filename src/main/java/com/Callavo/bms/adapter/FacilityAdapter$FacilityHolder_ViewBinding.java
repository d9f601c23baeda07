/*
 * Connects a FacilityHolder's title and image fields to the views found in its row, and unbind
 * clears them again. Utils.findRequiredViewAsType throws when an id is missing or the view has
 * another type, and the quoted field name appears in that error.
 */
package com.Callavo.bms.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Callavo.bms.R;

public class FacilityAdapter$FacilityHolder_ViewBinding implements Unbinder {
  private FacilityAdapter.FacilityHolder target;

  public FacilityAdapter$FacilityHolder_ViewBinding(FacilityAdapter.FacilityHolder target,
      View source) {
    this.target = target;

    target.tv_facility_title = Utils.findRequiredViewAsType(source, R.id.tv_facility_title, "field 'tv_facility_title'", TextView.class);
    target.ImgFacility = Utils.findRequiredViewAsType(source, R.id.img_facility, "field 'ImgFacility'", ImageView.class);
  }

  @Override
  public void unbind() {
    FacilityAdapter.FacilityHolder target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_facility_title = null;
    target.ImgFacility = null;
  }
}
