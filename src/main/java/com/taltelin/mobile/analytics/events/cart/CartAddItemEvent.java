package com.taltelin.mobile.analytics.events.cart;

import androidx.annotation.NonNull;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.events.purchasehistory.ReceiptInfo;
import com.taltelin.mobile.analytics.events.util.CouponAnalyticUtil;
import com.taltelin.mobile.analyticsmanager.cart.CartUsageAnalyticsEventFactory;
import com.taltelin.mobile.cart.domain.CartItem;
import com.taltelin.mobile.commons.viewmodel.MonetizationDetails;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.home.search.SearchType;
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic;
import com.taltelin.mobile.util.StringUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * Analytics specific for adding items to the cart
 */
public class CartAddItemEvent extends AnalyticsEvent {

    private String mProductData;
    private String componentName;
    private final String pageName;
    private boolean adding;
    private TaltelinContext taltelinContext;

    /**
     *
     * @param taltelinContext the context used to send the analytics
     * @param cartItem the cart item that was changed
     * @param previousQuantity the previous quantity value of the cart item
     * @param initialAdd true if it is the first item added, false otherwise
     * @param addedFromSuggestion true if cart item was added from suggestions
     * @param fromReplacementItemSearch true if the cart item was added from a part of the replacement
     * @param productAnalytic a bucket containing various data values
     */
    public CartAddItemEvent(
            TaltelinContext taltelinContext,
            @NonNull CartItem cartItem,
            @NonNull int previousQuantity,
            boolean initialAdd, Boolean addedFromSuggestion,
            boolean fromReplacementItemSearch,
            @NonNull ProductAnalytic productAnalytic) {

        this.taltelinContext = taltelinContext;

        String basketId = productAnalytic.getBasketId();
        int adapterPosition = productAnalytic.getAdapterPosition();
        String featureName = productAnalytic.getFeatureName();
        String searchTerm = productAnalytic.getSearchTerm();
        SearchType searchType = productAnalytic.getSearchType();
        String orderId = productAnalytic.getOrderId();
        String itemUpcBeingReplaced = productAnalytic.getItemUpcBeingReplaced();
        MonetizationDetails monetizationDetails = productAnalytic.getMonetizationDetails();
        ReceiptInfo receiptInfo = productAnalytic.getReceiptInfo();
        boolean fromHomeScreenAutoScan = productAnalytic.isAutoLaunchedFromScan();
        Coupon coupon = productAnalytic.getCoupon();
        int newQuantity = cartItem.getCartQuantity();

        componentName = featureName;
        pageName = productAnalytic.getPageName();
        // A quantity that is unchanged counts as adding, so a re-add at the same quantity reports
        // add events rather than remove events.
        adding = newQuantity >= previousQuantity;

        //send the server side analytics
        String productSearchId = productAnalytic.getProductSearchId();
        // The server-side event is sent from the constructor, so it goes out even if post() later
        // skips the Adobe hit.
        CartUsageAnalyticsEventFactory.buildAddProductQuantityEvent( cartItem, previousQuantity, addedFromSuggestion,
                fromReplacementItemSearch, productAnalytic
        ).sendServerAnalytics(taltelinContext);

        // An unchanged quantity is reported as a change of 1, never 0; otherwise the difference is
        // signed, e.g. 5 to 3 gives -2, and the builders take its absolute value.
        int productQuantityUpdate =
                (newQuantity == previousQuantity ? 1 : (newQuantity - previousQuantity));

        // Only a non-empty search term marks the add as coming from search; null and "" are
        // treated alike.
        boolean fromSearch = !StringUtils.isEmpty(searchTerm);

        putContextData("app.event.primaryCategory", "products");

        putContextData("app.event.eventInfo.eventName", cartQuantityIncrementEvent(fromSearch));
        putContextData("basketID", CartAnalyticsUtils.encodeBasketId(basketId));

        if (productAnalytic.getFilterDataResult() != null) {
            //add filter information for filter specific details
            putContextData("filterChoice",
                    productAnalytic.getFilterDataResult().getFilterChoicesAsString());
            putContextData("filterOption",
                    productAnalytic.getFilterDataResult().getFilterOptionsAsString());
        }

        if (fromSearch && searchType != null) {
            // The product details feature keeps its own name even when reached from search.
            // featureName must not be null here or this throws.
            componentName = !featureName.equals("product details")
                    ? getSearchComponentName(searchType)
                    : featureName;
            putContextData("searchTerm", searchTerm);
            putContextData("searchType", searchType.getAnalyticValue());
            putContextData("resultName", cartItem.getDisplayTitle());
            putContextData("resultType", "products");
            putContextData("productSearchID", productSearchId);
        }

        boolean isMonetizationAvailable = monetizationDetails != null;
        // The first add reports the scOpen event with the encoded basket id; later changes report
        // event146/147 when adding or event149/150 when removing.
        if (initialAdd) {
            mProductData = CartAnalyticsUtils.buildProductInitialAdd(cartItem, productQuantityUpdate,
                    cartItem.isPromoPriceAvailable(), componentName, adapterPosition, searchTerm,
                    itemUpcBeingReplaced, addedFromSuggestion, isMonetizationAvailable,
                    fromHomeScreenAutoScan,productAnalytic.getSelectedCategory(),
                    coupon, productAnalytic.isFromCouponSection(),cartItem.itemFulfillmentToShoppingContextType());
            putContextData("&&events",
                    "scOpen:" + CartAnalyticsUtils.encodeBasketId(basketId) + ",event107,event108,event123");
            putContextData("productSearchID", productSearchId);
        } else {
            mProductData = CartAnalyticsUtils.buildProductUpdate(cartItem, productQuantityUpdate,
                    cartItem.isPromoPriceAvailable(), componentName, adapterPosition, searchTerm,
                    adding, itemUpcBeingReplaced, addedFromSuggestion, isMonetizationAvailable,
                    fromHomeScreenAutoScan,coupon,productAnalytic.isFromCouponSection(),cartItem.itemFulfillmentToShoppingContextType());
            putContextData("&&events", adding ? "event146,event147" : "event149,event150");
        }

        if(coupon!=null){
            putContextData("couponList", CouponAnalyticUtil.getCouponListValue(coupon));
        }
        // "add to cart" only when the previous quantity was zero or less and it rose. A later rise
        // gives "add to cart increment", and no rise gives an empty string.
        String cartAction =previousQuantity <= 0 && previousQuantity < newQuantity
                      ? "add to cart"
                      : previousQuantity < newQuantity ? "add to cart increment" : "";

        putContextData("componentName", componentName);

        putContextData("usageContext", cartAction);

        // componentName must not be null here. Cart rows and home screen auto-scan adds report no
        // itemIndex.
        if(!componentName.equals("cart")){
            if (!fromHomeScreenAutoScan) {
                // adapterPosition is 0 based, so the first row is sent as "1".
                adapterPosition += 1;//expected analytics value is 1 based not 0 based.
                putContextData("itemIndex", Integer.toString(adapterPosition));
            }
        }
        handleOrderModification(orderId);

        handleReceiptDetails(receiptInfo);
    }

    private String getSearchComponentName(SearchType searchType) {
        // Replacement item search keeps its name instead of the search type's component name.
        if(componentName.equals("replacement item search")){
            return componentName;
        }
        return searchType.getComponentName();
    }

    private void handleOrderModification(String orderId) {

        if (StringUtil.isNotEmpty(orderId)) {
            putContextData("orderID", orderId);
        }
    }

    private void handleReceiptDetails(ReceiptInfo receiptInfo) {

        if (receiptInfo != null) {
            putContextData("dateOfReceipt", receiptInfo.getDateOfReceipt());
            putContextData("fulfillmentMethod", receiptInfo.getFulfillmentMethod());
            putContextData("receiptStoreNumber", receiptInfo.getStoreNumber());
            putContextData("totalReceiptAmount", receiptInfo.getTotalReceiptAmount());
            putContextData("totalReceiptItems", receiptInfo.getTotalReceiptItems());
        }
    }

    @Override
    public String getChannel() {
        return componentName;
    }

    @Override
    public String getAction() {
        return "add to cart";
    }

    @Override
    public String getProducts() {
        return mProductData;
    }

    @Override
    public String getState() {
        return pageName;
    }

    @Override
    public void post() {
        // Every hit is gathered in the constructor, but the Adobe hit is posted only when the
        // context still uses app Adobe analytics.
        if(isStillUsingAppAdobeAnalytics(taltelinContext)){
            super.post();
        }
    }

    private String cartQuantityIncrementEvent(boolean fromSearch) {
        return fromSearch ? "cart-add-from-search" : "cart-add";
    }
}
