package com.taltelin.mobile.components.product_stepper;

import android.widget.Button;

import com.taltelin.mobile.components.mvp.AbstractPresenter;
import com.taltelin.mobile.productcatalog.productdetails.model.CartStepperAttributes;

/**
 * Pairs the stepper presenter with its view for three collections: cart, list and regulars.
 */
public interface ProductStepperContract {

    abstract class Presenter extends AbstractPresenter<View> {
        /**
         * currentQueryQuantity is the quantity already reduced by the click. A value of 0 while
         * isInCart is still true triggers the collapse animation.
         */
        abstract void onCartDecrementClick(int currentQueryQuantity, boolean isInCart);

        abstract void onCartIncrementClick();

        abstract void onListDecrementClick(int listQuantity, boolean isInList);

        abstract void onListIncrementClick();

        abstract void onAddToCartClick(boolean animate);

        abstract void onAddToListClick(boolean animate);

        /**
         * Redraws all three steppers in one pass from the current quantities.
         * cartStepperAttributes may be null.
         */
        abstract void bindQuantity(int listQuantity,
                                   boolean isInList,
                                   int cartQuantity,
                                   boolean isInCart,
                                   int regularsQuantity,
                                   boolean isInRegulars,
                                   boolean isOrdered,
                                   CartStepperAttributes cartStepperAttributes);

        abstract void onRegularsDecrementClick(int regularsQuantity, boolean isInRegulars);

        abstract void onRegularsIncrementClick();

        abstract void onAddToRegularsClick(boolean animate);
    }

    interface View {

        Button getAddToCartBtn();

        void setCartQuantityText();

        void setOrderQuantityText();

        void setRegularsQuantityText();

        void setListQuantityText();

        void showAddToCartButton();

        void hideAddToCartButton();

        void showAddToListButton();

        void hideAddToListButton();

        void showInCartContainer();

        void hideInCartContainer();

        void showInListContainer();

        void hideInListContainer();

        void disableIncrementBtn(boolean shouldDisable);

        void disableAddToRegularsIncBtn(boolean shouldDisable);

        void disableAddToListIncBtn(boolean shouldDisable);

        /**
         * Takes the button and the container to swap, so one method serves cart, list and
         * regulars.
         */
        void resetAnimationForAdding(Button addToCartBtn, android.view.View inCartContainer);

        /**
         * The presenter passes endOnInvisible as true only when a decrement leaves the quantity at
         * 0.
         */
        void addToCartAda(boolean animate, boolean endOnInvisible);

        void resetAnimationForDecrement(Button addToCartBtn, android.view.View inCartContainer);

        void setAddToCartText(String cartButtonLabelText);

        void setAddToOrderText();

        Button getAddToListBtn();

        void setAddToListText();

        android.view.View getInListContainer();

        void addToListAda(boolean animate, boolean endOnInvisible);

        Button getAddToRegularsBtn();

        android.view.View getInRegularsContainer();

        void setAddToRegularsButtonText();

        void addToRegularsAda(boolean animate, boolean endOnInvisible);

        void hideAddToRegularsButton();

        void hideInRegularsContainer();

        void showInRegularsContainer();

        void showAddToRegularsButton();

        android.view.View getInCartContainer();

        /**
         * Used when the attributes carry a non-empty stepper subtext. The no-argument form is the
         * fallback.
         */
        void setCartQuantityText(String quantityText);
    }
}
