/*
 * Loads the house ad that a flow's config describes (title, desc, url). It fills at once; its
 * view is the app's layout with the title and desc, and a click on it opens the url.
 */
package com.gl.adnetwork;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.gl.adnetwork.AdConfig.DspConfig;

import mobi.android.nad.DspType;
import mobi.android.nad.NativeAdViewBinder;

public class GuideNativeEngine extends NativeAdEngine {

    public GuideNativeEngine(Context context, DspConfig dspConfig) {
        super(context, dspConfig);
    }

    @Override
    protected DspType getDspType() {
        return DspType.GUIDE_NATIVE;
    }

    @Override
    public void loadAd(AdRequestInfo info, NativeAdViewBinder viewBinder, final NativeAdListener listener) {
        final DspConfig config = getConfig();
        listener.onAdLoaded(new NativeAdData() {
            @Override
            public View createView(ViewGroup parent, NativeAdViewBinder viewBinder) {
                NativeAdViewHolder holder = new NativeAdViewHolder(parent.getContext(), viewBinder);
                View view = holder.inflate(parent);
                holder.getTitleView().setText(config.getTitle());
                holder.getSubtitleView().setText(config.getDesc());
                holder.getInteractiveView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(config.getUrl()));
                        v.getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        listener.onAdClicked();
                    }
                });
                return view;
            }
        });
    }
}
