/*
 * Binds the floor-row holder's two text views and its nested RecyclerView by id through
 * ButterKnife's Unbinder contract. Each lookup fails if the view is missing or of the wrong type.
 * unbind clears all three fields and throws IllegalStateException if called a second time, because
 * target is already null by then.
 */
package com.Callavo.bms.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Callavo.bms.R;

public class MemberAdapter$MyMemberHolder_ViewBinding implements Unbinder {
  private MemberAdapter.MyMemberHolder target;

  public MemberAdapter$MyMemberHolder_ViewBinding(MemberAdapter.MyMemberHolder target,
      View source) {
    this.target = target;

    target.floor = Utils.findRequiredViewAsType(source, R.id.textview_floor, "field 'floor'", TextView.class);
    target.floornumber = Utils.findRequiredViewAsType(source, R.id.textview_floornumber, "field 'floornumber'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_blocknumaber, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MemberAdapter.MyMemberHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.floor = null;
    target.floornumber = null;
    target.recyclerView = null;
  }
}
