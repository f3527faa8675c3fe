/*
 * Tells which flows give banners, which the flow cache does not keep.
 */
package com.gl.adnetwork;

import com.gl.adnetwork.AdConfig.DspConfig;

import mobi.android.nad.DspType;

public class AdCacheHelper {

    public static boolean isCacheBanner(DspConfig dspConfig) {
        String dspName = dspConfig.getDspName();
        return DspType.ADMOB_BANNER.toString().equals(dspName)
                || DspType.FACEBOOK_BANNER.toString().equals(dspName)
                || DspType.MOPUB_BANNER.toString().equals(dspName);
    }
}
