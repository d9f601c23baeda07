/*
 * Assigns ContactUsFragment's three view fields, two layouts and a button, from the views with
 * matching ids, and nulls them on unbind. A missing or mistyped view fails the lookup with an
 * exception naming the field, and unbinding twice throws.
 */
package com.Callavo.bms.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Callavo.bms.R;

public class ContactUsFragment_ViewBinding implements Unbinder {
  private ContactUsFragment target;

  @UiThread
  public ContactUsFragment_ViewBinding(ContactUsFragment target, View source) {
    this.target = target;

    target.LinContact = Utils.findRequiredViewAsType(source, R.id.LinContact, "field 'LinContact'", LinearLayout.class);
    target.linContact1 = Utils.findRequiredViewAsType(source, R.id.linContact1, "field 'linContact1'", LinearLayout.class);
    target.btnClick = Utils.findRequiredViewAsType(source, R.id.BtnClick, "field 'btnClick'", Button.class);
  }

  @Override
  public void unbind() {
    ContactUsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.LinContact = null;
    target.linContact1 = null;
    target.btnClick = null;
  }
}
