/*
 * Runs after a WhatsApp share download: on success it checks that WhatsApp is installed and opens
 * a chooser limited to it, sending the downloaded image with a store link to this app. A failed
 * download and a missing WhatsApp each show their own toast.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.ralvatro.dpstatus.PagerActivity;

public class WhatsAppShareRunnable implements Runnable {
    public final PagerActivity.WhatsAppTask holder;

    public WhatsAppShareRunnable(PagerActivity.WhatsAppTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.downloadSucceeded) {
            // Checked before building the intent, since an intent bound to an absent package has
            // no target.
            if (PagerActivity.isWhatsAppInstalled(holder.activity)) {
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.setType("image/text");
                // setPackage restricts the intent to the com.whatsapp package, so the chooser
                // offers only that app's share targets.
                sharingIntent.setPackage("com.whatsapp");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + holder.activity.getPackageName());
                sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + holder.activity.downloadedFilePath));
                holder.activity.startActivity(Intent.createChooser(sharingIntent, "Share Image by..."));
            } else {
                Toast.makeText(holder.activity, "You don't have install WhatsApp!", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(holder.activity, "There is some problem, Please try again!", Toast.LENGTH_SHORT).show();
        }
    }
}
