/* Stand-in for the Audience Network SDK, an ad service not served here. */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private final String placementId;
    private AdListener listener;

    public AdView(Context context, String placementId) {
        super(context);
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the SDK, nothing is fetched: any non-empty placement id fills, empty never does.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onError(AdError.NO_FILL);
                return;
            }
            setOnClickListener(v -> listener.onAdClicked());
            listener.onAdLoaded();
        });
    }
}
