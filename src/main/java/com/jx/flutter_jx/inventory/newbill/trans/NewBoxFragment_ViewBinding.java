/*
 * Binds NewBoxFragment's list and both buttons from its view, and sends both button clicks to
 * target.onClick. ButterKnife.bind in the fragment creates it. unbind clears the fields and click
 * listeners, and it throws if called twice.
 */
package com.jx.flutter_jx.inventory.newbill.trans;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class NewBoxFragment_ViewBinding implements Unbinder {
  private NewBoxFragment target;

  private View cleanView;
  private View startView;

  public NewBoxFragment_ViewBinding(final NewBoxFragment target, View source) {
    this.target = target;

    target.mEpcList = Utils.findRequiredViewAsType(source, R.id.epc_list, "field 'mEpcList'", ListView.class);
    View view = Utils.findRequiredView(source, R.id.clean, "field 'mClean' and method 'onClick'");
    target.mClean = Utils.castView(view, R.id.clean, "field 'mClean'", TextView.class);
    cleanView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap on start does
    // not toggle reading twice.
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
  }

  @Override
  public void unbind() {
    NewBoxFragment target = this.target;
    // A second unbind finds no target and fails loudly instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEpcList = null;
    target.mClean = null;
    target.mStart = null;

    cleanView.setOnClickListener(null);
    cleanView = null;
    startView.setOnClickListener(null);
    startView = null;
  }
}
