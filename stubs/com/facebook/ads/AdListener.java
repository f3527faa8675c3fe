/* Stand-in for the Audience Network SDK, an ad service not served here. */
package com.facebook.ads;

public interface AdListener {
    void onError(AdError adError);

    void onAdLoaded();

    void onAdClicked();
}
