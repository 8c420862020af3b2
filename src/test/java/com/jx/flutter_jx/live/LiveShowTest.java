/*
 * Runs an anchor's live show from its announcement row, from start to close. Server-side state is
 * read back through LiveScreen.announce. A RoomDevice joins the room as a viewer, so the test can
 * check both the anchor screen and what the viewer receives. The close path needs a confirmation
 * and then a second dialog before the screen finishes.
 */
package com.jx.flutter_jx.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.support.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An anchor runs the live show of an announcement. */
@RunWith(RobolectricTestRunner.class)
public class LiveShowTest {

    @Test
    public void startsChatsPushesAGoodAndEndsTheShow() {
        LiveAnnounceActivity announces = LiveScreen.announcements();
        ListView wx = LiveScreen.announceList(announces, WxMallListFragment.class);
        LiveScreen.waitRow(wx, "直播主题：春季新品直播").findViewById(R.id.open).performClick();
        // Opening a show asks for confirmation first; the camera screen starts only after the
        // confirm button is pressed.
        LiveScreen.clickInDialog("确认");
        TCCameraAnchorActivity show = AppFlow.follow(announces);
        View screen = show.getWindow().getDecorView();

        show.findViewById(R.id.btn_start_push).performClick();
        // Starting the push sets the announcement's live status to 1 and assigns it a room id. The
        // viewer below enters that same room id.
        AppFlow.waitFor(() -> LiveScreen.announce(1).getIntValue("liveStatus") == 1);
        assertEquals("11311", LiveScreen.announce(1).getString("liveRoomId"));
        assertEquals(View.GONE, show.findViewById(R.id.btn_start_push).getVisibility());

        RoomDevice viewer = new RoomDevice("viewer-1", "小王").enter("11311");
        viewer.send(2, "小王");
        viewer.send(1, "好看");
        viewer.send(4, "3");
        // The viewer's messages drive the anchor's counters. The hot count shows the 3 sent last,
        // and the member count shows the single viewer.
        AppFlow.waitFor(() -> "3".equals(((TextView) show.findViewById(R.id.hot_count)).getText().toString()));
        assertEquals("1", ((TextView) show.findViewById(R.id.anchor_tv_member_counts)).getText().toString());
        ListView chat = show.findViewById(R.id.im_msg_listview);
        assertTrue(LiveScreen.rowWith(chat, "小王 好看") >= 0);

        show.findViewById(R.id.btn_message_input).performClick();
        ((EditText) LiveScreen.dialog().findViewById(R.id.et_input_message)).setText("欢迎");
        LiveScreen.clickInDialog("发送");
        show.findViewById(R.id.btn_bag).performClick();
        // Pushing the first bag good shows the push_good view locally. The viewer should then
        // receive it as a type-prefixed entry, just like the anchor's chat text.
        LiveScreen.row(LiveScreen.dialog().findViewById(R.id.list_bag), 0).findViewById(R.id.to_live).performClick();
        assertEquals(View.VISIBLE, show.findViewById(R.id.push_good).getVisibility());
        AppFlow.waitFor(() -> viewer.received().contains("1:欢迎") && viewer.received().contains("7:T1001"));

        show.onBackPressed();
        LiveScreen.clickInDialog("确认");
        AppFlow.waitFor(() -> AppFlow.texts(LiveScreen.dialog().getWindow().getDecorView()).contains("关闭直播"));
        // The close dialog is already visible here; the extra idle time lets the screen's pending
        // timed work run before the close button is pressed.
        AppFlow.idleFor(1000);
        LiveScreen.clickInDialog("关闭直播");
        AppFlow.waitFor(show::isFinishing);
        // After the show closes, the announcement holds status 3 and the totals the viewer
        // produced: one view and three likes. The viewer is told that the room was destroyed.
        assertEquals(3, LiveScreen.announce(1).getIntValue("liveStatus"));
        assertEquals(1, LiveScreen.announce(1).getIntValue("viewCount"));
        assertEquals(3, LiveScreen.announce(1).getIntValue("likesCount"));
        assertTrue(viewer.received().contains("destroy"));
    }
}
