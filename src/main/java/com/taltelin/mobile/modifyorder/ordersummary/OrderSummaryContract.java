package com.taltelin.mobile.modifyorder.ordersummary;

import androidx.annotation.NonNull;

import com.taltelin.mobile.cart.domain.CartItem;
import com.taltelin.mobile.checkout.domain.FeeAdjustment;
import com.taltelin.mobile.checkout.domain.TipAmountItem;
import com.taltelin.mobile.store.model.ShoppingContext;

import java.util.List;

/**
 * This interface declares the contract for {@link OrderSummaryFragment}
 * and {@link OrderSummaryPresenter}
 */
public class OrderSummaryContract {

    /**
     * This interface declares the contract for presenters of {@link OrderSummaryFragment}
     */
    public interface Presenter {

        /**
         * To be called when it's appropriate for the presenter take a view
         * @param view view to manipulate
         */
        void onAttach(@NonNull final View view,
                      @NonNull final ShoppingContext shoppingContext,
                      final boolean isOnOrder,
                      final FeeAdjustment feeAdjustment,
                      final boolean showDisclaimer,
                      final boolean deliverySelected,
                      final TipAmountItem amountItem);

        /**
         * Starts an asynchronous cart load; results come back through the presenter's callback
         * rather than as a return value.
         */
        void getCartItems();

        /**
         * To be called to remove references to the view
         * When it's time for the presenter to release its view reference points
         */
        void onDetach();
    }

    /**
     * This interface declares the contract for views of {@link OrderSummaryFragment}
     */
    public interface View {

        /**
         * Displays a list of {@link CartItem}s
         * @param cartItems not-null list of {@link CartItem}s to display
         */
        void displayCartItems(@NonNull final List<CartItem> cartItems);

        /**
         * Takes the fee as a plain amount; the presenter picks either the promotional or the
         * regular price before calling this.
         */
        void updateFee(final double fee);

        /**
         * A null item means no tip, and the header then hides its tip row.
         */
        void updateTip(final TipAmountItem amountItem);
    }
}
