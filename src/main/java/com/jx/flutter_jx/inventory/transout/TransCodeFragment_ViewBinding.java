/*
 * Copies the four views with the list, clean, save and clean_cf ids from the inflated layout into
 * the fragment's fields, then clears those fields when unbind is called.
 */
package com.jx.flutter_jx.inventory.transout;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class TransCodeFragment_ViewBinding implements Unbinder {
    private TransCodeFragment target;

    public TransCodeFragment_ViewBinding(TransCodeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is of another type.
        target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", ListView.class);
        target.mClean = Utils.findRequiredViewAsType(source, R.id.clean, "field 'mClean'", TextView.class);
        target.mSave = Utils.findRequiredViewAsType(source, R.id.save, "field 'mSave'", TextView.class);
        target.mCleanCf= Utils.findRequiredViewAsType(source, R.id.clean_cf, "field 'mCleanCf'", TextView.class);
    }

    @Override
    public void unbind() {
        TransCodeFragment target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mList = null;
        target.mClean = null;
        target.mSave = null;
        target.mCleanCf=null;
    }
}
