package com.jx.flutter_jx.mirror.mirror_utils;

import android.content.Context;
import android.os.Handler;

import java.util.Objects;

/**
 * Keeps one shared platform toast and reuses it, so quick repeated calls replace the shown text
 * instead of queuing new toasts.
 */
public abstract class Toast {
    /**
     * Show the view for a short time (1 second).
     */
    public static final int LENGTH_SHORT = 0;

    /**
     * Show the view for a long time (3 seconds).
     */
    public static final int LENGTH_LONG = 1;

    /**
     * Created when the class loads, so it binds to the looper of the thread that first touches
     * this class, which must have one.
     */
    private static Handler handler = new Handler();

    private static Runnable run = new Runnable() {
        @Override
        public void run() {
            // Cancels the shared toast when the delay set in toast() ends.
            toast.cancel();
        }
    };
    private static android.widget.Toast toast;

    private static void toast(Context context, CharSequence text, int duration) {
        // A pending cancel from an earlier call is removed first, so a new message gets its full
        // time and is not cut short.
        handler.removeCallbacks(run);
        // Maps the two constants to milliseconds for the cancel delay: 0 becomes 1000 and 1
        // becomes 3000. Any other value is used as a raw delay in milliseconds.
        switch (duration) {
            case LENGTH_SHORT:
                duration = 1000;
                break;
            case LENGTH_LONG:
                duration = 3000;
                break;
        }

        // Only the first call creates the toast, so its context and duration stay fixed for later
        // messages. Only the text changes.
        if (toast != null) toast.setText(text);
        else toast = android.widget.Toast.makeText(context, text, duration);

        handler.postDelayed(run, duration);
        toast.show();
    }

    /**
     * Show a toast with the given text, reusing the previous toast if there is one.
     *
     * @param ctx      The context to use.  Usually your android.app.Activity object.
     * @param text     The text to show.  Can be formatted text.
     * @param duration How long to display the message.  Either TOAST.LENGTH_SHORT or TOAST.LENGTH_LONG
     */
    public static void show(Context ctx, CharSequence text, int duration) throws NullPointerException {
        Objects.requireNonNull(ctx, "The ctx is null!");
        // Negative durations are raised to 0, which is LENGTH_SHORT.
        toast(ctx, text, (duration < 0 ? 0 : duration));
    }

    /**
     * Show a toast with the given string resource, reusing the previous toast if there is one.
     *
     * @param ctx      The context to use.  Usually your android.app.Activity object.
     * @param resId    The resource id of the string resource to use.  Can be formatted text.
     * @param duration How long to display the message.  Either TOAST.LENGTH_SHORT or TOAST.LENGTH_LONG
     */
    public static void show(Context ctx, int resId, int duration) throws NullPointerException {
        Objects.requireNonNull(ctx, "The ctx is null!");
        duration = (duration < 0 ? 0 : duration);
        // Throws if resId names no string resource.
        String msg = ctx.getResources().getString(resId);
        toast(ctx, msg, duration);
    }
}
