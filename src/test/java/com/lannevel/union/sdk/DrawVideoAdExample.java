package com.lannevel.union.sdk;

import static com.lannevel.union.sdk.DrawAdTestBase.entry;
import static com.lannevel.union.sdk.DrawAdTestBase.idle;
import static com.lannevel.union.sdk.DrawAdTestBase.networkAd;
import static com.lannevel.union.sdk.DrawAdTestBase.slot;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.union.sdk.preload.AdPreloadManager;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The example: plays the app's part. It loads one draw-video ad from each network stand-in through
 * the waterfall, shows it in an activity, clicks it and drives the stand-in's player, printing
 * every callback. Run it with:
 * mvn -q test -Dtest=DrawVideoAdExample -DreportUrl=http://127.0.0.1:PORT/report
 */
@RunWith(RobolectricTestRunner.class)
public class DrawVideoAdExample {

    @Test
    public void run() throws Exception {
        // The report URL comes from the reportUrl system property given on the command line.
        AdUnionTool.init(RuntimeEnvironment.getApplication(), System.getProperty("reportUrl"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = activity.findViewById(android.R.id.content);

        // Each row is network, scene and code id; for tt, scene 0 selects the full layout and
        // scene 1 the alternate one.
        Object[][] runs = {{"tt", 0, "tt_main"}, {"tt", 1, "tt_download"}, {"tt_express", 0, "tt_express"},
                {"gdt", 0, "gdt_download"}, {"ks", 0, "ks_main"}, {"adx", 0, "adx_main"}};
        for (Object[] run : runs) {
            // The first entry has an empty code id, which the tt stub answers with no fill
            // (20001), so the waterfall must fall through to the second entry that names the row's
            // code id.
            UnionAdSlot slot = slot("slot_" + run[2], (Integer) run[1], entry((String) run[0], ""),
                    entry((String) run[0], (String) run[2]));
            AdPreloadManager.getInstance().preloadDrawAdWf(slot);
            UnionDrawVideoAd ad = AdPreloadManager.getInstance().getDrawAd(slot.getSlotId());
            System.out.println(run[0] + " scene " + run[1] + ": source " + ad.getSource() + ", title " + ad.getTitle()
                    + ", id " + ad.getId() + ", duration " + ad.getVideoDuration() + " s");

            DrawAdTestBase.Recorder recorder = new DrawAdTestBase.Recorder(true);
            ad.setVideoListener(recorder);
            ad.setCustomItemClickListener(recorder);
            ad.setInteractionListener(recorder);
            // Prefer a view the ad renders itself; otherwise use the view the recorder was handed.
            View view = ad.getDrawView() != null ? ad.getDrawView() : recorder.view;
            // Clears the previous run's view so only this ad is attached to the frame.
            content.removeAllViews();
            content.addView(view);
            ad.render();
            // Moves the looper clock 6 s so delayed animations and countdowns run before the
            // click.
            idle(6000);
            // The full and alternate layouts name their action view differently; with neither
            // present, the whole view takes the click.
            View action = view.findViewById(R.id.tv_video_ad_action) != null ? view.findViewById(R.id.tv_video_ad_action)
                    : view.findViewById(R.id.layoutAction);
            (action != null ? action : view).performClick();
            drive(ad);
            idle(2000);
            ad.release();
        }
        // Waits on the real clock, unlike idle, before the test returns.
        Thread.sleep(1000);
    }

    /**
     * Plays the stand-in network's part: its player starts, pauses, resumes and completes.
     */
    private static void drive(UnionDrawVideoAd ad) throws Exception {
        // A lookup is null when the ad wraps another network's class, so the chain below runs only
        // the player that matches.
        TTDrawFeedAd feedAd = networkAd(ad, TTDrawFeedAd.class);
        TTNativeExpressAd expressAd = networkAd(ad, TTNativeExpressAd.class);
        NativeUnifiedADData gdtAd = networkAd(ad, NativeUnifiedADData.class);
        KsDrawAd ksAd = networkAd(ad, KsDrawAd.class);
        if (feedAd != null) {
            feedAd.startVideo();
            // The tt stub reports this pause only if the wrapper allowed the video to be
            // interrupted.
            feedAd.pauseVideo();
            feedAd.resumeVideo();
            feedAd.completeVideo();
        } else if (expressAd != null) {
            expressAd.startVideo();
            expressAd.pauseVideo();
            expressAd.resumeVideo();
            expressAd.completeVideo();
        } else if (gdtAd != null) {
            gdtAd.startVideo();
            gdtAd.pauseVideo();
            gdtAd.resumeVideo();
            gdtAd.completeVideo();
        } else if (ksAd != null) {
            ksAd.startVideo();
            ksAd.pauseVideo();
            ksAd.resumeVideo();
            ksAd.completeVideo();
        } else {
            System.out.println("  adx video started by render(): " + networkAd(ad, LiquidDrawVideoAd.class).isPlaying());
        }
    }
}
