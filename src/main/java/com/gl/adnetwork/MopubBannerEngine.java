/*
 * Loads a MoPub banner for one flow; the banner view is the ad's view.
 */
package com.gl.adnetwork;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gl.adnetwork.AdConfig.DspConfig;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import mobi.android.nad.AdError;
import mobi.android.nad.AdErrorCode;
import mobi.android.nad.DspType;
import mobi.android.nad.NativeAdViewBinder;

/**
 * Turns one MoPub banner flow into NativeAdListener callbacks.
 */
public class MopubBannerEngine extends NativeAdEngine {

    public MopubBannerEngine(Context context, DspConfig dspConfig) {
        super(context, dspConfig);
    }

    @Override
    protected DspType getDspType() {
        return DspType.MOPUB_BANNER;
    }

    @Override
    public void loadAd(final AdRequestInfo info, NativeAdViewBinder viewBinder, final NativeAdListener listener) {
        // A new MoPubView per load, with the placement id as its ad unit id.
        MoPubView moPubView = new MoPubView(context);
        moPubView.setAdUnitId(getConfig().getPlacementId());
        moPubView.setBannerAdListener(new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(final MoPubView banner) {
                // The banner passed to the callback is given back unchanged by every createView
                // call, ignoring parent and binder.
                listener.onAdLoaded(new NativeAdData() {
                    @Override
                    public View createView(ViewGroup parent, NativeAdViewBinder viewBinder) {
                        return banner;
                    }
                });
            }

            @Override
            public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                // Every failure becomes NO_FILL; the MoPub error code is kept only as text in the
                // message.
                listener.onError(new AdError(info, getDspType(), AdErrorCode.NO_FILL, errorCode.toString()));
            }

            @Override
            public void onBannerClicked(MoPubView banner) {
                // Banner clicks are reported straight to the listener.
                listener.onAdClicked();
            }
        });
        // The request is asynchronous; results arrive through the banner listener.
        moPubView.loadAd();
    }
}
