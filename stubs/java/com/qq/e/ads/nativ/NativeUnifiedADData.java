/*
 * Stand-in for the gdt network's ad SDK (com.qq.e): not the real SDK, only the members this
 * project calls, so that its draw-video code can run without the network.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * A native video ad. Its content comes from the position id it was requested with: an id that
 * contains "download" gives an app ad, any other a landing-page ad. The public video, status and
 * error methods stand in for the network's own player and downloader.
 */
public class NativeUnifiedADData {
    private final Context context;
    private final String posId;
    private final boolean appAd;
    private boolean exposed;
    private boolean paused;
    private int appStatus;
    private int progress;
    private NativeADEventListener eventListener;
    private NativeADMediaListener mediaListener;

    NativeUnifiedADData(Context context, String posId) {
        this.context = context;
        this.posId = posId;
        this.appAd = posId.contains("download");
    }

    public static class AppMiitInfo {
        private final String appName;

        AppMiitInfo(String appName) {
            this.appName = appName;
        }

        public String getAppName() {
            return appName;
        }
    }

    /**
     * The app's filing details; only app ads have them.
     */
    public AppMiitInfo getAppMiitInfo() {
        return appAd ? new AppMiitInfo("gdt app " + posId) : null;
    }

    public String getTitle() {
        return "gdt ad " + posId;
    }

    public boolean isAppAd() {
        return appAd;
    }

    public String getIconUrl() {
        return null;
    }

    public int getAdPatternType() {
        return AdPatternType.NATIVE_VIDEO;
    }

    /**
     * In ms.
     */
    public int getVideoDuration() {
        return 20000;
    }

    /**
     * Exposure fires once when the container is attached to a window; a click on any of the given
     * views is an ad click.
     */
    public void bindAdToView(Context context, FrameLayout container, FrameLayout.LayoutParams params,
                             List<View> clickViews, List<View> customClickViews) {
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!exposed && eventListener != null) {
                    exposed = true;
                    eventListener.onADExposed();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.onADClicked();
                }
            }
        };
        for (View view : clickViews) {
            view.setOnClickListener(click);
        }
        for (View view : customClickViews) {
            view.setOnClickListener(click);
        }
    }

    /**
     * Puts the player's surface into the media view.
     */
    public void bindMediaView(FrameLayout mediaView, VideoOption option, NativeADMediaListener listener) {
        View surface = new View(context);
        surface.setBackgroundColor(Color.BLACK);
        mediaView.removeAllViews();
        mediaView.addView(surface);
        mediaListener = listener;
        mediaListener.onVideoInit();
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.eventListener = listener;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public int getProgress() {
        return progress;
    }

    public void resume() {
        if (paused) {
            resumeVideo();
        }
    }

    public void destroy() {
        eventListener = null;
        mediaListener = null;
    }

    public void loadVideo() {
        if (mediaListener != null) {
            mediaListener.onVideoLoaded(getVideoDuration());
        }
    }

    public void startVideo() {
        if (mediaListener != null) {
            mediaListener.onVideoStart();
        }
    }

    public void pauseVideo() {
        paused = true;
        if (mediaListener != null) {
            mediaListener.onVideoPause();
        }
    }

    public void resumeVideo() {
        paused = false;
        if (mediaListener != null) {
            mediaListener.onVideoResume();
        }
    }

    public void completeVideo() {
        if (mediaListener != null) {
            mediaListener.onVideoCompleted();
        }
    }

    public void failVideo(AdError error) {
        if (mediaListener != null) {
            mediaListener.onVideoError(error);
        }
    }

    /**
     * Stands in for the downloader: sets the app status and download progress and reports the
     * change.
     */
    public void changeAppStatus(int appStatus, int progress) {
        this.appStatus = appStatus;
        this.progress = progress;
        if (eventListener != null) {
            eventListener.onADStatusChanged();
        }
    }

    public void failAd(AdError error) {
        if (eventListener != null) {
            eventListener.onADError(error);
        }
    }
}
