/*
 * Connects BillsFragment's tab strip, pager and two spinners to views found by id, and sets those
 * fields to null on unbind, which can succeed once.
 */
package com.Callavo.bms.fragment;

import android.view.View;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Callavo.bms.R;
import com.google.android.material.tabs.TabLayout;

public class BillsFragment_ViewBinding implements Unbinder {
  private BillsFragment target;

  @UiThread
  public BillsFragment_ViewBinding(BillsFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is absent or the view
    // has another type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.sip_year = Utils.findRequiredViewAsType(source, R.id.sip_year, "field 'sip_year'", Spinner.class);
    target.spi_month = Utils.findRequiredViewAsType(source, R.id.spi_month, "field 'spi_month'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillsFragment target = this.target;
    // Clearing target first makes any later unbind throw instead of reaching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.sip_year = null;
    target.spi_month = null;
  }
}
