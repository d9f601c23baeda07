/*
 * Connects ChatMemberFragment's six view fields to the views of its layout, and clears them again.
 * The constructor looks each view up by id in source. findRequiredViewAsType fails with an
 * exception naming the field when a view is missing or of another type. unbind may run only once
 * after binding.
 */
package com.Callavo.bms.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Callavo.bms.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class ChatMemberFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks the bindings as cleared.
   */
  private ChatMemberFragment target;

  @UiThread
  public ChatMemberFragment_ViewBinding(ChatMemberFragment target, View source) {
    this.target = target;

    target.recy_contact_list = Utils.findRequiredViewAsType(source, R.id.recy_contact_list, "field 'recy_contact_list'", RecyclerView.class);
    target.tv_no_contact = Utils.findRequiredViewAsType(source, R.id.tv_no_contact, "field 'tv_no_contact'", TextView.class);
    target.wingPicker = Utils.findRequiredViewAsType(source, R.id.wing_picker, "field 'wingPicker'", DiscreteScrollView.class);
    target.rely_root = Utils.findRequiredViewAsType(source, R.id.rely_root, "field 'rely_root'", LinearLayout.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.ps_bar = Utils.findRequiredViewAsType(source, R.id.ps_bar, "field 'ps_bar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ChatMemberFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recy_contact_list = null;
    target.tv_no_contact = null;
    target.wingPicker = null;
    target.rely_root = null;
    target.swipe = null;
    target.ps_bar = null;
  }
}
