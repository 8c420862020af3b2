/*
 * Wires PickOutEpcFragment to its layout. It looks up the list and three buttons, stores them in
 * the fragment's fields, and routes clicks on clean_yc, tz_yc, save and clean_ls to the fragment's
 * onClick. The clicked views are also kept here, so unbind can remove their listeners as well as
 * clear the fields. The constructor needs the inflated fragment view, and unbind may be called
 * only once.
 */
package com.jx.flutter_jx.inventory.pickout;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class PickOutEpcFragment_ViewBinding implements Unbinder {
  private PickOutEpcFragment target;

  /**
   * These views are kept so unbind can remove their click listeners.
   */
  private View cleanYcClick;
  private View tzYcClick;
  private View saveClick;
  private View cleanLsClick;

  public PickOutEpcFragment_ViewBinding(final PickOutEpcFragment target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.clean_yc, "field 'mCleanYc' and method 'onClick'");
    target.mCleanYc = Utils.castView(view, R.id.clean_yc, "field 'mCleanYc'", TextView.class);
    cleanYcClick = view;
    // DebouncingOnClickListener drops further clicks until the current click has been dispatched
    // and the main loop runs again, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tz_yc, "field 'mTzYc' and method 'onClick'");
    target.mTzYc = Utils.castView(view, R.id.tz_yc, "field 'mTzYc'", TextView.class);
    tzYcClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "field 'mSave' and method 'onClick'");
    target.mSave = Utils.castView(view, R.id.save, "field 'mSave'", TextView.class);
    saveClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // clean_ls is bound for clicks only; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.clean_ls, "method 'onClick'");
    cleanLsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    PickOutEpcFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail the check above.
    this.target = null;

    target.mList = null;
    target.mCleanYc = null;
    target.mTzYc = null;
    target.mSave = null;

    // Removing the listeners stops these views from calling back into the fragment after unbind.
    cleanYcClick.setOnClickListener(null);
    cleanYcClick = null;
    tzYcClick.setOnClickListener(null);
    tzYcClick = null;
    saveClick.setOnClickListener(null);
    saveClick = null;
    cleanLsClick.setOnClickListener(null);
    cleanLsClick = null;
  }
}
