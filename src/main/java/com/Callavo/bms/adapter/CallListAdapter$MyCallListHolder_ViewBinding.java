/*
 * Looks up the seven row views of a CallListAdapter.MyCallListHolder by resource id and assigns
 * them to its fields, then clears those fields again on unbind. The constructor needs the holder
 * and its inflated row view. Unbind nulls the same seven fields and drops the holder reference, so
 * each binding can be unbound only once.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class CallListAdapter$MyCallListHolder_ViewBinding implements Unbinder {
  private CallListAdapter.MyCallListHolder target;

  @UiThread
  public CallListAdapter$MyCallListHolder_ViewBinding(CallListAdapter.MyCallListHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is of another
    // class, and names the quoted field in that error.
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.cir_user_pic, "field 'circleImageView'", CircleImageView.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_block_number = Utils.findRequiredViewAsType(source, R.id.tv_block_number, "field 'tv_block_number'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.iv_call = Utils.findRequiredViewAsType(source, R.id.iv_call, "field 'iv_call'", ImageView.class);
    target.iv_vid_call = Utils.findRequiredViewAsType(source, R.id.iv_vid_call, "field 'iv_vid_call'", ImageView.class);
    target.tv_chat_count = Utils.findRequiredViewAsType(source, R.id.tv_chat_count, "field 'tv_chat_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallListAdapter.MyCallListHolder target = this.target;
    // A second unbind finds target already null and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields so that any later unbind hits the check above.
    this.target = null;

    target.circleImageView = null;
    target.tv_username = null;
    target.tv_block_number = null;
    target.tv_time = null;
    target.iv_call = null;
    target.iv_vid_call = null;
    target.tv_chat_count = null;
  }
}
