// Stand-in for the Tencent LiteAV SDK (com.tencent.rtmp.TXLivePusher), written for this project:
// a plain stand-in, no camera, encoder or RTMP connection; it keeps the state the app asks for.
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Camera preview and pushing to an RTMP address. Here the preview only marks the view, and
 * pushing only records the address: no frames are captured, so the video process listener is
 * kept but never called.
 */
public class TXLivePusher {

    /** Hooks into each camera frame (texture in, texture out). */
    public interface VideoCustomProcessListener {
        int onTextureCustomProcess(int texture, int width, int height);

        void onTextureDestoryed();

        void onDetectFacePoints(float[] points);
    }

    private TXLivePushConfig config;
    private VideoCustomProcessListener processListener;
    private TXCloudVideoView previewView;
    private String pushUrl;
    private boolean frontCamera = true;

    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
        this.config = config;
    }

    public void setVideoProcessListener(VideoCustomProcessListener listener) {
        processListener = listener;
    }

    public void startCameraPreview(TXCloudVideoView view) {
        previewView = view;
        view.setContentDescription(frontCamera ? "front camera" : "back camera");
    }

    public void stopCameraPreview(boolean clearLastFrame) {
        previewView = null;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
        if (previewView != null) {
            startCameraPreview(previewView);
        }
    }

    /** Starts pushing to an rtmp:// address; 0 when started, -1 for an address that is not rtmp. */
    public int startPusher(String url) {
        if (url == null || !url.startsWith("rtmp://")) {
            return -1;
        }
        pushUrl = url;
        return 0;
    }

    public void stopPusher() {
        pushUrl = null;
    }

    public boolean isPushing() {
        return pushUrl != null;
    }
}
