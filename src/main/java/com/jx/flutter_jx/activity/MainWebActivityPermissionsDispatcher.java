/*
 * Guards two MainWebActivity actions with runtime permissions: requestPer needs camera plus both
 * storage permissions, and saveImge needs the two storage ones. Each check either runs the action
 * at once or asks the system under its own request code. The activity must pass the answer to
 * onRequestPermissionsResult, which matches the code and then runs the action or reports the
 * refusal.
 */
package com.jx.flutter_jx.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class MainWebActivityPermissionsDispatcher {
  /**
   * Codes 3 and 4 tell the two requests apart when the result comes back.
   */
  private static final int REQUEST_REQUESTPER = 3;

  private static final String[] PERMISSION_REQUESTPER = new String[] {"android.permission.CAMERA","android.permission.READ_EXTERNAL_STORAGE","android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final int REQUEST_SAVEIMGE = 4;

  private static final String[] PERMISSION_SAVEIMGE = new String[] {"android.permission.READ_EXTERNAL_STORAGE","android.permission.WRITE_EXTERNAL_STORAGE"};

  private MainWebActivityPermissionsDispatcher() {
  }

  static void requestPerWithCheck(MainWebActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPER)) {
      target.requestPer();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPER, REQUEST_REQUESTPER);
    }
  }

  static void saveImgeWithCheck(MainWebActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SAVEIMGE)) {
      target.saveImge();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_SAVEIMGE, REQUEST_SAVEIMGE);
    }
  }

  static void onRequestPermissionsResult(MainWebActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTPER:
      // With a target SDK below 23, a permission that is still missing counts as denied, and the
      // grant array is not examined.
      if (target.getApplicationInfo().targetSdkVersion < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPER)) {
        target.deniedPer();
      return;
      }
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.requestPer();
      } else {
        // When there is no rationale to show after a refusal, the user has chosen not to be asked
        // again, so againPer runs; otherwise deniedPer runs.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPER)) {
          target.againPer();
        } else {
          target.deniedPer();
        }
      }
      break;
      case REQUEST_SAVEIMGE:
      if (target.getApplicationInfo().targetSdkVersion < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SAVEIMGE)) {
        return;
      }
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.saveImge();
      }
      break;
      default:
      break;
    }
  }
}
