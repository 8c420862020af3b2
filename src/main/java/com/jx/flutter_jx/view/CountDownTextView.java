package com.jx.flutter_jx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 倒计时文字: 每秒显示剩余时间("HH:mm:ss" 或 "N秒"), 结束后显示 normalText
 */
public class CountDownTextView extends TextView {

    public interface OnCountDownTickListener {
        /**
         * @param text 本次应显示的剩余时间文字
         */
        void onTick(long millisUntilFinished, String text, CountDownTextView view);
    }

    private String normalText = "";
    private boolean countDownClickable;
    private boolean showComplete;
    private boolean showFormatTime;
    private OnCountDownTickListener tickListener;
    private final List<int[]> timeIndexes = new ArrayList<>();
    private long endAt;
    private final Runnable tick = this::tick;

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView setNormalText(String normalText) {
        this.normalText = normalText;
        return this;
    }

    /** 倒计时中能否点击 */
    public CountDownTextView setCountDownClickable(boolean clickable) {
        this.countDownClickable = clickable;
        return this;
    }

    /** 结束后是否保留 "00:00:00"; 否则显示 normalText */
    public CountDownTextView setIsShowComplete(boolean showComplete) {
        this.showComplete = showComplete;
        return this;
    }

    /** 显示为 "HH:mm:ss"; 否则为 "N秒" */
    public CountDownTextView setShowFormatTime(boolean showFormatTime) {
        this.showFormatTime = showFormatTime;
        return this;
    }

    public CountDownTextView setOnCountDownTickListener(OnCountDownTickListener listener) {
        this.tickListener = listener;
        return this;
    }

    /** 当前文字中各段数字的 [起, 止) 位置 */
    public List<int[]> getTimeIndexes() {
        return timeIndexes;
    }

    /** 从 seconds 秒开始倒计时, 取代正在进行的倒计时 */
    public void startCountDown(long seconds) {
        removeCallbacks(tick);
        endAt = System.currentTimeMillis() + Math.max(0, seconds) * 1000;
        setClickable(countDownClickable);
        tick();
    }

    private void tick() {
        long left = endAt - System.currentTimeMillis();
        if (left <= 0) {
            setClickable(true);
            setText(showComplete ? format(0) : normalText);
            return;
        }
        String text = format((left + 999) / 1000);
        if (tickListener != null) {
            tickListener.onTick(left, text, this);
        } else {
            setText(text);
        }
        postDelayed(tick, 1000);
    }

    private String format(long seconds) {
        String text = showFormatTime
                ? String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
                : seconds + "秒";
        timeIndexes.clear();
        int start = -1;
        for (int i = 0; i <= text.length(); i++) {
            boolean digit = i < text.length() && Character.isDigit(text.charAt(i));
            if (digit && start < 0) {
                start = i;
            } else if (!digit && start >= 0) {
                timeIndexes.add(new int[]{start, i});
                start = -1;
            }
        }
        return text;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
