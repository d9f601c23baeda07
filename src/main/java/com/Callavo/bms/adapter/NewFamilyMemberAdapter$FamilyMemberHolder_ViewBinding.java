/*
 * Connects the five view fields of a family member row holder to their views by id, and clears
 * them again on unbind.
 */
package com.Callavo.bms.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Callavo.bms.R;

public class NewFamilyMemberAdapter$FamilyMemberHolder_ViewBinding implements Unbinder {
  private NewFamilyMemberAdapter.FamilyMemberHolder target;

  @UiThread
  public NewFamilyMemberAdapter$FamilyMemberHolder_ViewBinding(
      NewFamilyMemberAdapter.FamilyMemberHolder target, View source) {
    this.target = target;

    // Each lookup checks both the id and the view class. If the row layout lacks the id, or the
    // view is of another type, it fails with the quoted field name in its message.
    target.membername = Utils.findRequiredViewAsType(source, R.id.textview_membername, "field 'membername'", TextView.class);
    target.memberage = Utils.findRequiredViewAsType(source, R.id.textview_memberage, "field 'memberage'", TextView.class);
    target.memberrelation = Utils.findRequiredViewAsType(source, R.id.textview_relation, "field 'memberrelation'", TextView.class);
    target.iv_remove = Utils.findRequiredViewAsType(source, R.id.iv_remove, "field 'iv_remove'", ImageView.class);
    target.memberPhone = Utils.findRequiredViewAsType(source, R.id.textview_memberPhone, "field 'memberPhone'", TextView.class);
  }

  @Override
  public void unbind() {
    NewFamilyMemberAdapter.FamilyMemberHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding may be unbound at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.membername = null;
    target.memberage = null;
    target.memberrelation = null;
    target.iv_remove = null;
    target.memberPhone = null;
  }
}
