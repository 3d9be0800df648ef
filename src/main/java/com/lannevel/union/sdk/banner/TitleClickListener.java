/*
 * Click handler set on the title of download-type ads in the alternate tt layout, in place of
 * registering the title with the ad. It builds the download confirmation dialog wired to
 * DownloadDialogListener and tells the custom listener the interaction type. It shows the dialog
 * only while a current activity exists and is neither destroyed nor finishing.
 */
package com.lannevel.union.sdk.banner;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.ui.UnionSDKDialog;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

final class TitleClickListener implements  View.OnClickListener {
    final UnionDrawVideoAdImpl owner;
    final Context context;
    final TTDrawFeedAd ttDrawFeedAd;
    TitleClickListener(UnionDrawVideoAdImpl owner,Context context, TTDrawFeedAd ttDrawFeedAd){
        this.owner=owner;
        this.context=context;
        this.ttDrawFeedAd=ttDrawFeedAd;
    }
    @Override
    public void onClick(View v) {
        BLogger.d("UAD_LOG", "gdtAdViewHolder.layoutTitle click");
        // The dialog is built before the activity check, so the custom listener hears about the
        // title click even when nothing is shown.
        Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context, new DownloadDialogListener(this), owner.adInfo);
        if (owner.customItemClickListener != null) {
            owner.customItemClickListener.onTitleClick(ttDrawFeedAd.getInteractionType());
        }
        // Showing a dialog on a destroyed or finishing activity can throw, so in that case the
        // dialog is built but never shown.
        if (UnionActivityUtils.getInstance().getCurrentActivity() != null
                && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed()
                && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
            dialog.show();
        }
    }
}
