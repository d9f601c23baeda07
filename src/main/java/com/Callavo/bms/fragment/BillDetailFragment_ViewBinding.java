/*
 * Connects the six annotated view fields of a BillDetailFragment to views found by id under a root
 * view, and clears them again on unbind. The constructor does every lookup at once, and unbind can
 * succeed only once per instance.
 */
package com.Callavo.bms.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Callavo.bms.R;

public class BillDetailFragment_ViewBinding implements Unbinder {
  private BillDetailFragment target;

  @UiThread
  public BillDetailFragment_ViewBinding(BillDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is absent under source
    // or the view has another type, so a layout change fails here rather than at first use.
    target.ListOfBill = Utils.findRequiredViewAsType(source, R.id.ListOfBill, "field 'ListOfBill'", RecyclerView.class);
    target.Tvdue = Utils.findRequiredViewAsType(source, R.id.BillDue, "field 'Tvdue'", TextView.class);
    target.Tvpaid = Utils.findRequiredViewAsType(source, R.id.BillPaid, "field 'Tvpaid'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.referesh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.Nodata = Utils.findRequiredViewAsType(source, R.id.txt_NoData, "field 'Nodata'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.ps_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillDetailFragment target = this.target;
    // Clearing target before the fields makes any later unbind throw instead of touching the
    // fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ListOfBill = null;
    target.Tvdue = null;
    target.Tvpaid = null;
    target.swipeRefreshLayout = null;
    target.Nodata = null;
    target.progressBar = null;
  }
}
