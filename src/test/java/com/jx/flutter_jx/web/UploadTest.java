/*
 * Robolectric tests that run the page's photo and video requests through MainWebActivity. Each
 * test opens the choice dialog, takes a source (gallery picker, camera or file chooser) and feeds
 * back a file. assertUploaded then waits for the javascript:commitUrl call, checks the folder in
 * its url, and downloads that url to compare the bytes with what was fed in. NumericAddresses is
 * installed as a shadow for every test.
 */
package com.jx.flutter_jx.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.activity.MainWebActivity;
import com.jx.flutter_jx.support.AppFlow;
import com.jx.flutter_jx.support.NumericAddresses;
import com.yuyh.library.imgsel.ui.ISListActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Photos and videos for the page, uploaded to OSS, their address sent to the page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NumericAddresses.class)
public class UploadTest {

    @Test
    public void aPhotoFromTheGalleryIsUploadedAndItsAddressGoesToThePage() throws Exception {
        // The photo is written into the public DCIM folder before the page opens, so the picker
        // opened later can list it. The fixture path is relative to the directory the tests run
        // in.
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        byte[] photo = Files.readAllBytes(Paths.get("stubs/data/barcode.png"));
        Files.write(new File(dcim, "shop.png").toPath(), photo);
        MainWebActivity web = WebScreen.open();
        // The second argument names the upload folder, as the expected "/jx/Goods/" shows; 3 is
        // passed as it stands.
        WebScreen.api().showCamera(3, "Goods");
        // In this dialog tv_content2 leads to the gallery picker here and to the file chooser for
        // a video, while tv_content1 leads to the camera, as the third test shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_content2).performClick();
        // The request is kept so that the picker's result can be handed back to web against it.
        Intent request = WebScreen.requestFor(web, ISListActivity.class.getName());
        ISListActivity picker = AppFlow.follow(web);
        pick(picker);
        WebScreen.returnResult(web, request, picker);
        assertUploaded(photo, "/jx/Goods/");
    }

    @Test
    public void aLocalVideoIsUploadedAndItsAddressGoesToThePage() throws Exception {
        File video = new File(Environment.getExternalStorageDirectory(), "clip.mp4");
        // These bytes are arbitrary; assertUploaded compares the downloaded file with them byte
        // for byte.
        byte[] clip = "video bytes of a shop clip".getBytes("UTF-8");
        Files.write(video.toPath(), clip);
        MainWebActivity web = WebScreen.open();
        WebScreen.api().openVideo("Live");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_content2).performClick();
        Intent request = WebScreen.requestFor(web, Intent.ACTION_GET_CONTENT);
        // The chooser is asked for video content only.
        assertEquals("video/*", request.getType());
        // Hands back a file: Uri as if the user had chosen the clip.
        shadowOf(web).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        assertUploaded(clip, "/jx/Live/");
    }

    /**
     * Finds views by position, not by id: the content view's first child holds the ListView at
     * index 1 and the confirm view at index 2, so a change to the picker layout breaks this
     * helper. Item 0 is the one photo placed in DCIM.
     */
    private static void pick(ISListActivity picker) {
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) root.getChildAt(1);
        list.performItemClick(null, 0, 0);
        root.getChildAt(2).performClick();
    }

    @Test
    public void aPhotoFromTheCameraIsUploadedAndItsAddressGoesToThePage() throws Exception {
        byte[] photo = Files.readAllBytes(Paths.get("stubs/data/barcode.png"));
        MainWebActivity web = WebScreen.open();
        WebScreen.api().showCamera();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_content1).performClick();
        Intent capture = WebScreen.requestFor(web, MediaStore.ACTION_IMAGE_CAPTURE);
        // the camera app writes the photo where it was asked to (the app's FileProvider path "files")
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Example: an output path of /files/a.jpg loses its "/files/" prefix and becomes a.jpg
        // inside getExternalFilesDir(null).
        Files.write(new File(web.getExternalFilesDir(null), output.getPath().substring("/files/".length())).toPath(), photo);
        // No result data is passed, because with EXTRA_OUTPUT set the photo is read from the file
        // written above.
        shadowOf(web).receiveResult(capture, Activity.RESULT_OK, null);
        // showCamera() without arguments uploads into the Android folder.
        assertUploaded(photo, "/jx/Android/");
    }

    /**
     * jsArg takes the argument of the last javascript: call, which is JSON with a url field. The
     * url doubles as the failure message so a wrong folder shows in the report, and reading the
     * url back proves the upload kept every byte.
     */
    private static void assertUploaded(byte[] content, String folder) throws Exception {
        AppFlow.waitFor(() -> WebScreen.lastJs().startsWith("javascript:commitUrl"));
        String url = JSONObject.parseObject(WebScreen.jsArg(WebScreen.lastJs())).getString("url");
        assertTrue(url, url.startsWith("http://oss.stub.example" + folder));
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(content, in.readAllBytes());
        }
    }
}
