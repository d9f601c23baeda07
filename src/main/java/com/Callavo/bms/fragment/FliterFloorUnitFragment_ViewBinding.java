/*
 * Connects a FliterFloorUnitFragment to the views of its inflated layout. The constructor looks up
 * the list, root layout and progress bar by id and writes them into the fragment's fields, and
 * unbind sets those fields back to null. The field names and types must match the fragment's
 * declarations.
 */
package com.Callavo.bms.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Callavo.bms.R;

public class FliterFloorUnitFragment_ViewBinding implements Unbinder {
  private FliterFloorUnitFragment target;

  public FliterFloorUnitFragment_ViewBinding(FliterFloorUnitFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_filterblock, "field 'recyclerView'", RecyclerView.class);
    target.lin_root = Utils.findRequiredViewAsType(source, R.id.lin_root, "field 'lin_root'", LinearLayout.class);
    target.ps_bar = Utils.findRequiredViewAsType(source, R.id.ps_bar, "field 'ps_bar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FliterFloorUnitFragment target = this.target;
    // A second unbind call ends here, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.lin_root = null;
    target.ps_bar = null;
  }
}
