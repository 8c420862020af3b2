/*
 * Binds the fragment's list and four buttons from the inflated fragment_out_epc view and routes
 * each button's click to the fragment's single onClick. unbind reverses this by clearing the
 * fragment's fields and detaching the listeners, and it may run only once.
 */
package com.jx.flutter_jx.inventory.saleout;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class OutEpcFragment_ViewBinding implements Unbinder {
  private OutEpcFragment target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the fragment's
   * fields are cleared.
   */
  private View cleanYcClick;
  private View tzYcClick;
  private View cleanLsClick;
  private View saveClick;

  public OutEpcFragment_ViewBinding(final OutEpcFragment target, View source) {
    this.target = target;

    // The required-view lookups throw if an id is missing from the source view, so all five views
    // must exist in the layout.
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.clean_yc, "field 'mCleanYc' and method 'onClick'");
    target.mCleanYc = Utils.castView(view, R.id.clean_yc, "field 'mCleanYc'", TextView.class);
    cleanYcClick = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap does not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tz_yc, "field 'mTzYc' and method 'onClick'");
    target.mTzYc = Utils.castView(view, R.id.tz_yc, "field 'mTzYc'", TextView.class);
    tzYcClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clean_ls, "field 'mCleanLs' and method 'onClick'");
    target.mCleanLs = Utils.castView(view, R.id.clean_ls, "field 'mCleanLs'", TextView.class);
    cleanLsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "field 'mSave' and method 'onClick'");
    target.mSave = Utils.castView(view, R.id.save, "field 'mSave'", TextView.class);
    saveClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OutEpcFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mCleanYc = null;
    target.mTzYc = null;
    target.mCleanLs = null;
    target.mSave = null;

    // Removing the listeners drops the views' references to the fragment through the click
    // callbacks.
    cleanYcClick.setOnClickListener(null);
    cleanYcClick = null;
    tzYcClick.setOnClickListener(null);
    tzYcClick = null;
    cleanLsClick.setOnClickListener(null);
    cleanLsClick = null;
    saveClick.setOnClickListener(null);
    saveClick = null;
  }
}
