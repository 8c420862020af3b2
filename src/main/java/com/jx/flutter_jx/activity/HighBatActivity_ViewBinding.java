/*
 * Wires the layout views into HighBatActivity's fields and forwards taps on clean, start and save
 * to its single onClick, which receives the tapped view. All other views, the set icon among them,
 * are bound as fields only and get no listener here. unbind nulls every field and detaches the
 * three listeners, and it throws if called twice.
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

public class HighBatActivity_ViewBinding implements Unbinder {
  private HighBatActivity target;

  /**
   * Held only so unbind can remove the click listeners set below.
   */
  private View mCleanView;

  private View mStartView;

  private View mSaveView;

  public HighBatActivity_ViewBinding(HighBatActivity target) {
    // The decor view is the search root, so views are only found once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  public HighBatActivity_ViewBinding(final HighBatActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class makes the lookup throw, and the message names the
    // field.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBar.class);
    target.mEpcQty = Utils.findRequiredViewAsType(source, R.id.epc_qty, "field 'mEpcQty'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    // The found view is cast into the field and then given a debouncing listener, which ignores a
    // repeat tap that comes before the previous one is processed.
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
    // Bound as a field only; no click listener is attached to it here.
    target.mSet = Utils.findRequiredViewAsType(source, R.id.set, "field 'mSet'", ImageView.class);
  }

  @Override
  public void unbind() {
    HighBatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeat call fails at the null check above.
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
    target.mSet = null;

    // Removing each listener drops that listener's captured reference to the activity.
    mCleanView.setOnClickListener(null);
    mCleanView = null;
    mStartView.setOnClickListener(null);
    mStartView = null;
    mSaveView.setOnClickListener(null);
    mSaveView = null;
  }
}
