/*
 * Binds twenty views of ProfileFragment's layout to its fields by resource id, and clears them
 * again in unbind. The constructor fills each field through Utils.findRequiredViewAsType. That
 * call throws when the id is missing from source or the view is of a different type, and puts the
 * quoted field name in the message. unbind sets the same fields back to null and refuses a second
 * call, so one binding serves exactly one view of the fragment.
 */
package com.Callavo.bms.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Callavo.bms.R;
import com.mikhaellopez.circularimageview.CircularImageView;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null here to detect a second call.
   */
  private ProfileFragment target;

  @UiThread
  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    this.target = target;

    target.userProfile = Utils.findRequiredViewAsType(source, R.id.user_profile, "field 'userProfile'", CircularImageView.class);
    target.et_first_name = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'et_first_name'", EditText.class);
    target.et_last_name = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'et_last_name'", EditText.class);
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    target.tv_user_type = Utils.findRequiredViewAsType(source, R.id.tv_user_type, "field 'tv_user_type'", TextView.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
    target.tv_change_pass = Utils.findRequiredViewAsType(source, R.id.tv_change_pass, "field 'tv_change_pass'", TextView.class);
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
    target.recy_member_family = Utils.findRequiredViewAsType(source, R.id.recy_member_family, "field 'recy_member_family'", RecyclerView.class);
    target.recy_emergency_num = Utils.findRequiredViewAsType(source, R.id.recy_emergency_num, "field 'recy_emergency_num'", RecyclerView.class);
    target.iv_add_member = Utils.findRequiredViewAsType(source, R.id.iv_add_member, "field 'iv_add_member'", ImageView.class);
    target.iv_add_emergency_memb = Utils.findRequiredViewAsType(source, R.id.iv_add_emergency_memb, "field 'iv_add_emergency_memb'", ImageView.class);
    target.imgEditProfile = Utils.findRequiredViewAsType(source, R.id.imgEditProfile, "field 'imgEditProfile'", ImageView.class);
    target.pg_bar = Utils.findRequiredViewAsType(source, R.id.pg_bar, "field 'pg_bar'", ProgressBar.class);
    // lin_owner_view is looked up by the id lin_owner, not by an id of the same name.
    target.lin_owner_view = Utils.findRequiredViewAsType(source, R.id.lin_owner, "field 'lin_owner_view'", LinearLayout.class);
    target.et_owner_name = Utils.findRequiredViewAsType(source, R.id.et_owner_name, "field 'et_owner_name'", EditText.class);
    target.et_owner_house = Utils.findRequiredViewAsType(source, R.id.et_owner_house, "field 'et_owner_house'", EditText.class);
    target.lin_add_photo = Utils.findRequiredViewAsType(source, R.id.lin_add_photo, "field 'lin_add_photo'", LinearLayout.class);
    // Both toggles are bound as SwitchCompat, so the layout must declare that type for these ids.
    target.switch1 = Utils.findRequiredViewAsType(source, R.id.switch1, "field 'switch1'", SwitchCompat.class);
    target.switchhome = Utils.findRequiredViewAsType(source, R.id.switchhome, "field 'switchhome'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every field back to null releases the fragment's references to views from the
    // destroyed layout.
    target.userProfile = null;
    target.et_first_name = null;
    target.et_last_name = null;
    target.et_email = null;
    target.tv_user_type = null;
    target.tv_save = null;
    target.tv_change_pass = null;
    target.et_mobile = null;
    target.recy_member_family = null;
    target.recy_emergency_num = null;
    target.iv_add_member = null;
    target.iv_add_emergency_memb = null;
    target.imgEditProfile = null;
    target.pg_bar = null;
    target.lin_owner_view = null;
    target.et_owner_name = null;
    target.et_owner_house = null;
    target.lin_add_photo = null;
    target.switch1 = null;
    target.switchhome = null;
  }
}
