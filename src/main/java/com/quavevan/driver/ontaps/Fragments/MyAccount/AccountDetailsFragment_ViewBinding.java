/*
 * Binds AccountDetailsFragment's profile screen views and clears them again with the same
 * find-and-cast, then null-on-unbind, ButterKnife pattern. The views are the header with back and
 * save controls, name, gender, birth date, contact and address inputs, and the profile photo. The
 * constructor must run before the fragment touches any of these fields, and unbind may run only
 * once.
 */
package com.quavevan.driver.ontaps.Fragments.MyAccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavevan.driver.ontaps.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the 17 header, photo and profile-form views of AccountDetailsFragment and clears them
 * again in unbind; each id must be in fragment_account_details with the listed type.
 */
public class AccountDetailsFragment_ViewBinding implements Unbinder {
  private AccountDetailsFragment target;

  @UiThread
  public AccountDetailsFragment_ViewBinding(AccountDetailsFragment target, View source) {
    this.target = target;

    target.imageBackProfileHeader = Utils.findRequiredViewAsType(source, R.id.imageBackProfileHeader, "field 'imageBackProfileHeader'", ImageView.class);
    // The save control is a plain TextView; this binding attaches no click listener to it or to
    // any other view.
    target.textSaveprofileHeader = Utils.findRequiredViewAsType(source, R.id.textSaveprofileHeader, "field 'textSaveprofileHeader'", TextView.class);
    target.layoutProfileHeader = Utils.findRequiredViewAsType(source, R.id.layoutProfileHeader, "field 'layoutProfileHeader'", RelativeLayout.class);
    target.editProfileFName = Utils.findRequiredViewAsType(source, R.id.editProfileFName, "field 'editProfileFName'", EditText.class);
    target.editProfilelName = Utils.findRequiredViewAsType(source, R.id.editProfilelName, "field 'editProfilelName'", EditText.class);
    // The male and female choices are two TextViews, not RadioButtons, so they have no built-in
    // checked state and a selection must be tracked outside these views.
    target.profileGenderMale = Utils.findRequiredViewAsType(source, R.id.profileGenderMale, "field 'profileGenderMale'", TextView.class);
    target.profileGenderFemale = Utils.findRequiredViewAsType(source, R.id.profileGenderFemale, "field 'profileGenderFemale'", TextView.class);
    // The birth date is an EditText, while the cell number and email below are plain TextViews,
    // which do not accept typed input by default.
    target.profileDOB = Utils.findRequiredViewAsType(source, R.id.profileDOB, "field 'profileDOB'", EditText.class);
    target.textProfileCellNum = Utils.findRequiredViewAsType(source, R.id.textProfileCellNum, "field 'textProfileCellNum'", TextView.class);
    target.textProfileEmail = Utils.findRequiredViewAsType(source, R.id.textProfileEmail, "field 'textProfileEmail'", TextView.class);
    target.editProfileStreet = Utils.findRequiredViewAsType(source, R.id.editProfileStreet, "field 'editProfileStreet'", EditText.class);
    target.editProfileCity = Utils.findRequiredViewAsType(source, R.id.editProfileCity, "field 'editProfileCity'", EditText.class);
    // The province field is a Spinner despite its edit prefix; it shows no entries until an
    // adapter is set on it.
    target.editProfileProvince = Utils.findRequiredViewAsType(source, R.id.editProfileProvince, "field 'editProfileProvince'", Spinner.class);
    target.editProfilePostal = Utils.findRequiredViewAsType(source, R.id.editProfilePostal, "field 'editProfilePostal'", EditText.class);
    // The ImageButton for changing the picture and the CircleImageView that shows it are separate
    // fields.
    target.imageChangeProfilePic = Utils.findRequiredViewAsType(source, R.id.imageChangeProfilePic, "field 'imageChangeProfilePic'", ImageButton.class);
    target.imageProfile = Utils.findRequiredViewAsType(source, R.id.imageProfile, "field 'imageProfile'", CircleImageView.class);
    target.textProfileHeader = Utils.findRequiredViewAsType(source, R.id.textProfileHeader, "field 'textProfileHeader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountDetailsFragment target = this.target;
    // Same guard as the other bindings: the first unbind clears target, and a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageBackProfileHeader = null;
    target.textSaveprofileHeader = null;
    target.layoutProfileHeader = null;
    target.editProfileFName = null;
    target.editProfilelName = null;
    target.profileGenderMale = null;
    target.profileGenderFemale = null;
    target.profileDOB = null;
    target.textProfileCellNum = null;
    target.textProfileEmail = null;
    target.editProfileStreet = null;
    target.editProfileCity = null;
    target.editProfileProvince = null;
    target.editProfilePostal = null;
    target.imageChangeProfilePic = null;
    target.imageProfile = null;
    target.textProfileHeader = null;
  }
}
