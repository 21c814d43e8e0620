package com.taltelin.mobile.storelocator.list;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

public class StoresListFragment_ViewBinding implements Unbinder {
  private StoresListFragment target;

  @UiThread
  public StoresListFragment_ViewBinding(StoresListFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from fragment_stores_list or has another
    // type.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.stores_list_view, "field 'linearLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.stores_list_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyViewWrapper = Utils.findRequiredViewAsType(source, R.id.stores_list_empty_view_wrapper, "field 'emptyViewWrapper'", LinearLayout.class);
    target.filterButton = Utils.findRequiredViewAsType(source, R.id.store_locator_filter, "field 'filterButton'", TextView.class);
    target.storeTypeNearYou = Utils.findRequiredViewAsType(source, R.id.top_bar_stores_near_you, "field 'storeTypeNearYou'", TextView.class);
    target.listCount = Utils.findRequiredViewAsType(source, R.id.top_bar_list_count, "field 'listCount'", TextView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", RelativeLayout.class);
    target.topBarAndEmptyList = Utils.findRequiredViewAsType(source, R.id.top_bar_and_empty_list, "field 'topBarAndEmptyList'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoresListFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's views are null, which is why the fragment checks them for null.
    target.linearLayout = null;
    target.recyclerView = null;
    target.emptyViewWrapper = null;
    target.filterButton = null;
    target.storeTypeNearYou = null;
    target.listCount = null;
    target.topBar = null;
    target.topBarAndEmptyList = null;
  }
}
