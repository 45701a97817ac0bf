/*
 * Wires MainActivity's view fields through ButterKnife. A constructor looks up each id under a
 * root view with Utils.findRequiredViewAsType and stores the cast view in the target's
 * package-visible field, and unbind later writes null into the same fields. The one-argument
 * constructor uses the window's decor view as the root, so the lookup covers the whole activity
 * layout. The stored target is the only state and doubles as the already-cleared flag.
 */
package com.quavevan.driver.ontaps.Activities.Home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavevan.driver.ontaps.R;

/**
 * Binds MainActivity's tab host, its tab widget and content frames, and the frame the tab
 * screens are placed in; unbind clears them again.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The three framework ids are the ones TabHost.setup expects for its widget and content frame;
    // realtabcontent below is the app's own id.
    target.tabhost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'tabhost'", TabHost.class);
    target.tabs = Utils.findRequiredViewAsType(source, android.R.id.tabs, "field 'tabs'", TabWidget.class);
    target.tabcontent = Utils.findRequiredViewAsType(source, android.R.id.tabcontent, "field 'tabcontent'", FrameLayout.class);
    target.realtabcontent = Utils.findRequiredViewAsType(source, R.id.realtabcontent, "field 'realtabcontent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // The first unbind clears target, so any second call fails here instead of touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabhost = null;
    target.tabs = null;
    target.tabcontent = null;
    target.realtabcontent = null;
  }
}
