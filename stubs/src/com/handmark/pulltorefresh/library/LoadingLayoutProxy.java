// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library.LoadingLayoutProxy), written for this project.
package com.handmark.pulltorefresh.library;

import java.util.List;

/** Sets the labels of one or both ends of a PullToRefreshBase at once. */
public class LoadingLayoutProxy implements ILoadingLayout {

    private final List<LoadingLayout> layouts;

    LoadingLayoutProxy(List<LoadingLayout> layouts) {
        this.layouts = layouts;
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        for (LoadingLayout l : layouts) {
            l.setPullLabel(pullLabel);
        }
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        for (LoadingLayout l : layouts) {
            l.setRefreshingLabel(refreshingLabel);
        }
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        for (LoadingLayout l : layouts) {
            l.setReleaseLabel(releaseLabel);
        }
    }
}
