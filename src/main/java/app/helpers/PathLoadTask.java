package app.helpers;

import android.app.Activity;
import android.os.AsyncTask;

import com.ralvatro.dpstatus.GTI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

// Downloads the house interstitial pictures into the app's storage; GTI.houseInterstitialFiles then holds their local paths,
// index for index with GTI.houseInterstitialPackages.
public class PathLoadTask extends AsyncTask<String, Void, ArrayList<String>> {
    public final Activity activity;
    public final List<String> urls;

    public PathLoadTask(Activity activity, List<String> urls) {
        this.activity = activity;
        // This is a copy, so later changes to the caller's list don't shift what gets downloaded.
        this.urls = new ArrayList<String>(urls);
    }

    /**
     * Runs off the main thread. args go unused; the URLs come from the constructor.
     */
    @Override
    public ArrayList<String> doInBackground(String... args) {
        ArrayList<String> paths = new ArrayList<String>();
        for (int i = 0; i < urls.size(); i++) {
            // Files are named by position (int_0, int_1, …), so each run overwrites the pictures
            // of the last run.
            File file = new File(activity.getFilesDir(), "int_" + i);
            try {
                InputStream input = new URL(urls.get(i)).openStream();
                OutputStream output = new FileOutputStream(file);
                byte[] buffer = new byte[4096];
                int count;
                while ((count = input.read(buffer)) != -1) {
                    output.write(buffer, 0, count);
                }
                output.close();
                input.close();
            } catch (Exception e) {
                // a picture that can't be had ends the list, so that the paths keep their indexes
                e.printStackTrace();
                break;
            }
            // Reached only after a full copy, so every listed path points at a complete download.
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    @Override
    public void onPostExecute(ArrayList<String> paths) {
        // Runs on the main thread and replaces the whole list at once, so readers never see it
        // half filled.
        GTI.getInstance().houseInterstitialFiles = paths;
    }
}
