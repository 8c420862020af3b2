/*
 * Connects the fragment's layout to its fields and clicks. The constructor finds the list and four
 * text views in source and stores them on the fragment. It gives each text view a debouncing
 * listener that forwards to target.onClick. unbind sets those fields to null and removes the
 * listeners, and it can run only once.
 */
package com.jx.flutter_jx.inventory.salein;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class InEpcFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value marks bindings that are already cleared.
   */
  private InEpcFragment target;

  /**
   * The views are kept so unbind can later remove their listeners.
   */
  private View mCleanYcView;
  private View mTzYcView;
  private View mCleanLsView;
  private View mSaveView;

  public InEpcFragment_ViewBinding(final InEpcFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from source, and the error names the
    // field.
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.clean_yc, "field 'mCleanYc' and method 'onClick'");
    target.mCleanYc = Utils.castView(view, R.id.clean_yc, "field 'mCleanYc'", TextView.class);
    mCleanYcView = view;
    // DebouncingOnClickListener drops rapid repeated clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tz_yc, "field 'mTzYc' and method 'onClick'");
    target.mTzYc = Utils.castView(view, R.id.tz_yc, "field 'mTzYc'", TextView.class);
    mTzYcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clean_ls, "field 'mCleanLs' and method 'onClick'");
    target.mCleanLs = Utils.castView(view, R.id.clean_ls, "field 'mCleanLs'", TextView.class);
    mCleanLsView = view;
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
  }

  @Override
  public void unbind() {
    InEpcFragment target = this.target;
    // A second call to unbind throws instead of acting silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mCleanYc = null;
    target.mTzYc = null;
    target.mCleanLs = null;
    target.mSave = null;

    // Removing the listeners means the views no longer hold references back to the fragment.
    mCleanYcView.setOnClickListener(null);
    mCleanYcView = null;
    mTzYcView.setOnClickListener(null);
    mTzYcView = null;
    mCleanLsView.setOnClickListener(null);
    mCleanLsView = null;
    mSaveView.setOnClickListener(null);
    mSaveView = null;
  }
}
