/*
 * Binds WareInventoryActivity's views by id under a root view and sends clicks on four of them
 * (scan, start, upload and extra) to the activity's single onClick(View). The clickable views are
 * also kept here so that unbind can detach their listeners after clearing every field it set on
 * the activity.
 */
package com.jx.flutter_jx.inventory.ware;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.view.RoundProgressBar;
import com.jx.flutter_jx.view.TopBar;

public class WareInventoryActivity_ViewBinding implements Unbinder {
  private WareInventoryActivity target;

  /**
   * This and the next three fields keep the clicked views, because unbind clears the activity's
   * fields first and still needs these views to remove their listeners.
   */
  private View llScanView;

  private View llStartView;

  private View llUploadView;

  private View extraView;

  public WareInventoryActivity_ViewBinding(WareInventoryActivity target) {
    // Uses the window's decor view as root, so it must be called after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public WareInventoryActivity_ViewBinding(final WareInventoryActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from the layout or the view has another
    // class.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBar.class);
    target.mWare = Utils.findRequiredViewAsType(source, R.id.ware, "field 'mWare'", TextView.class);
    target.mUser = Utils.findRequiredViewAsType(source, R.id.user, "field 'mUser'", TextView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", TextView.class);
    target.mRate = Utils.findRequiredViewAsType(source, R.id.rate, "field 'mRate'", RoundProgressBar.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    View view;
    // findRequiredView and castView are used separately here because the raw View is needed both
    // for the field and for attaching the click listener.
    view = Utils.findRequiredView(source, R.id.ll_scan, "field 'mLlScan' and method 'onClick'");
    target.mLlScan = Utils.castView(view, R.id.ll_scan, "field 'mLlScan'", LinearLayout.class);
    llScanView = view;
    // The debouncing listener ignores repeat clicks arriving in quick succession; all four click
    // targets call the same onClick, which must tell them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mImgStart and mTvStart are bound without listeners; taps on the start row reach onClick
    // through ll_start.
    target.mImgStart = Utils.findRequiredViewAsType(source, R.id.img_start, "field 'mImgStart'", ImageView.class);
    target.mTvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'mTvStart'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_start, "field 'mLlStart' and method 'onClick'");
    target.mLlStart = Utils.castView(view, R.id.ll_start, "field 'mLlStart'", LinearLayout.class);
    llStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_upload, "field 'mLlUpload' and method 'onClick'");
    target.mLlUpload = Utils.castView(view, R.id.ll_upload, "field 'mLlUpload'", LinearLayout.class);
    llUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The bottom menu is bound only as a field and gets no listener.
    target.mMenuBottom = Utils.findRequiredViewAsType(source, R.id.menu_bottom, "field 'mMenuBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.extra, "field 'mExtra' and method 'onClick'");
    target.mExtra = Utils.castView(view, R.id.extra, "field 'mExtra'", TextView.class);
    extraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WareInventoryActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mWare = null;
    target.mUser = null;
    target.mProgress = null;
    target.mRate = null;
    target.mListView = null;
    target.mLlScan = null;
    target.mImgStart = null;
    target.mTvStart = null;
    target.mLlStart = null;
    target.mLlUpload = null;
    target.mMenuBottom = null;
    target.mExtra = null;

    // Removing the listeners drops their references to the activity, so the views no longer keep
    // it reachable once unbound.
    llScanView.setOnClickListener(null);
    llScanView = null;
    llStartView.setOnClickListener(null);
    llStartView = null;
    llUploadView.setOnClickListener(null);
    llUploadView = null;
    extraView.setOnClickListener(null);
    extraView = null;
  }
}
