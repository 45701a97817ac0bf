/*
 * Attaches the header views and the list of completed orders from an inflated layout to a
 * DoneOrders object, and later detaches them. The constructor assigns each field by looking up its
 * id in the source view, and unbind clears those fields and the stored target. unbind may run only
 * once per instance.
 */
package com.quavevan.driver.ontaps.Fragments.DoneOrders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavevan.driver.ontaps.R;

public class DoneOrders_ViewBinding implements Unbinder {
  private DoneOrders target;

  @UiThread
  public DoneOrders_ViewBinding(DoneOrders target, View source) {
    this.target = target;

    target.imageBackHeaderDoneOrders = Utils.findRequiredViewAsType(source, R.id.imageBackHeaderDoneOrders, "field 'imageBackHeaderDoneOrders'", ImageView.class);
    target.textHeaderDoneOrders = Utils.findRequiredViewAsType(source, R.id.textHeaderDoneOrders, "field 'textHeaderDoneOrders'", TextView.class);
    target.layoutHeaderDoneOrders = Utils.findRequiredViewAsType(source, R.id.layoutHeaderDoneOrders, "field 'layoutHeaderDoneOrders'", RelativeLayout.class);
    // The list is required to be a RecyclerView; a view of another type under this id makes the
    // lookup fail.
    target.listDoneOrders = Utils.findRequiredViewAsType(source, R.id.listDoneOrders, "field 'listDoneOrders'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoneOrders target = this.target;
    // A second unbind call throws, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageBackHeaderDoneOrders = null;
    target.textHeaderDoneOrders = null;
    target.layoutHeaderDoneOrders = null;
    target.listDoneOrders = null;
  }
}
