/*
 * Attaches the week title, navigation controls, earning and job-count labels and the transactions
 * button from an inflated layout to an EarningsFragment, and later detaches them. The constructor
 * assigns each field by looking up its id in the source view. unbind sets the same fields to null
 * and forgets the target, which EarningsFragment does in onDestroyView. Each instance supports a
 * single unbind.
 */
package com.quavevan.driver.ontaps.Fragments.Earnings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavevan.driver.ontaps.R;

public class EarningsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; it becomes null after unbind.
   */
  private EarningsFragment target;

  @UiThread
  public EarningsFragment_ViewBinding(EarningsFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing from source or
    // the view has the wrong type.
    target.textWeeksPlaceHolder = Utils.findRequiredViewAsType(source, R.id.textWeeksPlaceHolder, "field 'textWeeksPlaceHolder'", TextView.class);
    target.imageEarningsToWeeklyView = Utils.findRequiredViewAsType(source, R.id.imageEarningsToWeeklyView, "field 'imageEarningsToWeeklyView'", ImageButton.class);
    target.layoutShowWeeklyView = Utils.findRequiredViewAsType(source, R.id.layoutShowWeeklyView, "field 'layoutShowWeeklyView'", RelativeLayout.class);
    target.textWeeklyEarningsTag = Utils.findRequiredViewAsType(source, R.id.textWeeklyEarningsTag, "field 'textWeeklyEarningsTag'", TextView.class);
    target.textTotalWeeklyEarning = Utils.findRequiredViewAsType(source, R.id.textTotalWeeklyEarning, "field 'textTotalWeeklyEarning'", TextView.class);
    target.textTotalDoneJobsTag = Utils.findRequiredViewAsType(source, R.id.textTotalDoneJobsTag, "field 'textTotalDoneJobsTag'", TextView.class);
    target.textTotalDoneJobsCount = Utils.findRequiredViewAsType(source, R.id.textTotalDoneJobsCount, "field 'textTotalDoneJobsCount'", TextView.class);
    target.buttonWeeklyTransactions = Utils.findRequiredViewAsType(source, R.id.buttonWeeklyTransactions, "field 'buttonWeeklyTransactions'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EarningsFragment target = this.target;
    // Calling unbind twice on the same instance throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any use of the fragment's view fields throws NullPointerException
    // until the fragment binds a new view.
    target.textWeeksPlaceHolder = null;
    target.imageEarningsToWeeklyView = null;
    target.layoutShowWeeklyView = null;
    target.textWeeklyEarningsTag = null;
    target.textTotalWeeklyEarning = null;
    target.textTotalDoneJobsTag = null;
    target.textTotalDoneJobsCount = null;
    target.buttonWeeklyTransactions = null;
  }
}
