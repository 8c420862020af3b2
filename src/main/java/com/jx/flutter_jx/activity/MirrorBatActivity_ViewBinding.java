/*
 * Connects MirrorBatActivity to its layout. The constructor looks up each bound view by id and
 * stores it in the activity's field, failing with the quoted field name if a view is missing or
 * has the wrong type. The clean, start and save views get debouncing listeners that forward to the
 * activity's onClick, and they are kept here so unbind can detach them.
 */
package com.jx.flutter_jx.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.view.TopBar;

public class MirrorBatActivity_ViewBinding implements Unbinder {
  private MirrorBatActivity target;

  private View cleanView;
  private View startView;
  private View saveView;

  /**
   * Searches the whole window through its decor view, so setContentView must already have run.
   */
  public MirrorBatActivity_ViewBinding(MirrorBatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MirrorBatActivity_ViewBinding(final MirrorBatActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBar.class);
    target.mEpcQty = Utils.findRequiredViewAsType(source, R.id.epc_qty, "field 'mEpcQty'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    // Uses findRequiredView and then castView so the plain View can be kept for attaching and
    // later removing the listener.
    View view = Utils.findRequiredView(source, R.id.clean, "field 'mClean' and method 'onClick'");
    target.mClean = Utils.castView(view, R.id.clean, "field 'mClean'", ImageView.class);
    cleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start, "field 'mStart' and method 'onClick'");
    target.mStart = Utils.castView(view, R.id.start, "field 'mStart'", TextView.class);
    startView = view;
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
    target.mBt = Utils.findRequiredViewAsType(source, R.id.bt, "field 'mBt'", ImageView.class);
    target.mEtStyle = Utils.findRequiredViewAsType(source, R.id.et_style, "field 'mEtStyle'", EditText.class);
    target.mScan = Utils.findRequiredViewAsType(source, R.id.scan, "field 'mScan'", ImageView.class);
  }

  @Override
  public void unbind() {
    MirrorBatActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mEpcQty = null;
    target.mListView = null;
    target.mClean = null;
    target.mStart = null;
    target.mSave = null;
    target.mBt = null;
    target.mEtStyle = null;
    target.mScan = null;

    cleanView.setOnClickListener(null);
    cleanView = null;
    startView.setOnClickListener(null);
    startView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
