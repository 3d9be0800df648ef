/*
 * Builds the download confirmation dialog on the activity currently in front, falling back to the
 * given context. It fills the app name and icon from the AdInfo, and each button calls the
 * listener and then dismisses. The returned dialog is not yet shown.
 */
package com.lannevel.union.sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

/**
 * SDK弹窗
 */
public class UnionSDKDialog {

    public interface OnDownloadDialogBtnClickListener {
        void onDownload();

        void onCancel();
    }

    /**
     * 下载确认弹窗，由调用方决定是否show
     */
    public static Dialog showDownloadSureDialog(Context context, final OnDownloadDialogBtnClickListener listener, AdInfo adInfo) {
        // Null when no activity has resumed since init or the tracked one was collected; the given
        // context is then used.
        Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
        final Dialog dialog = new Dialog(activity != null ? activity : context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_download_sure);
        // With a null AdInfo the name and icon keep whatever the layout defines.
        if (adInfo != null) {
            ((TextView) dialog.findViewById(R.id.tv_dialog_app_name)).setText(adInfo.appName);
            // Glide is bound to the application context, so the image request is not tied to the
            // dialog's activity lifecycle.
            Glide.with(dialog.getContext().getApplicationContext())
                    .load(adInfo.iconUrl)
                    .into((ImageView) dialog.findViewById(R.id.iv_dialog_app_icon));
        }
        dialog.findViewById(R.id.btn_dialog_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss. A null listener fails only when a button is
                // clicked.
                listener.onDownload();
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
                dialog.dismiss();
            }
        });
        return dialog;
    }
}
