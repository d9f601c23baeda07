/*
 * Fills the name and count fields of a result row holder from the row by id, and nulls both on
 * unbind. A missing view fails during construction. A second unbind throws because target is
 * already null.
 */
package com.Callavo.bms.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Callavo.bms.R;

public class ElectionResultAdapter$ResultViewHolder_ViewBinding implements Unbinder {
    private ElectionResultAdapter.ResultViewHolder target;

    @UiThread
    public ElectionResultAdapter$ResultViewHolder_ViewBinding(ElectionResultAdapter.ResultViewHolder target, View source) {
        this.target = target;

        target.Name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'Name'", TextView.class);
        // The count field binds to the id txt_count.
        target.Count = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'Count'", TextView.class);
    }

    @Override
    public void unbind() {
        ElectionResultAdapter.ResultViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the bindings as released before the fields are nulled.
        this.target = null;

        target.Name = null;
        target.Count = null;
    }
}
