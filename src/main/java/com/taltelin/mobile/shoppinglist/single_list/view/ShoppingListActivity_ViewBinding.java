package com.taltelin.mobile.shoppinglist.single_list.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.taltelin.mobile.R;
import com.taltelin.mobile.components.bottom_bar.BottomBar;
import com.taltelin.mobile.components.itemdetails.ShoppingListLandingView;
import com.taltelin.mobile.components.recyclerview.AppBarSwipeRefreshLayout;

/**
 * Binds views from the layout into ShoppingListActivity fields and wires click handlers; unbind
 * undoes both.
 */
public class ShoppingListActivity_ViewBinding implements Unbinder {
  private ShoppingListActivity target;

  /**
   * The views with click listeners are kept so unbind can detach the listeners that hold a
   * reference to target.
   */
  private View cartSummaryClickView;

  private View scanButtonClickView;

  private View addAllToCartClickView;

  private View currentListClickView;

  private View cartCardClickView;

  private View emptyStoreRowClickView;

  private View searchClickView;

  private View manageListClickView;

  @UiThread
  public ShoppingListActivity_ViewBinding(ShoppingListActivity target) {
    // This constructor binds against the window's decor view, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShoppingListActivity_ViewBinding(final ShoppingListActivity target, View source) {
    // target is kept so unbind can clear its fields; a null target marks the bindings as already
    // cleared.
    this.target = target;

    View view;
    // Each findRequiredView throws if the id is missing from source, so a layout without any of
    // these views fails at bind time.
    view = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = Utils.castView(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.shopping_list_app_bar, "field 'appBar'");
    target.appBar = Utils.castView(view, R.id.shopping_list_app_bar, "field 'appBar'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.shopping_list_recycler, "field 'recyclerView'");
    target.recyclerView = Utils.castView(view, R.id.shopping_list_recycler, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.shopping_list_scroll_view, "field 'scrollView'");
    // scrollView, contentContainer, emptyView and loadingView are kept as plain View, so no cast
    // is made and any view type is accepted.
    target.scrollView = view;
    view = Utils.findRequiredView(source, R.id.shopping_list_refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = Utils.castView(view, R.id.shopping_list_refresh_layout, "field 'refreshLayout'", AppBarSwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.shopping_list_coordinator_layout, "field 'coordinatorLayout'");
    target.coordinatorLayout = Utils.castView(view, R.id.shopping_list_coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.content_container, "field 'contentContainer'");
    target.contentContainer = view;
    view = Utils.findRequiredView(source, R.id.shopping_list_empty_view, "field 'emptyView'");
    target.emptyView = view;
    view = Utils.findRequiredView(source, R.id.shopping_list_loading_view, "field 'loadingView'");
    target.loadingView = view;
    view = Utils.findRequiredView(source, R.id.bottom_bar_cart_summary, "field 'cartSummary' and method 'onEstimatedPriceClicked'");
    target.cartSummary = Utils.castView(view, R.id.bottom_bar_cart_summary, "field 'cartSummary'", TextView.class);
    cartSummaryClickView = view;
    // The debouncing listener drops clicks that arrive too soon after a previous one, so fast taps
    // do not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEstimatedPriceClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.shoppinglist_scan, "field 'scanButton' and method 'onScanSelected'");
    target.scanButton = Utils.castView(view, R.id.shoppinglist_scan, "field 'scanButton'", ImageView.class);
    scanButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScanSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.shopping_list_store_info_while_starts_empty, "field 'storeInformationWhileEmptyView'");
    target.storeInformationWhileEmptyView = Utils.castView(view, R.id.shopping_list_store_info_while_starts_empty, "field 'storeInformationWhileEmptyView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_all_to_cart_button, "field 'addAllToCartButton' and method 'addAllEligibleItemsToCart'");
    target.addAllToCartButton = Utils.castView(view, R.id.add_all_to_cart_button, "field 'addAllToCartButton'", Button.class);
    addAllToCartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAllEligibleItemsToCart();
      }
    });
    view = Utils.findRequiredView(source, R.id.added_all_to_cart, "field 'addedToCart'");
    target.addedToCart = Utils.castView(view, R.id.added_all_to_cart, "field 'addedToCart'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shoppinglist_tab_container, "field 'manageListContainer'");
    target.manageListContainer = Utils.castView(view, R.id.shoppinglist_tab_container, "field 'manageListContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.shoppinglist_empty_current_list_name, "field 'txtCurrentList' and method 'onEmptyCurrentListClicked'");
    target.txtCurrentList = Utils.castView(view, R.id.shoppinglist_empty_current_list_name, "field 'txtCurrentList'", TextView.class);
    currentListClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmptyCurrentListClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.empty_list_regular_card, "field 'regularsView'");
    target.regularsView = Utils.castView(view, R.id.empty_list_regular_card, "field 'regularsView'", ShoppingListLandingView.class);
    view = Utils.findRequiredView(source, R.id.empty_list_cart_card, "field 'cartView' and method 'copyItemsFromCart'");
    target.cartView = Utils.castView(view, R.id.empty_list_cart_card, "field 'cartView'", ShoppingListLandingView.class);
    cartCardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyItemsFromCart();
      }
    });
    view = Utils.findRequiredView(source, R.id.shopping_list_bottom_bar, "field 'shoppingListBottomBar'");
    target.shoppingListBottomBar = Utils.castView(view, R.id.shopping_list_bottom_bar, "field 'shoppingListBottomBar'", BottomBar.class);
    // These three views are bound only for their clicks; the activity has no field for them, so
    // only their listener is kept.
    view = Utils.findRequiredView(source, R.id.shopping_list_empty_store_row, "method 'onEmptyStoreRowClick'");
    emptyStoreRowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmptyStoreRowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.shoppinglist_search, "method 'onSearchSelected'");
    searchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.shoppinglist_manage_list, "method 'onEmptyManageListClicked'");
    manageListClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmptyManageListClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingListActivity target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a repeat call reaches the check above.
    this.target = null;

    target.toolbar = null;
    target.appBar = null;
    target.recyclerView = null;
    target.scrollView = null;
    target.refreshLayout = null;
    target.coordinatorLayout = null;
    target.contentContainer = null;
    target.emptyView = null;
    target.loadingView = null;
    target.cartSummary = null;
    target.scanButton = null;
    target.storeInformationWhileEmptyView = null;
    target.addAllToCartButton = null;
    target.addedToCart = null;
    target.manageListContainer = null;
    target.txtCurrentList = null;
    target.regularsView = null;
    target.cartView = null;
    target.shoppingListBottomBar = null;

    // Setting each listener to null removes the listener's link to the activity; the cached views
    // are then dropped as well.
    cartSummaryClickView.setOnClickListener(null);
    cartSummaryClickView = null;
    scanButtonClickView.setOnClickListener(null);
    scanButtonClickView = null;
    addAllToCartClickView.setOnClickListener(null);
    addAllToCartClickView = null;
    currentListClickView.setOnClickListener(null);
    currentListClickView = null;
    cartCardClickView.setOnClickListener(null);
    cartCardClickView = null;
    emptyStoreRowClickView.setOnClickListener(null);
    emptyStoreRowClickView = null;
    searchClickView.setOnClickListener(null);
    searchClickView = null;
    manageListClickView.setOnClickListener(null);
    manageListClickView = null;
  }
}
