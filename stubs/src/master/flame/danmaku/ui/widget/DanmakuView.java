// Stand-in for DanmakuFlameMaster (master.flame.danmaku.ui.widget.DanmakuView), written for this project:
// a plain renderer, each line is a text row that stays for a few seconds.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import master.flame.danmaku.controller.IDanmakuView;

/** Shows the newest lines (at most three) for five seconds each; while paused new lines are dropped. */
public class DanmakuView extends LinearLayout implements IDanmakuView {

    private static final int MAX_LINES = 3;
    private static final long SHOW_MS = 5000;
    private boolean paused;
    private boolean released;

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    public void addDanmaku(CharSequence text) {
        if (paused || released) {
            return;
        }
        final TextView line = new TextView(getContext());
        line.setText(text);
        line.setTextColor(Color.WHITE);
        line.setShadowLayer(2, 1, 1, Color.BLACK);
        if (getChildCount() >= MAX_LINES) {
            removeViewAt(0);
        }
        addView(line);
        // Lines sit still and vanish after five seconds, where the real view scrolls them across.
        postDelayed(() -> removeView(line), SHOW_MS);
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void resume() {
        paused = false;
    }

    @Override
    public void release() {
        released = true;
        removeAllViews();
    }
}
