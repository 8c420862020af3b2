// Stand-in for the WeChat-style video recorder (com.zhaoss.weixinrecorded.activity.RecordedActivity), written for
// this project: records the camera with the platform MediaRecorder; "完成" returns the file's path in "intent_path".
package com.zhaoss.weixinrecorded.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.IOException;

public class RecordedActivity extends Activity {
    public static final String INTENT_PATH = "intent_path";
    private SurfaceView preview;
    private Button button;
    private MediaRecorder recorder;
    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        preview = new SurfaceView(this);
        root.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        button = new Button(this);
        button.setText("开始录制");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In this stub a tap starts recording and a second tap ends it, unlike the
                // library, which records while the button is held.
                if (recorder == null) {
                    start();
                } else {
                    finishRecording();
                }
            }
        });
        root.addView(button);
        setContentView(root);
    }

    private void start() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        dir.mkdirs();
        file = new File(dir, "VID_" + System.currentTimeMillis() + ".mp4");
        recorder = new MediaRecorder();
        // Only the camera is set as a source, so the file has no sound, unlike the library's
        // recorder, which also captures audio.
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        recorder.setOutputFile(file.getPath());
        recorder.setPreviewDisplay(preview.getHolder().getSurface());
        try {
            recorder.prepare();
            recorder.start();
            button.setText("完成");
        } catch (IOException | RuntimeException e) {
            release();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void finishRecording() {
        recorder.stop();
        release();
        setResult(RESULT_OK, new Intent().putExtra(INTENT_PATH, file.getPath()));
        finish();
    }

    private void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    @Override
    protected void onDestroy() {
        release();
        super.onDestroy();
    }
}
