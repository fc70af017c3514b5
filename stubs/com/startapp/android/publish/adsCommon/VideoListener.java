// Stand-in for the StartApp SDK's VideoListener (can't be had here): the video-completed callback.
package com.startapp.android.publish.adsCommon;

public interface VideoListener {

    void onVideoCompleted();
}
