/*
 * Binds the nine views of a bag-list row to the fields of MeetingBagListAdapter.ViewHolder, and
 * releases them again. The constructor resolves each id in the row view and casts it to the
 * declared type. unbind reverses every assignment and drops the holder reference, and it may be
 * called just once.
 */
package com.jx.flutter_jx.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class MeetingBagListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. Null marks the bindings as cleared.
     */
    private MeetingBagListAdapter.ViewHolder target;

    public MeetingBagListAdapter$ViewHolder_ViewBinding(MeetingBagListAdapter.ViewHolder target, View source) {
        this.target = target;

        // A missing id or a wrong view class makes this throw, with the quoted field name in the
        // message.
        target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", ImageView.class);
        target.mNo = Utils.findRequiredViewAsType(source, R.id.no, "field 'mNo'", TextView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        target.mStyle = Utils.findRequiredViewAsType(source, R.id.style, "field 'mStyle'", TextView.class);
        target.mColor = Utils.findRequiredViewAsType(source, R.id.color, "field 'mColor'", TextView.class);
        target.mSize = Utils.findRequiredViewAsType(source, R.id.size, "field 'mSize'", TextView.class);
        target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
        target.mToLive = Utils.findRequiredViewAsType(source, R.id.to_live, "field 'mToLive'", TextView.class);
        target.mToDown = Utils.findRequiredViewAsType(source, R.id.to_down, "field 'mToDown'", TextView.class);
    }

    @Override
    public void unbind() {
        MeetingBagListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields means the row views are no longer reachable through the holder.
        target.mCover = null;
        target.mNo = null;
        target.mName = null;
        target.mStyle = null;
        target.mColor = null;
        target.mSize = null;
        target.mPrice = null;
        target.mToLive = null;
        target.mToDown = null;
    }
}
