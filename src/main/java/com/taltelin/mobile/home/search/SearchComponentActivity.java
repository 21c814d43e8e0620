package com.taltelin.mobile.home.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.R;
import com.taltelin.mobile.cart.domain.CartProduct;
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct;
import com.taltelin.mobile.commons.viewmodel.MonetizationDetails;
import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics;
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction;
import com.taltelin.mobile.home.search.filter.adapter.ItemHierarchy;
import com.taltelin.mobile.home.search.filter.model.SortItem;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.productcatalog.domain.Product;
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic;
import com.taltelin.mobile.productcatalog.domain.SearchFilter;
import com.taltelin.mobile.shoppinglist.domain.ShoppingList;
import com.taltelin.mobile.util.app.AccessibilityUtil;

import java.util.List;

/**
 * Search Activity
 */
public class SearchComponentActivity extends BaseSearchComponentActivity {

    // Key to hold the shopping list passed into search when adding items to a shopping list
    private static final String EXTRA_SHOPPING_LIST = "EXTRA_SHOPPING_LIST";
    /**
     * Extra key that callers outside this class can check or set; buildIntentForCategory sets it
     * to true.
     */
    public static final String EXTRA_HOME_SHOP_BY_DEPT_SEARCH = "EXTRA_HOME_SHOP_BY_DEPT_SEARCH";
    private static final String EXTRA_REPURCHASE_REGULARS = "EXTRA_REPURCHASE_REGULARS";

    /**
     * Shopping list passed in the start intent, or null when not searching for a shopping list
     */
    private ShoppingList shoppingList;
    /**
     * Stays false unless the start intent carries EXTRA_REPURCHASE_REGULARS set to true.
     */
    private boolean fromRepurchaseRegulars;

    /**
     * @param context context
     * @return Starting intent to launch this activity
     */
    public static Intent buildIntent(final Context context) {
        return new Intent(context, SearchComponentActivity.class);
    }

    /**
     * @param context context
     * @return Starting intent to launch this activity
     */
    public static Intent buildIntentFromShoppingList(final Context context, final ShoppingList list) {
        final Intent intent = buildIntent(context);
        intent.putExtra(EXTRA_SHOPPING_LIST, list);
        return intent;
    }

    /**
     * @param context Context
     * @param categoryId Category Id
     * @param categoryTitle Category title
     * @param shoppingList list to add items to
     * @return Starting Intent to launch activity and search for items from a given category
     */
    public static Intent buildIntentForCategory(final Context context, final String categoryId,
                                                final String categoryTitle, final ShoppingList shoppingList,
                                                final boolean isFromRepurchaseRegulars) {
        Intent intent = buildIntent(context);
        intent.putExtra(EXTRA_HOME_SHOP_BY_DEPT_SEARCH, true);
        intent.putExtra("EXTRA_CATEGORY_ID", categoryId);
        intent.putExtra("EXTRA_CATEGORY_NAME", categoryTitle);
        // A null list is allowed here; onCreate then reads null and the search acts as a cart
        // search, not a list search.
        intent.putExtra(EXTRA_SHOPPING_LIST, shoppingList);
        // The regulars flag is written even when false, so a category search can still report as a
        // regulars search.
        intent.putExtra(EXTRA_REPURCHASE_REGULARS, isFromRepurchaseRegulars);
        return intent;
    }


    /**
     * @param context context
     * @return Start intent for repurchase regulars
     */
    public static Intent buildIntentFromRepurchaseRegulars(final Context context) {
        final Intent intent = buildIntent(context);
        intent.putExtra(EXTRA_REPURCHASE_REGULARS, true);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The extras are read before super.onCreate because the base class may ask
        // isFromShoppingList, getShoppingList or getAnalyticFeatureName while it sets up; reading
        // them later would give those calls null or false.
        final Intent startIntent = getIntent();

        shoppingList = startIntent.getParcelableExtra(EXTRA_SHOPPING_LIST);
        fromRepurchaseRegulars = startIntent.getBooleanExtra(EXTRA_REPURCHASE_REGULARS, false);

        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public ApplicationNavigationItem getNavigationMenuSelection() {
        // The menu item is looked up by a fixed numeric id through the navigation factory.
        return ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.CART);
    }

    @Override
    protected String getAnalyticFeatureName() {
        // The regulars flag comes before the shopping list check, so a regulars search that also
        // carries a list still reports "app:search:regulars".
        if (fromRepurchaseRegulars) {
            return "app:search:regulars";
        }
        return shoppingList == null ? "app:shopping:cart" : "app:shopping:list";
    }
    @Override
    public <T extends Product> void actionButtonClicked(final T product, final int position, final ProductManager.ItemAction action) {
        // The cast throws ClassCastException if a caller passes a Product that is not an
        // EnrichedProduct.
        final EnrichedProduct enrichedProduct = (EnrichedProduct) product;
        final MonetizationDetails monetizationDetails = enrichedProduct.getMonetizationDetails();
        // The source is an empty string because this overload gets no source from its caller.
        ProductAnalytic analytic = getProductAnalytic(
            enrichedProduct,
            position,
            monetizationDetails,
            "");
        addProduct(product, analytic,
                action);
        // The announcement joins the product title and the add-to-cart string with no separator,
        // so the string resource must supply any spacing.
        AccessibilityUtil.announcement(taltelinSearchViewResultsUpdater.getView(),
            product.getDisplayTitle() + getString(R.string.add_to_cart));
    }

    @Override
    public boolean isFromShoppingList() {
        // List mode depends only on whether a list came in the start intent.
        return shoppingList != null;
    }

    @Override
    public ShoppingList getShoppingList() {
        return shoppingList;
    }

    @Override
    public boolean isFromRepurchaseRegulars() {
        return fromRepurchaseRegulars;
    }

    @Override
    public boolean isFromModifyOrderFlow(){
        return isModifyOrderFlow();
    }

    @Override
    public void listItemClicked(final Product item, final int position, final String title) {
        // Forwards the repurchase regulars flag to the base class's four-argument overload.
        super.listItemClicked(item, position, isFromRepurchaseRegulars(), title);
    }

    @Override
    public void inStoreModeShowBottomSheetFragment(final EnrichedProduct product) {

    }

    @Override
    protected void sendErrorAnalytics(final int resultCount, final SortItem sortItem,
                                      final List<ItemHierarchy> filters, final SearchFilter searchFilters) {
    }

    @Override
    public void actionButtonClicked(final CartProduct item, final int position,
                                    final ProductManager.ItemAction action, final String source) {
        final ProductAnalytic analytic = getProductAnalytic(item,
                position,
                item.getMonetizationDetails(), source);
        addProduct(item, analytic, action);
        AccessibilityUtil.announcement(taltelinSearchViewResultsUpdater.getView(),
            item.getDisplayTitle() + getString(R.string.add_to_cart));
    }

    @Override
    public CouponAnalytics onCouponAnalyticsAction(final CartProduct item,
                                                   final int position, final ProductCouponAnalyticAction action, final String source) {
        // The feature name here never takes the cart or list value that getAnalyticFeatureName can
        // return; only the regulars flag is checked.
        String featureName =
                isFromRepurchaseRegulars() ? "app:search:regulars" : "app:search:products";
        String linkSection =
                isFromRepurchaseRegulars() ? "regulars search" : "internal search";
        return action.sendAnalyticEvent(position,
                linkSection, item,
                getProductAnalytic(item, position, item.getMonetizationDetails(), source),
                featureName,
                getTaltelinContext());
    }

    /**
     * Builds the analytic from the current basket for the active basket type. It passes null for
     * the fourth argument, uses the activity's feature name, and fixes the component value to
     * "app:search:products".
     */
    protected ProductAnalytic getProductAnalytic(final EnrichedProduct product,
                                                 final int position,
                                                 MonetizationDetails monetizationDetails,
                                                 final String source) {
        return getProductAnalytic(product,
                position,
                getCartHelper().getBasketId(getBasketType()),
                null,
                getAnalyticFeatureName(),
                monetizationDetails,
                "app:search:products",
                source);

    }
}
