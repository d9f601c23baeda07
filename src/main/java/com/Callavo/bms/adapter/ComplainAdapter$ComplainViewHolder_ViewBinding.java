/*
 * Binds the eight view fields of a complaint row holder to views found by id in the row, and
 * clears them again on unbind. The constructor looks up each view with findRequiredViewAsType,
 * which fails at once if a view is missing or has the wrong type. The quoted field text only feeds
 * that failure message. unbind works once: it nulls the stored target before clearing fields, so a
 * second call throws.
 */
package com.Callavo.bms.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Callavo.bms.R;

public class ComplainAdapter$ComplainViewHolder_ViewBinding implements Unbinder {
    /**
     * Held from construction until unbind; null means the bindings were already cleared.
     */
    private ComplainAdapter.ComplainViewHolder target;

    @UiThread
    public ComplainAdapter$ComplainViewHolder_ViewBinding(ComplainAdapter.ComplainViewHolder target, View source) {
        this.target = target;

        target.linComplain = Utils.findRequiredViewAsType(source, R.id.linComplain, "field 'linComplain'", LinearLayout.class);
        target.TvComplainName = Utils.findRequiredViewAsType(source, R.id.TvComplainName, "field 'TvComplainName'", TextView.class);
        // The date field binds to the id Tv_ComplainDate, whose underscore differs from the field
        // name.
        target.TvComplainDate = Utils.findRequiredViewAsType(source, R.id.Tv_ComplainDate, "field 'TvComplainDate'", TextView.class);
        target.TvComaplainStatus = Utils.findRequiredViewAsType(source, R.id.TvComaplainStatus, "field 'TvComaplainStatus'", TextView.class);
        target.TvComaplainadminMsg = Utils.findRequiredViewAsType(source, R.id.TvComaplainadminMsg, "field 'TvComaplainadminMsg'", TextView.class);
        target.TvComplainDesc = Utils.findRequiredViewAsType(source, R.id.TvComplainDesc, "field 'TvComplainDesc'", TextView.class);
        target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
        target.iv_edit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'iv_edit'", ImageView.class);
    }

    @Override
    public void unbind() {
        ComplainAdapter.ComplainViewHolder target = this.target;
        // Copying target to a local and nulling the field first makes any later unbind throw
        // instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing each reference lets the row's views be released while the holder object may
        // still live on.
        target.linComplain = null;
        target.TvComplainName = null;
        target.TvComplainDate = null;
        target.TvComaplainStatus = null;
        target.TvComaplainadminMsg = null;
        target.TvComplainDesc = null;
        target.iv_delete = null;
        target.iv_edit = null;
    }
}
