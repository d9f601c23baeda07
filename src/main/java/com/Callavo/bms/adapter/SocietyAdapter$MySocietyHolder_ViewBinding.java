/*
 * Connects the logo, title, address and root layout views of a society row holder to their fields,
 * and sets all four to null on unbind.
 */
package com.Callavo.bms.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Callavo.bms.R;

public class SocietyAdapter$MySocietyHolder_ViewBinding implements Unbinder {
  private SocietyAdapter.MySocietyHolder target;

  @UiThread
  public SocietyAdapter$MySocietyHolder_ViewBinding(SocietyAdapter.MySocietyHolder target,
      View source) {
    this.target = target;

    // Each lookup checks both the id and the view class. It fails with the quoted field name if
    // either does not match the row layout.
    target.iv_society_logo = Utils.findRequiredViewAsType(source, R.id.iv_society_logo, "field 'iv_society_logo'", ImageView.class);
    target.tv_society_title = Utils.findRequiredViewAsType(source, R.id.tv_society_title, "field 'tv_society_title'", TextView.class);
    target.tv_society_address = Utils.findRequiredViewAsType(source, R.id.tv_society_address, "field 'tv_society_address'", TextView.class);
    // lin_root must be a LinearLayout, because the adapter sets the row background colour on it.
    target.lin_root = Utils.findRequiredViewAsType(source, R.id.lin_root, "field 'lin_root'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SocietyAdapter.MySocietyHolder target = this.target;
    // A repeated unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_society_logo = null;
    target.tv_society_title = null;
    target.tv_society_address = null;
    target.lin_root = null;
  }
}
