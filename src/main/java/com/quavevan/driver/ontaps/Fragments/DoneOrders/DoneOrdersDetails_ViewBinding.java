/*
 * Attaches the views of an inflated order-details layout to the view fields of a DoneOrdersDetails
 * object, and later detaches them. The constructor looks up each view by resource id in the source
 * view and assigns it to the matching field on the target. unbind sets every one of those fields
 * to null and drops the stored target. The constructor must run before unbind, and each instance
 * can be unbound only once.
 */
package com.quavevan.driver.ontaps.Fragments.DoneOrders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavevan.driver.ontaps.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DoneOrdersDetails_ViewBinding implements Unbinder {
  /**
   * The object whose fields are filled; it is set to null by unbind, and a null value marks the
   * bindings as already cleared.
   */
  private DoneOrdersDetails target;

  @UiThread
  public DoneOrdersDetails_ViewBinding(DoneOrdersDetails target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception when the id is absent from source or the view
    // has a different type, and the description string names the field in that message, so a
    // layout missing any of these ids breaks construction.
    target.imageBackHeaderDoneOrders = Utils.findRequiredViewAsType(source, R.id.imageBackHeaderDoneOrders, "field 'imageBackHeaderDoneOrders'", ImageView.class);
    target.textHeaderDoneOrders = Utils.findRequiredViewAsType(source, R.id.textHeaderDoneOrders, "field 'textHeaderDoneOrders'", TextView.class);
    target.layoutHeaderDoneOrders = Utils.findRequiredViewAsType(source, R.id.layoutHeaderDoneOrders, "field 'layoutHeaderDoneOrders'", RelativeLayout.class);
    target.imageDoneOrdersDetails = Utils.findRequiredViewAsType(source, R.id.imageDoneOrdersDetails, "field 'imageDoneOrdersDetails'", CircleImageView.class);
    target.textNameOrderDetail = Utils.findRequiredViewAsType(source, R.id.textNameOrderDetail, "field 'textNameOrderDetail'", TextView.class);
    target.textAddressOrderDetail = Utils.findRequiredViewAsType(source, R.id.textAddressOrderDetail, "field 'textAddressOrderDetail'", TextView.class);
    target.textdateDoneOrdersDetail = Utils.findRequiredViewAsType(source, R.id.textdateDoneOrdersDetail, "field 'textdateDoneOrdersDetail'", TextView.class);
    target.layoutTipDoneOrdersDetails = Utils.findRequiredViewAsType(source, R.id.layoutTipDoneOrdersDetails, "field 'layoutTipDoneOrdersDetails'", LinearLayout.class);
    target.textJobEarningDetails = Utils.findRequiredViewAsType(source, R.id.textJobEarningDetails, "field 'textJobEarningDetails'", TextView.class);
    target.layoutOrderDetailTop = Utils.findRequiredViewAsType(source, R.id.layoutOrderDetailTop, "field 'layoutOrderDetailTop'", RelativeLayout.class);
    // Only findRequiredView is used here, with no type check, so the layout may use any View
    // subclass for this id.
    target.viewGreyLine = Utils.findRequiredView(source, R.id.viewGreyLine, "field 'viewGreyLine'");
    target.textOrderList = Utils.findRequiredViewAsType(source, R.id.textOrderList, "field 'textOrderList'", TextView.class);
    target.listOrderProducts = Utils.findRequiredViewAsType(source, R.id.listOrderProducts, "field 'listOrderProducts'", ListView.class);
    target.upcomingMessages = Utils.findRequiredViewAsType(source, R.id.upcomingMessages, "field 'upcomingMessages'", ImageView.class);
    target.upcomingCalls = Utils.findRequiredViewAsType(source, R.id.upcomingCalls, "field 'upcomingCalls'", ImageView.class);
    target.layoutMessageCall = Utils.findRequiredViewAsType(source, R.id.layoutMessageCall, "field 'layoutMessageCall'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoneOrdersDetails target = this.target;
    // Checking for a cleared target makes a second unbind call throw instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a later call sees null even
    // though the local copy is still used below.
    this.target = null;

    target.imageBackHeaderDoneOrders = null;
    target.textHeaderDoneOrders = null;
    target.layoutHeaderDoneOrders = null;
    target.imageDoneOrdersDetails = null;
    target.textNameOrderDetail = null;
    target.textAddressOrderDetail = null;
    target.textdateDoneOrdersDetail = null;
    target.layoutTipDoneOrdersDetails = null;
    target.textJobEarningDetails = null;
    target.layoutOrderDetailTop = null;
    target.viewGreyLine = null;
    target.textOrderList = null;
    target.listOrderProducts = null;
    target.upcomingMessages = null;
    target.upcomingCalls = null;
    target.layoutMessageCall = null;
  }
}
