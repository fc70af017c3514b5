/*
 * Robolectric tests of the start screen: the categories and ad cell it loads from the server, the
 * no-network and failed-load paths, and the storage permission asked for before a screen opens.
 * They also cover locked tiles and their unlock dialog, the reward paths that unlock tiles and
 * last across a restart, and the rate, share and exit actions. Most tests use startApp; some build
 * the activity themselves to change something before setup.
 */
package com.ralvatro.dpstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import app.helpers.HttpRequester;
import app.ui.listeners.StartingRewardListener;
import com.unity3d.ads.UnityAds;

import java.util.List;

import org.apache.http.NameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartingActivityTest extends AppTestSupport {
    /**
     * Robolectric records a runtime permission request as a started intent with this action, so
     * finding it shows that permission was asked for.
     */
    static final String REQUEST = "android.content.pm.action.REQUEST_PERMISSIONS";

    static View cell(StartingActivity activity, int position) {
        return activity.adapter.getView(position, null, activity.gridView);
    }

    static boolean locked(StartingActivity activity, int position) {
        return cell(activity, position).findViewById(R.id.lock).getVisibility() == View.VISIBLE;
    }

    @Test
    public void startShowsTheServersCategoriesWithAnAdCellAfterEverySeventhAndTheLocks() {
        StartingActivity activity = startApp();
        assertSame(activity.getApplication(), activity.config);
        // Expected labels in grid order; null marks the ad cell after the seventh category, so
        // eight categories give nine cells.
        String[] names = {"Love", "Sad", "Attitude", "Friendship", "Motivation", "Funny", "Birthday", null, "Good Morning"};
        assertEquals(names.length, activity.adapter.getCount());
        for (int i = 0; i < names.length; i++) {
            View cell = cell(activity, i);
            if (names[i] == null) {
                assertTrue(activity.config.items.get(i).isAd);
                assertEquals(View.VISIBLE, cell.findViewById(R.id.ad_layout).getVisibility());
                assertEquals(View.GONE, cell.findViewById(R.id.main_linear).getVisibility());
            } else {
                assertEquals("\"" + names[i] + "\"", ((TextView) cell.findViewById(R.id.text)).getText().toString());
                // Of the categories shown, only index 2 is locked.
                assertEquals(i == 2, locked(activity, i));
            }
        }
        // basePath and the native ad id both come from the server's answer.
        assertEquals("http://127.0.0.1:18457/dpstatus/", activity.config.basePath);
        assertEquals("0", activity.config.fbNativeId);
    }

    @Test
    public void withoutNetworkTheAttentionDialogShowsAndItsOkFinishes() {
        networkOff();
        StartingActivity activity = Robolectric.buildActivity(StartingActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Attention", shadowOf(dialog).getTitle().toString());
        // The positive button finishes the activity, and no adapter is ever made because nothing
        // was loaded.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertNull(activity.adapter);
    }

    @Test
    public void aFailedLoadClosesThePleaseWaitDialogAndSaysSo() {
        ActivityController<StartingActivity> controller = Robolectric.buildActivity(StartingActivity.class);
        // The requester is swapped before setup, so the very first load asks for a missing path
        // while the rest of the real call is kept.
        controller.get().httpClient = new HttpRequester() {
            @Override
            public String performPostCall(String requestUrl, String method, List<NameValuePair> params) throws Exception {
                return super.performPostCall(requestUrl.replace("/dpstatus/", "/missing/"), method, params);
            }
        };
        StartingActivity activity = controller.setup().get();
        // A missing page makes performPostCall throw, and the screen reports the failure with this
        // toast.
        waitFor(() -> "There is some problem to load Status".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.progressDialog.isShowing());
        assertNull(activity.adapter);
    }

    @Test
    public void anUnlockedTileOpensItsCategoryOnceStorageMayBeUsed() {
        StartingActivity activity = startApp();
        // With storage granted, a click on an unlocked tile records its index and opens the
        // category at once.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(StartingActivity.storagePermissions);
        cell(activity, 4).findViewById(R.id.main_linear).performClick();
        assertEquals(4, activity.config.itemIndex);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutPermissionTheRequestComesFirstAndOnlyAGrantOpensTheScreenAsked() {
        StartingActivity activity = startApp();
        cell(activity, 1).findViewById(R.id.main_linear).performClick();
        // Without permission, the click only remembers target 0, a category, and starts the
        // request; nothing else is started yet.
        assertEquals(0, activity.permissionTarget);
        assertEquals(REQUEST, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A result with any denied entry opens nothing; only an all-granted result opens the
        // remembered target.
        int[] denied = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED};
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        activity.onRequestPermissionsResult(0, StartingActivity.storagePermissions, denied);
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.onRequestPermissionsResult(0, StartingActivity.storagePermissions, granted);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        StartingActivity fromDownloads = startApp();
        fromDownloads.downloadButton.performClick();
        // The downloads button remembers target 1, so the same grant opens the downloads grid
        // instead; the request code is 0 both times.
        assertEquals(1, fromDownloads.permissionTarget);
        assertEquals(REQUEST, shadowOf(fromDownloads).getNextStartedActivity().getAction());
        fromDownloads.onRequestPermissionsResult(0, StartingActivity.storagePermissions, granted);
        assertEquals(DownloadGrid.class.getName(), shadowOf(fromDownloads).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLockedTileAsksToUnlockAndNoClosesTheDialog() {
        StartingActivity activity = startApp();
        cell(activity, 2).findViewById(R.id.main_linear).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Unlock Status!", shadowOf(dialog).getTitle().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(locked(activity, 2));
    }

    @Test
    public void watchingWithNoVideoRetriesThenSaysSorryAndStaysLocked() {
        StartingActivity activity = startApp();
        cell(activity, 2).findViewById(R.id.main_linear).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.progressDialog.isShowing());
        waitFor(() -> "Sorry! No video available. Please try again!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.progressDialog.isShowing());
        // More than seven load attempts are made before the sorry toast, and the dialog is gone by
        // then.
        assertTrue(activity.loadCount > 7);
        assertTrue(locked(activity, 2));
    }

    @Test
    public void eachRewardUnlocksItsTileAndTheUnlockSurvivesARestart() {
        StartingActivity activity = startApp();
        activity.config.itemIndex = 2;
        // The reward argument is passed as null; the tile that is unlocked is the one
        // config.itemIndex names.
        new StartingRewardListener(activity).onRewarded(null);
        assertFalse(locked(activity, 2));
        assertEquals("Congratulations! You have unlocked Status!", ShadowToast.getTextOfLatestToast());

        // Each reward callback unlocks the tile that itemIndex names, here 14.
        activity.config.itemIndex = 14;
        activity.onVideoCompleted();
        assertEquals("0", activity.config.lockFlags[14]);
        activity.config.itemIndex = 20;
        // A finished plain video placement leaves tile 20 locked and turns adsEnabled off; only
        // the rewardedVideo placement unlocks it.
        activity.onUnityAdsFinish("video", UnityAds.FinishState.COMPLETED);
        assertEquals("1", activity.config.lockFlags[20]);
        assertFalse(activity.config.adsEnabled);
        activity.onUnityAdsFinish("rewardedVideo", UnityAds.FinishState.COMPLETED);
        assertEquals("0", activity.config.lockFlags[20]);

        // Clearing the singleton makes startApp build a new config, so the flags checked next must
        // come from storage: tiles 2 and 14 stay unlocked and tile 25 keeps its lock.
        GTI.instance = null;
        StartingActivity restarted = startApp();
        assertFalse(locked(restarted, 2));
        assertEquals("0", restarted.config.lockFlags[14]);
        assertEquals("1", restarted.config.lockFlags[25]);
    }

    @Test
    public void rateOpensTheMarketPageOrElseTheWebPageAndShareSendsTheStoreLink() {
        StartingActivity activity = startApp();
        // By default Robolectric does not check that an activity resolves the intent, so the
        // market link is started as it is.
        activity.rateButton.performClick();
        assertEquals("market://details?id=com.ralvatro.dpstatus", shadowOf(activity).getNextStartedActivity().getData().toString());

        // With checking on and only the web page resolvable, the market link fails to start and
        // rate falls back to the web store page.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://play.google.com/store/apps/details?id=com.ralvatro.dpstatus"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, new android.content.pm.ResolveInfo());
        activity.rateButton.performClick();
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());

        shadowOf(activity.getApplication()).checkActivities(false);
        activity.shareButton.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The shared text ends with a newline followed by the web store link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nhttp://play.google.com/store/apps/details?id=com.ralvatro.dpstatus"));
    }

    @Test
    public void backShowsTheExitDialogWhoseLaterRateAndExitDoWhatTheySay() {
        StartingActivity activity = startApp();
        activity.onBackPressed();
        assertTrue(activity.exitDialog.isShowing());
        // Later only hides the dialog and Rate opens the market page without finishing; only Exit
        // finishes the activity.
        activity.exitDialog.findViewById(R.id.later).performClick();
        assertFalse(activity.exitDialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        activity.exitDialog.findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=com.ralvatro.dpstatus", shadowOf(activity).getNextStartedActivity().getData().toString());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        activity.exitDialog.findViewById(R.id.exit).performClick();
        assertTrue(activity.isFinishing());
    }
}
