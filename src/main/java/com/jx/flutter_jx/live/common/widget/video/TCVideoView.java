/*
 * Pairs a video view with its loading overlay and switches the visibility of both: startLoading
 * shows both, and stopLoading hides the overlay and keeps or hides the video.
 */
package com.jx.flutter_jx.live.common.widget.video;

import android.view.View;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 连麦画面: 一个视频控件和它上面的加载提示
 */
public class TCVideoView {

    public TXCloudVideoView videoView;
    private final View loadingView;
    /**
     * Package-private owner id that TCVideoViewMgr sets and clears; null marks the view as free.
     */
    String userID;

    public TCVideoView(TXCloudVideoView videoView, View loadingView) {
        this.videoView = videoView;
        this.loadingView = loadingView;
    }

    public void startLoading() {
        videoView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * @param show 画面已开始时为 true, 失败时为 false(画面随之隐藏)
     */
    public void stopLoading(boolean show) {
        loadingView.setVisibility(View.GONE);
        // The overlay is always hidden; the video stays visible only when show is true.
        videoView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
