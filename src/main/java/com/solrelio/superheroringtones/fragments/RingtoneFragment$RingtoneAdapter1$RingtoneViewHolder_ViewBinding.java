/*
 * Binds the six child views of one ringtone row to the matching RingtoneViewHolder fields, and
 * unbinds them again. The constructor looks up each view by id inside the row view passed in, and
 * ButterKnife's findRequiredViewAsType throws if an id is missing or the view has the wrong type.
 * unbind() nulls every field and then the target, so the holder stops holding the row's views.
 */
package com.solrelio.superheroringtones.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelio.superheroringtones.R;

import xyz.hanks.library.bang.SmallBangView;

public class RingtoneFragment$RingtoneAdapter1$RingtoneViewHolder_ViewBinding implements Unbinder {
    private RingtoneFragment.RingtoneAdapter1.RingtoneViewHolder target;

    public RingtoneFragment$RingtoneAdapter1$RingtoneViewHolder_ViewBinding(RingtoneFragment.RingtoneAdapter1.RingtoneViewHolder ringtoneViewHolder, View view) {
        this.target = ringtoneViewHolder;
        ringtoneViewHolder.progressBar = Utils.findRequiredViewAsType(view, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        ringtoneViewHolder.ivPlay = Utils.findRequiredViewAsType(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
        ringtoneViewHolder.ivPause = Utils.findRequiredViewAsType(view, R.id.iv_pause, "field 'ivPause'", ImageView.class);
        ringtoneViewHolder.tvRingtoneName = Utils.findRequiredViewAsType(view, R.id.tv_ringtoneName, "field 'tvRingtoneName'", TextView.class);
        ringtoneViewHolder.sbFavorite = Utils.findRequiredViewAsType(view, R.id.sb_favorite, "field 'sbFavorite'", SmallBangView.class);
        ringtoneViewHolder.relativeLayout = Utils.findRequiredViewAsType(view, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // The fields are cleared before target because target is the only route back to the
        // holder. A second call to unbind() throws, since target is null by then.
        target.progressBar = null;
        target.ivPlay = null;
        target.ivPause = null;
        target.tvRingtoneName = null;
        target.sbFavorite = null;
        target.relativeLayout = null;
        target = null;
    }
}
