/*
 * Checks that the no-network screen's retry image keeps the user there with a toast while the
 * shadowed ConnectivityManager reports no active network. Once the saved network info is put back,
 * the same tap opens the main web screen and finishes the no-network screen.
 */
package com.jx.flutter_jx.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.activity.MainWebActivity;
import com.jx.flutter_jx.activity.splash.NoNetActivity;
import com.jx.flutter_jx.support.AppFlow;
import com.jx.flutter_jx.support.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The no-network screen: its retry waits for the network, then goes back to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class NoNetTest {

    @Test
    public void retryGoesToTheMainScreenOnlyWhenTheNetworkIsThere() {
        NoNetActivity noNet = AppFlow.launch(NoNetActivity.class, new Intent());
        ConnectivityManager cm = (ConnectivityManager) noNet.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved before it is cleared, so the very same info can be restored
        // for the second tap.
        android.net.NetworkInfo up = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Session.click(noNet.findViewById(R.id.img));
        assertEquals("无网络连接，请检查网络后使用。", ShadowToast.getTextOfLatestToast());
        // With no network the screen must stay open, so the user can tap retry again from it.
        assertFalse(noNet.isFinishing());
        shadowOf(cm).setActiveNetworkInfo(up);
        Session.click(noNet.findViewById(R.id.img));
        assertTrue(AppFlow.follow(noNet) instanceof MainWebActivity);
        assertTrue(noNet.isFinishing());
    }
}
