/*
 * Connects the three view fields of ChatGatekeeperFragment to their views by id when
 * ButterKnife.bind runs, and sets them back to null on unbind.
 */
package com.Callavo.bms.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Callavo.bms.R;

public class ChatGatekeeperFragment_ViewBinding implements Unbinder {
  private ChatGatekeeperFragment target;

  public ChatGatekeeperFragment_ViewBinding(ChatGatekeeperFragment target, View source) {
    this.target = target;

    // The id recy_call_list fills the field recy_chat_list, and a missing view throws at bind
    // time.
    target.recy_chat_list = Utils.findRequiredViewAsType(source, R.id.recy_call_list, "field 'recy_chat_list'", RecyclerView.class);
    target.tv_no_chat = Utils.findRequiredViewAsType(source, R.id.tv_no_chat, "field 'tv_no_chat'", TextView.class);
    target.ps_bar = Utils.findRequiredViewAsType(source, R.id.ps_bar, "field 'ps_bar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ChatGatekeeperFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recy_chat_list = null;
    target.tv_no_chat = null;
    target.ps_bar = null;
  }
}
