/*
 * Shared fixture and helpers for the draw ad tests. setUp binds an HTTP server to a free local
 * port, points the SDK's report URL at it, and builds a resumed activity whose content view hosts
 * rendered ads. Tests load ads through the waterfall, attach the shared recorder with show, and
 * poll reports until an exact count arrives. Reports are appended in the order the server receives
 * them.
 */
package com.lannevel.union.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.preload.AdPreloadManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Starts where the program starts: a report server on 127.0.0.1, the SDK initialised with it, an
 * activity, and ads loaded through the preloader; records what reaches the app's listeners.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class DrawAdTestBase {
    /**
     * The server's handler thread appends while the test thread reads, hence a concurrent list.
     */
    final List<String> reports = new CopyOnWriteArrayList<>();
    /**
     * One recorder serves every show call in a test, so events of several ads pile up in order.
     */
    final Recorder recorder = new Recorder(false);
    HttpServer server;
    Activity activity;
    FrameLayout content;

    @Before
    public void setUp() throws Exception {
        // Port 0 binds any free port; backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Queries are stored decoded so assertions compare plain text.
            reports.add(URLDecoder.decode(exchange.getRequestURI().getRawQuery(), StandardCharsets.UTF_8));
            // 204 with length -1 sends no response body.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        // The path has no query, so the tracker appends "?event=...".
        AdUnionTool.init(RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + server.getAddress().getPort() + "/r");
        // setup runs the activity through resume, so the activity tracker has it as current.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    static AdInfo entry(String source, String adId) {
        AdInfo entry = new AdInfo();
        entry.source = source;
        entry.adId = adId;
        // Every entry has cpm "8", which is why "&cpm=8" appears in the expected queries.
        entry.cpm = "8";
        return entry;
    }

    static UnionAdSlot slot(String slotId, int scene, AdInfo... entries) {
        return new UnionAdSlot(slotId, scene, Arrays.asList(entries));
    }

    /**
     * Loads one ad of the source through the waterfall, its first entry without fill.
     */
    static UnionDrawVideoAd load(String source, int scene, String adId) {
        // The empty-id first entry gets no fill, so every load also walks the fail-then-next path.
        // load("adx", 0, "adx_life") uses slot "slot_adx_life".
        UnionAdSlot slot = slot("slot_" + adId, scene, entry(source, ""), entry(source, adId));
        AdPreloadManager.getInstance().preloadDrawAdWf(slot);
        // Null when neither entry filled.
        return AdPreloadManager.getInstance().getDrawAd(slot.getSlotId());
    }

    /**
     * Sets the recorder as every listener and puts the rendered view on the screen.
     */
    View show(UnionDrawVideoAd ad) {
        // The interaction listener goes last because setting it starts rendering, so the other
        // listeners are in place first.
        ad.setVideoListener(recorder);
        ad.setCustomItemClickListener(recorder);
        ad.setInteractionListener(recorder);
        // recorder.view is set by onRenderSuccess; if rendering has not succeeded by now, it is
        // null or holds an earlier ad's view.
        content.addView(recorder.view);
        return recorder.view;
    }

    /**
     * The reports the server received, which must be count.
     */
    List<String> reports(int count) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about five seconds, until enough reports arrive.
        for (int i = 0; i < 100 && reports.size() < count; i++) {
            Thread.sleep(50);
        }
        // The extra wait lets surplus reports land, so the exact count check also catches too
        // many.
        Thread.sleep(150);
        assertEquals(reports.toString(), count, reports.size());
        return new ArrayList<>(reports);
    }

    List<String> reportedEvents(int count) throws InterruptedException {
        List<String> events = new ArrayList<>();
        for (String report : reports(count)) {
            // Drops "event=" and everything from the first "&": "event=install&slotId=..." gives
            // "install".
            events.add(report.substring(6, report.indexOf('&')));
        }
        return events;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static void idle(long millis) {
        // Advances the main looper clock by millis, running the timers, animations and posted
        // tasks that come due.
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * The stand-in network's ad that the draw ad wraps: the handle that the network's own player
     * and downloader would use.
     */
    static <T> T networkAd(UnionDrawVideoAd ad, Class<T> type) throws Exception {
        // Takes the first declared field whose type equals the class exactly; inherited fields and
        // subtypes are not matched, and null is returned when none fits.
        for (Field field : ad.getClass().getDeclaredFields()) {
            if (field.getType() == type) {
                field.setAccessible(true);
                return type.cast(field.get(ad));
            }
        }
        return null;
    }

    /**
     * Implements all three listener interfaces and turns each callback into a short string in
     * events.
     */
    static class Recorder implements UnionDrawVideoAd.InteractionListener, UnionDrawVideoAd.VideoListener,
            UnionDrawVideoAd.CustomItemClickListener {
        final List<String> events = new ArrayList<>();
        /**
         * When true, each event is also printed to standard output.
         */
        final boolean print;
        View view;
        float width;
        float height;

        Recorder(boolean print) {
            this.print = print;
        }

        private void add(String event) {
            events.add(event);
            if (print) {
                System.out.println("  " + event);
            }
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            // Keeps the latest rendered view and size, which show puts on screen.
            this.view = view;
            this.width = width;
            this.height = height;
            // Records e.g. "render FrameLayout 0.0x0.0".
            add("render " + view.getClass().getSimpleName() + " " + width + "x" + height);
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            add("fail " + msg + " " + code);
        }

        @Override
        public void onAdClick(View view, int type) {
            add("click " + type);
        }

        @Override
        public void onAdShow(View view, int type) {
            add("show " + type);
        }

        @Override
        public void onVideoLoad() {
            add("load");
        }

        @Override
        public void onVideoError(int errorCode, int extraCode) {
            add("error " + errorCode + "/" + extraCode);
        }

        @Override
        public void onVideoAdStartPlay() {
            add("start");
        }

        @Override
        public void onVideoAdPaused() {
            add("pause");
        }

        @Override
        public void onVideoAdContinuePlay() {
            add("resume");
        }

        @Override
        public void onVideoAdComplete() {
            add("complete");
        }

        @Override
        public void onProgressUpdate(long current, long duration) {
            add("progress " + current + "/" + duration);
        }

        @Override
        public void onTitleClick(int type) {
            add("title " + type);
        }

        @Override
        public void onDownload() {
            add("download");
        }

        @Override
        public void onCancel() {
            add("cancel");
        }
    }
}
