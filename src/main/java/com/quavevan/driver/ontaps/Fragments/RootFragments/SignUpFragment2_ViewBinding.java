/*
 * Connects a SignUpFragment2 to the views of one view tree and later releases them. The
 * constructor finds each id under the given root and writes the typed view into the fragment's
 * field of the same name, covering header controls, several document panels with their images and
 * labels, radio buttons with their group, and bottom layouts. unbind clears those twenty-six
 * fields and its own reference, so the pair of calls must happen in order: construct once, unbind
 * once.
 */
package com.quavevan.driver.ontaps.Fragments.RootFragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavevan.driver.ontaps.R;

public class SignUpFragment2_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind reads it to reject a repeated call.
   */
  private SignUpFragment2 target;

  /**
   * Runs on the main thread; source must be a view whose subtree holds every id below, or
   * construction throws.
   */
  @UiThread
  public SignUpFragment2_ViewBinding(SignUpFragment2 target, View source) {
    this.target = target;

    // Each call throws if the id is missing under source or the view has another class, naming the
    // field from the quoted text in the message. Fields bound before a failing lookup keep their
    // values.
    target.imageBackSignUpHeader2 = Utils.findRequiredViewAsType(source, R.id.imageBackSignUpHeader2, "field 'imageBackSignUpHeader2'", ImageView.class);
    target.textSignUpHeader2 = Utils.findRequiredViewAsType(source, R.id.textSignUpHeader2, "field 'textSignUpHeader2'", TextView.class);
    target.imageNextSignUpHeader2 = Utils.findRequiredViewAsType(source, R.id.imageNextSignUpHeader2, "field 'imageNextSignUpHeader2'", ImageView.class);
    target.layoutSignUpHeader2 = Utils.findRequiredViewAsType(source, R.id.layoutSignUpHeader2, "field 'layoutSignUpHeader2'", RelativeLayout.class);
    target.layoutSignUpDocSelection = Utils.findRequiredViewAsType(source, R.id.layoutSignUpDocSelection, "field 'layoutSignUpDocSelection'", LinearLayout.class);
    target.textSmartServe = Utils.findRequiredViewAsType(source, R.id.textSmartServe, "field 'textSmartServe'", TextView.class);
    target.editSmartServes = Utils.findRequiredViewAsType(source, R.id.editSmartServes, "field 'editSmartServes'", EditText.class);
    target.docSmartServe = Utils.findRequiredViewAsType(source, R.id.docSmartServe, "field 'docSmartServe'", LinearLayout.class);
    target.textInsurance = Utils.findRequiredViewAsType(source, R.id.textInsurance, "field 'textInsurance'", TextView.class);
    target.imageInsuranceCert = Utils.findRequiredViewAsType(source, R.id.imageInsuranceCert, "field 'imageInsuranceCert'", ImageView.class);
    target.textUpdateInsuranceCert = Utils.findRequiredViewAsType(source, R.id.textUpdateInsuranceCert, "field 'textUpdateInsuranceCert'", TextView.class);
    target.docInsurance = Utils.findRequiredViewAsType(source, R.id.docInsurance, "field 'docInsurance'", LinearLayout.class);
    target.textSignUpBottomSteps2 = Utils.findRequiredViewAsType(source, R.id.textSignUpBottomSteps2, "field 'textSignUpBottomSteps2'", TextView.class);
    // The three radio buttons and their group are bound as separate fields; nothing here links
    // them, so any checked-state handling lives in the fragment.
    target.radioSmartServe = Utils.findRequiredViewAsType(source, R.id.radioSmartServe, "field 'radioSmartServe'", RadioButton.class);
    target.radioLicense = Utils.findRequiredViewAsType(source, R.id.radioLicense, "field 'radioLicense'", RadioButton.class);
    target.radioInsurance = Utils.findRequiredViewAsType(source, R.id.radioInsurance, "field 'radioInsurance'", RadioButton.class);
    // The group must be a RadioGroup or a subclass, or this lookup fails even when the id exists.
    target.documentRadioGroup = Utils.findRequiredViewAsType(source, R.id.documentRadioGroup, "field 'documentRadioGroup'", RadioGroup.class);
    target.textLicense = Utils.findRequiredViewAsType(source, R.id.textLicense, "field 'textLicense'", TextView.class);
    target.textLicenseNumber = Utils.findRequiredViewAsType(source, R.id.textLicenseNumber, "field 'textLicenseNumber'", TextView.class);
    target.imageLicense = Utils.findRequiredViewAsType(source, R.id.imageLicense, "field 'imageLicense'", ImageView.class);
    target.textUpdateLicense = Utils.findRequiredViewAsType(source, R.id.textUpdateLicense, "field 'textUpdateLicense'", TextView.class);
    target.docLicense = Utils.findRequiredViewAsType(source, R.id.docLicense, "field 'docLicense'", LinearLayout.class);
    target.imageLicenseBack = Utils.findRequiredViewAsType(source, R.id.imageLicenseBack, "field 'imageLicenseBack'", ImageView.class);
    target.textUpdateLicenseBack = Utils.findRequiredViewAsType(source, R.id.textUpdateLicenseBack, "field 'textUpdateLicenseBack'", TextView.class);
    target.textSignUpBottomSteps2a = Utils.findRequiredViewAsType(source, R.id.textSignUpBottomSteps2a, "field 'textSignUpBottomSteps2a'", TextView.class);
    // Last lookup; only after it succeeds has every field in the fragment been set.
    target.bottomLayoutVerification = Utils.findRequiredViewAsType(source, R.id.bottomLayoutVerification, "field 'bottomLayoutVerification'", LinearLayout.class);
  }

  /**
   * An override must call super, as CallSuper requires, so the fields and the target reference are
   * still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    SignUpFragment2 target = this.target;
    // Calling unbind again, or after a failed clear, throws here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding stops holding the fragment; the local variable
    // keeps it reachable for the nulling that follows.
    this.target = null;

    // Releasing each view field lets the fragment live on without keeping the old views in memory;
    // the fragment must not read these fields until it is bound again.
    target.imageBackSignUpHeader2 = null;
    target.textSignUpHeader2 = null;
    target.imageNextSignUpHeader2 = null;
    target.layoutSignUpHeader2 = null;
    target.layoutSignUpDocSelection = null;
    target.textSmartServe = null;
    target.editSmartServes = null;
    target.docSmartServe = null;
    target.textInsurance = null;
    target.imageInsuranceCert = null;
    target.textUpdateInsuranceCert = null;
    target.docInsurance = null;
    target.textSignUpBottomSteps2 = null;
    target.radioSmartServe = null;
    target.radioLicense = null;
    target.radioInsurance = null;
    target.documentRadioGroup = null;
    target.textLicense = null;
    target.textLicenseNumber = null;
    target.imageLicense = null;
    target.textUpdateLicense = null;
    target.docLicense = null;
    target.imageLicenseBack = null;
    target.textUpdateLicenseBack = null;
    target.textSignUpBottomSteps2a = null;
    // The same twenty-six fields set in the constructor are cleared here, so a field added there
    // must also be cleared here.
    target.bottomLayoutVerification = null;
  }
}
