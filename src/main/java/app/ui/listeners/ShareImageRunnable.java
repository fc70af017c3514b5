/*
 * Runs after a share download: if the ShareTask reports success, it opens a chooser to send the
 * downloaded image with a store link to this app; otherwise it shows a toast.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.ralvatro.dpstatus.PagerActivity;

public class ShareImageRunnable implements Runnable {
    public final PagerActivity.ShareTask holder;

    public ShareImageRunnable(PagerActivity.ShareTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {

        if (holder.downloadSucceeded) {
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.setType("image/text");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + holder.activity.getPackageName());
            sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + holder.activity.downloadedFilePath));
            holder.activity.startActivity(Intent.createChooser(sharingIntent, "Share Image by..."));
        } else {
            Toast.makeText(holder.activity, "There is some problem to Share this Image", Toast.LENGTH_SHORT).show();
        }
    }
}
