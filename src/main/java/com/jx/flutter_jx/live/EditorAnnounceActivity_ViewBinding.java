/*
 * Binds four views of an EditorAnnounceActivity, found by id in the given root, into the
 * activity's fields. No listeners are set here, so unbind only nulls those fields, and a second
 * unbind throws.
 */
package com.jx.flutter_jx.live;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.view.TopBar;

public class EditorAnnounceActivity_ViewBinding implements Unbinder {
  private EditorAnnounceActivity target;

  public EditorAnnounceActivity_ViewBinding(EditorAnnounceActivity target) {
    // Uses the window's decor view, so the activity's content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public EditorAnnounceActivity_ViewBinding(EditorAnnounceActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBar.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", Button.class);
    target.mMore = Utils.findRequiredViewAsType(source, R.id.more, "field 'mMore'", ImageView.class);
  }

  @Override
  public void unbind() {
    EditorAnnounceActivity target = this.target;
    // Guards against a repeated unbind by throwing instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mListView = null;
    target.mRefresh = null;
    target.mMore = null;
  }
}
