/* Stand-in for the MoPub SDK, an ad service not served here. */
package com.mopub.nativeads;

public enum NativeErrorCode {
    NETWORK_NO_FILL
}
