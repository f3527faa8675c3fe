/* Stand-in for the MoPub SDK, an ad service not served here. */
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
