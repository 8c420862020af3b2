/*
 * Drives LoginController's product sync directly after a real login. The sync helper sends a
 * message number with the current token, waits until the mode-change listener reports the expected
 * reply number, and then reads the products back from the local database. The tests cover an
 * incremental sync after one change on each side, a full first load, and syncs started with a
 * token that a later login has expired.
 */
package com.jx.flutter_jx.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jx.flutter_jx.activity.login.LoginActivity;
import com.jx.flutter_jx.activity.login.LoginController;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.model.Product;
import com.jx.flutter_jx.support.AppFlow;
import com.jx.flutter_jx.support.Server;
import com.jx.flutter_jx.support.Session;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The product master the stock-count home syncs through LoginController after a login. */
@RunWith(RobolectricTestRunner.class)
public class ProductSyncTest {
    /**
     * Copy-on-write because the listener adds replies on whatever thread the controller answers on
     * while waitFor reads the list.
     */
    private final List<Integer> replies = new CopyOnWriteArrayList<>();
    private LoginController controller;

    @Before
    public void login() {
        Session.login("13800000000", "123456");
        controller = new LoginController();
        // Only the mode number of each reply is kept, and the tests wait on it.
        controller.setIModeChangeListener((mode, data) -> replies.add(mode));
        controller.setDb(NetworkConst.kjdb);
    }

    /** Sends the controller a message and waits for its reply. */
    private List<Product> sync(int what, int reply) {
        // Cleared first so a reply from an earlier sync can't satisfy this wait.
        replies.clear();
        controller.sendAsyncMessage(what, NetworkConst.TOKEN);
        AppFlow.waitFor(() -> replies.contains(reply));
        return NetworkConst.kjdb.findAll(Product.class);
    }

    private static boolean has(List<Product> products, String sku) {
        return products.stream().anyMatch(p -> sku.equals(p.getSku()));
    }

    @Test
    public void theSyncIsCountedAndTheNextOneAsksOnlyForWhatChanged() {
        // Message 85 is answered with mode 18, and the stored rows must match PRODUCT_COUNT.
        List<Product> first = sync(85, 18);
        assertTrue(first.size() >= 6);
        assertEquals(first.size(), NetworkConst.PRODUCT_COUNT);
        // a row lost here is not sent again; a product changed on the server is
        NetworkConst.kjdb.deleteByWhere(Product.class, "sku = 'T1001-01-M'");
        // Adds one new product on the server, giving the next sync exactly one change to fetch.
        Server.post("http://admin.uat.example/stub/account/product", "{\"code\":\"100099\",\"sku\":\"N9001-01-M\",\"styleId\":\"N9001\","
                + "\"styleName\":\"新款\",\"colorName\":\"白色\",\"sizeName\":\"M\",\"price\":99.0,\"upCode\":\"\",\"upTenantId\":\"\",\"tenantId\":\"113\"}");
        List<Product> second = sync(85, 18);
        // The size is unchanged because one row was deleted locally and one new row was fetched;
        // six rows, for example, become five and then six again.
        assertEquals(first.size(), second.size());
        assertTrue(has(second, "N9001-01-M"));
        assertTrue(!has(second, "T1001-01-M"));
        assertEquals(second.size(), NetworkConst.PRODUCT_COUNT);
    }

    @Test
    public void theFirstRunLoadsEveryPageOfProducts() {
        // Message 3 is answered with mode 4. The result must include T1001-01-M and match
        // PRODUCT_COUNT, showing every page was read.
        List<Product> all = sync(3, 4);
        assertTrue(has(all, "T1001-01-M"));
        assertEquals(all.size(), NetworkConst.PRODUCT_COUNT);
    }

    @Test
    public void aSyncWithATokenALaterLoginExpiredStillEnds() {
        String old = NetworkConst.TOKEN;
        // the same user logs in again, which expires the token the sync is given
        Session.started(Session.submit(AppFlow.launch(LoginActivity.class, new Intent()), "13800000000", "123456"));
        controller.sendAsyncMessage(85, old);
        controller.sendAsyncMessage(3, old);
        // Waits for both replies in either order, so neither sync may hang on the expired token.
        AppFlow.waitFor(() -> replies.contains(18) && replies.contains(4));
        assertFalse(NetworkConst.ISINPOOL);
    }
}
