/*
 * Hands out views from a fixed caller-supplied list by owner id: applyVideoView reuses the user's
 * view or claims a free one, and recycleVideoView frees it again.
 */
package com.jx.flutter_jx.live.common.widget.video;

import java.util.List;

/**
 * 连麦画面的分配: 每个连麦用户占用一个空闲画面, 退出时归还
 */
public class TCVideoViewMgr {

    private final List<TCVideoView> mVideoViews;

    public TCVideoViewMgr(List<TCVideoView> videoViews) {
        mVideoViews = videoViews;
    }

    /**
     * 该用户已有的画面, 或一个空闲画面; 都没有时为 null
     */
    public TCVideoView applyVideoView(String userId) {
        // One pass over the list. A view the user already owns returns at once, even if a free
        // view came earlier; otherwise the first free view seen is claimed. For example, with
        // views [free, owned by u1], applyVideoView("u1") returns the second view.
        TCVideoView free = null;
        for (TCVideoView view : mVideoViews) {
            if (userId.equals(view.userID)) {
                return view;
            }
            if (free == null && view.userID == null) {
                free = view;
            }
        }
        if (free != null) {
            free.userID = userId;
        }
        return free;
    }

    public void recycleVideoView(String userId) {
        for (TCVideoView view : mVideoViews) {
            // Every view owned by userId is freed and hidden, not just the first match.
            if (userId.equals(view.userID)) {
                view.userID = null;
                view.stopLoading(false);
            }
        }
    }
}
