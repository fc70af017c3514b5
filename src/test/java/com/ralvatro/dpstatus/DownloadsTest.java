package com.ralvatro.dpstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest extends AppTestSupport {

    // Saves pictures of the server's "sad" category as the app saves them, oldest first.
    static List<String> savePictures(int count) throws Exception {
        // This is the folder the app saves pictures into; the downloads grid and viewer read from
        // it.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "DP - Status");
        folder.mkdirs();
        for (int i = 1; i <= count; i++) {
            // Source pictures are the server's own files on disk, saved under the app's naming:
            // sad1.jpg, sad2.jpg and so on.
            Files.copy(new File("stubs/dataserver/www/dpstatus/sad/a (" + i + ").jpg").toPath(), new File(folder, "sad" + i + ".jpg").toPath());
        }
        List<String> listed = new ArrayList<String>();
        for (File file : folder.listFiles()) listed.add(file.getAbsolutePath());
        // The expected order is the folder listing reversed, since the grid shows it that way.
        Collections.reverse(listed);
        return listed;
    }

    // Opens the downloads grid from the start screen's download icon, as a user does.
    static DownloadGrid openDownloads() {
        StartingActivity start = startApp();
        // Storage permission is granted before the tap, so the icon leads straight to the
        // downloads grid.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(StartingActivity.storagePermissions);
        start.downloadButton.performClick();
        return Robolectric.buildActivity(DownloadGrid.class, nextStarted(start)).setup().get();
    }

    static DownloadImageActivity openSaved(DownloadGrid grid, int position) {
        grid.adapter.getView(position, null, grid.gridView).performClick();
        return Robolectric.buildActivity(DownloadImageActivity.class, nextStarted(grid)).setup().get();
    }

    static void click(View view) {
        // 600 ms of looper time passes before each click, so delayed work from the last click has
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
    }

    static Intent chosen(DownloadImageActivity activity) {
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real intent, and that inner intent is what the tests check.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void theDownloadsGridListsTheSavedFilesInReverseWithTheirThumbnails() throws Exception {
        List<String> listed = savePictures(3);
        DownloadGrid grid = openDownloads();
        // grid.app.names holds the same paths in the same reversed order.
        assertEquals(listed, grid.app.names);
        assertEquals(3, grid.adapter.getCount());
        assertEquals(View.VISIBLE, grid.gridView.getVisibility());
        assertEquals(View.GONE, grid.noDataText.getVisibility());
        MainActivityTest.waitForPicture(grid.adapter.getView(0, null, grid.gridView).findViewById(R.id.image));
        grid.onBackPressed();
        assertTrue(grid.isFinishing());
    }

    @Test
    public void withNothingSavedTheNoDataTextShowsInsteadOfTheGrid() {
        DownloadGrid grid = openDownloads();
        assertEquals(View.GONE, grid.gridView.getVisibility());
        assertEquals(View.VISIBLE, grid.noDataText.getVisibility());
        grid.backButton.performClick();
        assertTrue(grid.isFinishing());
    }

    @Test
    public void theViewerShowsTheFileAndMovesItsArrowsLikeThePager() throws Exception {
        savePictures(3);
        // Position 1 of three leaves room to step next to 2 and back to 1.
        DownloadImageActivity viewer = openSaved(openDownloads(), 1);
        assertEquals(1, viewer.pager.getCurrentItem());
        idle();
        ImageView image = viewer.pager.getChildAt(0).findViewById(R.id.image);
        MainActivityTest.waitForPicture(image);
        click(viewer.nextButton);
        assertEquals(2, viewer.index);
        click(viewer.previousButton);
        assertEquals(1, viewer.index);

        // After 7 seconds of looper time the arrows are hidden. A tap on the picture brings them
        // back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(View.GONE, viewer.previousButton.getVisibility());
        assertEquals(View.GONE, viewer.nextButton.getVisibility());
        click(image);
        assertEquals(View.VISIBLE, viewer.previousButton.getVisibility());
        assertEquals(View.VISIBLE, viewer.nextButton.getVisibility());
    }

    @Test
    public void deleteRemovesTheFileRefreshesTheGridAndClosesAfterTheLast() throws Exception {
        List<String> listed = savePictures(2);
        DownloadGrid grid = openDownloads();
        DownloadImageActivity viewer = openSaved(grid, 1);
        // In the downloads viewer, the download button reads Delete and removes the file.
        assertEquals("Delete", ((TextView) viewer.findViewById(R.id.download_label)).getText().toString());
        click(viewer.downloadButton);
        idle();
        assertFalse(new File(listed.get(1)).exists());
        assertEquals(1, grid.gridView.getAdapter().getCount());
        // Deleting position 1 of two leaves one file, and the viewer moves to index 0.
        assertEquals(0, viewer.index);
        assertFalse(viewer.isFinishing());

        // Deleting the last file closes the viewer, and the grid falls back to its no-data text.
        click(viewer.downloadButton);
        idle();
        assertFalse(new File(listed.get(0)).exists());
        assertTrue(viewer.isFinishing());
        assertEquals(View.VISIBLE, grid.noDataText.getVisibility());
    }

    @Test
    public void wallpaperWhatsAppAndShareOfferTheSavedFile() throws Exception {
        List<String> listed = savePictures(1);
        DownloadImageActivity viewer = openSaved(openDownloads(), 0);
        String uri = "file://" + listed.get(0);
        click(viewer.wallpaperButton);
        Intent attach = chosen(viewer);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(uri, attach.getData().toString());
        click(viewer.whatsappButton);
        Intent whatsApp = chosen(viewer);
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertEquals(uri, whatsApp.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        click(viewer.shareButton);
        Intent send = chosen(viewer);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }
}
