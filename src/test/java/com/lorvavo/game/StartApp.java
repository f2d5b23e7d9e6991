/*
 * Runs the app headless under Robolectric: builds the splash, idles the main looper one second,
 * builds the game screen from the intent the splash started, then idles it 45 s in 5 s steps,
 * printing each activity's state between the log lines.
 */
package com.lorvavo.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

// The README's start command: runs the app in Robolectric as the launcher would and prints its log
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private static void print(String step, Activity activity) {
        System.out.println("=== " + step + ": " + activity.getClass().getSimpleName()
                + (activity.isFinishing() ? " (finished)" : " showing"));
    }

    @Test
    public void run() {
        // ShadowLog echoes every Log call to standard output as it happens, so the stub's AdSdk
        // lines interleave with the printed markers.
        ShadowLog.stream = System.out;
        // the wall clock reads today, as on a device
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        ActivityController<LaunchActivity> splash = Robolectric.buildActivity(LaunchActivity.class).setup();
        print("splash", splash.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        print("after 1 s", splash.get());
        // Robolectric records a started intent but does not launch it, so the game screen is built
        // from it here.
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class, next).setup();
        print("game opened", game.get());
        for (int second = 5; second <= 45; second += 5) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            print(second + " s in the game", game.get());
        }
    }
}
