/* One native ad request: slot, cache behaviour, and the slot's ad unit id and retry waits (ms). */
package com.gl.adnetwork;

/**
 * slotId and cacheBehavior are fixed at construction; the ad unit id stays null and both waits
 * stay 0 until the setters run.
 */
public class AdRequestInfo {

    private final String slotId;
    private final int cacheBehavior;
    private String adUnitId;
    private long firstWait;
    private long secondWait;

    public AdRequestInfo(String slotId, int cacheBehavior) {
        this.slotId = slotId;
        this.cacheBehavior = cacheBehavior;
    }

    public String getSlotId() {
        return slotId;
    }

    public int getCacheBehavior() {
        return cacheBehavior;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public long getFirstWait() {
        return firstWait;
    }

    public long getSecondWait() {
        return secondWait;
    }

    /**
     * FlowLoader waits firstWait before a request's second step and secondWait before each later
     * step.
     */
    public void setRetryDelays(long firstWait, long secondWait) {
        this.firstWait = firstWait;
        this.secondWait = secondWait;
    }

    /**
     * Copies only the three settable fields; slotId and cacheBehavior stay this request's own.
     */
    public void copyFrom(AdRequestInfo other) {
        adUnitId = other.adUnitId;
        firstWait = other.firstWait;
        secondWait = other.secondWait;
    }

    @Override
    public String toString() {
        // Example: slot "home" before setAdUnitId prints "home/null".
        return slotId + "/" + adUnitId;
    }
}
