/*
 * Looks up the four views of an AllFacilityFragment in its inflated layout and stores them in the
 * fragment's fields; unbind nulls them again. The constructor must run after the layout is
 * inflated, because each lookup is required.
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

public class AllFacilityFragment_ViewBinding implements Unbinder {
    private AllFacilityFragment target;

    @UiThread
    public AllFacilityFragment_ViewBinding(AllFacilityFragment target, View source) {
        this.target = target;

        // A view missing from source throws, and the quoted field description names it in the
        // message.
        target.recy_facility_list = Utils.findRequiredViewAsType(source, R.id.recy_facility_list, "field 'recy_facility_list'", RecyclerView.class);
        target.tv_no_facility = Utils.findRequiredViewAsType(source, R.id.tv_no_facility, "field 'tv_no_facility'", TextView.class);
        target.ps_bare = Utils.findRequiredViewAsType(source, R.id.ps_bare, "field 'ps_bare'", ProgressBar.class);
        target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AllFacilityFragment target = this.target;
        // target is cleared on the first unbind, so a repeated call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields leaves the fragment with no references to its views.
        target.recy_facility_list = null;
        target.tv_no_facility = null;
        target.ps_bare = null;
        target.swipe = null;
    }
}
