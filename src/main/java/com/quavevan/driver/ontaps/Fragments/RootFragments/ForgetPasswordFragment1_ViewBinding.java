/*
 * ButterKnife binding for ForgetPasswordFragment1. The constructor looks up five views by id in
 * the inflated layout and stores them in the fragment's fields. unbind nulls those fields and
 * drops the target reference, so the binding can be cleared only once.
 */
package com.quavevan.driver.ontaps.Fragments.RootFragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavevan.driver.ontaps.R;

public class ForgetPasswordFragment1_ViewBinding implements Unbinder {
  private ForgetPasswordFragment1 target;

  @UiThread
  public ForgetPasswordFragment1_ViewBinding(ForgetPasswordFragment1 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has a
    // different type, so layout and fields must stay in step.
    target.imageBackPassword1 = Utils.findRequiredViewAsType(source, R.id.imageBackPassword1, "field 'imageBackPassword1'", ImageView.class);
    target.textPassword1Header = Utils.findRequiredViewAsType(source, R.id.textPassword1Header, "field 'textPassword1Header'", TextView.class);
    target.resetPassHeader1 = Utils.findRequiredViewAsType(source, R.id.resetPassHeader1, "field 'resetPassHeader1'", RelativeLayout.class);
    target.editResetPassCellNum = Utils.findRequiredViewAsType(source, R.id.editResetPassCellNum, "field 'editResetPassCellNum'", EditText.class);
    target.btnResetPass1 = Utils.findRequiredViewAsType(source, R.id.btnResetPass1, "field 'btnResetPass1'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordFragment1 target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageBackPassword1 = null;
    target.textPassword1Header = null;
    target.resetPassHeader1 = null;
    target.editResetPassCellNum = null;
    target.btnResetPass1 = null;
  }
}
