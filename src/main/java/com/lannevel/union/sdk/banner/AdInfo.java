/*
 * The preloader copies each waterfall entry into a new instance per load, then fills title,
 * duration and icon from the network ad. The shared config entry therefore stays unchanged.
 */
package com.lannevel.union.sdk.banner;

/**
 * 广告信息：瀑布流中的一条配置，加载后由广告内容补全
 */
public class AdInfo {
    public String cpm;
    /**
     * 渠道的广告位id
     */
    public String adId;
    public String title;
    public String source;
    public String wfSort;
    public String slotId;
    public String packageName;
    public String appName;
    public String iconUrl;
    public int proType;
    /**
     * 视频时长，单位毫秒
     */
    public double videoDuration;
    /**
     * 有效时长，单位毫秒，0为默认20分钟
     */
    public long validDuration;
}
