/*
 * Relays the two buttons of the download confirmation dialog that TitleClickListener opens.
 * Download clicks the layoutAction view, which doTTOtherAdStyle registers with the ad, and then
 * tells the custom listener. Cancel only tells the custom listener.
 */
package com.lannevel.union.sdk.banner;

import com.lannevel.union.sdk.ui.UnionSDKDialog;

final class DownloadDialogListener implements UnionSDKDialog.OnDownloadDialogBtnClickListener {
    final TitleClickListener listener;

    DownloadDialogListener(TitleClickListener listener){
        this.listener=listener;
    }
    @Override
    public void onDownload() {
        listener.owner.ttViewHolder.layoutAction.performClick();
        if (listener.owner.customItemClickListener != null) {
            listener.owner.customItemClickListener.onDownload();
        }
    }

    @Override
    public void onCancel() {
        if (listener.owner.customItemClickListener != null) {
            listener.owner.customItemClickListener.onCancel();
        }
    }
}
