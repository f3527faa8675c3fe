/* Stand-in for the MoPub SDK, an ad service not served here. */
package com.mopub.nativeads;

public class StaticNativeAd {

    private final String adUnitId;

    StaticNativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getTitle() {
        return "Title " + adUnitId;
    }

    public String getText() {
        return "Text " + adUnitId;
    }

    public String getCallToAction() {
        return "Open " + adUnitId;
    }
}
