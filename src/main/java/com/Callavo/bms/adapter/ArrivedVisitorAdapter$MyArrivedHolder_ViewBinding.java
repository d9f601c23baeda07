/*
 * Connects the thirteen view fields of an arrived-visitor row holder to views in the row, and
 * clears them all on unbind.
 */
package com.Callavo.bms.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Callavo.bms.R;

public class ArrivedVisitorAdapter$MyArrivedHolder_ViewBinding implements Unbinder {
  private ArrivedVisitorAdapter.MyArrivedHolder target;

  /**
   * Each lookup throws if its id is absent or of a different view type. profile and delete are
   * bound from iv_visitor_profile and iv_delete, so a layout id change must be made both here and
   * in the holder's BindView annotations.
   */
  public ArrivedVisitorAdapter$MyArrivedHolder_ViewBinding(ArrivedVisitorAdapter.MyArrivedHolder target,
      View source) {
    this.target = target;

    target.tv_visitor_time = Utils.findRequiredViewAsType(source, R.id.tv_visitor_time, "field 'tv_visitor_time'", TextView.class);
    target.tv_title_note = Utils.findRequiredViewAsType(source, R.id.tv_title_note, "field 'tv_title_note'", TextView.class);
    target.lin_btns = Utils.findRequiredViewAsType(source, R.id.lin_btns, "field 'lin_btns'", LinearLayout.class);
    target.btn_reject = Utils.findRequiredViewAsType(source, R.id.btn_reject, "field 'btn_reject'", Button.class);
    target.btn_hold = Utils.findRequiredViewAsType(source, R.id.btn_hold, "field 'btn_hold'", Button.class);
    target.btn_accept = Utils.findRequiredViewAsType(source, R.id.btn_accept, "field 'btn_accept'", Button.class);
    target.profile = Utils.findRequiredViewAsType(source, R.id.iv_visitor_profile, "field 'profile'", ImageView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'delete'", ImageView.class);
    target.tv_visitor_name = Utils.findRequiredViewAsType(source, R.id.tv_visitor_name, "field 'tv_visitor_name'", TextView.class);
    target.tv_visitor_phone = Utils.findRequiredViewAsType(source, R.id.tv_visitor_phone, "field 'tv_visitor_phone'", TextView.class);
    target.tv_count_person = Utils.findRequiredViewAsType(source, R.id.tv_count_person, "field 'tv_count_person'", TextView.class);
    target.tv_visitor_status = Utils.findRequiredViewAsType(source, R.id.tv_visitor_status, "field 'tv_visitor_status'", TextView.class);
    // visiting_reason is bound last and also cleared in unbind, so any new field needs a lookup
    // here and a matching null-out below.
    target.visiting_reason=Utils.findRequiredViewAsType(source, R.id.visiting_reason, "field 'visiting_reason'", TextView.class);

  }

  @Override
  public void unbind() {
    ArrivedVisitorAdapter.MyArrivedHolder target = this.target;
    // A second unbind throws, since target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row views.
    target.tv_visitor_time = null;
    target.tv_title_note = null;
    target.lin_btns = null;
    target.btn_reject = null;
    target.btn_hold = null;
    target.btn_accept = null;
    target.profile = null;
    target.delete = null;
    target.tv_visitor_name = null;
    target.tv_visitor_phone = null;
    target.tv_count_person = null;
    target.tv_visitor_status = null;
    target.visiting_reason=null;

  }
}
