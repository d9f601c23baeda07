/*
 * Assigns the four view fields of a ChatHistoryListAdapter.MyChatHistory from its inflated row by
 * resource id and type, and nulls them again on unbind.
 */
package com.Callavo.bms.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Callavo.bms.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatHistoryListAdapter$MyChatHistory_ViewBinding implements Unbinder {
  private ChatHistoryListAdapter.MyChatHistory target;

  @UiThread
  public ChatHistoryListAdapter$MyChatHistory_ViewBinding(ChatHistoryListAdapter.MyChatHistory target,
      View source) {
    this.target = target;

    // The picture field takes the cir_user_pic view; findRequiredViewAsType throws if that id is
    // absent or is not a CircleImageView.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.cir_user_pic, "field 'imageView'", CircleImageView.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_block_number = Utils.findRequiredViewAsType(source, R.id.tv_block_number, "field 'tv_block_number'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatHistoryListAdapter.MyChatHistory target = this.target;
    // Unbinding twice throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tv_username = null;
    target.tv_block_number = null;
    target.tv_time = null;
  }
}
