/* The app's native ad layout and the ids of the views an ad fills; an unset id is 0. */
package mobi.android.nad;

/**
 * Fields are written only by Builder. The layout id is a Builder constructor argument, so every
 * binder has one, and the other ids stay 0 unless set. No id is checked against the layout here.
 * The tests bind the icon image id to the title view, and the mismatch shows up only when
 * NativeAdViewHolder inflates the view and returns null.
 */
public class NativeAdViewBinder {

    private int layoutId;
    private int mediaId;
    private int iconImageId;
    private int adChoicesImageId;
    private int titleTextId;
    private int subtitleTextId;
    private int starRatingBarId;
    private int callToActionTextId;
    private int interactiveViewId;

    public int getLayoutId() {
        return layoutId;
    }

    public int getMediaId() {
        return mediaId;
    }

    public int getIconImageId() {
        return iconImageId;
    }

    public int getAdChoicesImageId() {
        return adChoicesImageId;
    }

    public int getTitleTextId() {
        return titleTextId;
    }

    public int getSubtitleTextId() {
        return subtitleTextId;
    }

    public int getStarRatingBarId() {
        return starRatingBarId;
    }

    public int getCallToActionTextId() {
        return callToActionTextId;
    }

    public int getInteractiveViewId() {
        return interactiveViewId;
    }

    /**
     * Each setter writes into one binder and returns this, so calls chain in any order, and a
     * later call for the same id overwrites the earlier one.
     */
    public static class Builder {
        private final NativeAdViewBinder binder = new NativeAdViewBinder();

        public Builder(int layoutId) {
            binder.layoutId = layoutId;
        }

        public Builder setMediaId(int id) {
            binder.mediaId = id;
            return this;
        }

        public Builder setIconImageId(int id) {
            binder.iconImageId = id;
            return this;
        }

        public Builder setAdChoicesImageId(int id) {
            binder.adChoicesImageId = id;
            return this;
        }

        public Builder setTitleTextId(int id) {
            binder.titleTextId = id;
            return this;
        }

        public Builder setSubtitleTextId(int id) {
            binder.subtitleTextId = id;
            return this;
        }

        public Builder setStarRatingBarId(int id) {
            binder.starRatingBarId = id;
            return this;
        }

        public Builder setCallToActionTextId(int id) {
            binder.callToActionTextId = id;
            return this;
        }

        public Builder setInteractiveViewId(int id) {
            binder.interactiveViewId = id;
            return this;
        }

        /**
         * Returns the instance the setters wrote to, not a copy, so calling a setter on this
         * Builder after build changes a binder already given out.
         */
        public NativeAdViewBinder build() {
            return binder;
        }
    }
}
