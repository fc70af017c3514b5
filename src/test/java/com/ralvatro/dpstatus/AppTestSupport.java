package com.ralvatro.dpstatus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import dataserver.DataServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;

// Shared set-up: the data server stand-in runs, and each test starts with a fresh GTI (the application).
public abstract class AppTestSupport {

    @Before
    public void startServerAndResetApp() throws Exception {
        DataServer.start();
    }

    // Runs the main looper, with its clock, until the condition holds (background tasks run on real threads).
    public static void waitFor(BooleanSupplier condition) {
        // Gives up after 20 real seconds with an AssertionError, so a stuck condition fails the
        // test instead of hanging it.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Each turn moves the looper clock 50 ms and runs what is due. It then sleeps 10 real
            // ms so background threads can finish and post back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    // The next screen asked for, past any house-ad interstitial that the ad rotation (GTI.maybeShowAd) opened at random.
    public static Intent nextStarted(Activity activity) {
        // A one-element array, so the lambda can hand out the intent it found.
        Intent[] next = new Intent[1];
        waitFor(() -> {
            next[0] = shadowOf(activity).getNextStartedActivity();
            // An interstitial start is dropped, and the wait goes on for the next start.
            if (next[0] != null && next[0].getComponent() != null && next[0].getComponent().getClassName().equals(AdsInterstitial.class.getName())) {
                next[0] = null;
            }
            return next[0] != null;
        });
        return next[0];
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void networkOff() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With neither mobile nor Wi-Fi info, the app sees no connection.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
    }

    // Launches the app's start screen and waits until the server's categories fill its grid.
    public static StartingActivity startApp() {
        StartingActivity activity = org.robolectric.Robolectric.buildActivity(StartingActivity.class).setup().get();
        waitFor(() -> activity.adapter != null);
        return activity;
    }
}
