/*
 * Looks up five views of an AddVisitorFragment in its inflated layout and stores them in the
 * fragment's fields, then releases them on unbind. The constructor needs the layout already
 * inflated, since every lookup is required. unbind nulls each field and drops its own reference,
 * so later reads through those fields see null.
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class AddVisitorFragment_ViewBinding implements Unbinder {
    private AddVisitorFragment target;

    @UiThread
    public AddVisitorFragment_ViewBinding(AddVisitorFragment target, View source) {
        this.target = target;

        // Each view is found by id under source and cast to the given class; a missing id throws,
        // and the quoted field description appears in that message.
        target.ps_bar = Utils.findRequiredViewAsType(source, R.id.ps_bar, "field 'ps_bar'", ProgressBar.class);
        target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
        target.fab_add_visitor = Utils.findRequiredViewAsType(source, R.id.fab_add_visitor, "field 'fab_add_visitor'", FloatingActionButton.class);
        target.recy_visitro_list = Utils.findRequiredViewAsType(source, R.id.recy_visitro_list, "field 'recy_visitro_list'", RecyclerView.class);
        target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddVisitorFragment target = this.target;
        // target is cleared just below, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment holds no references to the bound views.
        target.ps_bar = null;
        target.tv_no_data = null;
        target.fab_add_visitor = null;
        target.recy_visitro_list = null;
        target.swipe = null;
    }
}
