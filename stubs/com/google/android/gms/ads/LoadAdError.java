/* Stand-in for the Google Mobile Ads SDK, an ad service not served here. */
package com.google.android.gms.ads;

public class LoadAdError {

    static final LoadAdError NO_FILL = new LoadAdError();

    public String getMessage() {
        return "No fill.";
    }
}
