/*
 * Binds only EmergencyNumberFragment's no-data TextView and ProgressBar when ButterKnife.bind
 * runs, and nulls those two in unbind.
 */
package com.Callavo.bms.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Callavo.bms.R;

public class EmergencyNumberFragment_ViewBinding implements Unbinder {
  private EmergencyNumberFragment target;

  public EmergencyNumberFragment_ViewBinding(EmergencyNumberFragment target, View source) {
    this.target = target;

    // Throws if either id is missing from the layout or has another view type.
    target.NoData = Utils.findRequiredViewAsType(source, R.id.txtxNoData, "field 'NoData'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.ps_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmergencyNumberFragment target = this.target;
    // A second unbind throws, since target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.NoData = null;
    target.progressBar = null;
  }
}
