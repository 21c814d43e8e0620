package com.taltelin.mobile.provider;

import com.taltelin.mobile.circular.domain.Circular;
import com.taltelin.mobile.circular.domain.CircularCategory;
import com.taltelin.mobile.circular.domain.CircularItem;
import com.taltelin.mobile.circular.domain.CircularStore;
import com.taltelin.mobile.circular.provider.CircularCategoryItemsUriDelegate;
import com.taltelin.mobile.circular.provider.CircularCategoryUriDelegate;
import com.taltelin.mobile.circular.provider.CircularHomePageUriDelegate;
import com.taltelin.mobile.circular.provider.CircularItemsUriDelegate;
import com.taltelin.mobile.circular.provider.CircularUriDelegate;
import com.taltelin.mobile.circular.provider.CircularsUriDelegate;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.digitalcoupons.domain.CouponCategory;
import com.taltelin.mobile.digitalcoupons.domain.CouponProgram;
import com.taltelin.mobile.digitalcoupons.domain.Program;
import com.taltelin.mobile.digitalcoupons.provider.CouponCategoriesUriDelegate;
import com.taltelin.mobile.digitalcoupons.provider.CouponCategoryAuthenticatedUriDelegate;
import com.taltelin.mobile.digitalcoupons.provider.CouponCategoryUriDelegate;
import com.taltelin.mobile.digitalcoupons.provider.CouponExpirationUriDelegate;
import com.taltelin.mobile.digitalcoupons.provider.CouponProgramsUriDelegate;
import com.taltelin.mobile.digitalcoupons.provider.CouponUriDelegate;
import com.taltelin.mobile.digitalcoupons.provider.CouponsUriDelegate;
import com.taltelin.mobile.digitalcoupons.provider.ProgramsUriDelegate;
import com.taltelin.mobile.shoppinglist.domain.Item;
import com.taltelin.mobile.shoppinglist.domain.ShoppingList;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;
import com.taltelin.mobile.shoppinglist.provider.ItemCacheUriDelegate;
import com.taltelin.mobile.shoppinglist.provider.ItemCacheWithCountUriDelegate;
import com.taltelin.mobile.shoppinglist.provider.ShoppingListCategoriesUriDelegate;
import com.taltelin.mobile.shoppinglist.provider.ShoppingListCouponsUiUriDelegate;
import com.taltelin.mobile.shoppinglist.provider.ShoppingListItemUriDelegate;
import com.taltelin.mobile.shoppinglist.provider.ShoppingListItemsUiUriDelegate;
import com.taltelin.mobile.shoppinglist.provider.ShoppingListItemsUriDelegate;
import com.taltelin.mobile.shoppinglist.provider.ShoppingListUriDelegate;
import com.taltelin.mobile.shoppinglist.provider.ShoppingListsUriDelegate;

@SuppressWarnings("checkstyle:lineLength")
public enum ApplicationContentProviderOperations {
    COUPONS(new CouponsUriDelegate(), Coupon.CONTENT_PATH_COUPONS),
    COUPON(new CouponUriDelegate(), Coupon.CONTENT_PATH_SPECIFIC_COUPON),
    COUPON_CATEGORY(new CouponCategoryUriDelegate(), Coupon.CONTENT_PATH_CATEGORY),
    COUPON_CATEGORY_AUTHENTICATED(new CouponCategoryAuthenticatedUriDelegate(), Coupon.CONTENT_PATH_CATEGORY_AUTHENTICATED),
    COUPON_CATEGORIES(new CouponCategoriesUriDelegate(), CouponCategory.CONTENT_PATH_COUPON_CATEGORIES),
    COUPONS_EXPIRE(new CouponExpirationUriDelegate(), Coupon.CONTENT_PATH_COUPONS_EXPIRE),

    CIRCULAR_CATEGORY_HOME(new CircularHomePageUriDelegate(), CircularItem.CONTENT_PATH_ITEMS_FOR_HOME),
    CIRCULAR_STORES(new com.taltelin.mobile.circular.provider.CircularStoresUriDelegate(), CircularStore.CIRCULAR_STORES_CONTENT_PATH),
    CIRCULAR_STORE(new com.taltelin.mobile.circular.provider.CircularStoreUriDelegate(), CircularStore.CIRCULAR_STORE_CONTENT_PATH),
    CIRCULARS(new CircularsUriDelegate(), Circular.CONTENT_PATH_CIRCULARS),
    /**
     * Reuses the same delegate class as CIRCULARS under the root path, so one delegate type
     * answers both the per-store list and the unfiltered list; each constant still gets its own
     * delegate instance.
     */
    CIRCULARS_ALL(new CircularsUriDelegate(), Circular.CONTENT_PATH_CIRCULARS_ROOT),
    CIRCULAR(new CircularUriDelegate(), Circular.CONTENT_PATH_SPECIFIC_CIRCULAR),
    CIRCULAR_CATEGORY(new CircularCategoryUriDelegate(), CircularCategory.CONTENT_PATH_CATEGORIES_FOR_CIRCULARID),
    CIRCULAR_ITEMS(new CircularItemsUriDelegate(), CircularItem.CONTENT_PATH_ITEMS_FOR_CIRCULARID),
    /**
     * Same delegate class as CIRCULAR_ITEMS but on the items root path, giving the unfiltered form
     * of that query.
     */
    CIRCULAR_ITEMS_ALL(new CircularItemsUriDelegate(), CircularItem.CONTENT_PATH_ITEMS_ROOT),
    CIRCULAR_CATEGORY_ITEMS(new CircularCategoryItemsUriDelegate(), CircularItem.CONTENT_PATH_ITEMS_FOR_CATEGORY),
    CIRCULAR_ITEM(new com.taltelin.mobile.circular.provider.CircularItemUriDelegate(), CircularItem.CONTENT_PATH_ITEM_FOR_CIRCULARID),

    /**
     * The path is a literal here rather than a domain constant; it must stay in step with whatever
     * URIs callers build for shopping lists.
     */
    SHOPPING_LISTS(new ShoppingListsUriDelegate(), "shoppinglist"),
    SHOPPING_LIST(new ShoppingListUriDelegate(), ShoppingList.CONTENT_PATH_SHOPPINGLIST),
    SHOPPING_LIST_ITEMS(new ShoppingListItemsUriDelegate(), ShoppingListItem.CONTENT_PATH_SHOPPINGLIST_ITEMS),
    SHOPPING_LIST_ITEMS_UI(new ShoppingListItemsUiUriDelegate(), ShoppingListItem.CONTENT_PATH_SHOPPINGLIST_ITEMS_UI),
    /**
     * Literal path; callers must build their URIs with exactly this string.
     */
    SHOPPING_LIST_COUPONS_UI(new ShoppingListCouponsUiUriDelegate(), "shoppinglistcouponsUi"),
    SHOPPING_LIST_ITEM(new ShoppingListItemUriDelegate(), ShoppingListItem.CONTENT_PATH_SHOPPINGLIST_ITEM),
    SHOPPING_LIST_CATEGORIES(new ShoppingListCategoriesUriDelegate(), "shoppinglistcategory"),

    PROGRAMS(new ProgramsUriDelegate(), Program.CONTENT_PATH_PROGRAMS),

    COUPON_PROGRAMS(new CouponProgramsUriDelegate(), CouponProgram.CONTENT_PATH_COUPON_PROGRAMS),

    /**
     * The single-item and multi-item count paths share one delegate class, which must tell the two
     * apart from the URI it receives.
     */
    ITEM_CACHE_ITEM_W_COUNT(new ItemCacheWithCountUriDelegate(), Item.CONTENT_PATH_ITEM_W_QTY),
    ITEM_CACHE_ITEMS_W_COUNT(new ItemCacheWithCountUriDelegate(), Item.CONTENT_PATH_ITEMS_W_QTY),
    /**
     * Same pairing as the count variants above: one delegate class serves both the single-item and
     * the all-items path.
     */
    ITEM_CACHE_ITEM(new ItemCacheUriDelegate(), Item.CONTENT_PATH_ITEM),
    ITEM_CACHE_ITEMS(new ItemCacheUriDelegate(), Item.CONTENT_PATH_ITEMS);

    /**
     * Fixed at construction and shared by every caller of the constant, since enum constants are
     * singletons.
     */
    protected final ContentProviderUriDatabaseDelegate delegate;
    protected final String path;

    private ApplicationContentProviderOperations(
            final ContentProviderUriDatabaseDelegate delegate,
            final String path) {
        this.delegate = delegate;
        this.path = path;
    }
}
