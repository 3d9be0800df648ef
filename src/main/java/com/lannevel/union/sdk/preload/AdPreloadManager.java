/*
 * Loads one draw video ad per slot by trying waterfall entries in order. loadDrawAd picks the
 * network from the entry's source, and every network's failure path calls onLoadFail, which
 * retries with the next index. The first success wraps the network ad with a per-load copy of the
 * entry and stores it under the slot id; getDrawAd hands it out once by removing it. The map holds
 * at most one ad per slot id, so a later success replaces one not yet taken. Past the last entry
 * the walk stops with nothing cached.
 */
package com.lannevel.union.sdk.preload;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.LiquidDrawVideoAdLoader;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.UnionDrawVideoAdImpl;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

/**
 * Draw视频广告预加载：按瀑布流顺序加载，第一个加载成功的广告按广告位缓存
 */
public class AdPreloadManager {
    private static final AdPreloadManager instance = new AdPreloadManager();
    /**
     * Shared by all slots. An entry lives from a successful load until getDrawAd removes it.
     */
    private final Map<String, UnionDrawVideoAd> drawAds = new HashMap<>();

    public static AdPreloadManager getInstance() {
        return instance;
    }

    /**
     * Returns without waiting, so the ad is cached only once a network reports success.
     */
    public void preloadDrawAdWf(UnionAdSlot adSlot) {
        loadDrawAd(adSlot, 0);
    }

    /**
     * 取出缓存的广告，每个广告只给一次
     */
    public UnionDrawVideoAd getDrawAd(String slotId) {
        // A second call for the same slot returns null until another load succeeds.
        return drawAds.remove(slotId);
    }

    private void loadDrawAd(final UnionAdSlot adSlot, final int index) {
        // Stops the walk; for a four-entry waterfall, index 4 returns, as does index 0 of an empty
        // list.
        if (index >= adSlot.getWaterfall().size()) {
            return;
        }
        final AdInfo entry = adSlot.getWaterfall().get(index);
        // The copy carries the slot id, and the config entry is never written to.
        final AdInfo adInfo = copy(entry, adSlot.getSlotId());
        Context context = AdUnionTool.getAdTool().getContext();
        // Constant-first comparisons let a null source fall through to the unknown-source branch
        // instead of throwing.
        if ("tt".equals(entry.source)) {
            new TTAdNative(context).loadDrawFeedAd(entry.adId, new TTAdNative.DrawFeedAdListener() {
                @Override
                public void onError(int code, String message) {
                    onLoadFail(adSlot, index, code, message);
                }

                @Override
                public void onDrawFeedAdLoad(TTDrawFeedAd ad) {
                    adInfo.title = ad.getTitle();
                    // Multiplied by 1000 to match AdInfo's millisecond unit: a value of 15 becomes
                    // 15000.
                    adInfo.videoDuration = ad.getVideoDuration() * 1000;
                    // Without an icon the iconUrl copied from the config entry is kept.
                    if (ad.getIcon() != null) {
                        adInfo.iconUrl = ad.getIcon().getImageUrl();
                    }
                    // put replaces any ad still cached for this slot.
                    drawAds.put(adSlot.getSlotId(), new UnionDrawVideoAdImpl(ad, adInfo, adSlot));
                }
            });
        } else if ("tt_express".equals(entry.source)) {
            new TTAdNative(context).loadExpressDrawFeedAd(entry.adId, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    onLoadFail(adSlot, index, code, message);
                }

                @Override
                public void onNativeExpressAdLoad(TTNativeExpressAd ad) {
                    // Nothing is read from the express ad, so title, duration and icon keep the
                    // config entry's values.
                    drawAds.put(adSlot.getSlotId(), new UnionDrawVideoAdImpl(ad, adInfo, adSlot));
                }
            });
        } else if ("gdt".equals(entry.source)) {
            // The listener answers with onADLoaded or onNoAD once loadData, called after
            // construction, starts the request.
            new NativeUnifiedAD(context, entry.adId, new NativeUnifiedAD.NativeADUnifiedListener() {
                @Override
                public void onADLoaded(NativeUnifiedADData ad) {
                    adInfo.title = ad.getTitle();
                    adInfo.videoDuration = ad.getVideoDuration();
                    adInfo.iconUrl = ad.getIconUrl();
                    // appName is overwritten only when the app info is present; otherwise the
                    // config value stays.
                    if (ad.getAppMiitInfo() != null) {
                        adInfo.appName = ad.getAppMiitInfo().getAppName();
                    }
                    drawAds.put(adSlot.getSlotId(), new UnionDrawVideoAdImpl(ad, adInfo, adSlot.getScene(), adSlot));
                }

                @Override
                public void onNoAD(AdError error) {
                    onLoadFail(adSlot, index, error.getErrorCode(), error.getErrorMsg());
                }
            }).loadData();
        } else if ("ks".equals(entry.source)) {
            new KsLoadManager().loadDrawAd(entry.adId, new KsLoadManager.DrawAdListener() {
                @Override
                public void onError(int code, String msg) {
                    onLoadFail(adSlot, index, code, msg);
                }

                @Override
                public void onDrawAdLoad(KsDrawAd ad) {
                    // The KS branch keeps every field from the config entry and passes the slot's
                    // scene to the wrapper.
                    drawAds.put(adSlot.getSlotId(), new UnionDrawVideoAdImpl(ad, adInfo, adSlot.getScene(), adSlot));
                }
            });
        } else if ("adx".equals(entry.source)) {
            new LiquidDrawVideoAdLoader().loadDrawVideoAd(entry.adId, new LiquidDrawVideoAdLoader.DrawVideoAdListener() {
                @Override
                public void onError(int code, String msg) {
                    onLoadFail(adSlot, index, code, msg);
                }

                @Override
                public void onDrawVideoAdLoad(LiquidDrawVideoAd ad) {
                    adInfo.title = ad.getTitle();
                    // Scaled by 1000 into milliseconds, as in the TT branch.
                    adInfo.videoDuration = ad.getDuration() * 1000;
                    drawAds.put(adSlot.getSlotId(), new UnionDrawVideoAdImpl(ad, adInfo, adSlot));
                }
            });
        } else {
            // An unrecognised source is treated as a failure with code -1, so the walk skips to
            // the next entry without any request.
            onLoadFail(adSlot, index, -1, "unknown source " + entry.source);
        }
    }

    private void onLoadFail(UnionAdSlot adSlot, int index, int code, String msg) {
        // A failure is only logged; no error report is sent here.
        BLogger.d("UAD_LOG", "draw ad load fail, index=" + index + " code=" + code + " msg=" + msg);
        // The walk goes one entry further; after the last entry the slot stays empty.
        loadDrawAd(adSlot, index + 1);
    }

    /**
     * slotId comes from the slot, not the entry, and every other field is copied one by one. A
     * field added to AdInfo is not carried into loaded ads unless copied here.
     */
    private static AdInfo copy(AdInfo entry, String slotId) {
        AdInfo adInfo = new AdInfo();
        adInfo.cpm = entry.cpm;
        adInfo.adId = entry.adId;
        adInfo.title = entry.title;
        adInfo.source = entry.source;
        adInfo.wfSort = entry.wfSort;
        adInfo.slotId = slotId;
        adInfo.packageName = entry.packageName;
        adInfo.appName = entry.appName;
        adInfo.iconUrl = entry.iconUrl;
        adInfo.proType = entry.proType;
        adInfo.videoDuration = entry.videoDuration;
        adInfo.validDuration = entry.validDuration;
        return adInfo;
    }
}
