/*
 * Fills the five view fields of a mirror list row holder from its row view, and clears them on
 * unbind. good_img is looked up as the project's SmartImageView, so the layout must hold that
 * class under that id.
 */
package com.jx.flutter_jx.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.view.img.SmartImageView;

public class MirrorAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind, so a second unbind call throws instead of clearing twice.
     */
    private MirrorAdapter.ViewHolder target;

    public MirrorAdapter$ViewHolder_ViewBinding(MirrorAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the row layout, and the error names the
        // field.
        target.good_name = Utils.findRequiredViewAsType(source, R.id.good_name, "field 'good_name'", TextView.class);
        target.good_info = Utils.findRequiredViewAsType(source, R.id.good_info, "field 'good_info'", TextView.class);
        target.good_price = Utils.findRequiredViewAsType(source, R.id.good_price, "field 'good_price'", TextView.class);
        target.clear = Utils.findRequiredViewAsType(source, R.id.clear, "field 'clear'", TextView.class);
        target.good_img = Utils.findRequiredViewAsType(source, R.id.good_img, "field 'good_img'", SmartImageView.class);
    }

    @Override
    public void unbind() {
        MirrorAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.good_name = null;
        target.good_info = null;
        target.good_price = null;
        target.clear = null;
        target.good_img = null;
    }
}
