/*
 * Loads an Audience Network native ad for one flow. Its view is the app's layout filled with the
 * ad's texts, with the interactive view registered for clicks.
 */
package com.gl.adnetwork;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.gl.adnetwork.AdConfig.DspConfig;

import mobi.android.nad.AdError;
import mobi.android.nad.AdErrorCode;
import mobi.android.nad.DspType;
import mobi.android.nad.NativeAdViewBinder;

/**
 * Each load creates one NativeAd whose listener passes errors, fills and clicks to the
 * NativeAdListener; a fill is wrapped in FacebookNativeAdData for rendering.
 */
public class FacebookNativeEngine extends NativeAdEngine {

    public FacebookNativeEngine(Context context, DspConfig dspConfig) {
        super(context, dspConfig);
    }

    @Override
    protected DspType getDspType() {
        return DspType.FACEBOOK_NATIVE;
    }

    @Override
    public void loadAd(final AdRequestInfo info, NativeAdViewBinder viewBinder, final NativeAdListener listener) {
        // A new NativeAd per load call, built with the flow's placement id.
        final NativeAd nativeAd = new NativeAd(context, getConfig().getPlacementId());
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(com.facebook.ads.AdError adError) {
                // Every SDK error becomes NO_FILL with the SDK's message text.
                listener.onError(new AdError(info, getDspType(), AdErrorCode.NO_FILL, adError.getErrorMessage()));
            }

            @Override
            public void onAdLoaded() {
                // The same NativeAd is handed over, so its listener keeps reporting clicks after
                // the view is built.
                listener.onAdLoaded(new FacebookNativeAdData(nativeAd));
            }

            @Override
            public void onAdClicked() {
                listener.onAdClicked();
            }
        });
        nativeAd.loadAd();
    }

    /**
     * Renders one loaded Audience Network ad into the app's layout on each createView call.
     */
    static class FacebookNativeAdData extends NativeAdData {
        private final NativeAd nativeAd;

        FacebookNativeAdData(NativeAd nativeAd) {
            this.nativeAd = nativeAd;
        }

        @Override
        public View createView(ViewGroup parent, NativeAdViewBinder viewBinder) {
            NativeAdViewHolder holder = new NativeAdViewHolder(parent.getContext(), viewBinder);
            View view = holder.inflate(parent);
            // Headline, body and call-to-action fill the title, subtitle and CTA views of the
            // inflated layout.
            holder.getTitleView().setText(nativeAd.getAdHeadline());
            holder.getSubtitleView().setText(nativeAd.getAdBodyText());
            holder.getCtaView().setText(nativeAd.getAdCallToAction());
            // Only the interactive view is registered, so the SDK handles clicks on that view and
            // reports them through the AdListener.
            nativeAd.registerViewForInteraction(holder.getInteractiveView());
            // Unlike the Admob native engine, the inflated layout is returned as is, with no SDK
            // wrapper view.
            return view;
        }
    }
}
