/*
 * Stand-in for the adx (own channel) ad SDK (com.lannevel.adx.sdk): not the real SDK, only the
 * members this project calls, so that its draw-video code can run without the ad server.
 */
package com.lannevel.adx.sdk;

import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

/**
 * A draw video ad of the own channel. Its id and title come from the code id it was requested
 * with; startVideo() stands in for the player starting.
 */
public class LiquidDrawVideoAd {
    private final String codeId;
    private TextView view;
    private boolean shown;
    private boolean playing;
    private InteractionListener listener;

    LiquidDrawVideoAd(String codeId) {
        this.codeId = codeId;
    }

    public interface InteractionListener {
        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String msg, int code);

        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the ad's view and reports its size in dp: the whole screen. Show fires once when the
     * view is attached to a window, and a click on it is an ad click.
     */
    public void render() {
        view = new TextView(AdTool.getAdTool().getContext());
        view.setText(getTitle());
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.BLACK);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown && listener != null) {
                    shown = true;
                    listener.onAdShow(v, 0);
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
                    listener.onAdClicked(v, 0);
                }
            }
        });
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        if (listener != null) {
            listener.onRenderSuccess(view, metrics.widthPixels / metrics.density, metrics.heightPixels / metrics.density);
        }
    }

    public View getView() {
        return view;
    }

    public void startVideo() {
        playing = true;
    }

    public boolean isPlaying() {
        return playing;
    }

    public String getId() {
        return "adx_" + codeId;
    }

    public String getTitle() {
        return "adx ad " + codeId;
    }

    /**
     * In seconds.
     */
    public double getDuration() {
        return 12.5;
    }

    public void destroy() {
        listener = null;
        playing = false;
    }
}
