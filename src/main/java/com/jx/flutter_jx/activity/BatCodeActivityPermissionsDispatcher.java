/*
 * Checks camera permission before BatCodeActivity opens the scanner. toScanWithCheck calls toScan
 * at once if the permission is held; otherwise it requests it with code 2. When that request
 * returns granted, onRequestPermissionsResult then calls toScan.
 */
package com.jx.flutter_jx.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class BatCodeActivityPermissionsDispatcher {
  private static final int REQUEST_TOSCAN = 2;
  private static final String[] PERMISSION_TOSCAN = new String[]{"android.permission.CAMERA"};

  private BatCodeActivityPermissionsDispatcher() {
  }

  static void toScanWithCheck(BatCodeActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TOSCAN)) {
      target.toScan();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_TOSCAN, REQUEST_TOSCAN);
    }
  }

  static void onRequestPermissionsResult(BatCodeActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_TOSCAN:
        // For apps targeting below 23 it checks the permission state directly and returns if it is
        // not held.
        if (target.getApplicationInfo().targetSdkVersion < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_TOSCAN)) {
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.toScan();
        }
        break;
      default:
        break;
    }
  }
}
