/*
 * Connects the activity's layout views to its fields and sends taps on the clean, start and save
 * views to the activity's one onClick method. Every view is looked up by id under the given root,
 * so the layout must be in place before construction. unbind clears all fields and the three
 * listeners, and may run only once per binding.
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

public class BatCodeActivity_ViewBinding implements Unbinder {
  private BatCodeActivity target;

  /**
   * The three clickable views are kept here only so unbind can detach their listeners later.
   */
  private View mCleanView;

  private View mStartView;

  private View mSaveView;

  public BatCodeActivity_ViewBinding(BatCodeActivity target) {
    // The search covers the whole window decor view, so the activity's content view has to be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public BatCodeActivity_ViewBinding(final BatCodeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, and the
    // message names the quoted field.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBar.class);
    target.mEpcQty = Utils.findRequiredViewAsType(source, R.id.epc_qty, "field 'mEpcQty'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    // One lookup serves both the field and the click listener. The debouncing listener drops a
    // second tap that arrives before the first has been handled.
    view = Utils.findRequiredView(source, R.id.clean, "field 'mClean' and method 'onClick'");
    target.mClean = Utils.castView(view, R.id.clean, "field 'mClean'", ImageView.class);
    mCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start, "field 'mStart' and method 'onClick'");
    target.mStart = Utils.castView(view, R.id.start, "field 'mStart'", TextView.class);
    mStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "field 'mSave' and method 'onClick'");
    target.mSave = Utils.castView(view, R.id.save, "field 'mSave'", TextView.class);
    mSaveView = view;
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
    BatCodeActivity target = this.target;
    // A second unbind finds the target already null and throws.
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

    // Detaching the listeners lets go of the anonymous listeners, each of which holds the activity
    // as its target.
    mCleanView.setOnClickListener(null);
    mCleanView = null;
    mStartView.setOnClickListener(null);
    mStartView = null;
    mSaveView.setOnClickListener(null);
    mSaveView = null;
  }
}
