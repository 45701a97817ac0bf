/*
 * Links a SignUpFragment1 to the views inside one view tree and later cuts that link. The
 * constructor looks up each listed id under the given root and stores the view in the matching
 * field of the fragment, so the fragment must expose those fields to this package. unbind sets the
 * same nineteen fields back to null and drops its own reference, so it can run only once for each
 * binding.
 */
package com.quavevan.driver.ontaps.Fragments.RootFragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavevan.driver.ontaps.R;

public class SignUpFragment1_ViewBinding implements Unbinder {
  /**
   * Holds the fragment while bound; it becomes null in unbind, which is how a second unbind is
   * detected.
   */
  private SignUpFragment1 target;

  /**
   * Must be built on the main thread because it reads the view tree; source must contain every id
   * looked up below.
   */
  @UiThread
  public SignUpFragment1_ViewBinding(SignUpFragment1 target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found under source or the view is not of the given
    // class, and the quoted text names the field in that error. If one lookup fails, the fields
    // set before it stay set.
    target.imageBackSignUpHeader1 = Utils.findRequiredViewAsType(source, R.id.imageBackSignUpHeader1, "field 'imageBackSignUpHeader1'", ImageView.class);
    target.textSignUpHeader1 = Utils.findRequiredViewAsType(source, R.id.textSignUpHeader1, "field 'textSignUpHeader1'", TextView.class);
    target.imageNextSignUpHeader1 = Utils.findRequiredViewAsType(source, R.id.imageNextSignUpHeader1, "field 'imageNextSignUpHeader1'", ImageView.class);
    target.layoutSignUpHeader1 = Utils.findRequiredViewAsType(source, R.id.layoutSignUpHeader1, "field 'layoutSignUpHeader1'", RelativeLayout.class);
    target.signUpFirstName = Utils.findRequiredViewAsType(source, R.id.signUpFirstName, "field 'signUpFirstName'", EditText.class);
    target.signUpLastName = Utils.findRequiredViewAsType(source, R.id.signUpLastName, "field 'signUpLastName'", EditText.class);
    target.signUpDOB = Utils.findRequiredViewAsType(source, R.id.signUpDOB, "field 'signUpDOB'", EditText.class);
    target.signUpMobileNum = Utils.findRequiredViewAsType(source, R.id.signUpMobileNum, "field 'signUpMobileNum'", EditText.class);
    target.signUpEmail = Utils.findRequiredViewAsType(source, R.id.signUpEmail, "field 'signUpEmail'", EditText.class);
    target.signUpPassword = Utils.findRequiredViewAsType(source, R.id.signUpPassword, "field 'signUpPassword'", EditText.class);
    target.signUpStreetAddress = Utils.findRequiredViewAsType(source, R.id.signUpStreetAddress, "field 'signUpStreetAddress'", EditText.class);
    target.signUpCity = Utils.findRequiredViewAsType(source, R.id.signUpCity, "field 'signUpCity'", EditText.class);
    target.signUpPostalCode = Utils.findRequiredViewAsType(source, R.id.signUpPostalCode, "field 'signUpPostalCode'", EditText.class);
    target.textSignUpBottomSteps = Utils.findRequiredViewAsType(source, R.id.textSignUpBottomSteps, "field 'textSignUpBottomSteps'", TextView.class);
    target.signUpBottomLayout = Utils.findRequiredViewAsType(source, R.id.signUpBottomLayout, "field 'signUpBottomLayout'", LinearLayout.class);
    target.signUpGenderMale = Utils.findRequiredViewAsType(source, R.id.signUpGenderMale, "field 'signUpGenderMale'", TextView.class);
    target.signUpGenderFemale = Utils.findRequiredViewAsType(source, R.id.signUpGenderFemale, "field 'signUpGenderFemale'", TextView.class);
    target.textSignUpBottomSteps1a = Utils.findRequiredViewAsType(source, R.id.textSignUpBottomSteps1a, "field 'textSignUpBottomSteps1a'", TextView.class);
    // This id must resolve to a Spinner or a subclass of it, otherwise binding fails here.
    target.signUpProvince = Utils.findRequiredViewAsType(source, R.id.signUpProvince, "field 'signUpProvince'", Spinner.class);
  }

  /**
   * Subclasses that override this must call super, as CallSuper requires, or these fields are
   * never cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    SignUpFragment1 target = this.target;
    // A second call throws instead of quietly doing nothing, so double unbinding shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first; the local copy keeps the fragment reachable while its fields
    // are nulled below.
    this.target = null;

    // After this, code in the fragment must not use these fields, since each one is null until a
    // new binding is made.
    target.imageBackSignUpHeader1 = null;
    target.textSignUpHeader1 = null;
    target.imageNextSignUpHeader1 = null;
    target.layoutSignUpHeader1 = null;
    target.signUpFirstName = null;
    target.signUpLastName = null;
    target.signUpDOB = null;
    target.signUpMobileNum = null;
    target.signUpEmail = null;
    target.signUpPassword = null;
    target.signUpStreetAddress = null;
    target.signUpCity = null;
    target.signUpPostalCode = null;
    target.textSignUpBottomSteps = null;
    target.signUpBottomLayout = null;
    target.signUpGenderMale = null;
    target.signUpGenderFemale = null;
    target.textSignUpBottomSteps1a = null;
    target.signUpProvince = null;
  }
}
