/*
 * Declares the view and presenter sides of a product card. The presenter extends AbstractPresenter
 * over View and takes the product and the caller's display flags through its bind methods; View
 * exposes a show, hide or bind call for each part of the card, from title and prices to steppers,
 * list icon and fulfillment messages. PriceTagView gathers the price calls under a type of their
 * own. The presenter's bind stores the product the other binds read, so it comes first on every
 * bind of a card.
 */
package com.taltelin.mobile.components.recyclerview.contract;

import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.components.mvp.AbstractPresenter;
import com.taltelin.mobile.components.product_stepper.ProductStepperView;
import com.taltelin.mobile.components.product_stepper.ProductStepperViewBuilder;
import com.taltelin.mobile.components.recyclerview.ProductViewHolder;
import com.taltelin.mobile.productcatalog.domain.ProductViewModel;

import java.util.Map;

/**
 * This contract controls the rendering of a product card in a
 * {@link com.taltelin.mobile.components.recyclerview.ProductViewHolder}: its title, prices,
 * steppers, list icon, fulfillment messages and accessibility text.
 */
public interface ProductViewHolderContract {

    /**
     * The price parts of a product card.
     */
    interface PriceTagView {

        /**
         * Apart from setRegPriceAs and setPromoPriceAs, each method here has a namesake with the
         * same parameter types on View.
         */
        void hidePrice();

        void hideAboutEachAndPerUnitTextViews();

        void showAboutEachAndPerUnitTextViews(String pricePerUnit);

        void showPriceText(String regularPriceText, boolean isAddedFromCircular);

        /**
         * The regular price's counterpart of setPromoPriceAs; both take a single enabled flag.
         */
        void setRegPriceAs(boolean isEnabled);

        void showMinAdvPrice(boolean canAddToList, boolean isCartEnabled);

        void showPromoPriceText(String promoPriceText);

        void setPromoPriceAs(boolean isEnabled);

        void hidePromoPriceText();

        void showRegularPriceAsInActive();

        void showRegularPriceAsActive();

        void setFromInStoreModeSearch(boolean inStoreModeSearch);
    }

    /**
     * The view that renders a product card.
     */
    interface View {

        /**
         * Binds the card to the product, through the presenter.
         */
        void bindInternal(ProductViewModel productViewModel);

        /**
         * The presenter's side of the click listener is unBindClickListener.
         */
        void disableClickListener();

        void bindCartStepperView();

        /**
         * Unlike the cart stepper below, the order stepper takes only the current quantity, with
         * no first or maximum quantity.
         */
        void bindOrderStepperButton(int quantity);

        /**
         * Besides the current quantity, the cart stepper gets a first quantity and an upper bound,
         * maxQuantity.
         */
        void bindCartStepperButton(int quantity, int firstQuantity, int maxQuantity);

        void bindProductStepperView(ProductStepperViewBuilder productStepperViewBuilder);

        void bindViewAllOptions();

        void hideViewAllOptions();

        /**
         * Hides only the cart stepper bound by bindCartStepperView; hideProductStepperView is a
         * separate call for the product stepper.
         */
        void hideCartStepperView();

        void hideAboutEachAndPerUnitTextViews();

        void showAboutEachAndPerUnitTextViews(String unitPriceDisplayText);

        void showTitle(String title);

        void hidePrice();

        void hidePriceChangeAlertIcon();

        void showPriceChangeAlertIcon();

        void bindCategoryAndAisleDescription(String categoryAndAisleDescriptionString);

        /**
         * The requiresUnitSizing flag also reaches the presenter's bindAboutAndEach and
         * bindAccessibilityString.
         */
        void showPriceText(String price, boolean requiresUnitSizing);

        void showMinAdvPrice(boolean strikeThrough, boolean isProductBelowMinAdvertisedPrice);

        void showPromoPriceText(String promoPrice);

        void hidePromoPriceText();

        void showRegularPriceAsInActive();

        void showRegularPriceAsActive();

        void setFromInStoreModeSearch(boolean isFromInStoreMode);

        void showAndSetQuantityText(String quantity, String quantityUnit);

        void hideQuantityText();

        void setCellContentDescription(String contentDescription);

        void loadImage(String url);

        void hideAvailableFulfillments();

        void showAvailableFulfillments(String availableFulfillmentsMessage);

        void hideFulfillment();

        void showAddToListIcon();

        /**
         * Takes the count for the list icon with an isIncrement flag; showAddToListIcon and
         * hideListIcon are the other states of the same icon.
         */
        void showListQuantityIcon(int qty, boolean isIncrement);

        /**
         * Unlike the presenter's announceListIncrement, this takes the count to announce as a
         * parameter.
         */
        void announceListIncrement(int qty);

        void hideListIcon();

        void showInStoreOnlyFulfillment();

        void showItemUnavailableForSale();

        void showUnavailableFulfilmentMessageForModifyOrderFlow();

        void showUnAvailableFulfillmentMessage(String unAvailableFulfillment);

        void showAisleCategoryMessage(String productAisleCategoryDescription);

        void hideUnAvailableFulfillmentMessage();

        void showNotSoldInStoreMessage();

        void showFuelIcon();

        void hideProductStepperView();

        /**
         * @return the card's own accessibility text, appended to the composed description
         */
        String getAccessibilityString();
    }

    /**
     * The presenter that shapes the content of a product card; {@link #bind} must come first,
     * since the other binds read the product it sets.
     */
    abstract class Presenter extends AbstractPresenter<View> {

        /**
         * showAisleLocation is passed with each bind, so a card that is bound again takes the flag
         * given in the latest call.
         */
        public abstract void bind(boolean showAisleLocation, ProductViewModel productViewModel);

        public abstract void bindCategoryAndAisleDescription(String defaultCategoryName,
                boolean categoryFirst, boolean showProductCategory);

        /**
         * showPrice and pricePrefix come from the caller along with flags for where the card sits
         * (cart flow, in-store mode) and whether adding to a list and the cart are allowed.
         */
        public abstract void bindPrice(boolean canAddToList, boolean isCartEnabled,
                boolean isFromCartFlow, boolean showPrice, String pricePrefix, boolean inStoreMode);

        /**
         * Receives the stepper listener and the item action listener together with the flags of
         * the flow the card is in; shouldDisplayViewAllOptions is the caller's choice for the
         * view-all-options entry.
         */
        public abstract void bindProductStepperWithViewAllOptions(boolean animateButton,
                boolean addToList, boolean fromModifyOrder,
                ProductStepperView.StepperListener stepperListener, boolean isFromCartFlow,
                boolean fromRepurchaseRegulars, ProductViewHolder.ItemActionListener actionListener,
                FulfillmentType currentFulfillment, boolean fromPastPurchaseFlow,
                boolean shouldDisplayViewAllOptions);

        /**
         * qtyLabel is the quantity text; showQuantity is the caller's choice of whether it
         * appears.
         */
        public abstract void bindReadOnlyQuantity(String qtyLabel, boolean addToList,
                ProductViewHolder.ItemActionListener actionListener, boolean showQuantity);

        /**
         * Takes both the regular and the promotional per-unit price in one call, with
         * shouldShowPromoPrice alongside.
         */
        public abstract void bindAboutAndEach(String regularPricePerUnit, String promoPricePerUnit,
                boolean shouldShowPromoPrice, boolean requiresUnitSizing);

        /**
         * Takes the price, unit, category and fulfillment text inputs the visible binds take, so
         * the spoken description is built from the same values.
         */
        public abstract void bindAccessibilityString(String regularPricePerUnit,
                String promoPricePerUnit, boolean requiresUnitSizing, boolean fromModifyOrder,
                boolean categoryFirst, boolean showProductCategory, String defaultCategoryName,
                String priceLabel, boolean showPrice, String fulfillmentText);

        /**
         * Takes two of the flags that bindProductStepperWithViewAllOptions also takes, addToList
         * and fromRepurchaseRegulars.
         */
        public abstract void bindProductStepperVisibility(boolean addToList,
                boolean fromRepurchaseRegulars);

        /**
         * fulfillmentDisplayStringMap gives the display text for each fulfillment type;
         * fulfillmentType is the one this card is bound for, and the two trailing flags gate the
         * available and unavailable messages.
         */
        public abstract void bindFulfillment(Map<FulfillmentType, String> fulfillmentDisplayStringMap,
                boolean fromModifyOrder, FulfillmentType fulfillmentType,
                boolean fromPastPurchaseFlow, boolean fromCancelledOrderFlow, boolean addToList,
                boolean showFulfillmentAvailableMessage, boolean showFulfillmentUnAvailableMessage);

        public abstract void bindListIcon(boolean addToList, boolean fromModifyOrder,
                boolean isFromCartFlow, boolean fromRepurchaseRegulars,
                boolean fromPastPurchaseFlow);

        /**
         * @return true while the add-to-list dialog has not been shown yet
         */
        public abstract boolean showAddToListDialog();

        /**
         * Records that the add-to-list dialog has been shown.
         */
        public abstract void setAddToListDialogLoaded();

        /**
         * Counts one more on the list and announces it.
         */
        public abstract void announceListIncrement();

        /**
         * Presenter counterpart of the view's disableClickListener.
         */
        public abstract void unBindClickListener();
    }
}
