// Stand-in for the Facebook Audience Network SDK's Ad (can't be had here): an empty marker type.
package com.facebook.ads;

public interface Ad {
}
