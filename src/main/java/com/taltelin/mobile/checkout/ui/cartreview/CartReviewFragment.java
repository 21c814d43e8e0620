package com.taltelin.mobile.checkout.ui.cartreview;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.accessibility.AccessibilityEventCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.taltelin.fragments.common.AlertDialogFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.addressmanagement.controller.AddressManagementActivity;
import com.taltelin.mobile.analytics.events.checkout.addressvalidation.AddressValidationActionEvent;
import com.taltelin.mobile.analyticsmanager.ErrorMessenger;
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants;
import com.taltelin.mobile.cart.BasketType;
import com.taltelin.mobile.cart.domain.CartItem;
import com.taltelin.mobile.cart.sql.CartItemSQLSchema;
import com.taltelin.mobile.checkout.config.CheckoutComponentProvider;
import com.taltelin.mobile.checkout.controller.CheckoutFragmentHost;
import com.taltelin.mobile.components.ButterKnifeFragment;
import com.taltelin.mobile.orderprocessing.adapter.BasketReviewAdapter;
import com.taltelin.mobile.orderprocessing.adapter.BasketReviewAdapterHost;
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic;
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailFragmentActivity;
import com.taltelin.mobile.store.StoreManagerComponent;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * Fragment for reviewing the cart during checkout.
 */
public final class CartReviewFragment extends ButterKnifeFragment
        implements CartReviewContract.View, BasketReviewAdapterHost {

    /**
     * Request code for the address list started from the address validation dialog. Any result
     * with this code, including a cancel, sends the user back to order method selection as
     * delivery.
     */
    private static final int REQUEST_CODE_ADD_NEW_ADDRESS = 1;

    /**
     * Filled in by CartReviewFragment_MembersInjector during onCreate. It must be set before
     * onViewCreated calls attachView, because the presenter is used from then on.
     */
    @Inject
    CartReviewContract.Presenter mPresenter;

    @BindView(R.id.cart_recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.empty_view)
    View mEmptyView;

    private BasketReviewAdapter mAdapter;
    private CheckoutFragmentHost mContract;
    private AccessibilityManager accessibilityManager;
    private AlertDialog dialog;
    private ProgressDialog progressDialog;

    /**
     * Tells the presenter to recompute the running totals whenever rows under the fulfillable
     * basket URI change. The Handler is created on the thread that builds the fragment, so
     * onChange runs on the main thread.
     */
    ContentObserver cartObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            // The observer stays registered only between onResume and onPause, so a background
            // change does not reach the presenter or the bottom bar.
            mPresenter.onCartItemsChanged();
        }
    };

    /**
     * Builder pattern used to populate arguments for a new instance of {@link CartReviewFragment}.
     *
     * @return CartReviewFragment instance.
     */
    public static CartReviewFragment buildFragment() {
        Bundle bundle = new Bundle();
        CartReviewFragment cartReviewFragment = new CartReviewFragment();
        cartReviewFragment.setArguments(bundle);
        return cartReviewFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement CheckoutFragmentHost, because updateRunningTotal
            // writes the totals through it.
            mContract = (CheckoutFragmentHost) context;
        }
        catch (ClassCastException ex) {
            // Fails early with the host requirement in the message instead of leaving a bare
            // ClassCastException.
            throw new IllegalStateException(CartReviewFragment.class.getName() + " requires a " +
                    CheckoutFragmentHost.class.getName(), ex);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Injection must happen before anything reads mPresenter. The presenter is first used in
        // onViewCreated and by the cart observer.
        CheckoutComponentProvider.INSTANCE.getComponent().inject(this);
        mAdapter = new BasketReviewAdapter(getTaltelinContext(), this);
        accessibilityManager = (AccessibilityManager) getActivity().getSystemService(
                Context.ACCESSIBILITY_SERVICE);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();

        // Attaches the view after the RecyclerView has its adapter, so the presenter's first
        // displayCartItems call has a list to fill.
        mPresenter.attachView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The observer is registered before presenter.onResume loads the items, so a cart change
        // made during that load still updates the totals.
        registerContentObserver();
        setRecyclerViewAnimators();
        mPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        unRegisterContentObserver();
        // Saves the adapter's edited quantities every time the screen leaves the foreground. The
        // observer is unregistered first so the save's own writes do not trigger a totals refresh.
        mPresenter.saveCartChanges(mAdapter.getCartItemList());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached with the view but is not released, so it can attach again if
        // the view is recreated.
        mPresenter.detachView();
    }

    /**
     * Register content observer
     */
    private void registerContentObserver() {
        // The second argument, true, means the observer also matches URIs below the basket-items
        // URI, not only that exact URI.
        getContext().getContentResolver()
                .registerContentObserver(CartItemSQLSchema.buildBasketItemsUriByType(BasketType.FULFILLABLE), true,
                                         cartObserver);
    }

    /**
     *  Unregister content observer
     */
    private void unRegisterContentObserver() {
        getContext().getContentResolver().unregisterContentObserver(cartObserver);
    }

    /**
     * Turns off the recyclerView item animations when accessibility is enabled.
     */
    private void setRecyclerViewAnimators() {
        if (isAccessibilityModeEnabled()) {
            // Animations are switched off only when accessibility is enabled. They are never
            // switched back on while this view exists.
            mRecyclerView.setItemAnimator(null);
        }
    }

    @Override
    public void navigateToProductDetail(String productId, String productUpc,
            ProductAnalytic productAnalytics) {
        ProductDetailFragmentActivity.launchFromCheckoutFlow(getActivity(), productId, productUpc,
                productAnalytics);
    }

    @Override
    public void displayCartItems(@NonNull List<CartItem> cartItemList) {
        mEmptyView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        mAdapter.updateBasketItems(cartItemList);
    }

    @Override
    public void showEmptyView() {
        mEmptyView.setVisibility(View.VISIBLE);
        // Clears the adapter as well as hiding the list, so getCartItemList in onPause returns an
        // empty list rather than old items.
        mAdapter.updateBasketItems(Collections.emptyList());
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void updateRunningTotal(int totalItems, String totalPrice) {
        mContract.setBottomBarTotals(totalItems, totalPrice);
    }

    /**
     * Sets up the RecyclerView to work with an Adapter and a specific LayoutManager
     */
    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void showProductDetails(CartItem cartItem, int adapterItemPosition) {
        // Adapter positions include header rows, so the presenter receives the index into the cart
        // items without them.
        mPresenter.onViewProductDetails(cartItem,
                mAdapter.getItemPositionExcludingHeaders(adapterItemPosition));
    }

    @Override
    public void showAllowSubsInstructions() {
        AlertDialogFragment alertDialog =
                AlertDialogFragment.alertDialogFragment(getString(R.string.common_ok_got_it),
                        getString(R.string.allow_subs_instructions)).build();
        alertDialog.show(getFragmentManager(), "AlertDialogNoListener");
    }

    @Override
    public void allowAllSubsClicked(boolean allowAll) {
        // The string "review order" is the analytics value that identifies this screen as the
        // source of the substitutions change.
        mPresenter.fireAllSubsAnalytics(allowAll, "review order");
        // Announces the substitution change to screen readers. Nothing is sent when accessibility
        // is off.
        readAccessibilityEvent(getString(R.string.allow_substitutes));
    }

    @Override
    public String getAnalyticsPageName() {
        return "app:checkout:clicklist:cartII";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cart_review_fragment;
    }

    @Override
    public String getAnalyticsFeatureName() {
        return "checkout";
    }

    private boolean isAccessibilityModeEnabled() {
        return accessibilityManager != null && accessibilityManager.isEnabled();
    }

    protected void readAccessibilityEvent(String text) {
        // Empty text is skipped, and so is any call while accessibility is disabled, because
        // sending an event then has no use.
        if (isAccessibilityModeEnabled() && !StringUtils.isEmpty(text)) {
            AccessibilityEvent event = AccessibilityEvent
                    .obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            event.getText().add(text);
            event.setEnabled(true);
            event.setClassName(CartReviewFragment.class.getName());
            event.setPackageName(getActivity().getPackageName());
            if (getView() != null) {
                // The source view is attached only while the fragment still has a view, for
                // example not after onDestroyView.
                AccessibilityEventCompat.asRecord(event).setSource(getView());
            }
            accessibilityManager.sendAccessibilityEvent(event);

        }
    }

    /**
     *  Display progress dialog
     */
    @Override
    public void showProgressDialog() {
        // One dialog is created per fragment and reused afterwards. ProgressDialog.show already
        // displays it, so the later show call only matters when the dialog is reused.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(getContext(), "",
                    getString(R.string.checkout_loading_message), true, false);

        }
        progressDialog.show();
    }

    /**
     *  Dismisses currently visible progress dialog
     */
    @Override
    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Shows alert dialog with provided title and message
     *
     * @param title the title to show
     * @param message the message to show
     */
    @Override
    public void showAlertDialog(String title, String message) {
        // Does nothing when the fragment is not attached to a FragmentManager. This keeps
        // requireFragmentManager below from throwing.
        if (getFragmentManager() != null) {
            AlertDialogFragment alertDialog = AlertDialogFragment
                    .alertDialogFragment(getString(R.string.common_ok_got_it), message)
                    .withTitle(title).build();

            // Shows the dialog and also records it as a checkout error event under this screen's
            // page name.
            ErrorMessenger.from(getTaltelinContext()).showAlertDialog(alertDialog,
                    requireFragmentManager(), "AlertDialogNoListener", message, "checkout",
                    "app:checkout:clicklist:cartii", ErrorEventConstants.CHECKOUT, "");
        }
    }

    /**
     * Shows an error alert dialog with messaging based on network or non-network errors.
     *
     * @param isNetworkError Indicates if the message should be presented as a network error.
     */
    @Override
    public void showCommonAlertDialog(boolean isNetworkError) {
        if (isNetworkError) {
            showAlertDialog(getString(R.string.instacart_network_error_title),
                    getString(R.string.instacart_network_error_body));
        } else {
            showAlertDialog(getString(R.string.instacart_error_title),
                    getString(R.string.common_error_without_details));
        }
    }

    /**
     * Updates store cart items with updated quantities.
     */
    @Override
    public void updateCartItems() {
        mPresenter.saveCartChanges(mAdapter.getCartItemList());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles the result code the same way for success and cancel, and data is never read.
        if (requestCode == REQUEST_CODE_ADD_NEW_ADDRESS) {
            mPresenter.returnToOrderMethod(false);
        }
    }

    /**
     * Shown when we determine that the customer has entered an invalid Delivery address. It shows
     * a dialog that indicates that, giving the option to go in and change
     * the address (if possible).
     */
    @Override
    public void showAddressValidationErrorDialog() {
        // The dialog and its buttons are built once. Later calls show the same instance again, so
        // a later change in store pickup availability is not reflected.
        if (dialog == null) {
            final boolean canPickupAtStore = getTaltelinContext()
                    .getComponent(StoreManagerComponent.class)
                    .getElvetroShoppingContext()
                    .getLocation().getDestination().getStore()
                    .isServiceAvailable("94");
            String message = canPickupAtStore ? getString(
                    R.string.delivery_not_available_store_not_available)
                    : getString(
                            R.string.delivery_not_available_store_not_available_pickup_not_available);

            final AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                    .setTitle(getString(R.string.can_not_deliver_dialog_title))
                    .setMessage(message)
                    .setPositiveButton(getString(R.string.cart_delivery_address_change_button_text),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Records that the user chose to change the address. The value
                                    // true marks that choice; the elvetro button passes false.
                                    new AddressValidationActionEvent(getTaltelinContext(), true);
                                    startActivityForResult(
                                            AddressManagementActivity
                                                    .buildIntentToAddressList(getContext(), true),
                                            REQUEST_CODE_ADD_NEW_ADDRESS);
                                    dialog.dismiss();
                                }
                            });
            if (canPickupAtStore) {
                builder.setNegativeButton(getString(R.string.checkout_delivery_switch_to_elvetro),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                new AddressValidationActionEvent(getTaltelinContext(), false);
                                mPresenter.returnToOrderMethod(true);
                                dialog.dismiss();
                            }
                        });
            }
            dialog = builder.create();
            // Only the two buttons, or the back key, can close the dialog; a touch outside it does
            // not.
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();
    }
}
