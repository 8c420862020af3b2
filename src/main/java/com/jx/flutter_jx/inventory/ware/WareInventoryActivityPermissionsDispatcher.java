/*
 * Runs WareInventoryActivity.scan only once camera permission is held; otherwise it asks for the
 * permission under request code 6 and resumes the scan from the result callback, which the
 * activity must forward here.
 */
package com.jx.flutter_jx.inventory.ware;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class WareInventoryActivityPermissionsDispatcher {
  private static final int REQUEST_SCAN = 6;

  private static final String[] PERMISSION_SCAN = new String[] {"android.permission.CAMERA"};

  private WareInventoryActivityPermissionsDispatcher() {
  }

  static void scanWithCheck(WareInventoryActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SCAN)) {
      target.scan();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_SCAN, REQUEST_SCAN);
    }
  }

  static void onRequestPermissionsResult(WareInventoryActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SCAN:
      // With a target SDK below 23, the actual permission state is checked and a missing
      // permission ends here without scanning.
      if (target.getApplicationInfo().targetSdkVersion < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SCAN)) {
          return;
      }
      // Scans only if every requested permission was granted; a denial does nothing.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.scan();
      }
      break;
      default:
      break;
    }
  }
}
