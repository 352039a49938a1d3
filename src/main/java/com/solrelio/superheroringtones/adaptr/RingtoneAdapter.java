/*
 * Shows ringtones in a RecyclerView, plays one at a time through the shared
 * MainActivity.mediaPlayer, and keeps favorites in step with FavoriteManager. playingPosition
 * marks the one row whose progress bar is live; a single ProgressUpdater points at that row's
 * holder and reposts itself every 100 ms while the holder still sits at playingPosition. Play,
 * pause and completion change the Ringtone playing flags and call notifyDataSetChanged, and
 * binding redraws icons and progress from those flags. In favorites mode unfavoriting removes the
 * row; tapping a row or its bar opens SetRingtoneActivity.
 */
package com.solrelio.superheroringtones.adaptr;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrelio.superheroringtones.MyApplications;
import com.solrelio.superheroringtones.R;
import com.solrelio.superheroringtones.activities.MainActivity;
import com.solrelio.superheroringtones.activities.SetRingtoneActivity;
import com.solrelio.superheroringtones.models.Ringtone;
import com.solrelio.superheroringtones.utils.FavoriteManager;

import java.util.ArrayList;

import xyz.hanks.library.bang.SmallBangView;

public class RingtoneAdapter extends RecyclerView.Adapter<RingtoneAdapter.RingtoneViewHolder> {

    private Context context;
    private ArrayList<Ringtone> ringtones;
    private ProgressUpdater progressUpdater;
    private int playingPosition;
    /**
     * True for the favorites list; it decides whether unfavoriting removes the row and is passed
     * on as the isFromFavorite extra.
     */
    private boolean fromFavorite;
    private FavoriteManager favoriteStore;

    public RingtoneAdapter(Context context, ArrayList<Ringtone> ringtones, boolean fromFavorite) {
        this.context = context;
        this.ringtones = ringtones;
        this.fromFavorite = fromFavorite;
        favoriteStore = new FavoriteManager(context);
        // NO_POSITION means no row is playing, so no row shows live progress.
        playingPosition = RecyclerView.NO_POSITION;
        progressUpdater = new ProgressUpdater();

        // A new adapter starts with nothing playing, so a player left running by another screen is
        // stopped and reset to idle.
        if (MainActivity.mediaPlayer != null && MainActivity.mediaPlayer.isPlaying()) {
            MainActivity.mediaPlayer.stop();
            MainActivity.mediaPlayer.reset();
        }
    }

    private void removeRingtone(Ringtone songModel) {
        // The model must be in the list: indexOf compares by equals, and a miss gives -1, which
        // remove rejects. Removing and notifying by index lets RecyclerView animate just that row.
        int index = ringtones.indexOf(songModel);
        ringtones.remove(index);
        notifyItemRemoved(index);
        MyApplications.getInstance().favoritesChanged = true;
    }

    private void playRingtone(Ringtone model) {
        // MediaPlayer.create returns a prepared player, so start can follow at once; it overwrites
        // the shared field, so playAudio releases the previous player before calling this.
        MainActivity.mediaPlayer = MediaPlayer.create(context, model.getResId());
        MainActivity.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // On completion the bar the updater drives is cleared, the player is released and
                // dropped, and no row is marked playing; the full rebind then shows the play icon
                // again.
                progressUpdater.holder.progressBar.removeCallbacks(progressUpdater);
                progressUpdater.holder.progressBar.setProgress(0);
                MainActivity.mediaPlayer.release();
                MainActivity.mediaPlayer = null;
                playingPosition = RecyclerView.NO_POSITION;
                model.setPlaying(false);
                notifyDataSetChanged();
            }
        });
        MainActivity.mediaPlayer.start();
    }


    @Override
    public int getItemCount() {
        return ringtones.size();
    }

    @Override
    public void onBindViewHolder(RingtoneViewHolder holder, int position) {
        final Ringtone songModel = ringtones.get(position);

        // Holders are recycled, so each bind decides anew: the playing row takes over the updater,
        // and every other row cancels it on its bar and zeroes progress, so a reused view never
        // keeps another row's progress.
        if (position == playingPosition) {
            progressUpdater.holder = holder;
            holder.progressBar.post(progressUpdater);
        } else {
            holder.progressBar.removeCallbacks(progressUpdater);
            holder.progressBar.setProgress(0);
        }

        int bgProgressBar = position % 2 == 0 ? R.drawable.bag_progress :
                R.drawable.bag_progress2;
        holder.progressBar.setProgressDrawable(
                ContextCompat.getDrawable(context, bgProgressBar));

        holder.tvRingtoneName.setText(songModel.getName());

        if (!songModel.isPlaying()) {
            holder.ivPlay.setVisibility(View.VISIBLE);
            holder.ivPause.setVisibility(View.GONE);
        } else {
            holder.ivPlay.setVisibility(View.GONE);
            holder.ivPause.setVisibility(View.VISIBLE);
        }

        if (songModel.isFavorite()) {
            holder.sbFavorite.setSelected(true);
        } else {
            holder.sbFavorite.setSelected(false);
        }

        // Set on every bind so the listener uses the holder and model of the row now shown.
        holder.sbFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.sbFavorite.isSelected()) {
                    // If its already favorite then
                    holder.sbFavorite.setSelected(false);
                    // Update in ArrayList
                    songModel.setFavorite(false);
                    // Persist the change
                    favoriteStore.setFavorite(songModel.getId(), false);
                    // if isFavoritelist then on selected false delete song from list
                    if (fromFavorite) {
                        // Only the favorites list drops the row; the main list keeps it and just
                        // updates the heart.
                        removeRingtone(songModel);
                    }
                } else {
                    holder.sbFavorite.setSelected(true);
                    songModel.setFavorite(true);
                    favoriteStore.setFavorite(songModel.getId(), true);
                    holder.sbFavorite.a(
                            new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                }
                            }
                    );
                }
            }
        });

    }

    @Override
    public RingtoneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ringtone, parent, false);
        return new RingtoneViewHolder(view);
    }

    class RingtoneViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.progressBar)
        ProgressBar progressBar;
        @BindView(R.id.iv_play)
        ImageView ivPlay;
        @BindView(R.id.iv_pause)
        ImageView ivPause;
        @BindView(R.id.tv_ringtoneName)
        TextView tvRingtoneName;
        @BindView(R.id.sb_favorite)
        SmallBangView sbFavorite;

        RingtoneViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            itemView.setTag(itemView);
        }

        @OnClick(R.id.iv_pause)
        void pauseAudio(){
            // getAdapterPosition is NO_POSITION (-1) while the holder has no up-to-date position,
            // and get(-1) then throws.
            Ringtone ringtone = ringtones.get(getAdapterPosition());
            if (ringtone.isPlaying()) {
                ivPlay.setVisibility(View.VISIBLE);
                ivPause.setVisibility(View.GONE);
                ringtone.setPlaying(false);
                ringtones.get(getAdapterPosition()).setPlaying(false);

                // The player is stopped but not released here; playAudio releases it before
                // creating the next one.
                if (MainActivity.mediaPlayer != null && MainActivity.mediaPlayer.isPlaying()) {
                    MainActivity.mediaPlayer.stop();
                }
            }
            notifyDataSetChanged();
        }

        @OnClick(R.id.iv_play)
        void playAudio(){
            Ringtone ringtone = ringtones.get(getAdapterPosition());

            if (MainActivity.mediaPlayer != null && MainActivity.mediaPlayer.isPlaying()) {
                MainActivity.mediaPlayer.stop();
                MainActivity.mediaPlayer.reset();
            }

            // Compares by identity, clearing every other row's flag so at most one row shows the
            // pause icon.
            for(int i=0; i<ringtones.size(); i++){
                if(ringtones.get(i) != ringtone){
                    ringtones.get(i).setPlaying(false);
                }
            }

            ivPlay.setVisibility(View.GONE);
            ivPause.setVisibility(View.VISIBLE);
            ringtone.setPlaying(true);
            ringtones.get(getAdapterPosition()).setPlaying(true);
            playingPosition = getAdapterPosition();

            // Before the updater moves to this holder, the bar it was driving is cleared and the
            // old player released; doing this after the reassignment below would clear this row's
            // bar instead.
            if (MainActivity.mediaPlayer != null) {
                if (progressUpdater.holder != null) {
                    progressUpdater.holder.progressBar.removeCallbacks(progressUpdater);
                    progressUpdater.holder.progressBar.setProgress(0);
                }
                MainActivity.mediaPlayer.release();
            }

            progressUpdater.holder = this;
            playRingtone(ringtone);
            // Sets the max here so the first update is in range; ProgressUpdater sets it again on
            // each tick.
            progressBar.setMax(MainActivity.mediaPlayer.getDuration());
            progressBar.post(progressUpdater);

            notifyDataSetChanged();
        }

        @OnClick({R.id.progressBar, R.id.relativeLayout})
        void playOpenActivity(){
            // Passes the row's adapter position and the list kind, then shows an interstitial ad
            // once the activity has been started.
            Intent intent = new Intent(context, SetRingtoneActivity.class);
            intent.putExtra("position", getAdapterPosition());
            intent.putExtra("isFromFavorite", fromFavorite);
            context.startActivity(intent);
            MyApplications.getInstance().adManager.showInterstitialAd();
        }
    }

    /**
     * One Runnable shared by all rows; its holder field says which bar it updates, and it is only
     * posted after that field is set.
     */
    private class ProgressUpdater implements Runnable {
        RingtoneViewHolder holder;

        @Override
        public void run() {
            // Each tick copies duration and current position into the bar, so a 30000 ms ringtone
            // gives about 300 ticks; it stops once the player is gone or the holder now sits at
            // another position.
            if (MainActivity.mediaPlayer != null && holder.getAdapterPosition() == playingPosition) {
                holder.progressBar.setMax(MainActivity.mediaPlayer.getDuration());
                holder.progressBar.setProgress(MainActivity.mediaPlayer.getCurrentPosition());
                holder.progressBar.postDelayed(this, 100);

            } else {
                holder.progressBar.removeCallbacks(progressUpdater);
            }
        }
    }
}
