/*
 * Guards the camera feature behind camera and storage permissions for the main activity.
 * preCameraWithCheck runs preCamera at once when every permission is held and otherwise requests
 * them with code 5. The activity forwards the permission result here, and preCamera runs only when
 * every permission was granted.
 */
package com.jx.flutter_jx.inventory;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class AIShopMainActivityPermissionsDispatcher {
    private static final int REQUEST_PRECAMERA = 5;

    private static final String[] PERMISSION_PRECAMERA = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private AIShopMainActivityPermissionsDispatcher() {
    }

    static void preCameraWithCheck(AIShopMainActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_PRECAMERA)) {
            target.preCamera();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_PRECAMERA, REQUEST_PRECAMERA);
        }
    }

    static void onRequestPermissionsResult(AIShopMainActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PRECAMERA:
                // For apps targeting below 23, a result that leaves any permission missing is
                // ignored.
                if (target.getApplicationInfo().targetSdkVersion < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_PRECAMERA)) {
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.preCamera();
                }
                break;
            default:
                break;
        }
    }
}
