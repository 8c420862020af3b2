/*
 * Connects the row views of an announcement list item, including the swipe menu and its delete
 * button, to an AnnounceAdapter.ViewHolder and releases them again. The constructor resolves each
 * view id inside the inflated row and stores the view in the matching holder field. unbind() drops
 * the holder reference and nulls all thirteen fields, and it throws if the binding was already
 * cleared.
 */
package com.jx.flutter_jx.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.view.WHImageView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public class AnnounceAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null exactly while the binding is live; unbind() checks it to reject a second call.
   */
  private AnnounceAdapter.ViewHolder target;

  public AnnounceAdapter$ViewHolder_ViewBinding(AnnounceAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatus'", TextView.class);
    target.mEditor = Utils.findRequiredViewAsType(source, R.id.editor, "field 'mEditor'", ImageView.class);
    target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", WHImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mLl = Utils.findRequiredViewAsType(source, R.id.ll, "field 'mLl'", LinearLayout.class);
    target.mOpen = Utils.findRequiredViewAsType(source, R.id.open, "field 'mOpen'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mLabel1 = Utils.findRequiredViewAsType(source, R.id.label1, "field 'mLabel1'", TextView.class);
    target.mLabel2 = Utils.findRequiredViewAsType(source, R.id.label2, "field 'mLabel2'", TextView.class);
    target.mLabel3 = Utils.findRequiredViewAsType(source, R.id.label3, "field 'mLabel3'", TextView.class);
    target.mDelete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'mDelete'", Button.class);
    // The swipe container is bound like any other view so the adapter can close it after a delete
    // tap.
    target.mSw = Utils.findRequiredViewAsType(source, R.id.sw, "field 'mSw'", SwipeMenuLayout.class);
  }

  @Override
  public void unbind() {
    AnnounceAdapter.ViewHolder target = this.target;
    // target is cleared before the fields, so a repeated call fails at once instead of nulling an
    // already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatus = null;
    target.mEditor = null;
    target.mCover = null;
    target.mName = null;
    target.mTitle = null;
    target.mLl = null;
    target.mOpen = null;
    target.mTime = null;
    target.mLabel1 = null;
    target.mLabel2 = null;
    target.mLabel3 = null;
    target.mDelete = null;
    target.mSw = null;
  }
}
