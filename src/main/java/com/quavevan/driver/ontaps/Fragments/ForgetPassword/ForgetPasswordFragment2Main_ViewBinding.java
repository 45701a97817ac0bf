/*
 * Binds and releases the twelve views of ForgetPasswordFragment2Main. The constructor looks up
 * each id in the source view and assigns it, cast to its type, to the matching field of the
 * target. unbind sets the same fields back to null. Each lookup is a required one, so a layout
 * that lacks any of these ids fails during binding instead of leaving a null field for later code.
 */
package com.quavevan.driver.ontaps.Fragments.ForgetPassword;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavevan.driver.ontaps.R;

public class ForgetPasswordFragment2Main_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; null afterwards marks the bindings as
   * cleared.
   */
  private ForgetPasswordFragment2Main target;

  @UiThread
  public ForgetPasswordFragment2Main_ViewBinding(ForgetPasswordFragment2Main target, View source) {
    this.target = target;

    target.imageBackPassword2 = Utils.findRequiredViewAsType(source, R.id.imageBackPassword2, "field 'imageBackPassword2'", ImageView.class);
    target.textPasswordHeader2 = Utils.findRequiredViewAsType(source, R.id.textPasswordHeader2, "field 'textPasswordHeader2'", TextView.class);
    target.imageDonePassword2 = Utils.findRequiredViewAsType(source, R.id.imageDonePassword2, "field 'imageDonePassword2'", ImageView.class);
    target.resetPassHeader2 = Utils.findRequiredViewAsType(source, R.id.resetPassHeader2, "field 'resetPassHeader2'", RelativeLayout.class);
    target.textResendCode = Utils.findRequiredViewAsType(source, R.id.textResendCode, "field 'textResendCode'", TextView.class);
    target.textResetPass = Utils.findRequiredViewAsType(source, R.id.textResetPass, "field 'textResetPass'", TextView.class);
    target.textResetCode1 = Utils.findRequiredViewAsType(source, R.id.textResetCode1, "field 'textResetCode1'", EditText.class);
    target.textResetCode2 = Utils.findRequiredViewAsType(source, R.id.textResetCode2, "field 'textResetCode2'", EditText.class);
    target.textResetCode3 = Utils.findRequiredViewAsType(source, R.id.textResetCode3, "field 'textResetCode3'", EditText.class);
    target.textResetCode4 = Utils.findRequiredViewAsType(source, R.id.textResetCode4, "field 'textResetCode4'", EditText.class);
    target.editResetNewPass = Utils.findRequiredViewAsType(source, R.id.editResetNewPass, "field 'editResetNewPass'", EditText.class);
    target.editResetConfirmPass = Utils.findRequiredViewAsType(source, R.id.editResetConfirmPass, "field 'editResetConfirmPass'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordFragment2Main target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this object no longer holds the
    // fragment once unbind returns.
    this.target = null;

    target.imageBackPassword2 = null;
    target.textPasswordHeader2 = null;
    target.imageDonePassword2 = null;
    target.resetPassHeader2 = null;
    target.textResendCode = null;
    target.textResetPass = null;
    target.textResetCode1 = null;
    target.textResetCode2 = null;
    target.textResetCode3 = null;
    target.textResetCode4 = null;
    target.editResetNewPass = null;
    target.editResetConfirmPass = null;
  }
}
