/*
 * Binds the seven views of the sign-in layout into a SignInFragment's fields and clears them
 * again. SignInFragment calls ButterKnife.bind in onCreateView and keeps the result as its
 * Unbinder. It then calls unbind from onDestroyView, after which the fields stay null until the
 * next bind.
 */
package com.quavevan.driver.ontaps.Fragments.RootFragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavevan.driver.ontaps.R;

public class SignInFragment_ViewBinding implements Unbinder {
  private SignInFragment target;

  @UiThread
  public SignInFragment_ViewBinding(SignInFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is not in source, so the layout must hold all seven views.
    target.imageTop = Utils.findRequiredViewAsType(source, R.id.imageTop, "field 'imageTop'", ImageView.class);
    target.editMobileNum = Utils.findRequiredViewAsType(source, R.id.editMobileNum, "field 'editMobileNum'", EditText.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.editPassword, "field 'editPassword'", EditText.class);
    target.buttonSignIn = Utils.findRequiredViewAsType(source, R.id.buttonSignIn, "field 'buttonSignIn'", Button.class);
    target.textForgetPass = Utils.findRequiredViewAsType(source, R.id.textForgetPass, "field 'textForgetPass'", TextView.class);
    target.textBecomeDriver = Utils.findRequiredViewAsType(source, R.id.textBecomeDriver, "field 'textBecomeDriver'", TextView.class);
    target.layoutBecomeDriver = Utils.findRequiredViewAsType(source, R.id.layoutBecomeDriver, "field 'layoutBecomeDriver'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInFragment target = this.target;
    // A second unbind on the same binding ends here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageTop = null;
    target.editMobileNum = null;
    target.editPassword = null;
    target.buttonSignIn = null;
    target.textForgetPass = null;
    target.textBecomeDriver = null;
    target.layoutBecomeDriver = null;
  }
}
