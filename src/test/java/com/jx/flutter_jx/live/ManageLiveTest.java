/*
 * Takes over a running live as admin and checks each admin action by what the anchor's RoomDevice
 * receives, entries being kept as strings such as "1:大家好". The actions checked are the join
 * notice, a message, a product pushed to the live, a bag refresh, and an exit when the screen is
 * destroyed. After the bag is edited, announcement 4 lists three products in order. Ending the
 * live from a fresh detail page shows a toast, sends destroy and sets its liveStatus to 3.
 */
package com.jx.flutter_jx.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.support.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** An admin manages a running live, then ends it from its detail page. */
@RunWith(RobolectricTestRunner.class)
public class ManageLiveTest {

    @Test
    public void managesARunningLiveThenEndsItFromItsDetail() {
        LiveAnnounceActivity announces = LiveScreen.announcements();
        // received() on this device collects every entry the later waits and assertions look for.
        RoomDevice anchor = new RoomDevice("11324", "王芳").create("11324");
        ListView wx = LiveScreen.announceList(announces, WxMallListFragment.class);
        LiveScreen.waitRow(wx, "直播主题：外套专场").findViewById(R.id.ll).performClick();
        CheckAnnounceActivity check = AppFlow.follow(announces);
        // The living marker must be visible before manage is tapped, since the test takes over a
        // running live.
        AppFlow.waitFor(() -> check.findViewById(R.id.living).getVisibility() == View.VISIBLE);
        LiveScreen.tap(check.findViewById(R.id.manage));
        LiveScreen.clickInDialog("确认");
        // a rotation rebuilds the screen; closing it leaves the room
        ActivityController<EditorAnnounceActivity> editor = AppFlow.<EditorAnnounceActivity>followControlled(check).recreate();
        EditorAnnounceActivity manage = editor.get();
        // Lets the app's own timers run for two seconds of looper time before the join notice is
        // expected.
        AppFlow.idleFor(2000);
        AppFlow.waitFor(() -> anchor.received().contains("2:管理员加入直播间"));

        ListView goods = manage.findViewById(R.id.list_view);
        LiveScreen.row(goods, 0).findViewById(R.id.to_live).performClick();
        manage.findViewById(R.id.more).performClick();
        LiveScreen.clickInDialog("发送消息");
        ((EditText) LiveScreen.dialog().findViewById(R.id.tv_show)).setText("大家好");
        LiveScreen.clickInDialog("发送");
        AppFlow.waitFor(() -> anchor.received().contains("1:大家好"));
        // The list itself is the failure message, so a miss shows everything the anchor received.
        assertTrue(anchor.received().toString(), anchor.received().stream().anyMatch(e -> e.startsWith("11:") && e.contains("C4001")));

        manage.findViewById(R.id.more).performClick();
        LiveScreen.clickInDialog("修改购物袋");
        BageListActivity bag = AppFlow.follow(manage);
        ListView shop = ((PullToRefreshListView) BagTest.fragment(bag, BagFragment.class).getView()
                .findViewById(R.id.list_shop)).getRefreshableView();
        // Adds the jeans, so J2001 follows C4001 and T1001 in the stored product order.
        LiveScreen.waitRow(shop, "修身牛仔裤").findViewById(R.id.add).performClick();
        bag.onBackPressed();
        LiveScreen.clickInDialog("确认");
        LiveScreen.tap(manage.findViewById(R.id.refresh));
        AppFlow.waitFor(() -> anchor.received().contains("10:购物袋刷新"));
        // Announcement 4 keeps the products as one comma-joined string in the order they were
        // added.
        assertEquals("C4001,T1001,J2001", LiveScreen.announce(4).getString("liveProducts"));
        // Driving the controller through pause, stop and destroy is what makes the admin leave the
        // room, seen as "exit".
        editor.pause().stop().destroy();
        AppFlow.waitFor(() -> anchor.received().contains("exit"));
        // the logout that follows the exit reaches the service before the detail signs in again
        long loggedOut = System.currentTimeMillis() + 300;
        // A 300 ms busy wait in which waitFor keeps running the main looper.
        AppFlow.waitFor(() -> System.currentTimeMillis() > loggedOut);

        LiveScreen.waitRow(wx, "直播主题：外套专场").findViewById(R.id.ll).performClick();
        CheckAnnounceActivity again = AppFlow.follow(announces);
        AppFlow.waitFor(() -> again.findViewById(R.id.living).getVisibility() == View.VISIBLE);
        LiveScreen.tap(again.findViewById(R.id.close));
        LiveScreen.clickInDialog("确认");
        AppFlow.waitFor(() -> "直播已关闭".equals(LiveScreen.toast()));
        // Gives the app's timers 1.5 seconds before destroy is expected at the anchor.
        AppFlow.idleFor(1500);
        AppFlow.waitFor(() -> anchor.received().contains("destroy"));
        // liveStatus 3 is the value stored after the close.
        assertEquals(3, LiveScreen.announce(4).getIntValue("liveStatus"));
    }
}
