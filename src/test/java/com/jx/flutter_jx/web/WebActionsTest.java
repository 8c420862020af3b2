/*
 * Robolectric tests that call the page API of MainWebActivity one action at a time and check what
 * Android received. Saving an image gives a toast and a file, a share gives a chooser, and phone
 * and SMS give dial and smsto intents. Further checks cover a toast, one MediaPlayer source for
 * voice(), and the clipboard being read into the page and then cleared. The last test checks that
 * percent-escapes in copied text survive the WebView's URL-decoding of a javascript: URL.
 */
package com.jx.flutter_jx.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.activity.MainWebActivity;
import com.jx.flutter_jx.support.AppFlow;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Save an image, share, phone and SMS, toast and clipboard for the page. */
@RunWith(RobolectricTestRunner.class)
public class WebActionsTest {

    @Test
    public void anImageIsSavedToTheGalleryFolder() {
        // External storage is reported as mounted before the page opens.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        WebScreen.open();
        WebScreen.api().saveImg("https://www.vendor.example/file/apk/promotion/ad.png");
        // The save finishes later, so the test waits for the success toast instead of checking
        // right after the call.
        AppFlow.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // listFiles gives null if the jx folder was never made; exactly one non-empty file must be
        // in it.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "jx").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        // the direct write to /sdcard/jx works on a device only for a target below Android 10
        assertTrue(RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.Q);
    }

    @Test
    public void aShareGoesToTheSystemShareSheet() {
        MainWebActivity web = WebScreen.open();
        WebScreen.api().share_activity("{\"title\":\"新品上市\",\"url\":\"http://mobile.dev2.example/#/goods?id=1\",\"shareStatus\":\"link\"}");
        // For a link share, qiwei_circle_layout is hidden in the share dialog.
        assertEquals(android.view.View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.qiwei_circle_layout).getVisibility());
        ShadowDialog.getLatestDialog().findViewById(R.id.friend_layout).performClick();
        Intent chooser = shadowOf(web).getNextStartedActivity();
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the title, a line break, then the url.
        assertEquals("新品上市\nhttp://mobile.dev2.example/#/goods?id=1", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void phoneSmsToastAndClipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is set before the page opens so the clipboard read that follows opening finds
        // it.
        clipboard.setPrimaryClip(ClipData.newPlainText("code", "JX-2024"));
        MainWebActivity web = WebScreen.open();
        WebScreen.api().callPhone("13800000000");
        // ACTION_DIAL only opens the dialer with the number filled in; no call is placed.
        Intent dial = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000000", dial.getDataString());
        WebScreen.api().sendMsg("13800000000", "到货了");
        Intent sms = shadowOf(web).getNextStartedActivity();
        // The smsto: URI carries the number, and the sms_body extra carries the message text.
        assertEquals("smsto:13800000000", sms.getDataString());
        assertEquals("到货了", sms.getStringExtra("sms_body"));
        WebScreen.api().showToast("已保存");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        java.util.List<Object> played = new java.util.ArrayList<>();
        // Asset file descriptors become keys such as "asset@" plus the offset, so the provider
        // below receives a comparable source. The provider records every source a MediaPlayer is
        // given, and MediaInfo(300, 0) makes a 300 ms clip with no preparation delay.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(300, 0);
        });
        WebScreen.api().voice();
        // voice() must set exactly one source.
        assertEquals(1, played.size());
        // Runs the looper for 2000 ms, and only after that has the clipboard text reached the
        // page. It arrives JSON-quoted inside the single quotes, so JX-2024 becomes '"JX-2024"'.
        AppFlow.idleFor(2000);
        assertEquals("javascript:getClipboardData('\"JX-2024\"')", WebScreen.lastJs());
        WebScreen.api().clearClipboard();
        // Passes when there is no clip at all, or when the first item of the clip has null or
        // empty text.
        assertFalse(clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemAt(0).getText() != null
                && clipboard.getPrimaryClip().getItemAt(0).getText().length() > 0);
    }

    /** A copied link keeps its percent-encoding in the page, though the WebView URL-decodes a javascript: URL. */
    @Test
    public void aCopiedLinkReachesThePageUnchanged() {
        String link = "https://m.example/item?name=%E8%A1%A3";
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("link", link));
        WebScreen.open();
        AppFlow.idleFor(2000);
        // Uri.decode turns %25 back into %, so the argument equals the link only if the app sent
        // each % as %25; for example, %E8 in the link must appear as %25E8 in lastJs.
        assertEquals("\"" + link + "\"", WebScreen.jsArg(android.net.Uri.decode(WebScreen.lastJs())));
    }
}
