/*
 * Drives native ad loading for a slot through an ordered waterfall of DSP configs, called flows.
 * loadAd makes sure a listener exists. innerLoadAd checks the config, picks a start index (from
 * PreloadScheduler when preloading is on) and hands the flows to a FlowLoader. loadAdByEngine
 * tries one flow: it creates that DSP's engine, skips cache banners and protected DSPs, and on
 * failure moves to index + 1, by recursion or through the FlowLoader, chaining each error to the
 * one before. Running past the end reports no fill and may fall back to a bottom loader.
 * loadAdFromCache serves cached nodes according to the request's ad behaviour.
 */
package com.gl.adnetwork;

import android.content.Context;
import android.paz.log.LocalLog;
import android.paz.log.LocalLogTag;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.gl.adnetwork.AdConfig.DspConfig;
import com.gl.adnetwork.AdConfig.SlotConfig;

import java.util.List;

import mobi.android.nad.AdError;
import mobi.android.nad.AdErrorCode;
import mobi.android.nad.AdLoaderOptions;
import mobi.android.nad.AdManager;
import mobi.android.nad.AdNode;
import mobi.android.nad.DspType;
import mobi.android.nad.NativeAdLoader;
import mobi.android.nad.NativeAdNode;

@LocalLogTag("NativeAdController")
public class NativeAdController {

    /**
     * options must not be null; when it lacks a listener a no-op one is put in, so later code can
     * call listener methods without null checks.
     */
    public static void loadAd(Context context, String slotId, @NonNull AdLoaderOptions options) {
        AdLoaderOptions finalOptions = options;
        if (options.getNativeAdLoaderListener() == null) {
            NativeAdLoader.Listener listener = new NativeAdLoader.Listener() {
                @Override
                public void onAdLoaded(NativeAdNode adNode) {
                    // Nothing to do
                }

                @Override
                public void onError(AdError adError) {
                    // Nothing to do
                }

                @Override
                public void onAdClicked() {
                    // Nothing to do
                }
            };
            // The request continues with the rebuilt options object that carries the no-op
            // listener.
            finalOptions = options.builder().setNativeAdLoaderListener(listener).build();
        }
        innerLoadAd(context, slotId, finalOptions);
    }

    private static void innerLoadAd(Context context, String slotId, AdLoaderOptions options) {
        AdRequestInfo requestInfo = new AdRequestInfo(slotId, options.getCacheBehavior());
        AdRequestOptions requestOptions = new AdRequestOptions(options.getViewBinder(), requestInfo, options.getNativeAdLoaderListener());
        NativeAdLoader.Listener listener = options.getNativeAdLoaderListener();

        // The 'try' report is sent before any checks, so every attempt is counted; 'start' is sent
        // only once the config has passed.
        AdReporter.reportRequest(slotId, "try", String.valueOf(options.getCacheBehavior()));

        AdConfig adConfig = ConfigManager.getConfig();
        if (adConfig == null) {
            listener.onError(new AdError(requestInfo, DspType.UNSPECIFIED, AdErrorCode.CONFIG_ERROR,
                    "no config"));
            LocalLog.d("innerLoadAdImpl ad config is null!");
            return;
        }
        SlotConfig config = adConfig.getSlotConfig(slotId);
        if (config == null) {
            listener.onError(new AdError(requestInfo, DspType.UNSPECIFIED, AdErrorCode.CONFIG_ERROR,
                    "slot config not found"));
            LocalLog.d("innerLoadAdImpl ad config slotId is null!");
            return;
        }


        // Slot config, ad unit id and retry waits are set before the enabled check, so the error
        // given to the listener already carries them in its request info.
        requestOptions.setSlotConfig(config);
        requestInfo.setAdUnitId(config.getAdUnitId());
        requestInfo.setRetryDelays(config.getFirstWait(), config.getSecondWait());

        // A disabled slot is reported as 'closed', besides the error, so it can be told apart from
        // a missing config.
        if (!config.isEnabled()) {
            listener.onError(new AdError(requestInfo, DspType.UNSPECIFIED, AdErrorCode.CONFIG_ERROR,
                    "slot not enable"));
            LocalLog.d("innerLoadAdImpl slotId is not enable slotId:" + slotId);
            AdReporter.reportRequest(slotId, "closed", String.valueOf(options.getCacheBehavior()));
            return;
        }

        List<DspConfig> flows = config.getDspConfigs();
        if (flows.isEmpty()) {
            listener.onError(new AdError(requestInfo, DspType.UNSPECIFIED, AdErrorCode.CONFIG_ERROR,
                    "no sequence flow"));
            LocalLog.d("innerLoadAdImpl ad config sequence flow is empty!");
            return;
        }

        AdReporter.reportRequest(slotId, "start", String.valueOf(options.getCacheBehavior()));
        // Without preloading the waterfall starts at the first flow; with it, the scheduler
        // chooses the start from the flow count and the request options.
        int startIndex = 0;
        if (config.isPreloadEnabled()) {
            startIndex = PreloadScheduler.computeStartIndex(flows.size(), requestOptions);
        }
        FlowLoader flowLoader = FlowLoaderFactory.create(config, options);
        // The first attempt has no previous error and passes checkPreload as true; every later
        // step passes false, so only the first flow tried feeds its result back to the preload
        // scheduler.
        flowLoader.load(context, requestOptions, flows, startIndex, null, true);
    }


    /**
     * Tries flows.get(index) for one request. flowLoader may be null, in which case the next flow
     * is tried by calling this method directly.
     */
    public static void loadAdByEngine(Context context, final AdRequestOptions requestOptions, final List<DspConfig> flows, final int index,
                                      final AdError prevAdError, final FlowLoader flowLoader, final boolean checkPreload) {
        NativeAdLoader.Listener listener = requestOptions.getListener();
        final AdRequestInfo info = requestOptions.getRequestInfo();
        final String slotId = info.getSlotId();
        final String unitId = info.getAdUnitId();
        final SlotConfig slotConfig = requestOptions.getSlotConfig();
        // An index outside the list means every flow was tried or skipped; with 3 flows, a failure
        // at index 2 calls this with index 3 and lands here. The last error is chained as the
        // cause of the no-fill error.
        if (index >= flows.size() || index < 0) {
            listener.onError(new AdError(info, DspType.UNSPECIFIED, AdErrorCode.NO_FILL,
                    "no ad filled", prevAdError));
            LocalLog.d("loadAdByEngine flow no ad filled  slotId:" + slotId + " flow:" + index);
            AdReporter.reportFlowError(slotId, String.valueOf(index), AdErrorCode.NO_FILL.toString(), info);
            // With behaviour 1 the bottom loader is tried after the no-fill error, and its ad goes
            // to the same listener.
            if (requestOptions.getAdBehavior() == 1) {
                loadAdFromBottom(context, requestOptions, slotId, unitId);
            }
            return;
        }

        final DspConfig dspConfig = flows.get(index);
        final String dspName = dspConfig.getDspName();
        // A missing DSP name or an unknown one ends the whole request instead of moving on to the
        // next flow.
        if (TextUtils.isEmpty(dspName)) {
            listener.onError(new AdError(info, DspType.UNSPECIFIED, AdErrorCode.CONFIG_ERROR,
                    "dsp name is empty", prevAdError));
            LocalLog.d("loadAdByEngine flow dspName is empyt slotId:" + slotId + " flow:" + index);
            AdReporter.reportFlowError(slotId, String.valueOf(index), "dsp name is empty", info);
            return;
        }

        LocalLog.d("loadAdByEngine create Ad Engine slotId:" + slotId + " dspName:" + dspName);
        final NativeAdEngine engine = NativeAdEngineFactory.createEngine(context, dspName, dspConfig);
        if (engine == null) {
            listener.onError(new AdError(info, DspType.UNSPECIFIED, AdErrorCode.CONFIG_ERROR,
                    "unknown dsp name '" + dspName + "'", prevAdError));
            LocalLog.d("loadAdByEngine flow unknown platform name slotId:" + slotId + " flow:" + index);
            AdReporter.reportFlowError(slotId, String.valueOf(index), "unknown dsp name:" + dspName, info);
            return;
        }

        final DspType dspType = engine.getDspType();

        // With behaviour 2, a flow whose config counts as a cache banner is skipped; such nodes
        // are also never put into the flow cache below.
        if (AdCacheHelper.isCacheBanner(dspConfig) && 2 == requestOptions.getAdBehavior()) {
            AdError error = new AdError(info, dspType, AdErrorCode.AD_CACHE_BANNER,
                    "ad cache banner error");
            LocalLog.d("loadAdByEngine current ad cache banner,  slotId:" + slotId + " flow:" + index);
            AdReporter.reportFlowSkip(slotId, String.valueOf(index), "cache banner", dspConfig.getPlacementId(), info);
            if (flowLoader == null) {
                loadAdByEngine(context, requestOptions, flows, index + 1, error, flowLoader, false);
            } else {
                flowLoader.load(context, requestOptions, flows, index + 1, error, false);
            }
            return;
        } else if (AdProtectionManager.getInstance().isProtected(dspConfig)) {
            AdError error = new AdError(info, dspType, AdErrorCode.AD_PROTECTED,
                    "ad protected error");
            LocalLog.d("loadAdByEngine current ad protected slotId:" + slotId + " flow:" + index);
            AdReporter.reportFlowSkip(slotId, String.valueOf(index), "protected", dspConfig.getPlacementId(), info);

            if (flowLoader == null) {
                loadAdByEngine(context, requestOptions, flows, index + 1, error, flowLoader, false);
            } else {
                flowLoader.load(context, requestOptions, flows, index + 1, error, false);
            }
            return;
        }

        LocalLog.d("loadAdByEngine Ad Engine start load slotId:" + slotId + " dspName:" + dspName);
        AdReporter.reportFlowStart(slotId, String.valueOf(index), dspName, dspConfig.getPlacementId(), info);

        try {
            engine.loadAd(info, requestOptions.getViewBinder(), new NativeAdEngine.NativeAdListener() {
                @LocalLogTag("NativeAdController")
                @Override
                public void onError(AdError adError) {
                    // A null error from the engine is replaced by the previous error, or by an
                    // internal error when there is none, so the chain still advances.
                    if (adError != null) {
                        LocalLog.w(adError.toString());
                        adError.setPrevAdError(prevAdError);
                        // Only no-fill errors are recorded for protection, and for the first flow
                        // tried they reach the preload scheduler as result 0.
                        if (adError.getErrorCode() == AdErrorCode.NO_FILL) {
                            AdProtectionManager.getInstance().markNoFill(dspConfig);

                            if (slotConfig.isPreloadEnabled() && checkPreload) {
                                int prefetch = slotConfig.getPreloadCount();
                                PreloadScheduler.create(slotId, flows.size(), prefetch,
                                        slotConfig.getPreloadInterval()).onResult(index, 0, info);
                            }
                        }
                    } else {
                        adError = prevAdError != null ? prevAdError
                                : new AdError(info, dspType, AdErrorCode.INTERNAL_ERROR, "null error");
                    }

                    LocalLog.d("loadAdByEngine flow loadAd onError slotId:" + slotId + " flow:" + index + adError.toString());
                    AdReporter.reportFlowSkip(slotId, String.valueOf(index), adError.toString(), dspConfig.getPlacementId(), requestOptions.getRequestInfo());
                    String platformError = adError.getPlatformError();
                    AdReporter.reportFlowFailure(slotId, String.valueOf(index), platformError, dspName, dspConfig.getPlacementId(), requestOptions.getRequestInfo());
                    // Moving on passes checkPreload as false, so preload results are fed back at
                    // most once per request.
                    if (flowLoader == null) {
                        loadAdByEngine(context, requestOptions, flows, index + 1, adError, flowLoader, false);
                    } else {
                        flowLoader.load(context, requestOptions, flows, index + 1, adError, false);
                    }
                }

                @Override
                public void onAdLoaded(NativeAdData nativeAdData) {
                    // A successful load is recorded for protection before the listener is told.
                    AdProtectionManager.getInstance().markLoaded(dspConfig);

                    LocalLog.d("loadAdByEngine flow loadAd loaded slotId:" + slotId + " flow:" + index);
                    AdReporter.reportFlowLoaded(slotId, String.valueOf(index), dspName, dspConfig.getPlacementId(), requestOptions.getRequestInfo());
                    // The node carries the ad unit id and this flow's DSP type and placement id.
                    // The request options are attached to the ad data before the listener sees the
                    // node.
                    NativeAdNode adNode = new NativeAdNode(slotId, unitId,
                            dspType, dspConfig.getPlacementId(), nativeAdData, requestOptions.getViewBinder());
                    nativeAdData.setOptions(requestOptions);
                    requestOptions.getListener().onAdLoaded(adNode);
                    // With behaviour 2 the loaded node is also stored in the flow cache together
                    // with this flow index.
                    if (requestOptions.getAdBehavior() == 2
                            && !AdCacheHelper.isCacheBanner(dspConfig)) {
                        AdManager.getFlowAdCacher().put(adNode, index);
                    }

                    // Success reaches the preload scheduler as result 1, again only for the first
                    // flow tried.
                    if (slotConfig.isPreloadEnabled() && checkPreload) {
                        int prefetch = slotConfig.getPreloadCount();
                        PreloadScheduler.create(slotId, flows.size(), prefetch,
                                slotConfig.getPreloadInterval()).onResult(index, 1, info);
                    }
                }

                @Override
                public void onAdClicked() {
                    LocalLog.d("loadAdByEngine flow loadAd clicked slotId:" + slotId + " flow:" + index);
                    // Clicks are reported and delivered through the parent options when there are
                    // any, otherwise through this request's own options.
                    AdRequestOptions options = requestOptions.getParent() == null ?
                            requestOptions : requestOptions.getParent();
                    AdReporter.reportFlowClicked(slotId, String.valueOf(index), dspName, dspConfig.getPlacementId(), options.getRequestInfo());
                    options.getListener().onAdClicked();
                }
            });
        } catch (Exception e) {
            // An exception thrown by the engine's loadAd is treated as a failed flow: it is
            // reported as skipped, wrapped as an internal error and the next index is tried.
            AdReporter.reportFlowSkip(slotId, String.valueOf(index), "exception", dspConfig.getPlacementId(), info);
            AdError error = new AdError(info, dspType, AdErrorCode.INTERNAL_ERROR, "exception", prevAdError);
            if (flowLoader == null) {
                loadAdByEngine(context, requestOptions, flows, index + 1, error, flowLoader, false);
            } else {
                flowLoader.load(context, requestOptions, flows, index + 1, error, false);
            }
        }
    }


    public static boolean loadAdFromCache(String slotId, NativeAdLoader.Listener listener,
                                          AdRequestOptions requestOptions, int flowCode) {
        // Looks up the cached node for the slot and flow code and delegates; a null node gives
        // false.
        AdNode adNode = AdManager.getFlowAdCacher().getNativeAd(slotId, flowCode);
        return loadAdFromCache(slotId, listener, requestOptions, adNode);
    }


    public static boolean loadAdFromCache(String slotId, NativeAdLoader.Listener listener,
                                          AdRequestOptions requestOptions, AdNode adNode) {
        // Behaviour 1 takes the node out of the cache and rebinds it to the new request. The new
        // request info takes its values from the options the node was loaded with, and those old
        // options then take the new ones, so both refer to the current request.
        if (adNode != null && requestOptions.getAdBehavior() == 1) {
            AdManager.getFlowAdCacher().remove(slotId, adNode);
            NativeAdNode cacheAd = (NativeAdNode) adNode;
            AdRequestInfo newRequestInfo = requestOptions.getRequestInfo();
            AdRequestOptions cacheOptions = cacheAd.getAdRequestOptions();
            //set latest AdRequestOptions
            cacheAd.setAdRequestOptions(requestOptions);
            if (cacheOptions != null) {
                newRequestInfo.copyFrom(cacheOptions.getRequestInfo());
                cacheOptions.copyFrom(requestOptions);
            } else {
                LocalLog.e("Missing preload AdRequestOptions");
            }
            listener.onAdLoaded(cacheAd);
            LocalLog.d("loadAdFromCache has ad cache on normal behavior");

            AdReporter.reportCacheHit(slotId, adNode.getDspType().toString(),
                    adNode.getAdUnitId(), requestOptions.getRequestInfo());
            return true;
        } else if (adNode != null && requestOptions.getAdBehavior() == 2) {
            listener.onAdLoaded((NativeAdNode) adNode);
            LocalLog.d("loadAdFromCache has ad cache on cache behavior");

            AdReporter.reportCacheShown(slotId, adNode.getDspType().toString(),
                    adNode.getAdUnitId(), requestOptions.getRequestInfo());
            return true;
        } else if (requestOptions.getAdBehavior() == 3) {
            LocalLog.d("loadAdFromCache on no cache behavior");
        }
        return false;
    }

    /**
     * Always returns true; the result goes only to the request's listener. The flow index is
     * reported as max and the placement as empty.
     */
    private static boolean loadAdFromBottom(Context context,
                                            AdRequestOptions requestOptions, final String slotId, final String unitId) {
        final AdRequestInfo info = requestOptions.getRequestInfo();
        new BottomNativeLoader(context).load(info, requestOptions.getViewBinder(),
                new NativeAdEngine.NativeAdListener() {
                    @Override
                    public void onError(AdError adError) {
                        LocalLog.d("loadAdFromBottom flow loadAd onError slotId:" + slotId);
                        AdReporter.reportFlowSkip(slotId, "max", adError.toString(), "", info);
                        AdReporter.reportFlowFailure(slotId, "max", adError.getPlatformError(), DspType.BOTTOM_NATIVE.name(), "", info);
                    }

                    @Override
                    public void onAdLoaded(NativeAdData nativeAdData) {
                        LocalLog.d("loadAdFromBottom flow loadAd loaded slotId:" + slotId);
                        AdReporter.reportFlowLoaded(slotId, "max", DspType.BOTTOM_NATIVE.name(), "", info);
                        NativeAdNode adNode = new NativeAdNode(slotId, unitId,
                                DspType.BOTTOM_NATIVE, "", nativeAdData, requestOptions.getViewBinder());
                        requestOptions.getListener().onAdLoaded(adNode);
                    }

                    @Override
                    public void onAdClicked() {
                        LocalLog.d("loadAdFromBottom flow loadAd clicked slotId:" + slotId);
                        AdReporter.reportFlowClicked(slotId, "max", DspType.BOTTOM_NATIVE.name(), "", info);
                        requestOptions.getListener().onAdClicked();
                    }
                });
        return true;
    }

}
