/*
 * Loads an Audience Network banner for one flow; the banner view is the ad's view.
 */
package com.gl.adnetwork;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.gl.adnetwork.AdConfig.DspConfig;

import mobi.android.nad.AdError;
import mobi.android.nad.AdErrorCode;
import mobi.android.nad.DspType;
import mobi.android.nad.NativeAdViewBinder;

/**
 * Turns one Audience Network banner flow into NativeAdListener callbacks.
 */
public class FacebookBannerEngine extends NativeAdEngine {

    public FacebookBannerEngine(Context context, DspConfig dspConfig) {
        super(context, dspConfig);
    }

    @Override
    protected DspType getDspType() {
        return DspType.FACEBOOK_BANNER;
    }

    @Override
    public void loadAd(final AdRequestInfo info, NativeAdViewBinder viewBinder, final NativeAdListener listener) {
        // The placement id is fixed when the view is created, and each load uses a new view.
        final AdView adView = new AdView(context, getConfig().getPlacementId());
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(com.facebook.ads.AdError adError) {
                // Every SDK error is reported as NO_FILL, keeping only its message.
                listener.onError(new AdError(info, getDspType(), AdErrorCode.NO_FILL, adError.getErrorMessage()));
            }

            @Override
            public void onAdLoaded() {
                // Every createView call returns the same banner view, ignoring the parent and
                // binder.
                listener.onAdLoaded(new NativeAdData() {
                    @Override
                    public View createView(ViewGroup parent, NativeAdViewBinder viewBinder) {
                        return adView;
                    }
                });
            }

            @Override
            public void onAdClicked() {
                listener.onAdClicked();
            }
        });
        // Loading is asynchronous; the listener methods run later.
        adView.loadAd();
    }
}
