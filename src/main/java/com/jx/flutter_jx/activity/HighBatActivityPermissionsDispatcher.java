/*
 * Runs HighBatActivity.scan only when the camera permission is held. scanWithCheck either calls
 * scan at once or asks the system under request code 1. The activity must pass the answer to
 * onRequestPermissionsResult, which calls scan only if every permission was granted.
 */
package com.jx.flutter_jx.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class HighBatActivityPermissionsDispatcher {
  private static final int REQUEST_SCAN = 1;

  private static final String[] PERMISSION_SCAN = new String[] {"android.permission.CAMERA"};

  private HighBatActivityPermissionsDispatcher() {
  }

  static void scanWithCheck(HighBatActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SCAN)) {
      target.scan();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_SCAN, REQUEST_SCAN);
    }
  }

  static void onRequestPermissionsResult(HighBatActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SCAN:
      // With a target SDK below 23, a permission that is still missing ends the call silently and
      // the grant array is not checked.
      if (target.getApplicationInfo().targetSdkVersion < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SCAN)) {
        return;
      }
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.scan();
      }
      break;
      default:
      break;
    }
  }
}
