package com.taltelin.mobile.checkout.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.taltelin.fragments.common.AbstractFragmentActivity;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.mobile.FeatureSet;
import com.taltelin.mobile.R;
import com.taltelin.mobile.checkout.cards.PaymentMethod;
import com.taltelin.mobile.checkout.config.CheckoutComponentProvider;
import com.taltelin.mobile.checkout.domain.ClickListCheckout;
import com.taltelin.mobile.checkout.payment.FinalOrderSummaryFragment;
import com.taltelin.mobile.checkout.ui.cartreview.CartReviewFragment;
import com.taltelin.mobile.checkout.ui.itemfallout.ItemFalloutFragment;
import com.taltelin.mobile.checkout.ui.login.CheckoutLoginFragment;
import com.taltelin.mobile.checkout.ui.newcartreview.NewCartReviewFragment;
import com.taltelin.mobile.checkout.ui.ordercomplete.OrderCompleteDialogFragment;
import com.taltelin.mobile.checkout.ui.ordermethod.OrderMethodFragment;
import com.taltelin.mobile.checkout.ui.schedule.SchedulingFragment;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.orderprocessing.CheckoutToolbarFragment;
import com.taltelin.mobile.preferredstore.SetAsMyStoreAction;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.store.model.ShoppingContext;
import com.taltelin.mobile.storelocator.domain.StoreMapper;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

/**
 * The android host for the checkout flow; the screens of each step are shown as fragments
 * chosen by the presenter
 */
@SuppressWarnings("PMD.AllStaticJavadocRule")
public class CheckoutActivity extends AbstractFragmentActivity
    implements CheckoutActivityContract.View, CheckoutFragmentHost,
    SetAsMyStoreAction.SetAsMyStoreActionHost,
    StoreManagerComponent.UpdateShoppingContextCallback,
    FinalOrderSummaryFragment.OtherPaymentMethodSelectedListner {

    private static final String EXTRA_MAKE_RESERVATION = "extra_make_reservation";
    private static final String EXTRA_HAS_RESERVATION = "EXTRA_HAS_RESERVATION";
    private static final String ORDER_METHOD = "order_method";
    private static final String CART_REVIEW = "cart_review";
    private static final String CHECKOUT_LOGIN = "checkout_login";
    private static final String THIRD_PARTY_FALLOUT = "third_party_fallout";
    private static final String NATIVE_PAYMENT = "native_payment";
    private static final String CHECKOUT_TOOL_BAR = "CHECKOUT_TOOL_BAR";

    @Inject
    CheckoutActivityContract.Presenter presenter;

    @BindView(R.id.appbar)
    AppBarLayout appBar;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.text_checkout_step)
    TextView stepTextView;

    @BindView(R.id.checkout_step_container)
    RelativeLayout stepContainer;

    private boolean mHasReservation;
    private CheckoutToolbarFragment bottomToolbarFragment;

    private boolean waitingForPreferredStore;
    private boolean showAlerDialogOnBackPressed = false;

    private SetAsMyStoreAction mStoreSetter;


    private boolean reservationFlow;


    /**
     * Intent utility method for when the checkout flow is entering for reservation purposes
     *
     * @param context Any android context
     * @param hasReservation true is order has a reservation in it
     * @return An intent with the appropriate extras for making a reservation
     */
    public static Intent buildIntentMakeReservation(Context context, boolean hasReservation) {
        return new Intent(context, CheckoutActivity.class)
            .putExtra(EXTRA_MAKE_RESERVATION, true)
            .putExtra(EXTRA_HAS_RESERVATION, hasReservation);
    }

    /**
     * Intent utility method to start checkout flow
     *
     * @param context Any android context
     * @return  An Intent to start checkout activity flow
     */
    public static Intent buildIntent(Context context) {
        return new Intent(context, CheckoutActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreate so the presenter exists before any restored
        // fragment can ask this host for it; the component is built around this fresh checkout
        // object.
        ClickListCheckout checkout = new ClickListCheckout();
        CheckoutComponentProvider
            .INSTANCE
            .initCheckoutComponent(checkout)
            .inject(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkout);

        ButterKnife.bind(this);

        // After recreation the toolbar fragment is reused by tag, so its state survives and no
        // second copy is added to the container.
        bottomToolbarFragment =
            (CheckoutToolbarFragment) FragmentHelper
                .getFragmentByTag(this, CHECKOUT_TOOL_BAR);
        if (bottomToolbarFragment == null) {
            bottomToolbarFragment = CheckoutToolbarFragment.build();
        }
        FragmentHelper.replaceFragmentInActivity(R.id.checkout_bottom_toolbar_fragment, this,
            bottomToolbarFragment, CHECKOUT_TOOL_BAR);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        // Checked once here; later title and step calls rely on the action bar being present.
        if (actionBar == null) {
            throw new IllegalStateException(
                CheckoutActivity.class.getName() + " requires an ActionBar");
        }

        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);

        // Saved state wins over the launch intent, so a recreated activity keeps the reservation
        // flags it had. With no extras, both flags default to false.
        Bundle args;
        if (savedInstanceState == null) {
            if (getIntent().getExtras() != null) {
                args = getIntent().getExtras();
            } else {
                args = new Bundle();
            }
        } else {
            args = savedInstanceState;
        }
        restoreState(args);

        mStoreSetter = new SetAsMyStoreAction();
        mStoreSetter.setHostActivity(this);

        // Attach comes last because the presenter may show a step fragment right away, and that
        // needs the toolbar fragment, the action bar and the restored flags in place.
        presenter.attachView(this);
    }

    private void restoreState(Bundle args) {
        mHasReservation = args.getBoolean(EXTRA_HAS_RESERVATION, false);
        reservationFlow = args.getBoolean(EXTRA_MAKE_RESERVATION, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mStoreSetter.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mStoreSetter.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Both flags are saved under the same keys the intent uses, so restoreState reads either
        // source the same way.
        outState.putBoolean(EXTRA_MAKE_RESERVATION, reservationFlow);
        outState.putBoolean(EXTRA_HAS_RESERVATION, mHasReservation);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The component is released only after the presenter is detached, so no view call reaches
        // a released graph.
        presenter.detachView();
        CheckoutComponentProvider.INSTANCE.releaseComponent();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through the same back path as the system button, so the presenter
        // decides whether to step back, exit or go home.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showAppBarTitleText(@StringRes int title) {
        ActionBar actionBar = getSupportActionBar();

        if (actionBar == null) {
            throw new IllegalStateException(
                CheckoutActivity.class.getName() + " requires an Action Bar");

        } else {
            actionBar.setTitle(title);
        }
    }

    @Override
    public void updateCheckoutActionBarIcon(boolean showAlerDialogOnBackPressed) {
        this.showAlerDialogOnBackPressed = showAlerDialogOnBackPressed;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (showAlerDialogOnBackPressed) {

                actionBar.setHomeAsUpIndicator(R.drawable.ic_baseline_close_white_24px);
            } else {
                actionBar.setHomeAsUpIndicator(0);
            }
        }
    }

    @Override
    public void setBottomBarTotals(int numberOfItems, String fulfillmentTotals) {
        bottomToolbarFragment.setBottomBarTotals(numberOfItems, fulfillmentTotals);
    }

    @Override
    public void hideBottomBar() {
        bottomToolbarFragment.hideToolbarContainer();
    }

    @Override
    public void showBottomBar() {
        bottomToolbarFragment.showToolbarContainer();
    }

    @Override
    public void goToHomeScreen() {
        startActivity(HomeActivity.buildHomeActivityIntent(getApplicationContext()));
        finish();
    }

    @Override
    public void showAppBarStepText(int step) {
        // The text is updated but the view is always left hidden, so step text never shows from
        // here.
        stepTextView.setText(step);
        stepTextView.setVisibility(View.GONE);

    }

    @Override
    public void updatePickupOrDeliveryHeader(int header) {
        showAppBarStepText(header);
    }

    @Override
    public void hideAppBarStepText() {
        stepTextView.setVisibility(View.GONE);
    }

    @Override
    public void hideAppBarContainer() {
        stepContainer.setVisibility(View.GONE);
    }

    @Override
    public void exit() {
        finish();
    }

    /**
     * While the preferred store update is pending, finish is ignored; checkToStop clears the flag
     * and calls finish again once the store action reports back.
     */
    @Override
    public void finish() {
        if (!waitingForPreferredStore) {
            super.finish();
        }
    }

    @Override
    public void showOrderMethodScreen() {
        appBar.setExpanded(true, true);
        // The toolbar gets the reservation flags on every visit to this step, including when an
        // existing fragment is reused.
        bottomToolbarFragment.setHasReservation(mHasReservation);
        bottomToolbarFragment.setReservationFlow(reservationFlow);

        // With the ship-to-home toggle on, the scheduling screen takes the place of the order
        // method screen; it is stored under its own tag, so the two never share a reused instance.
        if (isShipEnabled()) {
            SchedulingFragment schedulingFragment = (SchedulingFragment)
                FragmentHelper.getFragmentByTag(this, "SchedulingFragment");
            if (schedulingFragment == null) {
                schedulingFragment = SchedulingFragment.build();
            }
            FragmentHelper.replaceFragmentInActivity(this, schedulingFragment, "SchedulingFragment");
        } else {
            OrderMethodFragment orderMethodFragment =
                (OrderMethodFragment) FragmentHelper.getFragmentByTag(this, ORDER_METHOD);
            if (orderMethodFragment == null) {
                // A reused fragment keeps the flags it was first built with; only a new one takes
                // the current values.
                orderMethodFragment =
                    OrderMethodFragment.buildFragment(reservationFlow, mHasReservation);
            }
            FragmentHelper.replaceFragmentInActivity(this, orderMethodFragment, ORDER_METHOD);
        }
    }

    @Override
    public void showCartReviewScreen() {
        appBar.setExpanded(true, true);
        // The same toggle picks the newer cart review screen, again under its own tag.
        if (isShipEnabled()) {
            NewCartReviewFragment newCartReviewFragment = (NewCartReviewFragment)
                FragmentHelper.getFragmentByTag(this, "NewCartReviewFragment");
            if (newCartReviewFragment == null) {
                newCartReviewFragment = NewCartReviewFragment.build();
            }
            FragmentHelper.replaceFragmentInActivity(this, newCartReviewFragment, "NewCartReviewFragment");
        } else {
            CartReviewFragment cartReviewFragment =
                (CartReviewFragment) FragmentHelper.getFragmentByTag(this, CART_REVIEW);
            if (cartReviewFragment == null) {
                cartReviewFragment = CartReviewFragment.buildFragment();
            }
            FragmentHelper.replaceFragmentInActivity(this, cartReviewFragment, CART_REVIEW);
        }
    }


    @Override
    public void showItemFalloutScreen() {
        appBar.setExpanded(true, true);
        ItemFalloutFragment itemFalloutFragment =
            (ItemFalloutFragment) FragmentHelper.getFragmentByTag(this, THIRD_PARTY_FALLOUT);
        if (itemFalloutFragment == null) {
            itemFalloutFragment = ItemFalloutFragment.buildItemFalloutFragment();
        }
        FragmentHelper.replaceFragmentInActivity(this, itemFalloutFragment, THIRD_PARTY_FALLOUT);
    }


    @Override
    public void showCheckoutLoginScreen() {
        appBar.setExpanded(true, true);
        CheckoutLoginFragment checkoutLoginFragment =
            (CheckoutLoginFragment) FragmentHelper.getFragmentByTag(this, CHECKOUT_LOGIN);
        // The signed-in and signed-out login screens share one tag, so a fragment already found by
        // that tag is reused whichever flag it was built with.
        if (checkoutLoginFragment == null) {
            checkoutLoginFragment =
                CheckoutLoginFragment.buildCheckoutLoginFragment(false);
        }
        FragmentHelper.replaceFragmentInActivity(this, checkoutLoginFragment, CHECKOUT_LOGIN);
    }

    @Override
    public void showCheckoutLoginSignedOutScreen() {
        appBar.setExpanded(true, true);
        CheckoutLoginFragment checkoutLoginFragment =
            (CheckoutLoginFragment) FragmentHelper.getFragmentByTag(this, CHECKOUT_LOGIN);
        if (checkoutLoginFragment == null) {
            checkoutLoginFragment =
                CheckoutLoginFragment.buildCheckoutLoginFragment(true);
        }
        FragmentHelper.replaceFragmentInActivity(this, checkoutLoginFragment, CHECKOUT_LOGIN);
    }

    @Override
    public void showCheckoutPaymentScreen() {
        appBar.setExpanded(true, true);
        bottomToolbarFragment.showToolbarContainer();
        FinalOrderSummaryFragment finalOrderSummaryFragment =
            (FinalOrderSummaryFragment) FragmentHelper.getFragmentByTag(this, NATIVE_PAYMENT);
        if (finalOrderSummaryFragment == null) {
            finalOrderSummaryFragment = FinalOrderSummaryFragment.Builder.build();
        }
        FragmentHelper.replaceFragmentInActivity(this, finalOrderSummaryFragment, NATIVE_PAYMENT);
    }


    @Override
    public boolean isReservationFlow() {
        return reservationFlow;
    }

    @Override
    public void setPlaceOrderButtonText(String orderButtonText) {
        bottomToolbarFragment.setCheckoutButtonText(orderButtonText);
    }

    @Override
    public void setActionBarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            throw new IllegalStateException(
                    CheckoutActivity.class.getName() + " requires an Action Bar");

        } else {
            actionBar.setTitle(title);
        }

    }


    @Override
    public void showOrderCompleteScreen() {

        OrderCompleteDialogFragment orderCompletedFragment =
                (OrderCompleteDialogFragment) FragmentHelper.getFragmentByTag(this, "OrderCompleteDialogFragment");
        if (orderCompletedFragment == null) {
            orderCompletedFragment = OrderCompleteDialogFragment.buildOrderCompleteDialog();
        }
        // Not cancelable, so the dialog cannot be dismissed by back or an outside tap; leaving
        // goes through the presenter instead.
        orderCompletedFragment.setCancelable(false);

        orderCompletedFragment.show(getSupportFragmentManager(), "OrderCompleteDialogFragment");
    }

    @Override
    public void onBackPressed() {
        presenter.onNavigateBack();
    }

    @Override
    public void updatePreferredStore(boolean waitingForPreferredStore) {
        // The store update runs only when a current context exists and differs from the
        // checkout's; otherwise the waiting flag stays unchanged and finish is not held back.
        ShoppingContext currentShoppingContext = getTaltelinContext().getComponent(StoreManagerComponent.class)
                .getCurrentShoppingContext();
        ShoppingContext checkoutShoppingContext = presenter.getCheckout().getShoppingContext();

        if (currentShoppingContext != null && !checkoutShoppingContext.equals(currentShoppingContext)) {
            this.waitingForPreferredStore = waitingForPreferredStore;
            // The checkout's own store, fulfillment type and zip become the app's current shopping
            // context; this activity receives the result through onSuccess or onFailure.
            TaltelinStore checkoutStore = new StoreMapper().map(checkoutShoppingContext.getLocation().getDestination().getStore());
            getTaltelinContext().getComponent(StoreManagerComponent.class)
                    .updateCurrentShoppingContext(checkoutStore,
                            presenter.getCheckout().getFulfillmentType().toString(),
                            checkoutShoppingContext.getLocation().getDestination().getZipCode(),
                            this);
        }
    }

    /**
     * Every completion and error callback ends here, so a pending exit happens whether the store
     * update worked or not.
     */
    private void checkToStop() {
        if (waitingForPreferredStore) {
            waitingForPreferredStore = false;
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results with request code 54321 are forwarded, and only while the payment fragment
        // is attached.
        if(FragmentHelper.getFragmentByTag(this,
                NATIVE_PAYMENT) != null && requestCode == FinalOrderSummaryFragment.REQUEST_CODE_GOOGLE_PAY) {
            FragmentHelper.getFragmentByTag(this,
                    NATIVE_PAYMENT).onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onSetStoreActionStart() {
    }

    @Override
    public void onSetStoreActionComplete() {
        checkToStop();
    }

    @Override
    public void onSetStoreActionError() {
        checkToStop();
    }

    @Override
    public void onOtherPaymentMethodSelected(@NotNull PaymentMethod selectedPaymentMethod) {
        bottomToolbarFragment.changeToOtherPaymentButtonStyle(selectedPaymentMethod);
    }

    @Override
    public void onCardMethodSelected() {
        bottomToolbarFragment.changeToCardPaymentButtonStyle();
    }

    @Override
    public void onFailure() {
        checkToStop();
    }

    @Override
    public void onSuccess() {
        checkToStop();
    }

    /**
     * Passes the delivery selection on to the bottom toolbar.
     *
     * @param deliverySelected is delivery selected.
     */
    @Override
    public void isDeliverySelected(boolean deliverySelected) {
        bottomToolbarFragment.setDeliverySelected(deliverySelected);
    }

    /**
     * Returns if ship is enabled or not
     * @return true is ship is enabled, else false.
     */
    private boolean isShipEnabled() {
        // Read on every call, so a toggle change takes effect on the next screen switch.
        return ConfigurationClient.isFeatureToggleEnabled(getTaltelinContext(),
            FeatureSet.FeatureToggle.FEATURE_TOGGLE_SHIP_TO_HOME);
    }

    @Override
    public void onErrorCode() {

    }
}
