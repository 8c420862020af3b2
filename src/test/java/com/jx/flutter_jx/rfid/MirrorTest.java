/*
 * Covers the mirror screens. banner() opens MirrorBannerActivity from the page's toMirror(), and
 * shop() follows its mirror_in button into MirrorShopActivity. setUp sets a board model and puts
 * one tag before the serial reader before any screen opens. tearDown closes screens and resets the
 * static SerialReader.inView and HelpUtil.sp so tests do not share them. The tests check banner
 * paging, cart lines from tags and typed codes, saving an order, totals after pause and resume,
 * and a non-board model with no picked reader.
 */
package com.jx.flutter_jx.rfid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import android_serialport_api.SerialReader;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.mirror.MirrorBannerActivity;
import com.jx.flutter_jx.mirror.MirrorShopActivity;
import com.jx.flutter_jx.mirror.mirror_utils.HelpUtil;
import com.jx.flutter_jx.support.AppFlow;
import com.jx.flutter_jx.support.Server;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The mirror on a mirror board ("rk" model, serial reader), from login and the page's api.toMirror(). */
@RunWith(RobolectricTestRunner.class)
public class MirrorTest {

    @Before
    public void setUp() {
        // Set before any screen opens; the last test shows another model makes the cart read
        // through the Bluetooth handheld instead.
        ShadowBuild.setModel("rk3288");
        SerialReader.inView = Collections.singletonList("4A5C117B9D355C6A8B0D2F1E");
    }

    @After
    public void tearDown() {
        RfidHost.closeAll();
        SerialReader.inView = null;
        HelpUtil.sp = null;
    }

    private static MirrorBannerActivity banner() {
        return RfidHost.fromPage(RfidHost.home(), api -> api.toMirror());
    }

    private static MirrorShopActivity shop() {
        MirrorBannerActivity banner = banner();
        banner.findViewById(R.id.mirror_in).performClick();
        return AppFlow.follow(banner);
    }

    @Test
    public void bannerShowsTheDevicePicturesInTurnAndATouchOpensTheCart() {
        MirrorBannerActivity banner = banner();
        // The banner view's first child is the ViewPager; its adapter arrives asynchronously,
        // hence the wait.
        ViewPager pages = (ViewPager) ((ViewGroup) banner.findViewById(R.id.banner)).getChildAt(0);
        AppFlow.waitFor(() -> pages.getAdapter() != null);
        assertEquals(2, pages.getAdapter().getCount());
        AppFlow.idleFor(5000);
        // After five idle seconds the pager has moved from page 0 to page 1 by itself.
        assertEquals(1, pages.getCurrentItem());

        banner.findViewById(R.id.mirror_in).performClick();
        Intent next = shadowOf(banner).getNextStartedActivity();
        assertEquals(MirrorShopActivity.class.getName(), next.getComponent().getClassName());
        // getBooleanExtra defaults to true here, so false proves FROMPZ was put as false.
        assertFalse(next.getBooleanExtra("FROMPZ", true));
    }

    @Test
    public void aTagInFrontOfTheMirrorBecomesACartLineAndTheCartClosesWhenIdle() {
        MirrorShopActivity shop = shop();
        ListView goods = shop.findViewById(R.id.good_list);
        AppFlow.waitFor(() -> goods.getAdapter().getCount() == 1);
        assertEquals("共1件", ((TextView) shop.findViewById(R.id.count)).getText().toString());
        // The one tag gives one item priced 89.0, shown with a space after the currency sign.
        assertEquals("￥ 89.0", ((TextView) shop.findViewById(R.id.total)).getText().toString());

        AppFlow.idleFor(120 * 1000);
        // Two idle minutes close the cart.
        assertTrue(shop.isFinishing());
    }

    @Test
    public void theCartIsSavedAsAnOrderAndItsGoodsLeaveStock() {
        // With no tags in view the cart starts empty, so pay only shows a toast.
        SerialReader.inView = Collections.emptyList();
        MirrorShopActivity shop = shop();
        shop.findViewById(R.id.pay).performClick();
        assertEquals("未添加商品", ShadowToast.getTextOfLatestToast());

        shop.findViewById(R.id.manual).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_code)).setText("1000060000371");
        // Confirms the typed code, which the cart adds as a line.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        ListView goods = shop.findViewById(R.id.good_list);
        AppFlow.waitFor(() -> goods.getAdapter().getCount() == 1);
        shop.findViewById(R.id.pay).performClick();
        AppFlow.waitFor(() -> "存为订单成功".equals(ShadowToast.getTextOfLatestToast()));

        String good = Server.post("http://admin.uat.example/tagEpc/getTagEpcByEpc?epc=1000060000371", "{}");
        // After the order is saved, the code's tag record has no warehouseId.
        assertNull(JSON.parseObject(good).getJSONObject("data").getString("warehouseId"));
    }

    @Test
    public void theCartTotalsStayRightWhenTheCartComesBackToTheFront() {
        MirrorBannerActivity banner = banner();
        banner.findViewById(R.id.mirror_in).performClick();
        // Built through an ActivityController rather than followed, so the test can pause and
        // resume it.
        ActivityController<MirrorShopActivity> screen = Robolectric.buildActivity(MirrorShopActivity.class,
                shadowOf(banner).getNextStartedActivity()).setup();
        MirrorShopActivity shop = screen.get();
        ListView goods = shop.findViewById(R.id.good_list);
        AppFlow.waitFor(() -> goods.getAdapter().getCount() == 1);
        screen.pause().resume();

        shop.findViewById(R.id.manual).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_code)).setText("1000060000371");
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        AppFlow.waitFor(() -> goods.getAdapter().getCount() == 2);
        assertEquals("共2件", ((TextView) shop.findViewById(R.id.count)).getText().toString());
        // 488.0 minus the tag's 89.0 leaves 399.0 for the typed code; an exact total shows
        // resuming did not add the first line again.
        assertEquals("￥ 488.0", ((TextView) shop.findViewById(R.id.total)).getText().toString());
    }

    @Test
    public void theScanButtonDoesNothingWhenNoReaderWasPicked() {
        ShadowBuild.setModel("Pixel 7"); // not a mirror board: the cart reads through the Bluetooth handheld
        MirrorShopActivity shop = shop();
        AppFlow.follow(shop).finish(); // the reader picker, left without a choice

        shop.findViewById(R.id.sweep).performClick();
        // With no reader picked, sweep leaves the cart open.
        assertFalse(shop.isFinishing());
    }
}
