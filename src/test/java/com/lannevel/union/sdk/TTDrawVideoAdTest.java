package com.lannevel.union.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

public class TTDrawVideoAdTest extends DrawAdTestBase {

    @Test
    public void fullLayoutShowsTheAdAndAnimatesTheDetail() {
        // A code id containing "download" makes the stub an app-download ad, so the button carries
        // the download text.
        View download = show(load("tt", 0, "tt_download"));
        assertEquals("立即下载", text(download, R.id.btn_video_ad_action));

        UnionDrawVideoAd ad = load("tt", 0, "tt_full");
        recorder.view = null;
        View view = show(ad);
        assertEquals("tt ad tt_full", text(view, R.id.user_nick_name));
        // The description is the stub's text plus " ad", and its only ImageSpan starts at the last
        // two characters.
        Spanned desc = (Spanned) ((TextView) view.findViewById(R.id.tv_desc)).getText();
        assertEquals("tt draw video tt_full ad", desc.toString());
        ImageSpan[] spans = desc.getSpans(0, desc.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        assertEquals(desc.length() - 2, desc.getSpanStart(spans[0]));
        // Landing-page ads get the stub's 查看详情 followed by " >".
        assertEquals("查看详情 >", text(view, R.id.btn_video_ad_action));
        // Progress max is the duration in milliseconds: 15.5 s × 1000 = 15500.
        assertEquals(15500, ((ProgressBar) view.findViewById(R.id.pb_ad)).getMax());

        View button = view.findViewById(R.id.btn_video_ad_action);
        View card = view.findViewById(R.id.rl_ad_detail_card);
        View row = view.findViewById(R.id.ll_ad_detail);
        // Paused, the choreographer runs the animation frame by frame as the clock moves.
        ShadowChoreographer.setPaused(true);
        // The timers checked below count from this render.
        ad.render();
        assertEquals(View.GONE, button.getVisibility());
        // The button stays hidden at 2.9 s and is visible by 3.1 s after render.
        idle(2900);
        assertEquals(View.GONE, button.getVisibility());
        idle(200);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertFalse(button.isSelected());
        assertEquals(0f, row.getTranslationX(), 0);
        assertEquals(View.GONE, card.getVisibility());
        // Two seconds after it appears the button becomes selected while the detail row stays at
        // 0.
        idle(2000);
        assertTrue(button.isSelected());
        assertEquals(0f, row.getTranslationX(), 0);
        ShadowChoreographer.setPaused(false);
        // With frames running freely again, the detail card comes into view and settles at
        // translation 0.
        idle(6000);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(0f, card.getTranslationX(), 0);

        // Closing moves the card to -1000 within 400 ms while the row stays at 0.
        view.findViewById(R.id.iv_close).performClick();
        idle(400);
        assertEquals(-1000f, card.getTranslationX(), 0);
        assertEquals(0f, row.getTranslationX(), 0);
    }

    @Test
    public void alternateLayoutCountsDownAndConfirmsDownloads() throws Exception {
        UnionDrawVideoAd ad = load("tt", 1, "tt_download");
        View view = show(ad);
        assertEquals("立即下载", text(view, R.id.ad_action));
        assertEquals("看完视频可领取奖励", text(view, R.id.tv_ad_desc));
        TTDrawFeedAd feedAd = networkAd(ad, TTDrawFeedAd.class);

        // 15.5 s minus 2 s played leaves 13.5, shown as 13s; the countdown holds through the 3 s
        // pause, and 1 s after resuming 12.5 is shown as 12s.
        feedAd.startVideo();
        idle(2000);
        assertEquals("13s", text(view, R.id.ad_video_time));
        feedAd.pauseVideo();
        idle(3000);
        assertEquals("13s", text(view, R.id.ad_video_time));
        feedAd.resumeVideo();
        idle(1000);
        assertEquals("12s", text(view, R.id.ad_video_time));

        // On a download ad a title click opens a confirm dialog; its download button closes it and
        // records click then download, while cancel records only cancel.
        view.findViewById(R.id.layoutTitle).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_dialog_download).performClick();
        assertFalse(dialog.isShowing());
        view.findViewById(R.id.layoutTitle).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_cancel).performClick();
        // pause appears only because the tt stub fires it when interruption is enabled.
        assertEquals(Arrays.asList("render FrameLayout 0.0x0.0", "show 0", "start", "pause", "resume",
                "title " + TTAdConstant.INTERACTION_TYPE_DOWNLOAD, "click 0", "download",
                "title " + TTAdConstant.INTERACTION_TYPE_DOWNLOAD, "cancel"), recorder.events);
        // Only the confirmed download produced a click report, and play_duration is reported
        // before it.
        assertEquals(Arrays.asList("show", "impression", "play_duration", "click"), reportedEvents(4));
    }

    @Test
    public void alternateLayoutScenesTwoAndThree() {
        // A scene 2 landing ad hides the countdown and takes a title click straight as a click,
        // with no dialog.
        View view = show(load("tt", 2, "tt_landing"));
        assertEquals("了解更多", text(view, R.id.ad_action));
        assertEquals("tt ad tt_landing", text(view, R.id.tv_ad_desc));
        assertEquals(View.GONE, view.findViewById(R.id.ad_video_time).getVisibility());
        view.findViewById(R.id.layoutTitle).performClick();
        assertEquals("click 0", recorder.events.get(2));

        // Scene 3 keeps the info container hidden at 3.4 s after attaching and shows it by 3.6 s.
        UnionDrawVideoAd ad = load("tt", 3, "tt_scene3");
        ad.setInteractionListener(recorder);
        View info = recorder.view.findViewById(R.id.adInfoContainer);
        assertEquals(View.GONE, info.getVisibility());
        content.addView(recorder.view);
        idle(3400);
        assertEquals(View.GONE, info.getVisibility());
        idle(200);
        assertEquals(View.VISIBLE, info.getVisibility());
    }

    @Test
    public void expressAdForwardsRenderShowClickAndVideo() throws Exception {
        UnionDrawVideoAd ad = load("tt_express", 0, "express_ad");
        View view = show(ad);
        view.performClick();
        TTNativeExpressAd expressAd = networkAd(ad, TTNativeExpressAd.class);
        expressAd.loadVideo();
        expressAd.startVideo();
        expressAd.updateProgress(1000, 9000);
        expressAd.pauseVideo();
        expressAd.resumeVideo();
        expressAd.completeVideo();
        expressAd.failVideo(3, 4);
        assertEquals(Arrays.asList("render TextView 320.0x470.0", "show 3", "click 3", "load", "start", "progress 1000/9000", "pause",
                "resume", "complete", "error 3/4"), recorder.events);
        List<String> reports = reports(6);
        // The show report carries the ad id, source tt_express and cpm 8.
        assertEquals("event=show&slotId=slot_express_ad&adId=express_ad&source=tt_express&cpm=8", reports.get(0));
        assertEquals(Arrays.asList("show", "impression", "click", "play_duration", "video_complete", "error"),
                reportedEvents(6));
        assertEquals("event=error&slotId=slot_express_ad&source=tt&code=60009&msg=3:4", reports.get(5));
    }
}
