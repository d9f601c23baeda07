/*
 * Assigns the message text, time and both tick views of a ChatViewAdapter.MyHolderChat from its
 * inflated row, and clears them on unbind.
 */
package com.Callavo.bms.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Callavo.bms.R;

public class ChatViewAdapter$MyHolderChat_ViewBinding implements Unbinder {
  private ChatViewAdapter.MyHolderChat target;

  @UiThread
  public ChatViewAdapter$MyHolderChat_ViewBinding(ChatViewAdapter.MyHolderChat target,
      View source) {
    this.target = target;

    // The field names match the other holder's binding, so both chat layouts must use the same
    // four ids.
    target.tv_msg_chat = Utils.findRequiredViewAsType(source, R.id.tv_msg_chat, "field 'tv_msg_chat'", TextView.class);
    target.tv_time_chat = Utils.findRequiredViewAsType(source, R.id.tv_time_chat, "field 'tv_time_chat'", TextView.class);
    target.imgSingleTick = Utils.findRequiredViewAsType(source, R.id.imgSingleTick, "field 'imgSingleTick'", ImageView.class);
    target.imgDoubleTick = Utils.findRequiredViewAsType(source, R.id.imgDoubleTick, "field 'imgDoubleTick'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatViewAdapter.MyHolderChat target = this.target;
    // Only the first unbind succeeds; later calls find target null and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_msg_chat = null;
    target.tv_time_chat = null;
    target.imgSingleTick = null;
    target.imgDoubleTick = null;
  }
}
