/*
 * Connects InfoActivity's annotated fields and its onClick handler to views in a layout. The
 * constructor finds each required id under the source view and assigns it to the matching field.
 * For the five clickable ids it also keeps the view and attaches a debounced listener that
 * forwards to target.onClick. unbind reverses all of this once: it detaches the listeners and
 * nulls the target, every bound field and the kept views, and a second call throws.
 */
package com.jx.flutter_jx.activity.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class InfoActivity_ViewBinding implements Unbinder {
    private InfoActivity target;

    /**
     * The five click views are kept only so unbind can remove their listeners; the other bound
     * views get no listener here.
     */
    private View backClickView;
    private View toResetClickView;
    private View exitClickView;
    private View llShareClickView;
    private View llBleClickView;

    public InfoActivity_ViewBinding(InfoActivity target) {
        // Uses the activity window's decor view as the search root, so the content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup uses a required-view helper that fails when the id is absent, and the quoted
     * description names the field and method in that error. castView checks the found view against
     * the field's type.
     */
    public InfoActivity_ViewBinding(final InfoActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onClick'");
        target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
        backClickView = view;
        // DebouncingOnClickListener filters rapid repeat taps before calling doClick. doClick
        // passes the tapped view on, so onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        target.mUnit = Utils.findRequiredViewAsType(source, R.id.unit, "field 'mUnit'", TextView.class);
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", TextView.class);
        target.mShop = Utils.findRequiredViewAsType(source, R.id.shop, "field 'mShop'", TextView.class);
        target.mRole = Utils.findRequiredViewAsType(source, R.id.role, "field 'mRole'", TextView.class);
        target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.to_reset, "field 'mToReset' and method 'onClick'");
        target.mToReset = Utils.castView(view, R.id.to_reset, "field 'mToReset'", RelativeLayout.class);
        toResetClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.exit, "field 'mExit' and method 'onClick'");
        target.mExit = Utils.castView(view, R.id.exit, "field 'mExit'", TextView.class);
        exitClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_share, "field 'mLlShare' and method 'onClick'");
        target.mLlShare = Utils.castView(view, R.id.ll_share, "field 'mLlShare'", RelativeLayout.class);
        llShareClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The cache, bat, scan, version and protocol rows are bound by type only;
        // InfoActivity.init sets their listeners where they have any.
        target.mCache = Utils.findRequiredViewAsType(source, R.id.cache, "field 'mCache'", TextView.class);
        target.mLlCache = Utils.findRequiredViewAsType(source, R.id.ll_cache, "field 'mLlCache'", RelativeLayout.class);
        target.mDevice = Utils.findRequiredViewAsType(source, R.id.device, "field 'mDevice'", TextView.class);
        target.mVersion = Utils.findRequiredViewAsType(source, R.id.version, "field 'mVersion'", TextView.class);
        target.mIsBat = Utils.findRequiredViewAsType(source, R.id.is_bat, "field 'mIsBat'", TextView.class);
        target.mLlBat = Utils.findRequiredViewAsType(source, R.id.ll_bat, "field 'mLlBat'", RelativeLayout.class);
        target.mIsScan = Utils.findRequiredViewAsType(source, R.id.is_scan, "field 'mIsScan'", TextView.class);
        target.mLlScan = Utils.findRequiredViewAsType(source, R.id.ll_scan, "field 'mLlScan'", RelativeLayout.class);
        target.mLlVersion = Utils.findRequiredViewAsType(source, R.id.ll_version, "field 'mLlVersion'", RelativeLayout.class);
        target.mLlProtocol = Utils.findRequiredViewAsType(source, R.id.ll_protocol, "field 'mLlProtocol'", RelativeLayout.class);
        target.mBleLen = Utils.findRequiredViewAsType(source, R.id.ble_len, "field 'mBleLen'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_ble, "field 'mLlBle' and method 'onClick'");
        target.mLlBle = Utils.castView(view, R.id.ll_ble, "field 'mLlBle'", RelativeLayout.class);
        llBleClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        InfoActivity target = this.target;
        // The target reference also marks whether bindings are live. It is cleared first, so a
        // repeated unbind fails here instead of touching the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBack = null;
        target.mName = null;
        target.mUnit = null;
        target.mPhone = null;
        target.mShop = null;
        target.mRole = null;
        target.mTime = null;
        target.mToReset = null;
        target.mExit = null;
        target.mLlShare = null;
        target.mCache = null;
        target.mLlCache = null;
        target.mDevice = null;
        target.mVersion = null;
        target.mIsBat = null;
        target.mLlBat = null;
        target.mIsScan = null;
        target.mLlScan = null;
        target.mLlVersion = null;
        target.mLlProtocol = null;
        target.mBleLen = null;
        target.mLlBle = null;

        // Listeners are removed before the references are dropped, so these views no longer hold
        // anonymous listeners that point back at the activity.
        backClickView.setOnClickListener(null);
        backClickView = null;
        toResetClickView.setOnClickListener(null);
        toResetClickView = null;
        exitClickView.setOnClickListener(null);
        exitClickView = null;
        llShareClickView.setOnClickListener(null);
        llShareClickView = null;
        llBleClickView.setOnClickListener(null);
        llBleClickView = null;
    }
}
