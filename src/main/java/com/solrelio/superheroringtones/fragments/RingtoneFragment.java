/*
 * Shows the bundled ringtones in a scrolling list where each row can be played, paused, favourited
 * or opened in SetRingtoneActivity. The fragment loads the full list into MyApplications, wraps a
 * RingtoneAdapter1 through a.e_2 and sets the result on the RecyclerView. filterRingtones() builds
 * a narrower list the same way. Playback goes through the static MainActivity.mediaPlayer, which
 * every adapter shares. Each adapter's single ProgressUpdater polls that player every 100 ms to
 * fill the playing row's bar. The Ringtone objects are shared by the full and filtered lists, and
 * their playing and favorite flags decide how each row is drawn on bind.
 */
package com.solrelio.superheroringtones.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelio.superheroringtones.MyApplications;
import com.solrelio.superheroringtones.R;
import com.solrelio.superheroringtones.activities.MainActivity;
import com.solrelio.superheroringtones.activities.SetRingtoneActivity;
import com.solrelio.superheroringtones.models.Ringtone;
import com.solrelio.superheroringtones.utils.AppUtils;
import com.solrelio.superheroringtones.utils.FavoriteManager;

import d.a.a.a;

import java.util.ArrayList;
import java.util.Iterator;

import xyz.hanks.library.bang.SmallBangView;

public class RingtoneFragment extends Fragment {

    /**
     * Holds the wrapper last set on recyclerView by loadRingtones() or filterRingtones().
     * setUserVisibleHint() refreshes the rows through it.
     */
    a adAdapter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    public void onDestroyView() {
        // Drops the application-wide reference before the views go, so code outside can no longer
        // reach a fragment whose views are released.
        MyApplications.getInstance().ringtoneFragment = null;
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // The Favorite tab sets favoritesChanged when it unfavourites a ringtone; the rows here
        // then take the flags that FavoriteManager now keeps.
        if (visible && MyApplications.getInstance().favoritesChanged) {
            MyApplications.getInstance().favoritesChanged = false;
            FavoriteManager favoriteManager = new FavoriteManager(getActivity());
            for (Ringtone ringtone : MyApplications.getInstance().ringtones) {
                ringtone.setFavorite(favoriteManager.isFavorite(ringtone.getId()));
            }
            this.adAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.frag, viewGroup, false);
        ButterKnife.bind(this, view);
        // Exposes this instance application-wide. onDestroyView() clears it again.
        MyApplications.getInstance().ringtoneFragment = this;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        this.recyclerView.setHasFixedSize(false);
        this.recyclerView.setNestedScrollingEnabled(false);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        // Needs recyclerView, which ButterKnife bound in onCreateView(), so it can only run after
        // that.
        loadRingtones();
    }

    /**
     * Rebuilds filteredRingtones on every call and case-insensitively matches any name that
     * contains query. An empty query matches every ringtone; a null query throws on length(). The
     * filtered list holds the same Ringtone objects, so favorite and playing flags set here also
     * show in the full list.
     */
    public void filterRingtones(String query) {
        int length = query.length();
        MyApplications.getInstance().filteredRingtones = new ArrayList<>();
        Iterator<Ringtone> it = MyApplications.getInstance().ringtones.iterator();
        while (it.hasNext()) {
            Ringtone ringtone = it.next();
            // Both sides are lower-cased, so the query "bat" matches the name "Batman Theme". A
            // name shorter than the query can never contain it, so the length test only skips such
            // names early.
            if (length <= ringtone.getName().length() && ringtone.getName().toLowerCase().contains(query.toLowerCase())) {
                MyApplications.getInstance().filteredRingtones.add(ringtone);
            }
        }
        // A fresh adapter is built on every call. Its constructor sets playingPosition to
        // NO_POSITION and stops the shared player if it is playing, so typing a query ends
        // playback.
        RingtoneAdapter1 ringtoneAdapter = new RingtoneAdapter1(getActivity(), MyApplications.getInstance().filteredRingtones, false);
        // Built the same way as in loadRingtones(): the admob_native string, the adapter and
        // "custom" go to a.e_2.a(), then a(10) is called on the result, and its a() gives the
        // adapter set on the list.
        a.e_2 builder = a.e_2.a(getString(R.string.admob_native), ringtoneAdapter, "custom");
        builder.a(10);
        a adapterWrapper = builder.a();
        this.adAdapter = adapterWrapper;
        this.recyclerView.setAdapter(adapterWrapper);
    }

    public void loadRingtones() {
        // Replaces the shared MyApplications list with a new one from AppUtils. filteredRingtones
        // is left as it was.
        MyApplications.getInstance().ringtones = new AppUtils().getRingtones(getActivity());
        RingtoneAdapter1 ringtoneAdapter = new RingtoneAdapter1(getActivity(), MyApplications.getInstance().ringtones, false);
        a.e_2 builder = a.e_2.a(getString(R.string.admob_native), ringtoneAdapter, "custom");
        builder.a(10);
        a adapterWrapper = builder.a();
        this.adAdapter = adapterWrapper;
        this.recyclerView.setAdapter(adapterWrapper);
    }

    /**
     * playingPosition is NO_POSITION when no row is playing. Otherwise it is the index of the row
     * whose progress bar ProgressUpdater drives.
     */
    public class RingtoneAdapter1 extends RecyclerView.Adapter<RingtoneAdapter1.RingtoneViewHolder> {
        private Context context;
        private FavoriteManager favoriteManager;
        /**
         * When true, this adapter shows the favourites list: unfavouriting a row removes it, and
         * openRingtone() passes the flag on as isFromFavorite.
         */
        private boolean fromFavorite;
        private int playingPosition;
        private ArrayList<Ringtone> ringtones;
        /**
         * One runnable per adapter, reused for whichever row is playing. playAt() and
         * onBindViewHolder() repoint its holder, and playAt() sets its position.
         */
        private ProgressUpdater progressUpdater;

        /**
         * Reposts itself on holder's progress bar every 100 ms while the player exists and
         * position still equals playingPosition. For example, after playAt(3) it runs until
         * completion resets playingPosition or another row starts playing.
         */
        private class ProgressUpdater implements Runnable {
            RingtoneViewHolder holder;
            int position;

            public void setPosition(int position) {
                this.position = position;
            }

            @Override
            public void run() {
                if (MainActivity.mediaPlayer != null && this.position == RingtoneAdapter1.this.playingPosition) {
                    // The max is taken from the duration on every tick, so the bar and the
                    // player's current position share one millisecond scale.
                    this.holder.progressBar.setMax(MainActivity.mediaPlayer.getDuration());
                    this.holder.progressBar.setProgress(MainActivity.mediaPlayer.getCurrentPosition());
                    this.holder.progressBar.postDelayed(this, 100);
                    return;
                }
                // Reached once the player is gone or another row has taken over. The runnable is
                // not posted again here, and any pending copies are removed, which ends the loop.
                this.holder.progressBar.removeCallbacks(RingtoneAdapter1.this.progressUpdater);
            }
        }

        /**
         * A new adapter stops and resets a player that is still playing, because its own
         * playingPosition starts at NO_POSITION and could not track that audio.
         */
        public RingtoneAdapter1(Context context, ArrayList<Ringtone> ringtones, boolean fromFavorite) {
            this.context = context;
            this.ringtones = ringtones;
            this.fromFavorite = fromFavorite;
            this.favoriteManager = new FavoriteManager(context);
            this.playingPosition = RecyclerView.NO_POSITION;
            this.progressUpdater = new ProgressUpdater();
            if (MainActivity.mediaPlayer != null && MainActivity.mediaPlayer.isPlaying()) {
                MainActivity.mediaPlayer.stop();
                MainActivity.mediaPlayer.reset();
            }
        }

        /**
         * The ringtone must be in the list; otherwise indexOf() returns -1 and remove(-1) throws.
         * notifyItemRemoved() lets only that row animate out instead of rebinding every row.
         */
        private void removeRingtone(Ringtone ringtone) {
            int index = this.ringtones.indexOf(ringtone);
            this.ringtones.remove(index);
            notifyItemRemoved(index);
        }

        /**
         * Creates a player from the ringtone's raw resource and stores it in the static
         * MainActivity.mediaPlayer. This replaces the player that playAt() has just released.
         */
        private void playRingtone(Ringtone ringtone) {
            MainActivity.mediaPlayer = MediaPlayer.create(this.context, ringtone.getResId());
            MainActivity.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Zeroes the bar, drops the player, resets playingPosition and shows play
                    // again. Because the position no longer matches, any further ProgressUpdater
                    // run stops.
                    RingtoneAdapter1.this.progressUpdater.holder.progressBar.removeCallbacks(RingtoneAdapter1.this.progressUpdater);
                    RingtoneAdapter1.this.progressUpdater.holder.progressBar.setProgress(0);
                    MainActivity.mediaPlayer.release();
                    MainActivity.mediaPlayer = null;
                    RingtoneAdapter1.this.playingPosition = RecyclerView.NO_POSITION;
                    ringtone.setPlaying(false);
                    RingtoneAdapter1.this.notifyDataSetChanged();
                }
            });
            MainActivity.mediaPlayer.start();
        }

        @Override
        public int getItemCount() {
            return this.ringtones.size();
        }

        /**
         * Order matters here. The old player is stopped and released before playRingtone()
         * overwrites the static field, and the updater's old holder is zeroed before it is
         * repointed. As a result, the previous row neither keeps sounding nor keeps a half-filled
         * bar.
         */
        void playAt(int position, RingtoneViewHolder ringtoneViewHolder) {
            Ringtone ringtone = this.ringtones.get(position);
            if (MainActivity.mediaPlayer != null && MainActivity.mediaPlayer.isPlaying()) {
                MainActivity.mediaPlayer.stop();
                MainActivity.mediaPlayer.reset();
            }
            // Clears the playing flag on every other row, so after the rebind only the new row
            // shows its pause icon.
            for (int i = 0; i < this.ringtones.size(); i++) {
                if (this.ringtones.get(i) != ringtone) {
                    this.ringtones.get(i).setPlaying(false);
                }
            }
            ringtone.setPlaying(true);
            this.ringtones.get(position).setPlaying(true);
            this.playingPosition = position;
            if (MainActivity.mediaPlayer != null) {
                // The holder is null until the first play, or until the playing row is bound.
                RingtoneViewHolder previousHolder = this.progressUpdater.holder;
                if (previousHolder != null) {
                    previousHolder.progressBar.removeCallbacks(this.progressUpdater);
                    this.progressUpdater.holder.progressBar.setProgress(0);
                }
                MainActivity.mediaPlayer.release();
            }
            this.progressUpdater.holder = ringtoneViewHolder;
            this.progressUpdater.setPosition(position);
            playRingtone(ringtone);
            // Rebinds every row so the play and pause icons follow the new flags. The bind of the
            // playing row posts the updater again.
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(final RingtoneViewHolder holder, final int position) {
            final Ringtone ringtone = this.ringtones.get(position);
            // Rows are recycled, so the playing position moves the updater onto whichever holder
            // now shows it. Every other holder drops pending updates and any leftover fill from
            // the row it showed before.
            if (position == this.playingPosition) {
                this.progressUpdater.holder = holder;
                holder.progressBar.post(this.progressUpdater);
            } else {
                holder.progressBar.removeCallbacks(this.progressUpdater);
                holder.progressBar.setProgress(0);
            }
            // Even and odd rows alternate two progress drawables: row 0 uses bag_progress, row 1
            // uses bag_progress2.
            if (position % 2 == 0) {
                holder.progressBar.setProgressDrawable(ContextCompat.getDrawable(this.context, R.drawable.bag_progress));
            } else {
                holder.progressBar.setProgressDrawable(ContextCompat.getDrawable(this.context, R.drawable.bag_progress2));
            }
            holder.tvRingtoneName.setText(ringtone.getName());
            if (ringtone.isPlaying()) {
                holder.ivPlay.setVisibility(View.GONE);
                holder.ivPause.setVisibility(View.VISIBLE);
            } else {
                holder.ivPlay.setVisibility(View.VISIBLE);
                holder.ivPause.setVisibility(View.GONE);
            }
            // The selection is set from the stored favorite flag on every bind, because a recycled
            // view may still carry another row's state.
            holder.sbFavorite.setSelected(ringtone.isFavorite());
            holder.sbFavorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles on the view's selected state. Unfavouriting writes false to
                    // FavoriteManager and, in the favourites list, removes the row. Favouriting
                    // writes true and calls the SmallBangView's a() with an empty listener.
                    if (holder.sbFavorite.isSelected()) {
                        holder.sbFavorite.setSelected(false);
                        ringtone.setFavorite(false);
                        RingtoneAdapter1.this.favoriteManager.setFavorite(ringtone.getId(), false);
                        if (RingtoneAdapter1.this.fromFavorite) {
                            RingtoneAdapter1.this.removeRingtone(ringtone);
                            return;
                        }
                        return;
                    }
                    holder.sbFavorite.setSelected(true);
                    ringtone.setFavorite(true);
                    RingtoneAdapter1.this.favoriteManager.setFavorite(ringtone.getId(), true);
                    holder.sbFavorite.a(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            super.onAnimationEnd(animator);
                        }
                    });
                }
            });
            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is captured at bind time, so the index opened is the one this row
                    // had when it was last bound.
                    RingtoneAdapter1.this.openRingtone(position);
                }
            });
            holder.progressBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RingtoneAdapter1.this.openRingtone(position);
                }
            });
            holder.ivPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // playAt() creates the player synchronously, so its duration is ready for the
                    // bar's max on the next line.
                    RingtoneAdapter1.this.playAt(position, holder);
                    holder.ivPlay.setVisibility(View.GONE);
                    holder.ivPause.setVisibility(View.VISIBLE);
                    holder.progressBar.setMax(MainActivity.mediaPlayer.getDuration());
                    // Starts polling at once, without waiting for the rebind that playAt() queued.
                    holder.progressBar.post(RingtoneAdapter1.this.progressUpdater);
                }
            });
            holder.ivPause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RingtoneAdapter1.this.pauseAt(position);
                    holder.ivPlay.setVisibility(View.VISIBLE);
                    holder.ivPause.setVisibility(View.GONE);
                }
            });
        }

        @Override
        public RingtoneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RingtoneViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ringtone, parent, false));
        }

        /**
         * Stops the player only if this row is flagged as playing and audio is running.
         * playingPosition is left unchanged and the player is not released; the next playAt()
         * releases it.
         */
        void pauseAt(int position) {
            Ringtone ringtone = this.ringtones.get(position);
            if (ringtone.isPlaying()) {
                ringtone.setPlaying(false);
                this.ringtones.get(position).setPlaying(false);
                if (MainActivity.mediaPlayer != null && MainActivity.mediaPlayer.isPlaying()) {
                    MainActivity.mediaPlayer.stop();
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Sends the index in this adapter's list and the favourites flag to SetRingtoneActivity.
         * After starting the activity, it asks the app's ad manager to show an interstitial.
         */
        void openRingtone(int position) {
            Intent intent = new Intent(this.context, SetRingtoneActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("isFromFavorite", this.fromFavorite);
            this.context.startActivity(intent);
            MyApplications.getInstance().adManager.showInterstitialAd();
        }

        class RingtoneViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_pause)
            ImageView ivPause;
            @BindView(R.id.iv_play)
            ImageView ivPlay;
            @BindView(R.id.progressBar)
            ProgressBar progressBar;
            @BindView(R.id.relativeLayout)
            RelativeLayout relativeLayout;
            @BindView(R.id.sb_favorite)
            SmallBangView sbFavorite;
            @BindView(R.id.tv_ringtoneName)
            TextView tvRingtoneName;

            RingtoneViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
                view.setTag(view);
            }
        }
    }
}
