/*
 * Connects EditorAnchorActivity's annotated fields to views found under a source view, and sends
 * clicks on the save, head, img_add and add views to its onClick. The one-argument constructor
 * uses the window's decor view as the source. unbind clears every field and listener, and it
 * throws if called a second time.
 */
package com.jx.flutter_jx.live.anchor;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.view.HorizontalListView;
import com.jx.flutter_jx.view.TopBar;
import com.jx.flutter_jx.view.WHImageView;

public class EditorAnchorActivity_ViewBinding implements Unbinder {
  private EditorAnchorActivity target;

  /**
   * The four clickable views are kept so that unbind can detach their listeners.
   */
  private View viewSave;

  private View viewHead;

  private View viewImgAdd;

  private View viewAdd;

  public EditorAnchorActivity_ViewBinding(EditorAnchorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditorAnchorActivity_ViewBinding(final EditorAnchorActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup passes a description of the field, which the library uses in its error message
    // when a required view is missing or has the wrong type.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBar.class);
    view = Utils.findRequiredView(source, R.id.save, "field 'mSave' and method 'onClick'");
    target.mSave = Utils.castView(view, R.id.save, "field 'mSave'", TextView.class);
    viewSave = view;
    // DebouncingOnClickListener forwards a click to doClick but drops clicks that arrive right
    // after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.head, "field 'mHead' and method 'onClick'");
    target.mHead = Utils.castView(view, R.id.head, "field 'mHead'", WHImageView.class);
    viewHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", EditText.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
    target.mHeight = Utils.findRequiredViewAsType(source, R.id.height, "field 'mHeight'", EditText.class);
    target.mWeight = Utils.findRequiredViewAsType(source, R.id.weight, "field 'mWeight'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_add, "field 'mImgAdd' and method 'onClick'");
    target.mImgAdd = Utils.castView(view, R.id.img_add, "field 'mImgAdd'", ImageView.class);
    viewImgAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add, "field 'mAdd' and method 'onClick'");
    target.mAdd = Utils.castView(view, R.id.add, "field 'mAdd'", ImageView.class);
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mHzList = Utils.findRequiredViewAsType(source, R.id.hz_list, "field 'mHzList'", HorizontalListView.class);
  }

  @Override
  public void unbind() {
    EditorAnchorActivity target = this.target;
    // A null target means unbind has already run, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mSave = null;
    target.mHead = null;
    target.mName = null;
    target.mPhone = null;
    target.mHeight = null;
    target.mWeight = null;
    target.mImgAdd = null;
    target.mAdd = null;
    target.mHzList = null;

    viewSave.setOnClickListener(null);
    viewSave = null;
    viewHead.setOnClickListener(null);
    viewHead = null;
    viewImgAdd.setOnClickListener(null);
    viewImgAdd = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
  }
}
