package com.taltelin.mobile.orderprocessing;

import android.view.View;

import com.taltelin.mobile.R;
import com.taltelin.mobile.checkout.Step;

/**
 * The bottom toolbar of the payment step of an order modification: one button that submits the
 * changes. At every other step it behaves as the checkout toolbar.
 */
public class ModifyPaymentToolbarFragment extends CheckoutToolbarFragment {

    public static ModifyPaymentToolbarFragment build() {
        return new ModifyPaymentToolbarFragment();
    }

    @Override
    public void onMoveToStep(Step step) {
        if (step == Step.MODIFY_PAYMENT) {
            showToolbarContainer();
            estimatedSubtotal.setVisibility(View.GONE);
            estimatedPriceLegal.setVisibility(View.GONE);
            checkoutButton.setVisibility(View.VISIBLE);
            checkoutButton.setText(R.string.modify_payment_submit_button);
            secondCheckoutButton.setVisibility(View.GONE);
            googlePayButton.setVisibility(View.GONE);
        } else {
            super.onMoveToStep(step);
        }
    }
}
