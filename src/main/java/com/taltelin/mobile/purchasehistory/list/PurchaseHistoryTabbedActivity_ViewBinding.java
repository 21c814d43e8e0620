/*
 * Looks up the tabbed purchase history activity's pager and tab strip and assigns them to its
 * fields, then clears them on unbind. The one-argument constructor searches the window's decor
 * view, and the other searches any root it is given.
 */
package com.taltelin.mobile.purchasehistory.list;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.taltelin.mobile.R;

/**
 * ButterKnife binding that looks up the activity's pager and tab strip and clears them on unbind.
 */
public class PurchaseHistoryTabbedActivity_ViewBinding implements Unbinder {
  private PurchaseHistoryTabbedActivity target;

  @UiThread
  public PurchaseHistoryTabbedActivity_ViewBinding(PurchaseHistoryTabbedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchaseHistoryTabbedActivity_ViewBinding(PurchaseHistoryTabbedActivity target,
      View source) {
    this.target = target;

    // Throws if the id is missing or the view has the wrong type, and the quoted field name
    // appears in that error.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.purchaseHistoryTabs = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'purchaseHistoryTabs'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseHistoryTabbedActivity target = this.target;
    // A second unbind fails here because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.purchaseHistoryTabs = null;
  }
}
