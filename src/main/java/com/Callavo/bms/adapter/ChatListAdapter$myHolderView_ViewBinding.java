/*
 * Assigns the five view fields of a ChatListAdapter.myHolderView from its inflated row by resource
 * id and type, and clears them again on unbind.
 */
package com.Callavo.bms.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Callavo.bms.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatListAdapter$myHolderView_ViewBinding implements Unbinder {
  private ChatListAdapter.myHolderView target;

  @UiThread
  public ChatListAdapter$myHolderView_ViewBinding(ChatListAdapter.myHolderView target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.cir_user_pic, "field 'imageView'", CircleImageView.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_block_number = Utils.findRequiredViewAsType(source, R.id.tv_block_number, "field 'tv_block_number'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // lin_root must exist in the row layout as a LinearLayout, or findRequiredViewAsType throws
    // while the holder is being built.
    target.lin_root = Utils.findRequiredViewAsType(source, R.id.lin_root, "field 'lin_root'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatListAdapter.myHolderView target = this.target;
    // Throws on a second unbind, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tv_username = null;
    target.tv_block_number = null;
    target.tv_time = null;
    target.lin_root = null;
  }
}
