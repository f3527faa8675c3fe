/* Example app: shows a native ad from a waterfall and a MoPub rewarded video, printing what it gets. */
package com.gl.adnetwork.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gl.adnetwork.AppContext;
import com.gl.adnetwork.ConfigManager;
import com.gl.adnetwork.MopubRewardEngine;
import com.gl.adnetwork.NativeAdController;

import mobi.android.nad.AdError;
import mobi.android.nad.AdLoaderOptions;
import mobi.android.nad.NativeAdLoader;
import mobi.android.nad.NativeAdNode;
import mobi.android.nad.NativeAdViewBinder;
import mobi.android.nad.RewardAdLoader;

/**
 * Implements both native and reward listener interfaces, so this activity is passed as every
 * listener below.
 */
public class ExampleActivity extends Activity implements NativeAdLoader.Listener, RewardAdLoader.AdLoadListener,
        RewardAdLoader.AdShowListener {

    /**
     * "home" tries Facebook with an empty placement id first, then AdMob, and falls back to a
     * house ad. "reward" has one MoPub flow, whose appKey comes from dspInfos.
     */
    private static final String CONFIG = "{'dspInfos':[{'name':'MOPUB_REWARD','appKey':'example-key'}],"
            + "'slots':[{'slotId':'home','enabled':true,'dspConfigs':[{'dspName':'FACEBOOK_NATIVE','placementId':''},"
            + "{'dspName':'ADMOB_NATIVE_ADVANCED','placementId':'home-native'}],'bottom':{'dspName':'GUIDE_NATIVE',"
            + "'title':'Try our app','desc':'A house ad','url':'https://example.com'}},"
            + "{'slotId':'reward','dspConfigs':[{'dspName':'MOPUB_REWARD','placementId':'reward-video'}]}]}";

    private FrameLayout screen;
    private MopubRewardEngine rewardEngine;
    /**
     * AdNetworkTest sees a new load event after every completed show. Without this flag, onLoad
     * would show the video again after each reload.
     */
    private boolean shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screen = new FrameLayout(this);
        setContentView(screen);
        // Both inits come first: the getConfig call below reads the config that ConfigManager.init
        // sets.
        AppContext.init(this);
        ConfigManager.init(CONFIG);

        NativeAdViewBinder binder = new NativeAdViewBinder.Builder(R.layout.native_ad).setTitleTextId(R.id.title)
                .setSubtitleTextId(R.id.subtitle).setCallToActionTextId(R.id.cta).build();
        // No cache behavior is set, so the request uses AdLoaderOptions' default of 1, which lets
        // the house ad follow a no fill.
        NativeAdController.loadAd(this, "home",
                new AdLoaderOptions.Builder().setViewBinder(binder).setNativeAdLoaderListener(this).build());

        rewardEngine = new MopubRewardEngine(this,
                ConfigManager.getConfig().getSlotConfig("reward").getDspConfigs().get(0), this, this);
        // The boolean result is ignored. In AdNetworkTest the first load before init returns false
        // and the load event arrives 3500 ms later, and onLoad shows the video from there.
        rewardEngine.loadAd("reward", 0);
    }

    @Override
    public void onAdLoaded(NativeAdNode adNode) {
        // createView takes screen as parent but the returned view still has to be added here.
        View adView = adNode.createView(screen);
        screen.addView(adView);
        System.out.println("native ad from " + adNode.getDspType() + ", title: "
                + ((TextView) adView.findViewById(R.id.title)).getText());
    }

    @Override
    public void onError(AdError adError) {
        System.out.println("native ad error: " + adError);
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onLoad(String slotId) {
        System.out.println("rewarded loaded: " + slotId);
        // Shows only the first video that is ready.
        if (!shown && rewardEngine.isReady(slotId)) {
            shown = true;
            rewardEngine.showAd(slotId);
        }
    }

    @Override
    public void onStart(String slotId) {
        System.out.println("rewarded started: " + slotId);
    }

    @Override
    public void onFinish(String slotId, boolean rewarded) {
        System.out.println("rewarded finished: " + slotId + ", rewarded " + rewarded);
    }

    @Override
    public void onError(String slotId, String message) {
        System.out.println("rewarded error: " + slotId + " " + message);
    }
}
