/*
 * Binds the block name TextView of a block row holder to its textView field and clears it on
 * unbind.
 */
package com.Callavo.bms.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Callavo.bms.R;

public class SelectBlockAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SelectBlockAdapter.MyViewHolder target;

  @UiThread
  public SelectBlockAdapter$MyViewHolder_ViewBinding(SelectBlockAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // The field is called textView but is looked up by the blockname id. The quoted field name
    // appears in the error if the lookup fails.
    target.textView = Utils.findRequiredViewAsType(source, R.id.blockname, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectBlockAdapter.MyViewHolder target = this.target;
    // Throws on a second unbind, as target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
