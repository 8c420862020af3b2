/*
 * Answers each one-shot preview request on the shadowed Camera with a synthetic frame sized to the
 * camera's preview size. The picture is drawn into a white grey-scale image, at four fifths of the
 * width, keeping its aspect ratio and centred. The image is then packed as NV21 with neutral
 * chroma. Delivery is posted to the main looper, so the callback runs only when the test idles
 * that looper.
 */
package com.jx.flutter_jx.support;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/**
 * Stand-in for the camera (device, not rebuilt), at the camera seam: a shadow of android.hardware.Camera
 * ({@code @Config(shadows = CameraFeed.class)}) that answers each frame request with a preview frame (NV21)
 * showing the picture in {@link #image} (default stubs/data/barcode.png) on white.
 */
@Implements(Camera.class)
public class CameraFeed extends ShadowCamera {
    /**
     * Static and read from disk for every frame, so a change made by one test holds for all later
     * frames until it is set back.
     */
    public static String image = "stubs/data/barcode.png";
    @RealObject
    private Camera camera;

    @Implementation
    @Override
    protected void setOneShotPreviewCallback(final Camera.PreviewCallback callback) {
        super.setOneShotPreviewCallback(callback);
        // A null callback clears the request, so no frame is built.
        if (callback != null) {
            Camera.Size size = camera.getParameters().getPreviewSize();
            final byte[] frame = frame(size.width, size.height);
            new Handler(Looper.getMainLooper()).post(() -> callback.onPreviewFrame(frame, camera));
        }
    }

    private static byte[] frame(int width, int height) {
        BufferedImage gray = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_GRAY);
        Graphics2D g = gray.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, width, height);
        try {
            BufferedImage picture = ImageIO.read(new File(image));
            // For a 640x480 preview, w is 512; a 200x100 picture gets h = 256 and is drawn at (64,
            // 112).
            int w = width * 4 / 5;
            int h = picture.getHeight() * w / picture.getWidth();
            g.drawImage(picture, (width - w) / 2, (height - h) / 2, w, h, null);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        g.dispose();
        // NV21 holds width*height luminance bytes followed by half as many chroma bytes; 640x480
        // gives 307200 + 153600 = 460800.
        byte[] nv21 = new byte[width * height * 3 / 2];
        // The TYPE_BYTE_GRAY raster yields one byte per pixel, which fills just the luminance
        // plane.
        gray.getRaster().getDataElements(0, 0, width, height, nv21);
        // A value of 128 means zero chroma, so the frame carries only brightness.
        Arrays.fill(nv21, width * height, nv21.length, (byte) 128);
        return nv21;
    }
}
