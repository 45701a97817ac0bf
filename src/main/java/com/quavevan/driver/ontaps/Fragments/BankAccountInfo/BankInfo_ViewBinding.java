/*
 * Connects the bank-info fragment to its six views: the constructor looks each one up by id in the
 * inflated layout and stores it on the fragment, and unbind nulls them all and drops the fragment
 * reference.
 */
package com.quavevan.driver.ontaps.Fragments.BankAccountInfo;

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

public class BankInfo_ViewBinding implements Unbinder {
  private BankInfo target;

  @UiThread
  public BankInfo_ViewBinding(BankInfo target, View source) {
    this.target = target;

    // A missing id or mismatched view type makes the lookup throw with an error naming the quoted
    // field, so the layout must hold all six views.
    target.imageBackHeaderBank = Utils.findRequiredViewAsType(source, R.id.imageBackHeaderBank, "field 'imageBackHeaderBank'", ImageView.class);
    target.textHeaderBank = Utils.findRequiredViewAsType(source, R.id.textHeaderBank, "field 'textHeaderBank'", TextView.class);
    target.textHeaderBankSave = Utils.findRequiredViewAsType(source, R.id.textHeaderBankSave, "field 'textHeaderBankSave'", TextView.class);
    target.layoutHeaderBank = Utils.findRequiredViewAsType(source, R.id.layoutHeaderBank, "field 'layoutHeaderBank'", RelativeLayout.class);
    target.editBankRouterNum = Utils.findRequiredViewAsType(source, R.id.editBankRouterNum, "field 'editBankRouterNum'", EditText.class);
    target.editBankAccountNum = Utils.findRequiredViewAsType(source, R.id.editBankAccountNum, "field 'editBankAccountNum'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankInfo target = this.target;
    // Calling unbind twice throws here, since the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageBackHeaderBank = null;
    target.textHeaderBank = null;
    target.textHeaderBankSave = null;
    target.layoutHeaderBank = null;
    target.editBankRouterNum = null;
    target.editBankAccountNum = null;
  }
}
