/*
 * Fills GoodDetailActivity's annotated view fields by looking up each id under a root view and
 * casting it to the field's type. unbind later nulls the same fields. The one-argument constructor
 * uses the window's decor view as the root, so it only works after the activity has set its
 * content view.
 */
package com.jx.flutter_jx.live;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.view.TopBar;
import com.jx.flutter_jx.view.WHImageView;

public class GoodDetailActivity_ViewBinding implements Unbinder {
	/**
	 * Holds the activity until unbind; null means the bindings are already cleared.
	 */
	private GoodDetailActivity target;

	public GoodDetailActivity_ViewBinding(GoodDetailActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public GoodDetailActivity_ViewBinding(GoodDetailActivity target, View source) {
		this.target = target;

		// Throws if the id is absent or the view has another type; the quoted field name is used
		// in that error.
		target.mUnit = Utils.findRequiredViewAsType(source, R.id.unit, "field 'mUnit'", TextView.class);
		target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
		target.mArt = Utils.findRequiredViewAsType(source, R.id.art, "field 'mArt'", TextView.class);
		target.mColor = Utils.findRequiredViewAsType(source, R.id.color, "field 'mColor'", TextView.class);
		target.mSize = Utils.findRequiredViewAsType(source, R.id.size, "field 'mSize'", TextView.class);
		target.mSort = Utils.findRequiredViewAsType(source, R.id.sort, "field 'mSort'", TextView.class);
		target.mStock = Utils.findRequiredViewAsType(source, R.id.stock, "field 'mStock'", TextView.class);
		target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", WHImageView.class);
		target.mKc = Utils.findRequiredViewAsType(source, R.id.kc, "field 'mKc'", TextView.class);
		target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBar.class);
		target.mLocalName = Utils.findRequiredViewAsType(source, R.id.local_name, "field 'mLocalName'", TextView.class);
		target.mLocalColor = Utils.findRequiredViewAsType(source, R.id.local_color, "field 'mLocalColor'", TextView.class);
		target.mLocalSize = Utils.findRequiredViewAsType(source, R.id.local_size, "field 'mLocalSize'", TextView.class);
	}

	@Override
	public void unbind() {
		GoodDetailActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The reference is cleared before the fields are nulled, so a second unbind call hits the
		// check above and throws instead of running again.
		this.target = null;

		target.mUnit = null;
		target.mPrice = null;
		target.mArt = null;
		target.mColor = null;
		target.mSize = null;
		target.mSort = null;
		target.mStock = null;
		target.mImg = null;
		target.mKc = null;
		target.mTopBar = null;
		target.mLocalName = null;
		target.mLocalColor = null;
		target.mLocalSize = null;
	}
}
