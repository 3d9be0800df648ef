/*
 * Stand-in for the tt network's ad SDK (com.bytedance.sdk.openadsdk): not the real SDK, only the
 * members this project calls, so that its draw-video code can run without the network.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A draw-feed video ad. Its content comes from the code id it was requested with: a code id that
 * contains "download" gives an app-download ad, any other a landing-page ad. The public video and
 * download methods stand in for the network's own player and downloader.
 */
public class TTDrawFeedAd implements TTFeedAd {
    private final Context context;
    private final String codeId;
    private final boolean download;
    private View adView;
    private boolean canInterruptVideoPlay;
    private boolean shown;
    private VideoAdListener videoAdListener;
    private TTAppDownloadListener downloadListener;

    TTDrawFeedAd(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
        this.download = codeId.contains("download");
    }

    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
        this.canInterruptVideoPlay = canInterruptVideoPlay;
    }

    /**
     * The player's surface.
     */
    public View getAdView() {
        if (adView == null) {
            adView = new View(context);
            adView.setBackgroundColor(Color.BLACK);
        }
        return adView;
    }

    public TTImage getIcon() {
        return null;
    }

    public TTImage getVideoCoverImage() {
        return null;
    }

    public Bitmap getAdLogo() {
        Bitmap logo = Bitmap.createBitmap(28, 16, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.GRAY);
        return logo;
    }

    public String getTitle() {
        return "tt ad " + codeId;
    }

    public String getDescription() {
        return "tt draw video " + codeId;
    }

    /**
     * In seconds.
     */
    public double getVideoDuration() {
        return 15.5;
    }

    public String getButtonText() {
        return download ? "立即下载" : "查看详情";
    }

    public int getInteractionType() {
        return download ? TTAdConstant.INTERACTION_TYPE_DOWNLOAD : TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    /**
     * Show fires once when the container is attached to a window; a click on any registered view
     * is a creative click.
     */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           final AdInteractionListener listener) {
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown) {
                    shown = true;
                    listener.onAdShow(TTDrawFeedAd.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdCreativeClick(v, TTDrawFeedAd.this);
            }
        };
        for (View view : clickViews) {
            view.setOnClickListener(click);
        }
        for (View view : creativeViews) {
            view.setOnClickListener(click);
        }
    }

    public void setVideoAdListener(VideoAdListener videoAdListener) {
        this.videoAdListener = videoAdListener;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void destroy() {
        videoAdListener = null;
        downloadListener = null;
    }

    public void loadVideo() {
        if (videoAdListener != null) {
            videoAdListener.onVideoLoad(this);
        }
    }

    public void startVideo() {
        if (videoAdListener != null) {
            videoAdListener.onVideoAdStartPlay(this);
        }
    }

    /**
     * The player pauses only when the app may interrupt it.
     */
    public void pauseVideo() {
        if (videoAdListener != null && canInterruptVideoPlay) {
            videoAdListener.onVideoAdPaused(this);
        }
    }

    public void resumeVideo() {
        if (videoAdListener != null) {
            videoAdListener.onVideoAdContinuePlay(this);
        }
    }

    public void updateProgress(long current) {
        if (videoAdListener != null) {
            videoAdListener.onProgressUpdate(current, (long) (getVideoDuration() * 1000));
        }
    }

    public void completeVideo() {
        if (videoAdListener != null) {
            videoAdListener.onVideoAdComplete(this);
        }
    }

    public void failVideo(int errorCode, int extraCode) {
        if (videoAdListener != null) {
            videoAdListener.onVideoError(errorCode, extraCode);
        }
    }

    public void downloadProgress(long totalBytes, long currBytes) {
        if (downloadListener != null) {
            downloadListener.onDownloadActive(totalBytes, currBytes, codeId + ".apk", getTitle());
        }
    }

    public void finishDownload(long totalBytes) {
        if (downloadListener != null) {
            downloadListener.onDownloadFinished(totalBytes, codeId + ".apk", getTitle());
        }
    }
}
