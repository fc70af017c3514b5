/*
 * Shows the image list held in the GTI config as a swipeable full-screen pager, with buttons to
 * save, set as wallpaper, share through WhatsApp or share the image on screen. The four button
 * actions run as AsyncTasks. Each one downloads the image for currentIndex into a "DP - Status"
 * folder under the public Pictures directory, or reuses the file already there, records its path
 * in downloadedFilePath and shows the shared progressDialog while it runs. Navigation clicks feed
 * a click counter that shows an ad every clicksBetweenAds clicks. The previous and next arrows
 * slide in and out, timed by a countdown that each navigation restarts.
 */
package com.ralvatro.dpstatus;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.ads.AdStatusListener;
import app.ui.listeners.PagerDelayTimer;
import app.ui.listeners.PagerDismissListener;
import app.ui.listeners.PagerMessageHandler;
import app.ui.listeners.PagerLoadCallback;
import app.ui.listeners.PagerRetryClickListener;
import app.ui.listeners.ShareImageRunnable;
import app.ui.listeners.WhatsAppShareRunnable;
import app.ui.listeners.PagerPageChangeListener;
import app.ui.listeners.PagerFadeListener;
import app.ui.listeners.PagerHideListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * The activity is its own click listener for every button, so onClick tells the buttons apart by
 * reference. Fields are public so the helper listeners built with this activity can reach them.
 */
public class PagerActivity extends Activity implements View.OnClickListener {
    public FrameLayout topFrame;
    public ImageView backButton;
    public TextView titleText;

    public ViewPager pager;
    public ImageView previousButton;
    public ImageView nextButton;

    public FrameLayout adBarFrame;
    public LinearLayout buttonLayout;
    public ImageView downloadButton;
    public TextView wallpaperButton;
    public TextView whatsappButton;
    public ImageView shareButton;

    public Animation slideOutLeft;
    public Animation slideInFromLeft;
    public Animation slideOutRight;
    public Animation slideInFromRight;

    public ImagePagerAdapter pagerAdapter;
    /**
     * Starts from the "INDEX" intent extra. The tasks and refreshDownloadButton read it to pick
     * which image file to check or download.
     */
    public int currentIndex = 0;
    /**
     * Written by whichever task last ran doInBackground and read in its onPostExecute, so it holds
     * the absolute path of the most recent file.
     */
    public String downloadedFilePath;
    public GTI config = GTI.getInstance();
    public Handler handler;
    /**
     * One dialog slot shared by all four tasks; each onPreExecute replaces it and each
     * onPostExecute dismisses whatever dialog is stored here.
     */
    public ProgressDialog progressDialog;
    /**
     * Null when no countdown is running; cancelHideTimer and restartHideTimer keep at most one
     * live timer in this field.
     */
    public CountDownTimer hideTimer = null;

    @Override
    public void onBackPressed() {
        // Back goes through the same ad-and-finish path as the on-screen back button.
        exitWithAd();
    }

    public void onClick(View v) {
        // A download counts toward the ad counter even when it is then refused for lack of a
        // connection.
        if (v == downloadButton) {
            incrementAdCounter();
            // Offline, no task starts; a cancelable alert explains why, and its OK button is wired
            // to PagerDismissListener.
            if (config.isNetworkConnected(this)) {
                new DownloadTask().execute();
            } else {
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle("Attention");
                alert.setMessage(
                        "You are not connected with Internet, Please check your Internet.");
                alert.setCancelable(true);
                alert.setPositiveButton("OK", new PagerDismissListener(this));
                alert.show();
            }
        } else if (v == wallpaperButton && wallpaperButton.getVisibility() == View.VISIBLE) {
            new SetWallpaperTask().execute();
        } else if (v == whatsappButton && whatsappButton.getVisibility() == View.VISIBLE) {
            new WhatsAppTask().execute();
        } else if (v == shareButton) {
            new ShareTask().execute();
        } else if (v == previousButton) {
            incrementAdCounter();
            // The ViewPager clamps the item to its range, so pressing previous on the first page
            // stays on page 0.
            pager.setCurrentItem(pager.getCurrentItem() - 1);
            // Each arrow press restarts the six-second countdown, so the arrows stay up while the
            // user keeps paging.
            restartHideTimer();
        } else if (v == nextButton) {
            incrementAdCounter();
            pager.setCurrentItem(pager.getCurrentItem() + 1);
            restartHideTimer();
        } else if (v == backButton) {
            exitWithAd();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pager_screen);
        try {
            // Keeps the display awake while this screen is in front; any failure to add the flag
            // is ignored.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception ignored) {
        }

        topFrame = findViewById(R.id.top_frame);
        backButton = findViewById(R.id.back);
        titleText = findViewById(R.id.title_text);
        pager = findViewById(R.id.pager);
        previousButton = findViewById(R.id.previous);
        nextButton = findViewById(R.id.next);
        adBarFrame = findViewById(R.id.ad_bar);
        buttonLayout = findViewById(R.id.btn_layout);
        downloadButton = findViewById(R.id.download);
        wallpaperButton = findViewById(R.id.set_wallpaper);
        whatsappButton = findViewById(R.id.set_whatsapp);
        shareButton = findViewById(R.id.share);

        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.scale(35.0f));
        wallpaperButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.scale(32.0f));
        whatsappButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.scale(32.0f));
        titleText.setTypeface(config.typeface);
        wallpaperButton.setTypeface(config.typeface);
        whatsappButton.setTypeface(config.typeface);

        // Sizes in this method scale a 720x1280 reference layout to the device. For example, on a
        // 1920-pixel-high screen the top bar is 1920 * 90 / 1280 = 135 pixels.
        int topHeight = (config.screenHeight * 90) / 1280;

        LinearLayout.LayoutParams downloadParams =
                (LinearLayout.LayoutParams) downloadButton.getLayoutParams();
        downloadParams.width = downloadParams.height = (config.screenHeight * 75) / 1280;
        downloadParams.rightMargin = (config.screenWidth * 10) / 720;

        // Replaces the top frame's params outright rather than editing them, which assumes its
        // parent is a LinearLayout.
        downloadParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, topHeight);
        topFrame.setLayoutParams(downloadParams);

        downloadParams = (LinearLayout.LayoutParams) shareButton.getLayoutParams();
        downloadParams.width = downloadParams.height = (config.screenHeight * 75) / 1280;
        downloadParams.rightMargin = (config.screenWidth * 12) / 720;

        downloadParams = (LinearLayout.LayoutParams) wallpaperButton.getLayoutParams();
        downloadParams.height = (config.screenHeight * 90) / 1280;

        downloadParams = (LinearLayout.LayoutParams) whatsappButton.getLayoutParams();
        downloadParams.height = (config.screenHeight * 90) / 1280;

        downloadParams = (LinearLayout.LayoutParams) buttonLayout.getLayoutParams();
        downloadParams.bottomMargin = (config.screenHeight * 2) / 1280;

        int navButtonWidth = (config.screenWidth * 45) / 720;
        // Keeps the arrow images at their 45:71 aspect ratio. With a 1080-pixel-wide screen, width
        // = 1080 * 45 / 720 = 67 and height = 67 * 71 / 45 = 105 after integer division.
        int navButtonHeight = (navButtonWidth * 71) / 45;
        FrameLayout.LayoutParams prevParams =
                new FrameLayout.LayoutParams(navButtonWidth, navButtonHeight, Gravity.CENTER_VERTICAL | Gravity.LEFT);
        previousButton.setLayoutParams(prevParams);
        FrameLayout.LayoutParams nextParams =
                new FrameLayout.LayoutParams(navButtonWidth, navButtonHeight, Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        nextButton.setLayoutParams(nextParams);

        int backSize = (config.screenHeight * 80) / 1280;
        FrameLayout.LayoutParams backParams =
                new FrameLayout.LayoutParams(backSize, backSize, Gravity.CENTER_VERTICAL | Gravity.LEFT);
        backParams.leftMargin = (config.screenWidth * 5) / 720;
        backButton.setLayoutParams(backParams);

        backButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        wallpaperButton.setOnClickListener(this);
        whatsappButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        config.advanceHouseBannerIndex();

        // The adapter has to be attached before setCurrentItem, or the pager has no pages to move
        // to.
        pagerAdapter = new ImagePagerAdapter();
        pager.setAdapter(pagerAdapter);
        Bundle extras = getIntent().getExtras();
        currentIndex = extras.getInt("INDEX");
        pager.setCurrentItem(currentIndex);

        slideOutLeft = AnimationUtils.loadAnimation(this, R.anim.current_to_left);
        slideInFromLeft = AnimationUtils.loadAnimation(this, R.anim.left_to_current);
        slideOutRight = AnimationUtils.loadAnimation(this, R.anim.current_to_right);
        slideInFromRight = AnimationUtils.loadAnimation(this, R.anim.right_to_current);
        // Only the two slide-out animations get listeners, PagerFadeListener for the left arrow
        // and PagerHideListener for the right one; slide-ins need no follow-up.
        slideOutLeft.setAnimationListener(new PagerFadeListener(this));
        slideOutRight.setAnimationListener(new PagerHideListener(this));

        // Runs after currentIndex is read from the intent, so the button state matches the first
        // image shown.
        refreshDownloadButton();
        // The banner bar starts hidden. The ad listener below gets the handler, whose messages are
        // handled by PagerMessageHandler.
        adBarFrame.setVisibility(View.GONE);
        handler = new Handler(new PagerMessageHandler(this));

        AdSize adSize = AdSize.SMART_BANNER;
        AdView adView = new AdView(this);
        adView.setAdUnitId(config.adMobBannerId);
        adView.setAdSize(adSize);
        adView.setAdListener(new AdStatusListener(this, handler));
        LinearLayout.LayoutParams adParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        adBarFrame.addView(adView, adParams);
        adView.loadAd(new AdRequest.Builder().build());

        // Page changes go to PagerPageChangeListener, which gets this activity and so can reach
        // currentIndex and the buttons.
        pager.setOnPageChangeListener(new PagerPageChangeListener(this));
        restartHideTimer();
        config.maybeShowAd(this, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a pending countdown so it cannot fire against a destroyed activity.
        cancelHideTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the house banner on every resume, not only on first creation.
        config.loadHouseBanner((ImageView) findViewById(R.id.banner_ad), getApplicationContext());
    }

    // Disables the download button when the current image is already saved.
    public void refreshDownloadButton() {
        // Re-enables first, so moving from a saved image to an unsaved one does not leave the
        // button dimmed. If the check throws, the button stays enabled.
        downloadButton.setEnabled(true);
        downloadButton.setAlpha(1.0f);
        try {
            File folder =
                    new File(
                            Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES),
                            "DP - Status");
            // The file name comes from config.buildThumbUrl(currentIndex), the same name the tasks
            // save under, so an existing file means that image was already saved.
            if (new File(folder, config.buildThumbUrl(currentIndex)).exists()) {
                downloadButton.setEnabled(false);
                downloadButton.setAlpha(0.5f);
            }
        } catch (Exception ignored) {
        }
    }

    public static void recordAdClick(PagerActivity activity) {
        activity.incrementAdCounter();
    }

    /**
     * Counts navigation and download clicks. With clicksBetweenAds = 3, clicks one and two only
     * count up; the third resets the count to 0 and asks maybeShowAd to show an ad.
     */
    public final void incrementAdCounter() {
        config.clickCount++;
        if (config.clickCount >= config.clicksBetweenAds) {
            config.clickCount = 0;
            config.maybeShowAd(this, true);
        }
    }

    /**
     * Static accessors give the task classes, and any holder of an activity reference, access to
     * the shared dialog slot.
     */
    public static ProgressDialog getProgressDialog(PagerActivity activity) {
        return activity.progressDialog;
    }

    public static ProgressDialog setProgressDialog(PagerActivity activity, ProgressDialog dialog) {
        activity.progressDialog = dialog;
        return dialog;
    }

    /**
     * Advances the house-banner rotation and requests an ad before closing, so leaving by either
     * back path counts as an ad opportunity.
     */
    public void exitWithAd() {
        this.config.advanceHouseBannerIndex();
        this.config.maybeShowAd(this, true);
        finish();
    }

    /**
     * Acts as a toggle for each arrow: a visible arrow slides out and a hidden one slides in and
     * becomes visible. An arrow that is still animating is left alone so a second call cannot
     * restart its animation.
     */
    public void showNavigationButtons() {
        if (previousButton.getAnimation() == null) {
            if (previousButton.getVisibility() == View.VISIBLE) {
                previousButton.startAnimation(slideOutLeft);
                // Only the previous arrow drives the timer. Hiding cancels the countdown and
                // showing restarts it; the next arrow just follows along.
                cancelHideTimer();
            } else {
                previousButton.startAnimation(slideInFromLeft);
                previousButton.setVisibility(View.VISIBLE);
                restartHideTimer();
            }
        }
        // An animating next arrow returns early here, after the previous arrow has already been
        // handled.
        if (nextButton.getAnimation() != null) {
            return;
        }
        if (nextButton.getVisibility() == View.VISIBLE) {
            nextButton.startAnimation(slideOutRight);
        } else {
            nextButton.startAnimation(slideInFromRight);
            nextButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Cancellation errors are swallowed; the field is cleared either way so later calls see no
     * timer.
     */
    public void cancelHideTimer() {
        if (hideTimer != null) {
            try {
                hideTimer.cancel();
            } catch (Exception ignored) {
            }
            hideTimer = null;
        }
    }

    public void restartHideTimer() {
        if (hideTimer != null) {
            try {
                hideTimer.cancel();
            } catch (Exception ignored) {
            }
            hideTimer = null;
        }
        // Always starts a fresh six-second countdown ticking once a second; what happens when it
        // ends is up to PagerDelayTimer.
        hideTimer = new PagerDelayTimer(this, 6000L, 1000L).start();
    }

    public static boolean isWhatsAppInstalled(PagerActivity activity) {
        PackageManager packageManager = activity.getPackageManager();
        boolean packageInstalled = true;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which is the only path that returns false.
            packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            packageInstalled = false;
        }
        return packageInstalled;
    }

    /**
     * Downloads or reuses the current image, then hands itself to ShareImageRunnable so its
     * fields, including downloadSucceeded, can be read there.
     */
    public class ShareTask extends AsyncTask<String, Integer, String> {
        public PagerActivity activity = PagerActivity.this;
        public boolean downloadSucceeded = false;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Cleared again in onPreExecute, since the outcome is only known once doInBackground
            // finishes.
            downloadSucceeded = false;
            setProgressDialog(PagerActivity.this, new ProgressDialog(PagerActivity.this));
            getProgressDialog(PagerActivity.this).setMessage("Please wait...");
            // Without a horizontal style this dialog shows a spinner, and this task has no
            // onProgressUpdate, so its published progress is not displayed.
            getProgressDialog(PagerActivity.this).setIndeterminate(false);
            getProgressDialog(PagerActivity.this).setCancelable(false);
            getProgressDialog(PagerActivity.this).show();
        }

        @Override
        public String doInBackground(String... sUrl) {
            try {
                File imageFolder =
                        new File(
                                Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_PICTURES),
                                "DP - Status");
                if (!imageFolder.exists()) {
                    imageFolder.mkdirs();
                }
                String filePath =
                        imageFolder.getPath() + File.separator + config.buildThumbUrl(currentIndex);
                File file = new File(filePath);
                downloadedFilePath = file.getAbsolutePath();
                // An existing file acts as a cache: no network access, and the task still counts
                // as a success.
                if (!file.exists()) {
                    URL url =
                            new URL(
                                    config.buildWallpaperPath(
                                            getApplicationContext(), currentIndex));
                    URLConnection connection = url.openConnection();
                    connection.connect();
                    // getContentLength returns -1 when the server does not send a length, which
                    // makes the percentages below meaningless.
                    int fileLength = connection.getContentLength();
                    InputStream input = new BufferedInputStream(url.openStream());
                    OutputStream output = new FileOutputStream(downloadedFilePath);
                    try {
                        byte[] data = new byte[1024];
                        long total = 0;
                        while (true) {
                            int count = input.read(data);
                            if (count == -1) {
                                break;
                            }
                            total += (long) count;
                            // Percentage of bytes read so far, e.g. 102400 of 204800 bytes gives
                            // 100 * 102400 / 204800 = 50.
                            publishProgress((int) ((100 * total) / ((long) fileLength)));
                            output.write(data, 0, count);
                        }
                        output.flush();
                    } catch (IOException e) {
                        // Removes the partial file on a read or write failure; otherwise the
                        // exists() check would treat a truncated image as complete on the next
                        // try.
                        file.delete();
                        throw e;
                    } finally {
                        output.close();
                        input.close();
                    }
                }
                // Reached only when no exception escaped, whether the file was downloaded or
                // already existed.
                downloadSucceeded = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            getProgressDialog(PagerActivity.this).dismiss();
            // Runs the share step whatever the outcome; the runnable decides what to do with a
            // failed download.
            runOnUiThread(new ShareImageRunnable(this));
        }
    }

    /**
     * Same download-or-reuse step as the other tasks, followed by the system "Set As" chooser for
     * the file.
     */
    private class SetWallpaperTask extends AsyncTask<String, Integer, String> {
        public boolean downloadSucceeded = false;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            downloadSucceeded = false;
            setProgressDialog(PagerActivity.this, new ProgressDialog(PagerActivity.this));
            getProgressDialog(PagerActivity.this).setMessage("Please wait...");
            getProgressDialog(PagerActivity.this).setIndeterminate(false);
            getProgressDialog(PagerActivity.this).setCancelable(false);
            getProgressDialog(PagerActivity.this).show();
        }

        @Override
        public String doInBackground(String... sUrl) {
            try {
                File folder =
                        new File(
                                Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_PICTURES),
                                "DP - Status");
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                String filePath =
                        folder.getPath() + File.separator + config.buildThumbUrl(currentIndex);
                File file = new File(filePath);
                downloadedFilePath = file.getAbsolutePath();
                if (!file.exists()) {
                    URL url =
                            new URL(
                                    config.buildWallpaperPath(
                                            getApplicationContext(), currentIndex));
                    URLConnection connection = url.openConnection();
                    connection.connect();
                    int fileLength = connection.getContentLength();
                    InputStream input = new BufferedInputStream(url.openStream());
                    OutputStream output = new FileOutputStream(downloadedFilePath);
                    try {
                        byte[] data = new byte[1024];
                        long total = 0;
                        while (true) {
                            int count = input.read(data);
                            if (count == -1) {
                                break;
                            }
                            total += (long) count;
                            publishProgress((int) ((100 * total) / ((long) fileLength)));
                            output.write(data, 0, count);
                        }
                        output.flush();
                    } catch (IOException e) {
                        file.delete();
                        throw e;
                    } finally {
                        output.close();
                        input.close();
                    }
                }
                downloadSucceeded = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            getProgressDialog(PagerActivity.this).dismiss();
            if (downloadSucceeded) {
                // The MIME type comes from the text after the last dot, e.g. "img.jpg" gives "jpg"
                // and "image/jpeg". A name with no dot uses the whole name as the extension.
                String filePath = downloadedFilePath;
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                String mimeType =
                        MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                                filePath.substring(filePath.lastIndexOf('.') + 1));
                intent.setDataAndType(Uri.parse("file://" + downloadedFilePath), mimeType);
                intent.putExtra("mimeType", mimeType);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, "Set As"));
                return;
            }
            Toast.makeText(
                    PagerActivity.this,
                    "There is some problem to set Wallpaper",
                    Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Mirrors ShareTask but passes itself to WhatsAppShareRunnable after the download.
     */
    public class WhatsAppTask extends AsyncTask<String, Integer, String> {
        public PagerActivity activity = PagerActivity.this;
        public boolean downloadSucceeded = false;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            downloadSucceeded = false;
            setProgressDialog(PagerActivity.this, new ProgressDialog(PagerActivity.this));
            getProgressDialog(PagerActivity.this).setMessage("Please wait...");
            getProgressDialog(PagerActivity.this).setIndeterminate(false);
            getProgressDialog(PagerActivity.this).setCancelable(false);
            getProgressDialog(PagerActivity.this).show();
        }

        @Override
        public String doInBackground(String... sUrl) {
            try {
                File imageFolder =
                        new File(
                                Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_PICTURES),
                                "DP - Status");
                if (!imageFolder.exists()) {
                    imageFolder.mkdirs();
                }
                String filePath =
                        imageFolder.getPath() + File.separator + config.buildThumbUrl(currentIndex);
                File file = new File(filePath);
                downloadedFilePath = file.getAbsolutePath();
                if (!file.exists()) {
                    URL url =
                            new URL(
                                    config.buildWallpaperPath(
                                            getApplicationContext(), currentIndex));
                    URLConnection connection = url.openConnection();
                    connection.connect();
                    int fileLength = connection.getContentLength();
                    InputStream input = new BufferedInputStream(url.openStream());
                    OutputStream output = new FileOutputStream(downloadedFilePath);
                    try {
                        byte[] data = new byte[1024];
                        long total = 0;
                        while (true) {
                            int count = input.read(data);
                            if (count == -1) {
                                break;
                            }
                            total += (long) count;
                            publishProgress((int) ((100 * total) / ((long) fileLength)));
                            output.write(data, 0, count);
                        }
                        output.flush();
                    } catch (IOException e) {
                        file.delete();
                        throw e;
                    } finally {
                        output.close();
                        input.close();
                    }
                }
                downloadSucceeded = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            getProgressDialog(PagerActivity.this).dismiss();
            // As with sharing, the runnable runs even after a failed download and can check
            // downloadSucceeded itself.
            runOnUiThread(new WhatsAppShareRunnable(this));
        }
    }

    /**
     * The only task with a horizontal progress bar, fed from publishProgress through
     * onProgressUpdate, and the only one that asks the media scanner to index the saved file.
     */
    private class DownloadTask extends AsyncTask<String, Integer, String> {
        public boolean downloadSucceeded = false;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            downloadSucceeded = false;
            setProgressDialog(PagerActivity.this, new ProgressDialog(PagerActivity.this));
            getProgressDialog(PagerActivity.this).setMessage("Downloading Image...");
            // Only this task's dialog shows a percentage bar.
            getProgressDialog(PagerActivity.this).setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            getProgressDialog(PagerActivity.this).setIndeterminate(false);
            getProgressDialog(PagerActivity.this).setCancelable(false);
            getProgressDialog(PagerActivity.this).show();
        }

        @Override
        public String doInBackground(String... sUrl) {
            try {
                File folder =
                        new File(
                                Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_PICTURES),
                                "DP - Status");
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                String filePath =
                        folder.getPath() + File.separator + config.buildThumbUrl(currentIndex);
                File file = new File(filePath);
                downloadedFilePath = file.getAbsolutePath();
                if (!file.exists()) {
                    URL url =
                            new URL(
                                    config.buildWallpaperPath(
                                            getApplicationContext(), currentIndex));
                    URLConnection connection = url.openConnection();
                    connection.connect();
                    int fileLength = connection.getContentLength();
                    InputStream input = new BufferedInputStream(url.openStream());
                    OutputStream output = new FileOutputStream(downloadedFilePath);
                    try {
                        byte[] data = new byte[1024];
                        long total = 0;
                        while (true) {
                            int count = input.read(data);
                            if (count == -1) {
                                break;
                            }
                            total += (long) count;
                            publishProgress((int) ((100 * total) / ((long) fileLength)));
                            output.write(data, 0, count);
                        }
                        output.flush();
                    } catch (IOException e) {
                        file.delete();
                        throw e;
                    } finally {
                        output.close();
                        input.close();
                    }
                }
                downloadSucceeded = true;
                // Let the gallery pick up the saved image.
                try {
                    // From KitKat on, a single-file scan broadcast is sent. Older versions get a
                    // media-mounted broadcast for the whole external storage root. This also runs
                    // when the file already existed.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        Intent scanIntent =
                                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        scanIntent.setData(Uri.fromFile(file));
                        sendBroadcast(scanIntent);
                    } else {
                        Uri mediaUri =
                                Uri.parse("file://" + Environment.getExternalStorageDirectory());
                        sendBroadcast(
                                new Intent(Intent.ACTION_MEDIA_MOUNTED, mediaUri));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Integer... progress) {
            // progress[0] is the percentage worked out in doInBackground.
            getProgressDialog(PagerActivity.this).setProgress(progress[0]);
        }

        @Override
        public void onPostExecute(String result) {
            // Resets the bar before dismissing the dialog.
            getProgressDialog(PagerActivity.this).setProgress(0);
            getProgressDialog(PagerActivity.this).dismiss();
            if (downloadSucceeded) {
                Toast.makeText(
                        PagerActivity.this,
                        "Image Downloaded Succesfully",
                        Toast.LENGTH_SHORT)
                        .show();
                // Dims the download button now that the file exists.
                refreshDownloadButton();
                return;
            }
            Toast.makeText(
                    PagerActivity.this,
                    "There is some problem to Download Image",
                    Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Builds one page per entry in config.fileNumbers. An entry equal to either ad marker becomes
     * a native-ad page; any other entry loads its image through Picasso.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        public PagerActivity activity = PagerActivity.this;
        /**
         * Overwritten by every instantiateItem call, so it always holds the ad frame of the page
         * built most recently.
         */
        public FrameLayout adFrame;

        public ImagePagerAdapter() {
        }

        @Override
        public int getCount() {
            // The page count follows the config list, so it includes ad-marker entries as pages.
            return config.fileNumbers.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View imageLayout =
                    getLayoutInflater()
                            .inflate(R.layout.image_list_item, container, false);
            FrameLayout mainFrame = imageLayout.findViewById(R.id.main_frame);
            ImageView imageView = imageLayout.findViewById(R.id.image);
            adFrame = imageLayout.findViewById(R.id.ad_bar);

            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            Gravity.CENTER);
            mainFrame.setLayoutParams(params);
            imageView.setLayoutParams(
                    new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            Gravity.CENTER));
            params =
                    new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            (config.screenHeight * 600) / 1280,
                            Gravity.CENTER);
            adFrame.setLayoutParams(params);
            // Pages holding one of these marker values show a native ad instead of an image.
            boolean showAd = false;
            if (config.fileNumbers.get(position).intValue() == config.adSlotMarker
                    || config.fileNumbers.get(position).intValue()
                    == config.otherAdSlotMarker) {
                showAd = true;
            } else {
                imageView.setVisibility(View.VISIBLE);
                adFrame.setVisibility(View.GONE);
                // Image pages hide the ad frame and load the image for this position with a
                // loading placeholder; PagerLoadCallback is told when loading finishes.
                RequestCreator imageRequest =
                        Picasso.with(getApplicationContext())
                                .load(
                                        config.buildWallpaperPath(
                                                getApplicationContext(), position));
                imageRequest.placeholder(R.drawable.loading);
                imageRequest.into(imageView, new PagerLoadCallback(this));
                // Tapping the image is handled by PagerRetryClickListener, which gets the adapter.
                imageView.setOnClickListener(new PagerRetryClickListener(this));
            }
            if (showAd) {
                imageView.setVisibility(View.GONE);
                adFrame.setVisibility(View.VISIBLE);
                // pagerAdapter is this adapter, so pagerAdapter.adFrame is the frame just inflated
                // for this position.
                config.loadNativeAd(PagerActivity.this, pagerAdapter.adFrame, R.layout.ads_install);
            }
            // The inflated root is both added to the container and returned as the page key, which
            // isViewFromObject and destroyItem depend on.
            container.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by their own root view, so equality with the returned object
            // identifies the page.
            return view.equals(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added; the pager calls this for pages that
            // move out of its retained range.
            container.removeView((View) object);
        }
    }
}
