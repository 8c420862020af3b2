package com.jx.flutter_jx.bills2;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.inventory.storeware.LocationChooseActivity;
import com.jx.flutter_jx.model.StoreLocation;
import com.jx.flutter_jx.support.AppFlow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The location picker of a new location adjust (issue 11 job 4): it lists the warehouse's locations
 * from the server (its request now carries Net.BASE_URL), filters them by name and hands the picked
 * one to the screen waiting for it. Started as StoreWareActivity starts it (the home is not in main yet).
 */
@RunWith(RobolectricTestRunner.class)
public class LocationPickTest {
    private final List<StoreLocation> picked = new ArrayList<>();

    @Subscribe
    public void onPick(StoreLocation location) {
        picked.add(location);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void listsSearchesAndHandsOnTheLocation() {
        Bills2.signIn();
        EventBus.getDefault().register(this);
        LocationChooseActivity.setWareId(1);
        LocationChooseActivity screen = AppFlow.launch(LocationChooseActivity.class, new Intent());
        ListView list = screen.findViewById(R.id.list_ware);
        AppFlow.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        ((EditText) screen.findViewById(R.id.et_ware)).setText("02");
        Bills2.tap(screen.findViewById(R.id.search));
        AppFlow.waitFor(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Bills2.dialogTap("确认");

        assertEquals("A区-02", picked.get(0).getLocationName());
        assertEquals(Integer.valueOf(12), picked.get(0).getId());
    }
}
