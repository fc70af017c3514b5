/*
 * Reacts to handler messages on the download grid screen by showing its ad bar or by switching
 * between the image grid and an empty-state text. The grid adapter is created lazily on the first
 * refresh.
 */
package app.ui.listeners;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralvatro.dpstatus.DownloadGrid;

public class DownloadGridHandler implements Handler.Callback {
    public final DownloadGrid grid;

    public DownloadGridHandler(DownloadGrid grid) {
        this.grid = grid;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // message 123 reveals the ad bar, message 1 refreshes the grid
        if (msg.what == 123) grid.adBar.setVisibility(View.VISIBLE);

        if (msg.what == 1) {
            if (grid.app.names.size() > 0) {
                // The adapter is built on the first refresh that has names; later refreshes only
                // notify it so the grid rereads its data.
                if (grid.adapter == null) {
                    grid.adapter = grid.new GridAdapter();
                    grid.gridView.setAdapter(grid.adapter);
                } else grid.adapter.notifyDataSetChanged();
                grid.gridView.setVisibility(View.VISIBLE);
                grid.noDataText.setVisibility(View.GONE);
            } else {
                grid.gridView.setVisibility(View.GONE);
                grid.noDataText.setVisibility(View.VISIBLE);
            }
        }
        // Returning false lets the Handler also run its own handleMessage after this callback.
        return false;
    }
}
