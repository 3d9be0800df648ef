/*
 * Stand-in for the ks network's ad SDK (com.kwad.sdk.api): not the real SDK, only the members
 * this project calls, so that its draw-video code can run without the network.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/**
 * A draw ad that renders its own view. The public video methods stand in for the network's own
 * player.
 */
public class KsDrawAd {
    private final String posId;
    private View drawView;
    private boolean shown;
    private AdInteractionListener listener;

    KsDrawAd(String posId) {
        this.posId = posId;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }

    /**
     * The ad's view, built on the first call. Show fires once when it is attached to a window, and
     * a click on it is an ad click.
     */
    public View getDrawView(Context context) {
        if (drawView == null) {
            TextView view = new TextView(context);
            view.setText("ks draw ad " + posId);
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(Color.DKGRAY);
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (!shown && listener != null) {
                        shown = true;
                        listener.onAdShow();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }
            });
            drawView = view;
        }
        return drawView;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void startVideo() {
        if (listener != null) {
            listener.onVideoPlayStart();
        }
    }

    public void pauseVideo() {
        if (listener != null) {
            listener.onVideoPlayPause();
        }
    }

    public void resumeVideo() {
        if (listener != null) {
            listener.onVideoPlayResume();
        }
    }

    public void completeVideo() {
        if (listener != null) {
            listener.onVideoPlayEnd();
        }
    }

    public void failVideo() {
        if (listener != null) {
            listener.onVideoPlayError();
        }
    }
}
