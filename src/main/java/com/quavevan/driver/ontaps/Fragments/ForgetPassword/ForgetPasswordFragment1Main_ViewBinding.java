/*
 * Connects ForgetPasswordFragment1Main to its layout by finding the five views by id in the given
 * root and storing them in the fragment's fields; unbind sets those fields back to null. The
 * fragment holds this object as its Unbinder and calls unbind from onDestroyView. After that, the
 * fields stay null until the next bind in onCreateView.
 */
package com.quavevan.driver.ontaps.Fragments.ForgetPassword;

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

public class ForgetPasswordFragment1Main_ViewBinding implements Unbinder {
  private ForgetPasswordFragment1Main target;

  @UiThread
  public ForgetPasswordFragment1Main_ViewBinding(ForgetPasswordFragment1Main target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and names
    // the field in the message, so a missing view fails here rather than at first use.
    target.imageBackPassword1 = Utils.findRequiredViewAsType(source, R.id.imageBackPassword1, "field 'imageBackPassword1'", ImageView.class);
    target.textPassword1Header = Utils.findRequiredViewAsType(source, R.id.textPassword1Header, "field 'textPassword1Header'", TextView.class);
    target.resetPassHeader1 = Utils.findRequiredViewAsType(source, R.id.resetPassHeader1, "field 'resetPassHeader1'", RelativeLayout.class);
    target.editResetPassCellNum = Utils.findRequiredViewAsType(source, R.id.editResetPassCellNum, "field 'editResetPassCellNum'", EditText.class);
    target.btnResetPass1 = Utils.findRequiredViewAsType(source, R.id.btnResetPass1, "field 'btnResetPass1'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordFragment1Main target = this.target;
    // target is cleared before the fields, so calling unbind a second time throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After clearing, these fields stay null until onCreateView binds a newly inflated view.
    target.imageBackPassword1 = null;
    target.textPassword1Header = null;
    target.resetPassHeader1 = null;
    target.editResetPassCellNum = null;
    target.btnResetPass1 = null;
  }
}
