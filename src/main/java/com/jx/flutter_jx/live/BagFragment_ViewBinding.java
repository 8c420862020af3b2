/*
 * Connects BagFragment to its layout when ButterKnife.bind is called: each annotated field is
 * looked up by id in the inflated view and cast to its type, and the five clickable views get a
 * listener that forwards to the fragment's onClick. The clicked views are kept in fields so that
 * unbind can detach their listeners and clear the fragment's view fields.
 */
package com.jx.flutter_jx.live;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jx.flutter_jx.R;

public class BagFragment_ViewBinding implements Unbinder {
  private BagFragment target;

  private View allClickView;
  private View sortClickView;
  private View tsClickView;
  private View oneClickView;
  private View scanClickView;

  public BagFragment_ViewBinding(final BagFragment target, View source) {
    this.target = target;

    // The lookups fail with an exception if the id is missing from the layout or the view has
    // another type, so a layout change surfaces here and not later as a null field.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_shop, "field 'listView'", PullToRefreshListView.class);
    View view = Utils.findRequiredView(source, R.id.all, "field 'mAll' and method 'onClick'");
    target.mAll = Utils.castView(view, R.id.all, "field 'mAll'", TextView.class);
    allClickView = view;
    // DebouncingOnClickListener drops a click that follows another one too closely, so a double
    // tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sort, "field 'mSort' and method 'onClick'");
    target.mSort = Utils.castView(view, R.id.sort, "field 'mSort'", TextView.class);
    sortClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ts, "field 'mTs' and method 'onClick'");
    target.mTs = Utils.castView(view, R.id.ts, "field 'mTs'", TextView.class);
    tsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.one, "field 'mOne' and method 'onClick'");
    target.mOne = Utils.castView(view, R.id.one, "field 'mOne'", TextView.class);
    oneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlSort = Utils.findRequiredViewAsType(source, R.id.ll_sort, "field 'mLlSort'", LinearLayout.class);
    target.mLlSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'mLlSearch'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.scan, "field 'mScan' and method 'onClick'");
    target.mScan = Utils.castView(view, R.id.scan, "field 'mScan'", ImageView.class);
    scanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BagFragment target = this.target;
    // Clearing target first makes a second unbind call fail here with an exception instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.listView = null;
    target.mAll = null;
    target.mSort = null;
    target.mTs = null;
    target.mOne = null;
    target.mLlSort = null;
    target.mLlSearch = null;
    target.mScan = null;

    // Removing the listeners stops the views from still calling into the fragment once it has let
    // go of them.
    allClickView.setOnClickListener(null);
    allClickView = null;
    sortClickView.setOnClickListener(null);
    sortClickView = null;
    tsClickView.setOnClickListener(null);
    tsClickView = null;
    oneClickView.setOnClickListener(null);
    oneClickView = null;
    scanClickView.setOnClickListener(null);
    scanClickView = null;
  }
}
