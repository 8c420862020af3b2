/*
 * Binds BoxFragment's list and three buttons to their views in the layout and routes clicks on the
 * clean, start and save buttons to the fragment's onClick. The constructor looks up each view by
 * id, stores it on the fragment, and attaches a debouncing click listener so that rapid repeat
 * taps are ignored. unbind undoes this by clearing the fragment's fields and detaching every
 * listener.
 */
package com.jx.flutter_jx.inventory.saleout;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class BoxFragment_ViewBinding implements Unbinder {
  private BoxFragment target;

  /**
   * The three button views are kept so unbind can remove their listeners after the fragment's
   * fields are cleared.
   */
  private View viewClean;

  private View viewStart;

  private View viewSave;

  public BoxFragment_ViewBinding(final BoxFragment target, View source) {
    this.target = target;

    View view;
    target.mEpcList = Utils.findRequiredViewAsType(source, R.id.epc_list, "field 'mEpcList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.clean, "field 'mClean' and method 'onClick'");
    target.mClean = Utils.castView(view, R.id.clean, "field 'mClean'", TextView.class);
    viewClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start, "field 'mStart' and method 'onClick'");
    target.mStart = Utils.castView(view, R.id.start, "field 'mStart'", TextView.class);
    viewStart = view;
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
  }

  @Override
  public void unbind() {
    BoxFragment target = this.target;
    // A second unbind throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEpcList = null;
    target.mClean = null;
    target.mStart = null;
    target.mSave = null;

    viewClean.setOnClickListener(null);
    viewClean = null;
    viewStart.setOnClickListener(null);
    viewStart = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
