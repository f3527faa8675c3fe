/*
 * Base for one DSP's rewarded ad: it keeps the flow's DSP config and the app's load and show
 * listeners. slotId and flow are those of the last call, read again when the SDK answers.
 */
package com.gl.adnetwork;

import android.content.Context;

import com.gl.adnetwork.AdConfig.DspConfig;

import mobi.android.nad.DspType;
import mobi.android.nad.RewardAdLoader;

public abstract class AdEngine {

    protected Context context;
    private final DspConfig dspConfig;
    private final RewardAdLoader.AdLoadListener listener;
    private final RewardAdLoader.AdShowListener showListener;
    String slotId;
    int flow;

    public AdEngine(Context context, DspConfig dspConfig, RewardAdLoader.AdLoadListener listener,
                    RewardAdLoader.AdShowListener showListener) {
        this.context = context;
        this.dspConfig = dspConfig;
        this.listener = listener;
        this.showListener = showListener;
    }

    public DspConfig getDspConfig() {
        return dspConfig;
    }

    public RewardAdLoader.AdLoadListener getListener() {
        return listener;
    }

    public RewardAdLoader.AdShowListener getShowListener() {
        return showListener;
    }

    protected abstract DspType getDspType();

    public abstract boolean loadAd(String slotId, int flow);

    public abstract boolean isReady(String slotId);

    public abstract void showAd(String slotId);

    public abstract void preloadAd();

    public abstract void notifyLoaded(String id);
}
