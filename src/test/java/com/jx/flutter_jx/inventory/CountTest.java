package com.jx.flutter_jx.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.jx.flutter_jx.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Issue 8 job 4: count a warehouse with the reader. The 8 tags in view are 3 codes of T1001-01-M,
 * 3 of T1001-02-L and 2 of J2001-03-30: 3 SKUs of 2 styles.
 */
@RunWith(RobolectricTestRunner.class)
public class CountTest {

    @Test
    public void readsTheTagsAndGroupsThemByStyleAndSku() {
        AIShopMainActivity home = Inventory.home();
        Inventory.connect(home);
        Inventory.countIn(home, 0);
        assertEquals("仓库：总仓", Inventory.text(home, R.id.ware));

        Inventory.read(home, 8);
        assertEquals("3", Inventory.text(home, R.id.sku_qty));
        assertEquals("2", Inventory.text(home, R.id.style_qty));
        assertEquals("8", Inventory.text(home, R.id.sp_qty));
        ListView skus = home.findViewById(R.id.sku_detail_lv);
        assertEquals(3, Inventory.rows(skus));
        assertTrue(Inventory.rowTexts(skus, 0).containsAll(Arrays.asList("SKU：J2001-03-30", "数量：2")));
        assertTrue(Inventory.rowTexts(skus, 2).containsAll(Arrays.asList("SKU：T1001-02-L", "数量：3")));
    }
}
