/*
 * Connects an EventDetailsFragment to the views of its inflated layout. The constructor looks up
 * four views by id under the given root and writes them straight into the fragment's fields, and
 * unbind sets those fields back to null. Because the fields are assigned directly, the fragment's
 * field names and types must match the ones used here.
 */
package com.Callavo.bms.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Callavo.bms.R;

public class EventDetailsFragment_ViewBinding implements Unbinder {
  private EventDetailsFragment target;

  public EventDetailsFragment_ViewBinding(EventDetailsFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the layout or the view has another type,
    // so a layout change shows up when binding rather than later.
    target.ReEvent = Utils.findRequiredViewAsType(source, R.id.Re_Event, "field 'ReEvent'", RecyclerView.class);
    target.tv_no_Event = Utils.findRequiredViewAsType(source, R.id.tv_no_Event, "field 'tv_no_Event'", TextView.class);
    target.ps_bare = Utils.findRequiredViewAsType(source, R.id.ps_bare, "field 'ps_bare'", ProgressBar.class);
    target.Swipe = Utils.findRequiredViewAsType(source, R.id.Swipe, "field 'Swipe'", SwipeRefreshLayout.class);

  }

  @Override
  public void unbind() {
    EventDetailsFragment target = this.target;
    // The first unbind clears the target, so a second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ReEvent = null;
    target.tv_no_Event = null;
    target.ps_bare = null;
    target.Swipe = null;

  }
}
