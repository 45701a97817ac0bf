/*
 * Connects a HomeFragment to the views of its inflated layout and later lets go of them again. The
 * constructor finds each view by its resource id inside the given source view, checks its class,
 * and stores it straight into the matching field of the fragment. unbind reverses this by setting
 * each of those fields, and the held fragment reference, to null. The calls must come in that
 * order, and unbind works once per instance: a second call finds no target and throws.
 */
package com.quavevan.driver.ontaps.Fragments.Home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavevan.driver.ontaps.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields get filled. It is set to null by unbind, and that null is how a
     * repeated unbind is detected.
     */
    private HomeFragment target;

    /**
     * Must run on the UI thread with a source view that already contains every id listed below.
     * Utils.findRequiredViewAsType fails with an error if an id is absent or its view is of
     * another class, so a layout edit that drops or retypes any of these views breaks here at bind
     * time rather than at first use. The quoted field text only serves to name the field in that
     * error.
     */
    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        target.switchHome = Utils.findRequiredViewAsType(source, R.id.switchHome, "field 'switchHome'", SwitchCompat.class);
        target.textHomeUpcmingOrders = Utils.findRequiredViewAsType(source, R.id.textHomeUpcmingOrders, "field 'textHomeUpcmingOrders'", TextView.class);
        target.relativeLayoutHomeHeader = Utils.findRequiredViewAsType(source, R.id.relativeLayoutHomeHeader, "field 'relativeLayoutHomeHeader'", RelativeLayout.class);
        target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", RelativeLayout.class);
        target.textAwayTime = Utils.findRequiredViewAsType(source, R.id.textAwayTime, "field 'textAwayTime'", TextView.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", RelativeLayout.class);
        // The view with this id must be the library's CircleImageView (or a subclass), not a plain
        // ImageView, or the type check fails.
        target.bottomsheetImage = Utils.findRequiredViewAsType(source, R.id.bottomsheetImage, "field 'bottomsheetImage'", CircleImageView.class);
        target.msgInactive = Utils.findRequiredViewAsType(source, R.id.msgInactive, "field 'msgInactive'", ImageView.class);
        target.callInactive = Utils.findRequiredViewAsType(source, R.id.callInactive, "field 'callInactive'", ImageView.class);
        target.textNameOrder = Utils.findRequiredViewAsType(source, R.id.textNameOrder, "field 'textNameOrder'", TextView.class);
        target.textAddressOrder = Utils.findRequiredViewAsType(source, R.id.textAddressOrder, "field 'textAddressOrder'", TextView.class);
        target.textDoneOrdersDate = Utils.findRequiredViewAsType(source, R.id.textDoneOrdersDate, "field 'textDoneOrdersDate'", TextView.class);
        target.layoutOrdersBottomSheet = Utils.findRequiredViewAsType(source, R.id.layoutOrdersBottomSheet, "field 'layoutOrdersBottomSheet'", LinearLayout.class);
        target.textOrderList = Utils.findRequiredViewAsType(source, R.id.textOrderList, "field 'textOrderList'", TextView.class);
        // Despite the txt prefix, this field is looked up as a Button, so the layout view with
        // this id must be a Button or a subclass of it.
        target.txtProductNameBottomSheet = Utils.findRequiredViewAsType(source, R.id.txtProductNameBottomSheet, "field 'txtProductNameBottomSheet'", Button.class);
        target.layoutOrderRecyclerBottomSheet = Utils.findRequiredViewAsType(source, R.id.layoutOrderRecyclerBottomSheet, "field 'layoutOrderRecyclerBottomSheet'", LinearLayout.class);
        target.textDeliveryChargesBottomSheet = Utils.findRequiredViewAsType(source, R.id.textDeliveryChargesBottomSheet, "field 'textDeliveryChargesBottomSheet'", TextView.class);
        target.textDeliveryPercentBottomSheet = Utils.findRequiredViewAsType(source, R.id.textDeliveryPercentBottomSheet, "field 'textDeliveryPercentBottomSheet'", TextView.class);
        target.btnRejectOrder = Utils.findRequiredViewAsType(source, R.id.btnRejectOrder, "field 'btnRejectOrder'", Button.class);
        target.btnAcceptOrder = Utils.findRequiredViewAsType(source, R.id.btnAcceptOrder, "field 'btnAcceptOrder'", Button.class);
        target.layoutAcceptRejectOrder = Utils.findRequiredViewAsType(source, R.id.layoutAcceptRejectOrder, "field 'layoutAcceptRejectOrder'", LinearLayout.class);
        target.btnTapWhenStart = Utils.findRequiredViewAsType(source, R.id.btnTapWhenStart, "field 'btnTapWhenStart'", Button.class);
        target.layoutTapToStart = Utils.findRequiredViewAsType(source, R.id.layoutTapToStart, "field 'layoutTapToStart'", LinearLayout.class);
        // The resource id is bottom_sheet2 while the field is bottomSheet2; the lookup goes only
        // by R.id, and the field name matters just for the error text.
        target.bottomSheet2 = Utils.findRequiredViewAsType(source, R.id.bottom_sheet2, "field 'bottomSheet2'", NestedScrollView.class);
        target.bgLayout = Utils.findRequiredViewAsType(source, R.id.bgLayout, "field 'bgLayout'", CoordinatorLayout.class);
        target.btnTapWhenArrived = Utils.findRequiredViewAsType(source, R.id.btnTapWhenArrived, "field 'btnTapWhenArrived'", Button.class);
        target.layoutTapWhenArrived = Utils.findRequiredViewAsType(source, R.id.layoutTapWhenArrived, "field 'layoutTapWhenArrived'", LinearLayout.class);
        target.textAccountNotVerified = Utils.findRequiredViewAsType(source, R.id.textAccountNotVerified, "field 'textAccountNotVerified'", TextView.class);
        target.imgMyLocation = Utils.findRequiredViewAsType(source, R.id.imgMyLocation, "field 'imgMyLocation'", ImageView.class);
        target.layoutLocationImage = Utils.findRequiredViewAsType(source, R.id.layoutLocationImage, "field 'layoutLocationImage'", LinearLayout.class);
    }

    /**
     * CallSuper obliges any overriding subclass to call this method. The target is copied into a
     * local and this.target is cleared before any field is touched, so a later call hits the null
     * check and throws IllegalStateException rather than clearing twice.
     */
    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields drops its references into the view hierarchy, so those
        // views can be collected once the fragment's view is gone. Fragment code that reads these
        // fields after unbind will find null and must not assume they are still set.
        target.switchHome = null;
        target.textHomeUpcmingOrders = null;
        target.relativeLayoutHomeHeader = null;
        target.topLayout = null;
        target.textAwayTime = null;
        target.bottomLayout = null;
        target.bottomsheetImage = null;
        target.msgInactive = null;
        target.callInactive = null;
        target.textNameOrder = null;
        target.textAddressOrder = null;
        target.textDoneOrdersDate = null;
        target.layoutOrdersBottomSheet = null;
        target.textOrderList = null;
        target.txtProductNameBottomSheet = null;
        target.layoutOrderRecyclerBottomSheet = null;
        target.textDeliveryChargesBottomSheet = null;
        target.textDeliveryPercentBottomSheet = null;
        target.btnRejectOrder = null;
        target.btnAcceptOrder = null;
        target.layoutAcceptRejectOrder = null;
        target.btnTapWhenStart = null;
        target.layoutTapToStart = null;
        target.bottomSheet2 = null;
        target.bgLayout = null;
        target.btnTapWhenArrived = null;
        target.layoutTapWhenArrived = null;
        target.textAccountNotVerified = null;
        target.imgMyLocation = null;
        target.layoutLocationImage = null;
    }
}
