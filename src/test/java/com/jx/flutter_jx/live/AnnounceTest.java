/*
 * Robolectric tests of the live announcement screens, each starting from a fresh announcements
 * screen that setUp opens through the page bridge after login. The tests read rows from the
 * WeChat-mall and public-mall tabs and switch between them. They also open, delete, edit and
 * create announcements. Results are checked through toasts, dialog texts and list rows, waiting
 * for each asynchronous load before asserting. Several steps recreate the screen being followed,
 * to check that its state survives a rotation.
 */
package com.jx.flutter_jx.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.support.AppFlow;
import com.jx.flutter_jx.support.NumericAddresses;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Live announcements. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NumericAddresses.class)
public class AnnounceTest {

    /**
     * Replaced before every test, so no test sees the tabs or lists another test changed.
     */
    private LiveAnnounceActivity screen;

    @Before
    public void setUp() {
        // announcements() goes through LiveScreen.home(), which starts Server, clears the EventBus
        // default instance and the anchor style ids, grants the camera, audio and storage
        // permissions, and logs in before the page opens the screen.
        screen = LiveScreen.announcements();
    }

    @Test
    public void listsEachTabAndViewsOne() {
        ListView wx = LiveScreen.announceList(screen, WxMallListFragment.class);
        LiveScreen.waitRow(wx, "直播主题：春季新品直播");
        // The WeChat tab is the default, and clicking pub_mall flips the static
        // NetworkConst.MALL_TYLE, which later requests depend on.
        assertEquals(NetworkConst.PRIVATE_MALL, NetworkConst.MALL_TYLE);
        screen.findViewById(R.id.pub_mall).performClick();
        assertEquals(NetworkConst.PUBLIC_MALL, NetworkConst.MALL_TYLE);
        ListView pub = LiveScreen.announceList(screen, PubMallFragment.class);
        assertTrue(LiveScreen.waitRow(pub, "直播主题：商圈联合直播") != null);
        // rowWith gives -1 when no row shows the text, so a WeChat-only announcement must not leak
        // into the public list.
        assertEquals(-1, LiveScreen.rowWith(pub, "直播主题：春季新品直播"));

        // Switch back to the WeChat tab before tapping its row.
        screen.findViewById(R.id.wx_mall).performClick();
        LiveScreen.waitRow(wx, "直播主题：春季新品直播").findViewById(R.id.ll).performClick();
        // a rotation rebuilds the announcement's detail
        CheckAnnounceActivity check = AppFlow.<CheckAnnounceActivity>followControlled(screen).recreate().get();
        // Wait until the detail, rebuilt by the rotation, has loaded and shows its goods count.
        AppFlow.waitFor(() -> AppFlow.texts(check.getWindow().getDecorView()).contains("(已添加2件）"));
        assertTrue(AppFlow.texts(check.getWindow().getDecorView()).contains("李娜"));
    }

    @Test
    public void aRowReusedForAnAnnouncementWithoutTagsShowsNoTags() {
        ListView wx = LiveScreen.announceList(screen, WxMallListFragment.class);
        View tagged = LiveScreen.waitRow(wx, "直播主题：春季新品直播");
        int untagged = LiveScreen.rowWith(wx, "直播主题：周末商城直播");
        // Passing the tagged row as convertView makes the adapter reuse it for the untagged
        // announcement. The list's adapter is a HeaderViewListAdapter, so the wrapped one is
        // unwrapped first.
        View row = ((HeaderViewListAdapter) wx.getAdapter()).getWrappedAdapter().getView(untagged, tagged, wx);
        // The row's texts become the failure message.
        assertFalse(AppFlow.texts(row).toString(), AppFlow.texts(row).contains("新品"));
    }

    @Test
    public void deletesAnEndedAnnouncementButNotALiveOne() {
        ListView wx = LiveScreen.announceList(screen, WxMallListFragment.class);
        LiveScreen.waitRow(wx, "直播主题：新品抢先看").findViewById(R.id.delete).performClick();
        // A live announcement is refused at once with a toast, and no confirmation dialog appears.
        assertEquals("直播中，无法删除", LiveScreen.toast());

        LiveScreen.waitRow(wx, "直播主题：夏装清仓").findViewById(R.id.delete).performClick();
        AppFlow.waitFor(() -> LiveScreen.dialogTexts().contains("您确定要删除该通告吗？"));
        LiveScreen.clickInDialog("确认");
        AppFlow.waitFor(() -> "删除成功".equals(LiveScreen.toast()));
        // Wait until the list has reloaded (another row is back); otherwise an empty list
        // mid-refresh would also give -1 below.
        AppFlow.waitFor(() -> LiveScreen.rowWith(wx, "直播主题：春季新品直播") >= 0);
        assertEquals(-1, LiveScreen.rowWith(wx, "直播主题：夏装清仓"));
    }

    @Test
    public void editsAnAnnouncement() {
        screen.findViewById(R.id.pub_mall).performClick();
        ListView pub = LiveScreen.announceList(screen, PubMallFragment.class);
        LiveScreen.waitRow(pub, "直播主题：商圈联合直播").findViewById(R.id.editor).performClick();
        // a rotation keeps the screen editing the announcement
        AddLiveActivity edit = AppFlow.<AddLiveActivity>followControlled(screen).recreate().get();
        GridView labels = edit.findViewById(R.id.grid_label);
        // The label grid fills asynchronously, so wait for all 4 labels before tapping one.
        AppFlow.waitFor(() -> LiveScreen.count(labels) == 4);
        LiveScreen.row(labels, 0).findViewById(R.id.label).performClick();
        assertEquals("商圈联合直播", ((EditText) edit.findViewById(R.id.title)).getText().toString());
        ((EditText) edit.findViewById(R.id.title)).setText("商圈联合直播·春");
        LiveScreen.tap(edit.findViewById(R.id.time));
        DatePickerDialog date = (DatePickerDialog) LiveScreen.dialog();
        // DatePicker months are zero-based: 0 is January, hence "2027-01-15" below.
        date.updateDate(2027, 0, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppFlow.idleFor(0);
        // Confirming the date opens the time picker, which is now the latest dialog.
        TimePickerDialog time = (TimePickerDialog) LiveScreen.dialog();
        time.updateTime(19, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppFlow.idleFor(0);
        assertEquals("2027-01-15 19:30", ((TextView) edit.findViewById(R.id.time)).getText().toString());
        LiveScreen.tap(edit.findViewById(R.id.save));
        AppFlow.waitFor(() -> "保存成功".equals(LiveScreen.toast()));

        ((PullToRefreshListView) pub.getParent()).setRefreshing();
        // The refresh reloads the public list; the edited title only appears once the new page
        // arrives.
        List<String> row = AppFlow.texts(LiveScreen.waitRow(pub, "直播主题：商圈联合直播·春"));
        assertTrue(row.toString(), row.contains("新品") && row.contains("爆款") && row.contains("开播时间：2027-01-15 19:30"));
    }

    @Test
    public void createsAnAnnouncement() {
        // The file goes into DCIM, where the picture list looks, and is named by its content.
        LiveScreen.media("winter.jpg");
        LiveScreen.click(screen.findViewById(R.id.topBar), "发布");
        AddLiveActivity add = AppFlow.follow(screen);
        LiveScreen.tap(add.findViewById(R.id.cover));
        // "相册" starts the picture list for a result, and pick() reads that pending request.
        LiveScreen.clickInDialog("相册");
        LiveScreen.pick(add, "winter.jpg");
        // The tip hides once a cover is set.
        AppFlow.waitFor(() -> add.findViewById(R.id.tip).getVisibility() == View.GONE);
        ((EditText) add.findViewById(R.id.title)).setText("冬季上新");
        GridView labels = add.findViewById(R.id.grid_label);
        AppFlow.waitFor(() -> LiveScreen.count(labels) == 4);
        LiveScreen.row(labels, 1).findViewById(R.id.label).performClick();
        LiveScreen.tap(add.findViewById(R.id.save));
        // Saving without an anchor is refused, so the anchor is required.
        assertEquals("请选择主播", LiveScreen.toast());
        LiveScreen.tap(add.findViewById(R.id.anchor));
        // The anchor is chosen by its index among the dialog's items.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(java.util.Arrays.asList(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()).indexOf("李娜"));

        LiveScreen.tap(add.findViewById(R.id.add));
        // A controller is kept so the goods screen can be recreated below.
        ActivityController<BageListActivity> bags = AppFlow.followControlled(add);
        ListView shop = ((PullToRefreshListView) BagTest.fragment(bags.get(), BagFragment.class).getView()
                .findViewById(R.id.list_shop)).getRefreshableView();
        LiveScreen.waitRow(shop, "碎花连衣裙").findViewById(R.id.add).performClick();
        // a rotation before the list's refresh settles keeps the picked goods
        bags.recreate();
        // Half a second lets the rebuilt list finish its refresh before leaving.
        AppFlow.idleFor(500);
        // Leaving the goods screen asks for confirmation, and the picked count then shows on the
        // add screen.
        bags.get().onBackPressed();
        LiveScreen.clickInDialog("确认");
        assertTrue(AppFlow.texts(add.getWindow().getDecorView()).contains("(已添加1件）"));
        LiveScreen.tap(add.findViewById(R.id.save));
        AppFlow.waitFor(() -> "保存成功".equals(LiveScreen.toast()));

        ListView wx = LiveScreen.announceList(screen, WxMallListFragment.class);
        ((PullToRefreshListView) wx.getParent()).setRefreshing();
        List<String> row = AppFlow.texts(LiveScreen.waitRow(wx, "直播主题：冬季上新"));
        // A new announcement shows its anchor and label, and has not started yet.
        assertTrue(row.toString(), row.contains("主播：李娜") && row.contains("折扣") && row.contains("未开播"));
    }
}
