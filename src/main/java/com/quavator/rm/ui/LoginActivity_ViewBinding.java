/*
 * Binds the login screen's views to fields on a LoginActivity by looking each one up by id under a
 * root view and storing it, with no click listeners attached. unbind nulls those fields and
 * forgets the activity, and it works only once per binding.
 */
package com.quavator.rm.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavator.rm.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses it to reject a repeated call.
     */
    private LoginActivity target;

    public LoginActivity_ViewBinding(LoginActivity loginActivity) {
        // Takes the window's decor view as the root, so the layout must be set before this binding
        // is built.
        this(loginActivity, loginActivity.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(LoginActivity loginActivity, View view) {
        this.target = loginActivity;
        // Each lookup throws if the id is missing or the view has a different type, naming the
        // field from the description string in the message.
        loginActivity.loginTv = (TextView) Utils.findRequiredViewAsType(view, R.id.login_tv, "field 'loginTv'", TextView.class);
        loginActivity.phoneNumberEt = (EditText) Utils.findRequiredViewAsType(view, R.id.phone_number_et, "field 'phoneNumberEt'", EditText.class);
        loginActivity.phoneCodeEt = (EditText) Utils.findRequiredViewAsType(view, R.id.phone_code_et, "field 'phoneCodeEt'", EditText.class);
        loginActivity.phoneLoginLayout = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.phone_login_layout, "field 'phoneLoginLayout'", LinearLayout.class);
        loginActivity.usernameEt = (EditText) Utils.findRequiredViewAsType(view, R.id.username_et, "field 'usernameEt'", EditText.class);
        loginActivity.pwdEt = (EditText) Utils.findRequiredViewAsType(view, R.id.pwd_et, "field 'pwdEt'", EditText.class);
        loginActivity.accountNumberLoginLayout = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.account_number_login_layout, "field 'accountNumberLoginLayout'", LinearLayout.class);
        loginActivity.getCodeTv = (TextView) Utils.findRequiredViewAsType(view, R.id.get_code_tv, "field 'getCodeTv'", TextView.class);
        loginActivity.switchTv = (TextView) Utils.findRequiredViewAsType(view, R.id.switch_tv, "field 'switchTv'", TextView.class);
        // The divider-line fields are stored as plain View with no cast, so any view type with
        // these ids is accepted.
        loginActivity.phoneNumberLine = Utils.findRequiredView(view, R.id.phone_number_line, "field 'phoneNumberLine'");
        loginActivity.phoneCodeLine = Utils.findRequiredView(view, R.id.phone_code_line, "field 'phoneCodeLine'");
        loginActivity.usernameLine = Utils.findRequiredView(view, R.id.username_line, "field 'usernameLine'");
        loginActivity.pwdLine = Utils.findRequiredView(view, R.id.pwd_line, "field 'pwdLine'");
        loginActivity.seePwdIv = (ImageView) Utils.findRequiredViewAsType(view, R.id.see_pwd_iv, "field 'seePwdIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Read into a local first so the target can be cleared before the fields are nulled.
        LoginActivity loginActivity = this.target;
        if (loginActivity == null) {
            // Guards against unbinding twice, since target is already null after the first call.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        loginActivity.loginTv = null;
        loginActivity.phoneNumberEt = null;
        loginActivity.phoneCodeEt = null;
        loginActivity.phoneLoginLayout = null;
        loginActivity.usernameEt = null;
        loginActivity.pwdEt = null;
        loginActivity.accountNumberLoginLayout = null;
        loginActivity.getCodeTv = null;
        loginActivity.switchTv = null;
        loginActivity.phoneNumberLine = null;
        loginActivity.phoneCodeLine = null;
        loginActivity.usernameLine = null;
        loginActivity.pwdLine = null;
        loginActivity.seePwdIv = null;
    }
}
