/*
 * Binds the registration screen's views into a RegistActivity, wires three of them to its onClick
 * handler, and undoes all of it in unbind. The two-argument constructor looks up each view by id
 * under the given root and fails if a required view is missing or has the wrong type. The
 * one-argument form uses the activity's window decor view as that root. Clicks on the get-code,
 * next and to-login views go through debouncing listeners into target.onClick. Those three views
 * are also kept in this object so unbind can detach their listeners.
 */
package com.jx.flutter_jx.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class RegistActivity_ViewBinding implements Unbinder {
  private RegistActivity target;

  /**
   * Held only so unbind can remove the click listener, because by then the target's own field has
   * already been nulled.
   */
  private View viewGetCode;

  private View viewNext;

  private View viewToLogin;

  public RegistActivity_ViewBinding(RegistActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegistActivity_ViewBinding(final RegistActivity target, View source) {
    this.target = target;

    View view;
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCode'", EditText.class);
    // findRequiredView followed by castView is used instead of findRequiredViewAsType because the
    // raw View is needed both for the typed field and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.get_code, "field 'mGetCode' and method 'onClick'");
    target.mGetCode = Utils.castView(view, R.id.get_code, "field 'mGetCode'", TextView.class);
    viewGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'mNext' and method 'onClick'");
    target.mNext = Utils.castView(view, R.id.next, "field 'mNext'", Button.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_login, "field 'mToLogin' and method 'onClick'");
    target.mToLogin = Utils.castView(view, R.id.to_login, "field 'mToLogin'", TextView.class);
    viewToLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", CheckBox.class);
    target.mProtocol = Utils.findRequiredViewAsType(source, R.id.protocol, "field 'mProtocol'", TextView.class);
  }

  @Override
  public void unbind() {
    RegistActivity target = this.target;
    // A second call to unbind throws, because the first call sets target to null before clearing
    // anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhone = null;
    target.mCode = null;
    target.mGetCode = null;
    target.mNext = null;
    target.mToLogin = null;
    target.mCheckbox = null;
    target.mProtocol = null;

    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewToLogin.setOnClickListener(null);
    viewToLogin = null;
  }
}
