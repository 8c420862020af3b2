/*
 * Launches the camera app to write a photo into a new file in the app's external pictures
 * directory. The file's Uri is stored in a static field so the result handler for REQUEST_CAMERA
 * can read the photo later. That field is shared by every caller and is overwritten on each
 * launch.
 */
package com.jx.flutter_jx.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 调用相机拍照; 拍照结果(requestCode 5001)写在 imageUriFromCamera
 */
public class ImageUtils {
    public static final int REQUEST_CAMERA = 5001;
    /** 相机输出图片的Uri */
    public static Uri imageUriFromCamera;
    /** 裁剪输出图片的Uri(5003) */
    public static Uri cropImageUri;

    /**
     * 打开相机拍照, 照片存到应用图片目录下的新文件
     */
    public static void openCameraImage(Activity activity) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // A millisecond timestamp in the name gives each photo its own file.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        if (Build.VERSION.SDK_INT >= 24) {
            imageUriFromCamera = FileProvider.getUriForFile(activity, fileAuthority(activity), file);
        } else {
            imageUriFromCamera = Uri.fromFile(file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriFromCamera);
        // Grants the camera app permission to write to the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /** 应用FileProvider的authority */
    public static String fileAuthority(Context context) {
        // The package name plus ".fileprovider".
        return context.getPackageName() + ".fileprovider";
    }

    public static String getRealPathFromUri(Context context, Uri uri) {
        return GalleryUtil.getPath(context, uri);
    }
}
