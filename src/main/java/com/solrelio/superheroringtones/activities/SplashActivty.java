/*
 * Shows the splash layout and, after a countdown driven by a repeating Handler task, opens
 * MainActivity and finishes. A touch skips the wait, and leaving the screen cancels any queued
 * tick.
 */
package com.solrelio.superheroringtones.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;

import com.solrelio.superheroringtones.R;

public class SplashActivty extends Activity {

    /**
     * Ticks left before MainActivity opens; with 3 the task runs at about 1 s, 2 s and 3 s, and
     * the third run brings it to 0 and launches.
     */
    protected int remainingSeconds = 3;
    Handler handler = new Handler();

    private Runnable countdownTask = new Runnable() {

        @Override
        public void run() {
            long startTime = System.currentTimeMillis();
            remainingSeconds--;
            if (remainingSeconds > 0) {
                handler.postAtTime(this, startTime);
                // Schedules the next tick one second on, which keeps the count running until
                // remainingSeconds reaches zero.
                handler.postDelayed(countdownTask,1000);

            } else {
                Intent mIntent = new Intent(SplashActivty.this, MainActivity.class);
                SplashActivty.this.startActivity(mIntent);
                handler.removeCallbacks(countdownTask);
                finish();
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashpg);

        handler.removeCallbacks(countdownTask);
        handler.postDelayed(countdownTask, 1000);

    }

    @Override
    protected void onDestroy() {
        // A tick still queued would open MainActivity after the user has left this screen.
        handler.removeCallbacks(countdownTask);
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent pMotionEvent) {
        switch (pMotionEvent.getAction()) {
            // Only the finger-down acts; moves and lifts fall through, and returning true claims
            // every touch event.
            case MotionEvent.ACTION_DOWN:
                handler.removeCallbacks(countdownTask);
                Intent mIntent = new Intent(SplashActivty.this, MainActivity.class);
                startActivity(mIntent);
                finish();
                break;
        }
        return true;
    }
}
