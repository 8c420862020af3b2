// Stand-in for the FaceUnity Nama beauty SDK (com.faceunity.nama.FURenderer), written for this project:
// a plain pass-through, frames leave as they came in.
package com.faceunity.nama;

import android.content.Context;
import android.hardware.Camera;

public class FURenderer {

    /** Told when face tracking starts (1) or stops (0). */
    public interface OnTrackingStatusChangedListener {
        void onTrackingStatusChanged(int status);
    }

    private FURenderer() {
    }

    /** Loads the SDK once per process; nothing to load here. */
    public static void initFURenderer(Context context) {
    }

    /** The sensor orientation of the first camera facing that way, 0 when there is none. */
    public static int getCameraOrientation(int cameraFacing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == cameraFacing) {
                return info.orientation;
            }
        }
        return 0;
    }

    public void onSurfaceCreated() {
    }

    /** Returns the texture to show: here the input texture, unchanged. */
    public int onDrawFrameSingleInput(int texture, int width, int height) {
        return texture;
    }

    public void onSurfaceDestroyed() {
    }

    /** Frames from another camera come in turned differently; a pass-through need not know. */
    public void onCameraChanged(int cameraFacing, int cameraOrientation) {
    }

    /** No face tracking runs here, so the tracking listener is never called. */
    public static class Builder {

        public Builder(Context context) {
        }

        /** 0 = OES camera texture, the only kind the pusher hands over. */
        public Builder setInputTextureType(int type) {
            return this;
        }

        public Builder setOnTrackingStatusChangedListener(OnTrackingStatusChangedListener listener) {
            return this;
        }

        public FURenderer build() {
            return new FURenderer();
        }
    }
}
