// Stand-in for the OneSignal push SDK's entry class (can't be had here): setting up does nothing.
package com.onesignal;

import android.content.Context;

public class OneSignal {

    private OneSignal() {
    }

    // Starts building the push setup.
    public static Builder startInit(Context context) {
        return new Builder();
    }

    // Push setup builder.
    public static class Builder {
        // How a notification that arrives while the app is in front is displayed: kept nowhere here.
        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            return this;
        }

        // Whether to unsubscribe when the user turns notifications off: kept nowhere here.
        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            return this;
        }

        // Finishes the setup: does nothing here.
        public void init() {
        }
    }

    // How a notification is displayed.
    public enum OSInFocusDisplayOption {
        Notification
    }
}
