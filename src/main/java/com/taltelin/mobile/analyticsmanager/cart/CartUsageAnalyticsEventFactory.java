package com.taltelin.mobile.analyticsmanager.cart;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.mobile.analytics.events.cart.CartAnalyticsUtils;
import com.taltelin.mobile.analytics.events.purchasehistory.ReceiptInfo;
import com.taltelin.mobile.analytics.events.util.CouponAnalyticUtil;
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent;
import com.taltelin.mobile.cart.domain.CartItem;
import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.commons.viewmodel.MonetizationDetails;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.home.search.SearchType;
import com.taltelin.mobile.productcatalog.domain.Product;
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic;
import com.taltelin.mobile.store.model.ShoppingContextType;
import com.taltelin.mobile.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Creates instances UsageAnalyticsBannerEvent for digital cart analytics events.
 *
 */
public class CartUsageAnalyticsEventFactory {

    /**
     * Creates an instance of the add item analytics event
     *
     * @param cartItem                  cart item to be added
     * @param quantity                  itemQuantity
     * @param isListProduct             indicates if the product is from the list
     * @return                          Added analytics event
     */
    private static UsageAnalyticsBannerEvent buildSearchAddItemEvent(final CartItem cartItem, final int quantity,
                                                                     final Boolean isListProduct, final Boolean isMonetizedProduct,
                                                                     final ProductAnalytic productAnalytic) {
        final String basketId = productAnalytic.getBasketId();
        final int adapterPosition = productAnalytic.getAdapterPosition();
        final String featureName = productAnalytic.getFeatureName();
        final String searchTerm = productAnalytic.getSearchTerm();
        final SearchType searchType = productAnalytic.getSearchType();
        String orderId = productAnalytic.getOrderId();
        final String itemUpcBeingReplaced = productAnalytic.getItemUpcBeingReplaced();
        final MonetizationDetails monetizationDetails = productAnalytic.getMonetizationDetails();
        final boolean autoLaunchedFromScan = productAnalytic.isAutoLaunchedFromScan();
        final Coupon coupon = productAnalytic.getCoupon();

        final String eventName = "cart-add-from-search";
        // The inner call resolves the search type to a component name, then the outer call
        // replaces it with the feature name for the product details and replacement screens.
        final String componentName = getComponentName(featureName, getComponentName(searchType));

        final UsageAnalyticsBannerEvent analyticsEvent = new UsageAnalyticsBannerEvent(eventName, componentName, "add to cart");

        if (!autoLaunchedFromScan) {
            // The adapter position is zero-based, so it is shifted to report a one-based index,
            // e.g. position 0 is sent as 1.
            analyticsEvent.addContextData("itemIndex", adapterPosition + 1);
        }

        analyticsEvent.addContextData("myAction", "add to cart");
        analyticsEvent.addContextData("eventCategory", "products");
        analyticsEvent.addContextData("basketID", CartAnalyticsUtils.encodeBasketId(basketId));
        analyticsEvent.addContextData("pageName", productAnalytic.getPageName());
        analyticsEvent.addContextData("productSearchID", productAnalytic.getProductSearchId());

        if (productAnalytic.getFilterDataResult() != null) {
            analyticsEvent.addContextData("filterChoice", productAnalytic.getFilterDataResult().getFilterChoicesAsString());
            analyticsEvent.addContextData("filterOption", productAnalytic.getFilterDataResult().getFilterOptionsAsString());
        }

        if (coupon != null) {
            analyticsEvent.addContextData("coupons", CouponAnalyticUtil.buildCouponDataForAddProduct(coupon));
        }

        addOrderIdToContextData(orderId, analyticsEvent);

        setProductListAddData(
                analyticsEvent,
                cartItem,
                searchType,
                searchTerm,
                quantity,
                itemUpcBeingReplaced,
                isListProduct,
                monetizationDetails,
                isMonetizedProduct,
                null,
                coupon,
                productAnalytic.isFromCouponSection());

        return analyticsEvent;
    }


    /**
     * For a non-search cart add
     *
     * @param cartItem   cart item to be added
     * @param quantity   itemQuantity
     * @param isListProduct
     * @param isMonetizedProduct
     * @param productAnalytic ProductAnalytic
     * @return Added analytics event
     */
    private static UsageAnalyticsBannerEvent buildNonSearchAddItemEvent(final CartItem cartItem, final int quantity,
                                                                        final Boolean isListProduct, final ReceiptInfo receiptInfo,
                                                                        final Boolean isMonetizedProduct, ProductAnalytic productAnalytic) {
        final String basketId = productAnalytic.getBasketId();
        final int adapterPosition = productAnalytic.getAdapterPosition();
        final String featureName = productAnalytic.getFeatureName();
        String orderId = productAnalytic.getOrderId();
        String itemUpcBeingReplaced = productAnalytic.getItemUpcBeingReplaced();
        final MonetizationDetails monetizationDetails = productAnalytic.getMonetizationDetails();
        final boolean autoLaunchedFromScan = productAnalytic.isAutoLaunchedFromScan();
        final Coupon coupon = productAnalytic.getCoupon();
        final String productSearchId = productAnalytic.getProductSearchId();

        final UsageAnalyticsBannerEvent analyticsEvent = new UsageAnalyticsBannerEvent("cart-add", featureName, "add to cart");

        // Cart-originated adds skip the item index, as do adds launched automatically from a scan.
        if(!featureName.equals("cart")) {
            if (!autoLaunchedFromScan) {
                analyticsEvent.addContextData("itemIndex", adapterPosition + 1);
            }
        }

        analyticsEvent.addContextData("myAction", "add to cart");
        analyticsEvent.addContextData("eventCategory", "products");
        analyticsEvent.addContextData("basketID", CartAnalyticsUtils.encodeBasketId(basketId));
        analyticsEvent.addContextData("pageName", productAnalytic.getPageName());
        analyticsEvent.addContextData("productSearchID", productSearchId);

        if (productAnalytic.getFilterDataResult() != null) {
            analyticsEvent.addContextData("filterChoice", productAnalytic.getFilterDataResult().getFilterChoicesAsString());
            analyticsEvent.addContextData("filterOption", productAnalytic.getFilterDataResult().getFilterOptionsAsString());
        }

        if (coupon != null) {
            analyticsEvent.addContextData("coupons", CouponAnalyticUtil.buildCouponDataForAddProduct(coupon));
        }

        addOrderIdToContextData(orderId, analyticsEvent);

        // The non-search add passes no search type and an empty term, so setProductListAddData
        // never writes search fields for it, but the selected category is passed and may be
        // recorded.
        setProductListAddData(
                analyticsEvent,
                cartItem,
                null,
                "",
                quantity,
                itemUpcBeingReplaced,
                isListProduct,
                monetizationDetails,
                isMonetizedProduct,
                productAnalytic.getSelectedCategory(),
                coupon,
                productAnalytic.isFromCouponSection());

        // Receipt data is added last and only when present; its "fulfillmentMethod" is top-level
        // context data, separate from the per-product key of the same name.
        addReceiptInfo(receiptInfo, analyticsEvent);
        return analyticsEvent;
    }

    /**
     *
     * Builds an add event when quantity is 0, otherwise an increment event.
     * @param cartItem
     * @param quantity
     * @param isListProduct
     * @param isMonetizedProduct
     * @param productAnalytic
     * @return add product event.
     */
    public static UsageAnalyticsBannerEvent buildAddProductQuantityEvent(final CartItem cartItem,
                                                                            final int quantity, final Boolean isListProduct,
                                                                            final Boolean isMonetizedProduct,
                                                                            final ProductAnalytic productAnalytic) {
        final String searchTerm = productAnalytic.getSearchTerm();
        ReceiptInfo receiptInfo = productAnalytic.getReceiptInfo();

        // A quantity of 0 takes the add-event path here, and any other value takes the increment
        // path, so the isRemove name does not describe which event is built.
        boolean isRemove = quantity == 0;
        // Units reported are the distance between the current cart quantity and the requested one,
        // e.g. cart 3 and quantity 5 gives 2, cart 5 and quantity 0 gives 5; when they are equal
        // the delta falls back to 1 so an event never carries 0 units.
        int deltaQuant = cartItem.getCartQuantity() != quantity ?
                        Math.abs(cartItem.getCartQuantity() - quantity) :
                        Math.abs(1);

        if (isRemove) {
            // An empty or null search term routes to the non-search event, which also attaches
            // receipt data; the search event never does.
            if(StringUtil.isNotEmpty(searchTerm)) {
                return buildSearchAddItemEvent(cartItem, deltaQuant, isListProduct, isMonetizedProduct, productAnalytic);
            }
            else {
                return buildNonSearchAddItemEvent(cartItem, deltaQuant, isListProduct, receiptInfo, isMonetizedProduct, productAnalytic);
            }
        } else {
            return getIncreaseItemQuantityAnalyticsEvent(cartItem, deltaQuant, isListProduct, isMonetizedProduct, productAnalytic);
        }
    }



    /**
     * Returns the featureName for the product details and replacement item screens,
     * otherwise the given componentName.
     *
     * @param featureName the featureName being used for analytics.
     * @param componentName The secondary component used for analytics to distinguish.
     * @return the feature name for analytics
     */
    private static String getComponentName(String featureName, String componentName) {
        // featureName must be non-null here or equals throws; the same holds in every method that
        // compares the feature name.
        if (featureName.equals("product details") ||
                featureName.equals("replacement item suggestions") ||
                featureName.equals("replacement item search")){
            componentName = featureName;
        }
        return componentName;
    }

    /**
     * Interpreting quantity to Increase or Decrease
     * @param cartItem the product
     * @param quantity item quantity
     * @param isListProduct is a list product to distinguish from a regular product.
     * @param productAnalytic the product analytics being used.
     * @return analytic event
     */
    private static UsageAnalyticsBannerEvent getIncreaseItemQuantityAnalyticsEvent(final CartItem cartItem, final int quantity,
                                                                                   final Boolean isListProduct, final Boolean isMonetizedProduct,
                                                                                   final ProductAnalytic productAnalytic) {

        final String basketId = productAnalytic.getBasketId();
        final int adapterPosition = productAnalytic.getAdapterPosition();
        final String featureName = productAnalytic.getFeatureName();
        final String searchTerm = productAnalytic.getSearchTerm();
        final SearchType searchType = productAnalytic.getSearchType();
        String orderId = productAnalytic.getOrderId();
        final String itemUpcBeingReplaced = productAnalytic.getItemUpcBeingReplaced();
        final MonetizationDetails monetizationDetails = productAnalytic.getMonetizationDetails();
        final boolean autoLaunchedFromScan = productAnalytic.isAutoLaunchedFromScan();
        final ReceiptInfo receiptInfo = productAnalytic.getReceiptInfo();
        final Coupon coupon = productAnalytic.getCoupon();

        String eventName = "cart-add";
        String componentName = featureName;

        // Product details keeps "cart-add" and its own feature name even when a search term is
        // present; all other features with a non-empty term become a search add.
        if(searchTerm != null && !searchTerm.equals("") &&
                !featureName.equals("product details")){
            eventName = "cart-add-from-search";

            // The replacement screens keep their own feature name as the component, every other
            // search add takes it from the search type, or "internal search" when that is null.
            if(featureName.equals("replacement item search") ||
                    featureName.equals("replacement item suggestions")){
                componentName = featureName;
            } else {
                //Component name taken from the search type.
                componentName = getComponentName(searchType);
            }
        }

        // A scan search always reports the search event name, even when the search term is empty
        // or the feature is product details and the branch above kept "cart-add".
        String eventName2 = searchType == SearchType.SCAN_SEARCH ?
                "cart-add-from-search" :
                eventName;

        final UsageAnalyticsBannerEvent analyticsEvent = new UsageAnalyticsBannerEvent(eventName2, componentName, "add to cart increment");
        if (!autoLaunchedFromScan) {
            // Unlike the non-search add, this increment event sends the item index even when the
            // feature is "cart"; only a scan auto-launch suppresses it.
            analyticsEvent.addContextData("itemIndex", adapterPosition + 1);
        }

        if (productAnalytic.getFilterDataResult() != null) {
            analyticsEvent.addContextData("filterChoice", productAnalytic.getFilterDataResult().getFilterChoicesAsString());
            analyticsEvent.addContextData("filterOption", productAnalytic.getFilterDataResult().getFilterOptionsAsString());
        }

        if (coupon != null) {
            analyticsEvent.addContextData("coupons", CouponAnalyticUtil.buildCouponDataForAddProduct(coupon));
        }

        analyticsEvent.addContextData("myAction", "add to cart");
        analyticsEvent.addContextData("eventCategory", "products");
        analyticsEvent.addContextData("basketID", CartAnalyticsUtils.encodeBasketId(basketId));
        analyticsEvent.addContextData("pageName", productAnalytic.getPageName());
        analyticsEvent.addContextData("productSearchID", productAnalytic.getProductSearchId());

        addOrderIdToContextData(orderId, analyticsEvent);

        setProductListAddData(
                analyticsEvent,
                cartItem,
                searchType,
                searchTerm,
                quantity,
                itemUpcBeingReplaced,
                isListProduct,
                monetizationDetails,
                isMonetizedProduct,
                null,
                coupon,
                productAnalytic.isFromCouponSection());

        addReceiptInfo(receiptInfo, analyticsEvent);

        return analyticsEvent;
    }

    /**
     * Returns the name of the component based on the SearchType, or "internal search" if there is none.
     * @param searchType the search type
     * @return component name
     */
    private static String getComponentName(SearchType searchType) {
        String componentName;
        if (searchType != null) {
            componentName = searchType.getComponentName();
        } else {
            componentName = "internal search";
        }
        return componentName;
    }

    /**
     *  Creates the analytics data for Choose Fulfillment Method action
     * @param cartItem the cart item
     * @param position adapter position
     * @param fulfillmentChoice the new FulfillmentChoice
     */
    public static UsageAnalyticsBannerEvent buildFulfillmentChangeAnalyticsEvent(final CartItem cartItem,
                                                                                 final int position,
                                                                                 final String fulfillmentChoice) {
        final UsageAnalyticsBannerEvent analyticsEvent = new UsageAnalyticsBannerEvent("choose-product-fulfillment-method",
                "cart",
                "choose fulfillment method");

        // The position is sent as a string and as given, without the one-based shift used by the
        // add events.
        analyticsEvent.addContextData("itemIndex", Integer.toString(position));
        analyticsEvent.addContextData("myAction", "choose fulfillment method");

        HashMap<String, Object> uploadEvent = new HashMap<>();
        uploadEvent.put("upc", cartItem.getUpc());
        // Display title and category are lowercased only for this event; the add, remove and view
        // payloads send them unchanged.
        uploadEvent.put("name", cartItem.getDisplayTitle().toLowerCase());
        uploadEvent.put("category", cartItem.getPrimaryCategoryName().toLowerCase());
        uploadEvent.put("yellowTag", cartItem.isPromoPriceAvailable());
        uploadEvent.put("fulfillmentMethod", fulfillmentChoice);
        // The modality string always has three flags in the fixed order elvetro, home delivery,
        // ship to home, joined by underscores, e.g. "true_false_true".
        String availableFulfillmentOptions = "";
        boolean containsElvetroOption = cartItem.getFulfillmentOptions().contains(FulfillmentType.ELVETRO.toString());
        availableFulfillmentOptions += containsElvetroOption ? "true_" : "false_";
        boolean containsHomeDeliveryOption = cartItem.getFulfillmentOptions().contains(FulfillmentType.HOME_DELIVERY.toString());
        availableFulfillmentOptions += containsHomeDeliveryOption ? "true_" : "false_";
        boolean containsShipToHomeOption = cartItem.getFulfillmentOptions().contains(FulfillmentType.SHIP_TO_HOME.toString());
        availableFulfillmentOptions += containsShipToHomeOption ? "true" : "false";
        uploadEvent.put("fulfillmentModality", availableFulfillmentOptions);
        analyticsEvent.addContextData("products", uploadEvent);

        return analyticsEvent;
    }

    public static UsageAnalyticsBannerEvent buildStartCheckoutEvent(final String featureName,
                                                                    final List<CartItem> cartItems,
                                                                    final String basketId) {
        UsageAnalyticsBannerEvent analyticsEvent = new UsageAnalyticsBannerEvent("checkout-start",
                featureName,
                "start checkout");
        setProductListViewCartData(analyticsEvent, cartItems);
        // The basket id is sent as given here, while the other cart events pass it through
        // encodeBasketId first.
        analyticsEvent.addContextData("basketID", basketId);
        analyticsEvent.addContextData("eventCategory", "checkout");
        analyticsEvent.addContextData("pageName", "app:shopping:cart");

        return analyticsEvent;
    }

    public static UsageAnalyticsBannerEvent buildCartRemoveAllEvent(final String basketId,
                                                                    final List<CartItem> cartItems) {
        final UsageAnalyticsBannerEvent analyticsEvent = new UsageAnalyticsBannerEvent(
                "cart-remove-all-items",
                "cart",
                "remove from cart");

        analyticsEvent.addContextData("myAction", "remove from cart");
        analyticsEvent.addContextData("basketID", CartAnalyticsUtils.encodeBasketId(basketId));
        analyticsEvent.addContextData("pageName", "app:shopping:cart");

        // A null quantity makes each item report its own cart quantity as removed units.
        setProductListRemoveData(analyticsEvent, cartItems, null);

        return analyticsEvent;

    }

    public static UsageAnalyticsBannerEvent buildCartSyncEvent() {
        final UsageAnalyticsBannerEvent event = new UsageAnalyticsBannerEvent("start-navigate",
                "cart",
                "refresh");

        event.addContextData("eventCategory", "navigation");
        event.addContextData("pageName", "app:shopping:cart");

        return event;
    }

    public static UsageAnalyticsBannerEvent buildCartSortEvent(final String sortType) {
        final UsageAnalyticsBannerEvent event = new UsageAnalyticsBannerEvent("sort-cart",
                "cart",
                "sort cart");

        event.addContextData("sortProductsBy", sortType);
        event.addContextData("eventCategory", "sort");
        event.addContextData("pageName", "app:shopping:cart");

        return event;
    }

    public static UsageAnalyticsBannerEvent buildCartViewEvent(final String basketId,
                                                               final List<CartItem> cartItems, String feature, @Nullable final String pageName) {
        final UsageAnalyticsBannerEvent event = new UsageAnalyticsBannerEvent("cart-view",
                feature,
                "view cart");

        event.addContextData("basketID", CartAnalyticsUtils.encodeBasketId(basketId));
        event.addContextData("eventCategory", "checkout");
        // The item index for a cart view is always the fixed value 5, not a position in a list.
        event.addContextData("itemIndex", 5);
        // Page name is optional; when null the key is left out rather than sent empty.
        if (pageName != null) {
            event.addContextData("pageName", pageName);
        }

        setProductListViewCartData(event, cartItems);

        return event;
    }

    public static UsageAnalyticsBannerEvent buildCartShareEvent(final List<CartItem> cartItems,
                                                                final String cartShareMedium) {
        final UsageAnalyticsBannerEvent event = new UsageAnalyticsBannerEvent(
                "cart-share",
                "cart",
                "share cart");

        event.addContextData("eventCategory", "products");
        event.addContextData("shareMediumRaw", cartShareMedium);
        event.addContextData("pageName", "app:shopping:cart");
        event.addContextData("myAction", "share cart");

        setProductListViewCartData(event, cartItems);

        return event;
    }

    public static UsageAnalyticsBannerEvent buildCartPrintEvent(final String feature,
                                                                final String pageName) {
        // The "list" feature is reported with the component "list details", while eventCategory
        // still gets the raw feature value.
        String eventCategory = feature.equals("list") ? "list details" : feature;
        final UsageAnalyticsBannerEvent event = new UsageAnalyticsBannerEvent("print-it",
                eventCategory,
                "print");

        event.addContextData("myAction", "print");
        event.addContextData("eventCategory", feature);
        event.addContextData("pageName", pageName);

        return event;
    }

    public static UsageAnalyticsBannerEvent buildCartNavigateToClicklistStoreLocator() {
        // create event
        final UsageAnalyticsBannerEvent event = new UsageAnalyticsBannerEvent(
                "start-navigate", "cart", "clicklist storelocator");

        // add context data
        event.addContextData("pageName", "app:shopping:cart");
        event.addContextData("eventCategory", "store locator");
        return event;
    }

    public static UsageAnalyticsBannerEvent buildEstimatedSubtotalEvent() {
        final UsageAnalyticsBannerEvent event = new UsageAnalyticsBannerEvent("start-navigate",
                "cart",
                "estimated subtotal");

        event.addContextData("pageName", "app:shopping:cart");
        event.addContextData("eventCategory", "navigation");
        return event;
    }

    public static UsageAnalyticsBannerEvent buildDialogActionEvent(final String eventCategory, final String myAction) {
        final UsageAnalyticsBannerEvent event = new UsageAnalyticsBannerEvent(
                "start-navigate", "pricing dialog", eventCategory);

        event.addContextData("pageName", "app:shopping:cart");
        event.addContextData("myAction", myAction);
        event.addContextData("eventCategory", "navigation");

        return event;
    }

    private static void setProductListAddData(final UsageAnalyticsBannerEvent analyticsEvent,
                                              final CartItem cartItem,
                                              final SearchType searchType,
                                              final String searchTerm,
                                              final int quantity,
                                              final String itemUpcBeingReplaced,
                                              @Nullable final Boolean isListProduct,
                                              final MonetizationDetails monetizationDetails,
                                              Boolean isMonetizedProduct,
                                              String selectedCategory,
                                              final Coupon coupon,
                                              final Boolean isCouponProduct) {
        final List<HashMap<String, Object>> upload = new ArrayList<>(1);
        final HashMap<String, Object> uploadEvent = new HashMap<>();

        // Coupon fields go into the product payload only when the add came from the coupon section
        // and a coupon exists; isCouponProduct is unboxed, so a null value throws.
        if (isCouponProduct && coupon != null) {
            uploadEvent.put("couponID", coupon.getId());
            uploadEvent.put("couponDesc", coupon.getDescription());
        }

        uploadEvent.put("upc", cartItem.getUpc());
        uploadEvent.put("name", cartItem.getDisplayTitle());
        uploadEvent.put("category", cartItem.getPrimaryCategoryName());

        // Search fields are written only when the search type yields a non-empty analytic value;
        // the search term is then added only if it is non-empty too.
        String searchResultType = (searchType != null) ? searchType.getAnalyticValue(): null;

        if (StringUtil.isNotEmpty(searchResultType)) {
            uploadEvent.put("resultType", "products");
            uploadEvent.put("resultName", cartItem.getDisplayTitle());
            uploadEvent.put("searchType", searchResultType);

            if(StringUtil.isNotEmpty(searchTerm)) {
                uploadEvent.put("searchTerm", searchTerm);
            }
        }

        // The list flag is stored as given, so a null value is sent as null rather than false.
        uploadEvent.put("favoriteProduct", isListProduct);

        if (itemUpcBeingReplaced != null) {
            uploadEvent.put("itemReference", itemUpcBeingReplaced);
        }

        if(StringUtil.isNotEmpty(selectedCategory)) {
            uploadEvent.put("selectedCategory", selectedCategory);
        }

        uploadEvent.put("numberOfUnits", quantity);
        uploadEvent.put("yellowTag", cartItem.isPromoPriceAvailable());
        // The sale price is the promo or regular unit price multiplied out over the reported
        // units, using the same quantity sent as numberOfUnits.
        uploadEvent.put("salePrice",
                CartAnalyticsUtils.getTotalItemCost(cartItem.getPromoUnitPriceOrRegularUnitPrice(), quantity));
        uploadEvent.put("fulfillmentMethod",
                CartAnalyticsUtils.getProductInitialAnalyticFulfillmentMethod(cartItem));
        uploadEvent.put("fulfillmentModality",
                CartAnalyticsUtils.getProductAvailableFulfillmentModalities(cartItem));
        uploadEvent.put("deliveryRestricted", cartItem.isAgeRestricted());
        //The product counts as monetized when monetization details are present.
        final boolean hasMonetizationDetails = monetizationDetails != null;
        // The per-product "kpm" flag reflects only whether monetization details exist, independent
        // of isMonetizedProduct.
        uploadEvent.put("kpm", hasMonetizationDetails);
        if(hasMonetizationDetails){
            uploadEvent.put("impression_id", monetizationDetails.getImpressionId());
            uploadEvent.put("monetization_payload", monetizationDetails.getMonetizationPayload());
        }
        // The products list always holds exactly one entry for an add event.
        upload.add(uploadEvent);

        analyticsEvent.addContextData("products", upload);
        // isMonetizedProduct is unboxed, so a null value throws; when true, a top-level "kpm" is
        // added that still carries whether monetization details exist, which can be false.
        if(isMonetizedProduct) {

            /**
             * - adding top level kpm key
             */
            analyticsEvent.addData("kpm", hasMonetizationDetails);
        }
    }

    public static List<HashMap<String, Object>> setProductListAddDataForMoveToCart(@NonNull final ArrayList<Product> products,
                                                                                        @NonNull final HashSet<String> initialCartUpcSet,
                                                                                        @NonNull final HashMap<String, Integer> upcQuantityMap,
                                                                                        final ShoppingContextType shoppingContextType) {
        List<HashMap<String, Object>> upload = new ArrayList<>();

        for (Product product : products) {
            HashMap<String, Object> uploadEvent = new HashMap<>();
            uploadEvent.put("upc", product.getUpc());
            uploadEvent.put("name", product.getDisplayTitle());
            uploadEvent.put("category", product.getPrimaryCategoryName());
            // Units come from the quantity map by UPC; a product missing from the map yields a
            // null count, which is also passed into the price calculation.
            uploadEvent.put("numberOfUnits", upcQuantityMap.get(product.getUpc()));
            uploadEvent.put("yellowTag", product.isPromoPriceAvailable(shoppingContextType));
            uploadEvent.put("salePrice",
                    CartAnalyticsUtils.getTotalItemCost(product.getPromoUnitPriceOrRegularUnitPrice(shoppingContextType), upcQuantityMap.get(product.getUpc())));
            uploadEvent.put("fulfillmentMethod",
                    CartAnalyticsUtils.getProductInitialAnalyticFulfillmentMethod(product));
            uploadEvent.put("fulfillmentModality",
                    CartAnalyticsUtils.getProductAvailableFulfillmentModalities(product));
            uploadEvent.put("deliveryRestricted",
                    product.isAgeRestricted() ? "1" : "0");
            // Items moved to the cart are always reported as not monetized.
            uploadEvent.put("kpm", false);

            // An item counts as an initial add only when its UPC was not already in the cart
            // before the move; a null set marks every item as initial.
            if (initialCartUpcSet != null && initialCartUpcSet.contains(product.getUpc())) {
                uploadEvent.put("initialAdd", false);
            } else {
                uploadEvent.put("initialAdd", true);
            }
            upload.add(uploadEvent);
        }
        return upload;
    }

    /**
     * Set relevant cart items data to product list remove param
     *
     * If isRemoveAll is null, then the individual cart quantity of each product is used
     * If isRemoveAll is provided, then that quantity is used for every product
     * Units are reported as negative numbers, or -1 when the quantity is not positive.
     *
     * @param analyticsEvent Analytics event to set data
     * @param cartItems marked product items
     * @param isRemoveAll quantity removed for each product
     */
    private static void setProductListRemoveData(final UsageAnalyticsBannerEvent analyticsEvent,
                                                 final List<CartItem> cartItems,
                                                 @Nullable final Integer isRemoveAll) {

        final List<HashMap<String, Object>> upload = new ArrayList<>(cartItems.size());
        for (CartItem cartItem : cartItems) {
            final HashMap<String, Object> uploadEvent = new HashMap<>();

            // Units default to -1, so a zero or negative quantity still reports one removed unit.
            int numberOfUnits = -1;
            if(isRemoveAll != null) {
                if(isRemoveAll > 0) {
                    // A positive shared quantity is negated for every item, e.g. 3 becomes -3,
                    // regardless of each item's own cart quantity.
                    numberOfUnits = isRemoveAll * -1;
                }
            } else {
                if(cartItem.getCartQuantity() > 0) {
                    // The item's own cart quantity is negated, e.g. 4 in cart reports -4.
                    numberOfUnits = cartItem.getCartQuantity() * -1;
                }
            }

            uploadEvent.put("upc", cartItem.getUpc());
            uploadEvent.put("name", cartItem.getDisplayTitle());
            uploadEvent.put("category", cartItem.getPrimaryCategoryName());
            // The price is computed from the negative unit count, so removals report a negative
            // sale price.
            uploadEvent.put("salePrice",
                    CartAnalyticsUtils.getTotalItemCost(cartItem.getPromoUnitPriceOrRegularUnitPrice(), numberOfUnits));
            uploadEvent.put("numberOfUnits", numberOfUnits);
            uploadEvent.put("yellowTag", cartItem.isPromoPriceAvailable());
            upload.add(uploadEvent);
        }

        analyticsEvent.addContextData("products", upload);
    }

    private static void setProductListViewCartData(final UsageAnalyticsBannerEvent analyticsEvent,
                                                   final List<CartItem> cartItems) {

        final List<HashMap<String, Object>> upload = new ArrayList<>(cartItems.size());
        // Cart items are iterated as Product, so only the product-level UPC, title and category
        // are sent.
        for (Product product : cartItems) {
            final HashMap<String, Object> uploadEvent = new HashMap<>();

            uploadEvent.put("upc", product.getUpc());
            uploadEvent.put("name", product.getDisplayTitle());
            uploadEvent.put("category", product.getPrimaryCategoryName());

            upload.add(uploadEvent);
        }

        analyticsEvent.addContextData("products", upload);
    }

    private static void addOrderIdToContextData(String orderId, UsageAnalyticsBannerEvent analyticsEvent) {
        // Null and empty order ids are skipped, so the key appears only when there is a real
        // value.
        if(StringUtil.isNotEmpty(orderId)) {
            analyticsEvent.addContextData("orderID", orderId);
        }
    }
    private static void addReceiptInfo(ReceiptInfo receiptInfo, UsageAnalyticsBannerEvent analyticsEvent) {
        if (receiptInfo != null) {
            analyticsEvent.addContextData("dateOfReceipt", receiptInfo.getDateOfReceipt());
            analyticsEvent.addContextData("fulfillmentMethod", receiptInfo.getFulfillmentMethod());
            analyticsEvent.addContextData("receiptStoreNumber", receiptInfo.getStoreNumber());
            analyticsEvent.addContextData("totalReceiptAmount", receiptInfo.getTotalReceiptAmount());
            analyticsEvent.addContextData("totalReceiptItems", receiptInfo.getTotalReceiptItems());
        }
    }
}
