/*
 * Connects WeeklyEarningsFragment to its layout. The constructor finds the four views by id in the
 * given root and assigns them to the fragment's fields, and unbind clears them again. Each
 * ButterKnife.bind call creates one of these, and the fragment keeps it as its Unbinder.
 */
package com.quavevan.driver.ontaps.Fragments.Earnings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavevan.driver.ontaps.R;

public class WeeklyEarningsFragment_ViewBinding implements Unbinder
{
  private WeeklyEarningsFragment target;

  @UiThread
  public WeeklyEarningsFragment_ViewBinding(WeeklyEarningsFragment target, View source)
  {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has a different type, and names the
    // field in the message. A layout without one of these views therefore fails at bind time.
    target.listWeeklyViewFrag = Utils.findRequiredViewAsType(source, R.id.listWeeklyViewFrag, "field 'listWeeklyViewFrag'", ListView.class);
    target.imageBackWeeklyViewFrag = Utils.findRequiredViewAsType(source, R.id.imageBackWeeklyViewFrag, "field 'imageBackWeeklyViewFrag'", ImageView.class);
    target.textHeadWeeklyViewFrag = Utils.findRequiredViewAsType(source, R.id.textHeadWeeklyViewFrag, "field 'textHeadWeeklyViewFrag'", TextView.class);
    target.mainHeaderFrag = Utils.findRequiredViewAsType(source, R.id.mainHeaderFrag, "field 'mainHeaderFrag'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    WeeklyEarningsFragment target = this.target;
    // A second unbind on the same object throws because target is cleared before the fields are,
    // so each bind must be paired with exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listWeeklyViewFrag = null;
    target.imageBackWeeklyViewFrag = null;
    target.textHeadWeeklyViewFrag = null;
    target.mainHeaderFrag = null;
  }
}
