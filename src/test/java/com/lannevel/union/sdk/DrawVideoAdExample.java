package com.lannevel.union.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.preload.AdPreloadManager;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * The example: plays the app's part. It loads one draw-video ad from each network stand-in through
 * the waterfall, shows it in an activity and drives the stand-in's player, printing every callback.
 * Run it with: mvn -q test -Dtest=DrawVideoAdExample -DreportUrl=http://127.0.0.1:PORT/report
 */
@RunWith(RobolectricTestRunner.class)
public class DrawVideoAdExample {

    @Test
    public void run() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        AdUnionTool.init(application, System.getProperty("reportUrl"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = activity.findViewById(android.R.id.content);

        Object[][] runs = {{"tt", 0, "draw_main"}, {"tt", 1, "draw_download"}, {"tt_express", 0, "express_draw"},
                {"gdt", 0, "gdt_draw"}, {"ks", 0, "ks_draw"}, {"adx", 0, "adx_draw"}};
        for (Object[] run : runs) {
            String source = (String) run[0];
            UnionAdSlot slot = new UnionAdSlot("slot_" + source + run[1], (Integer) run[1],
                    Arrays.asList(entry(source, ""), entry(source, (String) run[2])));
            AdPreloadManager.getInstance().preloadDrawAdWf(slot);
            UnionDrawVideoAd ad = AdPreloadManager.getInstance().getDrawAd(slot.getSlotId());
            System.out.println("== " + source + " scene " + run[1] + ": " + ad.getSource() + " / " + ad.getTitle()
                    + " / " + ad.getId() + " / " + ad.getVideoDuration() + " s");

            final View[] rendered = new View[1];
            ad.setVideoListener(new PrintingVideoListener());
            ad.setInteractionListener(new UnionDrawVideoAd.InteractionListener() {
                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    System.out.println("onRenderSuccess " + view.getClass().getSimpleName() + " " + width + "x" + height);
                    rendered[0] = view;
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    System.out.println("onRenderFail " + msg + " " + code);
                }

                @Override
                public void onAdClick(View view, int type) {
                    System.out.println("onAdClick " + type);
                }

                @Override
                public void onAdShow(View view, int type) {
                    System.out.println("onAdShow " + type);
                }
            });
            View view = ad.getDrawView() != null ? ad.getDrawView() : rendered[0];
            content.removeAllViews();
            content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ad.render();
            shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
            View action = view.findViewById(R.id.tv_video_ad_action) != null ? view.findViewById(R.id.tv_video_ad_action)
                    : view.findViewById(R.id.layoutAction);
            (action != null ? action : view).performClick();
            drive(ad);
            shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
            ad.release();
        }
        Thread.sleep(1000);
    }

    private static AdInfo entry(String source, String adId) {
        AdInfo entry = new AdInfo();
        entry.source = source;
        entry.adId = adId;
        entry.cpm = "12.5";
        entry.wfSort = "1";
        return entry;
    }

    /**
     * Plays the stand-in network's part: its player starts, pauses, resumes and completes.
     */
    private static void drive(UnionDrawVideoAd ad) throws Exception {
        TTDrawFeedAd feedAd = networkAd(ad, TTDrawFeedAd.class);
        TTNativeExpressAd expressAd = networkAd(ad, TTNativeExpressAd.class);
        NativeUnifiedADData gdtAd = networkAd(ad, NativeUnifiedADData.class);
        KsDrawAd ksAd = networkAd(ad, KsDrawAd.class);
        LiquidDrawVideoAd adxAd = networkAd(ad, LiquidDrawVideoAd.class);
        if (feedAd != null) {
            feedAd.loadVideo();
            feedAd.startVideo();
            feedAd.pauseVideo();
            feedAd.resumeVideo();
            feedAd.completeVideo();
        } else if (expressAd != null) {
            expressAd.loadVideo();
            expressAd.startVideo();
            expressAd.pauseVideo();
            expressAd.resumeVideo();
            expressAd.completeVideo();
        } else if (gdtAd != null) {
            gdtAd.loadVideo();
            gdtAd.startVideo();
            gdtAd.pauseVideo();
            gdtAd.resumeVideo();
            gdtAd.completeVideo();
        } else if (ksAd != null) {
            ksAd.startVideo();
            ksAd.pauseVideo();
            ksAd.resumeVideo();
            ksAd.completeVideo();
        } else if (adxAd != null) {
            System.out.println("adx video playing: " + adxAd.isPlaying());
        }
    }

    /**
     * The stand-in network's ad that the draw ad wraps.
     */
    static <T> T networkAd(UnionDrawVideoAd ad, Class<T> type) throws Exception {
        for (Field field : ad.getClass().getDeclaredFields()) {
            if (field.getType() == type) {
                field.setAccessible(true);
                return type.cast(field.get(ad));
            }
        }
        return null;
    }

    static class PrintingVideoListener implements UnionDrawVideoAd.VideoListener {
        @Override
        public void onVideoLoad() {
            System.out.println("onVideoLoad");
        }

        @Override
        public void onVideoError(int errorCode, int extraCode) {
            System.out.println("onVideoError " + errorCode + " " + extraCode);
        }

        @Override
        public void onVideoAdStartPlay() {
            System.out.println("onVideoAdStartPlay");
        }

        @Override
        public void onVideoAdPaused() {
            System.out.println("onVideoAdPaused");
        }

        @Override
        public void onVideoAdContinuePlay() {
            System.out.println("onVideoAdContinuePlay");
        }

        @Override
        public void onVideoAdComplete() {
            System.out.println("onVideoAdComplete");
        }

        @Override
        public void onProgressUpdate(long current, long duration) {
            System.out.println("onProgressUpdate " + current + "/" + duration);
        }
    }
}
