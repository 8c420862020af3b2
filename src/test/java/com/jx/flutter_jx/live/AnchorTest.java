package com.jx.flutter_jx.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.constant.JSInterface;
import com.jx.flutter_jx.live.anchor.AnchorInfoActivity;
import com.jx.flutter_jx.live.anchor.AnchorListActivity;
import com.jx.flutter_jx.live.anchor.EditorAnchorActivity;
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
        View row = LiveScreen.waitRow(rows, "主播：李娜");
        assertTrue(AppFlow.texts(row).contains("已通过"));
        assertTrue(AppFlow.texts(LiveScreen.waitRow(rows, "主播：张敏")).contains("审核中"));

        row.findViewById(R.id.ll).performClick();
        AnchorInfoActivity info = AppFlow.follow(list);
        AppFlow.waitFor(() -> AppFlow.texts(info.getWindow().getDecorView()).contains("主播：李娜"));
        assertTrue(AppFlow.texts(info.getWindow().getDecorView()).contains("身高：165"));
    }

    @Test
    public void editsAnAnchor() {
        AnchorListActivity list = LiveScreen.fromPage(LiveScreen.home(), JSInterface::toAnchorList);
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.list_anchor)).getRefreshableView();
        LiveScreen.waitRow(rows, "主播：王芳").findViewById(R.id.editor).performClick();
        EditorAnchorActivity edit = AppFlow.follow(list);
        EditText name = edit.findViewById(R.id.name);
        AppFlow.waitFor(() -> "王芳".equals(name.getText().toString()));
        name.setText("王芳芳");
        ((EditText) edit.findViewById(R.id.weight)).setText("51");
        LiveScreen.tap(edit.findViewById(R.id.save));
        AppFlow.waitFor(() -> "编辑成功".equals(LiveScreen.toast()));
        assertTrue(edit.isFinishing());

        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        assertTrue(AppFlow.texts(LiveScreen.waitRow(rows, "主播：王芳芳")).contains("体重：51"));
    }
}
