/*
 * What the app gives a native ad request: the view binder, the cache behaviour (1 by default) and
 * the listener.
 */
package mobi.android.nad;

/**
 * Options handed to a native ad request, made only through Builder. Builder.build returns the same
 * instance the setters wrote to, so a setter called on that Builder after build changes options
 * already given out.
 */
public class AdLoaderOptions {

    private NativeAdViewBinder viewBinder;
    /**
     * Stays 1 unless the Builder sets it. The tests load with 1, 2 and 3, and a bottom ad follows
     * a no fill only with 1.
     */
    private int cacheBehavior = 1;
    private NativeAdLoader.Listener nativeAdLoaderListener;

    public NativeAdViewBinder getViewBinder() {
        return viewBinder;
    }

    public int getCacheBehavior() {
        return cacheBehavior;
    }

    public NativeAdLoader.Listener getNativeAdLoaderListener() {
        return nativeAdLoaderListener;
    }

    /**
     * Starts a new Builder holding a fresh AdLoaderOptions seeded with these three values, so
     * changing the copy leaves this instance as it was.
     */
    public Builder builder() {
        return new Builder().setViewBinder(viewBinder).setCacheBehavior(cacheBehavior)
                .setNativeAdLoaderListener(nativeAdLoaderListener);
    }

    public static class Builder {
        private final AdLoaderOptions options = new AdLoaderOptions();

        public Builder setViewBinder(NativeAdViewBinder viewBinder) {
            options.viewBinder = viewBinder;
            return this;
        }

        public Builder setCacheBehavior(int cacheBehavior) {
            options.cacheBehavior = cacheBehavior;
            return this;
        }

        public Builder setNativeAdLoaderListener(NativeAdLoader.Listener listener) {
            options.nativeAdLoaderListener = listener;
            return this;
        }

        public AdLoaderOptions build() {
            return options;
        }
    }
}
