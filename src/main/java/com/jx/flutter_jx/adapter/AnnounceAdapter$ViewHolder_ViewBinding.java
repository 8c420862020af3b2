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

/**
 * Fills the ViewHolder fields from the row view; a missing or wrongly typed view throws at bind
 * time instead of surfacing later as a null.
 */
public class AnnounceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AnnounceAdapter.ViewHolder target;

  public AnnounceAdapter$ViewHolder_ViewBinding(AnnounceAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mStatus = Utils.findRequiredViewAsType(source, R.ViewId.status, "field 'mStatus'", TextView.class);
    target.mEditor = Utils.findRequiredViewAsType(source, R.ViewId.editor, "field 'mEditor'", ImageView.class);
    target.mCover = Utils.findRequiredViewAsType(source, R.ViewId.cover, "field 'mCover'", WHImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.ViewId.name, "field 'mName'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.ViewId.title, "field 'mTitle'", TextView.class);
    target.mLl = Utils.findRequiredViewAsType(source, R.ViewId.ll, "field 'mLl'", LinearLayout.class);
    target.mOpen = Utils.findRequiredViewAsType(source, R.ViewId.open, "field 'mOpen'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.ViewId.time, "field 'mTime'", TextView.class);
    target.mLabel1 = Utils.findRequiredViewAsType(source, R.ViewId.label1, "field 'mLabel1'", TextView.class);
    target.mLabel2 = Utils.findRequiredViewAsType(source, R.ViewId.label2, "field 'mLabel2'", TextView.class);
    target.mLabel3 = Utils.findRequiredViewAsType(source, R.ViewId.label3, "field 'mLabel3'", TextView.class);
    target.mDelete = Utils.findRequiredViewAsType(source, R.ViewId.delete, "field 'mDelete'", Button.class);
    target.mSw = Utils.findRequiredViewAsType(source, R.ViewId.sw, "field 'mSw'", SwipeMenuLayout.class);
  }

  /**
   * Releases all thirteen view references so the holder no longer holds the row; allowed only
   * once.
   */
  @Override
  public void unbind() {
    AnnounceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind call fails at the check above.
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
