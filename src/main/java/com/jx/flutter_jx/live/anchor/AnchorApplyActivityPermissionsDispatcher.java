/*
 * Guards upImg behind the camera, audio and storage permissions. When they are already held it
 * calls upImg at once. Otherwise it requests them, and the result callback calls upImg only once
 * every permission is granted.
 */
package com.jx.flutter_jx.live.anchor;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class AnchorApplyActivityPermissionsDispatcher {

    /**
     * All four must be held, otherwise the whole group is requested again.
     */
    private static final String[] PERMISSION_UPIMG = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Ties the runtime request to the result handler below, which ignores any other request code.
     */
    private static final int REQUEST_UPIMG = 8;

    private AnchorApplyActivityPermissionsDispatcher() {
    }

    static void upImgWithCheck(AnchorApplyActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_UPIMG)) {
            target.upImg();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_UPIMG, REQUEST_UPIMG);
        }
    }

    static void onRequestPermissionsResult(AnchorApplyActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_UPIMG:
                // For apps targeting below API 23, grantResults are not relied on. The permissions
                // are checked again directly, and upImg is skipped if any is missing.
                if (target.getApplicationInfo().targetSdkVersion < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_UPIMG)) {
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.upImg();
                }
                break;
            default:
                break;
        }
    }
}
