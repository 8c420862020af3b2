/*
 * Assigns and later clears StoreBoxSkuFragment's list view field for ButterKnife.bind(this, view).
 */
package com.jx.flutter_jx.inventory.storeware;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class StoreBoxSkuFragment_ViewBinding implements Unbinder {
    private StoreBoxSkuFragment target;

    public StoreBoxSkuFragment_ViewBinding(StoreBoxSkuFragment target, View source) {
        this.target = target;

        // Throws if the inflated view has no ListView with this id.
        target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", ListView.class);
    }

    @Override
    public void unbind() {
        StoreBoxSkuFragment target = this.target;
        // Calling unbind a second time throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mList = null;
    }
}
