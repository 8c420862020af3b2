/*
 * Exercises the anchor screens reached from the web home page: listing, detail, editing, a
 * duplicate-phone rejection, a full application and the editor's life-photo picker. Every test
 * starts from the anchor list and moves forward by clicking views and following the started
 * activity. Album picks and the video result are fed from media files that are registered first.
 * Some checks read private fields through reflection, because the upload result only shows up
 * there. The NumericAddresses shadow is active for every test.
 */
package com.jx.flutter_jx.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.constant.JSInterface;
import com.jx.flutter_jx.live.anchor.AnchorApplyActivity;
import com.jx.flutter_jx.live.anchor.AnchorInfoActivity;
import com.jx.flutter_jx.live.anchor.AnchorListActivity;
import com.jx.flutter_jx.live.anchor.EditorAnchorActivity;
import com.jx.flutter_jx.support.AppFlow;
import com.jx.flutter_jx.support.NumericAddresses;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Anchors. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NumericAddresses.class)
public class AnchorTest {

    /**
     * Rows are matched by their anchor label, and each row must also show its review state.
     */
    @Test
    public void browseAnchorsAndViewOne() {
        AnchorListActivity list = LiveScreen.fromPage(LiveScreen.home(), JSInterface::toAnchorList);
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.list_anchor)).getRefreshableView();
        View row = LiveScreen.waitRow(rows, "主播：李娜");
        assertTrue(AppFlow.texts(row).contains("已通过"));
        assertTrue(AppFlow.texts(LiveScreen.waitRow(rows, "主播：张敏")).contains("审核中"));

        row.findViewById(R.id.ll).performClick();
        // Clicking the row's inner layout, rather than the row itself, is what starts the info
        // screen.
        AnchorInfoActivity info = AppFlow.follow(list);
        AppFlow.waitFor(() -> AppFlow.texts(info.getWindow().getDecorView()).contains("主播：李娜"));
        assertTrue(AppFlow.texts(info.getWindow().getDecorView()).contains("身高：165"));
    }

    @Test
    public void editsAnAnchor() {
        AnchorListActivity list = LiveScreen.fromPage(LiveScreen.home(), JSInterface::toAnchorList);
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.list_anchor)).getRefreshableView();
        LiveScreen.waitRow(rows, "主播：王芳").findViewById(R.id.editor).performClick();
        EditorAnchorActivity edit = AppFlow.follow(list);
        EditText name = edit.findViewById(R.id.name);
        // The editor fills its fields from an asynchronous load, so the test waits for the stored
        // name before overwriting it; typing earlier could be replaced by the loaded value.
        AppFlow.waitFor(() -> "王芳".equals(name.getText().toString()));
        name.setText("王芳芳");
        ((EditText) edit.findViewById(R.id.weight)).setText("51");
        LiveScreen.tap(edit.findViewById(R.id.save));
        AppFlow.waitFor(() -> "编辑成功".equals(LiveScreen.toast()));
        // A successful save closes the editor.
        assertTrue(edit.isFinishing());

        // Resuming the list by hand mimics coming back from the editor, which is when the list is
        // expected to reload and show the edited name and weight.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        assertTrue(AppFlow.texts(LiveScreen.waitRow(rows, "主播：王芳芳")).contains("体重：51"));
    }

    @Test
    public void anAnchorCannotTakeAnotherAnchorsPhone() {
        AnchorListActivity list = LiveScreen.fromPage(LiveScreen.home(), JSInterface::toAnchorList);
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.list_anchor)).getRefreshableView();
        LiveScreen.waitRow(rows, "主播：张敏").findViewById(R.id.editor).performClick();
        EditorAnchorActivity edit = AppFlow.follow(list);
        EditText phone = edit.findViewById(R.id.phone);
        AppFlow.waitFor(() -> "13811110003".equals(phone.getText().toString()));
        // The new number belongs to another anchor already in the list.
        phone.setText("13811110001");
        LiveScreen.tap(edit.findViewById(R.id.save));
        AppFlow.waitFor(() -> "该手机号已申请主播".equals(LiveScreen.toast()));
        // A rejected save leaves the editor open so the user can correct the number.
        assertFalse(edit.isFinishing());
    }

    @Test
    public void appliesAsAnAnchorOnceEveryPictureIsUploaded() {
        AnchorListActivity list = LiveScreen.fromPage(LiveScreen.home(), JSInterface::toAnchorList);
        // The picture and video files are registered before the apply screen opens, so the album
        // picks below can find them. The video File is kept to build the activity result by hand.
        for (String name : new String[]{"head.jpg", "life1.jpg", "life2.jpg", "life3.jpg", "card1.jpg", "card2.jpg"}) {
            LiveScreen.media(name);
        }
        File video = LiveScreen.media("intro.mp4");
        LiveScreen.tap(list.findViewById(R.id.add));
        AnchorApplyActivity apply = AppFlow.follow(list);
        ((EditText) apply.findViewById(R.id.name)).setText("周婷");
        ((EditText) apply.findViewById(R.id.phone)).setText("13811119999");
        ((EditText) apply.findViewById(R.id.height)).setText("166");
        ((EditText) apply.findViewById(R.id.weight)).setText("49");
        // Applying with no pictures is refused at once, and the head picture is the first one
        // asked for. No wait is needed because the toast is shown synchronously.
        LiveScreen.tap(apply.findViewById(R.id.apply));
        assertEquals("请上传主播头像", LiveScreen.toast());

        choose(apply, R.id.head, "img1", "head.jpg");
        choose(apply, R.id.add, "imgs", "life1.jpg", "life2.jpg", "life3.jpg");
        // Three life photos fill the private list asynchronously, so the test waits on its size
        // instead of on a single field.
        AppFlow.waitFor(() -> ((java.util.List<?>) ReflectionHelpers.getField(apply, "imgs")).size() == 3);
        // Once three life photos are present, the add tile is hidden.
        assertEquals(View.GONE, apply.findViewById(R.id.img_add).getVisibility());
        LiveScreen.tap(apply.findViewById(R.id.video));
        LiveScreen.clickInDialog("本地上传");
        // Local video upload goes through startActivityForResult. The test takes that pending
        // request and answers it with the video's file URI, as a file chooser would.
        Intent request = shadowOf(apply).getNextStartedActivityForResult().intent;
        shadowOf(apply).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        // The video slot counts as filled when the private field img5 is set after the upload.
        AppFlow.waitFor(() -> ReflectionHelpers.getField(apply, "img5") != null);
        choose(apply, R.id.card1, "img6", "card1.jpg");
        choose(apply, R.id.card2, "img7", "card2.jpg");

        LiveScreen.tap(apply.findViewById(R.id.apply));
        AppFlow.waitFor(() -> "保存成功".equals(LiveScreen.toast()));
        // Saving does not refresh the list by itself; the resume triggers the reload that shows
        // the new applicant under review.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.list_anchor)).getRefreshableView();
        assertTrue(AppFlow.texts(LiveScreen.waitRow(rows, "主播：周婷")).contains("审核中"));
    }

    @Test
    public void theEditorAddsEveryPickedLifePhoto() {
        // The editor opens with three life photos. Removing the first one twice leaves one, and
        // picking two more must bring the total back to three, which shows that both picks were
        // added rather than only the first.
        AnchorListActivity list = LiveScreen.fromPage(LiveScreen.home(), JSInterface::toAnchorList);
        LiveScreen.media("life1.jpg");
        LiveScreen.media("life2.jpg");
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.list_anchor)).getRefreshableView();
        LiveScreen.waitRow(rows, "主播：李娜").findViewById(R.id.editor).performClick();
        EditorAnchorActivity edit = AppFlow.follow(list);
        java.util.List<?> imgs = ReflectionHelpers.getField(edit, "imgs");
        AppFlow.waitFor(() -> imgs.size() == 3);
        for (int i = 0; i < 2; i++) {
            ((android.widget.AdapterView<?>) edit.findViewById(R.id.hz_list)).performItemClick(null, 0, 0);
            // Each removal asks for confirmation, and the list only shrinks after the confirm
            // button is pressed.
            LiveScreen.clickInDialog("确认");
        }
        LiveScreen.tap(edit.findViewById(R.id.img_add));
        LiveScreen.clickInDialog("相册");
        LiveScreen.pick(edit, "life1.jpg", "life2.jpg");
        AppFlow.waitFor(() -> imgs.size() == 3);
    }

    /** Taps a picture slot, picks from the album and waits until the upload fills the slot's field. */
    private static void choose(AnchorApplyActivity apply, int slot, String field, String... pictures) {
        LiveScreen.tap(apply.findViewById(slot));
        LiveScreen.clickInDialog("相册");
        LiveScreen.pick(apply, pictures);
        // Only a single-picture slot is awaited here, through its field. A multi-picture pick
        // fills a list, so the caller waits on the list's size itself.
        if (pictures.length == 1) {
            AppFlow.waitFor(() -> ReflectionHelpers.getField(apply, field) != null);
        }
    }
}
