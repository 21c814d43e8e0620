package com.taltelin.mobile.checkout.controller;

import com.taltelin.mobile.R;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.cart.BasketType;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.checkout.Step;
import com.taltelin.mobile.checkout.domain.ClickListCheckout;
import com.taltelin.mobile.checkout.domain.Flow;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.ShoppingContext;
import com.taltelin.mobile.store.utils.ShoppingContextUtils;

import javax.inject.Inject;

/**
 * The implementation of the checkout activity contract
 */
public class CheckoutActivityPresenter extends CheckoutActivityContract.Presenter
    implements Flow.StepListener {

    private final TaltelinContext taltelinContext;
    private final CartHelper cartHelper;
    private final ConfigurationComponent configurationComponent;
    private final Flow flow;
    private final ClickListCheckout checkout;

    /**
     * Requires Flow, Checkout, TaltelinContext, CartHelper, ConfigurationComponent
     */
    @Inject
    CheckoutActivityPresenter(Flow flow,
        ClickListCheckout checkout,
        TaltelinContext taltelinContext,
        CartHelper cartHelper,
        ConfigurationComponent configurationComponent) {
        this.flow = flow;
        this.checkout = checkout;
        this.taltelinContext = taltelinContext;
        this.cartHelper = cartHelper;
        this.configurationComponent = configurationComponent;
    }

    @Override
    protected void onViewAttached() {
        StoreManagerComponent storeManagerComponent =
            taltelinContext.getComponent(StoreManagerComponent.class);
        ShoppingContext shoppingContext = storeManagerComponent.getCheckoutShoppingContext();

        // Checkout cannot proceed without a valid store context, so attaching fails loudly instead
        // of showing a screen with no store.
        if (!ShoppingContextUtils.isValid(shoppingContext)) {
            throw new IllegalStateException("Must have a checkout store during checkout");
        }
        checkout.setShoppingContext(shoppingContext);

        // Going to the saved step comes before the listener is added, so this jump draws no screen
        // through onMoveToStep.
        Step currentStep = checkout.getCurrentStep();
        if (currentStep != null) {
            flow.goToStep(currentStep);
        }

        flow.addStepListener(this);
    }

    @Override
    void onNavigateBack() {
        Step currentStep = flow.getCurrentStep();
        // Back from the first step leaves checkout, and back from order complete goes home;
        // FINISHED ignores back since home has already been started. Every other step moves to the
        // previous one.
        switch (currentStep) {
            case ORDER_METHOD:
                getViewOrThrow().exit();
                break;
            case ORDER_COMPLETE:
                getViewOrThrow().goToHomeScreen();
                break;
            case FINISHED:
                //no action
                break;

            default:
                flow.previousStep();
        }
    }

    @Override
    String getBasketId() {
        return cartHelper.getBasketId(BasketType.FULFILLABLE);
    }

    @Override
    ClickListCheckout getCheckout() {
        return checkout;
    }

    @Override
    public void onMoveToStep(Step step) {
        // The step is recorded on the checkout before any view call, so getCurrentStep on
        // onViewAttached returns it later.
        checkout.setCurrentStep(step);
        CheckoutActivityContract.View view = getViewOrThrow();
        switch (step) {
            case ORDER_METHOD:
                view.showAppBarTitleText(R.string.checkout_scheduling_header);
                // The service code "0E" on the checkout store, together with the home delivery
                // feature flag, picks the step text; in the reservation flow the container is
                // hidden either way.
                if (configurationComponent
                    .isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.CLICK_LIST_HOME_DELIVERY)
                    && checkout.getShoppingContext().getLocation().getDestination().getStore()
                    .isServiceAvailable("0E")) {
                    if (view.isReservationFlow()) {
                        view.hideAppBarContainer();
                    } else {
                        view.showAppBarStepText(R.string.checkout_step_1);
                    }
                } else {
                    if (view.isReservationFlow()) {
                        view.hideAppBarContainer();
                    } else {
                        view.showAppBarStepText(R.string.checkout_step_1_pickup_only);
                    }
                }
                view.showOrderMethodScreen();
                break;
            case ORDER_COMPLETE:
                view.hideAppBarStepText();
                view.showAppBarTitleText(R.string.checkout_order_confirmation_title);
                view.showOrderCompleteScreen();
                break;
            case FINISHED:
                view.goToHomeScreen();
                break;


            case CART_REVIEW:
                view.showAppBarTitleText(R.string.checkout_cart_review_header);
                view.showAppBarStepText(R.string.checkout_step_2);
                view.showCartReviewScreen();
                break;
            case ITEM_FALLOUT:
                view.showAppBarTitleText(R.string.checkout_unavailable_items_title);
                view.hideAppBarStepText();
                view.showItemFalloutScreen();
                break;
            case CHECKOUT_LOGIN:
                view.showAppBarTitleText(R.string.checkout_title);
                view.showAppBarStepText(R.string.checkout_step_3);
                view.showCheckoutLoginScreen();
                break;

            case CHECKOUT_LOGIN_SIGN_OUT:
                view.showAppBarTitleText(R.string.checkout_title);
                view.showAppBarStepText(R.string.checkout_step_3);
                view.showCheckoutLoginSignedOutScreen();
                break;
            case NATIVE_PAYMENT:
                view.showAppBarTitleText(R.string.payment_order_summary_header);
                view.showAppBarStepText(R.string.checkout_step_3);
                view.showCheckoutPaymentScreen();
                break;
            // Steps not listed here are still saved as current, but nothing on screen changes.
            default:
                break;

        }
    }

    @Override
    public void onProceedEnabled(boolean enabled) {

    }

    @Override
    public void enableSecondButton(boolean enabled) {

    }
}
