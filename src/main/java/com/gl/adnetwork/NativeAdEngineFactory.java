/*
 * Maps a flow's DSP name to the native or banner engine for that DSP, comparing the name against
 * DspType string values.
 */
package com.gl.adnetwork;

import android.content.Context;

import com.gl.adnetwork.AdConfig.DspConfig;

import mobi.android.nad.DspType;

public class NativeAdEngineFactory {
    /**
     * Names must match exactly and are compared case-sensitively; any other name, including null
     * or empty, gives null, which the controller reports as an unknown DSP name before ending the
     * request.
     */
    public static NativeAdEngine createEngine (Context context, String platformName, DspConfig config) {
        if (DspType.FACEBOOK_NATIVE.toString().equals(platformName)) {
            return new FacebookNativeEngine(context, config);
        } else if (DspType.ADMOB_NATIVE_ADVANCED.toString().equals(platformName)) {
            return new AdmobNativeEngine(context, config);
        } else if (DspType.MOPUB_NATIVE.toString().equals(platformName)) {
            return new MopubNativeEngine(context, config);
        } else if (DspType.GUIDE_NATIVE.toString().equals(platformName)) {
            return new GuideNativeEngine(context, config);
        }else if (DspType.ADMOB_BANNER.toString().equals(platformName)) {
            return new AdmobBannerEngine(context, config);
        } else if (DspType.FACEBOOK_BANNER.toString().equals(platformName)) {
            return new FacebookBannerEngine(context, config);
        } else if (DspType.MOPUB_BANNER.toString().equals(platformName)) {
            return new MopubBannerEngine(context, config);
        }
        return null;
    }
}
