/*
 * ButterKnife view binding for RecordActivity: the constructors look up its four views by id under
 * the given root and assign them to its fields, and unbind sets those fields back to null.
 */
package com.jx.flutter_jx.inventory;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.view.JViewPager;
import com.jx.flutter_jx.view.TopBar;

public class RecordActivity_ViewBinding implements Unbinder {
  private RecordActivity target;

  public RecordActivity_ViewBinding(RecordActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RecordActivity_ViewBinding(RecordActivity target, View source) {
    this.target = target;

    // A missing view, or one of another type, makes ButterKnife throw with the field named in the
    // message.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBar.class);
    target.mUpload = Utils.findRequiredViewAsType(source, R.id.upload, "field 'mUpload'", TextView.class);
    target.mSave = Utils.findRequiredViewAsType(source, R.id.save, "field 'mSave'", TextView.class);
    target.mJvPager = Utils.findRequiredViewAsType(source, R.id.jv_pager, "field 'mJvPager'", JViewPager.class);
  }

  @Override
  public void unbind() {
    RecordActivity target = this.target;
    // A second unbind throws, since the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mUpload = null;
    target.mSave = null;
    target.mJvPager = null;
  }
}
