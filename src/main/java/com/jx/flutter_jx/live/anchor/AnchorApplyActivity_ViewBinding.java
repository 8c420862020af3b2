/*
 * Wires AnchorApplyActivity to its layout: it finds each view by id, assigns it to the activity's
 * field, and for eight clickable views sets a listener that forwards to the single
 * target.onClick(View). Those eight views are also kept in fields here so unbind() can detach
 * their listeners. unbind() may run once: it clears the target fields, removes the listeners and
 * drops every reference, and a second call throws.
 */
package com.jx.flutter_jx.live.anchor;

import android.view.View;
import android.widget.Button;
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

/**
 * Binds AnchorApplyActivity's views and its onClick handler, and clears them in unbind().
 */
public class AnchorApplyActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(), which is how a repeated unbind() is detected.
   */
  private AnchorApplyActivity target;

  /**
   * Kept only so unbind() can remove this view's click listener; the seven fields below do the
   * same for their views.
   */
  private View viewAdd;

  private View viewImgAdd;

  private View viewCard1;

  private View viewCard2;

  private View viewExample;

  private View viewHead;

  private View viewVideo;

  private View viewApply;

  public AnchorApplyActivity_ViewBinding(AnchorApplyActivity target) {
    // Uses the window's decor view as the root to search, so every id below must be in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public AnchorApplyActivity_ViewBinding(final AnchorApplyActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the view is missing or of another type; the quoted text names the field in that
    // message.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBar.class);
    // Clickable views are found as plain View first so the same reference gets the listener, then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.add, "field 'mAdd' and method 'onClick'");
    target.mAdd = Utils.castView(view, R.id.add, "field 'mAdd'", ImageView.class);
    viewAdd = view;
    // Debouncing ignores further clicks until the main thread has run its posted reset, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable forwards here; onClick tells them apart by the view passed in.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_add, "field 'mImgAdd' and method 'onClick'");
    target.mImgAdd = Utils.castView(view, R.id.img_add, "field 'mImgAdd'", ImageView.class);
    viewImgAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Found without a click listener, as are the top bar and the four text fields.
    target.mHzList = Utils.findRequiredViewAsType(source, R.id.hz_list, "field 'mHzList'", HorizontalListView.class);
    view = Utils.findRequiredView(source, R.id.card1, "field 'mCard1' and method 'onClick'");
    target.mCard1 = Utils.castView(view, R.id.card1, "field 'mCard1'", ImageView.class);
    viewCard1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card2, "field 'mCard2' and method 'onClick'");
    target.mCard2 = Utils.castView(view, R.id.card2, "field 'mCard2'", ImageView.class);
    viewCard2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.example, "field 'mExample' and method 'onClick'");
    target.mExample = Utils.castView(view, R.id.example, "field 'mExample'", TextView.class);
    viewExample = view;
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
    view = Utils.findRequiredView(source, R.id.video, "field 'mVideo' and method 'onClick'");
    target.mVideo = Utils.castView(view, R.id.video, "field 'mVideo'", WHImageView.class);
    viewVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", EditText.class);
    target.mHeight = Utils.findRequiredViewAsType(source, R.id.height, "field 'mHeight'", EditText.class);
    target.mWeight = Utils.findRequiredViewAsType(source, R.id.weight, "field 'mWeight'", EditText.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.apply, "field 'mApply' and method 'onClick'");
    target.mApply = Utils.castView(view, R.id.apply, "field 'mApply'", Button.class);
    viewApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AnchorApplyActivity target = this.target;
    // A second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field set in the constructor so the activity no longer points at these views.
    target.mTopBar = null;
    target.mAdd = null;
    target.mImgAdd = null;
    target.mHzList = null;
    target.mCard1 = null;
    target.mCard2 = null;
    target.mExample = null;
    target.mHead = null;
    target.mVideo = null;
    target.mName = null;
    target.mHeight = null;
    target.mWeight = null;
    target.mPhone = null;
    target.mApply = null;

    // The listeners capture target, so removing them stops the views from keeping the activity
    // reachable.
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewImgAdd.setOnClickListener(null);
    viewImgAdd = null;
    viewCard1.setOnClickListener(null);
    viewCard1 = null;
    viewCard2.setOnClickListener(null);
    viewCard2 = null;
    viewExample.setOnClickListener(null);
    viewExample = null;
    viewHead.setOnClickListener(null);
    viewHead = null;
    viewVideo.setOnClickListener(null);
    viewVideo = null;
    viewApply.setOnClickListener(null);
    viewApply = null;
  }
}
