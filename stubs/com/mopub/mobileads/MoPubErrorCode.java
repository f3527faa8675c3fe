/* Stand-in for the MoPub SDK, an ad service not served here. */
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NETWORK_NO_FILL, VIDEO_PLAYBACK_ERROR
}
