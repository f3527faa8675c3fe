/*
 * Base for one DSP's native loader: it keeps the context and the flow's DSP config, names its DSP
 * type, and reports errors, loads and clicks through NativeAdListener, which the controller uses
 * to go on or finish.
 */
package com.gl.adnetwork;

import android.content.Context;

import mobi.android.nad.AdError;
import mobi.android.nad.DspType;
import mobi.android.nad.NativeAdViewBinder;

public abstract class NativeAdEngine {

    private AdConfig.DspConfig dspConfig;
    protected Context context;

    public NativeAdEngine(Context context, AdConfig.DspConfig dspConfig) {
        this.context = context;
        this.dspConfig = dspConfig;
    }

    protected AdConfig.DspConfig getConfig() {
        return dspConfig;
    }

    protected abstract DspType getDspType();

    public abstract void loadAd(AdRequestInfo info, NativeAdViewBinder viewBinder, NativeAdListener listener);

    public interface NativeAdListener {
        void onError(AdError adError);

        void onAdLoaded(NativeAdData nativeAdData);

        void onAdClicked();
    }

}
