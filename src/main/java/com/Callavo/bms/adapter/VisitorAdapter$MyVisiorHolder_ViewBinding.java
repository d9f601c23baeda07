/*
 * Fills the eleven view fields of a MyVisiorHolder from its row view and clears them again. The
 * constructor looks up each id in the source view and casts it to the field's declared TextView or
 * ImageView type. Unbind sets all eleven fields and the stored target to null. The constructor
 * must run before unbind, and unbind may run only once.
 */
package com.Callavo.bms.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Callavo.bms.R;

public class VisitorAdapter$MyVisiorHolder_ViewBinding implements Unbinder {
  private VisitorAdapter.MyVisiorHolder target;

  public VisitorAdapter$MyVisiorHolder_ViewBinding(VisitorAdapter.MyVisiorHolder target,
      View source) {
    this.target = target;

    // Each lookup passes the field's name as its description, so a missing or wrongly typed view
    // in the row layout is reported by that name.
    target.tv_visitor_count = Utils.findRequiredViewAsType(source, R.id.tv_visitor_count, "field 'tv_visitor_count'", TextView.class);
    target.tv_visitor_time = Utils.findRequiredViewAsType(source, R.id.tv_visitor_time, "field 'tv_visitor_time'", TextView.class);
    target.tv_visitor_date = Utils.findRequiredViewAsType(source, R.id.tv_visitor_date, "field 'tv_visitor_date'", TextView.class);
    target.tv_visitor_name = Utils.findRequiredViewAsType(source, R.id.tv_visitor_name, "field 'tv_visitor_name'", TextView.class);
    target.iv_del = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'iv_del'", ImageView.class);
    target.iv_edit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'iv_edit'", ImageView.class);
    target.iv_visitor_profile = Utils.findRequiredViewAsType(source, R.id.iv_visitor_profile, "field 'iv_visitor_profile'", ImageView.class);
    target.tv_visitor_exit_time = Utils.findRequiredViewAsType(source, R.id.tv_visitor_exit_time, "field 'tv_visitor_exit_time'", TextView.class);
    target.tv_visitor_exit_date = Utils.findRequiredViewAsType(source, R.id.tv_visitor_exit_date, "field 'tv_visitor_exit_date'", TextView.class);
    target.tv_visitor_status = Utils.findRequiredViewAsType(source, R.id.tv_visitor_status, "field 'tv_visitor_status'", TextView.class);
    target.visiting_reason = Utils.findRequiredViewAsType(source, R.id.visiting_reason, "field 'visiting_reason'", TextView.class);
  }

  @Override
  public void unbind() {
    VisitorAdapter.MyVisiorHolder target = this.target;
    // Once unbind has run, target is null, and a second call throws IllegalStateException rather
    // than clearing a holder that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_visitor_count = null;
    target.tv_visitor_time = null;
    target.tv_visitor_date = null;
    target.tv_visitor_name = null;
    target.iv_del = null;
    target.iv_edit = null;
    target.iv_visitor_profile = null;
    target.tv_visitor_exit_time = null;
    target.tv_visitor_exit_date = null;
    target.tv_visitor_status = null;
    target.visiting_reason = null;
  }
}
