/*
 * Drives a sales-meeting live show against the live-room and mall services. start() signs the
 * anchor in on TCUserMgr, launches SalesMeetingLiveMainActivity with its extras and presses start.
 * Each test then adds a RoomDevice viewer that polls the same room. The first test puts a good
 * from the bag on air and ends the show, checking status values and the viewer's events. The
 * second bans a viewer from the chat and lifts the ban from the ban list.
 */
package com.jx.flutter_jx.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.support.AppFlow;
import com.jx.flutter_jx.support.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** A sales-meeting show, started by the host with the extras it reads; bans in it. */
@RunWith(RobolectricTestRunner.class)
public class MeetingShowTest {

    /** The host logs the anchor in to the live-room service and starts the show of mall live liveId (announcement announceId). */
    static SalesMeetingLiveMainActivity start(int liveId, int announceId, String roomId) {
        LiveScreen.home();
        TCUserMgr.getInstance().setmNickName("张店长");
        // The same "anchor-"+roomId id is logged in here and passed as the user_id extra below, so
        // the two agree.
        TCUserMgr.getInstance().login("anchor-" + roomId, "13800000000");
        // Extra keys must match what the activity reads exactly, "annouce_id" included as spelled.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SalesMeetingLiveMainActivity.class)
                .putExtra("user_id", "anchor-" + roomId).putExtra("user_nick", "张店长").putExtra("room_title", "秋冬订货会")
                .putExtra("roomId", roomId).putExtra("pushUrl", "rtmp://admin.uat.example/live/" + roomId)
                .putExtra("live_type", "meeting").putExtra("live_id", liveId).putExtra("meeting_id", "M001")
                .putExtra("annouce_id", announceId).putExtra("anchorId", 2);
        SalesMeetingLiveMainActivity show = AppFlow.launch(SalesMeetingLiveMainActivity.class, intent);
        show.findViewById(R.id.btn_start_push).performClick();
        // Returns only after the click has hidden the start button.
        AppFlow.waitFor(() -> show.findViewById(R.id.btn_start_push).getVisibility() == View.GONE);
        return show;
    }

    /**
     * fastjson's getIntValue gives 0 for an absent field, so a missing status never matches the 1
     * or 3 the tests wait for.
     */
    static int liveStatus(int liveId) {
        return com.alibaba.fastjson.JSON.parseObject(Server.post("http://admin.uat.example/jxMall/mallLiveInfo/findById/" + liveId, ""))
                .getJSONObject("data").getIntValue("liveStatus");
    }

    @Test
    public void runsTheMeetingShowAndPushesAGood() {
        SalesMeetingLiveMainActivity show = start(2, 6, "MEET1");
        // The viewer enters only after both statuses read 1; enter() records the room's last
        // sequence, so only later events appear in received().
        AppFlow.waitFor(() -> liveStatus(2) == 1 && LiveScreen.announce(6).getIntValue("liveStatus") == 1);
        RoomDevice viewer = new RoomDevice("buyer-1", "门店A").enter("MEET1");

        show.findViewById(R.id.btn_bag).performClick();
        ListView goods = ((PullToRefreshListView) LiveScreen.dialog().findViewById(R.id.list_bag)).getRefreshableView();
        LiveScreen.waitRow(goods, "羊毛呢外套").findViewById(R.id.to_live).performClick();
        // The panel shows on the click itself, while the viewer's copy arrives only through
        // polling, hence the wait below.
        assertEquals(View.VISIBLE, show.findViewById(R.id.push_good).getVisibility());
        AppFlow.waitFor(() -> viewer.received().contains("7:C4001"));
        // rowWith gives -1 when no row holds the text, so this good is not offered in the bag.
        assertEquals(-1, LiveScreen.rowWith(goods, "纯棉圆领T恤"));

        show.findViewById(R.id.btn_close).performClick();
        LiveScreen.clickInDialog("确认结束");
        AppFlow.waitFor(() -> liveStatus(2) == 3);
        // The idle second lets the closing steps that follow status 3 run before the viewer's
        // events are checked.
        AppFlow.idleFor(1000);
        // received() accumulates, so the text and the non-text "destroy" event may arrive in any
        // order or poll.
        AppFlow.waitFor(() -> viewer.received().contains("6:直播结束") && viewer.received().contains("destroy"));
    }

    @Test
    public void bansAViewerAndLiftsTheBan() {
        SalesMeetingLiveMainActivity show = start(3, 7, "MEET2");
        RoomDevice viewer = new RoomDevice("buyer-2", "小李").enter("MEET2");
        viewer.send(1, "你好");
        ListView chat = show.findViewById(R.id.im_msg_listview);
        LiveScreen.waitRow(chat, "小李 你好").findViewById(R.id.chat_avatar).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        AppFlow.waitFor(() -> "操作成功".equals(LiveScreen.toast()));
        // Once banned, sendMsg answers 10017 instead of 200.
        assertEquals(10017, viewer.send(1, "还能说吗"));

        show.findViewById(R.id.mute_btn).performClick();
        AppFlow.waitFor(() -> LiveScreen.dialogTexts().contains("禁言人数(1)"));
        androidx.recyclerview.widget.RecyclerView banned = LiveScreen.dialog().findViewById(R.id.banned_list_rv);
        // Creates and binds the first row through the adapter, so the check does not depend on the
        // RecyclerView laying out children.
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = banned.getAdapter().createViewHolder(banned, 0);
        banned.getAdapter().bindViewHolder(row, 0);
        assertTrue(AppFlow.texts(row.itemView).contains("禁言1次"));
        row.itemView.findViewById(R.id.cancel_banned_tv).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 6, 6);
        AppFlow.waitFor(() -> banned.getAdapter().getItemCount() == 0);
        // Only after the ban list has emptied does sending succeed again.
        assertEquals(200, viewer.send(1, "谢谢"));
    }
}
