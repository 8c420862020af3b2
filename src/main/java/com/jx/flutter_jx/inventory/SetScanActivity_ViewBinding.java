/*
 * ButterKnife binding for SetScanActivity. The constructors look up each annotated view by id
 * under the given root and assign it to the activity's field; the one-argument form uses the
 * window's decor view as that root. findRequiredViewAsType throws an exception naming the field
 * when a view is missing or of the wrong type. unbind clears the fields again.
 */
package com.jx.flutter_jx.inventory;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.view.TopBar;

public class SetScanActivity_ViewBinding implements Unbinder {
  private SetScanActivity target;

  public SetScanActivity_ViewBinding(SetScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetScanActivity_ViewBinding(SetScanActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBar.class);
    target.vl1 = Utils.findRequiredViewAsType(source, R.id.vl_1, "field 'vl1'", TextView.class);
    target.vl2 = Utils.findRequiredViewAsType(source, R.id.vl_2, "field 'vl2'", TextView.class);
    target.vl3 = Utils.findRequiredViewAsType(source, R.id.vl_3, "field 'vl3'", TextView.class);
    target.vl4 = Utils.findRequiredViewAsType(source, R.id.vl_4, "field 'vl4'", TextView.class);
    target.vl5 = Utils.findRequiredViewAsType(source, R.id.vl_5, "field 'vl5'", TextView.class);
    target.gl = Utils.findRequiredViewAsType(source, R.id.gl, "field 'gl'", TextView.class);
    target.bar = Utils.findRequiredViewAsType(source, R.id.seek, "field 'bar'", SeekBar.class);
    target.mSet = Utils.findRequiredViewAsType(source, R.id.set, "field 'mSet'", Button.class);
  }

  @Override
  public void unbind() {
    SetScanActivity target = this.target;
    // A second unbind throws, because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.mTopBar = null;
    target.vl1 = null;
    target.vl2 = null;
    target.vl3 = null;
    target.vl4 = null;
    target.vl5 = null;
    target.gl = null;
    target.bar = null;
    target.mSet = null;
  }
}
