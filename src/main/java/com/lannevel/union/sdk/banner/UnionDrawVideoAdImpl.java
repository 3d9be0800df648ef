/*
 * Wraps one draw video ad from one source ("adx", "tt" native or express, "gdt" or "ks") behind
 * the UnionDrawVideoAd interface. Each constructor sets adSource and one source object, and later
 * methods branch on adSource and on which object is non-null. setInteractionListener builds or
 * renders the view and hands it to the app, and render starts playback or the detail animation.
 * The listener classes in this package read and write the package-private fields as callbacks
 * arrive. release drops references and stops animation and countdown, and destroy frees the source
 * ads.
 */
package com.lannevel.union.sdk.banner;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.ui.DrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.GDTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.KSDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.TTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.UnionSDKDialog;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.lannevel.union.sdk.report.AdEventTracker;
import com.lannevel.union.sdk.preload.AdPreloadManager;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Draw视频广告实现
 */
public final class UnionDrawVideoAdImpl implements UnionDrawVideoAd {
    /**
     * Ad metadata used for every report and for the values the getters return. setAdInfo can
     * replace it, and createGdtView writes iconUrl into it.
     */
    AdInfo adInfo;
    /**
     * Source tag that every method branches on. Each constructor overwrites this default.
     */
    String adSource = "tt";
    /**
     * Set when a video starts or resumes and reset to 0 on pause. Pause reports the current time
     * minus this value as the play duration.
     */
    long playStartTime = 0;
    /**
     * Creation time in milliseconds; getCacheTime and isValid measure the ad's age from it.
     */
    private long createTime = 0;
    /**
     * Slot the ad was loaded for. Each show passes it to the preload manager.
     */
    UnionAdSlot adSlot;
    /**
     * Layout mode. Values 1 to 3 select the alternate tt layout. Scene 1 adds a countdown label,
     * scene 3 hides the info container until about 3.5 s after the show, and scene 0 shows the gdt
     * detail card. The express and adx constructors never set it, so there it stays 0.
     */
    int scene;

    //穿山甲广告
    DrawVideoAdViewHolder drawViewHolder;
    /**
     * View built for tt native and gdt ads. getDrawView returns it for those sources, so it is
     * null until setInteractionListener builds it.
     */
    private View drawView;
    /**
     * Animator for the default tt layout's detail row. It is kept so that a new render and release
     * can cancel it.
     */
    private Animator detailAnimator;
    private TTDrawFeedAd ttDrawFeedAd;

    //优量汇广告
    private GDTDrawVideoAdViewHolder gdtViewHolder;
    private NativeUnifiedADData gdtAd;
    private TTNativeExpressAd ttExpressAd;
    /**
     * Holder for the alternate tt layout, read by FeedAdInteractionListener,
     * FeedVideoCountDownTimer and DownloadDialogListener.
     */
    TTDrawVideoAdViewHolder ttViewHolder;
    /**
     * Static field, so all instances share one countdown. Any instance that starts, resumes or
     * releases a countdown cancels whichever timer is current.
     */
    static CountDownTimer downTimer;
    /**
     * Milliseconds left on the scene-1 countdown. Each tick sets it to the time left, and resume
     * restarts the timer from it.
     */
    long remainingTime;

    //快手信息流广告
    private KsDrawAd ksDrawAd;
    /**
     * Holder whose ad_video_time label the ks countdown timers update.
     */
    KSDrawVideoAdViewHolder ksViewHolder;

    //自有渠道广告
    private LiquidDrawVideoAd adxDrawAd;

    //回调
    UnionDrawVideoAd.CustomItemClickListener customItemClickListener;
    /**
     * Set once: setInteractionListener returns early while this is non-null, and release clears
     * it.
     */
    UnionDrawVideoAd.InteractionListener interactionListener;
    UnionDrawVideoAd.VideoListener videoListener;

    /**
     * gdt constructor. The caller supplies the scene, which createGdtView later uses to choose the
     * layout.
     */
    public UnionDrawVideoAdImpl(NativeUnifiedADData gdtAd, AdInfo adInfo, int scene, UnionAdSlot adSlot) {
        this.adSource = "gdt";
        this.gdtAd = gdtAd;
        this.adInfo = adInfo;
        this.scene = scene;
        this.adSlot = adSlot;
        createTime = System.currentTimeMillis();
    }

    /**
     * Express constructor. scene stays 0 because the express path never reads it.
     */
    public UnionDrawVideoAdImpl(TTNativeExpressAd ttExpressAd, AdInfo adInfo, UnionAdSlot adSlot) {
        this.adSource = "tt";
        this.ttExpressAd = ttExpressAd;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * tt native constructor. The scene comes from adSlot.getScene(), so adSlot must not be null
     * here.
     */
    public UnionDrawVideoAdImpl(TTDrawFeedAd feedAd, AdInfo adInfo, UnionAdSlot adSlot) {
        this.adSource = "tt";
        this.ttDrawFeedAd = feedAd;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        this.scene = adSlot.getScene();
    }

    /**
     * ks constructor. The scene decides whether the ks countdown runs (scene 1).
     */
    public UnionDrawVideoAdImpl(KsDrawAd drawAd, AdInfo adInfo, int scene, UnionAdSlot adSlot) {
        this.adSource = "ks";
        this.ksDrawAd = drawAd;
        this.adInfo = adInfo;
        this.scene = scene;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * adx constructor. The wrapped ad object renders and plays itself.
     */
    public UnionDrawVideoAdImpl(LiquidDrawVideoAd drawVideoAd, AdInfo adInfo, UnionAdSlot adSlot) {
        this.adSource = "adx";
        this.adxDrawAd = drawVideoAd;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    @Override
    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public String getCacheTime() {
        // Whole seconds since creation as text. For example, 61500 ms gives "61".
        long time = System.currentTimeMillis() - createTime;
        return time / 1000 + "";
    }

    @Override
    public String getCpm() {
        // Returns "0" when there is no adInfo.
        if (adInfo != null) {
            return adInfo.cpm;
        }
        return "0";
    }

    @Override
    public void setCustomItemClickListener(CustomItemClickListener customItemClickListener) {
        this.customItemClickListener = customItemClickListener;
    }

    /**
     * The first matching branch wins, checked in this order: adx, tt native, gdt, tt express, ks.
     * Native and gdt views are built right here. Express and adx report their render result later
     * through their own callbacks.
     */
    @Override
    public void setInteractionListener(final InteractionListener listener) {
        // A second call is ignored while a listener is set, so the view is never built twice for
        // one listener.
        if (interactionListener != null) {
            return;
        }

        this.interactionListener = listener;

        //adx自有广告
        if ("adx".equalsIgnoreCase(adSource) && adxDrawAd != null) {
            // For adx only render success reaches the app. Fail, click and show are left empty
            // here.
            adxDrawAd.setInteractionListener(new LiquidDrawVideoAd.InteractionListener() {
                @Override
                public void onRenderSuccess(final View view, float width, float height) {
                    listener.onRenderSuccess(view, width, height);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                }

                @Override
                public void onAdClicked(View view, int type) {
                }

                @Override
                public void onAdShow(View view, int type) {
                }
            });
            // The listener is installed before render(), so the render result has a receiver.
            adxDrawAd.render();
            return;
        }

        //渲染穿山甲广告
        if ("tt".equalsIgnoreCase(adSource) &&
                ttDrawFeedAd != null) {
            // Scenes 1 to 3 get the alternate layout. Every other scene gets the default layout,
            // whose detail animation render() starts.
            if (scene == 1 || scene == 2 || scene == 3) {
                doTTOtherAdStyle();
            } else if (ttDrawFeedAd != null) {
                doTTVideoDrawAdStyle();
            }
            // The native view is built synchronously, so success is reported at once with width
            // and height 0.
            listener.onRenderSuccess(drawView, 0, 0);
            return;

        }
        //优量广告
        if ("gdt".equalsIgnoreCase(adSource) &&
                gdtAd != null) {
            // createGdtView also returns synchronously (null if gdtAd were null), and success is
            // reported the same way.
            drawView = createGdtView(gdtAd);
            listener.onRenderSuccess(drawView, 0, 0);
            return;

        }
        //新版穿山甲
        if ("tt".equalsIgnoreCase(adSource) &&
                ttExpressAd != null) {
            //允许中断视频播放
            ttExpressAd.setCanInterruptVideoPlay(true);
            //设置广告互动监听
            ttExpressAd.setExpressInteractionListener(new ExpressInteractionListener(this));
            ttExpressAd.setVideoAdListener(new ExpressVideoAdListener(this));
            // The download listener is attached only for download-type ads.
            if (ttExpressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                ttExpressAd.setDownloadListener(new ExpressDownloadListener(this));
            }
            // The express render result arrives through ExpressInteractionListener's
            // onRenderSuccess or onRenderFail, not through this call.
            ttExpressAd.render();
            return;
        }

        //渲染快手广告
        if ("ks".equalsIgnoreCase(adSource) &&
                ksDrawAd != null) {
            // interactionListener was assigned above, so this holds whenever a non-null listener
            // was passed in.
            if (interactionListener != null) {
                // Width and height come from the current activity through UIUtils and are passed
                // along with the ks view, which is also created for that activity.
                float width = UIUtils.getScreenWidthDp(UnionActivityUtils.getInstance().getCurrentActivity());
                float height = UIUtils.getHeight(UnionActivityUtils.getInstance().getCurrentActivity());
                interactionListener.onRenderSuccess(ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity()),
                        width, height);
            }
            // The ks listener is attached after the view has been handed to the app.
            ksDrawAd.setAdInteractionListener(new KsDrawInteractionListener(this));
            return;
        }

    }

    @Override
    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    /**
     * Later callbacks from this package find null holders and listeners and skip their work. Only
     * adx and express ads are destroyed here; tt native and ks ads are only dereferenced. Because
     * downTimer is static, releasing any instance stops the current countdown.
     */
    @Override
    public void release() {
        if (adxDrawAd != null) {
            adxDrawAd.destroy();
            adxDrawAd = null;
        }
        if (ttDrawFeedAd != null) {
            ttDrawFeedAd = null;
        }
        if (ttExpressAd != null) {
            ttExpressAd.destroy();
        }
        if (ksDrawAd != null) {
            ksDrawAd = null;
        }
        // Holders are cleared before the animator is cancelled. cancel also fires onAnimationEnd,
        // and DetailAnimatorListener then finds drawViewHolder null and shows no card.
        drawViewHolder = null;
        gdtViewHolder = null;
        drawView = null;
        if (detailAnimator != null) {
            detailAnimator.cancel();
            detailAnimator = null;
        }
        // Nulling the shared timer stops further writes to remainingTime and to the label.
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }
        interactionListener = null;
        videoListener = null;
        customItemClickListener = null;
    }

    /**
     * Only gdt and tt native ads are destroyed, and their references are kept. release sets
     * ttDrawFeedAd to null, so the tt native ad is destroyed here only if destroy runs before
     * release.
     */
    @Override
    public void destroy() {
        if (gdtAd != null) {
            gdtAd.destroy();
        }
        if (ttDrawFeedAd != null) {
            ttDrawFeedAd.destroy();
        }
    }

    /**
     * adx asks the ad itself. The other known sources return adInfo.adId. The result is "" when no
     * branch matches, including adx after release, when adxDrawAd is null.
     */
    @Override
    public String getId() {
        if ("adx".equalsIgnoreCase(adSource) && adxDrawAd != null) {
            return adxDrawAd.getId();
        }

        if ("tt".equalsIgnoreCase(adSource) &&
                adInfo != null) {
            return adInfo.adId;
        }

        if ("ks".equalsIgnoreCase(adSource) &&
                adInfo != null) {
            return adInfo.adId;
        }
        if ("gdt".equalsIgnoreCase(adSource) &&
                adInfo != null) {
            return adInfo.adId;
        }
        return "";
    }

    @Override
    public int getProType() {
        // Returns -1 when there is no adInfo.
        return adInfo == null ? -1 : adInfo.proType;
    }

    /**
     * Same branching as getId. adx asks the ad, the other sources read adInfo.title, and the
     * fallback is "".
     */
    @Override
    public String getTitle() {
        if ("adx".equalsIgnoreCase(adSource) && adxDrawAd != null) {
            return adxDrawAd.getTitle();
        }
        if ("tt".equalsIgnoreCase(adSource) &&
                adInfo != null) {
            return adInfo.title;
        }
        if ("ks".equalsIgnoreCase(adSource) &&
                adInfo != null) {
            return adInfo.title;
        }
        if ("gdt".equalsIgnoreCase(adSource) &&
                adInfo != null) {
            return adInfo.title;
        }

        return "";
    }

    @Override
    public String getSource() {
        return adSource;
    }

    /**
     * Returns adInfo.source, which is separate from the adSource tag that getSource returns. It is
     * null without adInfo.
     */
    @Override
    public String source() {
        if (adInfo != null) {
            return adInfo.source;
        }
        return null;
    }

    /**
     * Returns seconds. adx reports its own value; the other sources divide adInfo.videoDuration,
     * kept in milliseconds, by 1000.0. For example, 15500 gives 15.5. It returns 0 when nothing
     * matches.
     */
    @Override
    public double getVideoDuration() {
        if ("adx".equalsIgnoreCase(adSource) && adxDrawAd != null) {
            return adxDrawAd.getDuration();
        }
        if ("tt".equalsIgnoreCase(adSource) &&
                adInfo != null) {
            return adInfo.videoDuration / 1000.0;
        }
        if ("ks".equalsIgnoreCase(adSource) &&
                adInfo != null) {
            return adInfo.videoDuration / 1000.0;
        }
        if ("gdt".equalsIgnoreCase(adSource) &&
                adInfo != null) {
            return adInfo.videoDuration / 1000.0;
        }

        return 0;
    }

    @Override
    public String getWfSort() {
        return adInfo == null ? "" : adInfo.wfSort;
    }

    /**
     * tt native and gdt return the view built in setInteractionListener, so they give null before
     * that call. Express and ks ask the ad object, and ks builds its view for the current
     * activity.
     */
    @Override
    public View getDrawView() {
        if ("adx".equalsIgnoreCase(adSource) && adxDrawAd != null) {
            return adxDrawAd.getView();
        }
        if ("tt".equalsIgnoreCase(adSource) && ttDrawFeedAd != null) {
            return drawView;
        }
        if ("tt".equalsIgnoreCase(adSource) && ttExpressAd != null) {
            return ttExpressAd.getExpressAdView();
        }
        if ("ks".equalsIgnoreCase(adSource) && ksDrawAd != null) {
            return ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity());
        }
        if ("gdt".equalsIgnoreCase(adSource) && gdtAd != null) {
            return drawView;
        }

        return null;
    }

    /**
     * adx playback is posted to the main looper, so render may be called from any thread. For the
     * tt native default layout it starts the detail animation, which needs drawViewHolder from
     * doTTVideoDrawAdStyle. Other sources do nothing.
     */
    @Override
    public void render() {
        //渲染adx自有广告
        if ("adx".equalsIgnoreCase(adSource) && adxDrawAd != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    adxDrawAd.startVideo();
                }
            });
            return;
        }
        //渲染穿山甲
        if ("tt".equalsIgnoreCase(adSource) &&
                ttDrawFeedAd != null) {
            // Scenes 1 to 3 use the alternate layout, which has no detail card.
            if (scene != 1 && scene != 2 && scene != 3) {
                doDrawVideoAdAnimation();
            }
        }
    }

    @Override
    public boolean isValid() {
        // The default lifetime is 60 * 20 * 1000 = 1,200,000 ms. A positive adInfo.validDuration
        // replaces it in milliseconds; 300000, for example, keeps the ad valid for 300 s after
        // construction.
        long outTime = 60 * 20 * 1000;
        if (adInfo != null && adInfo.validDuration > 0) {
            outTime = adInfo.validDuration;
        }
        return System.currentTimeMillis() - createTime < outTime;
    }

    @Override
    public void resume() {
        // Only gdt ads are resumed; the other sources ignore this call.
        if (gdtAd != null) {
            gdtAd.resume();
        }
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel. For example, 28 dp at density 2.625
     * gives 73.5 + 0.5 = 74.
     */
    private static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Builds the default tt layout. It loads icons and cover, sets text, appends the "ad" logo and
     * inserts the SDK video view. It also sets the progress maximum, wires the close icon and
     * registers click views and listeners. The inflated view is stored in drawView at the end.
     * render() animates drawViewHolder, so this must run first.
     */
    private void doTTVideoDrawAdStyle() {
        Context context = AdUnionTool.getAdTool().getContext();
        //允许手动控制广告暂停及播放
        ttDrawFeedAd.setCanInterruptVideoPlay(true);
        // 广告区域
        View view = LayoutInflater.from(context).inflate(R.layout.listitem_ad_draw_video, null);
        drawViewHolder = new DrawVideoAdViewHolder(view);


        //视频的封面
        drawViewHolder.video_layout.setVisibility(View.VISIBLE);
        View videoView = ttDrawFeedAd.getAdView();
        ttDrawFeedAd.setCanInterruptVideoPlay(true);
        //设置广告的各种图片对象
        if (ttDrawFeedAd.getIcon() != null && ttDrawFeedAd.getIcon().getImageUrl() != null) {
            Glide.with(context)
                    .load(ttDrawFeedAd.getIcon().getImageUrl())
                    .into(drawViewHolder.iv_head_icon);
            Glide.with(context)
                    .load(ttDrawFeedAd.getIcon().getImageUrl())
                    .into(drawViewHolder.iv_app_icon);
        } else {
            drawViewHolder.iv_head_icon.setImageBitmap(ttDrawFeedAd.getAdLogo());
            drawViewHolder.iv_app_icon.setImageBitmap(ttDrawFeedAd.getAdLogo());
        }
        if (ttDrawFeedAd.getVideoCoverImage() != null && ttDrawFeedAd.getVideoCoverImage().getImageUrl() != null) {
            Glide.with(context)
                    .load(ttDrawFeedAd.getVideoCoverImage().getImageUrl())
                    .into(drawViewHolder.img_thumb);
        }

        //广告文本数据
        drawViewHolder.user_nick_name.setText(ttDrawFeedAd.getTitle());
        drawViewHolder.tv_app_name.setText(ttDrawFeedAd.getTitle());
        drawViewHolder.tv_desc.setText(ttDrawFeedAd.getDescription());
        drawViewHolder.tv_app_desc.setText(ttDrawFeedAd.getDescription());
        //设置ad 显示
        Drawable drawable = context.getResources().getDrawable(R.mipmap.draw_video_ad_logo_icon);
        // The logo is drawn at 28 x 16 dp.
        drawable.setBounds(0, 0, dpToPx(context, 28), dpToPx(context, 16));
        ImageSpan span = new ImageSpan(drawable);//此处drawable是你要显示的图片
        String spanText = " ad";
        SpannableString spanString = new SpannableString(spanText);
        // The span covers characters 1 to 3 ("ad"), so the logo image stands in for that text and
        // the leading space stays as a gap after the description.
        spanString.setSpan(span, 1, spanText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        drawViewHolder.tv_desc.append(spanString);


        //广告视频
        drawViewHolder.video_layout.removeAllViews();
        drawViewHolder.video_layout.addView(videoView);

        // Duration in seconds times 1000 gives the bar's maximum in milliseconds. For example,
        // 15.2 becomes 15200.
        int videoMaxTime = (int) (ttDrawFeedAd.getVideoDuration() * 1000);//视频最大长度（上限）
        drawViewHolder.pb_ad.setMax(videoMaxTime);
        //关闭广告详情
        drawViewHolder.iv_close.setOnClickListener(new CloseButtonClickListener(this));

        drawViewHolder.tv_video_ad_action.setSelected(true);
        // Only the "view detail" button text gets " >" appended, on both action views; other texts
        // are shown as given.
        if (context.getResources().getString(R.string.view_detail).equals(ttDrawFeedAd.getButtonText())) {
            drawViewHolder.btn_video_ad_action.setText(ttDrawFeedAd.getButtonText() + " >");
            drawViewHolder.tv_video_ad_action.setText(ttDrawFeedAd.getButtonText() + " >");
        } else {
            drawViewHolder.btn_video_ad_action.setText(ttDrawFeedAd.getButtonText());
            drawViewHolder.tv_video_ad_action.setText(ttDrawFeedAd.getButtonText());
        }

        //可以被点击的view
        List<View> clickViewList = new ArrayList<>();
        // The container and both action views are click views. The creative list is passed empty.
        clickViewList.add(drawViewHolder.layout_container_ad);

        //用户自定义的创意View
        ArrayList<View> creativeViewList = new ArrayList<>();
        clickViewList.add(drawViewHolder.btn_video_ad_action);
        clickViewList.add(drawViewHolder.tv_video_ad_action);

        ttDrawFeedAd.registerViewForInteraction(drawViewHolder.layout_container_ad, clickViewList, creativeViewList, new NativeAdInteractionListener(this));
        //  添加视频监听
        ttDrawFeedAd.setVideoAdListener(new NativeVideoAdListener(this));
        // The download listener is added only for download-type ads.
        if (ttDrawFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            ttDrawFeedAd.setDownloadListener(new NativeDownloadListener(this));
        }
        this.drawView =  view;
    }

    /**
     * Resets the detail UI and starts the row animation. The button is hidden and unselected, the
     * card is GONE at -1000 and the row is at 0. DetailAnimatorListener shows the button at 3000
     * ms and selects it at 5000 ms after the start, and at the end it slides the card to 0.
     * Closing slides the card back, after which CloseAnimatorListener returns the row.
     */
    private void doDrawVideoAdAnimation() {
        // A running animator is cancelled, so repeated render calls restart from this state.
        // Handler posts from an earlier run still fire.
        if (detailAnimator != null) {
            detailAnimator.cancel();
            detailAnimator = null;
        }
        drawViewHolder.btn_video_ad_action.setVisibility(View.GONE);

        drawViewHolder.rl_ad_detail_card.setVisibility(View.GONE);
        drawViewHolder.rl_ad_detail_card.setTranslationX(-1000);
        drawViewHolder.rl_ad_detail_card.clearAnimation();

        drawViewHolder.ll_ad_detail.setTranslationX(0);
        drawViewHolder.ll_ad_detail.clearAnimation();

        drawViewHolder.btn_video_ad_action.setSelected(false);
        detailAnimator = AnimatorInflater.loadAnimator(AdTool.getAdTool().getContext(), R.animator.draw_video_detail_anim);
        detailAnimator.setTarget(drawViewHolder.ll_ad_detail);
        detailAnimator.addListener(new DetailAnimatorListener(this));
        detailAnimator.start();
    }

    /**
     * Builds the alternate tt layout used by scenes 1 to 3 and stores it in drawView. The scene
     * decides whether the info container and countdown label show. Download-type ads route title
     * clicks through a confirmation dialog. FeedAdInteractionListener, FeedVideoAdListener and
     * FeedDownloadListener handle the callbacks.
     */
    private void doTTOtherAdStyle() {
        Context context = AdUnionTool.getAdTool().getContext();
        //允许手动控制广告暂停及播放
        ttDrawFeedAd.setCanInterruptVideoPlay(true);
        // 广告区域
        View view = LayoutInflater.from(context).inflate(R.layout.listitem_tt_ad_draw_video, null);
        ttViewHolder = new TTDrawVideoAdViewHolder(view);
        // Scene 3 starts with the info container hidden; FeedAdInteractionListener slides it in
        // after the show.
        if (scene == 3) {
            ttViewHolder.adInfoContainer.setVisibility(View.GONE);
        } else {
            ttViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
        }


        //视频的封面
        ttViewHolder.video_layout.setVisibility(View.VISIBLE);
        View videoView = ttDrawFeedAd.getAdView();
        ttDrawFeedAd.setCanInterruptVideoPlay(true);
        //设置广告的各种图片对象
        if (ttDrawFeedAd.getVideoCoverImage() != null && ttDrawFeedAd.getVideoCoverImage().getImageUrl() != null) {
            Glide.with(context)
                    .load(ttDrawFeedAd.getVideoCoverImage().getImageUrl())
                    .into(ttViewHolder.img_thumb);
        }

        //广告文本数据
        ttViewHolder.ad_title.setText(ttDrawFeedAd.getTitle());
        ttViewHolder.ad_action.setText(ttDrawFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
        // In scene 1 the countdown label shows only with a positive videoDuration, the same
        // condition FeedVideoAdListener uses to start the timer, and the description becomes the
        // reward text. Other scenes hide the label and repeat the title.
        if (scene == 1) {
            if (adInfo != null && adInfo.videoDuration > 0) {
                ttViewHolder.ad_video_time.setVisibility(View.VISIBLE);
            } else {
                ttViewHolder.ad_video_time.setVisibility(View.GONE);
            }
            ttViewHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
        } else {
            ttViewHolder.ad_video_time.setVisibility(View.GONE);
            ttViewHolder.tv_ad_desc.setText(ttDrawFeedAd.getTitle());
        }

        //可以被点击的view
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(ttViewHolder.layout_container_ad);

        //用户自定义的创意View
        ArrayList<View> creativeViewList = new ArrayList<>();
        // Non-download ads register the title as a click view. Download ads open
        // TitleClickListener's confirmation dialog instead, and the dialog's download button
        // clicks layoutAction.
        if (ttDrawFeedAd.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            clickViewList.add(ttViewHolder.layoutTitle);
        } else {
            ttViewHolder.layoutTitle.setOnClickListener(new TitleClickListener(this, context, ttDrawFeedAd));
        }
        // layoutAction is registered in every case, which is why the dialog's performClick counts
        // as an ad click.
        clickViewList.add(ttViewHolder.layoutAction);

        //进行广告的注册
        ttDrawFeedAd.registerViewForInteraction(ttViewHolder.layout_container_ad, clickViewList, creativeViewList, new FeedAdInteractionListener(this));
        // 添加视频监听
        ttDrawFeedAd.setVideoAdListener(new FeedVideoAdListener(this));

        //设置下载监听
        if (ttDrawFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            ttDrawFeedAd.setDownloadListener(new FeedDownloadListener(this));
        }


        //广告视频
        ttViewHolder.video_layout.removeAllViews();
        ttViewHolder.video_layout.addView(videoView);

        this.drawView = view;
    }

    /**
     * Builds the gdt layout and binds click views, the video (for NATIVE_VIDEO ads) and the event
     * listener. It returns null for a null ad. Exceptions inside the layout and binding block are
     * swallowed, so the view can come back partly bound.
     */
    private View createGdtView(NativeUnifiedADData ad) {
        if (ad == null) {
            return null;
        }
        final Context context = AdUnionTool.getAdTool().getContext();
        // 广告区域
        View view = LayoutInflater.from(context).inflate(R.layout.listitem_gdt_ad_draw_video, null);
        gdtViewHolder = new GDTDrawVideoAdViewHolder(view);
        try {

            // Scene 3 hides the info container. Scene 1 shows it with the optional countdown
            // label. Scene 0 hides it again below and shows the detail card. Scene 3 also falls
            // into the else branch, so its label is hidden and its description shows the title.
            if (scene == 3) {
                gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
            }

            if (scene == 1) {
                gdtViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
                if (adInfo != null && adInfo.videoDuration > 0) {
                    gdtViewHolder.ad_video_time.setVisibility(View.VISIBLE);
                } else {
                    gdtViewHolder.ad_video_time.setVisibility(View.GONE);
                }
                gdtViewHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
            } else {
                gdtViewHolder.ad_video_time.setVisibility(View.GONE);
                gdtViewHolder.tv_ad_desc.setText(ad.getTitle());
            }


            List<View> clickViewList = new ArrayList<>();
            List<View> customClickViewList = new ArrayList<>();


            //详情卡片
            if (scene == 0) {
                gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
                gdtViewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                String appName = "";
                if (ad.getAppMiitInfo() != null) {
                    appName = ad.getAppMiitInfo().getAppName();
                }
                if (TextUtils.isEmpty(appName) && adInfo != null) {
                    appName = adInfo.appName;
                }
                gdtViewHolder.tv_app_name.setText(appName);
                gdtViewHolder.tv_app_desc.setText(ad.getTitle());
                gdtViewHolder.tv_video_ad_action.setText(ad.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);

                // The icon is a custom click view and the action text is a normal click view.
                customClickViewList.add(gdtViewHolder.iv_app_icon);
                clickViewList.add(gdtViewHolder.tv_video_ad_action);
                //加载图片
                Glide.with(context)
                        .load(ad.getIconUrl())
                        .into(gdtViewHolder.iv_app_icon);
                //监听关闭广告详情
                gdtViewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In gdt, closing only hides the card, with no animation.
                        gdtViewHolder.rl_ad_detail_card.setVisibility(View.GONE);
                    }
                });
            } else {
                // Layout for every non-zero scene.
                gdtViewHolder.ad_title.setText(ad.getTitle());
                gdtViewHolder.ad_action.setText(ad.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                if (adInfo != null) {
                    // Writes the icon URL into the shared adInfo, so later readers of adInfo see
                    // it.
                    adInfo.iconUrl = ad.getIconUrl();
                }
                // Same rule as the tt layout. Non-app ads make the title a custom click view, and
                // app ads open the download confirmation dialog, whose download button clicks
                // layoutAction.
                if (!ad.isAppAd()) {
                    customClickViewList.add(gdtViewHolder.layoutTitle);
                } else {
                    gdtViewHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                @Override
                                public void onDownload() {
                                    gdtViewHolder.layoutAction.performClick();
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onDownload();
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onCancel();
                                    }
                                }
                            }, adInfo);
                            if (customItemClickListener != null) {
                                customItemClickListener.onTitleClick(ad.getAdPatternType());
                            }
                            // The dialog is shown only on a live current activity, because showing
                            // it on a destroyed or finishing activity can throw.
                            if (UnionActivityUtils.getInstance().getCurrentActivity() != null
                                    && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed()
                                    && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                dialog.show();
                            }
                        }
                    });
                }
                clickViewList.add(gdtViewHolder.layoutAction);
            }

            // layout_container_ad is the container, and both lists are passed so the ad handles
            // their clicks.
            ad.bindAdToView(context, gdtViewHolder.layout_container_ad, null, clickViewList, customClickViewList);
        } catch (Exception e) {
        }

        //播放视频
        if (ad.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
            // Video binds only for NATIVE_VIDEO ads. The settings are auto-play policy ALWAYS,
            // sound on in the feed, muted on the detail page and no progress bar.
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                    .setAutoPlayMuted(false)
                    .setDetailPageMuted(true)
                    .setNeedProgressBar(false);
            ad.bindMediaView(gdtViewHolder.video_layout, builder.build(), new NativeADMediaListener() {
                @Override
                public void onVideoInit() {

                }

                @Override
                public void onVideoLoading() {

                }

                @Override
                public void onVideoReady() {

                }

                @Override
                public void onVideoLoaded(int videoDuration) {
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoStart() {
                    // onVideoPause subtracts this stamp to get the reported play time.
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                    // Same scene-1 countdown as the tt and ks listeners, but the timer is
                    // anonymous and writes gdtViewHolder's label. The shared static timer is
                    // cancelled first.
                    if (scene == 1 && adInfo != null && adInfo.videoDuration > 0) {
                        if (downTimer != null) {
                            downTimer.cancel();
                            downTimer = null;
                        }
                        // videoDuration is taken as milliseconds. For example, 15000 gives a 15000
                        // ms countdown that ticks each second.
                        remainingTime = (long) adInfo.videoDuration;
                        BLogger.d("UAD_LOG", "onVideoStart");
                        downTimer = new CountDownTimer(remainingTime, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    // Keeps the time left so that resume can continue from it.
                                    remainingTime = millisUntilFinished;
                                    if (millisUntilFinished < 0) {
                                        gdtViewHolder.ad_video_time.setText("0s");
                                    } else {
                                        gdtViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                    }
                                } catch (Exception e) {

                                }
                                BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        downTimer.start();
                    }

                }

                @Override
                public void onVideoPause() {
                    // Reports the time since start or resume, then clears the start time.
                    AdEventTracker.reportPlayDuration(adInfo, System.currentTimeMillis() - playStartTime);
                    playStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }


                    BLogger.d("UAD_LOG", "onVideoPause");
                    // Cancelling keeps remainingTime at the last tick for onVideoResume.
                    if (downTimer != null) {
                        downTimer.cancel();
                    }
                }

                @Override
                public void onVideoResume() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                    BLogger.d("UAD_LOG", "onVideoResume");
                    if (downTimer != null) {
                        downTimer.cancel();
                        downTimer = null;
                    }
                    // There is no scene check here. For this instance remainingTime becomes
                    // positive only through the scene-1 start path and its ticks, so other scenes
                    // start no timer.
                    if (remainingTime > 0) {
                        downTimer = new CountDownTimer(remainingTime, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainingTime = millisUntilFinished;
                                    if (millisUntilFinished < 0) {
                                        gdtViewHolder.ad_video_time.setText("0s");
                                    } else {
                                        gdtViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                    }
                                } catch (Exception e) {

                                }
                                BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        downTimer.start();
                    }
                }

                @Override
                public void onVideoCompleted() {
                    AdEventTracker.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                    // onFinish does nothing and the last tick can leave a non-zero value, so
                    // completion sets the label to "0s" directly.
                    if (gdtViewHolder != null && gdtViewHolder.ad_video_time != null) {
                        gdtViewHolder.ad_video_time.setText("0s");
                    }
                }

                @Override
                public void onVideoError(AdError error) {
                    if (videoListener != null) {
                        // The gdt error has one code, which is passed as both codes. The report
                        // uses "code:message".
                        videoListener.onVideoError(error.getErrorCode(), error.getErrorCode());
                    }
                    AdEventTracker.reportError(adInfo.slotId, "gdt", 60009, error.getErrorCode() + ":" + error.getErrorMsg());
                }

                @Override
                public void onVideoStop() {

                }

                @Override
                public void onVideoClicked() {

                }
            });
        }

        //绑定交互
        ad.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                // Exposure counts as the show: it is forwarded with a null view, reported as show
                // and impression, and triggers a preload for the slot.
                if (interactionListener != null) {
                    interactionListener.onAdShow(null, 0);
                }
                AdEventTracker.reportShow(adInfo);
                AdEventTracker.reportImpression(adInfo);
                AdPreloadManager.getInstance().preloadDrawAdWf(adSlot);

                // 场景3时延迟滑入广告信息
                if (gdtViewHolder != null && gdtViewHolder.adInfoContainer != null) {
                    try {
                        // Same scene-3 slide-in as the tt layout: the container appears about 3.5
                        // s after exposure.
                        if (scene == 3) {
                            RelativeLayout relativeLayout = gdtViewHolder.adInfoContainer;
                            relativeLayout.postDelayed(new SlideInRunnable(UnionDrawVideoAdImpl.this, relativeLayout), 3000);
                        }
                    } catch (Exception e) {

                    }
                }

            }

            @Override
            public void onADStatusChanged() { //当广告的下载状态 下载进度发生变化时回调
                // Sets both action labels from getAppStatus on each download status change.
                // Non-app ads get the landing text. Exceptions, for example from views absent in
                // the current layout, are swallowed.
                try {
                    if (!ad.isAppAd()) { //非应用广告
                        gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
                        return;
                    }

                    switch (ad.getAppStatus()) {
                        case 0: // 应用未安装
                        case 32: {
                            gdtViewHolder.ad_action.setText(R.string.feed_ad_action_download);
                            gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_download);
                        }
                        break;
                        case 1: //应用已安装
                        {
                            gdtViewHolder.ad_action.setText(R.string.draw_ad_action_open);
                            gdtViewHolder.tv_video_ad_action.setText(R.string.draw_ad_action_open);
                        }
                        break;
                        case 4: //下载中，此时可调用广告的getProgress()获取下载进度值
                        {
                            // Progress is appended with a '%' sign; for example, progress 42 makes
                            // the label end in "42%".
                            gdtViewHolder.ad_action.setText("\u4E0B\u8F7D" + ad.getProgress() + '%');
                            gdtViewHolder.tv_video_ad_action.setText("\u4E0B\u8F7D" + ad.getProgress() + '%');
                        }
                        break;
                        case 8: { //下载完成
                            gdtViewHolder.ad_action.setText("安装");
                            gdtViewHolder.tv_video_ad_action.setText("安装");
                        }
                        break;
                        case 16: //下载失败
                        {
                            gdtViewHolder.ad_action.setText("下载失败，重新下载");
                            gdtViewHolder.tv_video_ad_action.setText("下载失败，重新下载");
                        }
                        break;
                        default:
                            gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
                            gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_landing);
                            break;
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onADError(AdError error) {
                // gdt ad errors reach the app as a render failure with a null view.
                if (interactionListener != null) {
                    interactionListener.onRenderFail(null, error.getErrorMsg(), error.getErrorCode());
                }
            }

            @Override
            public void onADClicked() {
                if (interactionListener != null) {
                    interactionListener.onAdClick(null, 0);
                }
                AdEventTracker.reportClick(adInfo);
            }
        });
        // The view is returned even if binding above threw and was swallowed.
        return view;
    }

}
