package com.jx.flutter_jx.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jx.flutter_jx.R;

/**
 * 标题栏: 左侧返回, 中间标题, 右侧按钮; 标题和右侧文字也可在布局中用 topTitle / rightText 设置
 */
public class TopBar extends RelativeLayout {

    public interface topbarClickListener {
        void leftClick();

        void rightClick();
    }

    private TextView leftView;
    private TextView titleView;
    private TextView rightView;
    private topbarClickListener listener;

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TopBar);
        String title = ta.getString(R.styleable.TopBar_topTitle);
        String right = ta.getString(R.styleable.TopBar_rightText);
        ta.recycle();
        setBackgroundColor(getResources().getColor(R.color.main_blue));

        leftView = item("返回", RelativeLayout.ALIGN_PARENT_LEFT);
        titleView = item(title, RelativeLayout.CENTER_IN_PARENT);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        rightView = item(right, RelativeLayout.ALIGN_PARENT_RIGHT);
        leftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.leftClick();
                }
            }
        });
        rightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.rightClick();
                }
            }
        });
    }

    private TextView item(String text, int rule) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, 0, pad, 0);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(rule);
        addView(tv, lp);
        return tv;
    }

    public void setOnTopbarClickListener(topbarClickListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
