/*
 * A delivered native ad: the loaded ad data and the binder of the request, from which the app gets
 * the ad's view.
 */
package mobi.android.nad;

import android.view.View;
import android.view.ViewGroup;

import com.gl.adnetwork.AdRequestOptions;
import com.gl.adnetwork.NativeAdData;

public class NativeAdNode extends AdNode {

    private final NativeAdData nativeAdData;
    private final NativeAdViewBinder viewBinder;

    public NativeAdNode(String slotId, String adUnitId, DspType dspType, String placementId,
                        NativeAdData nativeAdData, NativeAdViewBinder viewBinder) {
        super(slotId, adUnitId, dspType, placementId);
        this.nativeAdData = nativeAdData;
        this.viewBinder = viewBinder;
    }

    public AdRequestOptions getAdRequestOptions() {
        return nativeAdData.getOptions();
    }

    public void setAdRequestOptions(AdRequestOptions options) {
        nativeAdData.setOptions(options);
    }

    public View createView(ViewGroup parent) {
        return nativeAdData.createView(parent, viewBinder);
    }
}
