package com.taltelin.mobile.orderprocessing;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltelin.design.extensions.TextViewKt;
import com.taltelin.mobile.R;
import com.taltelin.mobile.cart.utils.CartUtils;
import com.taltelin.mobile.checkout.Step;
import com.taltelin.mobile.checkout.cards.PaymentMethod;
import com.taltelin.mobile.checkout.config.CheckoutComponentProvider;
import com.taltelin.mobile.checkout.domain.Flow;
import com.taltelin.mobile.components.ButterKnifeFragment;
import com.taltelin.mobile.shoppinglist.single_list.view.PriceDisclaimerDialogFragment;
import com.taltelin.mobile.util.app.GUIUtil;

import javax.inject.Inject;

/**
 * Bottom checkout toolbar whose buttons and totals are reconfigured by Flow on every step change.
 */
public class CheckoutToolbarFragment extends ButterKnifeFragment implements Flow.StepListener {

    @Inject
    Flow flow;

    @BindView(R.id.cart_bottom_toolbar_left_text_1)
    TextView estimatedSubtotal;

    @BindView(R.id.cart_bottom_toolbar_left_text_2)
    TextView estimatedPriceLegal;

    @BindView(R.id.cart_bottom_toolbar_button)
    Button checkoutButton;

    @BindView(R.id.cart_bottom_toolbar_second_button)
    Button secondCheckoutButton;

    @BindView(R.id.google_pay_button)
    RelativeLayout googlePayButton;

    @BindView(R.id.checkout_toolbar_container)
    View toolbarContainer;

    private boolean hasReservation;
    private boolean reservationFlow;

    public static CheckoutToolbarFragment build() {
        return new CheckoutToolbarFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens in onCreate, so flow is available before onViewCreated registers the
        // listener.
        CheckoutComponentProvider.INSTANCE.getComponent().inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and removed in onDestroyView, pairing the listener with the bound views
        // it changes.
        flow.addStepListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        flow.removeStepListener(this);
    }

    @OnClick({R.id.cart_bottom_toolbar_left_text_1, R.id.cart_bottom_toolbar_left_text_2})
    public void onEstimatedPriceClick() {
        PriceDisclaimerDialogFragment
                .create()
                .show(getChildFragmentManager(), "PriceDisclaimerTagID");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.checkout_toolbar;
    }

    @Override
    public String getAnalyticsPageName() {
        return null;
    }

    @Override
    public String getAnalyticsFeatureName() {
        return null;
    }

    /**
     * Read when ORDER_METHOD is shown and in setDeliverySelected; set it before those run for the
     * label to reflect it.
     */
    public void setHasReservation(boolean hasReservation) {
        this.hasReservation = hasReservation;
    }

    public void setReservationFlow(boolean isReservation) {
        this.reservationFlow = isReservation;
    }

    /**
     * Example: with 3 items the plural string for 3 is chosen and the currency label is appended
     * directly, with no separator added here.
     */
    public void setBottomBarTotals(int totalItemCount, @NonNull String totalLabelCurrency) {
        String text = getResources().getQuantityString(R.plurals.cart_estimated_total, totalItemCount, totalItemCount) + totalLabelCurrency;
        estimatedSubtotal.setText(text);
        String learnMoreText = getString(R.string.checkout_price_legal_disclaimer);
        String learnMoreClickableText = getString(R.string.learn_more_clickable);
        final int color = ContextCompat.getColor(requireContext(), R.color.colorAccent);
        estimatedPriceLegal.setText(CartUtils.formatSubtotalLegal(learnMoreText, color, learnMoreClickableText));
    }

    @Override
    public void onMoveToStep(Step step) {
        // The keyboard is hidden on every step change, including steps that change nothing else.
        GUIUtil.hideSoftKeyboard(checkoutButton);

        switch (step) {
            case ORDER_METHOD:
                showToolbarContainer();
                estimatedSubtotal.setVisibility(View.GONE);
                estimatedPriceLegal.setVisibility(View.GONE);
                checkoutButton.setVisibility(View.VISIBLE);
                // An existing reservation takes priority over the reservation flow when choosing
                // the label.
                if (hasReservation) {
                    checkoutButton.setText(R.string.checkout_button_change_reserve);
                } else if (reservationFlow) {
                    checkoutButton.setText(R.string.checkout_button_reserve);
                } else {
                    checkoutButton.setText(R.string.checkout_button_continue);
                }
                secondCheckoutButton.setVisibility(View.GONE);
                googlePayButton.setVisibility(View.GONE);
                break;

            case CART_REVIEW:
                showToolbarContainer();
                checkoutButton.setVisibility(View.VISIBLE);
                checkoutButton.setText(R.string.checkout_button_continue);
                secondCheckoutButton.setVisibility(View.GONE);
                googlePayButton.setVisibility(View.GONE);
                estimatedSubtotal.setVisibility(View.VISIBLE);
                estimatedPriceLegal.setVisibility(View.VISIBLE);
                break;

            case ITEM_FALLOUT:
                showToolbarContainer();
                estimatedSubtotal.setVisibility(View.GONE);
                estimatedPriceLegal.setVisibility(View.GONE);
                checkoutButton.setVisibility(View.VISIBLE);
                checkoutButton.setText(R.string.checkout_button_remove_and_continue);
                secondCheckoutButton.setVisibility(View.GONE);
                googlePayButton.setVisibility(View.GONE);
                break;

            // The container is not shown here, so it keeps whatever visibility an earlier call
            // left it with.
            case CHECKOUT_LOGIN_SIGN_OUT:
            case CHECKOUT_LOGIN:
                estimatedSubtotal.setVisibility(View.GONE);
                checkoutButton.setVisibility(View.GONE);
                secondCheckoutButton.setVisibility(View.GONE);
                googlePayButton.setVisibility(View.GONE);
                estimatedSubtotal.setVisibility(View.GONE);
                estimatedPriceLegal.setVisibility(View.GONE);
                break;

            case ORDER_COMPLETE:
                estimatedSubtotal.setVisibility(View.GONE);
                checkoutButton.setVisibility(View.VISIBLE);
                secondCheckoutButton.setVisibility(View.GONE);
                googlePayButton.setVisibility(View.GONE);
                estimatedSubtotal.setVisibility(View.GONE);
                estimatedPriceLegal.setVisibility(View.GONE);
                break;

            case MODIFY_ITEMS:
                showToolbarContainer();
                checkoutButton.setVisibility(View.VISIBLE);
                checkoutButton.setText(R.string.confirm_modify_button);
                secondCheckoutButton.setVisibility(View.GONE);
                estimatedSubtotal.setVisibility(View.VISIBLE);
                estimatedPriceLegal.setVisibility(View.VISIBLE);
                googlePayButton.setVisibility(View.GONE);
                break;

            // Does not call showToolbarContainer, unlike the ordering steps.
            case NATIVE_PAYMENT:
                checkoutButton.setVisibility(View.VISIBLE);
                checkoutButton.setText(R.string.payment_place_order_default_button);
                secondCheckoutButton.setVisibility(View.GONE);
                estimatedSubtotal.setVisibility(View.GONE);
                estimatedPriceLegal.setVisibility(View.GONE);
                googlePayButton.setVisibility(View.GONE);
                break;

            case MODIFY_COMPLETE:
                estimatedSubtotal.setVisibility(View.GONE);
                checkoutButton.setVisibility(View.VISIBLE);
                checkoutButton.setText(R.string.checkout_button_go_home);
                secondCheckoutButton.setVisibility(View.GONE);
                googlePayButton.setVisibility(View.GONE);
                estimatedSubtotal.setVisibility(View.GONE);
                estimatedPriceLegal.setVisibility(View.GONE);
                break;

            // These steps leave the toolbar exactly as the previous step set it.
            case MODIFY_PAYMENT:
            case FINISHED:
                break;
            default:
                // Any Step value not listed above fails fast instead of leaving the toolbar
                // inconsistent.
                throw new IllegalStateException("Unable to update toolbar for step " + step);
        }
    }

    public void setCheckoutButtonText(String text) {
        checkoutButton.setText(text);
    }



    @OnClick(R.id.cart_bottom_toolbar_button)
    public void onContinuePressed() {
        flow.proceed();
    }

    @OnClick(R.id.cart_bottom_toolbar_second_button)
    public void onSecondButtonPressed() {
        flow.onSecondButtonPressed();
    }

    @OnClick(R.id.google_pay_button)
    public void onGooglePayButtonPressed() {
        flow.onGooglePayButtonPressed();
    }

    @Override
    public void onProceedEnabled(boolean isEnabled) {
        // setEnabled alone does not restyle the button; TextViewKt applies the matching enabled or
        // disabled look.
        checkoutButton.setEnabled(isEnabled);

        if (isEnabled) {
            TextViewKt.enable(checkoutButton);
        } else {
            TextViewKt.disable(checkoutButton);
        }
    }

    @Override
    public void enableSecondButton(boolean enabled) {
        secondCheckoutButton.setEnabled(enabled);

        if (enabled) {
            TextViewKt.enable(secondCheckoutButton);
        } else {
            TextViewKt.disable(secondCheckoutButton);
        }
    }

    public void showToolbarContainer() {
        // Null-checked because it can be called before the view is bound or after it is destroyed.
        if (toolbarContainer != null) {
            toolbarContainer.setVisibility(View.VISIBLE);
        }
    }

    public void hideToolbarContainer() {
        if (toolbarContainer != null) {
            toolbarContainer.setVisibility(View.GONE);
        }
    }

    public void changeToCardPaymentButtonStyle() {
        checkoutButton.setVisibility(View.VISIBLE);
        secondCheckoutButton.setVisibility(View.GONE);
        estimatedSubtotal.setVisibility(View.GONE);
        estimatedPriceLegal.setVisibility(View.GONE);
        googlePayButton.setVisibility(View.GONE);
    }

    /**
     * The main checkout button is hidden for every method; only Google Pay gets a replacement
     * button shown.
     */
    public void changeToOtherPaymentButtonStyle(PaymentMethod otherPreferredPaymentMethod) {
        secondCheckoutButton.setVisibility(View.GONE);
        estimatedSubtotal.setVisibility(View.GONE);
        estimatedPriceLegal.setVisibility(View.GONE);
        checkoutButton.setVisibility(View.GONE);
        if (otherPreferredPaymentMethod == PaymentMethod.GOOGLE_PAY) {
            googlePayButton.setVisibility(View.VISIBLE);
        } else {
            googlePayButton.setVisibility(View.GONE);
        }
    }

    public void setDeliverySelected(boolean isSelected) {
        // Has no effect outside the reservation flow.
        if (reservationFlow) {
            if (isSelected) {
                checkoutButton.setText(R.string.shop_now_uppercase);
            } else {
                if (hasReservation) {
                    checkoutButton.setText(R.string.checkout_button_change_reserve);
                } else {
                    checkoutButton.setText(R.string.checkout_button_reserve);
                }
            }
        }
    }
}
