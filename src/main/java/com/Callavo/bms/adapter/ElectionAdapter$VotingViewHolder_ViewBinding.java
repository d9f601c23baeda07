/*
 * Fills the three view fields of an election row holder from the row by id, and nulls them on
 * unbind. A missing or wrongly typed view fails during construction. unbind clears the stored
 * target first, so calling it a second time throws.
 */
package com.Callavo.bms.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Callavo.bms.R;

public class ElectionAdapter$VotingViewHolder_ViewBinding implements Unbinder {
    private ElectionAdapter.VotingViewHolder target;

    @UiThread
    public ElectionAdapter$VotingViewHolder_ViewBinding(ElectionAdapter.VotingViewHolder target, View source) {
        this.target = target;

        target.LinVoting = Utils.findRequiredViewAsType(source, R.id.LinVoting, "field 'LinVoting'", LinearLayout.class);
        // The question field binds to the id Tv_VotingQuestion, whose underscore differs from the
        // field name.
        target.TvVotingQuestion = Utils.findRequiredViewAsType(source, R.id.Tv_VotingQuestion, "field 'TvVotingQuestion'", TextView.class);
        target.Tv_VotingStatus = Utils.findRequiredViewAsType(source, R.id.Tv_VotingStatus, "field 'Tv_VotingStatus'", TextView.class);
    }

    @Override
    public void unbind() {
        ElectionAdapter.VotingViewHolder target = this.target;
        // A null target means unbind already ran once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.LinVoting = null;
        target.TvVotingQuestion = null;
        target.Tv_VotingStatus = null;
    }
}
