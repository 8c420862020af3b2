// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library.ILoadingLayout), written for this project.
package com.handmark.pulltorefresh.library;

/** The texts shown while pulling, once pulled far enough, and while refreshing. */
public interface ILoadingLayout {

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
