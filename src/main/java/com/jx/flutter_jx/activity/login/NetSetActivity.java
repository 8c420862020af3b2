/*
 * Lets the user choose two address strings, one from the back-end group of options and one from
 * the front-end group. Tapping a preset label makes its text the value, and tapping the custom
 * option takes the text typed in the matching box. The chosen label turns main_blue while the rest
 * of its group is reset to black. Nothing is kept until the confirm button is pressed, which
 * writes both values to preferences and to the static Net fields and then closes the screen.
 */
package com.jx.flutter_jx.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.base.BaseActivity;
import com.jx.flutter_jx.constant.Net;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.PrefUtil;

public class NetSetActivity extends BaseActivity {


    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.back1)
    TextView mBack1;
    @BindView(R.id.back2)
    TextView mBack2;
    @BindView(R.id.back3)
    TextView mBack3;
    @BindView(R.id.back4)
    TextView mBack4;
    @BindView(R.id.font1)
    TextView mFont1;
    @BindView(R.id.font2)
    TextView mFont2;
    @BindView(R.id.font3)
    TextView mFont3;
    @BindView(R.id.font4)
    TextView mFont4;
    @BindView(R.id.font5)
    TextView mFont5;
    @BindView(R.id.sure)
    Button mSure;
    @BindView(R.id.et1)
    EditText mEt1;
    @BindView(R.id.et2)
    EditText mEt2;
    /**
     * Both values start from the addresses currently in use, so confirming without tapping a group
     * keeps that group's value unchanged.
     */
    private String backUrl = Net.BASE_URL;
    private String fontUrl = Net.H5_MAIN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_set);
        // Binds the annotated fields and the click handler through NetSetActivity_ViewBinding; the
        // view fields are null until this runs.
        ButterKnife.bind(this);
    }


    @OnClick({R.id.back, R.id.back1, R.id.back2, R.id.back3, R.id.back4, R.id.font1, R.id.font2,
            R.id.font3, R.id.font4, R.id.font5, R.id.sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                NetworkConst.appManager.finishActivity();
                break;
            case R.id.back1:
                cleanBack();
                // Whatever text the label shows becomes backUrl verbatim.
                backUrl = mBack1.getText().toString();
                mBack1.setTextColor(getResources().getColor(R.color.main_blue));
                break;
            case R.id.back2:
                cleanBack();
                backUrl = mBack2.getText().toString();
                mBack2.setTextColor(getResources().getColor(R.color.main_blue));
                break;
            case R.id.back3:
                // The empty check comes before cleanBack, so a rejected custom entry leaves the
                // earlier highlight and backUrl untouched. The text is read at tap time, so
                // editing the box afterwards has no effect until this option is tapped again.
                if (JXUtils.getEditTextStr(mEt1).equals("")) {
                    tip("请填写自定义地址");
                    return;
                }
                cleanBack();
                backUrl = JXUtils.getEditTextStr(mEt1);
                mBack3.setTextColor(getResources().getColor(R.color.main_blue));
                break;
            case R.id.back4:
                cleanBack();
                backUrl = mBack4.getText().toString();
                mBack4.setTextColor(getResources().getColor(R.color.main_blue));

                break;
            case R.id.font1:
                cleanfont();
                fontUrl = mFont1.getText().toString();
                mFont1.setTextColor(getResources().getColor(R.color.main_blue));
                break;
            case R.id.font2:
                cleanfont();
                fontUrl = mFont2.getText().toString();
                mFont2.setTextColor(getResources().getColor(R.color.main_blue));
                break;
            case R.id.font3:
                cleanfont();
                fontUrl = mFont3.getText().toString();
                mFont3.setTextColor(getResources().getColor(R.color.main_blue));

                break;
            case R.id.font4:
                cleanfont();
                fontUrl = mFont4.getText().toString();
                mFont4.setTextColor(getResources().getColor(R.color.main_blue));

                break;
            case R.id.font5:
                // Follows the same rule as the custom back-end option: empty input is rejected
                // before the front-end highlight or fontUrl changes.
                if (JXUtils.getEditTextStr(mEt2).equals("")) {
                    tip("请填写自定义地址");
                    return;
                }
                cleanfont();
                fontUrl = JXUtils.getEditTextStr(mEt2);
                mFont5.setTextColor(getResources().getColor(R.color.main_blue));

                break;
            case R.id.sure:
                save();
                break;
        }
    }

    /**
     * Resets all four back-end labels to black so that only the label colored after this call
     * stands out; the front-end group is left alone.
     */
    private void cleanBack() {
        mBack1.setTextColor(getResources().getColor(R.color.black));
        mBack2.setTextColor(getResources().getColor(R.color.black));
        mBack3.setTextColor(getResources().getColor(R.color.black));
        mBack4.setTextColor(getResources().getColor(R.color.black));


    }

    /**
     * Front-end counterpart of cleanBack, covering all five font labels.
     */
    private void cleanfont() {
        mFont1.setTextColor(getResources().getColor(R.color.black));
        mFont2.setTextColor(getResources().getColor(R.color.black));
        mFont3.setTextColor(getResources().getColor(R.color.black));
        mFont4.setTextColor(getResources().getColor(R.color.black));
        mFont5.setTextColor(getResources().getColor(R.color.black));


    }

    /**
     * Writes the values under the keys BASE_URL and H5_MAIN and also assigns the static Net
     * fields, so code that reads Net in this process sees the new addresses at once. Finishing
     * goes through the shared appManager, as the back arrow does.
     */
    private void save() {
        PrefUtil.putString("BASE_URL", backUrl);
        PrefUtil.putString("H5_MAIN", fontUrl);
        Net.BASE_URL = backUrl;
        Net.H5_MAIN = fontUrl;
        NetworkConst.appManager.finishActivity();

    }

}
