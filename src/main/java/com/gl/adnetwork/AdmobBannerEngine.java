/*
 * Loads a Google Mobile Ads banner for one flow; the banner view is the ad's view.
 */
package com.gl.adnetwork;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gl.adnetwork.AdConfig.DspConfig;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import mobi.android.nad.AdError;
import mobi.android.nad.AdErrorCode;
import mobi.android.nad.DspType;
import mobi.android.nad.NativeAdViewBinder;

/**
 * Turns one banner flow into NativeAdListener callbacks: a loaded banner becomes NativeAdData, a
 * failure becomes an AdError.
 */
public class AdmobBannerEngine extends NativeAdEngine {

    public AdmobBannerEngine(Context context, DspConfig dspConfig) {
        super(context, dspConfig);
    }

    @Override
    protected DspType getDspType() {
        return DspType.ADMOB_BANNER;
    }

    @Override
    public void loadAd(final AdRequestInfo info, NativeAdViewBinder viewBinder, final NativeAdListener listener) {
        // Each load gets its own AdView, and every createView call on the resulting data returns
        // that one view, whichever parent or binder it is given.
        final AdView adView = new AdView(context);
        // The flow's placement id is used as the ad unit id.
        adView.setAdUnitId(getConfig().getPlacementId());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                listener.onAdLoaded(new NativeAdData() {
                    @Override
                    public View createView(ViewGroup parent, NativeAdViewBinder viewBinder) {
                        return adView;
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // Every load failure is reported as NO_FILL; only the SDK's message is kept, not
                // its error code.
                listener.onError(new AdError(info, getDspType(), AdErrorCode.NO_FILL, error.getMessage()));
            }

            @Override
            public void onAdClicked() {
                listener.onAdClicked();
            }
        });
        // The request runs asynchronously, so the listener is called after loadAd returns.
        adView.loadAd(new AdRequest.Builder().build());
    }
}
