/*
 * Robolectric tests of the category grid screen, opened as a user would open it from a
 * start-screen tile. They cover its title and shuffled pictures, its item count, the ad cell at
 * index 23, the no-network dialog and its icons. The pager and ad tests reuse openCategory and
 * cell.
 */
package com.ralvatro.dpstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.listeners.MainScrollListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestSupport {

    // Opens a category from its tile on the start screen, as a user does.
    static MainActivity openCategory(int tile) {
        StartingActivity start = startApp();
        // Storage access is granted and the tile's lock flag cleared first, so the click opens the
        // category instead of a permission request or the unlock dialog.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(StartingActivity.storagePermissions);
        start.config.lockFlags[tile] = "0";
        start.adapter.getView(tile, null, start.gridView).findViewById(R.id.main_linear).performClick();
        Intent intent = nextStarted(start);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    static View cell(MainActivity activity, int position) {
        return activity.adapter.getView(position, null, activity.gridView);
    }

    static void waitForPicture(ImageView image) {
        // Only a bitmap exactly 96 pixels wide counts as the loaded picture, so a placeholder or
        // an empty drawable keeps the wait going.
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 96);
    }

    @Test
    public void aCategoryShowsItsNameAndAllItsPicturesShuffledFromTheServer() {
        MainActivity activity = openCategory(0);
        assertEquals("Love", ((TextView) activity.findViewById(R.id.top_text)).getText().toString());
        // fileNumbers is in shuffled order; a sorted copy shows that each of 1 to 4 appears once.
        List<Integer> numbers = new ArrayList<Integer>(activity.gti.fileNumbers);
        Collections.sort(numbers);
        assertEquals(List.of(1, 2, 3, 4), numbers);
        assertEquals(4, activity.adapter.getCount());
        int first = activity.gti.fileNumbers.get(0);
        ImageView image = cell(activity, 0).findViewById(R.id.image);
        // The path uses the first shuffled number, and the space in the file name is sent as %20.
        assertEquals("http://127.0.0.1:18457/dpstatus/love/a%20(" + first + ").jpg", activity.gti.currentPath);
        waitForPicture(image);
    }

    @Test
    public void theGridNeverCountsPastItsPicturesEvenWhenScrolledToTheEnd() {
        MainActivity activity = openCategory(1);
        assertEquals(3, activity.adapter.getCount());
        // A scroll that reaches the last of three items must not raise the count, and building
        // every cell must not throw.
        new MainScrollListener(activity).onScroll(activity.gridView, 0, 3, 3);
        assertEquals(3, activity.adapter.getCount());
        for (int i = 0; i < activity.adapter.getCount(); i++) {
            cell(activity, i);
        }
    }

    @Test
    public void everyTwentyThirdPositionIsAnAdCellShowingAHousePromo() {
        MainActivity activity = openCategory(2);
        assertEquals(27, activity.gti.fileNumbers.size());
        // Only index 23 may hold 9999 or 9998; every other entry is a picture number.
        for (int i = 0; i < 27; i++) {
            int number = activity.gti.fileNumbers.get(i);
            assertEquals(i == 23, number == 9999 || number == 9998);
        }
        View ad = cell(activity, 23);
        assertEquals(View.GONE, ad.findViewById(R.id.image).getVisibility());
        assertEquals(View.VISIBLE, ad.findViewById(R.id.ad_bar).getVisibility());
    }

    @Test
    public void withoutNetworkTheCategorySaysAttention() {
        StartingActivity start = startApp();
        networkOff();
        // No tile is clicked here, so itemIndex is set by hand before the screen is built without
        // an intent.
        start.config.itemIndex = 0;
        Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Attention", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void theDownloadIconOpensTheDownloadsAndTheMenuIconAndBackClose() {
        MainActivity activity = openCategory(0);
        activity.downloadIcon.performClick();
        assertEquals(DownloadGrid.class.getName(), nextStarted(activity).getComponent().getClassName());
        activity.menuIcon.performClick();
        assertTrue(activity.isFinishing());
        // A second screen, built without an intent, checks that back alone finishes it.
        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }
}
