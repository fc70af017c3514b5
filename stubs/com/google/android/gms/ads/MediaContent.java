// Stand-in for the AdMob SDK's MediaContent (can't be had here): an empty type.
package com.google.android.gms.ads;

public interface MediaContent {
}
