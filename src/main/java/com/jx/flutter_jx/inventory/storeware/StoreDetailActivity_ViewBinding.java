/*
 * ButterKnife view binding for StoreDetailActivity: the constructors find the top bar, header text
 * views, list and column labels by id and assign them to the activity's fields, and unbind sets
 * them all back to null.
 */
package com.jx.flutter_jx.inventory.storeware;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.view.TopBar;

public class StoreDetailActivity_ViewBinding implements Unbinder {
  private StoreDetailActivity target;

  public StoreDetailActivity_ViewBinding(StoreDetailActivity target) {
    // With no source view given, lookups run against the window's decor view, which holds the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public StoreDetailActivity_ViewBinding(StoreDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or holds another view type.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBar.class);
    target.mBillno = Utils.findRequiredViewAsType(source, R.id.billno, "field 'mBillno'", TextView.class);
    target.mUser = Utils.findRequiredViewAsType(source, R.id.user, "field 'mUser'", TextView.class);
    target.mWare = Utils.findRequiredViewAsType(source, R.id.ware, "field 'mWare'", TextView.class);
    target.mLocation = Utils.findRequiredViewAsType(source, R.id.location, "field 'mLocation'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mColor = Utils.findRequiredViewAsType(source, R.id.color, "field 'mColor'", TextView.class);
    target.mSize = Utils.findRequiredViewAsType(source, R.id.size, "field 'mSize'", TextView.class);
  }

  @Override
  public void unbind() {
    StoreDetailActivity target = this.target;
    // Bindings clear once; a repeated unbind throws because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mBillno = null;
    target.mUser = null;
    target.mWare = null;
    target.mLocation = null;
    target.mListView = null;
    target.mName = null;
    target.mColor = null;
    target.mSize = null;
  }
}
