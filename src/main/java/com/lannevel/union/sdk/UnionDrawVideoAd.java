/*
 * Contract for one loaded draw video ad, whatever network served it. Callers attach the click,
 * interaction and video listeners, and render, show, click and playback events come back through
 * them. Validity and cache time are both measured from when the ad was created.
 */
package com.lannevel.union.sdk;

import android.view.View;

import com.lannevel.union.sdk.banner.AdInfo;

/**
 * Draw视频广告
 */
public interface UnionDrawVideoAd {

    /**
     * A null AdInfo leaves the ad silent for reporting, since AdEventTracker drops any event
     * without one.
     */
    void setAdInfo(AdInfo adInfo);

    AdInfo getAdInfo();

    /**
     * 缓存时长，单位秒
     */
    String getCacheTime();

    String getCpm();

    void setCustomItemClickListener(CustomItemClickListener customItemClickListener);

    /**
     * 设置交互监听并开始渲染
     */
    void setInteractionListener(InteractionListener listener);

    void setVideoListener(VideoListener videoListener);

    /**
     * After release the ad no longer calls its listeners or updates its countdown label, as the
     * lifecycle test checks.
     */
    void release();

    void destroy();

    String getId();

    int getProType();

    String getTitle();

    /**
     * 广告渠道：tt、gdt、ks、adx
     */
    String getSource();

    String source();

    /**
     * 视频时长，单位秒
     */
    double getVideoDuration();

    String getWfSort();

    View getDrawView();

    void render();

    /**
     * Age from creation is compared with the AdInfo's validDuration at each call. An ad 61 s old
     * with a 60 s duration is no longer valid.
     */
    boolean isValid();

    void resume();

    /**
     * 标题点击和下载确认弹窗的回调
     */
    interface CustomItemClickListener {
        void onTitleClick(int type);

        void onDownload();

        void onCancel();
    }

    interface InteractionListener {
        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String msg, int code);

        void onAdClick(View view, int type);

        void onAdShow(View view, int type);
    }

    interface VideoListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onVideoAdComplete();

        void onProgressUpdate(long current, long duration);
    }
}
