/* Skips a DSP config (name and placement) for 60 s after it had no fill; a load clears it. */
package com.gl.adnetwork;

import android.os.SystemClock;

import com.gl.adnetwork.AdConfig.DspConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * One shared instance holds the no-fill times for all DSP configs.
 */
public class AdProtectionManager {

    private static final long PROTECTION_TIME = 60 * 1000;
    private static final AdProtectionManager instance = new AdProtectionManager();

    final Map<String, Long> noFillTimes = new HashMap<>();

    public static AdProtectionManager getInstance() {
        return instance;
    }

    public void markNoFill(DspConfig dspConfig) {
        // elapsedRealtime counts from boot and is not moved by wall-clock changes; a repeat
        // no-fill restarts the window.
        noFillTimes.put(key(dspConfig), SystemClock.elapsedRealtime());
    }

    public void markLoaded(DspConfig dspConfig) {
        noFillTimes.remove(key(dspConfig));
    }

    public boolean isProtected(DspConfig dspConfig) {
        Long noFillTime = noFillTimes.get(key(dspConfig));
        // Example: marked at 10 000 ms, protected at 69 999 (59 999 < 60 000) but not at 70 000;
        // expired entries stay in the map until markLoaded or the next mark.
        return noFillTime != null && SystemClock.elapsedRealtime() - noFillTime < PROTECTION_TIME;
    }

    private static String key(DspConfig dspConfig) {
        // Configs with the same name and placement share one entry.
        return dspConfig.getDspName() + "|" + dspConfig.getPlacementId();
    }
}
