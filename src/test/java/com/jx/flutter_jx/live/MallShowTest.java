/*
 * Launches the mall-live show and the mall assistant directly, with the intent extras these
 * activities read, instead of navigating there. The show test starts a push, takes one good down,
 * pushes another to a viewer and then ends the live. The assistant test joins a room an anchor
 * device created, exchanges chat, pushes a good and reacts when the anchor leaves. Live status and
 * product lists are checked on the server.
 */
package com.jx.flutter_jx.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.activity.MainWebActivity;
import com.jx.flutter_jx.live.bean.SalesMeetingInfoEntity;
import com.jx.flutter_jx.support.AppFlow;
import com.jx.flutter_jx.support.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The mall-live show and the live assistant, started by the host with the extras they read. */
@RunWith(RobolectricTestRunner.class)
public class MallShowTest {

    /**
     * The bag list lives inside whichever dialog is currently shown, so this only works right
     * after the bag button was clicked.
     */
    private static ListView bag() {
        return ((PullToRefreshListView) LiveScreen.dialog().findViewById(R.id.list_bag)).getRefreshableView();
    }

    @Test
    public void runsTheMallShowTakesDownAGoodAndEnds() {
        MainWebActivity web = LiveScreen.home();
        // Logging in before launch makes the show act as the same user id that the extras name.
        TCUserMgr.getInstance().login("anchor-MALL1", "13800000000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MallLiveMainActivity.class)
                .putExtra("user_id", "anchor-MALL1").putExtra("user_nick", "李娜").putExtra("room_title", "周末商城直播")
                .putExtra("roomId", "MALL1").putExtra("pushUrl", "rtmp://admin.uat.example/live/MALL1")
                .putExtra("live_id", 1).putExtra("annouce_id", 5).putExtra("anchorId", 1);
        // The extra keys, including annouce_id, must be spelled exactly as the activity reads
        // them, or the ids come through as defaults.
        MallLiveMainActivity show = AppFlow.launch(MallLiveMainActivity.class, intent);
        show.findViewById(R.id.btn_start_push).performClick();
        // Starting the push must set status 1 both on live 1 and on announcement 5 before a viewer
        // enters.
        AppFlow.waitFor(() -> MeetingShowTest.liveStatus(1) == 1 && LiveScreen.announce(5).getIntValue("liveStatus") == 1);
        RoomDevice viewer = new RoomDevice("buyer-3", "顾客").enter("MALL1");

        show.findViewById(R.id.btn_bag).performClick();
        LiveScreen.waitRow(bag(), "碎花连衣裙").findViewById(R.id.to_down).performClick();
        LiveScreen.clickInDialog("确认");
        // The take-down is confirmed by polling the server's product list for live 1 until the
        // removed good's code no longer appears.
        AppFlow.waitFor(() -> !Server.post("http://admin.uat.example/jxMall/mallLiveInfo/findByLiveId/1", "").contains("D3001"));
        show.findViewById(R.id.btn_bag).performClick();
        LiveScreen.waitRow(bag(), "修身牛仔裤").findViewById(R.id.to_live).performClick();
        AppFlow.waitFor(() -> viewer.received().contains("7:J2001"));
        show.findViewById(R.id.btn_bag).performClick();
        LiveScreen.dialog().findViewById(R.id.add_goods).performClick();
        // Adding goods starts another screen with a relative page url that carries the live id.
        assertEquals("shoppingBagGoods?id=1", shadowOf(show).getNextStartedActivity().getStringExtra("url"));

        show.findViewById(R.id.btn_close).performClick();
        LiveScreen.clickInDialog("确认结束");
        AppFlow.waitFor(() -> MeetingShowTest.liveStatus(1) == 3);
        // Ending sets status 3 first. The room is only destroyed after a further delay, which is
        // why the destroy message is awaited after idling.
        AppFlow.idleFor(1000);
        AppFlow.waitFor(() -> viewer.received().contains("destroy"));
    }

    @Test
    public void theAssistantWatchesChatsAndPushesAGood() {
        LiveScreen.home();
        // The anchor device creates the room before the assistant launches, because the assistant
        // pulls the stream and joins a room that has to exist.
        RoomDevice anchor = new RoomDevice("anchor-MALL2", "李娜").create("MALL2");
        SalesMeetingInfoEntity live = new SalesMeetingInfoEntity();
        live.setLiveRoomId("MALL2");
        live.setPlayUrlFlv("http://admin.uat.example/live/MALL2.flv");
        // The announcement is handed over through a static setter before launch, since the
        // assistant does not receive it through the intent.
        ListAssistantBaseActivity.setAnnounce(live);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MallLiveAssistantActivity.class)
                .putExtra("live_type", "mallLive").putExtra("roomId", "MALL2").putExtra("live_id", 1).putExtra("annouce_id", 5);
        MallLiveAssistantActivity assistant = AppFlow.launch(MallLiveAssistantActivity.class, intent);
        // The assistant joining shows up at the anchor as a join entry with its nickname.
        AppFlow.waitFor(() -> anchor.received().contains("2:张店长"));

        anchor.send(1, "助手你好");
        ListView chat = assistant.findViewById(R.id.im_msg_listview);
        LiveScreen.waitRow(chat, "李娜 助手你好");
        assistant.findViewById(R.id.btn_bag).performClick();
        LiveScreen.waitRow(bag(), "纯棉圆领T恤").findViewById(R.id.to_live).performClick();
        assertEquals(View.VISIBLE, assistant.findViewById(R.id.push_good).getVisibility());
        AppFlow.waitFor(() -> anchor.received().contains("7:T1001"));

        // When the anchor leaves, the stream pull fails and the assistant offers a retry dialog
        // with a confirm button.
        anchor.leave();
        AppFlow.waitFor(() -> LiveScreen.dialogTexts().contains("拉流失败，请稍后重试？"));
        assertTrue(LiveScreen.dialogTexts().contains("确认"));
    }
}
