/*
 * Binds the six views of BalancesheetFragment from a root view and clears them again. The
 * constructor fills the fields and unbind sets all of them back to null.
 */
package com.Callavo.bms.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Callavo.bms.R;

public class BalancesheetFragment_ViewBinding implements Unbinder {
  private BalancesheetFragment target;

  /**
   * Looks up each view by id and casts it to the field's class. A missing view fails with an error
   * that names the field in the string.
   */
  public BalancesheetFragment_ViewBinding(BalancesheetFragment target, View source) {
    this.target = target;

    target.balanceSheetList = Utils.findRequiredViewAsType(source, R.id.ListOfBill, "field 'balanceSheetList'", RecyclerView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.tv_balance_total = Utils.findRequiredViewAsType(source, R.id.tv_balance_total, "field 'tv_balance_total'", TextView.class);
    target.ps_bar = Utils.findRequiredViewAsType(source, R.id.ps_bar, "field 'ps_bar'", ProgressBar.class);
    target.Header = Utils.findRequiredViewAsType(source, R.id.Header, "field 'Header'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BalancesheetFragment target = this.target;
    // A second unbind throws, because the first call cleared target. Every field is set to null
    // after that check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.balanceSheetList = null;
    target.tv_no_data = null;
    target.swipe = null;
    target.tv_balance_total = null;
    target.ps_bar = null;
    target.Header = null;
  }
}
