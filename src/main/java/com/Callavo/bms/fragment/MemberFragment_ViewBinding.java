/*
 * Connects MemberFragment's seven view fields to the inflated layout. The constructor looks up
 * each id in the source view, checks its type and stores it on the target, and unbind sets the
 * same fields back to null. A binding can be cleared only once.
 */
package com.Callavo.bms.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Callavo.bms.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class MemberFragment_ViewBinding implements Unbinder {
  private MemberFragment target;

  @UiThread
  public MemberFragment_ViewBinding(MemberFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in the message.
    target.wingPicker = Utils.findRequiredViewAsType(source, R.id.wing_picker, "field 'wingPicker'", DiscreteScrollView.class);
    target.lin_root_member = Utils.findRequiredViewAsType(source, R.id.lin_root_member, "field 'lin_root_member'", LinearLayout.class);
    target.ps_bar = Utils.findRequiredViewAsType(source, R.id.ps_bar, "field 'ps_bar'", ProgressBar.class);
    target.tv_total_flats = Utils.findRequiredViewAsType(source, R.id.tv_total_flats, "field 'tv_total_flats'", TextView.class);
    target.tv_total_population = Utils.findRequiredViewAsType(source, R.id.tv_total_population, "field 'tv_total_population'", TextView.class);
    target.recy_member_owner = Utils.findRequiredViewAsType(source, R.id.recy_member_owner, "field 'recy_member_owner'", RecyclerView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberFragment target = this.target;
    // A second unbind finds the target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wingPicker = null;
    target.lin_root_member = null;
    target.ps_bar = null;
    target.tv_total_flats = null;
    target.tv_total_population = null;
    target.recy_member_owner = null;
    target.tv_no_data = null;
  }
}
