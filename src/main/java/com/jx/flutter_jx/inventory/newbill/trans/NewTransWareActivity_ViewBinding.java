/*
 * Connects the views of a NewTransWareActivity to its fields and sends clicks on three of them to
 * its onClick method. The constructor finds each view by id under a root view, casts it and stores
 * it in the activity. For the clickable views it also keeps a local reference and attaches a
 * debounced listener. unbind reverses this by nulling the activity fields and detaching the
 * listeners, and it may run only once per binding.
 */
package com.jx.flutter_jx.inventory.newbill.trans;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.view.TopBar;

public class NewTransWareActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what makes a second unbind throw.
   */
  private NewTransWareActivity target;

  /**
   * Kept apart from the activity fields so unbind can still reach these views to detach their
   * listeners.
   */
  private View wareOutView;
  private View wareInView;
  private View toScanView;

  public NewTransWareActivity_ViewBinding(NewTransWareActivity target) {
    // Searches the whole window, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public NewTransWareActivity_ViewBinding(final NewTransWareActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type; the quoted text names the field in
    // that error.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBar.class);
    View view = Utils.findRequiredView(source, R.id.ware_out, "field 'mWareOut' and method 'onClick'");
    target.mWareOut = Utils.castView(view, R.id.ware_out, "field 'mWareOut'", TextView.class);
    wareOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ware_in, "field 'mWareIn' and method 'onClick'");
    target.mWareIn = Utils.castView(view, R.id.ware_in, "field 'mWareIn'", TextView.class);
    wareInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mInfo = Utils.findRequiredViewAsType(source, R.id.info, "field 'mInfo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.toScan, "field 'mToScan' and method 'onClick'");
    target.mToScan = Utils.castView(view, R.id.toScan, "field 'mToScan'", TextView.class);
    toScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewTransWareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mWareOut = null;
    target.mWareIn = null;
    target.mInfo = null;
    target.mToScan = null;

    // Dropping the listeners removes the views' references back to the activity.
    wareOutView.setOnClickListener(null);
    wareOutView = null;
    wareInView.setOnClickListener(null);
    wareInView = null;
    toScanView.setOnClickListener(null);
    toScanView = null;
  }
}
