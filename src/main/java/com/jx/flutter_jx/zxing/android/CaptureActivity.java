/*
 * Scans barcodes and QR codes from the camera preview. onResume opens the camera once permission
 * is granted, and a one-shot preview callback hands a single frame to onPreviewFrame, which
 * decodes it on one background thread. A failed decode asks for the next frame, so only one frame
 * is in flight at a time. The first decoded text goes to onScanned, which routes it and closes the
 * screen; onPause releases the camera and onResume opens it again.
 */
package com.jx.flutter_jx.zxing.android;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.activity.MainWebActivity;
import com.jx.flutter_jx.base.BaseActivity;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.model.ScanCode;
import com.jx.flutter_jx.utils.JXUtils;

import java.io.IOException;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * 相机扫码: 逐帧识别条码与二维码; 盘点等原生页面(NetworkConst.isInventory)收到ScanCode事件, 否则交给H5(getAndroidCode)
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final int REQUEST_CAMERA = 1;
    private SurfaceView preview;
    private Camera camera;
    /**
     * Used only on the decoder thread, so two frames never touch its state at once; hints are set
     * in onCreate before any frame arrives.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * One thread keeps decodes in order and keeps the shared reader single-threaded.
     */
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    /**
     * Set by the first result, so a frame finishing after it cannot post or commit a second code.
     */
    private boolean done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        preview = findViewById(R.id.preview_view);
        preview.getHolder().addCallback(this);
        findViewById(R.id.capture_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Limiting the formats to this set keeps MultiFormatReader from trying others on every
        // frame.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.CODE_128, BarcodeFormat.CODE_39,
                BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
                BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without permission, the request result decides: a grant opens the camera and a denial
        // finishes the screen.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                Toast.makeText(this, "请允许使用相机", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    private void openCamera() {
        // onResume may run again while the camera is already open, so a second open is skipped.
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            // The surface may not exist yet on first open; in that case surfaceCreated attaches it
            // later.
            if (preview.getHolder().getSurface() != null && preview.getHolder().getSurface().isValid()) {
                camera.setPreviewDisplay(preview.getHolder());
            }
            camera.startPreview();
            // One-shot delivery means no new frame arrives until the previous one has been decoded
            // and failed.
            camera.setOneShotPreviewCallback(this);
        } catch (IOException | RuntimeException e) {
            JXUtils.mLog("相机打开失败：" + e);
            Toast.makeText(this, "相机打开失败", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is cleared before stopping, so no frame reaches this activity after
            // release; camera becomes null, which the decode follow-up checks.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                JXUtils.mLog("相机预览失败：" + e);
            }
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
    }

    /**
     * 一帧预览(NV21)在后台识别, 识别不到再取下一帧
     */
    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        // Read on the calling thread before the hand-off, since the camera may be released by the
        // time the task runs.
        final Camera.Size size = cam.getParameters().getPreviewSize();
        decoder.execute(new Runnable() {
            @Override
            public void run() {
                Result result = null;
                try {
                    // Only the luminance plane at the start of the buffer is read, over the full
                    // frame with no crop.
                    result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                            new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false))));
                } catch (ReaderException e) {
                    try {
                        reader.reset();
                        // Second try on the frame turned 90 degrees clockwise, with width and
                        // height swapped, so a code lying in the other orientation can still be
                        // read.
                        result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                                new PlanarYUVLuminanceSource(rotateLuminance(data, size.width, size.height),
                                        size.height, size.width, 0, 0, size.height, size.width, false))));
                    } catch (ReaderException e2) {
                        // 本帧没有可识别的码
                    }
                } finally {
                    // Reset after every attempt, so no state carries into the next frame.
                    reader.reset();
                }
                final String code = result == null ? null : result.getText();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code != null) {
                            onScanned(code);
                        } else if (camera != null) {
                            camera.setOneShotPreviewCallback(CaptureActivity.this);
                        }
                    }
                });
            }
        });
    }

    private static byte[] rotateLuminance(byte[] data, int width, int height) {
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Source pixel (x, y) goes to row x, column height-1-y of an image that is height
                // pixels wide; e.g. with width 4 and height 2, (0,0) lands at index 1 and (3,1) at
                // index 6.
                rotated[x * height + height - 1 - y] = data[y * width + x];
            }
        }
        return rotated;
    }

    private void onScanned(String code) {
        if (done) {
            return;
        }
        done = true;
        JXUtils.mLog("扫码结果：" + code);
        // The flag is set by the caller, e.g. HighBatActivity.scan sets it true before starting
        // this screen; it is not reset here.
        if (NetworkConst.isInventory) {
            EventBus.getDefault().post(new ScanCode(code));
        } else {
            MainWebActivity.commitCode(code);
        }
        finish();
    }

    @Override
    protected void onPause() {
        // The camera is released every time the screen leaves the foreground; onResume opens it
        // again.
        closeCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // shutdownNow drops queued frames and interrupts a decode in progress.
        decoder.shutdownNow();
        super.onDestroy();
    }
}
