/*
 * Owns MoPub SDK initialisation for rewarded video and the one SDK-wide listener that fans
 * callbacks out to engines. init reads the app key from the ad config, then starts the SDK;
 * initialized is set and the video listener installed only when the init listener fires. Load
 * success and failure look up the engine registered for the ad unit id. Show callbacks go to
 * currentAd, the slot id and engine pair set by the engine's showAd. The rewarded flag carries
 * completion from onRewardedVideoCompleted to onRewardedVideoClosed, which reports it and resets
 * it.
 */
package com.gl.adnetwork;

import android.paz.log.LocalLog;
import android.paz.log.LocalLogTag;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.gl.adnetwork.AdConfig.DspInfo;
import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;

import java.util.List;
import java.util.Set;

import mobi.android.nad.DspType;

@LocalLogTag("MopubRewardAdManager")
public class MopubRewardManager extends AdManagerBase {

    private static volatile MopubRewardManager instance;
    private boolean initialized;

    private List<String> slotIds;
    private String appKey;

    /**
     * Holds the caller's slot id and the engine of the video being shown; it is null when no show
     * is in progress.
     */
    public Pair<String, MopubRewardEngine> currentAd;
    /**
     * Set on completion and read at close; reset on every close so that a later video that isn't
     * completed reports false.
     */
    boolean rewarded = false;

    /**
     * Double-checked locking on the volatile field, so concurrent first calls still share one
     * instance.
     */
    public static MopubRewardManager getInstance() {
        if (instance == null) {
            synchronized (MopubRewardManager.class) {
                if (instance == null) {
                    instance = new MopubRewardManager();
                }
            }
        }
        return instance;
    }


    private MoPubRewardedVideoListener videoListener = new MoPubRewardedVideoListener() {
        @LocalLogTag("MopubRewardAdManager")
        @Override
        public void onRewardedVideoLoadSuccess(@NonNull final String slotId) {
            LocalLog.d("onRewardedVideoLoad Success !");
            AdReporter.reportDspLoaded(DspType.MOPUB_REWARD.toString(), slotId);
            // The SDK passes its ad unit id here, which is the placement id engines register
            // under.
            final AdEngine engine = getEngine(slotId);
            if (engine != null) {
                engine.notifyLoaded(slotId);
            }
        }

        @LocalLogTag("MopubRewardAdManager")
        @Override
        public void onRewardedVideoLoadFailure(@NonNull final String slotId, @NonNull final MoPubErrorCode errorCode) {
            LocalLog.d("mopub onRewardedVideoLoad Failure !");
            final AdEngine engine = getEngine(slotId);
            if (engine != null) {
                // The failure is reported with the engine's own slot id and flow, which loadAd
                // stored.
                AdReporter.reportFlowFailure(engine.slotId, String.valueOf(engine.flow), errorCode.toString(),
                        DspType.MOPUB_REWARD.toString(), slotId, null);
                // The retry waits the configured delay and runs only if no video became available
                // meanwhile, for example through another load.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!MoPubRewardedVideos.hasRewardedVideo(slotId)) {
                            AdReporter.reportStatus(DspType.MOPUB_REWARD.toString(), "fail");
                            engine.preloadAd();
                        }
                    }
                }, RetryDelayConfig.getDelay(DspType.MOPUB_REWARD.toString()));
            }
        }

        @LocalLogTag("MopubRewardAdEngine")
        @Override
        public void onRewardedVideoStarted(@NonNull String slotId) {
            LocalLog.d("mopub onRewardedVideo Started !");
            AdReporter.reportStarted(DspType.MOPUB_REWARD.toString(), slotId);
            // Start is forwarded only while a show recorded by showAd is in progress and its
            // engine has a show listener.
            if (currentAd != null && currentAd.second.getShowListener() != null) {
                currentAd.second.getShowListener().onStart(currentAd.first);
                AdReporter.reportShowStarted(currentAd.first, DspType.MOPUB_REWARD.toString(), slotId);
            }
        }

        @LocalLogTag("MopubRewardAdEngine")
        @Override
        public void onRewardedVideoClosed(@NonNull final String slotId) {
            LocalLog.d("mopub onRewardedVideo Closed !");
            // currentAd is cleared only when a show listener existed, while rewarded is reset
            // either way.
            if (currentAd != null && currentAd.second.getShowListener() != null) {
                currentAd.second.getShowListener().onFinish(currentAd.first, rewarded);
                currentAd = null;
            }
            rewarded = false;
            final AdEngine engine = getEngine(slotId);
            if (engine != null) {
                AdReporter.reportStatus(DspType.MOPUB_REWARD.toString(), "close");
                // Each close starts a fresh preload so that a video is ready for the next show.
                engine.preloadAd();
            }
        }

        @LocalLogTag("MopubRewardAdEngine")
        @Override
        public void onRewardedVideoCompleted(@NonNull Set<String> slotIds, @NonNull MoPubReward reward) {
            LocalLog.d("mopub onRewardedVideo  Completed !");
            rewarded = true;
        }

        @LocalLogTag("MopubRewardAdEngine")
        @Override
        public void onRewardedVideoPlaybackError(@NonNull String slotId, @NonNull MoPubErrorCode errorCode) {
            LocalLog.d("mopub onRewardedVideo PlaybackError !");
            if (currentAd != null && currentAd.second.getShowListener() != null) {
                currentAd.second.getShowListener().onError(currentAd.first, "show ad error");

            }
        }

        @Override
        public void onRewardedVideoClicked(@NonNull String adUnitId) {
            LocalLog.d("mopub onRewardedVideo Clicked !");
        }
    };

    @Override
    protected boolean checkConfig() {
        AdConfig config = ConfigManager.getConfig();
        if (config == null) {
            LocalLog.w("init Mopub Reward failed, reason: no adConfig");
            return false;
        }
        slotIds = config.getSlotIds(DspType.MOPUB_REWARD);
        List<DspInfo> dspInfos = config.getDspInfos();
        if (dspInfos == null || dspInfos.isEmpty()) {
            LocalLog.w("init Mopub Reward failed, reason: no dspInfo");
            return false;
        }
        for (DspInfo d : dspInfos) {
            // If several entries carry the rewarded DSP name, the last one's key is kept.
            if (DspType.MOPUB_REWARD.toString().equals(d.getName())) {
                appKey = d.getAppKey();
            }
        }
        if (appKey == null) {
            LocalLog.w("init Mopub Reward failed, reason: no key");
            return false;
        }
        return true;
    }

    public void init() {
        LocalLog.d("init Mopub Reward start");
        // init needs a config holding a DSP entry with an app key; otherwise it returns without
        // starting the SDK.
        if (!checkConfig()) {
            LocalLog.w("init Mopub Reward failed, reason: get appKey failed");
            return;
        }
        // An exception while building the configuration or starting the SDK is only logged;
        // initialized stays false, so engines call init again on their next load or readiness
        // check.
        try {
            SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(appKey).build();
            MoPub.initializeSdk(AppContext.getContext(), sdkConfiguration, sdkInitListener);
        } catch (Exception e) {
            LocalLog.w(" init Mopub Reward failed, exception: " + e.getMessage());
            e.printStackTrace();
        }
    }


    private SdkInitializationListener sdkInitListener = new SdkInitializationListener() {
        @Override
        public void onInitializationFinished() {
            LocalLog.d("init mopub Reward success ");
            initialized = true;
            // The video listener is installed only after init finishes, so no rewarded callbacks
            // reach engines before that.
            MoPubRewardedVideos.setRewardedVideoListener(videoListener);
        }
    };

    public boolean isInitialized() {
        return initialized;
    }

}
