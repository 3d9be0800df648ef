/*
 * Download listener that doTTOtherAdStyle installs for download-type ads in the alternate tt
 * layout. Two flags collapse the SDK's download callbacks into at most one start report and one
 * finish report per instance. The finish report is followed by a package report when adInfo is
 * present. Idle, pause, failure and install callbacks do nothing.
 */
package com.lannevel.union.sdk.banner;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.lannevel.union.sdk.report.AdEventTracker;
import com.lannevel.union.sdk.download.DownloadReporter;

final class FeedDownloadListener implements TTAppDownloadListener {
    final UnionDrawVideoAdImpl owner;

    FeedDownloadListener(UnionDrawVideoAdImpl owner){
        this.owner=owner;
    }
    private boolean downloadActiveReported = false;
    private boolean downloadFinishReported = false;

    @Override
    public void onIdle() {

    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // onDownloadActive fires on every progress step, so only the first call reports a start.
        if (!downloadActiveReported) {
            AdEventTracker.reportDownloadStart(owner.adInfo);
            downloadActiveReported = true;
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        // Later finish callbacks are ignored. The flag is set even when adInfo is null and the
        // package report was skipped.
        if (!downloadFinishReported) {
            AdEventTracker.reportDownloadFinish(owner.adInfo);

            if (owner.adInfo != null) {
                DownloadReporter.report(owner.adInfo.packageName, owner.adInfo);
            }
            downloadFinishReported = true;
        }
    }

    @Override
    public void onInstalled(String fileName, String appName) {

    }
}
