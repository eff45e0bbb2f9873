/*
 * Counts starts and stops across all activities that extend it, in shared static counters, to tell
 * whether any app screen is visible and to fire onEnterForeground and onEnterBackground on those
 * transitions.
 */
package com.galtadex.owner.core;

import androidx.appcompat.app.AppCompatActivity;

import screens.ScreenTracker;

import app.util.LanguageUtils;

public class LifecycleBaseActivity extends AppCompatActivity {

    private static int startedCount;
    private static int stoppedCount;
    private static boolean returningToForeground = true;

    public static boolean isInBackground() {
        return !LifecycleBaseActivity.isInForeground();
    }

    public static boolean isInForeground() {
        return startedCount > stoppedCount;
    }

    @Override
    protected void onStart() {
        super.onStart();
        LifecycleBaseActivity.startedCount++;

        if (LifecycleBaseActivity.returningToForeground) {
            LifecycleBaseActivity.this.onEnterForeground();
        }

        LifecycleBaseActivity.returningToForeground = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        LifecycleBaseActivity.stoppedCount++;

        if (LifecycleBaseActivity.isInBackground()) {
            LifecycleBaseActivity.this.onEnterBackground();
        }

        // Example: A starts (1,0); B starts (2,0) before A stops (2,1), still foreground, so no
        // callback; B stops (2,2), background, so the next start re-enters the foreground.
        LifecycleBaseActivity.returningToForeground = LifecycleBaseActivity.isInBackground();
    }

    protected void onEnterForeground() {
        LanguageUtils.init();
    }

    protected void onEnterBackground() {
        ScreenTracker.flush();
    }
}
