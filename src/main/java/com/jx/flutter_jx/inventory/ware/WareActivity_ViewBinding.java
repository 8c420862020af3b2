/*
 * Looks up WareActivity's four views by id under a root view and assigns them to its fields;
 * unbind clears those fields again.
 */
package com.jx.flutter_jx.inventory.ware;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.view.TopBar;

public class WareActivity_ViewBinding implements Unbinder {
  private WareActivity target;

  public WareActivity_ViewBinding(WareActivity target) {
    // Uses the window's decor view as root, so it must run after setContentView or the lookups
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  public WareActivity_ViewBinding(WareActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBar.class);
    target.mEtWare = Utils.findRequiredViewAsType(source, R.id.et_ware, "field 'mEtWare'", EditText.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearch'", ImageView.class);
    target.mListWare = Utils.findRequiredViewAsType(source, R.id.list_ware, "field 'mListWare'", ListView.class);
  }

  @Override
  public void unbind() {
    WareActivity target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mEtWare = null;
    target.mSearch = null;
    target.mListWare = null;
  }
}
