// Stand-in for the Facebook Audience Network SDK's AdError (can't be had here): an empty error type.
package com.facebook.ads;

public class AdError {
}
