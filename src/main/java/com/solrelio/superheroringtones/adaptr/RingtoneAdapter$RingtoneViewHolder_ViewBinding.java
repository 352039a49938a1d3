/*
 * Connects a RingtoneViewHolder to its row view: it finds each required view by id, casts it,
 * stores it in the holder's fields and routes clicks to the holder's methods. The progress bar and
 * the surrounding relativeLayout both open playOpenActivity, while the play and pause icons call
 * playAudio and pauseAudio. unbind reverses this by clearing the holder fields and the click
 * listeners.
 */
package com.solrelio.superheroringtones.adaptr;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelio.superheroringtones.R;

import xyz.hanks.library.bang.SmallBangView;

public class RingtoneAdapter$RingtoneViewHolder_ViewBinding implements Unbinder {

    public RingtoneAdapter$RingtoneViewHolder_ViewBinding(final RingtoneAdapter.RingtoneViewHolder target, View source) {
        this.target = target;

        // findRequiredView throws if the id is absent from the layout; the description string
        // names the field and method in that error.
        View view1 = Utils.findRequiredView(source, R.id.progressBar, "field 'progressBar' and method 'playOpenActivity'");
        target.progressBar = Utils.castView(view1, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        progressBarView = view1;
        // DebouncingOnClickListener drops clicks that arrive before a re-enable posted to the main
        // thread runs, so a quick double tap acts once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.playOpenActivity();
            }
        });

        View view2 = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'playAudio'");
        target.ivPlay = Utils.castView(view2, R.id.iv_play, "field 'ivPlay'", ImageView.class);
        playView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.playAudio();
            }
        });

        View view3 = Utils.findRequiredView(source, R.id.iv_pause, "field 'ivPause' and method 'pauseAudio'");
        target.ivPause = Utils.castView(view3, R.id.iv_pause, "field 'ivPause'", ImageView.class);
        pauseView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.pauseAudio();
            }
        });

        target.tvRingtoneName = Utils.findRequiredViewAsType(source, R.id.tv_ringtoneName, "field 'tvRingtoneName'", TextView.class);

        target.sbFavorite = Utils.findRequiredViewAsType(source, R.id.sb_favorite, "field 'sbFavorite'", SmallBangView.class);

        // The relativeLayout has no holder field; only its view is kept so unbind can clear its
        // listener.
        relativeLayoutView = Utils.findRequiredView(source, R.id.relativeLayout, "method 'playOpenActivity'");
        relativeLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.playOpenActivity();
            }
        });
    }

    private RingtoneAdapter.RingtoneViewHolder target;
    private View progressBarView;
    private View playView;
    private View pauseView;
    private View relativeLayoutView;
    /**
     * Nulls the holder's view fields, then detaches each listener so the views no longer reach the
     * holder through the anonymous listeners.
     */
    @Override
    public void unbind() {
        target.progressBar = null;
        target.ivPlay = null;
        target.ivPause = null;
        target.tvRingtoneName = null;
        target.sbFavorite = null;
        target = null;

        progressBarView.setOnClickListener(null);
        progressBarView = null;
        playView.setOnClickListener(null);
        playView = null;
        pauseView.setOnClickListener(null);
        pauseView = null;
        relativeLayoutView.setOnClickListener(null);
        relativeLayoutView = null;
    }
}
