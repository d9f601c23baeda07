/*
 * Wires the floor, floornumber and nested recyclerView fields of a
 * FilterFoolUnitAdapter.MyViewHolder to their views in the row, and unbind sets them back to null.
 * Each lookup throws if the id is absent or the view has a different type.
 */
package com.Callavo.bms.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Callavo.bms.R;

public class FilterFoolUnitAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private FilterFoolUnitAdapter.MyViewHolder target;

  public FilterFoolUnitAdapter$MyViewHolder_ViewBinding(FilterFoolUnitAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.floor = Utils.findRequiredViewAsType(source, R.id.textview_floor, "field 'floor'", TextView.class);
    target.floornumber = Utils.findRequiredViewAsType(source, R.id.textview_floornumber, "field 'floornumber'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_blocknumaber, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FilterFoolUnitAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind fails with the "already cleared" message
    // instead of clearing the fields twice.
    this.target = null;

    target.floor = null;
    target.floornumber = null;
    target.recyclerView = null;
  }
}
