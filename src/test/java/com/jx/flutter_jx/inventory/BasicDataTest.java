/*
 * Opens the basic-data tile of the stock-count home and checks its list against the locally synced
 * products. The list is awaited because it loads asynchronously. product_cc follows the shown rows
 * (6, then 2 after a style search), while ks_cc counts styles. A product is then changed on the
 * server and pulled in with the refresh button.
 */
package com.jx.flutter_jx.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.support.AppFlow;
import com.jx.flutter_jx.support.Server;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The synced products, their count and style count, a search by style or SKU, and refresh (a changed product replaces its row). */
@RunWith(RobolectricTestRunner.class)
public class BasicDataTest {

    @Test
    public void listsCountsAndSearchesTheLocalProducts() {
        AIShopMainActivity home = Inventory.home();
        Inventory.tap(home, R.id.base_data_ll);
        ListView list = home.findViewById(R.id.list_base);
        // The list fills asynchronously; the counts are read only once all 6 rows are shown.
        AppFlow.waitFor(() -> Inventory.rows(list) == 6);
        assertEquals("6", Inventory.text(home, R.id.product_cc));
        assertEquals("4", Inventory.text(home, R.id.ks_cc));

        ((EditText) home.findViewById(R.id.et_sku)).setText("J2001");
        Inventory.tap(home, R.id.search);
        assertEquals(2, Inventory.rows(list));
        assertEquals("2", Inventory.text(home, R.id.product_cc));

        // The posted product reuses code 100005 with price 279.0, so a refresh must replace that
        // product's row instead of adding a seventh.
        Server.post("http://admin.uat.example/stub/account/product", "{\"code\":\"100005\",\"sku\":\"D3001-05-S\",\"styleId\":\"D3001\","
                + "\"styleName\":\"连衣裙\",\"colorName\":\"红色\",\"sizeName\":\"S\",\"price\":279.0,\"upCode\":\"\",\"upTenantId\":\"\",\"tenantId\":\"113\"}");
        Inventory.tap(home, R.id.btn_data_refresh);
        AppFlow.waitFor(() -> Inventory.rows(list) == 6);
        assertEquals("6", Inventory.text(home, R.id.product_cc));
        // Every row's texts are gathered because the changed product's position in the list is not
        // fixed.
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            shown.addAll(Inventory.rowTexts(list, i));
        }
        assertTrue(shown.contains("吊牌价：279.0"));
        // The old price must be gone, so the old row was replaced and not merely joined by a new
        // one.
        assertTrue(!shown.contains("吊牌价：259.0"));
    }
}
