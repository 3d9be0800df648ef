package com.lannevel.union.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.DisplayMetrics;
import android.view.View;

import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.preload.AdPreloadManager;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

public class NetworkDrawVideoAdTest extends DrawAdTestBase {

    @Test
    public void gdtSceneZeroShowsTheDetailCardWithTheAppName() throws Exception {
        // Scene 0 on gdt shows the detail card and hides the info container; with no app name on
        // the entry, the name comes from the network ad.
        View view = show(load("gdt", 0, "gdt_download"));
        assertEquals(View.VISIBLE, view.findViewById(R.id.rl_ad_detail_card).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.adInfoContainer).getVisibility());
        assertEquals("gdt app gdt_download", text(view, R.id.tv_app_name));
        assertEquals("立即下载", text(view, R.id.tv_video_ad_action));

        AdInfo entry = entry("gdt", "gdt_landing");
        // An app name set on the entry takes precedence over the network's.
        entry.appName = "Entry App";
        AdPreloadManager.getInstance().preloadDrawAdWf(slot("slot_gdt", 0, entry));
        UnionDrawVideoAd ad = AdPreloadManager.getInstance().getDrawAd("slot_gdt");
        view = show(ad);
        assertEquals("Entry App", text(view, R.id.tv_app_name));
        // A landing code id gives the learn-more text instead of the download text.
        assertEquals("了解更多", text(view, R.id.tv_video_ad_action));
        view.findViewById(R.id.tv_video_ad_action).performClick();
        // Each of the two shows reports show then impression; the click is reported after both.
        assertEquals(Arrays.asList("show", "impression", "show", "impression", "click"), reportedEvents(5));
        // The slot still yields an ad after the first one was taken and clicked.
        assertNotNull(AdPreloadManager.getInstance().getDrawAd("slot_gdt"));
        // Closing the detail card hides it.
        view.findViewById(R.id.iv_close).performClick();
        assertEquals(View.GONE, view.findViewById(R.id.rl_ad_detail_card).getVisibility());
    }

    @Test
    public void gdtOtherScenesFollowTheAppStatusAndCountDown() throws Exception {
        UnionDrawVideoAd ad = load("gdt", 2, "gdt_download");
        View view = show(ad);
        assertEquals("gdt ad gdt_download", text(view, R.id.ad_title));
        assertEquals("立即下载", text(view, R.id.ad_action));
        NativeUnifiedADData gdtAd = networkAd(ad, NativeUnifiedADData.class);
        // Statuses pair with texts by index, for example status 4 with progress 42 gives 下载42%;
        // both action views must show the same text.
        int[] statuses = {1, 4, 8, 16, 0, 32, 2};
        String[] texts = {"立即打开", "下载42%", "安装", "下载失败，重新下载", "立即下载", "立即下载", "了解更多"};
        for (int i = 0; i < statuses.length; i++) {
            gdtAd.changeAppStatus(statuses[i], 42);
            assertEquals(texts[i], text(view, R.id.ad_action));
            assertEquals(texts[i], text(view, R.id.tv_video_ad_action));
        }
        // A failed gdt ad becomes the recorder's third event, with the message before the code.
        gdtAd.failAd(new AdError(5004, "bad ad"));
        assertEquals("fail bad ad 5004", recorder.events.get(2));

        UnionDrawVideoAd landing = load("gdt", 1, "gdt_landing");
        landing.setInteractionListener(recorder);
        view = recorder.view;
        // Scene 1 shows the reward description.
        assertEquals("看完视频可领取奖励", text(view, R.id.tv_ad_desc));
        gdtAd = networkAd(landing, NativeUnifiedADData.class);
        // On a landing ad the status change leaves the learn-more text in place.
        gdtAd.changeAppStatus(1, 0);
        assertEquals("了解更多", text(view, R.id.ad_action));
        gdtAd.startVideo();
        idle(2000);
        gdtAd.pauseVideo();
        idle(3000);
        // The countdown holds while paused, idle(0) after resuming adds no time, and completion
        // forces 0s.
        assertEquals("18s", text(view, R.id.ad_video_time));
        gdtAd.resumeVideo();
        idle(0);
        assertEquals("18s", text(view, R.id.ad_video_time));
        gdtAd.completeVideo();
        assertEquals("0s", text(view, R.id.ad_video_time));

        UnionDrawVideoAd noInfo = load("gdt", 2, "gdt_no_info");
        // With the ad info cleared, the ad still reports render, show and click.
        noInfo.setAdInfo(null);
        Recorder bound = new Recorder(false);
        noInfo.setInteractionListener(bound);
        content.addView(bound.view);
        bound.view.findViewById(R.id.layoutAction).performClick();
        assertEquals(Arrays.asList("render FrameLayout 0.0x0.0", "show 0", "click 0"), bound.events);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void ksRendersItsOwnViewAndForwardsEvents() throws Exception {
        UnionDrawVideoAd ad = load("ks", 0, "ks_ad");
        View view = show(ad);
        KsDrawAd ksAd = networkAd(ad, KsDrawAd.class);
        // ks renders its own view, and that exact view is what show attached.
        assertSame(ksAd.getDrawView(activity), view);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        assertEquals(2f, metrics.density, 0);
        assertEquals(metrics.widthPixels / metrics.density, recorder.width, 0.01);
        assertEquals(metrics.heightPixels / metrics.density, recorder.height, 0.01);
        view.performClick();
        ksAd.startVideo();
        ksAd.pauseVideo();
        ksAd.resumeVideo();
        ksAd.completeVideo();
        // The video failure reaches the listener as error 403/403 and becomes the sixth report,
        // code 60009 with msg 403:403.
        ksAd.failVideo();
        assertEquals(Arrays.asList("render TextView 320.0x470.0", "show 0", "click 0", "start", "pause", "resume", "complete", "error 403/403"),
                recorder.events);
        assertEquals("event=error&slotId=slot_ks_ad&source=ks&code=60009&msg=403:403", reports(6).get(5));
    }

    @Test
    public void adxForwardsOnlyRenderAndStartsTheVideoOnTheMainLooper() throws Exception {
        UnionDrawVideoAd ad = load("adx", 0, "adx_ad");
        // The click adds no event: for adx only render is forwarded to the listener.
        show(ad).performClick();
        LiquidDrawVideoAd adxAd = networkAd(ad, LiquidDrawVideoAd.class);
        // render only posts playback to the main looper; the ad is playing only after idle(0) runs
        // the queue.
        ad.render();
        assertFalse(adxAd.isPlaying());
        idle(0);
        assertTrue(adxAd.isPlaying());
        assertEquals(Collections.singletonList("render TextView 320.0x470.0"), recorder.events);
        // The id joins source and code id: adx, underscore, adx_ad.
        assertEquals("adx_adx_ad", ad.getId());
        assertEquals("adx ad adx_ad", ad.getTitle());
        assertEquals(12.5, ad.getVideoDuration(), 0);
    }
}
