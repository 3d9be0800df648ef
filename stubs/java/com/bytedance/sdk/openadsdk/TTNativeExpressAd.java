/*
 * Stand-in for the tt network's ad SDK (com.bytedance.sdk.openadsdk): not the real SDK, only the
 * members this project calls, so that its draw-video code can run without the network.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

/**
 * An express draw ad: the network renders its own view. Content comes from the code id as for
 * {@link TTDrawFeedAd}; the public video and download methods stand in for the network's player
 * and downloader.
 */
public class TTNativeExpressAd {
    private final Context context;
    private final String codeId;
    private final int interactionType;
    private TextView expressAdView;
    private boolean canInterruptVideoPlay;
    private boolean shown;
    private ExpressAdInteractionListener interactionListener;
    private ExpressVideoAdListener videoAdListener;
    private TTAppDownloadListener downloadListener;

    TTNativeExpressAd(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
        // Here the interaction type follows the code id: an id that contains "download" gives a
        // download ad, and any other gives a landing page. In the network's SDK, the type comes
        // with the ad that the server returns.
        this.interactionType = codeId.contains("download")
                ? TTAdConstant.INTERACTION_TYPE_DOWNLOAD : TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }

    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
        this.canInterruptVideoPlay = canInterruptVideoPlay;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    public void setVideoAdListener(ExpressVideoAdListener videoAdListener) {
        this.videoAdListener = videoAdListener;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public int getInteractionType() {
        return interactionType;
    }

    /**
     * Builds the ad's view and reports its size in dp: the whole screen. Show fires once when the
     * view is attached to a window, and a click on it is an ad click.
     */
    public void render() {
        expressAdView = new TextView(context);
        expressAdView.setText("tt express ad " + codeId);
        expressAdView.setTextColor(Color.WHITE);
        expressAdView.setBackgroundColor(Color.BLACK);
        expressAdView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown && interactionListener != null) {
                    shown = true;
                    interactionListener.onAdShow(v, interactionType);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        expressAdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactionListener != null) {
                    interactionListener.onAdClicked(v, interactionType);
                }
            }
        });
        // This stub reports render success at once, on the calling thread, with the whole screen
        // in dp as the size. The network's SDK renders the ad's template asynchronously and later
        // reports either that template's size or a render failure.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if (interactionListener != null) {
            interactionListener.onRenderSuccess(expressAdView, metrics.widthPixels / metrics.density,
                    metrics.heightPixels / metrics.density);
        }
    }

    public View getExpressAdView() {
        return expressAdView;
    }

    public void destroy() {
        interactionListener = null;
        videoAdListener = null;
        downloadListener = null;
    }

    public void loadVideo() {
        if (videoAdListener != null) {
            videoAdListener.onVideoLoad();
        }
    }

    public void startVideo() {
        if (videoAdListener != null) {
            videoAdListener.onVideoAdStartPlay();
        }
    }

    /**
     * The player pauses only when the app may interrupt it.
     */
    public void pauseVideo() {
        if (videoAdListener != null && canInterruptVideoPlay) {
            videoAdListener.onVideoAdPaused();
        }
    }

    public void resumeVideo() {
        if (videoAdListener != null) {
            videoAdListener.onVideoAdContinuePlay();
        }
    }

    public void updateProgress(long current, long duration) {
        if (videoAdListener != null) {
            videoAdListener.onProgressUpdate(current, duration);
        }
    }

    public void completeVideo() {
        if (videoAdListener != null) {
            videoAdListener.onVideoAdComplete();
        }
    }

    public void failVideo(int errorCode, int extraCode) {
        if (videoAdListener != null) {
            videoAdListener.onVideoError(errorCode, extraCode);
        }
    }

    public void downloadProgress(long totalBytes, long currBytes) {
        if (downloadListener != null) {
            downloadListener.onDownloadActive(totalBytes, currBytes, codeId + ".apk", codeId);
        }
    }

    public void finishDownload(long totalBytes) {
        if (downloadListener != null) {
            downloadListener.onDownloadFinished(totalBytes, codeId + ".apk", codeId);
        }
    }
}
