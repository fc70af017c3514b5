/*
 * Robolectric tests of the full-screen picture pager, opened from a category grid cell. They cover
 * arrow paging, arrows that hide on a timer, hidden actions on an ad page, and download, set-as,
 * WhatsApp and share, each with its failure. Failures come from pointing config.basePath at a
 * missing folder, turning the network off, or serving a download that breaks off. saved() gives
 * the file name that every save is expected to use.
 */
package com.ralvatro.dpstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PagerActivityTest extends AppTestSupport {

    // Opens the picture at the grid position of a category, as a user does.
    static PagerActivity openPicture(int tile, int position) {
        // Goes through the start tile and then the grid cell, as a user does, so the pager gets
        // the intent that the grid builds.
        MainActivity grid = MainActivityTest.openCategory(tile);
        MainActivityTest.cell(grid, position).performClick();
        Intent intent = nextStarted(grid);
        return Robolectric.buildActivity(PagerActivity.class, intent).setup().get();
    }

    static File saved(PagerActivity activity) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "DP - Status");
        // The expected name is the category prefix, then the current picture number, then .jpg, in
        // the app's folder under the public Pictures directory.
        return new File(folder, activity.config.items.get(activity.config.itemIndex).prefix + activity.config.fileNumbers.get(activity.currentIndex) + ".jpg");
    }

    static Intent chosen(PagerActivity activity, String title) {
        // Set-as and share go through a system chooser; its title is checked and the wrapped
        // intent is returned.
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void thePagerShowsThePictureAndMovesOnePageAtATime() {
        PagerActivity activity = openPicture(0, 1);
        assertEquals(1, activity.pager.getCurrentItem());
        idle();
        View page = activity.pager.getChildAt(0);
        MainActivityTest.waitForPicture(page.findViewById(R.id.image));
        activity.nextButton.performClick();
        assertEquals(2, activity.pager.getCurrentItem());
        // currentIndex follows the page, and saved() depends on it.
        assertEquals(2, activity.currentIndex);
        activity.previousButton.performClick();
        activity.previousButton.performClick();
        assertEquals(0, activity.pager.getCurrentItem());
    }

    @Test
    public void theArrowsSlideOutWhenTheTimerEndsAndATapBringsThemBack() {
        PagerActivity activity = openPicture(0, 0);
        // Advancing the main looper's clock seven seconds lets the hide timer fire and the arrows
        // slide out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(View.GONE, activity.previousButton.getVisibility());
        assertEquals(View.GONE, activity.nextButton.getVisibility());
        idle();
        activity.pager.getChildAt(0).findViewById(R.id.image).performClick();
        assertEquals(View.VISIBLE, activity.previousButton.getVisibility());
        assertEquals(View.VISIBLE, activity.nextButton.getVisibility());
    }

    @Test
    public void onAnAdPageTheActionButtonsAreHidden() {
        // Position 22 of category 2 is the last picture before the ad at 23, so one step forward
        // lands on the ad page.
        PagerActivity activity = openPicture(2, 22);
        assertEquals(View.VISIBLE, activity.wallpaperButton.getVisibility());
        activity.nextButton.performClick();
        // The two upper buttons keep their space, while download, share and their labels collapse.
        assertEquals(View.INVISIBLE, activity.wallpaperButton.getVisibility());
        assertEquals(View.INVISIBLE, activity.whatsappButton.getVisibility());
        assertEquals(View.GONE, activity.downloadButton.getVisibility());
        assertEquals(View.GONE, activity.shareButton.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.download_label).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.share_label).getVisibility());
    }

    @Test
    public void downloadSavesThePictureOnceAndDisablesTheButton() {
        PagerActivity activity = openPicture(1, 0);
        assertTrue(activity.downloadButton.isEnabled());
        activity.downloadButton.performClick();
        // The dialog is already showing while the download runs, before the toast appears.
        assertTrue(activity.progressDialog.isShowing());
        // The toast is matched word for word, spelling included, so changing the app's text breaks
        // this wait.
        waitFor(() -> "Image Downloaded Succesfully".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(saved(activity).length() > 0);
        // After a save the button stays disabled, so the same picture cannot be saved twice.
        assertFalse(activity.downloadButton.isEnabled());
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void aDownloadThatFailsOrHasNoNetworkSaysSo() {
        PagerActivity activity = openPicture(1, 0);
        // A folder the server lacks makes the download fail, and the button then stays enabled for
        // a retry.
        activity.config.basePath = "http://127.0.0.1:18457/missing/";
        activity.downloadButton.performClick();
        waitFor(() -> "There is some problem to Download Image".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.downloadButton.isEnabled());

        // With the network off, the click shows the Attention dialog instead of downloading.
        networkOff();
        activity.downloadButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Attention", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void setAsWallpaperSavesThePictureThenOffersIt() {
        PagerActivity activity = openPicture(1, 2);
        activity.wallpaperButton.performClick();
        Intent attach = chosen(activity, "Set As");
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The attach intent points at the saved file by a file URI and is typed as JPEG.
        assertEquals("file://" + saved(activity).getAbsolutePath(), attach.getData().toString());
        assertEquals("image/jpeg", attach.getType());
        assertTrue(saved(activity).exists());
    }

    @Test
    public void whatsAppSharesTheSavedPictureOnlyWhenWhatsAppIsInstalled() {
        PagerActivity activity = openPicture(1, 1);
        activity.whatsappButton.performClick();
        waitFor(() -> "You don't have install WhatsApp!".equals(ShadowToast.getTextOfLatestToast()));
        // The picture is saved even though the share is refused for lack of the app.
        assertTrue(saved(activity).exists());

        // A bare package record named com.whatsapp is enough to pass the install check.
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(activity.getPackageManager()).installPackage(whatsApp);
        activity.whatsappButton.performClick();
        Intent send = chosen(activity, "Share Image by...");
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The send intent is aimed at that package but still wrapped in a chooser.
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals("file://" + saved(activity).getAbsolutePath(), send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void shareSendsTheSavedPictureAndAFailedSaveSaysSo() {
        PagerActivity activity = openPicture(1, 0);
        activity.shareButton.performClick();
        Intent send = chosen(activity, "Share Image by...");
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("file://" + saved(activity).getAbsolutePath(), send.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        // The next picture has not been saved yet, so its share must download through the broken
        // folder, and it fails.
        activity.config.basePath = "http://127.0.0.1:18457/missing/";
        activity.nextButton.performClick();
        activity.shareButton.performClick();
        waitFor(() -> "There is some problem to Share this Image".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aShareWhoseDownloadBreaksOffLeavesNoPartFileToShareNextTime() throws Exception {
        PagerActivity activity = openPicture(1, 0);
        // A loopback server on a free port answers each request with a chunked reply that
        // announces 1000 bytes (3e8 in hex), sends them, and closes without the final empty chunk,
        // so the client's read fails part way.
        try (ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            Thread thread = new Thread(() -> {
                while (true) {
                    try (Socket socket = server.accept()) {
                        BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                        // Skips request lines up to the blank line that ends the headers.
                        while (!request.readLine().isEmpty()) {
                        }
                        OutputStream output = socket.getOutputStream();
                        output.write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n3e8\r\n".getBytes("UTF-8"));
                        output.write(new byte[1000]);
                        output.flush();
                    } catch (Exception e) {
                        // Any error, including accept after the socket is closed, ends the thread.
                        return;
                    }
                }
            });
            thread.setDaemon(true);
            thread.start();
            activity.config.basePath = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getLocalPort() + "/";
            activity.shareButton.performClick();
            waitFor(() -> "There is some problem to Share this Image".equals(ShadowToast.getTextOfLatestToast()));
        }
        // No part of the broken download may remain under the expected name, or a later share
        // could send it.
        assertFalse(saved(activity).exists());
    }
}
