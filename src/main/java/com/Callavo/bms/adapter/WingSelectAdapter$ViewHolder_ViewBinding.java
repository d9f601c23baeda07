/*
 * Binds the two row views of a WingSelectAdapter.ViewHolder from its item view and clears them
 * again; the constructor fills the holder's fields and unbind nulls them.
 */
package com.Callavo.bms.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Callavo.bms.R;

public class WingSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
    private WingSelectAdapter.ViewHolder target;

    @UiThread
    public WingSelectAdapter$ViewHolder_ViewBinding(WingSelectAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup finds the view by id under source and casts it to the given class; a missing
        // view throws, and the quoted text names the field in the message.
        target.tv_wing = Utils.findRequiredViewAsType(source, R.id.tv_wing, "field 'tv_wing'", TextView.class);
        target.root_view = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WingSelectAdapter.ViewHolder target = this.target;
        // The first unbind clears target, so any later call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_wing = null;
        target.root_view = null;
    }
}
