/*
 * Loads a Google Mobile Ads native ad for one flow. Its view is the app's layout filled with the
 * ad's texts, inside the SDK's native ad view, which takes the clicks of the interactive view.
 */
package com.gl.adnetwork;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gl.adnetwork.AdConfig.DspConfig;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import mobi.android.nad.AdError;
import mobi.android.nad.AdErrorCode;
import mobi.android.nad.DspType;
import mobi.android.nad.NativeAdViewBinder;

/**
 * One AdLoader per load call pairs a native-ad callback for fills with an AdListener for failures
 * and clicks, and each fill is passed on wrapped in AdmobNativeAdData.
 */
public class AdmobNativeEngine extends NativeAdEngine {

    public AdmobNativeEngine(Context context, DspConfig dspConfig) {
        super(context, dspConfig);
    }

    @Override
    protected DspType getDspType() {
        return DspType.ADMOB_NATIVE_ADVANCED;
    }

    @Override
    public void loadAd(final AdRequestInfo info, NativeAdViewBinder viewBinder, final NativeAdListener listener) {
        // The loader is built, started and then dropped; only the callbacks keep the request
        // reachable.
        new AdLoader.Builder(context, getConfig().getPlacementId())
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        listener.onAdLoaded(new AdmobNativeAdData(nativeAd));
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        // Every failure is reported as NO_FILL with the SDK's message; the error
                        // code is not kept.
                        listener.onError(new AdError(info, getDspType(), AdErrorCode.NO_FILL, error.getMessage()));
                    }

                    @Override
                    public void onAdClicked() {
                        // Clicks come through the AdListener, not through the view built in
                        // createView.
                        listener.onAdClicked();
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    /**
     * Builds a fresh view from one loaded native ad on each createView call.
     */
    static class AdmobNativeAdData extends NativeAdData {
        private final NativeAd nativeAd;

        AdmobNativeAdData(NativeAd nativeAd) {
            this.nativeAd = nativeAd;
        }

        @Override
        public View createView(ViewGroup parent, NativeAdViewBinder viewBinder) {
            // The holder inflates the app's layout from the binder; the headline, body and
            // call-to-action texts go into its title, subtitle and CTA views.
            NativeAdViewHolder holder = new NativeAdViewHolder(parent.getContext(), viewBinder);
            View view = holder.inflate(parent);
            holder.getTitleView().setText(nativeAd.getHeadline());
            holder.getSubtitleView().setText(nativeAd.getBody());
            holder.getCtaView().setText(nativeAd.getCallToAction());
            // The inflated layout goes inside a NativeAdView; the interactive view is registered
            // as the call-to-action view, and setNativeAd comes last, once that view is set, so
            // the SDK binds the ad to it.
            NativeAdView adView = new NativeAdView(parent.getContext());
            adView.addView(view);
            adView.setCallToActionView(holder.getInteractiveView());
            adView.setNativeAd(nativeAd);
            // Callers get the NativeAdView wrapper, not the inflated layout.
            return adView;
        }
    }
}
