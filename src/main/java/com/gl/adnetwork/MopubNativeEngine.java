/*
 * Loads a MoPub native ad for one flow. Its view is the app's layout filled with the ad's texts,
 * with the interactive view prepared for clicks.
 */
package com.gl.adnetwork;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gl.adnetwork.AdConfig.DspConfig;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.StaticNativeAd;

import mobi.android.nad.AdError;
import mobi.android.nad.AdErrorCode;
import mobi.android.nad.DspType;
import mobi.android.nad.NativeAdViewBinder;

/**
 * One MoPubNative request per load; a fill gets a click listener and is wrapped in
 * MopubNativeAdData, a failure becomes an AdError.
 */
public class MopubNativeEngine extends NativeAdEngine {

    public MopubNativeEngine(Context context, DspConfig dspConfig) {
        super(context, dspConfig);
    }

    @Override
    protected DspType getDspType() {
        return DspType.MOPUB_NATIVE;
    }

    @Override
    public void loadAd(final AdRequestInfo info, NativeAdViewBinder viewBinder, final NativeAdListener listener) {
        // The placement id is the ad unit id, and the request starts as soon as the loader is
        // built.
        new MoPubNative(context, getConfig().getPlacementId(), new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(NativeAd nativeAd) {
                // The click listener is set before the ad reaches the app, so clicks on a view
                // built later are already reported.
                nativeAd.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onAdClicked();
                    }
                });
                listener.onAdLoaded(new MopubNativeAdData(nativeAd));
            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                // Every failure is NO_FILL, with the error code only as text in the message.
                listener.onError(new AdError(info, getDspType(), AdErrorCode.NO_FILL, errorCode.toString()));
            }
        }).makeRequest();
    }

    /**
     * Renders one loaded MoPub ad into the app's layout on each createView call.
     */
    static class MopubNativeAdData extends NativeAdData {
        private final NativeAd nativeAd;

        MopubNativeAdData(NativeAd nativeAd) {
            this.nativeAd = nativeAd;
        }

        @Override
        public View createView(ViewGroup parent, NativeAdViewBinder viewBinder) {
            NativeAdViewHolder holder = new NativeAdViewHolder(parent.getContext(), viewBinder);
            View view = holder.inflate(parent);
            // The title, text and call-to-action come from the ad's base native ad.
            StaticNativeAd ad = nativeAd.getBaseNativeAd();
            holder.getTitleView().setText(ad.getTitle());
            holder.getSubtitleView().setText(ad.getText());
            holder.getCtaView().setText(ad.getCallToAction());
            // prepare registers the interactive view, so clicks on it reach the event listener set
            // at load time.
            nativeAd.prepare(holder.getInteractiveView());
            return view;
        }
    }
}
