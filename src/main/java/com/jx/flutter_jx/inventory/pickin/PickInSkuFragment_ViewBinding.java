/*
 * Binds PickInSkuFragment's list and submit text view from the inflated fragment view, and clears
 * them on unbind.
 */
package com.jx.flutter_jx.inventory.pickin;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class PickInSkuFragment_ViewBinding implements Unbinder {
    private PickInSkuFragment target;

    public PickInSkuFragment_ViewBinding(PickInSkuFragment target, View source) {
        this.target = target;

        // A missing view, or one of another type, throws with the field name in the message.
        target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", ListView.class);
        target.mSaleOut = Utils.findRequiredViewAsType(source, R.id.sale_out, "field 'mSaleOut'", TextView.class);
    }

    @Override
    public void unbind() {
        PickInSkuFragment target = this.target;
        // Unbinding twice throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mList = null;
        target.mSaleOut = null;
    }
}
