/*
 * Opens the stock-count home and checks that products were stored locally for tenant 113, that the
 * window keeps the screen on, and that the back press returns from a tile's fragment to the tiles.
 */
package com.jx.flutter_jx.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.WindowManager;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.model.Product;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * After the login the page opens the stock-count home, which downloads the product
 * master once, keeps the screen on, and a tile's screen goes back to the tiles.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void opensSyncsProductsAndReturnsFromATile() {
        AIShopMainActivity home = Inventory.home();

        // The home's product download has stored all 6 fixture products by the time Inventory.home
        // returns.
        assertEquals(6, NetworkConst.kjdb.findAllByWhere(Product.class, " tenantId = '113'").size());
        assertTrue((home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        Inventory.tap(home, R.id.base_data_ll);
        assertTrue(Inventory.top(home) instanceof FragmentBasicData);
        // The back press pops the tile's fragment instead of leaving the activity.
        home.onBackPressed();
        assertTrue(Inventory.top(home) instanceof HomeFragment);
    }
}
