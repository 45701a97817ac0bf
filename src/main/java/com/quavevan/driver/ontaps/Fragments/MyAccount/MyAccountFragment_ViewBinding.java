/*
 * Binds ten views of an inflated layout to a fragment's fields, then clears them again. The
 * constructor looks up each view by resource id in the given root view and casts it to the field's
 * type. unbind sets the same ten fields back to null. An instance holds the fragment from
 * construction until its first unbind, and a second unbind throws.
 */
package com.quavevan.driver.ontaps.Fragments.MyAccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavevan.driver.ontaps.R;

public class MyAccountFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; after that, null is how a repeated unbind
   * is detected.
   */
  private MyAccountFragment target;

  @UiThread
  public MyAccountFragment_ViewBinding(MyAccountFragment target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field description if the id is absent from source or the
    // view has another class; assignments above a failing line stay in place and those below are
    // never made.
    target.textMyProfile = Utils.findRequiredViewAsType(source, R.id.textMyProfile, "field 'textMyProfile'", TextView.class);
    target.relativeLayoutMyProfile = Utils.findRequiredViewAsType(source, R.id.relativeLayoutMyProfile, "field 'relativeLayoutMyProfile'", RelativeLayout.class);
    target.textIdentityVerify = Utils.findRequiredViewAsType(source, R.id.textIdentityVerify, "field 'textIdentityVerify'", TextView.class);
    target.relativeLayoutIdentityVerfication = Utils.findRequiredViewAsType(source, R.id.relativeLayoutIdentityVerfication, "field 'relativeLayoutIdentityVerfication'", RelativeLayout.class);
    target.textBankAccount = Utils.findRequiredViewAsType(source, R.id.textBankAccount, "field 'textBankAccount'", TextView.class);
    target.relativeLayoutBackAccountInfo = Utils.findRequiredViewAsType(source, R.id.relativeLayoutBackAccountInfo, "field 'relativeLayoutBackAccountInfo'", RelativeLayout.class);
    target.textChangePassword = Utils.findRequiredViewAsType(source, R.id.textChangePassword, "field 'textChangePassword'", TextView.class);
    target.relativeLayoutForgotPassword = Utils.findRequiredViewAsType(source, R.id.relativeLayoutForgotPassword, "field 'relativeLayoutForgotPassword'", RelativeLayout.class);
    target.textLogout = Utils.findRequiredViewAsType(source, R.id.textLogout, "field 'textLogout'", TextView.class);
    target.relativeLayoutLogout = Utils.findRequiredViewAsType(source, R.id.relativeLayoutLogout, "field 'relativeLayoutLogout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is copied and cleared before the views are nulled, so a repeated call stops at
    // the null check and throws instead of touching the fragment again.
    MyAccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textMyProfile = null;
    target.relativeLayoutMyProfile = null;
    target.textIdentityVerify = null;
    target.relativeLayoutIdentityVerfication = null;
    target.textBankAccount = null;
    target.relativeLayoutBackAccountInfo = null;
    target.textChangePassword = null;
    target.relativeLayoutForgotPassword = null;
    target.textLogout = null;
    target.relativeLayoutLogout = null;
  }
}
