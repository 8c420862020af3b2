package com.jx.flutter_jx;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.jx.flutter_jx.activity.splash.SplashActivity;
import com.jx.flutter_jx.support.AppFlow;
import com.jx.flutter_jx.support.Server;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start in its host (not a test): starts the stand-in server, launches the app from its
 * launcher activity, lets the splash route on, and shows each screen that comes up (name, texts, a PNG
 * under target/). A first run shows the guide; its last page's button leads to the login screen, and
 * the next start goes straight there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Started before any launch so the splash's calls find it running.
        Server.start();
        Activity guide = launchFromSplash();
        show(guide, "1-first-start");
        // Posted to the pager's own queue so it runs on the main looper; index 3 is the last of
        // the guide's four pages.
        guide.findViewById(R.id.vp_img).post(() -> ((androidx.viewpager.widget.ViewPager) guide.findViewById(R.id.vp_img)).setCurrentItem(3));
        // Lets the page change settle before the last page's button is clicked.
        AppFlow.idleFor(500);
        guide.findViewById(R.id.bt_to).performClick();
        show(AppFlow.follow(guide), "2-after-guide");
        // Same run, second launch: the first-run flag the guide saved now routes past it.
        show(launchFromSplash(), "3-next-start");
    }

    private Activity launchFromSplash() {
        SplashActivity splash = AppFlow.launch(SplashActivity.class, null);
        // Re-checks after each idle second until the splash finishes, since it routes only after
        // its timed wait.
        AppFlow.waitFor(() -> {
            AppFlow.idleFor(1000);
            return splash.isFinishing();
        });
        return AppFlow.follow(splash);
    }

    private void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        AppFlow.idleFor(500);
        System.out.println("SCREEN " + name + ": " + activity.getClass().getName());
        System.out.println("  texts: " + AppFlow.texts(root));
        // Before layout the decor view can be 0×0; createBitmap throws on a zero size, so 480×800
        // is used instead.
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory; the target folder must already exist or the stream
        // throws.
        File png = new File("target/screen-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + png.getPath());
    }
}
