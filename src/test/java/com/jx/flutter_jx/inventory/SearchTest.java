/*
 * Searches the local products by style through search(). It checks that a unique code asks for
 * confirmation and opens the code search, and that a SKU's or a style's search page reads the
 * matching tags with the simulated reader. Tapping start begins reading and tapping it again stops
 * it before the SKU tab is checked. The N9001 product is added on the server before the home
 * opens, so its download includes it.
 */
package com.jx.flutter_jx.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.support.AppFlow;
import com.jx.flutter_jx.support.Server;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Self-search of the local products, and finding a SKU's or a style's goods with the reader. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void listsAStylesSkusAndAsksBeforeSearchingAUniqueCode() {
        AIShopMainActivity home = Inventory.home();
        ListView list = search(home, "T1001");
        // Style T1001 has 2 SKUs in the fixture products.
        assertEquals(2, Inventory.rows(list));
        assertTrue(Inventory.rowWith(list, "SKU：T1001-02-L") >= 0);

        ((EditText) home.findViewById(R.id.et_good_num)).setText("0000010000171");
        Inventory.tap(home, R.id.search);
        Inventory.inDialog("确认");
        assertTrue(Inventory.top(home) instanceof FragmentSearchCode);
    }

    @Test
    public void findsTheTagsOfASkuWithTheReader() {
        AIShopMainActivity home = Inventory.home();
        Inventory.connect(home);
        ListView list = search(home, "T1001");
        int row = Inventory.rowWith(list, "SKU：T1001-01-M");
        // getView builds the SKU row's view only to reach its to_sku button.
        Inventory.tap(list.getAdapter().getView(row, null, list).findViewById(R.id.to_sku));
        Inventory.inDialog("确认");
        assertTrue(Inventory.top(home) instanceof FragmentSearch);

        Inventory.tap(home, R.id.start);
        // Only the 3 in-view tags of T1001-01-M are listed, not the other SKU's.
        AppFlow.waitFor(() -> Inventory.rows(home.findViewById(R.id.epc_detail_lv)) == 3);
        assertEquals("扫描数量：3", Inventory.text(home, R.id.good_count));
        assertEquals("SKU：T1001-01-M", Inventory.text(home, R.id.good_sku));
    }

    @Test
    public void findsTheTagsOfAStyleWithTheReader() {
        AIShopMainActivity home = Inventory.home();
        Inventory.connect(home);
        ListView list = search(home, "T1001");
        Inventory.tap(list.getAdapter().getView(0, null, list).findViewById(R.id.search_code));
        Inventory.inDialog("确认");
        assertTrue(Inventory.top(home) instanceof FragmentSearchStyle);

        Inventory.tap(home, R.id.start);
        // A style search takes the tags of both T1001 SKUs, 3 each, for a total of 6.
        AppFlow.waitFor(() -> Inventory.text(home, R.id.good_count).equals("扫描数量：6"));
        // Reading is stopped before the SKU tab is opened, so the rows no longer change.
        Inventory.tap(home, R.id.start);
        Inventory.tap(home, R.id.sku_nvv);
        assertEquals(2, Inventory.rows(home.findViewById(R.id.sku_detail_lv)));
    }

    @Test
    public void groupsAnOldAndANewTagOfAProductUnderItsSku() {
        addN9001();
        AIShopMainActivity home = Inventory.home();
        Inventory.connect(home);
        // its tag in the old format (decimal product part, ending 24) and one in the new format
        Inventory.inView("1000010000124", "0186A10000271");
        ListView list = search(home, "N9001");
        Inventory.tap(list.getAdapter().getView(0, null, list).findViewById(R.id.search_code));
        Inventory.inDialog("确认");
        Inventory.tap(home, R.id.start);
        AppFlow.waitFor(() -> Inventory.text(home, R.id.good_count).equals("扫描数量：2"));
        Inventory.tap(home, R.id.start);
        Inventory.tap(home, R.id.sku_nvv);
        ListView skus = home.findViewById(R.id.sku_detail_lv);
        // Both tag formats resolve to the same product, so they group into one SKU row with
        // quantity 2.
        assertEquals(1, Inventory.rows(skus));
        assertTrue(Inventory.rowTexts(skus, 0).containsAll(Arrays.asList("SKU：N9001-01-M", "数量：2")));
    }

    /** Adds on the server product N9001-01-M, coded 0186A1 (= 100001), the code the old-format tag 1000010000124 names. */
    static void addN9001() {
        // The server is started here because this helper runs before Inventory.home in both
        // callers.
        Server.start();
        Server.post("http://admin.uat.example/stub/account/product", "{\"code\":\"0186A1\",\"sku\":\"N9001-01-M\",\"styleId\":\"N9001\","
                + "\"styleName\":\"新款\",\"colorName\":\"白色\",\"sizeName\":\"M\",\"price\":99.0,\"upCode\":\"\",\"upTenantId\":\"\",\"tenantId\":\"113\"}");
    }

    /**
     * Opens the search tile, types the text, searches and returns the SKU result list.
     */
    static ListView search(AIShopMainActivity home, String style) {
        Inventory.tap(home, R.id.search_ll);
        ((EditText) home.findViewById(R.id.et_good_num)).setText(style);
        Inventory.tap(home, R.id.search);
        return home.findViewById(R.id.list_sku);
    }
}
