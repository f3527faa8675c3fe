/* Stand-in for the MoPub SDK, an ad service not served here. */
package com.mopub.nativeads;

import android.view.View;

public class NativeAd {

    private final StaticNativeAd baseNativeAd;
    private MoPubNativeEventListener eventListener;

    NativeAd(StaticNativeAd baseNativeAd) {
        this.baseNativeAd = baseNativeAd;
    }

    public StaticNativeAd getBaseNativeAd() {
        return baseNativeAd;
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Only routes clicks to the event listener; no impression is tracked here.
     */
    public void prepare(View view) {
        view.setOnClickListener(v -> eventListener.onClick(v));
    }

    public interface MoPubNativeEventListener {
        void onClick(View view);
    }
}
