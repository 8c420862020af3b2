/*
 * Looks up nine views by id under a root view and assigns them to a LoginActivity's fields, then
 * nulls those fields when unbind is called. The binding keeps the activity only until unbind, and
 * unbind may run once.
 */
package com.jx.flutter_jx.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    /**
     * Searches the activity window's whole decor view, so the layout must already be set or the
     * lookups fail.
     */
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not the stated class; the quoted
        // text names the field in that error.
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
        target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
        target.mLogin = Utils.findRequiredViewAsType(source, R.id.login, "field 'mLogin'", Button.class);
        target.mToRegist = Utils.findRequiredViewAsType(source, R.id.to_regist, "field 'mToRegist'", TextView.class);
        target.mForget = Utils.findRequiredViewAsType(source, R.id.forget, "field 'mForget'", TextView.class);
        target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", CheckBox.class);
        target.mSet = Utils.findRequiredViewAsType(source, R.id.set, "field 'mSet'", TextView.class);
        target.mCheck = Utils.findRequiredViewAsType(source, R.id.check, "field 'mCheck'", CheckBox.class);
        target.mProtocol = Utils.findRequiredViewAsType(source, R.id.protocol, "field 'mProtocol'", TextView.class);
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind reaches here with target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhone = null;
        target.mPassword = null;
        target.mLogin = null;
        target.mToRegist = null;
        target.mForget = null;
        target.mCheckbox = null;
        target.mSet = null;
        target.mCheck = null;
        target.mProtocol = null;
    }
}
