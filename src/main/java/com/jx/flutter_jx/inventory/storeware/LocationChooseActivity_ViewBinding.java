/*
 * Assigns LocationChooseActivity's four view fields from the layout and clears them again on
 * unbind.
 */
package com.jx.flutter_jx.inventory.storeware;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class LocationChooseActivity_ViewBinding implements Unbinder {
    private LocationChooseActivity target;

    public LocationChooseActivity_ViewBinding(LocationChooseActivity target) {
        // Uses the window's decor view as the lookup root, which is the view
        // ButterKnife.bind(this) uses for an activity.
        this(target, target.getWindow().getDecorView());
    }

    public LocationChooseActivity_ViewBinding(LocationChooseActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not the expected type.
        target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
        target.mEtWare = Utils.findRequiredViewAsType(source, R.id.et_ware, "field 'mEtWare'", EditText.class);
        target.mSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearch'", ImageView.class);
        target.mListWare = Utils.findRequiredViewAsType(source, R.id.list_ware, "field 'mListWare'", ListView.class);
    }

    @Override
    public void unbind() {
        LocationChooseActivity target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBack = null;
        target.mEtWare = null;
        target.mSearch = null;
        target.mListWare = null;
    }
}
