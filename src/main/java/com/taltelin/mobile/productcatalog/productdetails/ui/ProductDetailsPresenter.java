package com.taltelin.mobile.productcatalog.productdetails.ui;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.Observer;

import com.taltelin.mobile.FeatureSet;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.cart.CartAnalyticsUtils;
import com.taltelin.mobile.analytics.events.product.AddSpecialInstructionsEvent;
import com.taltelin.mobile.analytics.events.product.ExtraDetailsAnalyticEvent;
import com.taltelin.mobile.analytics.events.product.MultiOptionNutritionAnalyticsEvent;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.cart.BasketType;
import com.taltelin.mobile.cart.domain.CartItem;
import com.taltelin.mobile.cart.domain.CartProduct;
import com.taltelin.mobile.cart.exception.CartActionException;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.commons.viewmodel.CouponDetails;
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.productcatalog.domain.AdditionalDetails;
import com.taltelin.mobile.productcatalog.domain.ExtraDetail;
import com.taltelin.mobile.productcatalog.domain.NutritionalInfo;
import com.taltelin.mobile.productcatalog.domain.NutritionalInfoV3Wrapper;
import com.taltelin.mobile.productcatalog.domain.Product;
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic;
import com.taltelin.mobile.productcatalog.domain.ProductLocation;
import com.taltelin.mobile.productcatalog.productdetails.domain.ProductDetailsWrapper;
import com.taltelin.mobile.productcatalog.util.ProductAvailability;
import com.taltelin.mobile.regulars.dagger.RepurchaseRegularsApplicationComponent;
import com.taltelin.mobile.regulars.data.model.RegularsItem;
import com.taltelin.mobile.regulars.data.model.RepurchaseRegularItem;
import com.taltelin.mobile.regulars.repository.RepurchaseRegularsRepository;
import com.taltelin.mobile.shoppinglist.domain.ItemSource;
import com.taltelin.mobile.shoppinglist.util.ShoppingListItemEditor2;
import com.taltelin.mobile.shoppinglist.util.ShoppingListItemEditorException;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.ShoppingContext;
import com.taltelin.mobile.store.model.ShoppingContextType;
import com.taltelin.mobile.store.utils.ShoppingContextUtils;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.util.app.Optional;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class ProductDetailsPresenter extends ProductDetailsContract.Presenter {

    private TaltelinContext mTaltelinContext;
    private ProductDetailsWrapper mProductDetailsWrapper;
    private final CartHelper mCartHelper;
    private boolean mSendProductViewAnalytics;
    private boolean addToListVisibility;
    private boolean addToCartVisibility;
    private boolean addToRegularsVisibility;
    private final BasketType basketType;
    private RepurchaseRegularsRepository weeklyItemsDb;
    private @Nullable ShoppingListItemEditor2 mListItemEditor;
    private ShoppingContext shoppingContext;
    private boolean showNotForSale;
    private Product mProduct;
    private ConfigurationComponent configurationComponent;
    private static final String CART_DISABLED_MSG = "cart disabled";
    private final String ROMANCE = "romance";
    private final String NUTRITION = "nutrition";
    private String pickUpDelivery;
    private RegularsItem regularsItem;

    @Inject
    public ProductDetailsPresenter(TaltelinContext taltelinContext, CartHelper cartHelper
                                   , ShoppingListItemEditor2 shoppingListItemEditor
                                   , BasketType basketType, ConfigurationComponent configurationComponent) {
        mTaltelinContext = taltelinContext;
        mCartHelper = cartHelper;
        mSendProductViewAnalytics = true;
        this.mListItemEditor = shoppingListItemEditor;
        this.basketType = basketType;
        this.weeklyItemsDb = mTaltelinContext.getComponent(RepurchaseRegularsApplicationComponent.class)
                .getRepurchaseRegularsRepository();
        this.configurationComponent = configurationComponent;
    }

    @VisibleForTesting
    ProductDetailsPresenter(TaltelinContext taltelinContext, CartHelper cartHelper
            , ShoppingListItemEditor2 shoppingListItemEditor
            , BasketType basketType, RepurchaseRegularsRepository weeklyItemsDb
            , ConfigurationComponent configurationComponent) {
        mTaltelinContext = taltelinContext;
        mCartHelper = cartHelper;
        mSendProductViewAnalytics = true;
        this.mListItemEditor = shoppingListItemEditor;
        this.basketType = basketType;
        this.weeklyItemsDb = weeklyItemsDb;
        this.configurationComponent = configurationComponent;
    }

    @Override
    protected void onViewAttached() {
        super.onViewAttached();
        shoppingContext = getViewOrThrow().getShoppingContext();
        Optional<ProductDetailsWrapper> productDetails = getViewOrThrow().getDetailsWrapper();
        if (productDetails.isPresent()) {
            // A wrapper already held by the view means this is a re-attach, such as after a
            // rotation. The product-view analytic was already sent for it, so it is suppressed
            // here and never re-enabled for this presenter.
            mSendProductViewAnalytics = false;
            onLoadFinished(productDetails);

            // Coupon state may have changed while the view was gone, so it is pushed again after
            // the cached wrapper is shown.
            refreshCouponData();

        } else {
                // No cached wrapper: the view starts the load, and the result comes back through
                // onLoadFinished.
                getViewOrThrow().startProductLoad();
        }

    }

    @Override
    protected void onViewDetached() {
        // Removal must pick the same store and observer that onLoadFinished used. If the
        // REGULARS_SYNC toggle changes between attach and detach, the other LiveData is asked to
        // remove an observer it never had, and the real one stays registered.
        if (mProductDetailsWrapper != null
                && mProductDetailsWrapper.getProduct() != null
                && mProductDetailsWrapper.getProduct().getUpc() != null) {
            if (isRegularsItemSync()) {
                weeklyItemsDb.getWeeklySyncedItemByUpc(mProductDetailsWrapper.getProduct().getUpc())
                        .removeObserver(weeklySyncedCollectionItemObserver);
            } else {
                weeklyItemsDb.getWeeklyItemByUpc(mProductDetailsWrapper.getProduct().getUpc())
                        .removeObserver(weeklyCollectionItemObserver);

            }
        }
        super.onViewDetached();
    }

    @Override
    public ProductDetailsWrapper getDetailsWrapper() {
        return mProductDetailsWrapper;
    }

    @Override
    public boolean shouldShowAddToList() {
        return showNotForSale;
    }

    @Override
    public void onLoadFinished(Optional<ProductDetailsWrapper> wrapperOptional) {
        // Load results can arrive after the view has detached, and are dropped then. That keeps
        // the regulars observer from being registered after onViewDetached has already run.
        if (getView() != null) {
            if (wrapperOptional.isPresent()) {
                mProductDetailsWrapper = wrapperOptional.get();
                // Free-form items have no UPC, so there is no regulars entry to observe for them.
                if (mProductDetailsWrapper.getProduct().getUpc() != null) {
                    if (isRegularsItemSync()) {
                        weeklyItemsDb.getWeeklySyncedItemByUpc(mProductDetailsWrapper.getProduct().getUpc())
                                .observeForever(weeklySyncedCollectionItemObserver);
                    } else {
                        weeklyItemsDb.getWeeklyItemByUpc(mProductDetailsWrapper.getProduct().getUpc())
                                .observeForever(weeklyCollectionItemObserver);
                    }
                }
                if (getViewOrThrow().isAutoLaunchedFromScan()) {
                    getViewOrThrow().sendScanItemAnalytics();
                }

                processProductWrapper();
            } else {
                getViewOrThrow().showLoaderError();
            }
        }
    }
    /**
     * Regulars observer for the non-synced store. Registered with observeForever in
     * onLoadFinished, so it outlives the view and must be removed in onViewDetached with the same
     * branch of isRegularsItemSync(); otherwise the registration leaks and keeps calling back into
     * this presenter.
     */
    final Observer<RegularsItem> weeklyCollectionItemObserver = new Observer<RegularsItem>() {
        /**
         * Called when the data is changed.
         *
         * @param data The new data
         */
        @Override
        public void onChanged(@Nullable RegularsItem data) {
            regularsItem = data;
            if (getView() != null) {
                // mProductDetailsWrapper is set before this observer is registered, so it is
                // non-null here.
                showProductStepper(mProductDetailsWrapper.getProduct());
            }
        }
    };
    /**
     * Regulars observer for the synced store. A null emission clears regularsItem, so the stepper
     * then shows a regulars quantity of 0.
     */
    final Observer<RepurchaseRegularItem> weeklySyncedCollectionItemObserver = new Observer<RepurchaseRegularItem>() {
        /**
         * Called when the data is changed.
         *
         * @param data The new data
         */
        @Override
        public void onChanged(@Nullable RepurchaseRegularItem data) {
            regularsItem = data != null ? data.getRegularsItem() : null;
            if (getView() != null) {
                showProductStepper(mProductDetailsWrapper.getProduct());
            }
        }
    };
    @Override
    public void saveItemIfNeeded(int listQuantity, int cartQuantity) {

        String specialInstructions = getViewOrThrow().getSpecialInstructions();

        if (mProductDetailsWrapper != null) {

            // The list is written when the quantity changed, or when it stays above zero but the
            // note changed, ignoring case. Going from 2 to 2 with the same note writes nothing. A
            // note change on a quantity of 0 is not saved to the list.
            if (listQuantity != mProductDetailsWrapper.getListQty()
                    || (listQuantity > 0
                    && !mProductDetailsWrapper.getSpecialInstructions().equalsIgnoreCase(specialInstructions))) {

                getListEditor().updateProductShoppingListItemQuantityAndNotes(
                        mProductDetailsWrapper.getProduct()
                        , listQuantity
                        , StringUtils.isEmpty(mProductDetailsWrapper.getProduct().getUpc())
                                ? mProductDetailsWrapper.getItemSource()
                                : ItemSource.ItemCatalog.toString()
                        , getProductAnalytic()
                        , specialInstructions);
            }
            // The cached quantity is updated even when nothing was written. Later comparisons
            // measure against the latest requested value.
            mProductDetailsWrapper.setListQty(listQuantity);


            // The cart check runs after the list check on every call, so one stepper change can
            // update both the list and the cart.
            saveItemToCartIfNeeded(cartQuantity, specialInstructions);
        }
    }

    @Override
    public void saveItemToCartIfNeeded(int cartQuantity, String specialInstructions) {

        // Same rule as the list: the cart is written on a quantity change, or on a
        // case-insensitive note change while the quantity is above zero.
        if (cartQuantity != mProductDetailsWrapper.getCartQty()
                || (cartQuantity > 0
                && !mProductDetailsWrapper.getSpecialInstructions().equalsIgnoreCase(specialInstructions))) {

            addItemToCart(cartQuantity, specialInstructions);
        }

        // This comparison is case-sensitive, unlike the save check above, so a case-only edit
        // sends the analytic without saving. Empty or blank notes never send it.
        if (!mProductDetailsWrapper.getSpecialInstructions().equals(specialInstructions)
                && !specialInstructions.isEmpty() && !StringUtils.isBlank(specialInstructions)) {
            new AddSpecialInstructionsEvent(
                    "product details"
                    , "app:products:detail"
                    , mProductDetailsWrapper.getProduct()
            ).sendServerAnalytics(mTaltelinContext);
        }

        // The cached cart quantity and note are updated even if addItemToCart failed and showed an
        // error, so the next save compares against the failed value.
        mProductDetailsWrapper.setCartQty(cartQuantity);
        mProductDetailsWrapper.setSpecialInstructions(specialInstructions);
    }

    @Override
    public void updateCouponsAndCount(CouponDetails couponDetails) {
        getViewOrThrow().showCouponsAndCount(couponDetails);
    }

    @Override
    public void loadFulfillmentTimeSlots() {

        showFulfillmentOptions(mProductDetailsWrapper.getProduct());
    }

    @Override
    public void updateAssociatedCoupons(List<Coupon> associatedCoupons) {
        if (getCouponDetails() != null) {
            getCouponDetails().setAssociatedCoupons(associatedCoupons);
        }
    }

    @Override
    public void updateCouponDetailsWith(Coupon coupon) {
        if (getCouponDetails() != null) {
            coupon.setProcessing(false);
            getCouponDetails().updateCoupon(coupon);
            getViewOrThrow().updateCouponView(getCouponDetails().getAssociatedCoupons());
        }

    }

    /**
     * Fills the screen from mProductDetailsWrapper, which must already be set. Signed-in users get
     * extra details loaded, and their view analytic is sent from onSuccess or onFailure.
     * Signed-out users get the analytic sent right away.
     */
    private void processProductWrapper() {
        configureDisplayFields();

        ProductDetailsContract.View view = getViewOrThrow();

        EnrichedProduct product = mProductDetailsWrapper.getProduct();

        view.displayProductDetails(product);
        if (isAuthenticated()) {
            showOrLoadExtraProductDetails(view, product);
        } else {
            sendProductAnalytics();
        }

        view.setSpecialInstructions(mProductDetailsWrapper.getSpecialInstructions());

        String itemSource = mProductDetailsWrapper.getItemSource();
        // An empty item source gets the unknown-product error and no stepper, images or price.
        if (StringUtils.isEmpty(itemSource)) {
            view.showUnknownProductError();
        } else {
            showProductStepper(product);
            showImages();
            // Price, minimum quantity and fulfillment text apply only to catalog items.
            // Customer-defined items always hide the price.
            if (itemSource.equalsIgnoreCase(ItemSource.Catalog.toString())) {
                hideSpecialInstructionsCheck();
                handleShowingPrice(getCurrentModality());
                if (canShowMinimumQuantity(getCurrentModality())) {
                    view.showMinimumQuantity(getCurrentModality());
                }

                // In modify-order mode the fulfillment text is not computed, so pickUpDelivery
                // stays at its previous value, which may be null, when passed to toggleHeader
                // below.
                if (!getViewOrThrow().isModifyOrderMode()) {
                    showFulfillmentOptions(product);
                }

            } else if (itemSource.equalsIgnoreCase(ItemSource.CustomerDefined.toString())) {
                hideSpecialInstructionsCheck();
                view.hidePrice(true);
            }
            view.setItemAccessibility();
        }

        // Header text is "<aisle> - <category>", for example "Aisle 5 - Dairy". It needs both
        // values non-null, because concat throws on null.
        String category = mProductDetailsWrapper.getProduct().getJoinedAisleDescription();
        String itemCategory = mProductDetailsWrapper.getProduct().getPrimaryCategoryName();
        getViewOrThrow().toggleHeader(category.concat(" - ").concat(itemCategory), pickUpDelivery);
        getViewOrThrow().updateUIAccordingToToggle(isShipToHomeEnabled()
                , category.concat(" - ").concat(itemCategory), showAisle(), showHeadingToTheStore());



    }

    boolean showHeadingToTheStore() {
        return getViewOrThrow().showHeadingToTheStoreSection();

    }

    boolean showAisle() {
        return getViewOrThrow().showAisle();
    }

    @VisibleForTesting
    void showProductStepper(EnrichedProduct product) {

            // Signed-out users never see any stepper.
            if (!isAuthenticated()) {
                getViewOrThrow().hideProductStepperContainer();
                return;
            }
            // The stored visibility flags are upper bounds. Cart visibility also needs the product
            // to be cart-available and to match the order's fulfillment type. List visibility also
            // needs list availability, except for free-form items, which skip that check.
            boolean addToCartVisible = setAddToCartVisibility(product);
            boolean addToListVisible = setAddToListVisibility(product);
            boolean addToRegularsVisible = addToRegularsVisibility;
            showStepper(addToListVisible, addToCartVisible, addToRegularsVisible);
    }

    private boolean setAddToListVisibility(EnrichedProduct product) {
        boolean isAddToListVisible = addToListVisibility;
        if (isNotFreeForm(product) && !ProductAvailability.isProductAvailableToAddToList(product)) {
                isAddToListVisible = false;
            }
        return isAddToListVisible;
    }

    private boolean setAddToCartVisibility(EnrichedProduct product) {
        boolean isAddToCartVisible = addToCartVisibility;
        if (!ProductAvailability.isProductAvailableToAddToCart(product,
                configurationComponent.isFeatureToggleEnabled(
                        FeatureSet.FeatureToggle.FEATURE_TOGGLE_SHIP_TO_HOME))
                || !isProductFulfillmentMatchesOrderFulfillment(product)) {
                isAddToCartVisible = false;
            }
        return isAddToCartVisible;
    }

    private boolean isNotFreeForm(Product product) {
        return !(product.getUpc() == null || product.getUpc().isEmpty());
    }

    /**
     * regularsItem is 0 when nothing is on the regulars collection. The read-only check runs after
     * the all-hidden branch, so read-only mode always hides the container, even when that branch
     * just showed it.
     */
    void showStepper(boolean addToListVisible, boolean addToCartVisible, boolean addToRegulars) {
        int regularsItemQuantity = regularsItem != null ? regularsItem.getQuantityOnCollection() : 0;
        if (!(addToCartVisible || addToListVisible || addToRegulars)) {
            getViewOrThrow().showProductStepperContainer();
            getViewOrThrow().hideStepperView();
        }
        if (getViewOrThrow().isReadOnlyMode()) {
            getViewOrThrow().hideProductStepperContainer();
        }

            // Without ship-to-home, only the list and regulars steppers go at the bottom; cart
            // visibility is not passed on. With it, the combined bottom option also gets the cart.
            if (!isShipToHomeEnabled()) {
                showStepperBottom(addToCartVisible, addToListVisible, addToRegulars, regularsItemQuantity);
                // addToListVisible is passed as true on purpose, so the heading-to-store section
                // is shown whenever regulars is hidden, whatever list availability is.
                showStepperAddToList(addToCartVisible, true, addToRegulars, regularsItemQuantity);
            } else {
                boolean isShipToHomeAndCartEnabled = isShipToHomeEnabled() && isCartEnabled();
                getViewOrThrow().showBottomOption(addToListVisible, addToCartVisible
                        , addToRegulars, getDetailsWrapper().getListQty()
                        , getDetailsWrapper().getCartQty(), regularsItemQuantity
                        , isShipToHomeAndCartEnabled);
                showStepperAddToList(addToCartVisible, true, addToRegulars, regularsItemQuantity);
            }

    }

    private void showStepperAddToList(boolean addToCartVisible, boolean addToListVisible
            , boolean addToRegulars, int regularsItemQuantity) {

        // When regulars is available, the location and heading-to-store sections are hidden in its
        // place.
        if (addToRegulars) {
            getViewOrThrow().hideLocationContainer();
            getViewOrThrow().hideHeadingToTheStoreContainer();
            getViewOrThrow().hideDividerForLocationAndStore();
        } else {
            getViewOrThrow().showHeadingToStoreSection(true, false
                    , false, getDetailsWrapper().getListQty()
                    , getDetailsWrapper().getCartQty(), regularsItemQuantity);
        }
    }

    private void showStepperBottom(boolean addToCartVisible, boolean addToListVisible
            , boolean addToRegulars, int regularsItemQuantity) {
        // With neither list nor regulars available, the not-for-sale message takes the stepper's
        // place. That sets showNotForSale, which shouldShowAddToList reports.
        if (!addToListVisible && !addToRegulars) {
            showItemUnavailableMessage();
        } else {
            getViewOrThrow().showStepper(
                    false, addToListVisible, addToRegulars
                    , getDetailsWrapper().getListQty()
                    , getDetailsWrapper().getCartQty()
                    , regularsItemQuantity);
        }
    }

    private void showItemUnavailableMessage() {
        showNotForSale = true;
        if (getViewOrThrow().isModifyOrderMode()) {
            handleNotForSaleInModifyFlow();
        } else {
            getViewOrThrow().showNotForSaleMessageBottom();
        }
    }

    private void handleNotForSaleInModifyFlow() {
        // In modify-order mode, a product that does not offer the order's fulfillment type gets
        // the more specific fulfillment message.
        if (!isProductFulfillmentMatchesOrderFulfillment(mProductDetailsWrapper.getProduct())) {
            getViewOrThrow().showUnavailableForFulfilmentTypeMessageBottom();
        } else {
            getViewOrThrow().showNotForSaleMessageBottom();
        }
    }

    /**
     * Each renderer is hidden, then shown again only if its detail has loaded validly. A section
     * name goes into the list only while its detail is still null. The view then fetches those
     * sections, and the answer comes back through onSuccess or onFailure.
     */
    private void showOrLoadExtraProductDetails(ProductDetailsContract.View view, EnrichedProduct product) {
        List<String> productInformationList = new ArrayList<>();
        AdditionalDetails additionalDetails = product.getAdditionalDetails();
        ProductDetailsContract.View.ExtraDetailRenderer extraDetailRendererImpl =
                getRenderer(additionalDetails,product);
        // getRenderer for nutrition also sets mProduct, which sendAnalyticsForNutritionalInfo
        // later reads. Nutrition must be resolved here before that method is used.
        if (canLoadExtraDetail(additionalDetails, extraDetailRendererImpl)) {
            productInformationList.add("additionalDetails");
        }

        NutritionalInfoV3Wrapper nutritionalInfoWrapper = product.getV2OrV3NutritionalInfo();
        ProductDetailsContract.View.ExtraDetailRenderer extraDetailRenderer =
                getRenderer(nutritionalInfoWrapper,product);

        if (canLoadExtraDetail(nutritionalInfoWrapper,
                extraDetailRenderer)) {
            productInformationList.add("nutritionDetails");
        }
        CouponDetails couponDetails = product.getCouponDetails();
        // Coupons are fetched when the feature applies and the details are missing, or when
        // details exist, are not valid, and still report a coupon count above zero.
        if ((isCouponOnPDPEnabled() 
                && canLoadExtraDetail(couponDetails, getRenderer(couponDetails))) 
                || canIncludeCouponInclusion(couponDetails)) {
            productInformationList.add("coupons");
        }

        if (!productInformationList.isEmpty()) {
            view.loadExtraInformation(productInformationList);
        }
    }

    /**
     * Details that are present but invalid, with a count above zero, are asked for again.
     */
    private boolean canIncludeCouponInclusion(CouponDetails couponDetails) {
        return couponDetails != null && !couponDetails.isValid() && couponDetails.getCouponsCount() > 0;
    }

    private String basketInfo() {
        return isCartEnabled()
                    ?  CartAnalyticsUtils.encodeBasketId(getProductAnalytic().getBasketId())
                    : CART_DISABLED_MSG;
    }

    /**
     * Always hides first, so a renderer is only shown by a successful, valid detail. Returns true
     * only when the detail is null, meaning it has not loaded yet. A failed or invalid detail
     * stays hidden and is not fetched again.
     */
    private boolean canLoadExtraDetail(ExtraDetail extraDetail
            , ProductDetailsContract.View.ExtraDetailRenderer extraDetailRenderer) {

        extraDetailRenderer.hide();

        if (extraDetail != null && extraDetail.isSuccess()) {
            if (extraDetail.isValid()) {
                extraDetailRenderer.show();
            }
        }

        // return true if we should continue polling for the details
        return extraDetail == null;
    }

    @Override
    public boolean isShipToHomeEnabled() {
        return configurationComponent.isFeatureToggleEnabled(FeatureSet
                .FeatureToggle.FEATURE_TOGGLE_SHIP_TO_HOME);
    }

    @Override
    public boolean isCartEnabled() {
        return configurationComponent.isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.CART);
    }

    @VisibleForTesting
    boolean isShipToHomeOnlyProduct(List<String> fulfillmentOptions) {
        return isShipToHomeEnabled() && fulfillmentOptions.size() == 1
                && fulfillmentOptions.contains(FulfillmentType.SHIP_TO_HOME.toString());
    }

    @Override
    public void handleShowingPrice(ShoppingContextType modality) {
        if (getViewOrThrow().isCartFlow()) {
            getViewOrThrow().allowedToShowMinAdvPrice(mProductDetailsWrapper.getProduct(), modality);
        } else {
            getViewOrThrow().notAllowedToShowMinAdvPrice(mProductDetailsWrapper.getProduct(), modality);
        }
    }

    @Override
    public boolean canShowMinimumQuantity(ShoppingContextType modality) {
        Integer minQuantity = mProductDetailsWrapper.getProduct().getMinimumOrderQuantity(modality);
        // Only minimums above 1 are shown; a null, 0 or 1 minimum is treated as none.
        return isShipToHomeEnabled() && minQuantity != null && minQuantity > 1;
    }

    private ShoppingContextType getCurrentModality() {
        return mTaltelinContext.getComponent(StoreManagerComponent.class).getCurrentShipmentType();
    }

    private void showImages() {
        getViewOrThrow().showImages(mProductDetailsWrapper.getProduct());
    }

    private boolean isAuthenticated() {
        return mTaltelinContext.getComponent(TaltelinUserManagerComponent.class).isAuthenticated();
    }

    @Override
    public BasketType getBasketType() {
        return basketType;
    }

    private ShoppingContext getShoppingContext() {
        return shoppingContext;
    }

    private CartHelper getCartHelper() {
        return mCartHelper;
    }

    /**
     * With a cart analytic from the caller, its basket, search, order, monetization, receipt, scan
     * and category fields carry over at position 0. Otherwise a minimal analytic is built from
     * this presenter's basket.
     */
    private ProductAnalytic getProductAnalytic() {
        ProductAnalytic existingProductAnalytic = getViewOrThrow().getCartAnalytic();
        ProductAnalytic productDetailCartAnalytic;
        if (existingProductAnalytic != null) {
             productDetailCartAnalytic = new ProductAnalytic.Builder()
                    .withItemPosition(0)
                    .withFeatureName("product details")
                    .withBasketId(existingProductAnalytic.getBasketId())
                    .withBasketType(existingProductAnalytic.getBasketType())
                    .withItemSource("product details")
                    .withSearchType(existingProductAnalytic.getSearchType())
                    .withOrderId(existingProductAnalytic.getOrderId())
                     .withMonetizationDetails(existingProductAnalytic
                             .getMonetizationDetails())
                     .withReceiptInfo(existingProductAnalytic
                             .getReceiptInfo())
                     .withPageName("app:products:detail")
                     .withIsAutoLaunchedFromScan(existingProductAnalytic
                             .isAutoLaunchedFromScan())
                     .withSelectedCategory(existingProductAnalytic
                             .getSelectedCategory()).build();
        } else {
            productDetailCartAnalytic = new ProductAnalytic.Builder()
                    .withFeatureName("product details")
                    .withBasketId(mCartHelper.getBasketId(basketType))
                    .withBasketType(basketType).withPageName("app:products:detail")
                    .withItemSource("product details")
                    .build();
        }
        return productDetailCartAnalytic;

    }

    private void configureDisplayFields() {
        if (StringUtils.isEmpty(mProductDetailsWrapper.getProduct().getUpc())) {
            getViewOrThrow().hideUpcField(true);
        } else {
            getViewOrThrow().hideUpcField(false);
        }
    }

    @Override
    public void hideSpecialInstructionsCheck() {
        // Special instructions are shown only to signed-in users with the item on the list or in
        // the cart. Otherwise the field is cleared and hidden.
        if (isAuthenticated() && (mProductDetailsWrapper.getListQty() > 0 || mProductDetailsWrapper.getCartQty() > 0)) {
            getViewOrThrow().hideSpecialInstructions(false);
        } else {
            getViewOrThrow().setSpecialInstructions("");
            getViewOrThrow().hideSpecialInstructions(true);
        }
    }

    @Override
    public void onSuccess(EnrichedProduct enrichedProduct) {
        if (getView() != null) {
            // add new information from server to details wrapper
            mProductDetailsWrapper.getProduct().setAdditionalDetails(enrichedProduct.getAdditionalDetails());
            mProductDetailsWrapper.getProduct().setNutritionalInformation(enrichedProduct.getNutritionalInformation());
            mProductDetailsWrapper.getProduct().setCouponDetails(enrichedProduct.getCouponDetails());
            mProductDetailsWrapper.getProduct().setNutritionalInfoV3(enrichedProduct.getV2OrV3NutritionalInfo());
            refreshCouponData();
            showOrLoadExtraProductDetails(getViewOrThrow(), mProductDetailsWrapper.getProduct());
            sendProductAnalytics();
        }
    }

    private void sendProductAnalytics() {
        if (mSendProductViewAnalytics) {
            CartItem item = buildCartItem(getViewOrThrow().getCartQuantity(),
                    getViewOrThrow().getSpecialInstructions());
            getViewOrThrow().sendProductViewAnalytic(item);

        }
    }

    @Override
    public void refreshCouponData() {
        CouponDetails couponDetails = getCouponDetails();

        if (couponDetails != null) {
            List<Coupon> associatedCoupons = couponDetails.getAssociatedCoupons();
            if (couponDetails.getAssociatedCouponCount() > 0) {
                getViewOrThrow().refreshCouponData(associatedCoupons);
            }
        }

    }

    private CouponDetails getCouponDetails() {
        ProductDetailsWrapper detailsWrapper = getDetailsWrapper();

        if (detailsWrapper != null) {
            return detailsWrapper.getProduct().getCouponDetails();
        }


        return null;
    }

    private boolean isCouponOnPDPEnabled() {
        return isAuthenticated()
                && configurationComponent.isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.PDP_WITH_COUPONS);
    }

    @Override
    public boolean isAddToCollectionVisible() {
        return addToRegularsVisibility;
    }

    /**
     * Marks all three details as failed with 2. Once they are non-null, canLoadExtraDetail stops
     * asking for them again. Nutritional info V3 is not reset here.
     */
    @Override
    public void onFailure(Exception e) {
        // set values to 2 which we use as a marker to notify the details view that load has failed
        mProductDetailsWrapper.getProduct().setAdditionalDetails(new AdditionalDetails(ExtraDetail.STATUS_FAILURE));
        mProductDetailsWrapper.getProduct().setNutritionalInformation(new NutritionalInfo(ExtraDetail.STATUS_FAILURE));
        mProductDetailsWrapper.getProduct().setCouponDetails(new CouponDetails(ExtraDetail.STATUS_FAILURE));

        sendProductAnalytics();
    }

    @Override
    public void setAddToCartVisibility(boolean addToCartVisibility) {
        this.addToCartVisibility = addToCartVisibility;
    }

    @Override
    public void setAddToListVisibility(boolean addToListVisibility) {
        this.addToListVisibility = addToListVisibility;
    }

    @Override
    public void setAddToRegularsVisibility(boolean addToRegularsVisibility) {
        this.addToRegularsVisibility = addToRegularsVisibility;
    }

    @Override
    public void removeFromList() {
        getListEditor().deleteProductFromList(mProductDetailsWrapper.getProduct(), getProductAnalytic());
        mProductDetailsWrapper.setListQty(0);
    }

    @Override
    public void removeFromCart() {
        final CartItem item = buildCartItem(0, getViewOrThrow().getSpecialInstructions());
        mCartHelper.removeFromCart(item, getProductAnalytic(), basketType);
        mProductDetailsWrapper.setCartQty(0);
    }

    @Override
    public void addToCart() {
        // Sends the current cart quantity, then sets the cached quantity to 1 only on success. The
        // CART_INCREMENT path calls this when the new quantity is 1.
        if (addItemToCart(mProductDetailsWrapper.getCartQty(), mProductDetailsWrapper.getSpecialInstructions())) {
            mProductDetailsWrapper.setCartQty(1);
        }
    }

    @Override
    public void decrementWeeklyItem() {
        weeklyItemsDb.updateWeeklyItem(
                mProductDetailsWrapper.getProduct(),
                -1,
                getProductAnalytic());
        // The local regulars count changes by one without waiting for the store. Observers bring
        // the real value back through showProductStepper.
        mProductDetailsWrapper.setRegularsQty(mProductDetailsWrapper.getRegularsQty() - 1);
    }

    @Override
    public void incrementWeeklyItem() {
        weeklyItemsDb.updateWeeklyItem(
                mProductDetailsWrapper.getProduct(),
                1,
                getProductAnalytic());
        mProductDetailsWrapper.setRegularsQty(mProductDetailsWrapper.getRegularsQty() + 1);
    }

    @Override
    public void addToList() {

        if (!StringUtils.isEmpty(mProductDetailsWrapper.getItemSource()) && mProductDetailsWrapper.getProduct() != null) {
            try {
                // Customer-defined items keep that source; any other non-empty source is filed as
                // item catalog. Editor errors show a general error and leave the list quantity as
                // it was.
                if (mProductDetailsWrapper.getItemSource().equalsIgnoreCase(ItemSource.CustomerDefined.toString())) {
                    getListEditor().addProductToList(mProductDetailsWrapper.getProduct()
                            , ItemSource.CustomerDefined.toString(), getProductAnalytic());
                } else {
                    getListEditor().addProductToList(mProductDetailsWrapper.getProduct()
                            , ItemSource.ItemCatalog.toString(), getProductAnalytic());
                }
                mProductDetailsWrapper.setListQty(1);

            } catch (ShoppingListItemEditorException e) {
                getViewOrThrow().showGeneralError();
            }
        }
    }

    @Override
    public void aisleLocationFeedback() {
        ArrayList<ProductLocation> locations = getProductLocation();
            getViewOrThrow().handleAisleFeedBack(locations,mProductDetailsWrapper.getProduct());

    }

    public ArrayList<ProductLocation> getProductLocation() {
        return mProductDetailsWrapper.getProduct().getUniqueLocations();
    }
    private boolean isRegularsItemSync() {
        return configurationComponent.isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.REGULARS_SYNC);
    }

    /**
     * Use this instead of mListItemEditor directly, as this will init shopping list item editor if necessary.
     * @return Shopping list item editor
     */
    protected ShoppingListItemEditor2 getListEditor() {
        // A missing editor, or one whose current list is no longer valid, is replaced with a new
        // editor created with a null second argument.
        if (mListItemEditor != null && mListItemEditor.isCurrentListValid()) {
            return mListItemEditor;
        }

        mListItemEditor = new ShoppingListItemEditor2(mTaltelinContext, null);
        return mListItemEditor;
    }

    @Override
    public void onProductAction(ProductManager.ItemAction action, int listQuantity, int cartQuantity) {
        switch (action) {
            case LIST_INCREMENT:
                // The first unit adds the item to the list; later units go through
                // saveItemIfNeeded. The cart works the same way, and a quantity below 1 removes
                // the item.
                if (listQuantity == 1) {
                    addToList();
                } else {

                    // The quantity sent to this method is already incremented to the new quantity, so do not increment here
                    saveItemIfNeeded(listQuantity, cartQuantity);
                }
                break;
            case LIST_DECREMENT:
                if (listQuantity < 1) {
                    removeFromList();
                } else {
                    saveItemIfNeeded(listQuantity, cartQuantity);
                }
                break;
            case CART_INCREMENT:
                if (cartQuantity == 1) {
                    addToCart();
                } else {
                    saveItemIfNeeded(listQuantity, cartQuantity);
                }
                break;
            case CART_DECREMENT:
                if (cartQuantity < 1) {
                    removeFromCart();
                } else {
                    saveItemIfNeeded(listQuantity, cartQuantity);
                }
                break;
            case REGULARS_INCREMENT:
                incrementWeeklyItem();
                break;
            case REGULARS_DECREMENT:
                decrementWeeklyItem();
                break;
            default:
                break;
        }
    }
    @Override
    public void sendAnalyticsForNutritionalInfo(String displayTitle) {
        // Compares the title with the item-description label, ignoring case. A match is reported
        // as the romance section; any other title is reported as nutrition.
        if (displayTitle
                .equalsIgnoreCase(mTaltelinContext
                        .getApplicationContext()
                        .getResources()
                        .getString(R.string.item_description_label))) {
            new ExtraDetailsAnalyticEvent(mTaltelinContext, mProduct, ROMANCE
                    , basketInfo()).post();
        } else {
            new ExtraDetailsAnalyticEvent(mTaltelinContext,mProduct, NUTRITION
                    , basketInfo()).post();
        }
    }

    @Override
    public void onProductQuantityChange(CartProduct product) {
        int listQuantity = product.getListQuantity();
        int cartQuantity = product.getCartQuantity();
        int regularsQuantity = product.getRegularsQuantity();

        mProductDetailsWrapper.setListQty(listQuantity);
        mProductDetailsWrapper.setCartQty(cartQuantity);
        mProductDetailsWrapper.setRegularsQty(regularsQuantity);

        if (getView() != null) {
            getView().setStepperQuantity(listQuantity, cartQuantity, regularsQuantity);
        }

    }

    private CartItem buildCartItem(int quantity, String specialInstructions) {
        CartItem cartItem = new CartItem(getProduct());

        cartItem.setSpecialInstructions(specialInstructions);
        cartItem.setCartQuantity(quantity);
        return cartItem;
    }

    /**
     * Adds the updated cart quantity information to the cart.
     *
     * @return true if the item was successfully added, false otherwise
     */
    private boolean addItemToCart(int quantity, String specialInstructions) {
        boolean success;

        CartItem item = buildCartItem(quantity, specialInstructions);
        try {
            getCartHelper().addToCart(item, getShoppingContext(),getProductAnalytic(), getBasketType());
            success = true;
        } catch (CartActionException cartException) {
            getViewOrThrow().showGeneralError();
            success = false;
        }
        return success;
    }

    public EnrichedProduct getProduct() {
        return getDetailsWrapper().getProduct();
    }

    @Override
    public @Nullable String getStore() {
        // With a valid shopping context, this returns the store's street address. Otherwise it
        // returns the generic available-at text.
        if (ShoppingContextUtils.isValid(shoppingContext)) {
            return shoppingContext.getLocation().getDestination().getStore().getAddress().getStreetAddress();
        } else {
            return mTaltelinContext.getApplicationContext().getResources().getString(R.string.pdp_available_at);
        }
    }

    @Override
    public boolean shouldHideComplements() {
        return getViewOrThrow().isFromRegulars() || getViewOrThrow().isFromCheckoutFlow();
    }

    private ProductDetailsContract.View.ExtraDetailRenderer getRenderer(AdditionalDetails details
            ,Product mProduct){
    return  getViewOrThrow().getRomanceRenderer(details
                ,new ExtraDetailsAnalyticEvent(mTaltelinContext, mProduct
                        , ROMANCE, basketInfo()));
    }

    private ProductDetailsContract.View.ExtraDetailRenderer getRenderer(NutritionalInfoV3Wrapper detailsWrapper
            , Product mProduct) {
        this.mProduct = mProduct;
        String title = mProduct.getDisplayTitle();
        if (detailsWrapper != null && detailsWrapper.isValid()) {
            if (detailsWrapper.isMultiple()) {
                return getViewOrThrow()
                        .getNutritionRenderer(detailsWrapper.getNutritionInfo()
                                , new MultiOptionNutritionAnalyticsEvent(), mProduct, basketInfo());
            } else {
                return getViewOrThrow().getNutritionRenderer(
                        detailsWrapper.getNutritionInfo()
                        , new ExtraDetailsAnalyticEvent(mTaltelinContext, mProduct, NUTRITION
                        , basketInfo()), title);
            }
        }
        return getViewOrThrow().getNutritionRenderer();
    }

    private ProductDetailsContract.View.ExtraDetailRenderer getRenderer(CouponDetails couponDetails) {
        return getViewOrThrow().getCouponRender(couponDetails);
    }


    /**
     * With no fulfillment type set on the view, every product counts as a match.
     */
    private boolean isProductFulfillmentMatchesOrderFulfillment(EnrichedProduct product) {
        FulfillmentType fulfillmentType = getViewOrThrow().getProductFulfillment();
        List<String> fulfillmentOptions = product.getFulfillmentOptions();
        if (fulfillmentType != null) {
            return fulfillmentOptions.contains(fulfillmentType.toString());
        }
        return true;
    }

    private void showFulfillmentOptions(EnrichedProduct product) {
        List<String> fulfillmentOptions = product.getFulfillmentOptions();
        ProductDetailsContract.View view = getViewOrThrow();

        // If every add action is hidden, the header says the item is unavailable for sale instead
        // of giving fulfillment text.
        if(!setAddToCartVisibility(product) && !setAddToListVisibility(product) && !addToRegularsVisibility) {
            pickUpDelivery = view.getItemUnavailableForSale();
        } else {
            getFulfillmentText(fulfillmentOptions, view);
        }
    }

    /**
     * Later checks override earlier ones. An empty list gives in-store text, elvetro gives
     * pickup, and home delivery gives delivery alone, or pickup-and-delivery with elvetro. A null
     * list leaves pickUpDelivery unchanged.
     */
    private void getFulfillmentText(List<String> fulfillmentOptions, ProductDetailsContract.View view) {

        if (fulfillmentOptions != null && fulfillmentOptions.isEmpty()) {
            pickUpDelivery = view.getInStoreAvailableText();
        }

        if (fulfillmentOptions != null && fulfillmentOptions.contains(FulfillmentType.ELVETRO.toString())) {
            pickUpDelivery = view.getPickUpText();
        }

        if (fulfillmentOptions != null && fulfillmentOptions.contains(FulfillmentType.HOME_DELIVERY.toString())) {
            pickUpDelivery = fulfillmentOptions.contains(FulfillmentType.ELVETRO.toString()) ? view.getPickUpAndDeliveryText() : view.getDeliveryText();
        }
    }

    @Override
    @Nullable
    public String getBasketId() {
        return mCartHelper.getBasketId(basketType);
    }
}
