/*
 * Opens the download image viewer for one grid cell, passing that cell's position under the INDEX
 * extra.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.ralvatro.dpstatus.DownloadGrid;
import com.ralvatro.dpstatus.DownloadImageActivity;

public class DownloadGridItemClickListener implements View.OnClickListener {
    public final DownloadGrid.GridAdapter owner;
    /**
     * Grid position captured at construction and sent unchanged on every click.
     */
    public final int index;

    public DownloadGridItemClickListener(DownloadGrid.GridAdapter owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        Intent pagerIntent = new Intent(owner.activity, DownloadImageActivity.class);
        pagerIntent.putExtra("INDEX", index);
        owner.activity.startActivity(pagerIntent);
    }
}
