// Stand-in for the OneSignal push SDK's entry class under its shrunk name (can't be had here): setting up does nothing.
package d.g;

import android.content.Context;

public class Pa {

    private Pa() {
    }

    // Starts building the push setup.
    public static b_2 e(Context context) {
        return new b_2();
    }

    // Push setup builder.
    public static class b_2 {
        public boolean i;
        public j j_3;
        public boolean g;

        // Finishes the setup: does nothing here.
        public void a() {
        }
    }

    // How a notification is displayed.
    public enum j {
        Notification
    }
}
