package com.taltelin.mobile.modifyorder.ordersummary;

import androidx.annotation.NonNull;

import com.taltelin.mobile.cart.BasketType;
import com.taltelin.mobile.cart.domain.CartItem;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.cart.repository.CartItemsTask;
import com.taltelin.mobile.checkout.domain.FeeAdjustment;
import com.taltelin.mobile.checkout.domain.TipAmountItem;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.store.model.ShoppingContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Presenter for displaying order summary
 */
public class OrderSummaryPresenter implements OrderSummaryContract.Presenter, CartItemsTask.Callback {
    private CartHelper mCartHelper;
    private boolean mOrderDetails;
    private boolean mDelivery;
    private FeeAdjustment mFee;
    private boolean mCartReview;
    private OrderSummaryContract.View mView;
    private ShoppingContext shoppingContext;
    private TipAmountItem mTip;
    private BasketType basketType;
    private TaltelinContext taltelinContext;

    @Inject
    OrderSummaryPresenter(CartHelper cartHelper, BasketType basketType, TaltelinContext taltelinContext) {
        this.mCartHelper = cartHelper;
        this.basketType = basketType;
        this.taltelinContext = taltelinContext;
    }

    @Override
    public void onAttach(@NonNull OrderSummaryContract.View view,
                         @NonNull final ShoppingContext shoppingContext,
                         final boolean isOrderDetails,
                         final FeeAdjustment feeAdjustment,
                         final boolean showDisclaimer,
                         final boolean deliverySelected,
                         final TipAmountItem tipAmountItem) {
        mView = view;
        this.shoppingContext = shoppingContext;
        this.mOrderDetails = isOrderDetails;
        this.mFee = feeAdjustment;
        // This flag is stored as mCartReview even though the parameter is named showDisclaimer;
        // nothing in the presenter reads it afterwards.
        this.mCartReview = showDisclaimer;
        this.mDelivery = deliverySelected;
        this.mTip = tipAmountItem;
        // Order matters here: the load is started first, while fee and tip reach the view at once,
        // so the header can show them before any items arrive.
        getCartItems();
        updateFee();
        mView.updateTip(tipAmountItem);
    }



    @Override
    public void onDetach() {
        this.mView = null;
    }

    @Override
    public void itemsRetrieved(@NonNull Map<String, ArrayList<CartItem>> uuidToFacets) {
        // Results are dropped after onDetach or when the map is empty, so an empty result never
        // clears items that are already shown.
        if (mView != null && !uuidToFacets.isEmpty()) {
            List<CartItem> items = new ArrayList<>();
            // Flattens every group's items into one list; the row order follows the map's
            // iteration order.
            for (ArrayList<CartItem> cartItems : uuidToFacets.values()) {
                items.addAll(cartItems);
            }
            this.mView.displayCartItems(items);
        }
    }

    @Override
    public void getCartItems() {
        mCartHelper.getCartItems(shoppingContext, this, basketType);
    }

    private void updateFee() {
        if (mFee != null) {
            // When a promotion exists, the final price is shown instead of the regular price; a
            // null fee sends nothing to the view.
            if (mFee.isPromotionExists()) {
                mView.updateFee(mFee.finalPrice);
            } else {
                mView.updateFee(mFee.regularPrice);
            }
        }
    }
}
