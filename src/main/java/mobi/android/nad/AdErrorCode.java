/*
 * Why a request or one of its flows ended without an ad.
 */
package mobi.android.nad;

public enum AdErrorCode {
    CONFIG_ERROR, NO_FILL, AD_CACHE_BANNER, AD_PROTECTED, INTERNAL_ERROR
}
