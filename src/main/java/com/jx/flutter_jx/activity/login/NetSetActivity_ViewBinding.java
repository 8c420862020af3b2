/*
 * Connects NetSetActivity to its layout by looking up each view by id and casting it into the
 * activity's matching field. The eleven tappable views each get a listener that forwards every
 * click to the activity's single onClick, which tells them apart by id. Each tappable view is also
 * kept in a private field here, because unbind needs it to remove the listener after the
 * activity's fields are cleared. The two text boxes are only assigned, with no listener. The
 * constructor must run first, and unbind may be called at most once.
 */
package com.jx.flutter_jx.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class NetSetActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value here means the bindings are
     * already released.
     */
    private NetSetActivity target;

    private View mBackView;
    private View mBack1View;
    private View mBack2View;
    private View mBack3View;
    private View mBack4View;
    private View mFont1View;
    private View mFont2View;
    private View mFont3View;
    private View mFont4View;
    private View mFont5View;
    private View mSureView;

    /**
     * Uses the activity's decor view as the search root, so every id must be present in the
     * content view that was set before binding.
     */
    public NetSetActivity_ViewBinding(NetSetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NetSetActivity_ViewBinding(final NetSetActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails instead of returning null when the id is absent, and the
        // description string names the field and method in that failure message.
        view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onClick'");
        // castView checks the found view against the field's type, here ImageView, so a layout
        // that uses another widget for this id fails at binding time.
        target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
        mBackView = view;
        // DebouncingOnClickListener passes a click on through doClick and drops further clicks
        // that arrive before it re-enables, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.back1, "field 'mBack1' and method 'onClick'");
        target.mBack1 = Utils.castView(view, R.id.back1, "field 'mBack1'", TextView.class);
        mBack1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.back2, "field 'mBack2' and method 'onClick'");
        target.mBack2 = Utils.castView(view, R.id.back2, "field 'mBack2'", TextView.class);
        mBack2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.back3, "field 'mBack3' and method 'onClick'");
        target.mBack3 = Utils.castView(view, R.id.back3, "field 'mBack3'", TextView.class);
        mBack3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.back4, "field 'mBack4' and method 'onClick'");
        target.mBack4 = Utils.castView(view, R.id.back4, "field 'mBack4'", TextView.class);
        mBack4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.font1, "field 'mFont1' and method 'onClick'");
        target.mFont1 = Utils.castView(view, R.id.font1, "field 'mFont1'", TextView.class);
        mFont1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.font2, "field 'mFont2' and method 'onClick'");
        target.mFont2 = Utils.castView(view, R.id.font2, "field 'mFont2'", TextView.class);
        mFont2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.font3, "field 'mFont3' and method 'onClick'");
        target.mFont3 = Utils.castView(view, R.id.font3, "field 'mFont3'", TextView.class);
        mFont3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.font4, "field 'mFont4' and method 'onClick'");
        target.mFont4 = Utils.castView(view, R.id.font4, "field 'mFont4'", TextView.class);
        mFont4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.font5, "field 'mFont5' and method 'onClick'");
        target.mFont5 = Utils.castView(view, R.id.font5, "field 'mFont5'", TextView.class);
        mFont5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The confirm button is bound the same way as the labels; its click reaches onClick and,
        // through it, save.
        view = Utils.findRequiredView(source, R.id.sure, "field 'mSure' and method 'onClick'");
        target.mSure = Utils.castView(view, R.id.sure, "field 'mSure'", Button.class);
        mSureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The text boxes need only the field assignment; findRequiredViewAsType combines the
        // lookup and the cast that are done separately above.
        target.mEt1 = Utils.findRequiredViewAsType(source, R.id.et1, "field 'mEt1'", EditText.class);
        target.mEt2 = Utils.findRequiredViewAsType(source, R.id.et2, "field 'mEt2'", EditText.class);
    }

    @Override
    public void unbind() {
        NetSetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as released before any view references are
        // dropped.
        this.target = null;

        // Nulling the activity's fields drops its references to the view tree; any later use of
        // them in onClick would then fail.
        target.mBack = null;
        target.mBack1 = null;
        target.mBack2 = null;
        target.mBack3 = null;
        target.mBack4 = null;
        target.mFont1 = null;
        target.mFont2 = null;
        target.mFont3 = null;
        target.mFont4 = null;
        target.mFont5 = null;
        target.mSure = null;
        target.mEt1 = null;
        target.mEt2 = null;

        // Listeners are removed from the kept views because each anonymous listener holds the
        // activity, and the views may outlive this binding.
        mBackView.setOnClickListener(null);
        mBackView = null;
        mBack1View.setOnClickListener(null);
        mBack1View = null;
        mBack2View.setOnClickListener(null);
        mBack2View = null;
        mBack3View.setOnClickListener(null);
        mBack3View = null;
        mBack4View.setOnClickListener(null);
        mBack4View = null;
        mFont1View.setOnClickListener(null);
        mFont1View = null;
        mFont2View.setOnClickListener(null);
        mFont2View = null;
        mFont3View.setOnClickListener(null);
        mFont3View = null;
        mFont4View.setOnClickListener(null);
        mFont4View = null;
        mFont5View.setOnClickListener(null);
        mFont5View = null;
        mSureView.setOnClickListener(null);
        mSureView = null;
    }
}
