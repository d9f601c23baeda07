/*
 * Fills the four text views of an announcement row holder from its item view and clears them again
 * on unbind.
 */
package com.Callavo.bms.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Callavo.bms.R;

public class AnnounceAdapter$AnnounceViewHolder_ViewBinding implements Unbinder {
  private AnnounceAdapter.AnnounceViewHolder target;

  /**
   * Each lookup uses findRequiredViewAsType, which throws with the quoted field name if the id is
   * missing from the row or is not a TextView.
   */
  public AnnounceAdapter$AnnounceViewHolder_ViewBinding(AnnounceAdapter.AnnounceViewHolder target,
      View source) {
    this.target = target;

    target.tVAnnounceName = Utils.findRequiredViewAsType(source, R.id.tVAnnounceName, "field 'tVAnnounceName'", TextView.class);
    target.TvAnnounceDescription = Utils.findRequiredViewAsType(source, R.id.TvAnnounceDescription, "field 'TvAnnounceDescription'", TextView.class);
    target.TvMeeting = Utils.findRequiredViewAsType(source, R.id.TvMeeting, "field 'TvMeeting'", TextView.class);
    target.tvAnnounceStatus = Utils.findRequiredViewAsType(source, R.id.tvAnnounceStatus, "field 'tvAnnounceStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    AnnounceAdapter.AnnounceViewHolder target = this.target;
    // A second unbind throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tVAnnounceName = null;
    target.TvAnnounceDescription = null;
    target.TvMeeting = null;
    target.tvAnnounceStatus = null;
  }
}
