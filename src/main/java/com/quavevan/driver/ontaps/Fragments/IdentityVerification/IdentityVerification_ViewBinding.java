/*
 * Connects IdentityVerification's header and document-entry views to its fields and releases them
 * again, in the same constructor-then-unbind shape as the other ButterKnife bindings. The views
 * are a header row, a RadioGroup, and three document choices (smart serve, insurance, licence),
 * each with its own radio button, label, inputs and container layout. Three update labels sit with
 * the insurance and licence images. The constructor runs on the UI thread and fails on the first
 * id that is absent or of another class.
 */
package com.quavevan.driver.ontaps.Fragments.IdentityVerification;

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

/**
 * Binds the 24 header and document views of IdentityVerification and clears them again in
 * unbind; each id must be in fragment_identity_verification with the listed type.
 */
public class IdentityVerification_ViewBinding implements Unbinder {
  private IdentityVerification target;

  @UiThread
  public IdentityVerification_ViewBinding(IdentityVerification target, View source) {
    this.target = target;

    target.imageBackHeaderIdentity = Utils.findRequiredViewAsType(source, R.id.imageBackHeaderIdentity, "field 'imageBackHeaderIdentity'", ImageView.class);
    target.textHeaderIdentity = Utils.findRequiredViewAsType(source, R.id.textHeaderIdentity, "field 'textHeaderIdentity'", TextView.class);
    // imageNextHeaderIdentity is bound as a TextView, not an ImageView, so the layout view must be
    // a TextView and callers get TextView methods.
    target.imageNextHeaderIdentity = Utils.findRequiredViewAsType(source, R.id.imageNextHeaderIdentity, "field 'imageNextHeaderIdentity'", TextView.class);
    target.layoutHeaderIdentity = Utils.findRequiredViewAsType(source, R.id.layoutHeaderIdentity, "field 'layoutHeaderIdentity'", RelativeLayout.class);
    target.txtIdentity = Utils.findRequiredViewAsType(source, R.id.txtIdentity, "field 'txtIdentity'", TextView.class);
    // Smart serve group: radio button, label, an EditText for its entry and the LinearLayout
    // container docSmartServeIdentity.
    target.radioSmartServeIdentity = Utils.findRequiredViewAsType(source, R.id.radioSmartServeIdentity, "field 'radioSmartServeIdentity'", RadioButton.class);
    target.textSmartServeIdentity = Utils.findRequiredViewAsType(source, R.id.textSmartServeIdentity, "field 'textSmartServeIdentity'", TextView.class);
    target.editSmartServesIdentity = Utils.findRequiredViewAsType(source, R.id.editSmartServesIdentity, "field 'editSmartServesIdentity'", EditText.class);
    target.docSmartServeIdentity = Utils.findRequiredViewAsType(source, R.id.docSmartServeIdentity, "field 'docSmartServeIdentity'", LinearLayout.class);
    // Insurance group: radio button, label, the certificate ImageView and its container.
    target.radioInsuranceIdentity = Utils.findRequiredViewAsType(source, R.id.radioInsuranceIdentity, "field 'radioInsuranceIdentity'", RadioButton.class);
    target.textInsuranceIdentity = Utils.findRequiredViewAsType(source, R.id.textInsuranceIdentity, "field 'textInsuranceIdentity'", TextView.class);
    target.imageInsuranceCertIdentity = Utils.findRequiredViewAsType(source, R.id.imageInsuranceCertIdentity, "field 'imageInsuranceCertIdentity'", ImageView.class);
    target.docInsuranceIdentity = Utils.findRequiredViewAsType(source, R.id.docInsuranceIdentity, "field 'docInsuranceIdentity'", LinearLayout.class);
    // Licence group: radio button, label, number field, front and back images and their container.
    target.radioLicenseIdentity = Utils.findRequiredViewAsType(source, R.id.radioLicenseIdentity, "field 'radioLicenseIdentity'", RadioButton.class);
    target.textLicenseIdentity = Utils.findRequiredViewAsType(source, R.id.textLicenseIdentity, "field 'textLicenseIdentity'", TextView.class);
    // textLicenseNumberIdentity is an EditText, so its value is read through getText like the
    // other inputs.
    target.textLicenseNumberIdentity = Utils.findRequiredViewAsType(source, R.id.textLicenseNumberIdentity, "field 'textLicenseNumberIdentity'", EditText.class);
    target.imageLicenseFrontIdentity = Utils.findRequiredViewAsType(source, R.id.imageLicenseFrontIdentity, "field 'imageLicenseFrontIdentity'", ImageView.class);
    target.imageLicenseBackIdentity = Utils.findRequiredViewAsType(source, R.id.imageLicenseBackIdentity, "field 'imageLicenseBackIdentity'", ImageView.class);
    target.docLicenseIdentity = Utils.findRequiredViewAsType(source, R.id.docLicenseIdentity, "field 'docLicenseIdentity'", LinearLayout.class);
    target.layoutIdentityDocSelection = Utils.findRequiredViewAsType(source, R.id.layoutIdentityDocSelection, "field 'layoutIdentityDocSelection'", LinearLayout.class);
    // This binding only stores the group; it attaches no check listener and does not link the
    // RadioButtons above to it.
    target.documentRadioGroupIdentity = Utils.findRequiredViewAsType(source, R.id.documentRadioGroupIdentity, "field 'documentRadioGroupIdentity'", RadioGroup.class);
    // Update labels for the insurance certificate and both licence images; like every view here
    // they are stored without listeners.
    target.textUpdateInsuranceCertIdentity = Utils.findRequiredViewAsType(source, R.id.textUpdateInsuranceCertIdentity, "field 'textUpdateInsuranceCertIdentity'", TextView.class);
    target.textUpdateLicenseFrontIdentity = Utils.findRequiredViewAsType(source, R.id.textUpdateLicenseFrontIdentity, "field 'textUpdateLicenseFrontIdentity'", TextView.class);
    target.textUpdateLicenseBackIdentity = Utils.findRequiredViewAsType(source, R.id.textUpdateLicenseBackIdentity, "field 'textUpdateLicenseBackIdentity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentityVerification target = this.target;
    // The first unbind clears target, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all 24 fields in the constructor's order; a new binding line above needs a matching
    // line here, or the fragment keeps the old view.
    target.imageBackHeaderIdentity = null;
    target.textHeaderIdentity = null;
    target.imageNextHeaderIdentity = null;
    target.layoutHeaderIdentity = null;
    target.txtIdentity = null;
    target.radioSmartServeIdentity = null;
    target.textSmartServeIdentity = null;
    target.editSmartServesIdentity = null;
    target.docSmartServeIdentity = null;
    target.radioInsuranceIdentity = null;
    target.textInsuranceIdentity = null;
    target.imageInsuranceCertIdentity = null;
    target.docInsuranceIdentity = null;
    target.radioLicenseIdentity = null;
    target.textLicenseIdentity = null;
    target.textLicenseNumberIdentity = null;
    target.imageLicenseFrontIdentity = null;
    target.imageLicenseBackIdentity = null;
    target.docLicenseIdentity = null;
    target.layoutIdentityDocSelection = null;
    target.documentRadioGroupIdentity = null;
    target.textUpdateInsuranceCertIdentity = null;
    target.textUpdateLicenseFrontIdentity = null;
    target.textUpdateLicenseBackIdentity = null;
  }
}
