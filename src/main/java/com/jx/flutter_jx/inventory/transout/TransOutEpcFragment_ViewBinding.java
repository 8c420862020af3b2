/*
 * Butter Knife binding for TransOutEpcFragment. The constructor stores the list and three text
 * views into the fragment's fields. It routes clicks from four views, including clean_ls, which
 * has no field, to the fragment's single onClick. unbind reverses all of this.
 */
package com.jx.flutter_jx.inventory.transout;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class TransOutEpcFragment_ViewBinding implements Unbinder {
  private TransOutEpcFragment target;

  private View viewCleanYc;

  private View viewTzYc;

  private View viewSave;

  private View viewCleanLs;

  /**
   * findRequiredView throws if an id is missing from the inflated layout, so the layout must
   * contain all four clickable ids and the list.
   */
  public TransOutEpcFragment_ViewBinding(final TransOutEpcFragment target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.clean_yc, "field 'mCleanYc' and method 'onClick'");
    target.mCleanYc = Utils.castView(view, R.id.clean_yc, "field 'mCleanYc'", TextView.class);
    viewCleanYc = view;
    // The debouncing listener drops a second click that arrives before the first one has finished
    // dispatching.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tz_yc, "field 'mTzYc' and method 'onClick'");
    target.mTzYc = Utils.castView(view, R.id.tz_yc, "field 'mTzYc'", TextView.class);
    viewTzYc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "field 'mSave' and method 'onClick'");
    target.mSave = Utils.castView(view, R.id.save, "field 'mSave'", TextView.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // clean_ls is only wired for clicks; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.clean_ls, "method 'onClick'");
    viewCleanLs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TransOutEpcFragment target = this.target;
    // target is cleared first, so a second unbind call fails here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mCleanYc = null;
    target.mTzYc = null;
    target.mSave = null;

    // Removing the listeners drops the views' references to the fragment through the anonymous
    // click handlers.
    viewCleanYc.setOnClickListener(null);
    viewCleanYc = null;
    viewTzYc.setOnClickListener(null);
    viewTzYc = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewCleanLs.setOnClickListener(null);
    viewCleanLs = null;
  }
}
