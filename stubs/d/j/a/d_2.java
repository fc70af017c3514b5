// Stand-in for the Unity Ads SDK's UnityAds class under its shrunk name (can't be had here): never ready, never shows an ad.
package d.j.a;

import android.app.Activity;

public class d_2 {

    private d_2() {
    }

    // Whether an ad is ready for the placement: never here.
    public static boolean a(String placement) {
        return false;
    }

    // Shows an ad for the placement: does nothing here.
    public static void a(Activity activity, String placement) {
    }

    // Initialises the SDK: does nothing here and never calls the listener.
    public static void a(Activity activity, String gameId, d.j.a.a_2 listener, boolean testMode) {
    }

    // How a shown ad finished.
    public enum a_2 {
        COMPLETED,
        SKIPPED,
        ERROR
    }

    // Why the SDK reported an error.
    public enum c_2 {
        NOT_INITIALIZED,
        INTERNAL_ERROR
    }
}
