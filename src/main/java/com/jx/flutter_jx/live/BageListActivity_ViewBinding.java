/*
 * Connects BageListActivity's annotated fields and click handler to views in its layout, and
 * undoes that in unbind. The constructor looks up each required view by id, casts it to the
 * field's type and stores it on the activity. The two tab labels also get a debouncing click
 * listener that forwards to the activity's onClick, and are kept so unbind can detach them. unbind
 * nulls every field and listener and may run only once.
 */
package com.jx.flutter_jx.live;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.view.JViewPager;
import com.jx.flutter_jx.view.TopBar;

public class BageListActivity_ViewBinding implements Unbinder {
  private BageListActivity target;

  private View selectClickView;

  private View bagsClickView;

  public BageListActivity_ViewBinding(BageListActivity target) {
    // With only the activity given, views are looked up from the window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BageListActivity_ViewBinding(final BageListActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBar.class);
    view = Utils.findRequiredView(source, R.id.select, "field 'mSelect' and method 'onClick'");
    target.mSelect = Utils.castView(view, R.id.select, "field 'mSelect'", TextView.class);
    selectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bags, "field 'mBags' and method 'onClick'");
    target.mBags = Utils.castView(view, R.id.bags, "field 'mBags'", TextView.class);
    bagsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mJvPager = Utils.findRequiredViewAsType(source, R.id.jv_pager, "field 'mJvPager'", JViewPager.class);
  }

  @Override
  public void unbind() {
    BageListActivity target = this.target;
    // A second call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mSelect = null;
    target.mBags = null;
    target.mJvPager = null;

    selectClickView.setOnClickListener(null);
    selectClickView = null;
    bagsClickView.setOnClickListener(null);
    bagsClickView = null;
  }
}
