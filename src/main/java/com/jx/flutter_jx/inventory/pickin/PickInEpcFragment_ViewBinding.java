/*
 * Binds the list and four TextViews of PickInEpcFragment from its inflated view. Each button gets
 * a debouncing click listener that forwards to target.onClick. The button views are kept so unbind
 * can remove their listeners and then clear every reference.
 */
package com.jx.flutter_jx.inventory.pickin;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class PickInEpcFragment_ViewBinding implements Unbinder {
    private PickInEpcFragment target;

    private View cleanYcView;
    private View tzYcView;
    private View saveView;
    private View cleanLsView;

    public PickInEpcFragment_ViewBinding(final PickInEpcFragment target, View source) {
        this.target = target;

        target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", ListView.class);
        View view;
        // Each button follows the same steps: a required lookup, a cast into the field, keeping
        // the view for unbind, then attaching the listener.
        view = Utils.findRequiredView(source, R.id.clean_yc, "field 'mCleanYc' and method 'onClick'");
        target.mCleanYc = Utils.castView(view, R.id.clean_yc, "field 'mCleanYc'", TextView.class);
        cleanYcView = view;
        // DebouncingOnClickListener ignores a further click that comes in quick succession, so one
        // tap cannot start two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tz_yc, "field 'mTzYc' and method 'onClick'");
        target.mTzYc = Utils.castView(view, R.id.tz_yc, "field 'mTzYc'", TextView.class);
        tzYcView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.save, "field 'mSave' and method 'onClick'");
        target.mSave = Utils.castView(view, R.id.save, "field 'mSave'", TextView.class);
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.clean_ls, "field 'mCleanLs' and method 'onClick'");
        target.mCleanLs = Utils.castView(view, R.id.clean_ls, "field 'mCleanLs'", TextView.class);
        cleanLsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PickInEpcFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a second unbind fails at the check above.
        this.target = null;

        target.mList = null;
        target.mCleanYc = null;
        target.mTzYc = null;
        target.mSave = null;
        target.mCleanLs = null;

        // Removing the listeners drops the anonymous classes that still hold the fragment as their
        // captured target.
        cleanYcView.setOnClickListener(null);
        cleanYcView = null;
        tzYcView.setOnClickListener(null);
        tzYcView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        cleanLsView.setOnClickListener(null);
        cleanLsView = null;
    }
}
