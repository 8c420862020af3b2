/*
 * Returns a filesystem path for a Uri, or null when none is found. Plain file Uris and this app's
 * FileProvider Uris are mapped directly. Document Uris are split by provider and resolved through
 * MediaStore or the downloads provider, and other content Uris are queried for their data column.
 * getDataColumn is the shared query step.
 */
package com.jx.flutter_jx.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;

/**
 * 由相机、相册、文件选择返回的Uri取得文件的绝对路径
 */
public class GalleryUtil {

    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (ImageUtils.fileAuthority(context).equals(uri.getAuthority())) {
            // 本应用FileProvider: file_paths.xml 中 "files" 指向应用外部文件目录
            String path = uri.getPath().substring(1);
            return new File(context.getExternalFilesDir(null), path.substring(path.indexOf('/') + 1)).getAbsolutePath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String id = DocumentsContract.getDocumentId(uri);
            String[] split = id.split(":");
            switch (uri.getAuthority()) {
                case "com.android.externalstorage.documents":
                    // E.g. id "primary:DCIM/a.jpg" gives DCIM/a.jpg under the external storage
                    // directory; the part before the colon is not used.
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                case "com.android.providers.downloads.documents":
                    // A "raw:" id already holds the path, and "msf:" ids are looked up by _id in
                    // the external Files table. Any other id must be numeric, since Long.parseLong
                    // throws otherwise.
                    if (id.startsWith("raw:")) {
                        return id.substring(4);
                    }
                    if (id.startsWith("msf:")) {
                        return getDataColumn(context, MediaStore.Files.getContentUri("external"), "_id=?", new String[]{split[1]});
                    }
                    return getDataColumn(context, ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(id)), null, null);
                case "com.android.providers.media.documents":
                    // The type before the colon picks the table: "video" and "audio" get their
                    // own, and everything else is treated as an image, e.g. "image:42" looks up
                    // _id 42 in Images.
                    Uri content = "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            : "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                            : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    return getDataColumn(context, content, "_id=?", new String[]{split[1]});
                default:
                    return null;
            }
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] args) {
        // Only the DATA column of the first row is read; a null cursor or no rows gives null, and
        // try-with-resources closes the cursor in every case.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return null;
    }
}
