/*
 * The listener of a native ad request.
 */
package mobi.android.nad;

public class NativeAdLoader {

    public interface Listener {
        void onAdLoaded(NativeAdNode adNode);

        void onError(AdError adError);

        void onAdClicked();
    }
}
