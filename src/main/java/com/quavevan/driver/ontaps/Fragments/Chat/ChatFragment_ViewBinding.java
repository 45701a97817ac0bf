/*
 * Generated ButterKnife binding for ChatFragment: the constructor looks up each view by id in the
 * inflated layout and assigns it to the matching fragment field, and unbind clears those fields
 * again. ChatFragment gets an instance from ButterKnife.bind in onCreateView and calls unbind in
 * onDestroyView.
 */
package com.quavevan.driver.ontaps.Fragments.Chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavevan.driver.ontaps.R;

public class ChatFragment_ViewBinding implements Unbinder {
  /**
   * Held only between binding and unbinding; null means the bindings were already cleared.
   */
  private ChatFragment target;

  @UiThread
  public ChatFragment_ViewBinding(ChatFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. The quoted field name appears in that error.
    target.imageBackChatHeader = Utils.findRequiredViewAsType(source, R.id.imageBackChatHeader, "field 'imageBackChatHeader'", ImageView.class);
    target.textChatHeader = Utils.findRequiredViewAsType(source, R.id.textChatHeader, "field 'textChatHeader'", TextView.class);
    target.layoutChatHeader = Utils.findRequiredViewAsType(source, R.id.layoutChatHeader, "field 'layoutChatHeader'", RelativeLayout.class);
    target.recyclerViewChat = Utils.findRequiredViewAsType(source, R.id.recyclerViewChat, "field 'recyclerViewChat'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.layoutMessageBody = Utils.findRequiredViewAsType(source, R.id.layoutMessageBody, "field 'layoutMessageBody'", EditText.class);
    target.sendMessage = Utils.findRequiredViewAsType(source, R.id.send_message, "field 'sendMessage'", ImageView.class);
    target.layoutSendMessage = Utils.findRequiredViewAsType(source, R.id.layoutSendMessage, "field 'layoutSendMessage'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFragment target = this.target;
    // A second unbind on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer holds a reference to the fragment.
    this.target = null;

    // Nulling these lets the destroyed view hierarchy be collected while the fragment lives on.
    target.imageBackChatHeader = null;
    target.textChatHeader = null;
    target.layoutChatHeader = null;
    target.recyclerViewChat = null;
    target.swipeRefresh = null;
    target.layoutMessageBody = null;
    target.sendMessage = null;
    target.layoutSendMessage = null;
  }
}
