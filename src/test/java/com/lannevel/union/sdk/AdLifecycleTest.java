/*
 * Robolectric tests that drive loaded draw ads through download, waterfall, validity, release and
 * playback. They check the report queries the local server receives and the events the app's
 * recorder hears. Each test reaches the network ad wrapped inside a draw ad by reflection and
 * calls its methods to play, pause or download, as that network's player would.
 */
package com.lannevel.union.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.preload.AdPreloadManager;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

public class AdLifecycleTest extends DrawAdTestBase {

    /**
     * idle(0) runs the queued delivery so the receiver has reacted before the next step.
     */
    private static void packageAdded(String packageName) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
        idle(0);
    }

    @Test
    public void downloadsAreReportedOnceAndTheInstallAfterTheFinish() throws Exception {
        // An ad with its AdInfo cleared sends nothing on a download click, so the three reports
        // counted below all come from the second ad.
        UnionDrawVideoAd silent = load("tt", 0, "tt_silent");
        silent.setAdInfo(null);
        show(silent).findViewById(R.id.btn_video_ad_action).performClick();

        AdInfo entry = entry("tt", "tt_download");
        entry.packageName = "com.example.game";
        AdPreloadManager.getInstance().preloadDrawAdWf(slot("slot_dl", 0, entry));
        UnionDrawVideoAd ad = AdPreloadManager.getInstance().getDrawAd("slot_dl");
        // A fresh recorder keeps this ad's callbacks out of the shared one used by show.
        ad.setInteractionListener(new Recorder(false));
        TTDrawFeedAd feedAd = networkAd(ad, TTDrawFeedAd.class);
        // Sent before the download finishes; the expected list has no install ahead of
        // download_finish, so this one must not count.
        packageAdded("com.example.game");
        // Two progress callbacks must still yield a single download_start.
        feedAd.downloadProgress(100, 10);
        feedAd.downloadProgress(100, 60);
        // A repeated finish must still yield a single download_finish.
        feedAd.finishDownload(100);
        feedAd.finishDownload(100);
        // A different package is ignored and the wait goes on.
        packageAdded("com.example.other");
        packageAdded("com.example.game");
        // The repeat after the install was reported must add nothing.
        packageAdded("com.example.game");
        // reportedEvents waits for exactly three reports and fails on a fourth.
        assertEquals(Arrays.asList("download_start", "download_finish", "install"), reportedEvents(3));
        assertEquals("event=install&slotId=slot_dl&adId=tt_download&source=tt&cpm=8", reports.get(2));
    }

    @Test
    public void waterfallPassesFailuresOnAndAShowPreloadsTheNextAd() throws Exception {
        // The gdt entry has an empty id and gets no fill, and "other" fails as an unknown source.
        // The walk stops at ks, so the adx entry is never requested.
        UnionAdSlot slot = slot("slot_wf", 0, entry("gdt", ""), entry("other", "x"), entry("ks", "ks_wf"), entry("adx", "adx_wf"));
        AdPreloadManager.getInstance().preloadDrawAdWf(slot);
        UnionDrawVideoAd ad = AdPreloadManager.getInstance().getDrawAd("slot_wf");
        assertEquals("ks", ad.getSource());
        assertEquals("ks_wf", ad.getId());
        // Taking the ad emptied the slot.
        assertNull(AdPreloadManager.getInstance().getDrawAd("slot_wf"));
        // Showing the ad walks the same waterfall again, so a new ks ad is cached for the slot.
        show(ad);
        UnionDrawVideoAd next = AdPreloadManager.getInstance().getDrawAd("slot_wf");
        assertNotSame(ad, next);
        assertEquals("ks", next.getSource());

        // Every entry lacks an id, so the slot ends up empty.
        AdPreloadManager.getInstance().preloadDrawAdWf(slot("slot_none", 0, entry("tt", ""), entry("adx", "")));
        assertNull(AdPreloadManager.getInstance().getDrawAd("slot_none"));
    }

    @Test
    public void validityAndCacheTimeCountFromCreation() throws Exception {
        UnionDrawVideoAd ad = load("adx", 0, "adx_life");
        Field createTime = ad.getClass().getDeclaredField("createTime");
        createTime.setAccessible(true);
        // 2900 ms old reads as "2": whole seconds, rounded down.
        createTime.set(ad, System.currentTimeMillis() - 2900);
        assertEquals("2", ad.getCacheTime());
        // 19 minutes is inside the default 20 when validDuration is 0.
        createTime.set(ad, System.currentTimeMillis() - 19 * 60 * 1000);
        assertTrue(ad.isValid());
        // 20 minutes plus one second is past the default.
        createTime.set(ad, System.currentTimeMillis() - 20 * 60 * 1000 - 1000);
        assertFalse(ad.isValid());
        // The 30-minute duration is read at call time, so the same 21-minute-old ad is valid
        // again.
        ad.getAdInfo().validDuration = 30 * 60 * 1000;
        assertTrue(ad.isValid());
        ad.getAdInfo().validDuration = 60 * 1000;
        // A 61-second-old ad is past a 60-second duration.
        createTime.set(ad, System.currentTimeMillis() - 61 * 1000);
        assertFalse(ad.isValid());
    }

    @Test
    public void onlyTheFirstListenerIsKeptAndReleaseSilencesTheAd() throws Exception {
        // Scene 1 gives the TT layout with the countdown label.
        UnionDrawVideoAd ad = load("tt", 1, "tt_release");
        View view = show(ad);
        Recorder second = new Recorder(false);
        // Ignored: only the first interaction listener is kept, so second must stay empty.
        ad.setInteractionListener(second);
        TTDrawFeedAd feedAd = networkAd(ad, TTDrawFeedAd.class);
        feedAd.startVideo();
        idle(1000);
        assertEquals("14s", text(view, R.id.ad_video_time));
        ad.release();
        // Three seconds of looper time after release leave the label unchanged.
        idle(3000);
        assertEquals("14s", text(view, R.id.ad_video_time));
        // A click and a completion after release must reach no listener.
        view.findViewById(R.id.layoutAction).performClick();
        feedAd.completeVideo();
        // Only render, show and start, all from before release; the render size reads 0.0x0.0
        // here.
        assertEquals(Arrays.asList("render FrameLayout 0.0x0.0", "show 0", "start"), recorder.events);
        assertEquals(Collections.emptyList(), second.events);

        UnionDrawVideoAd gdt = load("gdt", 1, "gdt_release");
        show(gdt);
        NativeUnifiedADData gdtAd = networkAd(gdt, NativeUnifiedADData.class);
        gdtAd.startVideo();
        gdt.release();
        gdtAd.completeVideo();
        // The shared recorder now holds both ads' events; indices 3 to 5 are the GDT ad's, and
        // nothing follows its start.
        assertEquals(Arrays.asList("render FrameLayout 0.0x0.0", "show 0", "start"), recorder.events.subList(3, 6));

        // Released while the full layout's detail animation, its button steps or the card's close run.
        ShadowChoreographer.setPaused(true);
        UnionDrawVideoAd closing = load("tt", 0, "tt_release_closing");
        View closingView = show(closing);
        closing.render();
        // Nine seconds on, the close is clicked and the ad released while that close runs.
        idle(9000);
        closingView.findViewById(R.id.iv_close).performClick();
        closing.release();
        UnionDrawVideoAd animating = load("tt", 0, "tt_release_animating");
        show(animating);
        animating.render();
        idle(1000);
        // Released one second after render, then six more seconds run.
        animating.release();
        idle(6000);
        // Both releases passed without an exception, and the closed card stays at translationX
        // -1000.
        assertEquals(-1000f, closingView.findViewById(R.id.rl_ad_detail_card).getTranslationX(), 0);
    }

    @Test
    public void eachPlayerCountsPlayTimeFromTheLastStartOrResume() throws Exception {
        // Each row gives source, scene and the network ad class to reach by reflection.
        Object[][] players = {{"tt", 0, TTDrawFeedAd.class}, {"tt", 1, TTDrawFeedAd.class},
                {"tt_express", 0, TTNativeExpressAd.class}, {"gdt", 2, NativeUnifiedADData.class}, {"ks", 0, KsDrawAd.class}};
        for (Object[] player : players) {
            UnionDrawVideoAd ad = load((String) player[0], (int) player[1], player[0] + "_play" + player[1]);
            ad.setInteractionListener(new Recorder(false));
            Object networkAd = networkAd(ad, (Class<?>) player[2]);
            // Each pause sends one play_duration report, so five players give ten.
            for (String step : new String[]{"startVideo", "pauseVideo", "resumeVideo", "pauseVideo"}) {
                networkAd.getClass().getMethod(step).invoke(networkAd);
            }
        }
        for (String report : reports(10)) {
            // "&duration=" is ten characters and the last parameter, so the rest of the query is
            // the number.
            long duration = Long.parseLong(report.substring(report.indexOf("&duration=") + 10));
            // Under a minute only if timing restarts at the last start or resume.
            assertTrue(report, duration >= 0 && duration < 60000);
        }
    }
}
