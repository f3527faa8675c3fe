/*
 * Inflates the binder's layout and keeps references to the views a native ad fills in, so the ad's
 * view code can get them by role after inflate. Every getter returns null until inflate has run;
 * getInteractiveView falls back to the call-to-action view.
 */
package com.gl.adnetwork;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import mobi.android.nad.NativeAdViewBinder;
import mobi.android.nad.NativeMediaView;

public class NativeAdViewHolder {

    private View rootView;
    private NativeMediaView mediaView;
    private ImageView iconView;
    private ImageView adChoicesView;
    private TextView titleView;
    private TextView subtitleView;
    private RatingBar ratingBar;
    private TextView ctaView;
    private View interactiveView;

    private Context context;
    private NativeAdViewBinder binder;

    public NativeAdViewHolder(Context context, NativeAdViewBinder binder) {
        this.context = context;
        this.binder = binder;
    }

    /**
     * The layout is inflated with the parent for its layout params but is not attached to it. An
     * id that isn't in the layout leaves that field null. A view of the wrong type makes the call
     * return null, though rootView and fields found before it stay set.
     */
    public View inflate(ViewGroup nativeView) {
        rootView = LayoutInflater.from(context)
                .inflate(binder.getLayoutId(), nativeView, false);

        try {
            mediaView = rootView.findViewById(binder.getMediaId());
            iconView = rootView.findViewById(binder.getIconImageId());
            adChoicesView = rootView.findViewById(binder.getAdChoicesImageId());
            titleView = rootView.findViewById(binder.getTitleTextId());
            subtitleView = rootView.findViewById(binder.getSubtitleTextId());
            ratingBar = rootView.findViewById(binder.getStarRatingBarId());
            ctaView = rootView.findViewById(binder.getCallToActionTextId());
            interactiveView = rootView.findViewById(binder.getInteractiveViewId());
            return rootView;
        } catch (ClassCastException exception) {
            return null;
        }
    }

    public View getRootView() {
        return rootView;
    }

    public NativeMediaView getMediaView() {
        return mediaView;
    }

    public ImageView getIconView() {
        return iconView;
    }

    public ImageView getAdChoicesView() {
        return adChoicesView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getSubtitleView() {
        return subtitleView;
    }

    public RatingBar getRatingBar() {
        return ratingBar;
    }

    public TextView getCtaView() {
        return ctaView;
    }

    public View getInteractiveView() {
        // When the layout has no interactive view, the call-to-action view is used as the
        // interactive one.
        if (interactiveView != null) {
            return interactiveView;
        }
        return ctaView;
    }
}
