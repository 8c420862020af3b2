/*
 * Looks up four required views in the given source view and stores them in the PickCodeFragment's
 * fields, then sets those fields back to null in unbind. The constructor must run before the
 * fragment uses those fields. unbind may be called only once, because the target reference is
 * dropped on the first call and a second call throws.
 */
package com.jx.flutter_jx.inventory.pickout;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class PickCodeFragment_ViewBinding implements Unbinder {
  private PickCodeFragment target;

  public PickCodeFragment_ViewBinding(PickCodeFragment target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", ListView.class);
    target.mClean = Utils.findRequiredViewAsType(source, R.id.clean, "field 'mClean'", TextView.class);
    target.mSave = Utils.findRequiredViewAsType(source, R.id.save, "field 'mSave'", TextView.class);
    target.mCleanCf = Utils.findRequiredViewAsType(source, R.id.clean_cf, "field 'mCleanCf'", TextView.class);
  }

  @Override
  public void unbind() {
    PickCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mClean = null;
    target.mSave = null;
    target.mCleanCf = null;
  }
}
