/*
 * Finds the ListView and submit TextView of a TransInSkuFragment inside its inflated view and
 * assigns them to its fields; unbind clears both.
 */
package com.jx.flutter_jx.inventory.transin;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class TransInSkuFragment_ViewBinding implements Unbinder {
    private TransInSkuFragment target;

    public TransInSkuFragment_ViewBinding(TransInSkuFragment target, View source) {
        this.target = target;

        target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", ListView.class);
        target.mSaleOut = Utils.findRequiredViewAsType(source, R.id.sale_out, "field 'mSaleOut'",
                TextView.class);
    }

    @Override
    public void unbind() {
        TransInSkuFragment target = this.target;
        // Clearing target first makes a repeated unbind throw instead of nulling the fields a
        // second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mList = null;
        target.mSaleOut = null;
    }
}
