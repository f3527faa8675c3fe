/*
 * Chooses where a preloading slot's next request starts in its waterfall, from the result of the
 * first flow its last request tried: a fill keeps that flow, no fill moves one flow on, up to the
 * preload count and the last flow. A result older than the preload interval (ms) counts no more.
 */
package com.gl.adnetwork;

import android.os.SystemClock;
import android.paz.log.LocalLog;

import java.util.HashMap;
import java.util.Map;

public class PreloadScheduler {

    private static final Map<String, PreloadScheduler> schedulers = new HashMap<>();

    private int flowCount;
    private int preloadCount;
    private long interval;
    private int startIndex;
    private long resultTime;

    public static PreloadScheduler create(String slotId, int flowCount, int preloadCount, long interval) {
        PreloadScheduler scheduler = schedulers.computeIfAbsent(slotId, id -> new PreloadScheduler());
        scheduler.flowCount = flowCount;
        scheduler.preloadCount = preloadCount;
        scheduler.interval = interval;
        return scheduler;
    }

    public static int computeStartIndex(int flowCount, AdRequestOptions options) {
        PreloadScheduler scheduler = schedulers.get(options.getRequestInfo().getSlotId());
        if (scheduler == null || SystemClock.elapsedRealtime() - scheduler.resultTime > scheduler.interval) {
            return 0;
        }
        return Math.min(scheduler.startIndex, flowCount - 1);
    }

    public void onResult(int index, int result, AdRequestInfo info) {
        startIndex = result == 1 ? index : Math.min(index + 1, Math.min(preloadCount, flowCount - 1));
        resultTime = SystemClock.elapsedRealtime();
        LocalLog.d("preload result slotId:" + info.getSlotId() + " flow:" + index + " result:" + result
                + " next start:" + startIndex);
    }
}
