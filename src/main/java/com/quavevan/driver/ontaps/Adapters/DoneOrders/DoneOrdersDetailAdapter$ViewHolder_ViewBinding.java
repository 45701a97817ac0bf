/*
 * Butter Knife view binding for DoneOrdersDetailAdapter.ViewHolder. The constructor finds the
 * three row views by id and stores them in the holder's fields, and unbind clears them so the row
 * views are no longer referenced.
 */
package com.quavevan.driver.ontaps.Adapters.DoneOrders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavevan.driver.ontaps.R;

public class DoneOrdersDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DoneOrdersDetailAdapter.ViewHolder target;

  @UiThread
  public DoneOrdersDetailAdapter$ViewHolder_ViewBinding(DoneOrdersDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field name appears in that error.
    target.txtProductName = Utils.findRequiredViewAsType(source, R.id.txtProductName, "field 'txtProductName'", TextView.class);
    target.txtProductDiscount = Utils.findRequiredViewAsType(source, R.id.txtProductDiscount, "field 'txtProductDiscount'", TextView.class);
    target.layoutOrderRecycler = Utils.findRequiredViewAsType(source, R.id.layoutOrderRecycler, "field 'layoutOrderRecycler'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoneOrdersDetailAdapter.ViewHolder target = this.target;
    // A second unbind on the same binding throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtProductName = null;
    target.txtProductDiscount = null;
    target.layoutOrderRecycler = null;
  }
}
