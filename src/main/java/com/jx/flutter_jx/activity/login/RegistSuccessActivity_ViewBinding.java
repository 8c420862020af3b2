/*
 * Binds the second registration screen's four input fields and two clickable views into a
 * RegistSuccessActivity, and clears them again in unbind. Views are looked up by id under the
 * given root, which is the window decor view in the one-argument constructor. A missing or
 * mistyped view makes the binding fail. The register button and the to-login text both forward
 * clicks through debouncing listeners to the activity's onClick, which switches on the view id.
 * Both views are kept in this object so unbind can remove those listeners.
 */
package com.jx.flutter_jx.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class RegistSuccessActivity_ViewBinding implements Unbinder {
  private RegistSuccessActivity target;

  private View viewRegist;

  private View viewToLogin;

  public RegistSuccessActivity_ViewBinding(RegistSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegistSuccessActivity_ViewBinding(final RegistSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.mCompany = Utils.findRequiredViewAsType(source, R.id.company, "field 'mCompany'", EditText.class);
    target.mContacts = Utils.findRequiredViewAsType(source, R.id.contacts, "field 'mContacts'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
    target.mPswConfirm = Utils.findRequiredViewAsType(source, R.id.psw_confirm, "field 'mPswConfirm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.regist, "field 'mRegist' and method 'onClick'");
    target.mRegist = Utils.castView(view, R.id.regist, "field 'mRegist'", Button.class);
    viewRegist = view;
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
  }

  @Override
  public void unbind() {
    RegistSuccessActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCompany = null;
    target.mContacts = null;
    target.mPassword = null;
    target.mPswConfirm = null;
    target.mRegist = null;
    target.mToLogin = null;

    // The listeners are removed through the stored views rather than the target's fields, which
    // were just set to null.
    viewRegist.setOnClickListener(null);
    viewRegist = null;
    viewToLogin.setOnClickListener(null);
    viewToLogin = null;
  }
}
