package com.taltelin.mobile.checkout.domain;

import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.cart.BasketType;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.checkout.Step;
import com.taltelin.mobile.checkout.config.CheckoutScope;
import com.taltelin.mobile.configuration.ConfigurationComponent;

import javax.inject.Inject;

/**
 * Implementation of the connected flows state machine.
 *
 * From either checkout login step (with or without sign out) the flow
 * moves on to the Native Payment step.
 */
@CheckoutScope
public class CheckoutFlow extends NotifyingFlow {

    private final ClickListCheckout checkout;

    private final CartHelper cartHelper;

    /**
     * Read once at construction, so toggling the feature later does not affect an existing flow.
     */
    private final boolean skipCheckoutLogin;
    /**
     * Creates the flow object from the supplied {@code checkout}
     *
     * @param checkout the checkout object.
     */
    @Inject
    public CheckoutFlow(final ClickListCheckout checkout,
                        final CartHelper cartHelper,
                        final ConfigurationComponent configurationComponent) {
        this.checkout = checkout;
        this.cartHelper = cartHelper;
        skipCheckoutLogin = configurationComponent.isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.SKIP_CHECKOUT_LOGIN);
        // Every flow starts at ORDER_METHOD. previousStep() treats this as the lower bound.
        currentStep = Step.ORDER_METHOD;
    }

    /**
     * Notifies listeners when the next step is reached.
     */
    @Override
    public void nextStep() {
        // Listeners are notified only after a successful transition. A throwing case leaves
        // currentStep unchanged and notifies no one.
        switch (currentStep) {
            case ORDER_METHOD:
                currentStep = Step.CART_REVIEW;
                break;
            case CART_REVIEW:
                // Check for fallout first, if fallout then go to that step.
                if (doesOrderHaveFalloutItems()) {
                    currentStep = Step.ITEM_FALLOUT;
                    break;
                }

                // The fallout check above takes precedence: unavailable entities route to
                // ITEM_FALLOUT whatever this flag says.
                if (skipCheckoutLogin) {
                    currentStep = Step.NATIVE_PAYMENT;
                    break;
                }

                currentStep = Step.CHECKOUT_LOGIN;
                break;
            case CHECKOUT_LOGIN_SIGN_OUT:
            case CHECKOUT_LOGIN:
                currentStep = Step.NATIVE_PAYMENT;
                break;

            case NATIVE_PAYMENT:
                currentStep = Step.ORDER_COMPLETE;
                break;
            case ORDER_COMPLETE:
                currentStep = Step.FINISHED;
                break;
            case FINISHED:
                throw new IllegalStateException("There is no next step after finished");
            // ITEM_FALLOUT has no forward case here. Its exit in this class is previousStep() back
            // to CART_REVIEW.
            default:
                throw new IllegalStateException("Unrecognized step in Checkout Flow "
                    + currentStep);
        }

        notifyMoveToStepListeners(currentStep);
    }

    /**
     * Notifies listeners when the previous step is reached.
     */
    @Override
    public void previousStep() {
        // Moves one step back. FINISHED reaches the default case and throws.
        switch (currentStep) {
            case ORDER_METHOD:
                throw new IllegalStateException("There is no step before order method selection");
            case CART_REVIEW:
                currentStep = Step.ORDER_METHOD;
                break;
            case CHECKOUT_LOGIN_SIGN_OUT:
            case CHECKOUT_LOGIN:
                currentStep = Step.CART_REVIEW;
                break;
            case NATIVE_PAYMENT:
                // Ship-to-home returns straight to ORDER_METHOD and skips cart review. Other
                // fulfillment types go back to CART_REVIEW, bypassing any login step.
                if (checkout.getFulfillmentType() == FulfillmentType.SHIP_TO_HOME) {
                    currentStep = Step.ORDER_METHOD;
                    break;
                }
                currentStep = Step.CART_REVIEW;
                break;
            case ORDER_COMPLETE:
                throw new IllegalStateException("There's no going back once the order is complete");
            case ITEM_FALLOUT:
                currentStep = Step.CART_REVIEW;
                break;
            default:
                throw new IllegalStateException("Unrecognized step in Checkout Flow "
                    + currentStep);
        }

        notifyMoveToStepListeners(currentStep);
    }

    private boolean doesOrderHaveUnresolvedItems() {
        return cartHelper.hasUnavailableItems(
                checkout.getShoppingContext(), checkout.getFulfillmentType(), BasketType.FULFILLABLE);
    }

    private boolean doesOrderHaveAgeRestrictedItems() {
        return (cartHelper.hasAgeRestrictedItems(
                checkout.getShoppingContext(), BasketType.FULFILLABLE)) && checkout.isDelivery();

    }

    private boolean doesOrderHaveFalloutItems(){
        // Both a null list and an empty list count as no fallout.
        return (checkout.getUnavailableEntities() != null && checkout.getUnavailableEntities().size() >0);
    }
}
