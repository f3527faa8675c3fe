/*
 * Loads a slot's bottom house ad, the last resort after its waterfall had no fill.
 */
package com.gl.adnetwork;

import android.content.Context;

import com.gl.adnetwork.AdConfig.DspConfig;

import mobi.android.nad.AdError;
import mobi.android.nad.AdErrorCode;
import mobi.android.nad.DspType;
import mobi.android.nad.NativeAdViewBinder;

/**
 * Serves a slot's "bottom" entry through GuideNativeEngine and reports the outcome through the
 * listener it is given.
 */
public class BottomNativeLoader {

    private final Context context;

    public BottomNativeLoader(Context context) {
        this.context = context;
    }

    public void load(AdRequestInfo info, NativeAdViewBinder viewBinder, NativeAdEngine.NativeAdListener listener) {
        // Requires ConfigManager to hold a config that has this request's slot; getBottom builds a
        // new DspConfig from the slot's JSON.
        DspConfig bottom = ConfigManager.getConfig().getSlotConfig(info.getSlotId()).getBottom();
        if (bottom == null) {
            // A slot without a bottom entry ends as a BOTTOM_NATIVE NO_FILL error through the same
            // listener.
            listener.onError(new AdError(info, DspType.BOTTOM_NATIVE, AdErrorCode.NO_FILL, "no bottom config"));
            return;
        }
        // GuideNativeEngine fills at once, so onAdLoaded runs before load returns.
        new GuideNativeEngine(context, bottom).loadAd(info, viewBinder, listener);
    }
}
