/*
 * Connects a FacilityFragment to the views of its inflated layout. The constructor looks up the
 * tab bar, pager, progress bar and root layout by id and writes them straight into the fragment's
 * fields, and unbind sets those fields back to null. The field names and types must match the
 * fragment's declarations.
 */
package com.Callavo.bms.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Callavo.bms.R;
import com.google.android.material.tabs.TabLayout;

public class FacilityFragment_ViewBinding implements Unbinder {
  private FacilityFragment target;

  public FacilityFragment_ViewBinding(FacilityFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the layout or the view has another type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs_facility, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_facility, "field 'viewPager'", ViewPager.class);
    target.ps_bare = Utils.findRequiredViewAsType(source, R.id.ps_bare, "field 'ps_bare'", ProgressBar.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.lin_root, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FacilityFragment target = this.target;
    // A second unbind call ends here, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.ps_bare = null;
    target.linearLayout = null;
  }
}
