// Stand-in for the AdMob SDK's AdRequest (can't be had here): an empty request object.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
