// Stand-in for the AdMob SDK's RewardItem (can't be had here): an empty type.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
