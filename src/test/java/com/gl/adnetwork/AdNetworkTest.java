/*
 * Drives native ad waterfalls and a MoPub rewarded video through a JSON config built in setUp, on
 * Robolectric's paused main looper. Each test advances the looper with idle to reach delayed
 * callbacks at exact milliseconds. A Recorder listener collects delivered nodes, error strings and
 * clicks. The assertions pin the slots' wait times, error chains, flow cache serving by cache
 * behaviour, preload start index, config errors and retry delays, the retries being counted from
 * the log. setUp rebuilds the config and resets static state before every test, so one test's
 * no-fill record or reward manager can't reach the next.
 */
package com.gl.adnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gl.adnetwork.AdConfig.DspConfig;
import com.gl.adnetwork.example.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mobi.android.nad.AdError;
import mobi.android.nad.AdLoaderOptions;
import mobi.android.nad.AdManager;
import mobi.android.nad.DspType;
import mobi.android.nad.NativeAdLoader;
import mobi.android.nad.NativeAdNode;
import mobi.android.nad.NativeAdViewBinder;
import mobi.android.nad.RewardAdLoader;

@RunWith(RobolectricTestRunner.class)
public class AdNetworkTest {

    /**
     * Each name serves as both a slot id and its flow's DSP name in setUp, and eachDsp... expects
     * a node's DspType to print as this name.
     */
    private static final String[] DSPS = {"FACEBOOK_NATIVE", "ADMOB_NATIVE_ADVANCED", "MOPUB_NATIVE",
            "GUIDE_NATIVE", "ADMOB_BANNER", "FACEBOOK_BANNER", "MOPUB_BANNER"};
    /**
     * Binds title, subtitle and call-to-action ids. title() reads R.id.title and the click tests
     * press R.id.cta, so both must stay bound.
     */
    private static final NativeAdViewBinder BINDER = new NativeAdViewBinder.Builder(R.layout.native_ad)
            .setTitleTextId(R.id.title).setSubtitleTextId(R.id.subtitle).setCallToActionTextId(R.id.cta).build();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Takes the native and reward listener roles at once. The two onError overloads differ by
     * parameter types, and both kinds of event go into one events list in arrival order.
     */
    static class Recorder implements NativeAdLoader.Listener, RewardAdLoader.AdLoadListener,
            RewardAdLoader.AdShowListener {
        final List<NativeAdNode> nodes = new ArrayList<>();
        final List<String> events = new ArrayList<>();
        int clicks;

        @Override
        public void onAdLoaded(NativeAdNode adNode) {
            nodes.add(adNode);
        }

        @Override
        public void onError(AdError adError) {
            // AdError.toString appends each earlier error after " <- ". One string therefore holds
            // the whole failed waterfall, and noFill... compares these whole strings.
            events.add(adError.toString());
        }

        @Override
        public void onAdClicked() {
            clicks++;
        }

        @Override
        public void onLoad(String slotId) {
            events.add("load " + slotId);
        }

        @Override
        public void onStart(String slotId) {
            events.add("start " + slotId);
        }

        @Override
        public void onFinish(String slotId, boolean rewarded) {
            events.add("finish " + slotId + " " + rewarded);
        }

        @Override
        public void onError(String slotId, String message) {
            events.add("error " + slotId + " " + message);
        }
    }

    /**
     * Builds one flow object with the title "Title " + placementId. A title assertion such as
     * "Title guide" traces back to the placementId "guide". Every flow shares one url, which the
     * click test expects as the started activity's data.
     */
    private static String flow(String dspName, String placementId) {
        return "{'dspName':'" + dspName + "','placementId':'" + placementId + "','title':'Title " + placementId
                + "','url':'https://example.com/app'}";
    }

    /**
     * settings must be empty or end with a comma, because it is spliced in just before
     * 'dspConfigs'. Each slot ends with a trailing comma, and setUp strips the last one. For
     * example, slot("empty", "") gives {'slotId':'empty','enabled':true,'dspConfigs':[]},.
     */
    private static String slot(String slotId, String settings, String... flows) {
        return "{'slotId':'" + slotId + "','enabled':true," + settings + "'dspConfigs':[" + String.join(",", flows) + "]},";
    }

    @Before
    public void setUp() throws Exception {
        // The dspInfos entry gives MOPUB_REWARD its appKey. The "broken" slot's reward flow has an
        // empty placementId, which failedLoadIsRetried... uses to make loads fail.
        StringBuilder slots = new StringBuilder("{'dspInfos':[{'name':'MOPUB_REWARD','appKey':'key'}],'slots':[")
                .append(slot("video", "", flow("MOPUB_REWARD", "unit"))).append(slot("broken", "", flow("MOPUB_REWARD", "")));
        // One single-flow slot per DSP, placement "p-" + name. eachDsp... checks that titles end
        // with that placement.
        for (String dsp : DSPS) {
            slots.append(slot(dsp, "", flow(dsp, "p-" + dsp)));
        }
        // Each remaining slot feeds one test: waterfall has waits of 1000 and 5000 and two empty
        // placements before "guide"; nofill has two empty flows; bottom has a house-ad flow;
        // preload has preloadCount 1 and a 60000 ms interval. The last four are the config error
        // cases. "off" repeats 'enabled', and configErrors... expects the later false to hold.
        slots.append(slot("waterfall", "'firstWait':1000,'secondWait':5000,", flow("FACEBOOK_NATIVE", ""),
                        flow("MOPUB_BANNER", ""), flow("GUIDE_NATIVE", "guide")))
                .append(slot("nofill", "", flow("FACEBOOK_NATIVE", ""), flow("MOPUB_NATIVE", "")))
                .append(slot("bottom", "'bottom':" + flow("GUIDE_NATIVE", "bottom") + ",", flow("ADMOB_NATIVE_ADVANCED", "")))
                .append(slot("cache", "", flow("ADMOB_BANNER", "banner"), flow("MOPUB_NATIVE", "cached")))
                .append(slot("preload", "'firstWait':1000,'preloadEnabled':true,'preloadCount':1,'preloadInterval':60000,",
                        flow("FACEBOOK_BANNER", ""), flow("GUIDE_NATIVE", "guide")))
                .append(slot("off", "'enabled':false,", flow("GUIDE_NATIVE", "guide")))
                .append(slot("empty", "")).append(slot("noname", "", "{}")).append(slot("unknown", "", flow("OTHER", "")));
        AppContext.init(app);
        // Drops the trailing comma after the last slot before closing the array.
        ConfigManager.init(slots.substring(0, slots.length() - 1) + "]}");
        // Clears no-fill records, so flows protected by an earlier test aren't skipped in this
        // one.
        AdProtectionManager.getInstance().noFillTimes.clear();
        // Sets MopubRewardManager's static instance field to null by reflection, so each test
        // starts with no reward manager left over.
        Field instance = MopubRewardManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private Recorder load(String slotId, int cacheBehavior) {
        Recorder recorder = new Recorder();
        NativeAdController.loadAd(app, slotId, new AdLoaderOptions.Builder().setViewBinder(BINDER)
                .setCacheBehavior(cacheBehavior).setNativeAdLoaderListener(recorder).build());
        // idle(0) runs only tasks already due, such as callbacks posted with no delay. Anything
        // held back by a slot's wait needs a later idle.
        idle(0);
        return recorder;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Inflates the node's view into a fresh parent and reads the bound title. The cast throws if
     * R.id.title isn't a TextView.
     */
    private String title(NativeAdNode node) {
        return ((TextView) node.createView(new FrameLayout(app)).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void waterfallDeliversFirstFlowThatFillsAfterTheSlotsWaits() {
        Recorder recorder = load("waterfall", 1);
        // Delivery is expected at 6000 ms, the slot's firstWait 1000 plus secondWait 5000.
        // idle(5999) and then idle(1) pin delivery to that exact millisecond.
        idle(5999);
        assertEquals(0, recorder.nodes.size());
        idle(1);
        // The two flows that failed before the third one filled send no error to the listener.
        assertEquals(0, recorder.events.size());
        assertEquals("Title guide", title(recorder.nodes.get(0)));
    }

    /**
     * Each iteration has its own Recorder, so clicks must be exactly 1 for every DSP.
     */
    @Test
    public void eachDspLoadsAShowableAdWhoseClicksReachTheListener() {
        for (String dsp : DSPS) {
            Recorder recorder = load(dsp, 1);
            NativeAdNode node = recorder.nodes.get(0);
            assertEquals(dsp, node.getDspType().toString());
            View view = node.createView(new FrameLayout(app));
            // Banner views are clicked as a whole. Other ads are clicked on their call-to-action
            // view and must also show a title ending in their placement.
            if (!dsp.endsWith("BANNER")) {
                assertTrue(dsp, title(node).endsWith("p-" + dsp));
                view = view.findViewById(R.id.cta);
            }
            view.performClick();
            assertEquals(dsp, 1, recorder.clicks);
        }
        // getNextStartedActivity returns the first activity started and not yet taken. All flows
        // share one url, so that url is expected whichever click started it.
        assertEquals("https://example.com/app", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void bottomAdFollowsNoFillOnlyWithBehaviorOne() {
        Recorder recorder = load("bottom", 1);
        // The flow's no fill comes to the listener first as an UNSPECIFIED NO_FILL. The house ad
        // built from the bottom flow then follows as BOTTOM_NATIVE, titled by that flow's
        // placementId "bottom".
        assertTrue(recorder.events.get(0).startsWith("UNSPECIFIED NO_FILL"));
        assertEquals(DspType.BOTTOM_NATIVE, recorder.nodes.get(0).getDspType());
        assertEquals("Title bottom", title(recorder.nodes.get(0)));
        // With cache behavior 2, the same slot delivers no node at all.
        assertEquals(0, load("bottom", 2).nodes.size());
    }

    @Test
    public void flowCacheServesByBehavior() {
        Recorder first = load("cache", 2);
        NativeAdNode node = first.nodes.get(0);
        assertEquals(DspType.MOPUB_NATIVE, node.getDspType());
        // getNativeAd returns null when the lowest cached index is above the code. So after this
        // load, nothing sits at flow 0 of "cache".
        assertNull(AdManager.getFlowAdCacher().getNativeAd("cache", 0));

        Recorder next = new Recorder();
        // Behaviors 2 and 1 are expected to serve from the cache and 3 not to. Both servings hand
        // out the node the first load delivered.
        assertTrue(NativeAdController.loadAdFromCache("cache", next, options(next, 2), 1));
        assertFalse(NativeAdController.loadAdFromCache("cache", next, options(next, 3), 1));
        assertTrue(NativeAdController.loadAdFromCache("cache", next, options(next, 1), 1));
        assertEquals(List.of(node, node), next.nodes);
        // Afterwards no cached node remains at index 1 or below.
        assertNull(AdManager.getFlowAdCacher().getNativeAd("cache", 1));
        node.createView(new FrameLayout(app)).findViewById(R.id.cta).performClick();
        // The click counts on next and not on first, so the test expects a served node to report
        // to the listener of the request that took it.
        assertEquals(1, next.clicks);
        assertEquals(0, first.clicks);
    }

    private static AdRequestOptions options(Recorder recorder, int cacheBehavior) {
        return new AdRequestOptions(BINDER, new AdRequestInfo("cache", cacheBehavior), recorder);
    }

    @Test
    public void preloadStartsNextRequestAfterTheFlowThatHadNoFillUntilTheIntervalEnds() {
        Recorder first = load("preload", 1);
        assertEquals(0, first.nodes.size());
        idle(1000);
        // The first flow's no fill holds delivery back until the slot's firstWait of 1000 ms.
        assertEquals(DspType.GUIDE_NATIVE, first.nodes.get(0).getDspType());

        // PreloadScheduler.onResult saw no fill at index 0 and set the next start to min(0 + 1,
        // min(preloadCount 1, flowCount 2 - 1)) = 1. This load therefore starts at GUIDE_NATIVE
        // and fills at idle(0).
        assertEquals(DspType.GUIDE_NATIVE, load("preload", 1).nodes.get(0).getDspType());
        // The previous load's fill at index 1 reset resultTime. 60001 ms is the first step past
        // the interval, because computeStartIndex needs elapsed > 60000, so the next load starts
        // at index 0 again and waits.
        idle(60001);
        assertEquals(0, load("preload", 1).nodes.size());
    }

    @Test
    public void noFillChainsEachFailedFlowAndProtectsIt() {
        List<String> noFill = List.of("UNSPECIFIED NO_FILL no ad filled <- MOPUB_NATIVE NO_FILL NETWORK_NO_FILL"
                + " <- FACEBOOK_NATIVE NO_FILL No fill");
        // The chain lists flows newest first under an UNSPECIFIED wrapper: MOPUB_NATIVE's no fill,
        // then FACEBOOK_NATIVE's.
        assertEquals(noFill, load("nofill", 3).events);
        // Loaded again at once, the chain holds a single AD_PROTECTED entry for MOPUB_NATIVE.
        // After 60000 ms the full no-fill chain returns.
        assertEquals(List.of("UNSPECIFIED NO_FILL no ad filled <- MOPUB_NATIVE AD_PROTECTED ad protected error"),
                load("nofill", 3).events);
        idle(60000);
        assertEquals(noFill, load("nofill", 3).events);

        DspConfig facebook = ConfigManager.getConfig().getSlotConfig("nofill").getDspConfigs().get(0);
        // A successful load marked on the Facebook flow lifts its protection.
        AdProtectionManager.getInstance().markLoaded(facebook);
        assertFalse(AdProtectionManager.getInstance().isProtected(facebook));
    }

    @Test
    public void configErrorsEndTheRequest() {
        // Each pair is a slot id and the message its single CONFIG_ERROR must carry. "missing"
        // isn't in the config.
        String[][] cases = {{"missing", "slot config not found"}, {"off", "slot not enable"},
                {"empty", "no sequence flow"}, {"noname", "dsp name is empty"}, {"unknown", "unknown dsp name 'OTHER'"}};
        for (String[] c : cases) {
            assertEquals(List.of("UNSPECIFIED CONFIG_ERROR " + c[1]), load(c[0], 1).events);
        }
        // Runs last in this test, because a config that can't be parsed replaces the valid one and
        // even "cache" then fails with "no config". setUp restores the config for the next test.
        ConfigManager.init("not json");
        assertEquals(List.of("UNSPECIFIED CONFIG_ERROR no config"), load("cache", 1).events);
    }

    @Test
    public void viewHolderGivesNullForAViewOfTheWrongType() {
        // The icon image id points at the title view, which title() treats as a TextView, so
        // inflate is expected to return null and leave no CTA view.
        NativeAdViewHolder holder = new NativeAdViewHolder(app, new NativeAdViewBinder.Builder(R.layout.native_ad)
                .setIconImageId(R.id.title).setCallToActionTextId(R.id.cta).build());
        assertNull(holder.inflate(new FrameLayout(app)));
        assertNull(holder.getCtaView());
    }

    private MopubRewardEngine engine(String slotId, Recorder recorder) {
        // Uses the slot's first flow, with the recorder as both load and show listener.
        return new MopubRewardEngine(app,
                ConfigManager.getConfig().getSlotConfig(slotId).getDspConfigs().get(0), recorder, recorder);
    }

    @Test
    public void videoLoadsAfterInitAndRewardsACompletedShow() {
        Recorder recorder = new Recorder();
        List<String> events = recorder.events;
        MopubRewardEngine engine = engine("video", recorder);
        // Before the DSP is initialised, loadAd returns false and reports "dsp not init". The load
        // event then arrives at exactly 3500 ms: 3499 + 1.
        assertFalse(engine.loadAd("video", 0));
        assertEquals("error video dsp not init", events.get(0));
        idle(3499);
        assertEquals(1, events.size());
        idle(1);
        assertEquals("load video", events.get(1));
        assertTrue(engine.isReady("video"));

        engine.showAd("video");
        idle(0);
        // After a completed show, a start, a rewarded finish and a new load follow, in that order.
        assertEquals(List.of("start video", "finish video true", "load video"), events.subList(2, 5));
    }

    @Test
    public void failedLoadIsRetriedAfterTheDelay() {
        // The empty placementId makes the load fail. That failure is logged by 3500 ms.
        engine("broken", new Recorder()).loadAd("broken", 0);
        idle(3500);
        assertEquals(1, failures());
        // The retry waits RetryDelayConfig's delay, 30000 ms for any name here. One millisecond
        // short of it leaves the count at 1, and the next millisecond brings it to 2, so the retry
        // falls at 33500 ms.
        idle(RetryDelayConfig.getDelay(DspType.MOPUB_REWARD.toString()) - 1);
        assertEquals(1, failures());
        idle(1);
        assertEquals(2, failures());
    }

    private static long failures() {
        // LocalLog writes through android.util.Log, so ShadowLog captures its lines. Counting
        // those that start with "report flow_failure" counts failed loads.
        return ShadowLog.getLogs().stream().filter(item -> item.msg.startsWith("report flow_failure")).count();
    }
}
