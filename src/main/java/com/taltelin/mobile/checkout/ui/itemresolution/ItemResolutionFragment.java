package com.taltelin.mobile.checkout.ui.itemresolution;

import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dynatrace.android.callback.Callback;
import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.cart.BasketType;
import com.taltelin.mobile.cart.domain.CartItem;
import com.taltelin.mobile.cart.domain.CartProduct;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.cart.sql.CartItemSQLSchema;
import com.taltelin.mobile.checkout.config.CheckoutComponentProvider;
import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.checkout.ui.TaltelinToast;
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct;
import com.taltelin.mobile.components.recyclerview.ProductCardPriceView;
import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics;
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction;
import com.taltelin.mobile.home.search.SearchType;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic;
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailFragmentActivity;
import com.taltelin.mobile.shoppinglist.domain.ItemSource;
import com.taltelin.mobile.store.model.ShoppingContext;
import com.taltelin.mobile.util.StringUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

/**
 * Fragment that shows cart item options that are in stock.
 */
public class ItemResolutionFragment extends AbstractFragment implements ItemResolutionAdapter.ResolutionAdapterListener {

    /**
     * Argument and saved-state keys; the fulfillment key string differs from its constant name, so
     * saved bundles depend on the exact text, not the name.
     */
    private static final String EXTRA_REFERENCE_ITEM = "EXTRA_REFERENCE_ITEM";
    private static final String EXTRA_SEARCH = "EXTRA_SEARCH";
    private static final String EXTRA_REFERENCE_REMOVED = "EXTRA_REFERENCE_REMOVED";
    private static final String EXTRA_USER_INITIATED_SEARCH = "EXTRA_USER_INITIATED_SEARCH";
    private static final String EXTRA_FULFILLMENT_TYPE = "EXTRA_FULFILLMENT_TYP";
    private static final String EXTRA_PRODUCT_SEARCH_ID = "EXTRA_PRODUCT_SEARCH_ID";

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ShoppingContext shoppingContext;
    private RecyclerView mRecycler;
    private ItemResolutionAdapter mAdapter;
    private boolean mFirstTimeLoading;
    private boolean mUserInitiatedSearch;

    /**
     * Key for the filtered suggestion list kept across recreation so a restored fragment shows the
     * same cards without searching again.
     */
    private static final String SAVED_CFIC_ITEMS = "SAVED_CFIC_ITEMS";

    private ArrayList<CartProduct> mItems;
    private CartItem mReferenceItem; // the item the user has selected from the cart
    private String mSearchTerm; // the substring search entered by the user
    private boolean mReferenceDeleted = false;
    private String analyticFeatureForAddingItems; //stores the resolution to cart feature
    private FulfillmentType mFulfillmentType;

    private String productSearchId = null;

    /**
     * Filled by the members injector during onCreate; must not be used before the inject call
     * there.
     */
    @Inject
    CartHelper mCartHelper;
    @Inject
    ProductManager mProductManager;

    /**
     * Creates a ItemResolutionFragment
     *
     * @param referenceItem the item to be resolved, must not be null
     * @return ItemResolutionFragment with referenceItem and fulfillment type
     */
    public static ItemResolutionFragment buildFragment(
            @NonNull CartItem referenceItem,
            @NotNull ShoppingContext shoppingContext,
            @NotNull FulfillmentType type) {
        // The reference item, fulfillment type and shopping context travel in the arguments bundle
        // so the framework can rebuild the fragment with them.
        ItemResolutionFragment fragment = new ItemResolutionFragment();

        Bundle b = new Bundle();
        b.putParcelable(EXTRA_REFERENCE_ITEM, referenceItem);
        b.putSerializable(EXTRA_FULFILLMENT_TYPE, type);
        shoppingContext.persistIntoBundle(b);
        fragment.setArguments(b);
        fragment.setHasOptionsMenu(true);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run before anything below touches mCartHelper or mProductManager.
        CheckoutComponentProvider.INSTANCE.getComponent().inject(this);
        setHasOptionsMenu(true);
        mItems = new ArrayList<>();

        // A saved state wins over the arguments, so search results, the search term and the
        // deleted flag survive rotation instead of being reset to the initial suggestions.
        if (savedInstanceState != null) {
            shoppingContext = ShoppingContext.readFromBundle(savedInstanceState);
            mSearchTerm = savedInstanceState.getString(EXTRA_SEARCH);
            // This list may be null if the key was never written; updateCartQty treats a null list
            // like an empty one.
            mItems = savedInstanceState.getParcelableArrayList(SAVED_CFIC_ITEMS);
            mReferenceItem = savedInstanceState.getParcelable(EXTRA_REFERENCE_ITEM);
            // productSearchId is not saved, so the restored adapter always gets null here.
            mAdapter = new ItemResolutionAdapter(
                    getTaltelinContext(),
                    mItems,
                    ItemResolutionFragment.this,
                    getDefaultAdapterText(),
                    productSearchId
            );
            mReferenceDeleted = savedInstanceState.getBoolean(EXTRA_REFERENCE_REMOVED);
            mUserInitiatedSearch = savedInstanceState.getBoolean(EXTRA_USER_INITIATED_SEARCH);
            // analyticFeatureForAddingItems is not restored on this path, so
            // getAnalyticsFeatureName returns null after recreation until a search sets it.
            mFirstTimeLoading = false;
            mFulfillmentType = (FulfillmentType) savedInstanceState.getSerializable(EXTRA_FULFILLMENT_TYPE);
        } else {
            shoppingContext = ShoppingContext.readFromBundle(getArguments());
            mSearchTerm = getArguments().getString(EXTRA_SEARCH);
            mItems = new ArrayList<>(0);
            mReferenceItem = getArguments().getParcelable(EXTRA_REFERENCE_ITEM);
            mAdapter = new ItemResolutionAdapter(getTaltelinContext(), mItems,
                    ItemResolutionFragment.this, getDefaultAdapterText(), productSearchId);
            // Only a fresh start starts with the suggestion feature name; a later search in
            // updateItems switches it to the search name.
            mFirstTimeLoading = true;
            analyticFeatureForAddingItems = getString(R.string.cart_resolution_add_item_suggestion_analytic);
            mFulfillmentType = (FulfillmentType) getArguments().getSerializable(EXTRA_FULFILLMENT_TYPE);
        }
        // On a fresh start mUserInitiatedSearch is still false, so the adapter begins in
        // suggestion mode.
        mAdapter.setSearched(mUserInitiatedSearch);
    }

    private CharSequence getDefaultAdapterText() {
        return getText(R.string.cart_resolution_auto_search);
    }

    @Override
    public String getAnalyticsFeatureName() {
        return analyticFeatureForAddingItems;
    }

    @Override
    public String getAnalyticsPageName() {
        return "replacement item suggestions";
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.cart_resolution_fragment,
                container, false);

        setRecyclerView(view);
        setReferenceView(view);

        return view;

    }

    @Override
    public void onResume() {
        super.onResume();

        registerContentObserver();
        updateCartQty();
    }

    @Override
    public void onPause() {
        super.onPause();

        unRegisterContentObserver();
    }

    /**
     * Sets up the reference/original card view
     */
    private void setReferenceView(View view) {

        mSwipeRefreshLayout = view.findViewById(R.id.resolution_swipe_refresh_layout);
        // Pull-to-refresh is disabled; the layout only shows the spinner through setRefreshing.
        mSwipeRefreshLayout.setEnabled(false);

        View productView = view.findViewById(R.id.reference_product);

        productView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_ENTER(v);
                openReferenceItemDetails(mReferenceItem);
                Callback.onClick_EXIT();
            }
        });

        // if on sale, show the regular price as inactive next to the promo price
        ProductCardPriceView priceView = productView.findViewById(R.id.price_view);
        // This first rendering is overwritten by the block below, which sets the same prices again
        // and also toggles the promo visibility.
        if (mReferenceItem.isPromoPriceAvailable()) {
            //gray out regular price
            priceView.showRegularPriceAsInActive();
            // show the promo price
            priceView.showPromoPriceText(
                    mReferenceItem.getPromoDisplayPrice()
            );
        } else {
            // show regular price
            priceView.showPriceText(
                    mReferenceItem.getRegularDisplayPrice(),
                    false
            );
        }


        String regularDisplayPrice =
                mReferenceItem.getRegularDisplayPrice();
        String promoDisplayPrice =
                mReferenceItem.getPromoDisplayPrice();
        boolean isPromoAvailable =
                mReferenceItem.isPromoPriceAvailable();

        // render the price view again based on the promo availability
        Objects.requireNonNull(regularDisplayPrice);
        priceView.showPriceText(
                mReferenceItem.getRegularDisplayPrice(),
                false
        );
        // With a promo, both prices show and the regular one is grayed; without one, the promo
        // text is hidden so a recycled state cannot leave it visible.
        if (isPromoAvailable) {
            Objects.requireNonNull(promoDisplayPrice);
            priceView.showPromoPriceText(
                    mReferenceItem.getPromoDisplayPrice()
            );
            priceView.showRegularPriceAsInActive();
        } else {
            priceView.hidePromoPriceText();
            priceView.showRegularPriceAsActive();
        }

        // The reference card reuses the product card layout, so controls that make no sense for
        // the cart item are hidden.
        hideSelectViews(productView);

        ((TextView) productView.findViewById(R.id.item_title_text))
                .setText(mReferenceItem.getDisplayTitle());

        ImageView productImage = productView.findViewById(R.id.item_product_image);
        String url = mReferenceItem.getPrimaryImageUrl();
        // An empty or null URL loads the placeholder drawable directly rather than issuing a
        // request that would only fail.
        if (StringUtils.isEmpty(url)) {
            Picasso.get().load(R.drawable.ic_no_image).config(Bitmap.Config.RGB_565).into(productImage);
        } else {
            Picasso.get()
                    .load(url)
                    .config(Bitmap.Config.RGB_565)
                    .error(R.drawable.ic_no_image)
                    .placeholder(R.drawable.ic_loading_image)
                    .into(productImage);
        }

        // renders quantity text to default format
        ((TextView) productView.findViewById(R.id.item_quantity_text)).setText(
                String.format(Locale.getDefault(),
                        getContext().getString(R.string.cart_quantity_label_with_string_format),
                        mReferenceItem.getCartQuantity())
        );

        // Talkback reads one combined sentence for the whole card.
        productView.setContentDescription(getADAString());
    }

    /**
     * Helper method get talk back string
     *
     * @return ADA string
     */
    private String getADAString() {
        int quantity = mReferenceItem.getCartQuantity();
        String productName = mReferenceItem.getDisplayTitle();
        String productSalePrice = mReferenceItem.getPromoDisplayPrice();
        String productUnitPrice = mReferenceItem.getRegularDisplayPrice();
        boolean hasSalePrice = mReferenceItem.isPromoPriceAvailable();

        // A zero or negative quantity adds an empty part, giving text like "Milk, price $2, ".
        String quantityString = getCartQuantityAccessibilityString(quantity, "");

        // Example: sale "$1.99" and regular "$2.49" give "Sale price $1.99 regular price $2.49".
        String priceString = getPriceAccessibilityString(
                hasSalePrice,
                productSalePrice,
                productUnitPrice
        );

        return String.format(
                Locale.getDefault(),
                /* title string, price string, quantity string */
                "%s, %s, %s",
                productName,
                priceString,
                quantityString
        );
    }

    /**
     * Helper method used to return a string describing
     * how many of a product are in the cart
     *
     * @param quantity when greater than 0 it returns the cart quantity string
     * @param emptyString returned when the quantity is 0 or less
     * @return String
     */
    private String getCartQuantityAccessibilityString(int quantity, String emptyString) {
        // Example: 3 gives "3 items in your cart.".
        if (quantity > 0) {
            return Integer.toString(quantity) + " items in your cart.";
        }
        return emptyString;
    }

    /**
     * @param hasSaleText             truthy if a product is on sale
     * @param accessibilitySalePrice  the sale price
     * @param accessibilityUnitPrice  the unit price
     * @return String
     */
    private String getPriceAccessibilityString(boolean hasSaleText,
                                               String accessibilitySalePrice, String accessibilityUnitPrice) {
        String saleRegularText = "";
        String regularRegularText = "";

        if (hasSaleText) {
            saleRegularText += "Sale price " + accessibilitySalePrice
                    + " regular ";
        }

        // "Price may vary" is returned alone, dropping any sale text, because there is no numeric
        // price to read out.
        if (!accessibilityUnitPrice.equals("Price may vary")) {
            regularRegularText = "price " + accessibilityUnitPrice;
        } else {
            return accessibilityUnitPrice;
        }

        return saleRegularText + regularRegularText;
    }

    /*
     * Opens the product details of a suggested product
     * @param cartItem, suggested product
     */
    private void openCartItemDetails(CartProduct cartItem, int position) {
        // The search type is tagged as deep search whenever any search term is set, even an empty
        // one.
        ProductAnalytic analytic = new ProductAnalytic.Builder()
                .withItemPosition(position)
                .withSearchTerm(mSearchTerm)
                //item suggestions
                .withFeatureName(getAnalyticsFeatureName())
                .withBasketId(mCartHelper.getBasketId(BasketType.FULFILLABLE))
                .withBasketType(BasketType.FULFILLABLE)
                .withItemSource(ItemSource.ItemCatalog.toString())
                .withSearchType(
                        mSearchTerm != null ? SearchType.DEEP_SEARCH : null
                )
                .withReferenceUpc(mReferenceItem.getUpc())
                .withMonetizationDetails(cartItem.getMonetizationDetails())
                .build();

        ProductDetailFragmentActivity.launchForProductCartOnlyActions(
                getActivity(), cartItem.getUpc(), analytic, productSearchId
        );
    }

    /*
     * Opens the read-only product details of the reference item
     */
    private void openReferenceItemDetails(CartItem referenceItem) {

        // The reference item is always reported at position 0 since it sits above the list.
        ProductAnalytic.Builder builder = new ProductAnalytic.Builder()
                .withItemPosition(0);

        // An empty search term counts as no search here, unlike the null check used in
        // openCartItemDetails.
        if (StringUtil.isNotEmpty(mSearchTerm)) {
            builder.withSearchTerm(mSearchTerm)
                    .withFeatureName("replacement item search")
                    .withBasketId(mCartHelper.getBasketId(BasketType.FULFILLABLE))
                    .withBasketType(BasketType.FULFILLABLE)
                    .withSearchType(SearchType.DEEP_SEARCH)
                    .withReferenceUpc(mReferenceItem.getUpc());
        } else {
            builder.withFeatureName("replacement item suggestions")
                    .withBasketId(mCartHelper.getBasketId(BasketType.FULFILLABLE))
                    .withBasketType(BasketType.FULFILLABLE)
                    .withReferenceUpc(mReferenceItem.getUpc());
        }

        // The reference item opens read-only, so it cannot be re-added from the detail screen.
        ProductDetailFragmentActivity.launchReadOnly(
                getActivity(), referenceItem, null, builder.build()
        );
    }

    /*
     * Hides the product card views that do not apply to the reference item
     */
    private void hideSelectViews(View rootView) {
        rootView.findViewById(R.id.sale_text).setVisibility(View.GONE);
        rootView.findViewById(R.id.regular_price_text).setVisibility(View.GONE);
        rootView.findViewById(R.id.product_card_coupon).setVisibility(View.GONE);
        rootView.findViewById(R.id.sale_disclaimer_text).setVisibility(View.GONE);
        rootView.findViewById(R.id.cart_stepper_view).setVisibility(View.GONE);
        rootView.findViewById(R.id.product_list_icon_view).setVisibility(View.GONE);
        rootView.findViewById(R.id.item_available_fulfillment_text).setVisibility(View.GONE);
        rootView.findViewById(R.id.item_unavailable_fulfillment_text).setVisibility(View.GONE);
    }

    /*
     * Sets up the recycler view
     *
     * @param view
     */
    private void setRecyclerView(View view) {
        mRecycler = view.findViewById(R.id.resolution_recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        SimpleItemAnimator itemAnimator = new DefaultItemAnimator();
        // Change animations are off so quantity updates redraw cards in place without flicker.
        itemAnimator.setSupportsChangeAnimations(false);
        mRecycler.setItemAnimator(itemAnimator);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        shoppingContext.persistIntoBundle(outState);
        outState.putParcelableArrayList(SAVED_CFIC_ITEMS, mItems);
        outState.putParcelable(EXTRA_REFERENCE_ITEM, mReferenceItem);
        outState.putString(EXTRA_SEARCH, mSearchTerm);
        outState.putBoolean(EXTRA_REFERENCE_REMOVED, mReferenceDeleted);
        outState.putBoolean(EXTRA_USER_INITIATED_SEARCH, mUserInitiatedSearch);
        outState.putSerializable(EXTRA_FULFILLMENT_TYPE, mFulfillmentType);
    }

    /*
     * Update the product cards with search results
     * based on fulfillment type
     *
     * @param EnrichedProducts, new list of products
     * @param String search term from the user
     * @param Product search id for the new list of
     * product card displayed to the user
     *
     */
    public void updateItems(
            @NonNull ArrayList<EnrichedProduct> EnrichedProducts,
            String searchTerm,
            String productSearchId
    ) {
        // A null term means the list came from automatic suggestions; any non-null term marks a
        // user search and switches the analytics feature name.
        if (searchTerm != null) {
            mUserInitiatedSearch = true;
            analyticFeatureForAddingItems = getString(R.string.cart_resolution_add_item_search_analytic);
        }

        this.mSearchTerm = searchTerm; //  search results
        this.productSearchId = productSearchId;
        ArrayList<CartProduct> products = new ArrayList<>();

        // Only products offered for the current fulfillment type and available for online order
        // are kept; a null options list drops the product.
        for (EnrichedProduct item : EnrichedProducts) {
            if (item.getFulfillmentOptions() != null &&
                    item.getFulfillmentOptions().contains(mFulfillmentType.toString()) &&
                    item.isAvailableOnClickList()
            ) {
                CartProduct product = new CartProduct(item);
                product.setMonetizationDetails(item.getMonetizationDetails());
                products.add(product);
            }
        }
        mItems = products;
        // Cart quantities are merged in before the adapter gets the new list, so steppers show
        // what is already in the cart.
        updateCartQty();
    }

    /**
     * Replaces cartItem with cartProduct in current session
     *
     * @param item     to be replaced
     * @param product  to replace  cart item
     * @param position of clicked item
     * @param action   cart action performed on the product
     */
    private void swapItems(
            CartItem item,
            CartProduct product,
            int position,
            ProductManager.ItemAction action
    ) {
        // With either side missing there is nothing to swap, and no removal or add is sent.
        if (item == null || product == null) {
            return;
        }
        boolean referenceRemoved = false;
        String basketId = mCartHelper.getBasketId(BasketType.FULFILLABLE);

        // The reference is removed only once, and only when the user increments a suggestion;
        // decrements never touch it.
        if (!mReferenceDeleted && action.equals(ProductManager.ItemAction.CART_INCREMENT)) {
            ProductAnalytic cseAnalytic = new ProductAnalytic.Builder().withSearchTerm(mSearchTerm)
                    .withFeatureName("unavailable items")
                    .withBasketId(basketId)
                    .withBasketType(BasketType.FULFILLABLE)
                    .withItemSource(
                            ItemSource.ItemCatalog.toString()
                    )
                    .withPageName("app:checkout:clicklist:unavailable-items")
                    .build();

            mCartHelper.removeFromCart(
                    item,
                    cseAnalytic,
                    BasketType.FULFILLABLE
            );
            // Persisted in the saved state so a later add after rotation does not try to remove
            // the reference again.
            mReferenceDeleted = true;
            referenceRemoved = true;
        }

        ProductAnalytic.Builder addToCartAnalyticBuilder = new ProductAnalytic.Builder()
                .withItemPosition(position)
                .withSearchTerm(mSearchTerm)
                //item suggestions
                .withFeatureName(getAnalyticsFeatureName())
                .withBasketId(basketId)
                .withBasketType(BasketType.FULFILLABLE)
                .withItemSource(
                        ItemSource.ItemCatalog.toString()
                )
                .withReferenceUpc(mReferenceItem.getUpc())
                .withProductSearchId(productSearchId);
        if (StringUtil.isNotEmpty(mSearchTerm)) {
            addToCartAnalyticBuilder.withSearchType(
                    SearchType.DEEP_SEARCH
            ).withPageName("app:checkout:clicklist:replacement-item-search");
        } else {
            addToCartAnalyticBuilder.withPageName("app:checkout:clicklist:replacement-item-suggestions");
        }

        mProductManager.addProduct(
                product,
                addToCartAnalyticBuilder.build(),
                action
        );

        // The toast appears only for the call that actually removed the reference, and only while
        // attached to an activity.
        if (mReferenceDeleted && referenceRemoved && getActivity() != null) {
            new TaltelinToast(getActivity())
                    .showWithCustomIcon(getString(R.string.item_fallout_item_replaced),
                            R.drawable.kds_icons_auto_refill);
        }
    }

    /**
     * Updates CartHelper and notifies RecyclerView adapter to
     * load existing quantities for this product
     */
    private void updateCartQty() {
        // Both a null and an empty list clear the adapter; the cart lookup runs only when there is
        // something to match.
        if (mItems != null && !mItems.isEmpty()) {
            Map<String, CartItem> cartMap = mCartHelper.buildCartCache(
                    getActivity().getContentResolver(),
                    BasketType.FULFILLABLE
            );

            mCartHelper.getQuantitiesForProductsOnCart(
                    mItems,
                    cartMap
            );

            mAdapter.updateItems(mItems, mUserInitiatedSearch);
        } else {
            // no results found so no list of items to send to CartHelper
            mAdapter.updateItems(Collections.emptyList(), mUserInitiatedSearch);
        }
    }

    /**
     * Sets whether the fragment is refreshing
     *
     * @param refreshing true to show refreshing animation
     */
    public void setRefreshing(boolean refreshing) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(refreshing);
        }
    }

    /**
     * Fires whenever basket rows change so quantities in the cards follow edits made anywhere in
     * the cart.
     */
    ContentObserver cartObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            updateCartQty();
        }
    };

    /**
     * Registers cart content provider notifications to the fragment
     */
    private void registerContentObserver() {
        // Registered in onResume and removed in onPause, so the observer never outlives the
        // visible fragment. Descendant URIs are included.
        getContext().getContentResolver().registerContentObserver(
                CartItemSQLSchema.buildBasketItemsUriByType(BasketType.FULFILLABLE),
                true,
                cartObserver
        );
    }

    /**
     * Unregisters the fragment from cart content provider notifications
     */
    private void unRegisterContentObserver() {
        getContext().getContentResolver().unregisterContentObserver(cartObserver);
    }

    @Override
    public void onItemSelected(
            CartProduct cartItem,
            int position
    ) {
        openCartItemDetails(cartItem, position);
    }

    // cartItem - new product, position in the list
    @Override
    public void onItemAction(
            @NotNull CartProduct cartItem,
            int position,
            @NotNull ProductManager.ItemAction action
    ) {
        swapItems(mReferenceItem, cartItem, position, action);
    }

    @Override
    public CouponAnalytics onCouponAnalyticsAction(CartProduct product, int position, ProductCouponAnalyticAction action) {
        // The page name is always the search page, even when the list holds suggestions.
        return action.sendAnalyticEvent(
                position,
                "replacement item search",
                product,
                new ProductAnalytic.Builder()
                        .withItemPosition(position)
                        .withSearchTerm(mSearchTerm)
                        //item suggestions
                        .withFeatureName(getAnalyticsFeatureName())
                        .withBasketId(mCartHelper.getBasketId(BasketType.FULFILLABLE))
                        .withBasketType(BasketType.FULFILLABLE)
                        .withItemSource(ItemSource.ItemCatalog.toString())
                        .withSearchType(
                                mSearchTerm != null ? SearchType.DEEP_SEARCH : null
                        )
                        .withReferenceUpc(mReferenceItem.getUpc())
                        .withMonetizationDetails(product.getMonetizationDetails())
                        .build(),
                "app:checkout:clicklist:replacement-item-search",
                getTaltelinContext()
        );
    }
}
