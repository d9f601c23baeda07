/*
 * Fills the four view fields of an emergency-contact row holder from the row by id, and clears
 * them on unbind. A missing or wrongly typed view makes the lookup fail during construction. After
 * one unbind the target is null, so a second call throws.
 */
package com.Callavo.bms.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Callavo.bms.R;

public class DialogEmergencyNumberAdapter$EmergencyNumberHolder_ViewBinding implements Unbinder {
    private DialogEmergencyNumberAdapter.EmergencyNumberHolder target;

    @UiThread
    public DialogEmergencyNumberAdapter$EmergencyNumberHolder_ViewBinding(DialogEmergencyNumberAdapter.EmergencyNumberHolder target, View source) {
        this.target = target;

        target.emergencyname = Utils.findRequiredViewAsType(source, R.id.textview_emergencyname, "field 'emergencyname'", TextView.class);
        target.emergencynumber = Utils.findRequiredViewAsType(source, R.id.textview_emergencynumber, "field 'emergencynumber'", TextView.class);
        // The relation field binds to the id spelled textview_emegencyrelation.
        target.emergencyrelation = Utils.findRequiredViewAsType(source, R.id.textview_emegencyrelation, "field 'emergencyrelation'", TextView.class);
        target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    }

    @Override
    public void unbind() {
        DialogEmergencyNumberAdapter.EmergencyNumberHolder target = this.target;
        // Nulling target before clearing the fields makes a repeated unbind throw instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the references lets the row views be released.
        target.emergencyname = null;
        target.emergencynumber = null;
        target.emergencyrelation = null;
        target.iv_delete = null;
    }
}
