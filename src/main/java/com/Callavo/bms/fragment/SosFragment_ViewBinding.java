/*
 * Binds SosFragment's spinner, message field and two buttons by resource id, and clears them in
 * unbind. Each lookup throws, naming the field, if the view is missing or of another type. A
 * second unbind throws instead of clearing twice.
 */
package com.Callavo.bms.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Callavo.bms.R;

public class SosFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null here marks bindings already cleared.
   */
  private SosFragment target;

  @UiThread
  public SosFragment_ViewBinding(SosFragment target, View source) {
    this.target = target;

    target.spnAnnouncements = Utils.findRequiredViewAsType(source, R.id.spn_announcements, "field 'spnAnnouncements'", Spinner.class);
    target.et_gaurd_msg = Utils.findRequiredViewAsType(source, R.id.et_gaurd_msg, "field 'et_gaurd_msg'", EditText.class);
    target.btn_send_gaurd = Utils.findRequiredViewAsType(source, R.id.btn_send_gaurd, "field 'btn_send_gaurd'", Button.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btnSend, "field 'btnSend'", Button.class);
  }

  @Override
  public void unbind() {
    SosFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spnAnnouncements = null;
    target.et_gaurd_msg = null;
    target.btn_send_gaurd = null;
    target.btnSend = null;
  }
}
