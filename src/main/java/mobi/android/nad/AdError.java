/*
 * An error of one request or flow. Each failed flow chains the error of the flow before it, so the
 * error a listener gets tells the whole waterfall.
 */
package mobi.android.nad;

import com.gl.adnetwork.AdRequestInfo;

public class AdError {

    private final AdRequestInfo info;
    private final DspType dspType;
    private final AdErrorCode errorCode;
    private final String message;
    private AdError prevAdError;

    public AdError(AdRequestInfo info, DspType dspType, AdErrorCode errorCode, String message) {
        this(info, dspType, errorCode, message, null);
    }

    public AdError(AdRequestInfo info, DspType dspType, AdErrorCode errorCode, String message,
                   AdError prevAdError) {
        this.info = info;
        this.dspType = dspType;
        this.errorCode = errorCode;
        this.message = message;
        this.prevAdError = prevAdError;
    }

    public void setPrevAdError(AdError prevAdError) {
        this.prevAdError = prevAdError;
    }

    public AdErrorCode getErrorCode() {
        return errorCode;
    }

    public String getPlatformError() {
        return message;
    }

    @Override
    public String toString() {
        return dspType + " " + errorCode + " " + message
                + (prevAdError == null ? "" : " <- " + prevAdError);
    }
}
