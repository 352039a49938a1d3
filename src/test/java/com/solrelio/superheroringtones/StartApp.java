/*
 * Walks the app the way a user would see it unattended: it builds each screen from the intent the
 * previous screen started, prints its visible texts, and then lets five seconds pass. context,
 * idle() and idleFor() come from AppTestBase.
 */
package com.solrelio.superheroringtones;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app with Robolectric as its host, as a phone's launcher would: the launcher intent
 * comes from the manifest; each screen is shown, its visible texts printed, its clock let run,
 * and the activity it starts followed. Run: mvn -q test -Dtest=StartApp
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The loop stops only when a screen starts no activity within its five seconds. Screens
        // that keep starting one another keep it running.
        while (intent != null) {
            // Every intent followed must name an explicit component whose class extends Activity.
            // Otherwise forName or asSubclass throws.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            idle();
            System.out.println("== " + screen.getSimpleName());
            print(activity.getWindow().getDecorView());
            // 5000 ms is long enough for a three-second countdown like the splash screen's.
            idleFor(5000);
            // Only the earliest queued start is followed, and any later starts are ignored.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    /**
     * Walks the tree depth-first in child order. Buttons and edit fields print too, since they are
     * TextViews, and isShown skips any view whose ancestor is hidden.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            TextView textView = (TextView) view;
            if (textView.getText().length() > 0) {
                System.out.println("   " + textView.getText());
            } else if (textView.getHint() != null) {
                System.out.println("   [" + textView.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
