/*
 * What one native ad request carries through its flows: binder, request info, listener and the
 * slot's config. A parent, set by copyFrom when a cached ad is served again, takes the clicks.
 */
package com.gl.adnetwork;

import com.gl.adnetwork.AdConfig.SlotConfig;

import mobi.android.nad.NativeAdLoader;
import mobi.android.nad.NativeAdViewBinder;

public class AdRequestOptions {

    private final NativeAdViewBinder viewBinder;
    private final AdRequestInfo requestInfo;
    private final NativeAdLoader.Listener listener;
    private SlotConfig slotConfig;
    private AdRequestOptions parent;

    public AdRequestOptions(NativeAdViewBinder viewBinder, AdRequestInfo requestInfo,
                            NativeAdLoader.Listener listener) {
        this.viewBinder = viewBinder;
        this.requestInfo = requestInfo;
        this.listener = listener;
    }

    public NativeAdViewBinder getViewBinder() {
        return viewBinder;
    }

    public AdRequestInfo getRequestInfo() {
        return requestInfo;
    }

    public NativeAdLoader.Listener getListener() {
        return listener;
    }

    public SlotConfig getSlotConfig() {
        return slotConfig;
    }

    public void setSlotConfig(SlotConfig slotConfig) {
        this.slotConfig = slotConfig;
    }

    public int getAdBehavior() {
        return requestInfo.getCacheBehavior();
    }

    public AdRequestOptions getParent() {
        return parent;
    }

    public void copyFrom(AdRequestOptions other) {
        parent = other;
    }
}
