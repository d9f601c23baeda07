/*
 * Binds and unbinds the two views of a home menu row holder through ButterKnife's Unbinder
 * contract. The constructor looks up iv_menu and tv_menu_name by id and fails if either view is
 * missing or of the wrong type. unbind nulls both fields and may run only once; a second call
 * throws IllegalStateException.
 */
package com.Callavo.bms.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Callavo.bms.R;

public class HomeMenuAdapter$MyMenuHolder_ViewBinding implements Unbinder {
  private HomeMenuAdapter.MyMenuHolder target;

  public HomeMenuAdapter$MyMenuHolder_ViewBinding(HomeMenuAdapter.MyMenuHolder target, View source) {
    this.target = target;

    target.iv_menu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'iv_menu'", ImageView.class);
    target.tv_menu_name = Utils.findRequiredViewAsType(source, R.id.tv_menu_name, "field 'tv_menu_name'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeMenuAdapter.MyMenuHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_menu = null;
    target.tv_menu_name = null;
  }
}
