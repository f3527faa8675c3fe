/*
 * How long a DSP waits before it loads again after a failed load.
 */
package com.gl.adnetwork;

public class RetryDelayConfig {

    private static final long DEFAULT_DELAY = 30 * 1000;

    public static long getDelay(String dspName) {
        return DEFAULT_DELAY;
    }
}
