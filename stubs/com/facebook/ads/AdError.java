/* Stand-in for the Audience Network SDK, an ad service not served here. */
package com.facebook.ads;

public class AdError {

    public static final AdError NO_FILL = new AdError();

    public String getErrorMessage() {
        return "No fill";
    }
}
