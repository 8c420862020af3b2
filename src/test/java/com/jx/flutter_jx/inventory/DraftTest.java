/*
 * Saves a reader count as a local draft and then reopens drafts from the records screen. The first
 * test reads nine tags (one of them BLANK), saves them and checks the reopened draft's totals. The
 * second saves eleven separate drafts, backs out to the home fragment, opens the records' draft
 * page and pulls up to load the entries after the first page of ten.
 */
package com.jx.flutter_jx.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.adapter.FragmentViewPageAdapter;
import com.jx.flutter_jx.support.A100Reader;
import com.jx.flutter_jx.support.AppFlow;
import com.jx.flutter_jx.view.JViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A count saved as a local draft (task "TEMP…"), with an unread tag among them, is reopened from the records. */
@RunWith(RobolectricTestRunner.class)
public class DraftTest {

    @Test
    public void savesTheCountAsADraftAndReopensIt() {
        AIShopMainActivity home = Inventory.home();
        Inventory.connect(home);
        // BLANK joins the eight product tags, so 9 tags are read, while the SKU and style totals
        // stay 3 and 2.
        A100Reader.inView.add(CountRulesTest.BLANK);
        Inventory.countIn(home, 0);
        Inventory.read(home, 9);
        Inventory.tap(home, R.id.ll_save);
        AppFlow.waitFor(() -> Inventory.text(home, R.id.inventory_task_no).startsWith("TEMP113"));
        assertEquals("盘点数据暂存成功", Inventory.toast());
        String taskId = Inventory.text(home, R.id.inventory_task_no);

        InventoryDetailActivity detail = Inventory.record(home, 1, 1);
        AppFlow.waitFor(() -> Inventory.text(detail, R.id.inventory_task_no).equals(taskId));
        // The draft keeps all 9 EPCs, BLANK included, even though only 8 of them belong to
        // products.
        assertEquals("9", Inventory.text(detail, R.id.epc_qty));
        assertEquals("3", Inventory.text(detail, R.id.sku_qty));
        assertEquals("2", Inventory.text(detail, R.id.style_qty));
        assertEquals(9, Inventory.rows(detail.findViewById(R.id.epc_detail_lv)));
        // The menu button is shown for a draft; it is the one that holds the upload.
        assertTrue(detail.findViewById(R.id.showMenu).isShown());
    }

    @Test
    public void pullingUpTheDraftsShowsThoseAfterTheFirstTen() {
        AIShopMainActivity home = Inventory.home();
        Inventory.connect(home);
        Inventory.countIn(home, 0);
        // Each round leaves the count and starts a new one, because saving an open count again
        // updates its draft instead of adding another.
        for (int i = 1; i <= 11; i++) {
            Inventory.read(home, 8);
            Inventory.tap(home, R.id.ll_save);
            // A copy of i is needed because the lambda can only capture an effectively final
            // variable.
            int saved = i;
            AppFlow.waitFor(() -> CountRulesTest.drafts().size() == saved);
            // out of the count and into a new one
            Inventory.tap(home, R.id.inventory_back);
            Inventory.inDialog("确认");
            Inventory.tap(home, R.id.to_inventory);
        }
        // Back presses run until the home fragment is on top; idleFor(0) lets each press's queued
        // work run before the next check.
        while (!(Inventory.top(home) instanceof HomeFragment)) {
            home.onBackPressed();
            AppFlow.idleFor(0);
        }
        Inventory.tap(home, R.id.inventory_record_ll);
        RecordActivity records = AppFlow.follow(home);
        Inventory.tap(records, R.id.save);
        // Page 1 of the records pager holds the drafts list.
        FragmentViewPageAdapter pages = (FragmentViewPageAdapter) ((JViewPager) records.findViewById(R.id.jv_pager)).getAdapter();
        PullToRefreshListView pull = pages.getItem(1).getView().findViewById(R.id.list_upload);
        ListView list = pull.getRefreshableView();
        AppFlow.waitFor(() -> Inventory.rows(list) == 11); // a header row and the first ten
        // Scrolling to the last row puts the list at its bottom edge, where a pull up loads the
        // next page.
        list.setSelection(10);
        AppFlow.idleFor(0);
        dragUp(pull);
        // 12 rows means the header plus all eleven drafts.
        AppFlow.waitFor(() -> Inventory.rows(list) == 12);
    }

    /** A finger drag up the view from its middle. */
    private static void dragUp(View v) {
        // Event times come from uptimeMillis, the clock that MotionEvent times use.
        long t = android.os.SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves, 10 ms and 40 px apart, carry the finger 400 px up from the middle.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - 40 * i, 0));
        }
        // The finger is lifted at the last move's point, 120 ms after the touch began.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 400, 0));
        AppFlow.idleFor(0);
    }
}
