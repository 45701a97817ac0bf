/*
 * Wires a ForgetPasswordFragment2 to the views of an inflated layout and later releases them. The
 * constructor looks up each of twelve views by id in the given root view and stores it in the
 * matching field of the fragment. unbind then sets those same fields back to null and drops the
 * fragment reference. The two must be called in that order, once each, and the binding cannot be
 * reused after unbind.
 */
package com.quavevan.driver.ontaps.Fragments.RootFragments;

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

public class ForgetPasswordFragment2_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; a null value marks a binding that has
   * already been released.
   */
  private ForgetPasswordFragment2 target;

  @UiThread
  public ForgetPasswordFragment2_ViewBinding(ForgetPasswordFragment2 target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an IllegalStateException naming the quoted field when the
    // id is missing from source, so a layout lacking any of these views stops the constructor at
    // that lookup.
    target.imageBackPassword2 = Utils.findRequiredViewAsType(source, R.id.imageBackPassword2, "field 'imageBackPassword2'", ImageView.class);
    target.imageDonePassword2 = Utils.findRequiredViewAsType(source, R.id.imageDonePassword2, "field 'imageDonePassword2'", ImageView.class);
    target.resetPassHeader2 = Utils.findRequiredViewAsType(source, R.id.resetPassHeader2, "field 'resetPassHeader2'", RelativeLayout.class);
    target.textResendCode = Utils.findRequiredViewAsType(source, R.id.textResendCode, "field 'textResendCode'", TextView.class);
    target.textResetPass = Utils.findRequiredViewAsType(source, R.id.textResetPass, "field 'textResetPass'", TextView.class);
    target.textResetCode1 = Utils.findRequiredViewAsType(source, R.id.textResetCode1, "field 'textResetCode1'", EditText.class);
    target.textResetCode2 = Utils.findRequiredViewAsType(source, R.id.textResetCode2, "field 'textResetCode2'", EditText.class);
    target.textResetCode3 = Utils.findRequiredViewAsType(source, R.id.textResetCode3, "field 'textResetCode3'", EditText.class);
    target.textResetCode4 = Utils.findRequiredViewAsType(source, R.id.textResetCode4, "field 'textResetCode4'", EditText.class);
    target.textPasswordHeader2 = Utils.findRequiredViewAsType(source, R.id.textPasswordHeader2, "field 'textPasswordHeader2'", TextView.class);
    target.editResetNewPass = Utils.findRequiredViewAsType(source, R.id.editResetNewPass, "field 'editResetNewPass'", EditText.class);
    target.editResetConfirmPass = Utils.findRequiredViewAsType(source, R.id.editResetConfirmPass, "field 'editResetConfirmPass'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes a second unbind hit the check above instead
    // of nulling the fields twice.
    this.target = null;

    target.imageBackPassword2 = null;
    target.imageDonePassword2 = null;
    target.resetPassHeader2 = null;
    target.textResendCode = null;
    target.textResetPass = null;
    target.textResetCode1 = null;
    target.textResetCode2 = null;
    target.textResetCode3 = null;
    target.textResetCode4 = null;
    target.textPasswordHeader2 = null;
    target.editResetNewPass = null;
    target.editResetConfirmPass = null;
  }
}
