/*
 * Holds the app-wide state and ad logic for the application process. onCreate stores the running
 * object in a static field, starts OneSignal and opens a shared preferences file; callers then
 * reach everything through getInstance. Interstitial requests go through maybeShowAd, which
 * randomly picks among Facebook, AdMob, a house interstitial activity, Unity Ads and StartApp,
 * with each step falling back to the next when nothing was shown. Native slots go through
 * loadNativeAd, which chooses among an AdMob unified native ad, a Facebook native ad and a house
 * image taken from rotating index lists. A successful show calls restartAdTimer, which clears
 * adsEnabled so maybeShowAd does nothing until that flag is set true again.
 */
package com.ralvatro.dpstatus;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.StrictMode;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.startapp.android.publish.adsCommon.StartAppAd;

import com.bumptech.glide.Glide;
import app.ui.listeners.GtiFlagTimer;
import app.ui.listeners.GtiAdCloseListener;
import app.ui.listeners.GtiNativeAdListener;
import app.ui.listeners.GtiVideoCallback;
import app.ui.listeners.GtiFacebookAdListener;
import app.ui.listeners.HouseBannerClickListener;
import app.ui.listeners.HouseInterstitialClickListener;
import app.ui.listeners.HouseNativeClickListener;
import com.onesignal.OneSignal;
import app.helpers.CryptoUtil;
import app.ads.AdStatusListener;
import app.helpers.ListItem;
import com.unity3d.ads.UnityAds;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Most state is public and is changed directly by callers and by the listener classes, which
 * receive this object in their constructors.
 */
public class GTI extends Application {
    /**
     * Passed to CryptoUtil.decrypt by decryptString; nothing in this class assigns it, so it must
     * be set before decryptString is used.
     */
    public String decryptKey;
    public InterstitialAd fbInterstitial;
    public NativeAd fbNativeAd;
    /**
     * Read by loadNativeAd, which falls back to the Facebook native path while this is null.
     */
    public UnifiedNativeAd adMobNative;
    public Typeface typeface;
    public String[] lockFlags;
    public static GTI instance;
    /**
     * Both static preference fields are null until onCreate runs; the editor is shared, so callers
     * must still commit or apply their own changes.
     */
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;
    /**
     * One sequence of 19 hex colours repeated end to end, so entries i and i + 19 give the same
     * colour.
     */
    public String[] colors = {"#662722", "#8E725D", "#384C81", "#C1392B", "#D25400", "#FFA800", "#D45B9E", "#2D3E50", "#8D44AD", "#346272", "#297FB8", "#27AE61", "#16A086", "#8FB021", "#2E5037", "#5B48A2", "#513B2D", "#4F2B4F", "#D95459", "#662722", "#8E725D", "#384C81", "#C1392B", "#D25400", "#FFA800", "#D45B9E", "#2D3E50", "#8D44AD", "#346272", "#297FB8", "#27AE61", "#16A086", "#8FB021", "#2E5037", "#5B48A2", "#513B2D", "#4F2B4F", "#D95459", "#662722", "#8E725D", "#384C81", "#C1392B", "#D25400", "#FFA800", "#D45B9E", "#2D3E50", "#8D44AD", "#346272", "#297FB8", "#27AE61", "#16A086", "#8FB021", "#2E5037", "#5B48A2", "#513B2D", "#4F2B4F", "#D95459", "#662722", "#8E725D", "#384C81", "#C1392B", "#D25400", "#FFA800", "#D45B9E", "#2D3E50", "#8D44AD", "#346272", "#297FB8", "#27AE61", "#16A086", "#8FB021", "#2E5037", "#5B48A2", "#513B2D", "#4F2B4F", "#D95459", "#662722", "#8E725D", "#384C81", "#C1392B", "#D25400", "#FFA800", "#D45B9E", "#2D3E50", "#8D44AD", "#346272", "#297FB8", "#27AE61", "#16A086", "#8FB021", "#2E5037", "#5B48A2", "#513B2D", "#4F2B4F", "#D95459", "#662722", "#8E725D", "#384C81", "#C1392B", "#D25400", "#FFA800", "#D45B9E", "#2D3E50", "#8D44AD", "#346272", "#297FB8", "#27AE61", "#16A086", "#8FB021", "#2E5037", "#5B48A2", "#513B2D", "#4F2B4F", "#D95459"};
    // An id of "0" disables the matching ad unit.
    public String adMobBannerId = "YOUR_ADMOB_BANNER_ID";
    public String adMobInterstitialId = "YOUR_ADMOB_INTERSTITIAL_ID";
    public String adMobRewardedId = "YOUR_ADMOB_REWARDED_ID";
    public String adMobNativeId = "YOUR_ADMOB_NATIVE_ID";
    public String fbInterstitialId = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    public String fbNativeId = "YOUR_FB_NATIVE_PLACEMENT_ID";
    /**
     * The defaults match the 720 by 1280 reference used for scaling, so scale() and the native ad
     * sizes are unchanged until these are updated.
     */
    public int screenHeight = 1280;
    public int screenWidth = 720;
    public int clickCount = 0;
    public int clicksBetweenAds = 50;
    public int adSlotMarker = 9999;
    public int otherAdSlotMarker = 9998;
    /**
     * fileNumbers supplies the number placed in thumbnail and wallpaper paths, and items with
     * itemIndex selects which ListItem supplies the prefix and suffix.
     */
    public ArrayList<Integer> fileNumbers = new ArrayList<Integer>();
    public ArrayList<String> names = new ArrayList<String>();
    public String basePath = "";
    public String currentPath = "";
    public ArrayList<ListItem> items = new ArrayList<ListItem>();
    public int itemIndex = 0;
    public boolean adsEnabled = true;
    public CountDownTimer adTimer = null;
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial = null;
    /**
     * Starts at 0, so loadHouseBanner can run before any advance; the native and interstitial
     * indexes start at -1 and need one advance first.
     */
    public int houseBannerIndex = 0;
    /**
     * The package and logo lists are indexed together, so each pair must stay the same length; the
     * advance method wraps on the package list size but the logo list is what gets loaded.
     */
    public ArrayList<String> houseBannerPackages = new ArrayList<String>();
    public ArrayList<String> houseBannerLogos = new ArrayList<String>();
    public String folderPath = "";
    /**
     * Starts at -1 so the first advanceHouseInterstitialIndex call lands on 0.
     */
    public int houseInterstitialIndex = -1;
    public ArrayList<String> houseInterstitialPackages = new ArrayList<String>();
    public ArrayList<String> houseInterstitialLogos = new ArrayList<String>();
    /**
     * Entries are full file paths, loaded without folderPath, unlike the logo lists.
     */
    public ArrayList<String> houseInterstitialFiles = new ArrayList<String>();
    public int houseNativeIndex = -1;
    public ArrayList<String> houseNativePackages = new ArrayList<String>();
    public ArrayList<String> houseNativeLogos = new ArrayList<String>();
    public ArrayList<String> houseSmallNativePackages = new ArrayList<String>();
    public ArrayList<String> houseSmallNativeLogos = new ArrayList<String>();
    /**
     * Selects the link prefixes: 0, 1 and 2 give the three store formats in getStoreUrl and
     * getMarketUrl, any other value gives empty strings.
     */
    public int storeIndex = 0;
    public String installedInfo;

    /**
     * Returns the object stored by onCreate; before that runs, it creates one directly, and such
     * an object has not gone through onCreate.
     */
    public static GTI getInstance() {
        if(GTI.instance == null) {
            GTI.instance = new GTI();
        }

        return GTI.instance;
    }

    /**
     * Starts an AdMob unified native request; the loaded ad is handed to GtiNativeAdListener, and
     * any failure while building the request is swallowed so the caller's layout is unaffected.
     */
    public void loadAdMobNative(Context context) {
        try {
            if(this.adMobNativeId.equals("0")) {
                return;
            }

            AdLoader.Builder builder = new AdLoader.Builder(context, this.adMobNativeId);
            builder.forUnifiedNativeAd(new GtiNativeAdListener(this));
            // Video in the native ad starts muted.
            builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build()).build());
            builder.withAdListener(new AdStatusListener(context, new Handler())).build().loadAd(new AdRequest.Builder().build());
        }
        catch(Exception ex) {
        }
    }

    /**
     * Returns true only if an AdMob interstitial was actually shown; on false the caller can move
     * on to its fallback chain.
     */
    public boolean showAdMobInterstitial(Activity activity) {
        try {
            if(this.adMobInterstitialId.equals("0")) {
                return false;
            }
        }
        catch(Exception ex) {
            return false;
        }

        boolean shown = false;
        try {
            // A shown ad starts the cooldown through restartAdTimer, which blocks further
            // maybeShowAd calls.
            if(this.adMobInterstitial != null && this.adMobInterstitial.isLoaded()) {
                this.adMobInterstitial.show();
                shown = true;
                this.restartAdTimer();
            }
            else {
                // Nothing loaded yet, so a request starts now for a later call, and this call
                // still returns false.
                this.loadAdMobInterstitial(activity);
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
            this.loadAdMobInterstitial(activity);
        }

        return shown;
    }

    /**
     * Each call replaces the previous interstitial object with a fresh one and a fresh request;
     * the close listener is given the activity passed in here.
     */
    public void loadAdMobInterstitial(Activity activity) {
        try {
            if(!this.adMobInterstitialId.equals("0")) {
                this.adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
                this.adMobInterstitial.setAdUnitId(this.adMobInterstitialId);
                this.adMobInterstitial.loadAd(new AdRequest.Builder().build());
                this.adMobInterstitial.setAdListener(new GtiAdCloseListener(this, activity));
            }
        }
        catch(Exception ex) {
        }
    }

    /**
     * Fills frameLayout with the loaded Facebook native ad when there is one, otherwise with a
     * house image, and then always asks for the next Facebook native ad.
     */
    public final void loadFbNative(Context context, FrameLayout frameLayout, int layoutId) {
        boolean showAction = true;
        try {
            // The ad must already be loaded; an unloaded or missing ad goes straight to the house
            // image.
            if(!this.fbNativeId.equals("0") && this.fbNativeAd != null && this.fbNativeAd.isAdLoaded()) {
                NativeAdLayout nativeAdLayout = new NativeAdLayout(context);
                // Inflated with attachToRoot false and added by hand, so the layout must have a
                // LinearLayout root and hold every id looked up below, or the cast or a null view
                // throws and the house image is used.
                LinearLayout adView = (LinearLayout)LayoutInflater.from(context).inflate(layoutId, nativeAdLayout, false);
                nativeAdLayout.addView(adView);
                frameLayout.addView(nativeAdLayout);
                LinearLayout choicesContainer = (LinearLayout)adView.findViewById(R.id.ad_choices_container);
                AdOptionsView adOptionsView = new AdOptionsView(context, this.fbNativeAd, nativeAdLayout);
                // The choices container is emptied first so repeated calls do not stack
                // AdOptionsView instances.
                choicesContainer.removeAllViews();
                choicesContainer.addView(adOptionsView, 0);
                AdIconView iconView = (AdIconView)adView.findViewById(R.id.native_ad_icon);
                TextView titleView = (TextView)adView.findViewById(R.id.native_ad_title);
                com.facebook.ads.MediaView mediaView = (com.facebook.ads.MediaView)adView.findViewById(R.id.native_ad_media);
                TextView socialContextView = (TextView)adView.findViewById(R.id.native_ad_social_context);
                TextView bodyView = (TextView)adView.findViewById(R.id.native_ad_body);
                TextView sponsoredView = (TextView)adView.findViewById(R.id.native_ad_sponsored_label);
                Button actionButton = (Button)adView.findViewById(R.id.native_ad_call_to_action);
                titleView.setTypeface(this.typeface);
                socialContextView.setTypeface(this.typeface);
                bodyView.setTypeface(this.typeface);
                sponsoredView.setTypeface(this.typeface);
                actionButton.setTypeface(this.typeface);
                titleView.setText(this.fbNativeAd.getAdvertiserName());
                bodyView.setText(this.fbNativeAd.getAdBodyText());
                socialContextView.setText(this.fbNativeAd.getAdSocialContext());
                // INVISIBLE rather than GONE keeps the button's space in the layout when the ad
                // has no call to action.
                if(!this.fbNativeAd.hasCallToAction()) {
                    showAction = false;
                }

                actionButton.setVisibility((showAction ? View.VISIBLE : View.INVISIBLE));
                actionButton.setText(this.fbNativeAd.getAdCallToAction());
                sponsoredView.setText(this.fbNativeAd.getSponsoredTranslation());
                List<View> clickableViews = new ArrayList<View>();
                clickableViews.add(titleView);
                clickableViews.add(actionButton);
                // Only the title and the action button are registered as clickable; the media and
                // icon views are passed separately for the SDK to fill.
                this.fbNativeAd.registerViewForInteraction(adView, mediaView, iconView, clickableViews);
            }
            else {
                this.loadFallbackImage(context, frameLayout, layoutId);
            }
        }
        catch(Exception ex) {
            this.loadFallbackImage(context, frameLayout, layoutId);
        }

        // loadFbNativeAd creates and loads a new NativeAd only while the field is null; otherwise
        // it just attaches a new listener to the existing ad.
        this.loadFbNativeAd(context);
    }

    /**
     * Each call replaces fbInterstitial with a new object and starts its load; an id of "0" leaves
     * the old field as it was.
     */
    public void loadFbInterstitial(Context context) {
        try {
            if(!this.fbInterstitialId.equals("0")) {
                this.fbInterstitial = new InterstitialAd(context, this.fbInterstitialId);
                this.fbInterstitial.loadAd();
            }
        }
        catch(Exception ex) {
        }
    }

    public void loadFbNativeAd(Context context) {
        try {
            if(!this.fbNativeId.equals("0")) {
                // A load starts only when no ad object exists yet, so an existing one is reused.
                if(this.fbNativeAd == null) {
                    this.fbNativeAd = new NativeAd(context, this.fbNativeId);
                    this.fbNativeAd.loadAd();
                }

                // The listener is set on every call, replacing the previous one.
                this.fbNativeAd.setAdListener(new GtiFacebookAdListener(this));
            }
        }
        catch(Exception ex) {
        }
    }

    /**
     * Clears the frame, puts one ImageView in it and shows the next house native image; layoutId
     * is not used by this path.
     */
    public void loadFallbackImage(Context context, FrameLayout frameLayout, int layoutId) {
        try {
            frameLayout.removeAllViews();
            ImageView imageView = new ImageView(context);
            frameLayout.addView(imageView);
            // The index moves on before loading, so each fallback shows the next entry; with an
            // empty list the index becomes 0 and the get call throws, which loadHouseNative
            // catches and prints.
            this.advanceHouseNativeIndex();
            this.loadHouseNative(imageView, context);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the current banner logo without moving the index, so callers rotate with
     * advanceHouseBannerIndex; any failure, such as an empty list, is swallowed silently.
     */
    public void loadHouseBanner(ImageView imageView, Context context) {
        try {
            // The image path is folderPath joined directly to the logo name, so folderPath must
            // end with a separator.
            Glide.with(context).load(this.folderPath + this.houseBannerLogos.get(this.houseBannerIndex)).asBitmap().into(imageView);
            imageView.setOnClickListener(new HouseBannerClickListener(this, context));
        }
        catch(Exception ex) {
        }
    }

    /**
     * The click listener is attached even before Glide has finished loading the image.
     */
    public void loadHouseNative(ImageView imageView, Context context) {
        try {
            Glide.with(context).load(this.folderPath + this.houseNativeLogos.get(this.houseNativeIndex)).asBitmap().into(imageView);
            imageView.setOnClickListener(new HouseNativeClickListener(this, context));
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Does nothing unless adsEnabled is true and a coin flip passes. With skipFacebook false: half
     * of calls show nothing, 1/2 × 2/3 = 1/3 go to the Facebook-first chain, and 1/2 × 1/3 = 1/6
     * go straight to showAdOrFallback.
     */
    public void maybeShowAd(Activity activity, boolean skipFacebook) {
        try {
            if(this.adsEnabled && new Random().nextInt(2) == 1) {
                if(skipFacebook) {
                    this.showAdOrFallback(activity);
                }
                else if(new Random().nextInt(3) >= 1) {
                    this.showAdMobOrFallback(activity);
                }
                else {
                    this.showAdOrFallback(activity);
                }
            }
        }
        catch(Exception ex) {
        }
    }

    /**
     * Two in three calls try the AdMob interstitial first; the rest, and any AdMob miss, go to the
     * house interstitial and video fallback chain.
     */
    public void showAdOrFallback(Activity activity) {
        try {
            if(new Random().nextInt(3) <= 1) {
                if(!this.showAdMobInterstitial(activity)) {
                    this.showInterstitialFallback(activity);
                }
            }
            else {
                this.showInterstitialFallback(activity);
            }
        }
        catch(Exception ex) {
        }
    }

    /**
     * Tries the Facebook interstitial first and falls back to showAdOrFallback, so this chain can
     * reach every ad source.
     */
    public void showAdMobOrFallback(Activity activity) {
        try {
            if(!this.showFbInterstitial(activity)) {
                this.showAdOrFallback(activity);
            }
        }
        catch(Exception ex) {
        }
    }

    /**
     * Returns true only when show() ran on a loaded ad; inner show errors are printed and give
     * false.
     */
    public boolean showFbInterstitial(Context context) {
        boolean shown = false;
        try {
            if(this.fbInterstitialId.equals("0")) {
                return false;
            }

            try {
                if(this.fbInterstitial != null && this.fbInterstitial.isAdLoaded()) {
                    this.fbInterstitial.show();
                    shown = true;
                    this.restartAdTimer();
                }
            }
            catch(Exception ex) {
                ex.printStackTrace();
            }

            return shown;
        }
        catch(Exception ex) {
            // Reached only if the id check itself throws; a new Facebook interstitial load starts
            // before returning false.
            this.loadFbInterstitial(context);
            return false;
        }
    }

    /**
     * Loads the current entry by file path; the caller must have advanced houseInterstitialIndex
     * from its starting value of -1, or get throws and the call does nothing.
     */
    public void showHouseInterstitial(ImageView imageView, Activity activity) {
        try {
            Glide.with(activity).load(new File(this.houseInterstitialFiles.get(this.houseInterstitialIndex))).into(imageView);
            imageView.setOnClickListener(new HouseInterstitialClickListener(this, activity));
        }
        catch(Exception ex) {
        }
    }

    /**
     * Runs once when the process starts, before any activity, which is why the static fields are
     * set here.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first so getInstance returns this running application rather than a directly
        // created object.
        GTI.instance = this;
        try {
            // In-focus messages are shown as system notifications, and the device is unsubscribed
            // when notifications are disabled; a failure here is swallowed so startup continues.
            OneSignal.Builder builder = OneSignal.startInit(this);
            builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
            builder.unsubscribeWhenNotificationsAreDisabled(true);
            builder.init();
        }
        catch(Exception ex) {
        }

        try {
            // A builder with no detect calls gives a VM policy with no checks, replacing whatever
            // VM policy was set before.
            StrictMode.VmPolicy.Builder policyBuilder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(policyBuilder.build());
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }

        // The preferences file is named by the app_name string resource, so changing that string
        // switches to a different, empty file.
        GTI.prefs = this.getSharedPreferences(this.getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        GTI.prefsEditor = GTI.prefs.edit();
    }

    // True when either the mobile or the Wi-Fi network is connected.
    public boolean isNetworkConnected(Context context) {
        // A null context gives false without touching the system service.
        if(context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED || manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {
            return true;
        }

        return false;
    }

    /**
     * Returns the whole array_error.json asset as UTF-8 text, or an empty string if it cannot be
     * opened or read.
     */
    public String readErrorJson(Context context) {
        try {
            InputStream stream = context.getAssets().open("array_error.json");
            // The buffer is sized by available() and filled by one read call.
            byte[] buffer = new byte[stream.available()];
            stream.read(buffer);
            stream.close();
            return new String(buffer, "UTF-8");
        }
        catch(IOException ex) {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * Wraps to 0 once the index reaches the list size; with size 3 the sequence from -1 is 0, 1,
     * 2, 0.
     */
    public void advanceHouseInterstitialIndex() {
        this.houseInterstitialIndex++;
        if(this.houseInterstitialIndex >= this.houseInterstitialFiles.size()) {
            this.houseInterstitialIndex = 0;
        }
    }

    /**
     * Wraps on houseNativePackages size while loadHouseNative reads houseNativeLogos, so both
     * lists must match in length.
     */
    public void advanceHouseNativeIndex() {
        this.houseNativeIndex++;
        if(this.houseNativeIndex >= this.houseNativePackages.size()) {
            this.houseNativeIndex = 0;
        }
    }

    /**
     * Wraps on houseBannerPackages size while loadHouseBanner reads houseBannerLogos.
     */
    public void advanceHouseBannerIndex() {
        this.houseBannerIndex++;
        if(this.houseBannerIndex >= this.houseBannerPackages.size()) {
            this.houseBannerIndex = 0;
        }
    }

    /**
     * Chooses a native source at random: about 2 in 3 calls use the AdMob path, and the rest split
     * 2 to 1 between the Facebook native ad and a house image; the AdMob path itself falls back to
     * Facebook when it has no ad.
     */
    public void loadNativeAd(Context context, FrameLayout frameLayout, int layoutId) {
        try {
            // nextInt(3) > 1 is true only for 2, so this branch takes 1 in 3 calls.
            if(new Random().nextInt(3) > 1) {
                if(new Random().nextInt(3) <= 1) {
                    this.loadFbNative(context, frameLayout, R.layout.ads_fb_native);
                    return;
                }

                // layoutId here is the AdMob layout passed in, which loadFallbackImage does not
                // use.
                this.loadFallbackImage(context, frameLayout, layoutId);
                return;
            }

            try {
                // A null adMobNative, meaning no AdMob ad has arrived yet, sends the slot to the
                // Facebook native path below.
                if(!this.adMobNativeId.equals("0") && this.adMobNative != null) {
                    // The layout must have UnifiedNativeAdView as its root and contain every ad id
                    // used below; otherwise the cast fails and the catch shows a Facebook native
                    // ad instead.
                    UnifiedNativeAdView adView = (UnifiedNativeAdView)LayoutInflater.from(context).inflate(layoutId, null);
                    ImageView iconView = (ImageView)adView.findViewById(R.id.ad_app_icon);
                    TextView headlineView = (TextView)adView.findViewById(R.id.ad_headline);
                    TextView bodyView = (TextView)adView.findViewById(R.id.ad_body);
                    AppCompatRatingBar ratingBar = (AppCompatRatingBar)adView.findViewById(R.id.ad_stars);
                    TextView priceView = (TextView)adView.findViewById(R.id.ad_price);
                    Button actionButton = (Button)adView.findViewById(R.id.ad_call_to_action);
                    headlineView.setTypeface(this.typeface);
                    bodyView.setTypeface(this.typeface);
                    priceView.setTypeface(this.typeface);
                    actionButton.setTypeface(this.typeface);
                    // Sizes are scaled from a 1280x720 reference screen.
                    headlineView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenWidth * 32 / 720);
                    // Integer maths multiplies before dividing to keep precision; with screenWidth
                    // 1080 the headline is 1080 × 32 / 720 = 48 px and the body 31 px.
                    bodyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenWidth * 21 / 720);
                    priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenWidth * 25 / 720);
                    actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenWidth * 25 / 720);
                    // With screenHeight 1920 the button is 1920 × 90 / 1280 = 135 px tall.
                    int buttonHeight = this.screenHeight * 90 / 1280;
                    actionButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, buttonHeight));
                    // This later call replaces the 25-unit button text size set above, so the
                    // button ends up at screenWidth × 30 / 720 px.
                    actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenWidth * 30 / 720);
                    // With screenHeight 1920 the icon is a 120 px square with 1080 × 5 / 720 = 7
                    // px side margins.
                    int iconSize = this.screenHeight * 80 / 1280;
                    LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
                    iconParams.leftMargin = iconParams.rightMargin = this.screenWidth * 5 / 720;
                    iconView.setLayoutParams(iconParams);
                    // Media setup has its own catch so a video or media failure still lets the
                    // text parts of the ad be shown.
                    try {
                        this.adMobNative.getVideoController().setVideoLifecycleCallbacks(new GtiVideoCallback(this));
                        adView.setMediaView((MediaView)adView.findViewById(R.id.ad_media));
                        adView.getMediaView().setMediaContent(this.adMobNative.getMediaContent());
                    }
                    catch(Exception ex) {
                        ex.printStackTrace();
                    }

                    // The frame is cleared first so only this ad view remains in the slot.
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                    // The asset views must be registered before setNativeAd so the SDK can track
                    // clicks on them.
                    adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                    adView.setBodyView(adView.findViewById(R.id.ad_body));
                    adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                    adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                    adView.setPriceView(adView.findViewById(R.id.ad_price));
                    adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                    ((TextView)adView.getHeadlineView()).setText(this.adMobNative.getHeadline());
                    ((TextView)adView.getBodyView()).setText(this.adMobNative.getBody());
                    ((Button)adView.getCallToActionView()).setText(this.adMobNative.getCallToAction());
                    // Missing icon, price or rating hides the matching view with INVISIBLE,
                    // keeping the layout's spacing.
                    if(this.adMobNative.getIcon() == null) {
                        adView.getIconView().setVisibility(View.INVISIBLE);
                    }
                    else {
                        ((ImageView)adView.getIconView()).setImageDrawable(this.adMobNative.getIcon().getDrawable());
                        adView.getIconView().setVisibility(View.VISIBLE);
                    }

                    if(this.adMobNative.getPrice() == null) {
                        adView.getPriceView().setVisibility(View.INVISIBLE);
                    }
                    else {
                        adView.getPriceView().setVisibility(View.VISIBLE);
                        ((TextView)adView.getPriceView()).setText(this.adMobNative.getPrice());
                    }

                    if(this.adMobNative.getStarRating() == null) {
                        adView.getStarRatingView().setVisibility(View.INVISIBLE);
                    }
                    else {
                        ((RatingBar)adView.getStarRatingView()).setRating(this.adMobNative.getStarRating().floatValue());
                        adView.getStarRatingView().setVisibility(View.VISIBLE);
                    }

                    // Binding the ad to the view comes last, after every asset view has been
                    // filled.
                    adView.setNativeAd(this.adMobNative);
                }
                else {
                    // Still inside the try, so a new AdMob request is started afterwards even when
                    // Facebook is shown.
                    this.loadFbNative(context, frameLayout, R.layout.ads_fb_native);
                }

                // Requests the next AdMob native ad.
                this.loadAdMobNative(context);
            }
            catch(Exception ex) {
                // On any error while filling the AdMob view, a new AdMob request starts and the
                // slot is handed to the Facebook native path.
                this.loadAdMobNative(context);
                this.loadFbNative(context, frameLayout, R.layout.ads_fb_native);
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
            // Reached only if something outside the inner try throws; two in three of these go to
            // Facebook native, the rest to a house image.
            if(new Random().nextInt(3) <= 1) {
                this.loadFbNative(context, frameLayout, R.layout.ads_fb_native);
            }
            else {
                this.loadFallbackImage(context, frameLayout, layoutId);
            }
        }
    }

    /**
     * Tries the house interstitial activity and, when that reports false or throws, moves on to
     * Unity Ads or StartApp.
     */
    public void showInterstitialFallback(Activity activity) {
        try {
            if(!this.showInterstitialActivity(activity)) {
                this.showStartAppOrVideo(activity);
            }
        }
        catch(Exception ex) {
            try {
                this.showStartAppOrVideo(activity);
            }
            catch(Exception ignored) {
            }
        }
    }

    /**
     * Ends the fallback chain: two in three calls try the Unity Ads "video" placement when it is
     * ready, and every other path shows a StartApp ad; all paths restart the ad timer.
     */
    public void showStartAppOrVideo(Activity activity) {
        try {
            if(new Random().nextInt(3) <= 1) {
                try {
                    // When the placement is not ready, or the Unity call throws, StartApp is used
                    // instead, so some ad is always requested.
                    if(UnityAds.isReady("video")) {
                        UnityAds.show(activity, "video");
                        this.restartAdTimer();
                    }
                    else {
                        StartAppAd.showAd(activity);
                        this.restartAdTimer();
                    }
                }
                catch(Exception ex) {
                    StartAppAd.showAd(activity);
                    this.restartAdTimer();
                }
            }
            else {
                StartAppAd.showAd(activity);
                this.restartAdTimer();
            }
        }
        catch(Exception ex) {
        }
    }

    /**
     * Returns true after starting the AdsInterstitial activity; returns false for two in three
     * calls at random, for an empty or null file list, or on any error.
     */
    public boolean showInterstitialActivity(Activity activity) {
        try {
            if(new Random().nextInt(3) <= 1) {
                return false;
            }

            // The activity is started only when there is at least one house interstitial file to
            // show.
            if(this.houseInterstitialFiles != null && this.houseInterstitialFiles.size() > 0) {
                activity.startActivity(new Intent(activity, AdsInterstitial.class));
            }
            else {
                return false;
            }
        }
        catch(Exception ex) {
            return false;
        }

        // A failure to restart the timer is swallowed, so true is still returned once the activity
        // has been started.
        try {
            this.restartAdTimer();
        }
        catch(Exception ex) {
        }

        return true;
    }

    // Turns ads off and restarts the 18 second countdown timer.
    public void restartAdTimer() {
        try {
            // Any running countdown is cancelled first so only one timer is active at a time.
            if(this.adTimer != null) {
                this.adTimer.cancel();
                this.adTimer = null;
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }

        try {
            this.adsEnabled = false;
            // The timer runs 18000 ms with a tick every 1000 ms.
            this.adTimer = new GtiFlagTimer(this, 18000L, 1000L).start();
        }
        catch(Exception ex) {
        }
    }

    /**
     * Builds the thumbnail path from the current item's prefix and the file number at index;
     * prefix "p/" and number 12 give "p/12.jpg".
     */
    public String buildThumbUrl(int index) {
        return this.items.get(this.itemIndex).prefix + this.fileNumbers.get(index) + ".jpg";
    }

    public String buildWallpaperPath(Context context, int index) {
        // Joins basePath, the item prefix, a separator and a URL-encoded name; basePath "B",
        // prefix "p", number 12 and suffix "png" give "Bp/a%20(12).png". The result is also kept
        // in currentPath.
        this.currentPath = this.basePath + this.items.get(this.itemIndex).prefix + File.separator + "a%20(" + this.fileNumbers.get(index) + ")." + this.items.get(this.itemIndex).suffix;
        return this.currentPath;
    }

    /**
     * Scales a size by screenWidth against the 720 reference; on a 1080-wide screen scale(20)
     * returns 30.
     */
    public float scale(float value) {
        return value * this.screenWidth / 720f;
    }

    /**
     * Returns a web store link prefix for storeIndex 0, 1 or 2; each ends where a package or app
     * id is appended by the caller.
     */
    public String getStoreUrl() {
        int store = this.storeIndex;
        if(store == 0) {
            return "http://play.google.com/store/apps/details?id=";
        }

        if(store == 1) {
            return "http://www.amazon.com/gp/mas/dl/android?p=";
        }

        // Any storeIndex other than 0, 1 or 2 gives an empty prefix.
        if(store != 2) {
            return "";
        }

        return "http://www.samsungapps.com/appquery/appDetail.as?appId=";
    }

    /**
     * Same store choice as getStoreUrl but with the app-scheme prefixes used to open a store app
     * directly; unknown indexes give an empty string.
     */
    public String getMarketUrl() {
        int store = this.storeIndex;
        if(store == 0) {
            return "market://details?id=";
        }

        if(store == 1) {
            return "amzn://apps/android?p=";
        }

        if(store != 2) {
            return "";
        }

        return "samsungapps://ProductDetail/";
    }

    /**
     * Decrypts value with decryptKey through CryptoUtil; any exception is printed and turned into
     * an empty string, so callers cannot tell a failure from an empty result.
     */
    public String decryptString(String value) {
        try {
            return CryptoUtil.decrypt(this.decryptKey, value);
        }
        catch(Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }
}
