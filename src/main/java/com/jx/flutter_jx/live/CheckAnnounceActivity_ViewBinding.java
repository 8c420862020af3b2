/*
 * Wires the views of a CheckAnnounceActivity screen into the activity's fields and routes taps on
 * nine of them to the activity's single onClick method. The constructor looks up every view by id
 * in the given root and casts each one to its field's type. It keeps the nine clickable views in
 * fields of its own so that unbind can detach their listeners later. unbind nulls all seventeen
 * view fields and removes those listeners, and it can run only once per instance because a second
 * call throws.
 */
package com.jx.flutter_jx.live;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.view.CustomeGridView;
import com.jx.flutter_jx.view.HorizontalListView;
import com.jx.flutter_jx.view.TopBar;

public class CheckAnnounceActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null to detect a second call.
   */
  private CheckAnnounceActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the eight View fields
   * below do the same for their own views.
   */
  private View editorView;

  private View coverView;

  private View moreView;

  private View copyView;

  private View shareView;

  private View pushView;

  private View keepView;

  private View closeView;

  private View manageView;

  public CheckAnnounceActivity_ViewBinding(CheckAnnounceActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public CheckAnnounceActivity_ViewBinding(final CheckAnnounceActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes the Utils helpers throw, and the quoted
    // description names the field. A layout change therefore fails here at bind time instead of
    // leaving a null field to fail later.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBar.class);
    // Clickable views are first found untyped, so the same View can be cast into the field and
    // also kept for unbind.
    view = Utils.findRequiredView(source, R.id.editor, "field 'mEditor' and method 'onClick'");
    target.mEditor = Utils.castView(view, R.id.editor, "field 'mEditor'", TextView.class);
    editorView = view;
    // The debouncing listener collapses rapid repeat taps into one. The same target.onClick
    // handles taps from all nine views, with the tapped view passed as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cover, "field 'mCover' and method 'onClick'");
    target.mCover = Utils.castView(view, R.id.cover, "field 'mCover'", ImageView.class);
    coverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mAnchor = Utils.findRequiredViewAsType(source, R.id.anchor, "field 'mAnchor'", TextView.class);
    target.mGridLabel = Utils.findRequiredViewAsType(source, R.id.grid_label, "field 'mGridLabel'", CustomeGridView.class);
    view = Utils.findRequiredView(source, R.id.more, "field 'mMore' and method 'onClick'");
    target.mMore = Utils.castView(view, R.id.more, "field 'mMore'", TextView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mHzList = Utils.findRequiredViewAsType(source, R.id.hz_list, "field 'mHzList'", HorizontalListView.class);
    view = Utils.findRequiredView(source, R.id.copy, "field 'mCopy' and method 'onClick'");
    target.mCopy = Utils.castView(view, R.id.copy, "field 'mCopy'", ImageView.class);
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'mShare' and method 'onClick'");
    target.mShare = Utils.castView(view, R.id.share, "field 'mShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.push, "field 'mPush' and method 'onClick'");
    target.mPush = Utils.castView(view, R.id.push, "field 'mPush'", Button.class);
    pushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.keep, "field 'mKeep' and method 'onClick'");
    target.mKeep = Utils.castView(view, R.id.keep, "field 'mKeep'", Button.class);
    keepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "field 'mClose' and method 'onClick'");
    target.mClose = Utils.castView(view, R.id.close, "field 'mClose'", Button.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLiving = Utils.findRequiredViewAsType(source, R.id.living, "field 'mLiving'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.manage, "field 'mManage' and method 'onClick'");
    target.mManage = Utils.castView(view, R.id.manage, "field 'mManage'", Button.class);
    manageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CheckAnnounceActivity target = this.target;
    // A second unbind throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first drops this binding's reference to the activity.
    this.target = null;

    target.mTopBar = null;
    target.mEditor = null;
    target.mCover = null;
    target.mTitle = null;
    target.mTime = null;
    target.mAnchor = null;
    target.mGridLabel = null;
    target.mMore = null;
    target.mHzList = null;
    target.mCopy = null;
    target.mShare = null;
    target.mPush = null;
    target.mCount = null;
    target.mKeep = null;
    target.mClose = null;
    target.mLiving = null;
    target.mManage = null;

    // Removing each listener breaks the link from the view to the anonymous listener that holds
    // the target, and then the view reference itself is dropped.
    editorView.setOnClickListener(null);
    editorView = null;
    coverView.setOnClickListener(null);
    coverView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    copyView.setOnClickListener(null);
    copyView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    pushView.setOnClickListener(null);
    pushView = null;
    keepView.setOnClickListener(null);
    keepView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    manageView.setOnClickListener(null);
    manageView = null;
  }
}
