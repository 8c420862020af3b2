/*
 * Screen for setting the reader's buzzer volume and power. onCreate loads the saved values and
 * takes the shared RRUA100API from NetworkConst, and only then runs init. init wires the listeners
 * and highlights the saved volume cell. The five volume cells and the seek bar write to choose and
 * rate, and the set button later reads both, sends them to the reader and stores them in
 * preferences.
 */
package com.jx.flutter_jx.inventory;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.base.BaseActivity;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.PrefUtil;
import com.jx.flutter_jx.utils.RRUA100API;
import com.jx.flutter_jx.view.TopBar;

/**
 * 设置扫码
 */
public class SetScanActivity extends BaseActivity {
    @BindView(R.id.topBar)
    TopBar mTopBar;
    @BindView(R.id.vl_1)
    TextView vl1;
    @BindView(R.id.vl_2)
    TextView vl2;
    @BindView(R.id.vl_3)
    TextView vl3;
    @BindView(R.id.vl_4)
    TextView vl4;
    @BindView(R.id.vl_5)
    TextView vl5;
    @BindView(R.id.gl)
    TextView gl;
    @BindView(R.id.seek)
    SeekBar bar;
    @BindView(R.id.set)
    Button mSet;


    private TextView tv = null;

    //音量
    private int choose = 3;
    //功率
    private int rate = 15;

    /**
     * Shared reader taken from NetworkConst in onCreate; it stays null when the connection is
     * missing, and then init never runs, so no listener can reach it.
     */
    private RRUA100API mA100 = null;//hand

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the annotated views
        // inside it.
        setContentView(R.layout.activity_set_scan);
        ButterKnife.bind(this);

        // choose is a volume index (0–4 maps to a cell in init) and rate is the raw seek-bar
        // progress; the NetworkConst defaults apply when nothing was stored.
        choose = PrefUtil.getInt("SOUND", NetworkConst.SOUND);
        rate = PrefUtil.getInt("RATE", NetworkConst.RATE);

        // Without a connected reader the screen closes at once, and returning here skips init, so
        // no click or seek handler is ever attached.
        if (NetworkConst.mA100 == null) {
            tip("连接异常，重新连接手持拍");
            NetworkConst.appManager.finishActivity();
            return;
        } else mA100 = NetworkConst.mA100;

        init();
    }


    private void init() {
        mTopBar.setOnTopbarClickListener(new TopBar.topbarClickListener() {
            @Override
            public void leftClick() {
                NetworkConst.appManager.finishActivity();
            }

            @Override
            public void rightClick() {
            }
        });
        mSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shown power is progress plus 3, and the value sent to the reader runs the
                // other way. Progress 15 shows 18 and sends abs(18-30) = 12; progress 27 shows 30
                // and sends 0. The cap keeps the sent value at most 27.
                int x = rate + 3;
                JXUtils.mLog("频率==" + x + "音量==" + choose);
                int y = Math.abs(x - 30);
                if (y > 27) y = 27;

                //保持设置
                if (mA100.A100_getPower() != y) {
                    // The reader's current power is read first, and it is written only when it
                    // differs.
                    mA100.A100_setPower(y);
                }

                // Volume is always sent. The raw progress is stored, not the shown +3 value, which
                // matches how onCreate reads it back.
                mA100.A100_setBuzzerVolume(choose);
                PrefUtil.putInt("SOUND", choose);
                PrefUtil.putInt("RATE", rate);
                tip("设置成功");
            }
        });

        // Highlights the cell for the saved volume; a stored value outside 0–4 leaves every cell
        // unhighlighted while choose keeps that value.
        switch (choose) {
            case 0:
                tvSet(vl1);
                choose = 0;
                break;
            case 1:
                tvSet(vl2);
                choose = 1;
                break;
            case 2:
                tvSet(vl3);
                choose = 2;
                break;
            case 3:
                tvSet(vl4);
                choose = 3;
                break;
            case 4:
                tvSet(vl5);
                choose = 4;
                break;
        }

        // The seek-bar listener is attached further down, so setProgress here does not reach it
        // and the label is filled by hand.
        gl.setText("功率:" + (rate + 3));
        bar.setProgress(rate);

        // Each cell click moves the highlight and sets choose to that cell's index; nothing
        // reaches the reader until the set button is pressed.
        vl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvSet(vl1);
                choose = 0;
            }
        });
        vl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvSet(vl2);
                choose = 1;
            }
        });
        vl3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvSet(vl3);
                choose = 2;
            }
        });
        vl4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvSet(vl4);
                choose = 3;
            }
        });
        vl5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvSet(vl5);
                choose = 4;
            }
        });
        /**
         * 功率设置
         */
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Uses the same +3 offset as the set button's formula, while rate keeps the raw
                // progress.
                gl.setText("功率:" + (i + 3));
                rate = i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


    /**
     * textView 设置
     */
    private void tvSet(TextView tv_set) {
        // Resets all five cells to black on white before painting the chosen one, so exactly one
        // cell ends up blue.
        vl1.setBackgroundColor(getResources().getColor(R.color.bg_White));
        vl2.setBackgroundColor(getResources().getColor(R.color.bg_White));
        vl3.setBackgroundColor(getResources().getColor(R.color.bg_White));
        vl4.setBackgroundColor(getResources().getColor(R.color.bg_White));
        vl5.setBackgroundColor(getResources().getColor(R.color.bg_White));

        vl1.setTextColor(getResources().getColor(R.color.black));
        vl2.setTextColor(getResources().getColor(R.color.black));
        vl3.setTextColor(getResources().getColor(R.color.black));
        vl4.setTextColor(getResources().getColor(R.color.black));
        vl5.setTextColor(getResources().getColor(R.color.black));

        tv_set.setBackgroundColor(getResources().getColor(R.color.main_blue));
        tv_set.setTextColor(getResources().getColor(R.color.bg_White));

        tv = tv_set;
    }
}
