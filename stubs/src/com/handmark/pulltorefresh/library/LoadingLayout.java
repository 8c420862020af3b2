// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library), written for this project:
// the text row shown at one end of the list while it is pulled or refreshing.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

class LoadingLayout extends TextView implements ILoadingLayout {

    /**
     * Labels start null, so the row shows no text until one is set; the library supplies default
     * labels.
     */
    private CharSequence pullLabel;
    private CharSequence refreshingLabel;
    private CharSequence releaseLabel;

    LoadingLayout(Context context) {
        super(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setGravity(Gravity.CENTER);
        setTextColor(Color.DKGRAY);
        setVisibility(GONE);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        this.pullLabel = pullLabel;
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        this.releaseLabel = releaseLabel;
    }

    /** Shows the pull text, or the release text once pulled past the threshold. */
    void pulled(boolean pastThreshold) {
        show(pastThreshold ? releaseLabel : pullLabel);
    }

    void refreshing() {
        show(refreshingLabel);
    }

    void reset() {
        setVisibility(GONE);
    }

    private void show(CharSequence label) {
        setText(label);
        setVisibility(VISIBLE);
    }
}
