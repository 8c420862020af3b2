/*
 * Connects TransInEpcFragment's fields and click handler to its inflated layout and undoes that on
 * unbind. The constructor looks up each view by id and stores the list and the three text views in
 * the fragment. It sends clicks on clean_yc, tz_yc, save and clean_ls to the fragment's onClick.
 * unbind clears those fields and listeners and may be called only once per binding.
 */
package com.jx.flutter_jx.inventory.transin;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class TransInEpcFragment_ViewBinding implements Unbinder {
  private TransInEpcFragment target;

  /**
   * Kept only so unbind can remove the click listeners; clean_ls has a view here but no field in
   * the fragment.
   */
  private View cleanYcView;

  private View tzYcView;

  private View saveView;

  private View cleanLsView;

  public TransInEpcFragment_ViewBinding(final TransInEpcFragment target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", ListView.class);
    View view;
    // findRequiredView fails with an exception naming the field if the id is absent from the
    // layout, so a missing view shows up at bind time.
    view = Utils.findRequiredView(source, R.id.clean_yc, "field 'mCleanYc' and method 'onClick'");
    target.mCleanYc = Utils.castView(view, R.id.clean_yc, "field 'mCleanYc'", TextView.class);
    cleanYcView = view;
    // DebouncingOnClickListener drops extra clicks that arrive before the first one is handled, so
    // a double tap does not start the same request twice.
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
    view = Utils.findRequiredView(source, R.id.clean_ls, "method 'onClick'");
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
    TransInEpcFragment target = this.target;
    // Nulling target first makes a second unbind fail instead of quietly clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mCleanYc = null;
    target.mTzYc = null;
    target.mSave = null;

    // Removing the listeners drops their references to the fragment.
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
