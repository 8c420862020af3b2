package com.jx.flutter_jx.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.constant.JSInterface;
import com.jx.flutter_jx.live.anchor.AnchorInfoActivity;
import com.jx.flutter_jx.live.anchor.AnchorListActivity;
import com.jx.flutter_jx.support.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 12, job 1: anchors. */
@RunWith(RobolectricTestRunner.class)
public class AnchorTest {

    @Test
    public void browseAnchorsAndViewOne() {
        AnchorListActivity list = LiveScreen.fromPage(LiveScreen.home(), JSInterface::toAnchorList);
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.list_anchor)).getRefreshableView();
        AppFlow.waitFor(() -> LiveScreen.count(rows) >= 4);
        assertTrue(LiveScreen.rowTexts(rows, 3).toString(), LiveScreen.rowTexts(rows, 3).contains("主播：李娜"));
        assertTrue(LiveScreen.rowTexts(rows, 3).contains("已通过"));

        LiveScreen.row(rows, 3).findViewById(R.id.ll).performClick();
        AnchorInfoActivity info = AppFlow.follow(list);
        AppFlow.waitFor(() -> AppFlow.texts(info.getWindow().getDecorView()).contains("主播：李娜"));
        assertTrue(AppFlow.texts(info.getWindow().getDecorView()).contains("身高：165"));
    }
}
