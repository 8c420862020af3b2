/*
 * Walks a new announcement into its goods bag and narrows the shop list three ways: by a category
 * picker, by keyword search and by a camera scan. Each way leaves one matching row, and that row
 * is added to the selection. After the three additions, the selected-goods fragment lists three
 * rows. A goods detail opened from the scanned row survives recreation, and confirming on back
 * shows the added count on the add screen. Each step waits through AppFlow.waitFor, which runs the
 * main looper until the list reflects the reply.
 */
package com.jx.flutter_jx.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.support.AppFlow;
import com.jx.flutter_jx.support.CameraFeed;
import com.jx.flutter_jx.zxing.android.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** The goods bag of a new announcement (category, keyword, camera scan), and a goods detail. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraFeed.class)
public class BagTest {

    @Test
    public void picksGoodsByCategoryKeywordAndScanAndReturnsThem() {
        LiveAnnounceActivity announces = LiveScreen.announcements();
        LiveScreen.click(announces.findViewById(R.id.topBar), "发布");
        AddLiveActivity add = AppFlow.follow(announces);
        LiveScreen.tap(add.findViewById(R.id.add));
        BageListActivity bag = AppFlow.follow(add);
        BagFragment goods = fragment(bag, BagFragment.class);
        ListView shop = ((PullToRefreshListView) goods.getView().findViewById(R.id.list_shop)).getRefreshableView();
        LiveScreen.waitRow(shop, "纯棉圆领T恤");
        // Before any filter the shop holds three rows, so each later single-row result shows that
        // a filter was applied.
        assertEquals(3, LiveScreen.count(shop));

        LiveScreen.tap(goods.getView().findViewById(R.id.sort));
        // The picker is read from the private onePicker field by reflection, and the category
        // control is tapped only once it is set, so the tap has a picker to open.
        AppFlow.waitFor(() -> ReflectionHelpers.getField(goods, "onePicker") != null);
        LiveScreen.tap(goods.getView().findViewById(R.id.one));
        // Two dialogs are answered in turn: item 1 of the first and then item 0 of the next, which
        // should leave only the jeans row.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AppFlow.waitFor(() -> LiveScreen.count(shop) == 1 && LiveScreen.rowWith(shop, "修身牛仔裤") == 0);
        // The filtered list has one row, so row 0 is the match that gets added.
        LiveScreen.row(shop, 0).findViewById(R.id.add).performClick();

        LiveScreen.tap(goods.getView().findViewById(R.id.ts));
        EditText search = goods.getView().findViewById(R.id.et_search);
        search.setText("连衣裙");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppFlow.waitFor(() -> LiveScreen.count(shop) == 1 && LiveScreen.rowWith(shop, "碎花连衣裙") == 0);
        LiveScreen.row(shop, 0).findViewById(R.id.add).performClick();
        LiveScreen.tap(goods.getView().findViewById(R.id.scan));
        // The scan button starts CaptureActivity from the bag, with the camera supplied by the
        // CameraFeed shadow in the class config. The activity finishes on its own, and its code
        // lands in the search field as "T1001".
        CaptureActivity camera = AppFlow.follow(bag);
        AppFlow.waitFor(camera::isFinishing);
        AppFlow.waitFor(() -> LiveScreen.count(shop) == 1 && LiveScreen.rowWith(shop, "纯棉圆领T恤") == 0);
        assertEquals("T1001", search.getText().toString());
        LiveScreen.row(shop, 0).findViewById(R.id.add).performClick();
        ListView selected = fragment(bag, SelectBagFragment.class).getView().findViewById(R.id.list);
        // Three selected rows, one for each way of picking.
        assertEquals(3, LiveScreen.count(selected));

        LiveScreen.row(shop, 0).findViewById(R.id.cover).performClick();
        // a rotation rebuilds the goods detail
        GoodDetailActivity detail = AppFlow.<GoodDetailActivity>followControlled(bag).recreate().get();
        assertTrue(AppFlow.texts(detail.getWindow().getDecorView()).contains("T1001"));

        // Backing out asks for confirmation, and confirming returns the selection to the add
        // screen, whose label then reports three items.
        bag.onBackPressed();
        LiveScreen.clickInDialog("确认");
        AppFlow.waitFor(() -> AppFlow.texts(add.getWindow().getDecorView()).contains("(已添加3件）"));
    }

    /**
     * Waits only until some fragment is attached. It then returns the first attached fragment of
     * the requested class, and throws an AssertionError naming that class when none matches.
     */
    static <T extends Fragment> T fragment(androidx.fragment.app.FragmentActivity activity, Class<T> cls) {
        AppFlow.waitFor(() -> !activity.getSupportFragmentManager().getFragments().isEmpty());
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }
}
