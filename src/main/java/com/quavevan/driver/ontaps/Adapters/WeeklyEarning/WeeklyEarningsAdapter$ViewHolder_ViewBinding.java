/*
 * Connects a weekly-earnings row holder to its views: the constructor looks up the text, arrow
 * image and row layout by id inside the inflated row and stores them on the holder, and unbind
 * clears them again. Binding must come before unbind, and unbind works once per binding.
 */
package com.quavevan.driver.ontaps.Adapters.WeeklyEarning;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavevan.driver.ontaps.R;

public class WeeklyEarningsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WeeklyEarningsAdapter.ViewHolder target;

  @UiThread
  public WeeklyEarningsAdapter$ViewHolder_ViewBinding(WeeklyEarningsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the row lacks the id or the
    // view has another type.
    target.textViewHolderWeeklyView = Utils.findRequiredViewAsType(source, R.id.textViewHolderWeeklyView, "field 'textViewHolderWeeklyView'", TextView.class);
    target.imageNextViewHolderWeeklyView = Utils.findRequiredViewAsType(source, R.id.imageNextViewHolderWeeklyView, "field 'imageNextViewHolderWeeklyView'", ImageView.class);
    target.layoutViewHolderRowWeeklyView = Utils.findRequiredViewAsType(source, R.id.layoutViewHolderRowWeeklyView, "field 'layoutViewHolderRowWeeklyView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeeklyEarningsAdapter.ViewHolder target = this.target;
    // A second unbind call lands here, since the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewHolderWeeklyView = null;
    target.imageNextViewHolderWeeklyView = null;
    target.layoutViewHolderRowWeeklyView = null;
  }
}
