// Stand-in for the Tencent LiteAV SDK (com.tencent.rtmp.TXLivePlayer), written for this project:
// a plain stand-in, no decoder or network; it keeps which stream plays into which view.
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {

    public static final int PLAY_TYPE_LIVE_FLV = 1;

    private TXCloudVideoView view;
    private String playUrl;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.view = view;
    }

    /** 0 when started; -1 without a view or for an FLV address that is not http(s). */
    public int startPlay(String url, int type) {
        if (view == null || url == null || (type == PLAY_TYPE_LIVE_FLV && !url.startsWith("http"))) {
            return -1;
        }
        playUrl = url;
        view.setContentDescription(url);
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playUrl = null;
        return 0;
    }
}
