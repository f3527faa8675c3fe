/*
 * Runs one request's waterfall steps on the main looper: the first at once, the second after the
 * request's first wait, each later one after its second wait.
 */
package com.gl.adnetwork;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gl.adnetwork.AdConfig.DspConfig;

import java.util.List;

import mobi.android.nad.AdError;

public class FlowLoader {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int steps;

    public void load(final Context context, final AdRequestOptions requestOptions, final List<DspConfig> flows,
                     final int index, final AdError prevAdError, final boolean checkPreload) {
        AdRequestInfo info = requestOptions.getRequestInfo();
        long delay = steps == 0 ? 0 : steps == 1 ? info.getFirstWait() : info.getSecondWait();
        steps++;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                NativeAdController.loadAdByEngine(context, requestOptions, flows, index, prevAdError,
                        FlowLoader.this, checkPreload);
            }
        }, delay);
    }
}
