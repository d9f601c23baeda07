/*
 * Fills the three view fields of a VotingViewHolder from its row view and clears them again. The
 * constructor finds and casts each view. Unbind sets the fields and the stored target to null, so
 * it can run only once per binding.
 */
package com.Callavo.bms.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Callavo.bms.R;

public class VotingAdapter$VotingViewHolder_ViewBinding implements Unbinder {
  private VotingAdapter.VotingViewHolder target;

  public VotingAdapter$VotingViewHolder_ViewBinding(VotingAdapter.VotingViewHolder target,
      View source) {
    this.target = target;

    target.LinVoting = Utils.findRequiredViewAsType(source, R.id.LinVoting, "field 'LinVoting'", LinearLayout.class);
    // The field TvVotingQuestion is bound to the id Tv_VotingQuestion; the field name and the id
    // name differ here.
    target.TvVotingQuestion = Utils.findRequiredViewAsType(source, R.id.Tv_VotingQuestion, "field 'TvVotingQuestion'", TextView.class);
    target.Tv_VotingStatus = Utils.findRequiredViewAsType(source, R.id.Tv_VotingStatus, "field 'Tv_VotingStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    VotingAdapter.VotingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.LinVoting = null;
    target.TvVotingQuestion = null;
    target.Tv_VotingStatus = null;
  }
}
