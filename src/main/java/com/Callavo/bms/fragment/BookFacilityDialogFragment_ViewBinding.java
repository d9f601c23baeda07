/*
 * Connects the calendar, person-count field and both buttons of a BookFacilityDialogFragment to
 * views found by id, and sets those fields to null on unbind, which can succeed once per instance.
 */
package com.Callavo.bms.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Callavo.bms.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class BookFacilityDialogFragment_ViewBinding implements Unbinder {
  private BookFacilityDialogFragment target;

  @UiThread
  public BookFacilityDialogFragment_ViewBinding(BookFacilityDialogFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is absent under source
    // or the view has another type.
    target.widget = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'widget'", MaterialCalendarView.class);
    target.et_persoon_count = Utils.findRequiredViewAsType(source, R.id.et_persoon_count, "field 'et_persoon_count'", EditText.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
    target.btnbook = Utils.findRequiredViewAsType(source, R.id.btnbook, "field 'btnbook'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookFacilityDialogFragment target = this.target;
    // Clearing target before the fields makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.widget = null;
    target.et_persoon_count = null;
    target.btn_cancel = null;
    target.btnbook = null;
  }
}
