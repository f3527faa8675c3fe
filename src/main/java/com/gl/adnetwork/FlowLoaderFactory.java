/*
 * Gives each native ad request its own FlowLoader.
 */
package com.gl.adnetwork;

import com.gl.adnetwork.AdConfig.SlotConfig;

import mobi.android.nad.AdLoaderOptions;

public class FlowLoaderFactory {

    public static FlowLoader create(SlotConfig slotConfig, AdLoaderOptions options) {
        return new FlowLoader();
    }
}
