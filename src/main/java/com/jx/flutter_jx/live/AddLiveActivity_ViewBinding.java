/*
 * Binds the views in AddLiveActivity's layout to its fields and sends clicks on five of those
 * views to its onClick. The constructor finds each required view by id and casts it to the field's
 * type. For each clickable view it also attaches a debouncing listener and keeps a reference to
 * the view. Call unbind at most once after construction: it clears the activity's fields and
 * detaches those listeners.
 */
package com.jx.flutter_jx.live;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.view.CustomeGridView;
import com.jx.flutter_jx.view.HorizontalListView;
import com.jx.flutter_jx.view.TopBar;

public class AddLiveActivity_ViewBinding implements Unbinder {
  private AddLiveActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners once the activity's
   * fields are cleared.
   */
  private View saveView;

  private View coverView;

  private View timeView;

  private View anchorView;

  private View addView;

  /**
   * Searches from the window's decor view, so the layout must already be in the window or the
   * required lookups fail.
   */
  public AddLiveActivity_ViewBinding(AddLiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddLiveActivity_ViewBinding(final AddLiveActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBar.class);
    // Each required lookup throws if the id is missing; the quoted text only names the field and
    // method in that error message.
    View view = Utils.findRequiredView(source, R.id.save, "field 'mSave' and method 'onClick'");
    target.mSave = Utils.castView(view, R.id.save, "field 'mSave'", TextView.class);
    saveView = view;
    // The debouncing listener ignores clicks that come in quick succession and passes the view on,
    // so onClick can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Cover, time, anchor and add follow the same pattern, and all of them share target.onClick.
    View coverClickView = Utils.findRequiredView(source, R.id.cover, "field 'mCover' and method 'onClick'");
    target.mCover = Utils.castView(coverClickView, R.id.cover, "field 'mCover'", ImageView.class);
    coverView = coverClickView;
    coverClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", EditText.class);
    View timeClickView = Utils.findRequiredView(source, R.id.time, "field 'mTime' and method 'onClick'");
    target.mTime = Utils.castView(timeClickView, R.id.time, "field 'mTime'", TextView.class);
    timeView = timeClickView;
    timeClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View anchorClickView = Utils.findRequiredView(source, R.id.anchor, "field 'mAnchor' and method 'onClick'");
    target.mAnchor = Utils.castView(anchorClickView, R.id.anchor, "field 'mAnchor'", TextView.class);
    anchorView = anchorClickView;
    anchorClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mGridLabel = Utils.findRequiredViewAsType(source, R.id.grid_label, "field 'mGridLabel'", CustomeGridView.class);
    target.mHzList = Utils.findRequiredViewAsType(source, R.id.hz_list, "field 'mHzList'", HorizontalListView.class);
    View addClickView = Utils.findRequiredView(source, R.id.add, "field 'mAdd' and method 'onClick'");
    target.mAdd = Utils.castView(addClickView, R.id.add, "field 'mAdd'", ImageView.class);
    addView = addClickView;
    addClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCount'", TextView.class);
    target.mTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", TextView.class);
    target.mTvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'mTvAdd'", TextView.class);
  }

  @Override
  public void unbind() {
    AddLiveActivity target = this.target;
    // A second call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail before it touches the listener fields.
    this.target = null;

    target.mTopBar = null;
    target.mSave = null;
    target.mCover = null;
    target.mTitle = null;
    target.mTime = null;
    target.mAnchor = null;
    target.mGridLabel = null;
    target.mHzList = null;
    target.mAdd = null;
    target.mCount = null;
    target.mTip = null;
    target.mTvAdd = null;

    // Removing the listeners stops these views from holding the anonymous classes, which capture
    // the activity.
    saveView.setOnClickListener(null);
    saveView = null;
    coverView.setOnClickListener(null);
    coverView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    anchorView.setOnClickListener(null);
    anchorView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
