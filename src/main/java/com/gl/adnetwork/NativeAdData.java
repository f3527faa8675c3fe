/*
 * Base for a loaded native ad: subclasses build its view from a binder, and the controller
 * attaches the request options once the ad loads.
 */
package com.gl.adnetwork;

import android.view.View;
import android.view.ViewGroup;

import mobi.android.nad.NativeAdViewBinder;

public abstract class NativeAdData {

    private AdRequestOptions options;

    public abstract View createView(ViewGroup parent, NativeAdViewBinder viewBinder);

    public int getPriority() {
        return 268435456;
    }

    public AdRequestOptions getOptions() {
        return options;
    }

    public void setOptions(AdRequestOptions options) {
        this.options = options;
    }
}
