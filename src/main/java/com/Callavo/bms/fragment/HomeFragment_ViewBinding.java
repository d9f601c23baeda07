/*
 * Looks up HomeFragment's slider pager and menu list in the inflated layout and assigns them to
 * the fragment, then clears them in unbind. The constructor has to run before the fragment uses
 * those fields, and unbind may run only once.
 */
package com.Callavo.bms.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Callavo.bms.R;

/**
 * Binds the slider pager and the menu grid of HomeFragment by view id.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // A missing id or a view of another class fails here instead of leaving the field null.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recy_home_menu, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a second unbind reaches the check above and
    // throws.
    this.target = null;

    target.viewPager = null;
    target.recyclerView = null;
  }
}
