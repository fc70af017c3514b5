/*
 * Robolectric tests of the house-ad paths: the banners on two screens, the start grid's native
 * promo, the interstitial fallback and its pause, the downloaded picture list, and the bar that a
 * loaded banner reveals. Each test starts the app through startApp and reads store pages from the
 * intents that clicks start.
 */
package com.ralvatro.dpstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.ads.AdStatusListener;
import app.helpers.PathLoadTask;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AdsTest extends AppTestSupport {
    static final String LOGOS = "http://127.0.0.1:18457/dpstatus/logos/";

    // Glide sets no placeholder here: any drawable is the loaded picture.
    static void waitForImage(ImageView image) {
        waitFor(() -> image.getDrawable() != null);
    }

    static String storePageOf(Activity activity, View picture) {
        picture.performClick();
        // nextStarted skips any interstitial the ad rotation opened, so the data read here is the
        // store link of the click.
        return nextStarted(activity).getData().toString();
    }

    @Test
    public void thePromoPictureShowsOnTheScreenAndATapOpensItsStorePage() {
        StartingActivity activity = startApp();
        ImageView banner = activity.findViewById(R.id.banner_ad);
        waitForImage(banner);
        // By default Robolectric does not check that an activity resolves the intent, so the
        // market link is started and the web fallback is not used.
        assertEquals("market://details?id=com.example.promo.banner", storePageOf(activity, banner));

        MainActivity category = MainActivityTest.openCategory(0);
        ImageView categoryBanner = category.findViewById(R.id.banner_ad);
        waitForImage(categoryBanner);
        assertEquals("market://details?id=com.example.promo.banner", storePageOf(category, categoryBanner));
    }

    @Test
    @Config(qualifiers = "w360dp-h1400dp")
    public void theStartGridsAdCellShowsANativePromoThatOpensItsStorePage() {
        StartingActivity activity = startApp();
        idle();
        FrameLayout adCell = activity.gridView.getChildAt(7).findViewById(R.id.ad_layout);
        ImageView promo = (ImageView) adCell.getChildAt(0);
        waitForImage(promo);
        // The promo shown depends on houseNativeIndex, so the test reads it back instead of fixing
        // one.
        String shown = activity.config.houseNativePackages.get(activity.config.houseNativeIndex);
        assertTrue(shown.startsWith("com.example.promo.native"));
        assertEquals("market://details?id=" + shown, storePageOf(activity, promo));
    }

    @Test
    public void theInterstitialFallbackShowsADownloadedHouseAdThenPausesForEighteenSeconds() {
        StartingActivity activity = startApp();
        GTI config = activity.config;
        waitFor(() -> config.houseInterstitialFiles.size() == 2);
        assertTrue(new File(config.houseInterstitialFiles.get(1)).length() > 0);
        boolean shown = false;
        // One call may decline to show an ad, so it is repeated, up to 200 times, until a call
        // returns true.
        for (int i = 0; i < 200 && !shown; i++) {
            shown = config.showInterstitialActivity(activity);
        }
        assertTrue(shown);
        assertFalse(config.adsEnabled);
        // Robolectric only records the started intent, so the interstitial is built from that
        // intent by hand.
        AdsInterstitial interstitial = Robolectric.buildActivity(AdsInterstitial.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        waitForImage(interstitial.bannerImage);
        assertEquals("market://details?id=" + config.houseInterstitialPackages.get(config.houseInterstitialIndex), storePageOf(interstitial, interstitial.bannerImage));
        interstitial.closeButton.performClick();
        assertTrue(interstitial.isFinishing());

        // Advancing the main looper's clock past 18 seconds runs the delayed step that turns ads
        // back on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertTrue(config.adsEnabled);
    }

    @Test
    public void aHouseAdPictureThatCantBeHadEndsTheListSoPathsKeepTheirIndexes() {
        StartingActivity activity = startApp();
        // The middle picture is missing, so the loop stops after the first picture and the third
        // is never fetched.
        new PathLoadTask(activity, List.of(LOGOS + "promo_full1.png", LOGOS + "missing.png", LOGOS + "promo_full2.png")).execute();
        waitFor(() -> activity.config.houseInterstitialFiles.size() == 1);
        // Idling once more makes sure that no later result replaces the one-entry list.
        idle();
        assertEquals(1, activity.config.houseInterstitialFiles.size());
    }

    @Test
    public void aBannerThatLoadsRevealsItsBar() {
        StartingActivity activity = startApp();
        assertEquals(View.GONE, activity.adContainer.getVisibility());
        // onAdLoaded posts to the activity's handler, and the bar shows only once the looper runs
        // that message.
        new AdStatusListener(activity, activity.handler).onAdLoaded();
        idle();
        assertEquals(View.VISIBLE, activity.adContainer.getVisibility());
    }
}
