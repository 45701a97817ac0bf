/*
 * Connects SignUpFragment3's view fields to the views in its inflated layout and later releases
 * them. The constructor looks up each required view by id and casts it to the field's type, and
 * unbind sets every one of those fields back to null. The two must be paired: one bind, then one
 * unbind.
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

public class SignUpFragment3_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields this binding fills. It becomes null after unbind, which marks the
   * binding as spent.
   */
  private SignUpFragment3 target;

  @UiThread
  public SignUpFragment3_ViewBinding(SignUpFragment3 target, View source) {
    this.target = target;

    // Each lookup needs the id to exist in the source view with the given type. The quoted string
    // names the field in ButterKnife's error message when it does not.
    target.imageBackSignUpHeader3 = Utils.findRequiredViewAsType(source, R.id.imageBackSignUpHeader3, "field 'imageBackSignUpHeader3'", ImageView.class);
    target.textSignUpHeader3 = Utils.findRequiredViewAsType(source, R.id.textSignUpHeader3, "field 'textSignUpHeader3'", TextView.class);
    target.imageNextSignUpHeader3 = Utils.findRequiredViewAsType(source, R.id.imageNextSignUpHeader3, "field 'imageNextSignUpHeader3'", ImageView.class);
    target.layoutSignUpHeader3 = Utils.findRequiredViewAsType(source, R.id.layoutSignUpHeader3, "field 'layoutSignUpHeader3'", RelativeLayout.class);
    target.textResendCodeSigUp = Utils.findRequiredViewAsType(source, R.id.textResendCodeSigUp, "field 'textResendCodeSigUp'", TextView.class);
    target.textEnterCodeSigUp = Utils.findRequiredViewAsType(source, R.id.textEnterCodeSigUp, "field 'textEnterCodeSigUp'", TextView.class);
    target.textSignUpCode1 = Utils.findRequiredViewAsType(source, R.id.textSignUpCode1, "field 'textSignUpCode1'", EditText.class);
    target.textSignUpCode2 = Utils.findRequiredViewAsType(source, R.id.textSignUpCode2, "field 'textSignUpCode2'", EditText.class);
    target.textSignUpCode3 = Utils.findRequiredViewAsType(source, R.id.textSignUpCode3, "field 'textSignUpCode3'", EditText.class);
    target.textSignUpCode4 = Utils.findRequiredViewAsType(source, R.id.textSignUpCode4, "field 'textSignUpCode4'", EditText.class);
    target.textSignUpBottomSteps3 = Utils.findRequiredViewAsType(source, R.id.textSignUpBottomSteps3, "field 'textSignUpBottomSteps3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpFragment3 target = this.target;
    // A second unbind finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so even a partly finished unbind counts
    // as spent.
    this.target = null;

    target.imageBackSignUpHeader3 = null;
    target.textSignUpHeader3 = null;
    target.imageNextSignUpHeader3 = null;
    target.layoutSignUpHeader3 = null;
    target.textResendCodeSigUp = null;
    target.textEnterCodeSigUp = null;
    target.textSignUpCode1 = null;
    target.textSignUpCode2 = null;
    target.textSignUpCode3 = null;
    target.textSignUpCode4 = null;
    target.textSignUpBottomSteps3 = null;
  }
}
