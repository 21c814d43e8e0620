package com.taltelin.mobile.checkout.ui.pickupstoreselection;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

/**
 * Looks up each header view by id; a missing view fails at construction instead of leaving a null
 * field.
 */
public class ClickListStoreRecyclerViewAdapter$ClickListStoreViewHolderHeader_ViewBinding implements Unbinder {
  private ClickListStoreRecyclerViewAdapter.ClickListStoreViewHolderHeader target;

  @UiThread
  public ClickListStoreRecyclerViewAdapter$ClickListStoreViewHolderHeader_ViewBinding(ClickListStoreRecyclerViewAdapter.ClickListStoreViewHolderHeader target,
      View source) {
    this.target = target;

    target.clickListHeader = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'clickListHeader'", TextView.class);
    target.nonClickListHeaderText = Utils.findRequiredViewAsType(source, R.id.detailView, "field 'nonClickListHeaderText'", TextView.class);
    // The divider is kept as a plain View, so no type check is made for it.
    target.viewDivider = Utils.findRequiredView(source, R.id.viewDivider, "field 'viewDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ClickListStoreRecyclerViewAdapter.ClickListStoreViewHolderHeader target = this.target;
    // unbind may run only once; a second call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clickListHeader = null;
    target.nonClickListHeaderText = null;
    target.viewDivider = null;
  }
}
