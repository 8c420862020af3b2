/*
 * Each addFavor call adds one heart glyph at the bottom centre, animates it upward with a random
 * sideways drift and a fade, and removes it when the animation ends.
 */
package com.jx.flutter_jx.live.common.widget.like;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Random;

/**
 * 点赞飘心: 每次 addFavor 从底部飘起一颗心, 上升中淡出后移除
 */
public class TCHeartLayout extends FrameLayout {

    /**
     * A random entry from this array is picked for each heart.
     */
    private static final int[] COLORS = {Color.RED, Color.MAGENTA, 0xFFFF8800, 0xFFFF4081};
    private static final long DURATION = 2500;
    private final Random random = new Random();

    public TCHeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFavor() {
        final TextView heart = new TextView(getContext());
        heart.setText("♥");
        heart.setTextSize(24);
        heart.setTextColor(COLORS[random.nextInt(COLORS.length)]);
        addView(heart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // Before layout the height is 0, so the rise falls back to 300 dp; at density 2 the heart
        // travels 600 px.
        float rise = getHeight() > 0 ? getHeight() : 300 * getResources().getDisplayMetrics().density;
        // Horizontal drift is uniform in [-30, 30) px. The end action removes the view, so
        // finished hearts do not pile up in the layout.
        heart.animate().translationY(-rise).translationX((random.nextFloat() - 0.5f) * 60).alpha(0f)
                .setDuration(DURATION).withEndAction(() -> removeView(heart)).start();
    }
}
