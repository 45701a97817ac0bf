/*
 * Fills each view field of a MyViewHolder by looking up its id under the given row view and
 * casting it to the field's declared type, then clears those same fields in unbind. The
 * constructor must run first; unbind can succeed only once per binding.
 */
package com.quavevan.driver.ontaps.Adapters.DoneOrders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavevan.driver.ontaps.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DoneOrdersListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; set to null by unbind, which marks the binding as
   * already released.
   */
  private DoneOrdersListAdapter.MyViewHolder target;

  /**
   * Intended for the main thread, since it reads the view tree passed in as source.
   */
  @UiThread
  public DoneOrdersListAdapter$MyViewHolder_ViewBinding(DoneOrdersListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is a required one, so a missing id or a view of another type fails at bind time
    // with an exception rather than leaving the field null.
    target.imageDoneOrders = Utils.findRequiredViewAsType(source, R.id.imageDoneOrders, "field 'imageDoneOrders'", CircleImageView.class);
    target.textNameOrder = Utils.findRequiredViewAsType(source, R.id.textNameOrder, "field 'textNameOrder'", TextView.class);
    target.textAddressOrder = Utils.findRequiredViewAsType(source, R.id.textAddressOrder, "field 'textAddressOrder'", TextView.class);
    target.textDoneOrdersDate = Utils.findRequiredViewAsType(source, R.id.textDoneOrdersDate, "field 'textDoneOrdersDate'", TextView.class);
    target.layoutTipDoneOrders = Utils.findRequiredViewAsType(source, R.id.layoutTipDoneOrders, "field 'layoutTipDoneOrders'", LinearLayout.class);
    target.textDoneJobsEarning = Utils.findRequiredViewAsType(source, R.id.textDoneJobsEarning, "field 'textDoneJobsEarning'", TextView.class);
    target.imageDoneOrdersNext = Utils.findRequiredViewAsType(source, R.id.imageDoneOrdersNext, "field 'imageDoneOrdersNext'", ImageView.class);
    target.upcomingMessages = Utils.findRequiredViewAsType(source, R.id.upcomingMessages, "field 'upcomingMessages'", ImageView.class);
    target.upcomingCalls = Utils.findRequiredViewAsType(source, R.id.upcomingCalls, "field 'upcomingCalls'", ImageView.class);
    target.layoutMessageCall = Utils.findRequiredViewAsType(source, R.id.layoutMessageCall, "field 'layoutMessageCall'", LinearLayout.class);
    target.layoutViewOrdersDone = Utils.findRequiredViewAsType(source, R.id.layoutViewOrdersDone, "field 'layoutViewOrdersDone'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoneOrdersListAdapter.MyViewHolder target = this.target;
    // A second unbind call finds target null and throws, so callers must release each binding only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the binding no longer refers to the holder even while its
    // fields are being reset.
    this.target = null;

    // Nulling every bound field drops the holder's references to the row's views.
    target.imageDoneOrders = null;
    target.textNameOrder = null;
    target.textAddressOrder = null;
    target.textDoneOrdersDate = null;
    target.layoutTipDoneOrders = null;
    target.textDoneJobsEarning = null;
    target.imageDoneOrdersNext = null;
    target.upcomingMessages = null;
    target.upcomingCalls = null;
    target.layoutMessageCall = null;
    target.layoutViewOrdersDone = null;
  }
}
