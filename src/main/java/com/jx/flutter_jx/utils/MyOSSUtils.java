/*
 * Uploads a local image or video to an OSS bucket and announces its URL as an UploadImg event
 * through EventBus. One OSSClient is built on first use from string resources and cached in
 * NetworkConst.oss for all callers. upImagePart blocks while uploading. When
 * NetworkConst.isWaterMark is set, an image is first stamped with the shop name and time and sent
 * as JPEG bytes. On failure, no event is posted: the progress dialog is closed and a toast is
 * shown on the main thread.
 */
package com.jx.flutter_jx.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.model.UploadImg;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * 阿里云OSS上传: 同步执行(调用方已在子线程), 成功后发出 UploadImg(url)
 */
public class MyOSSUtils {
    private static MyOSSUtils instance;

    /**
     * synchronized so two threads calling at the same time still share one instance.
     */
    public static synchronized MyOSSUtils getInstance() {
        if (instance == null) {
            instance = new MyOSSUtils();
        }
        return instance;
    }

    /**
     * Locks on the class so the client is built only once and then reused from NetworkConst.oss.
     */
    private static synchronized OSSClient client(Context context) {
        if (NetworkConst.oss == null) {
            ClientConfiguration conf = new ClientConfiguration();
            // Connection timeout 15 s and socket timeout 60 s, with up to 2 retries after an
            // error.
            conf.setConnectionTimeout(15 * 1000);
            conf.setSocketTimeout(60 * 1000);
            conf.setMaxErrorRetry(2);
            conf.setHttpDnsEnable(false);
            // Uses the application context so the cached client does not hold on to the caller's
            // activity.
            NetworkConst.oss = new OSSClient(context.getApplicationContext(), context.getString(R.string.oss_endpoint),
                    new OSSPlainTextAKSKCredentialProvider(context.getString(R.string.oss_access_key_id),
                            context.getString(R.string.oss_access_key_secret)), conf);
        }
        return (OSSClient) NetworkConst.oss;
    }

    /**
     * 上传到 jx/dir/日期/随机名; 水印模式下图片先加上门店与时间
     */
    public void upImagePart(final Context context, String dir, String localPath, boolean isVideo) {
        OSSClient oss = client(context);
        String bucket = context.getString(R.string.oss_bucket);
        String name = new File(localPath).getName();
        // Keeps the local extension, e.g. "a.png" gives ".png"; a name without a dot gets ".mp4"
        // for video and ".jpg" otherwise.
        String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : isVideo ? ".mp4" : ".jpg";
        // Keys look like jx/<dir>/<yyyyMMdd>/<32 hex chars><ext>: the UUID with dashes removed
        // gives each upload its own name.
        String key = "jx/" + dir + "/" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + "/"
                + UUID.randomUUID().toString().replace("-", "") + ext;
        try {
            // Videos are never watermarked; images are watermarked only while
            // NetworkConst.isWaterMark is set.
            PutObjectRequest put = !isVideo && NetworkConst.isWaterMark
                    ? new PutObjectRequest(bucket, key, waterMark(localPath))
                    : new PutObjectRequest(bucket, key, localPath);
            oss.putObject(put);
            UploadImg uploadImg = new UploadImg();
            // Builds the object's plain URL without a signature, which works only if the object
            // can be read publicly.
            uploadImg.setUrl(oss.presignPublicObjectURL(bucket, key));
            JXUtils.mLog("上传成功：" + uploadImg.getUrl());
            // Posted on the uploading thread; subscribers receive the UploadImg carrying the URL.
            EventBus.getDefault().post(uploadImg);
        } catch (ClientException | ServiceException e) {
            JXUtils.mLog("上传失败：" + e);
            PromptManager.closeProgressDialog();
            // A Toast needs a Looper thread, so it is posted to the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "上传失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 右下角加上门店名与拍摄时间
     */
    private static byte[] waterMark(String path) {
        // Canvas needs a mutable bitmap, and decodeFile's result may not be mutable, so a mutable
        // ARGB_8888 copy is made.
        Bitmap bitmap = BitmapFactory.decodeFile(path).copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(2, 1, 1, Color.BLACK);
        // Text height is 1/30 of the width with a 16 px minimum, e.g. a 3000 px wide photo gets
        // 100 px text.
        paint.setTextSize(Math.max(16, bitmap.getWidth() / 30f));
        paint.setTextAlign(Paint.Align.RIGHT);
        String text = NetworkConst.SHOP + " " + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        // With right alignment, x is the text's right edge; both x and the baseline y are inset by
        // half the text size from the corner. trim drops the leading space when SHOP is empty.
        canvas.drawText(text.trim(), bitmap.getWidth() - paint.getTextSize() / 2, bitmap.getHeight() - paint.getTextSize() / 2, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Re-encoded as JPEG at quality 90 whatever the source format was.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
