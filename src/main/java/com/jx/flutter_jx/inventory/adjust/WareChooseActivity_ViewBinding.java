/*
 * Binds the top bar, search field, search icon and warehouse list of a WareChooseActivity, and
 * clears these fields again on unbind.
 */
package com.jx.flutter_jx.inventory.adjust;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.view.TopBar;

public class WareChooseActivity_ViewBinding implements Unbinder {
  private WareChooseActivity target;

  public WareChooseActivity_ViewBinding(WareChooseActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public WareChooseActivity_ViewBinding(WareChooseActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBar.class);
    target.mEtWare = Utils.findRequiredViewAsType(source, R.id.et_ware, "field 'mEtWare'", EditText.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearch'", ImageView.class);
    target.mListWare = Utils.findRequiredViewAsType(source, R.id.list_ware, "field 'mListWare'", ListView.class);
  }

  @Override
  public void unbind() {
    WareChooseActivity target = this.target;
    // A second unbind throws IllegalStateException, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mEtWare = null;
    target.mSearch = null;
    target.mListWare = null;
  }
}
