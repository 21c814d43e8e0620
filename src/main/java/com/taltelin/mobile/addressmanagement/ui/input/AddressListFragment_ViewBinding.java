package com.taltelin.mobile.addressmanagement.ui.input;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

/**
 * Binds the list, the refresh layout and the add button click to the fragment, and clears them in
 * unbind.
 */
public class AddressListFragment_ViewBinding implements Unbinder {
  private AddressListFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View view2131361862;

  @UiThread
  public AddressListFragment_ViewBinding(final AddressListFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails if the layout lacks the id, with the field name in the message.
    target.addressList = Utils.findRequiredViewAsType(source, R.id.address_list, "field 'addressList'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.add_first_address_button, "method 'addNewAddressTapped'");
    view2131361862 = view;
    // The debouncing listener ignores rapid repeat taps, so the add action fires once per tap
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addNewAddressTapped();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressListFragment target = this.target;
    // Calling unbind twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressList = null;
    target.swipeRefreshLayout = null;

    view2131361862.setOnClickListener(null);
    view2131361862 = null;
  }
}
