/*
 * Fills NewOrderRequest's view fields from an inflated layout and clears them on unbind, in the
 * same ButterKnife pattern as the other bindings. The constructor resolves each id under source
 * with Utils.findRequiredViewAsType and assigns the cast view, and unbind nulls every field. There
 * is no one-argument constructor, so the caller must supply the root view that holds these ids.
 */
package com.quavevan.driver.ontaps.Fragments.Home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavevan.driver.ontaps.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the 16 views of NewOrderRequest (header, customer details, order list and the
 * accept/reject and start-job rows) and clears them again in unbind.
 */
public class NewOrderRequest_ViewBinding implements Unbinder {
  /**
   * The bound fragment, set by the constructor and reset to null by unbind, which uses it to
   * detect a second call.
   */
  private NewOrderRequest target;

  /**
   * source must contain every id below. findRequiredViewAsType throws IllegalStateException,
   * naming the field from its description string, if an id is absent or its view is not of the
   * given class. The constructor then stops at the first bad entry, and the fields assigned before
   * it stay set.
   */
  @UiThread
  public NewOrderRequest_ViewBinding(NewOrderRequest target, View source) {
    this.target = target;

    target.imageBackOrderRequestHeader = Utils.findRequiredViewAsType(source, R.id.imageBackOrderRequestHeader, "field 'imageBackOrderRequestHeader'", ImageView.class);
    target.textOrderRequestHeader = Utils.findRequiredViewAsType(source, R.id.textOrderRequestHeader, "field 'textOrderRequestHeader'", TextView.class);
    target.layoutHeaderOrderRequest = Utils.findRequiredViewAsType(source, R.id.layoutHeaderOrderRequest, "field 'layoutHeaderOrderRequest'", RelativeLayout.class);
    // CircleImageView comes from the hdodenhof library; the view in the layout must be that class
    // or a subclass for the cast to succeed.
    target.requestOrderImage = Utils.findRequiredViewAsType(source, R.id.requestOrderImage, "field 'requestOrderImage'", CircleImageView.class);
    target.textNameOrderRequest = Utils.findRequiredViewAsType(source, R.id.textNameOrderRequest, "field 'textNameOrderRequest'", TextView.class);
    target.textAddressOrderRequest = Utils.findRequiredViewAsType(source, R.id.textAddressOrderRequest, "field 'textAddressOrderRequest'", TextView.class);
    target.textDoneOrdersDateOrderRequest = Utils.findRequiredViewAsType(source, R.id.textDoneOrdersDateOrderRequest, "field 'textDoneOrdersDateOrderRequest'", TextView.class);
    target.textOrderListOrderRequest = Utils.findRequiredViewAsType(source, R.id.textOrderListOrderRequest, "field 'textOrderListOrderRequest'", TextView.class);
    // Bound as a ListView, so the layout view must be a ListView and code filling it works through
    // a ListAdapter.
    target.orderRequestRecyclerView = Utils.findRequiredViewAsType(source, R.id.orderRequestRecyclerView, "field 'orderRequestRecyclerView'", ListView.class);
    target.btnAcceptOrderRequest = Utils.findRequiredViewAsType(source, R.id.btnAcceptOrderRequest, "field 'btnAcceptOrderRequest'", Button.class);
    target.btnRejectOrderRequest = Utils.findRequiredViewAsType(source, R.id.btnRejectOrderRequest, "field 'btnRejectOrderRequest'", Button.class);
    target.layoutOrderRequestRecycler = Utils.findRequiredViewAsType(source, R.id.layoutOrderRequestRecycler, "field 'layoutOrderRequestRecycler'", LinearLayout.class);
    target.layoutOrdersOrderRequest = Utils.findRequiredViewAsType(source, R.id.layoutOrdersOrderRequest, "field 'layoutOrdersOrderRequest'", LinearLayout.class);
    target.btnTapWhenStartOrderRequest = Utils.findRequiredViewAsType(source, R.id.btnTapWhenStartOrderRequest, "field 'btnTapWhenStartOrderRequest'", Button.class);
    target.layoutTapToStart = Utils.findRequiredViewAsType(source, R.id.layoutTapToStart, "field 'layoutTapToStart'", LinearLayout.class);
    target.detailsAcceptReject = Utils.findRequiredViewAsType(source, R.id.detailsAcceptReject, "field 'detailsAcceptReject'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewOrderRequest target = this.target;
    // unbind reads target into a local, throws if it is already null, then clears this.target
    // before the field writes, so a repeat call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor assigned is nulled here, so the fragment keeps no references to
    // the old view tree. A field added to the constructor needs a matching line here.
    target.imageBackOrderRequestHeader = null;
    target.textOrderRequestHeader = null;
    target.layoutHeaderOrderRequest = null;
    target.requestOrderImage = null;
    target.textNameOrderRequest = null;
    target.textAddressOrderRequest = null;
    target.textDoneOrdersDateOrderRequest = null;
    target.textOrderListOrderRequest = null;
    target.orderRequestRecyclerView = null;
    target.btnAcceptOrderRequest = null;
    target.btnRejectOrderRequest = null;
    target.layoutOrderRequestRecycler = null;
    target.layoutOrdersOrderRequest = null;
    target.btnTapWhenStartOrderRequest = null;
    target.layoutTapToStart = null;
    target.detailsAcceptReject = null;
  }
}
