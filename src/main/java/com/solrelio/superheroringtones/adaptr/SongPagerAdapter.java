/*
 * Shows one ringtone per ViewPager page, each with play and pause icons and a progress bar, and
 * plays through the shared MainActivity.mediaPlayer. Tapping play stops the shared player, clears
 * every other song's playing flag and starts the chosen song in playSong, whose background thread
 * moves that page's bar. The playing flags drive paging: after notifyDataSetChanged,
 * getItemPosition keeps the playing page and rebuilds the rest. The completion listener clears
 * every flag, so the next rebuild resets all pages.
 */
package com.solrelio.superheroringtones.adaptr;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.solrelio.superheroringtones.R;
import com.solrelio.superheroringtones.activities.MainActivity;
import com.solrelio.superheroringtones.models.Ringtone;

import java.util.ArrayList;
import java.util.List;

public class SongPagerAdapter extends PagerAdapter {

    private List<Ringtone> songs;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Attached to each player playSong creates; clearing all flags makes the following
     * notifyDataSetChanged rebuild every page, the one that was playing included, with its play
     * icon.
     */
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            for(int i=0; i<songs.size(); i++){
                songs.get(i).setPlaying(false);
            }
            notifyDataSetChanged();
        }
    };

    public SongPagerAdapter(Context context, ArrayList<Ringtone> songs) {
        this.songs = songs;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Stops whatever is playing, then creates, starts and tracks a new player on the given bar.
     * The previous player is released once the new one has taken its place.
     */
    private void playSong(final Context context, int resId, final ProgressBar bar) {
        if (MainActivity.mediaPlayer != null && MainActivity.mediaPlayer.isPlaying()) {
            MainActivity.mediaPlayer.stop();
            MainActivity.mediaPlayer.reset();
        }

        MediaPlayer previous = MainActivity.mediaPlayer;
        MainActivity.mediaPlayer = MediaPlayer.create(context, resId);
        if (previous != null) {
            previous.release();
        }
        MainActivity.mediaPlayer.setOnCompletionListener(completionListener);
        MainActivity.mediaPlayer.start();

        trackProgress(bar);
    }

    /**
     * Polls on a background thread every 200 ms while the player is playing. A 30000 ms ringtone
     * takes about 150 polls. The inner loop ends on stop, once another player has taken the
     * shared one's place, or once the position reaches the duration. Exceptions are printed and
     * polling continues.
     */
    private void trackProgress(final ProgressBar bar){
        // The thread keeps its own reference and compares it with the shared field; the identity
        // check comes first in each condition, so once replaced the thread stops without asking
        // the old player isPlaying.
        final MediaPlayer player = MainActivity.mediaPlayer;
        Runnable runnable = new Runnable() {
            public void run() {
                while (player == MainActivity.mediaPlayer && player.isPlaying()) {
                    try {
                        int duration = player.getDuration();
                        int curPos = 0;
                        // The duration is read once per outer pass and set as the bar's maximum,
                        // so positions from getCurrentPosition fit its range.
                        bar.setMax(duration);
                        bar.setIndeterminate(false);
                        // curPos starts at 0 so the first pass enters; leaving once curPos reaches
                        // the duration lets the outer loop read the duration again if the player
                        // is still playing.
                        while (player == MainActivity.mediaPlayer &&
                                player.isPlaying() && curPos < duration) {
                            try {
                                Thread.sleep(200);
                                curPos = player.getCurrentPosition();
                                bar.setProgress(curPos);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Once playback has stopped, or another player has taken over, the bar drops back
                // to zero.
                if (player != MainActivity.mediaPlayer || !player.isPlaying()) {
                    try {
                        bar.setProgress(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        new Thread(runnable).start();
    }

    @Override
    public int getCount() {
        return songs.size();
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {

        View view = inflater.inflate(R.layout.itm_viewpager, container, false);
        final ImageView playView = view.findViewById(R.id.iv_play);
        final ImageView pauseView = view.findViewById(R.id.iv_pause);
        final ProgressBar progressBar = view.findViewById(R.id.progressBar);
        TextView tvTitle = view.findViewById(R.id.tvTitle);

        // position and song are captured by both click listeners, so each page acts on the song it
        // was built for.
        final Ringtone song = songs.get(position);
        tvTitle.setText(songs.get(position).getName());
        playView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A running player is stopped and reset first; playSong then finds it idle,
                // releases it and creates the player for this song.
                if (MainActivity.mediaPlayer != null && MainActivity.mediaPlayer.isPlaying()) {
                    MainActivity.mediaPlayer.stop();
                    MainActivity.mediaPlayer.reset();
                }

                for(int i=0; i<songs.size(); i++){
                    if(songs.get(i) != song){
                        songs.get(i).setPlaying(false);
                    }
                }

                // The bar passed in is this page's own, so only this page shows progress.
                playSong(context, song.getResId(), progressBar);
                playView.setVisibility(View.GONE);
                pauseView.setVisibility(View.VISIBLE);
                song.setPlaying(true);
                songs.get(position).setPlaying(true);

                // Only this song is flagged playing now, so getItemPosition rebuilds every other
                // page and drops any stale pause icon.
                notifyDataSetChanged();
            }
        });

        pauseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing stops and resets the shared player, so a later play starts the song from
                // the beginning in a new player.
                if (song.isPlaying()) {
                    playView.setVisibility(View.VISIBLE);
                    pauseView.setVisibility(View.GONE);
                    song.setPlaying(false);
                    songs.get(position).setPlaying(false);
                    if (MainActivity.mediaPlayer.isPlaying()) {
                        MainActivity.mediaPlayer.stop();
                        MainActivity.mediaPlayer.reset();
                    }
                }
                // With its flag cleared this page counts as changed too and is rebuilt with its
                // play icon; the polling thread sees the player stopped and zeroes its bar.
                notifyDataSetChanged();
            }
        });

        progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.bag_progress3));
        // The position tag lets getItemPosition find the song behind a page view.
        view.setTag(position);

        container.addView(view, 0);
        return view;
    }

    /**
     * No pager state is kept: restoreState ignores its input and saveState returns null.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * notifyDataSetChanged rebuilds the pages of songs that aren't playing, so they show play
     * again. The playing page keeps its view and the bar that its thread draws on.
     */
    @Override
    public int getItemPosition(Object object) {
        return songs.get((Integer) ((View) object).getTag()).isPlaying() ? POSITION_UNCHANGED : POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so a key matches only its own
        // view.
        return view.equals(object);
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
