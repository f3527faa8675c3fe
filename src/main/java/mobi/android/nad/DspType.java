/*
 * The DSPs a flow can name; a flow's config names its DSP by one of these names.
 */
package mobi.android.nad;

public enum DspType {
    UNSPECIFIED, MOPUB_REWARD, FACEBOOK_NATIVE, ADMOB_NATIVE_ADVANCED, MOPUB_NATIVE, GUIDE_NATIVE,
    ADMOB_BANNER, FACEBOOK_BANNER, MOPUB_BANNER, BOTTOM_NATIVE
}
