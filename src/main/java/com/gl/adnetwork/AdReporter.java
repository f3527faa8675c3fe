/*
 * Reports what happens to requests, flows and rewarded videos. Each report is one log line that
 * names the event and its values; the analytics server is not part of this library.
 */
package com.gl.adnetwork;

import android.paz.log.LocalLog;

import java.util.Arrays;

/**
 * Every public method passes an event name and its arguments to report, so each method's parameter
 * order is the order of values in the log line.
 */
public class AdReporter {

    public static void reportRequest(String slotId, String status, String cacheBehavior) {
        report("request", slotId, status, cacheBehavior);
    }

    /**
     * flow is a String here, while reportLoadSuccess takes it as an int; both print the same way.
     */
    public static void reportFlowStart(String slotId, String flow, String dspName, String placementId, AdRequestInfo info) {
        report("flow_start", slotId, flow, dspName, placementId, info);
    }

    /**
     * Unlike flow_failure, this line carries no DSP name or placement, only the error text.
     */
    public static void reportFlowError(String slotId, String flow, String error, AdRequestInfo info) {
        report("flow_error", slotId, flow, error, info);
    }

    public static void reportFlowSkip(String slotId, String flow, String reason, String placementId, AdRequestInfo info) {
        report("flow_skip", slotId, flow, reason, placementId, info);
    }

    public static void reportFlowFailure(String slotId, String flow, String error, String dspName, String placementId,
                                         AdRequestInfo info) {
        report("flow_failure", slotId, flow, error, dspName, placementId, info);
    }

    public static void reportFlowLoaded(String slotId, String flow, String dspName, String placementId, AdRequestInfo info) {
        report("flow_loaded", slotId, flow, dspName, placementId, info);
    }

    public static void reportFlowClicked(String slotId, String flow, String dspName, String placementId, AdRequestInfo info) {
        report("flow_clicked", slotId, flow, dspName, placementId, info);
    }

    /**
     * The cache events name the DSP type and ad unit rather than a flow index.
     */
    public static void reportCacheHit(String slotId, String dspType, String adUnitId, AdRequestInfo info) {
        report("cache_hit", slotId, dspType, adUnitId, info);
    }

    public static void reportCacheShown(String slotId, String dspType, String adUnitId, AdRequestInfo info) {
        report("cache_shown", slotId, dspType, adUnitId, info);
    }

    /**
     * action is written as given, for example an Action name.
     */
    public static void reportLoadError(String slotId, String flow, String error, String action) {
        report("load_error", slotId, flow, error, action);
    }

    /**
     * The int flow is boxed into the varargs array and printed as a number.
     */
    public static void reportLoadSuccess(String slotId, int flow, String dspType, String placementId) {
        report("load_success", slotId, flow, dspType, placementId);
    }

    public static void reportDspLoaded(String dspType, String placementId) {
        report("dsp_loaded", dspType, placementId);
    }

    /**
     * Per-DSP events such as status, show and started take no slot id.
     */
    public static void reportStatus(String dspType, String status) {
        report("status", dspType, status);
    }

    public static void reportShow(String dspType) {
        report("show", dspType);
    }

    public static void reportStarted(String dspType, String placementId) {
        report("started", dspType, placementId);
    }

    public static void reportShowStarted(String slotId, String dspType, String placementId) {
        report("show_started", slotId, dspType, placementId);
    }

    /**
     * Arrays.toString writes the values as "[a, b, c]", prints null as "null" and prints an
     * AdRequestInfo through its toString. Example: reportRequest("s1", "ok", "2") logs "report
     * request [s1, ok, 2]".
     */
    private static void report(String event, Object... values) {
        LocalLog.d("report " + event + " " + Arrays.toString(values));
    }
}
