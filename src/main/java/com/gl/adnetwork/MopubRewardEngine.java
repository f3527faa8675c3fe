/*
 * Adapts one MoPub rewarded-video placement to the AdEngine contract, with all SDK state held by
 * the shared MopubRewardManager singleton. If the SDK is not initialised, loadAd and isReady
 * report an error, start initialisation and return false; loadAd also schedules a preload 3500 ms
 * later on the main thread. Load results arrive later through the manager's single video listener,
 * which finds this engine by placement id and calls notifyLoaded. showAd records this engine as
 * the manager's current ad so that playback callbacks reach its show listener.
 */
package com.gl.adnetwork;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.paz.log.LocalLog;
import android.text.TextUtils;
import android.util.Pair;

import com.gl.adnetwork.AdConfig.DspConfig;
import com.mopub.mobileads.MoPubRewardedVideos;

import mobi.android.nad.DspType;
import mobi.android.nad.RewardAdLoader;

public class MopubRewardEngine extends AdEngine {

    public MopubRewardEngine(Context context, DspConfig dspConfig, RewardAdLoader.AdLoadListener listener, RewardAdLoader.AdShowListener showListener) {
        super(context, dspConfig, listener, showListener);
    }

    @Override
    protected DspType getDspType() {
        return DspType.MOPUB_REWARD;
    }

    @Override
    public boolean loadAd(String slotId, int flow) {
        // slotId and flow are kept on the engine because notifyLoaded and the manager's failure
        // reporting read them later, when the SDK calls back.
        this.slotId = slotId;
        this.flow = flow;
        if (!MopubRewardManager.getInstance().isInitialized()) {
            if (getListener() != null) {
                getListener().onError(slotId, "dsp not init");
            }
            LocalLog.d("OperateAdByEngine flow dsp not init  slotId:" + slotId + " flow:" + flow);
            AdReporter.reportLoadError(slotId, String.valueOf(flow), " dsp not init  dsp name:" + getDspType(), Action.ACTION_LOAD.toString());
            // isInitialized only becomes true once the SDK init listener fires, so the preload is
            // retried after 3500 ms instead of now, and this call still reports failure.
            MopubRewardManager.getInstance().init();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    preloadAd();
                }
            }, 3500);
            return false;
        }
        // A video already cached by the SDK is reported as loaded at once, with the placement id;
        // otherwise a load starts and its result comes later through the manager.
        if (isReady(slotId)) {
            notifyLoaded(getDspConfig().getPlacementId());
            return true;
        } else {
            preloadAd();
            return false;
        }
    }

    @Override
    public boolean isReady(String slotId) {
        this.slotId = slotId;
        // Unlike loadAd, no delayed preload is scheduled here; only initialisation is started.
        if (!MopubRewardManager.getInstance().isInitialized()) {
            if (getListener() != null) {
                getListener().onError(slotId, "dsp not init");
            }
            LocalLog.d("OperateAdByEngine flow dsp not init  slotId:" + slotId + " flow:" + flow);
            AdReporter.reportLoadError(slotId, String.valueOf(flow), " dsp not init  dsp name:" + getDspType(), Action.ACTION_ISREADY.toString());
            MopubRewardManager.getInstance().init();
            return false;
        }
        if (MoPubRewardedVideos.hasRewardedVideo(getDspConfig().getPlacementId())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void showAd(String slotId) {
        this.slotId = slotId;
        final String id = getDspConfig().getPlacementId();
        // This is set before showing so that the manager's start, close and playback-error
        // callbacks go to this engine's show listener with the caller's slot id.
        MopubRewardManager.getInstance().currentAd = new Pair<>(slotId, this);
        AdReporter.reportShow(getDspType().toString());
        MoPubRewardedVideos.showRewardedVideo(id);
    }

    @Override
    public void preloadAd() {
        MoPubRewardedVideos.loadRewardedVideo(getDspConfig().getPlacementId());
        // Registration under the placement id happens only when a load listener exists; the
        // manager's load callbacks look engines up by that same id.
        if (getListener() != null) {
            MopubRewardManager.getInstance().register(getDspConfig().getPlacementId(), this);
        }

    }

    @Override
    public void notifyLoaded(String id) {
        // Nothing is reported until loadAd or isReady has set slotId; id is the placement id and
        // is reported alongside it.
        if (!TextUtils.isEmpty(slotId) && getListener() != null) {
            getListener().onLoad(slotId);
            AdReporter.reportLoadSuccess(slotId, flow, DspType.MOPUB_REWARD.toString(), id);
        }
    }
}
