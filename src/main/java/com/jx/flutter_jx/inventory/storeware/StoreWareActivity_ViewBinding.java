/*
 * Links StoreWareActivity's view fields to the views in its layout, looking up each required id in
 * a root view. Clicks on the warehouse row, the location row and the scan button are sent to the
 * activity's onClick, which tells them apart by view id. unbind clears the fields and removes
 * those three click listeners.
 */
package com.jx.flutter_jx.inventory.storeware;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.view.TopBar;

public class StoreWareActivity_ViewBinding implements Unbinder {
  private StoreWareActivity target;
  /**
   * These three views are kept here because the matching activity fields are nulled in unbind, and
   * the listeners still have to be removed afterwards.
   */
  private View viewLlWare;
  private View viewLlStore;
  private View viewToScan;

  public StoreWareActivity_ViewBinding(StoreWareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StoreWareActivity_ViewBinding(final StoreWareActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBar.class);
    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
    // The clickable views are first found as plain Views and then cast. The error text names both
    // the field and the onClick method that need this view.
    view = Utils.findRequiredView(source, R.id.ll_ware, "field 'mLlWare' and method 'onClick'");
    target.mLlWare = Utils.castView(view, R.id.ll_ware, "field 'mLlWare'", LinearLayout.class);
    viewLlWare = view;
    // ButterKnife's DebouncingOnClickListener forwards the click to onClick. The same kind of
    // listener is set on all three clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mTv1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_store, "field 'mLlStore' and method 'onClick'");
    target.mLlStore = Utils.castView(view, R.id.ll_store, "field 'mLlStore'", LinearLayout.class);
    viewLlStore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlStore = Utils.findRequiredViewAsType(source, R.id.rl_store, "field 'mRlStore'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.toScan, "field 'mToScan' and method 'onClick'");
    target.mToScan = Utils.castView(view, R.id.toScan, "field 'mToScan'", TextView.class);
    viewToScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvWare = Utils.findRequiredViewAsType(source, R.id.tv_ware, "field 'mTvWare'", TextView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
  }

  @Override
  public void unbind() {
    StoreWareActivity target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mTv = null;
    target.mLlWare = null;
    target.mTv1 = null;
    target.mLlStore = null;
    target.mRlStore = null;
    target.mToScan = null;
    target.mTvWare = null;
    target.mTvLocation = null;

    // Each listener is removed before its view reference is dropped, so the views no longer point
    // back to the activity.
    viewLlWare.setOnClickListener(null);
    viewLlWare = null;
    viewLlStore.setOnClickListener(null);
    viewLlStore = null;
    viewToScan.setOnClickListener(null);
    viewToScan = null;
  }
}
