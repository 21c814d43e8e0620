package com.taltelin.mobile.shoppinglist.scan;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.cart.BasketType;
import com.taltelin.mobile.cart.domain.CartProduct;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct;
import com.taltelin.mobile.commons.viewmodel.MonetizationDetails;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.digitalcoupons.domain.CouponContentUri;
import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics;
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction;
import com.taltelin.mobile.home.search.SearchType;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic;
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailFragmentActivity;
import com.taltelin.mobile.productcatalog.util.EnrichedProductQuantityLoader;
import com.taltelin.mobile.productcatalog.util.ProductConverter;
import com.taltelin.mobile.shoppinglist.domain.ItemSource;
import com.taltelin.mobile.shoppinglist.single_list.dependency_injection.ShoppingListComponentProvider;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.ShoppingContext;
import com.taltelin.mobile.store.utils.ShoppingContextUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Displays all the items that were scanned.
 */
public class BarcodeResultsFragment extends AbstractFragment
    implements BarcodeResultsAdapter.BarcodeScanHost,
        LoaderManager.LoaderCallbacks<List<CartProduct>> {

    public static final String EXTRA_FEATURE_NAME = "EXTRA_FEATURE_NAME";
    private static final String EXTRA_PRODUCTS = "EXTRA_PRODUCTS";
    private static final String EXTRA_FROM_MODIFY_ORDER = "EXTRA_FROM_MODIFY_ORDER";
    private static final String EXTRA_FULFILLMENT_TYPE = "EXTRA_FULFILLMENT_TYPE";
    private static final String EXTRA_FROM_WEEKLY_COLLECTION = "EXTRA_FROM_WEEKLY_COLLECTION";
    /**
     * The loader id that onCreateLoader recognises. Any other id throws.
     */
    private static final int LOADER_QTY_ID = 5;
    private static final String LOG_TAG = BarcodeResultsFragment.class.getSimpleName();

    private RecyclerView mRecyclerView;
    private View scannedItemHeader;
    private BarcodeResultsAdapter barcodeResultsAdapter;
    private ArrayList<EnrichedProduct> scannedItems = new ArrayList<>();
    private BarcodeResultsFragmentHost host;
    private View emptyScanView;
    private boolean fromModifyOrder;
    private boolean fromWeeklyCollection;
    private ShoppingContext shoppingContext;
    private FulfillmentType fulfillmentType;
    private String featureName;

    public interface BarcodeResultsFragmentHost {
        void restartScanner();
    }

    @Inject
    ProductManager mProductManager;

    @Inject
    CartHelper cartHelper;

    /**
     * Reloads quantities whenever coupon data changes. It runs on the handler of the thread that
     * created this fragment.
     */
    ContentObserver contentObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            refreshItems();
        }
    };

    public static BarcodeResultsFragment buildBarcodeResultsFragment(
            String featureName,
            boolean fromModifyOrder,
            boolean fromWeeklyCollection,
            FulfillmentType fulfillmentType,
            ShoppingContext shoppingContext
    ) {
        Bundle arguments = new Bundle();
        arguments.putString(EXTRA_FEATURE_NAME, featureName);
        arguments.putBoolean(EXTRA_FROM_MODIFY_ORDER, fromModifyOrder);
        arguments.putBoolean(EXTRA_FROM_WEEKLY_COLLECTION, fromWeeklyCollection);
        arguments.putSerializable(EXTRA_FULFILLMENT_TYPE, fulfillmentType);
        // The shopping context writes itself into the same bundle, and onCreate reads it back with
        // ShoppingContext.readFromBundle.
        shoppingContext.persistIntoBundle(arguments);

        BarcodeResultsFragment fragment = new BarcodeResultsFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection and argument parsing happen before super.onCreate. This way the fields are
        // ready for anything the base class does during creation.
        ShoppingListComponentProvider.getComponent().inject(this);

        Bundle args = getArguments();
        featureName = args.getString(EXTRA_FEATURE_NAME);
        fromModifyOrder = args.getBoolean(EXTRA_FROM_MODIFY_ORDER, false);
        fromWeeklyCollection = args.getBoolean(EXTRA_FROM_WEEKLY_COLLECTION, false);
        fulfillmentType = (FulfillmentType) args.getSerializable(EXTRA_FULFILLMENT_TYPE);
        shoppingContext = ShoppingContext.readFromBundle(args);

        super.onCreate(savedInstanceState);
        barcodeResultsAdapter = new BarcodeResultsAdapter(
                this,
                getTaltelinContext(),
                fromModifyOrder,
                fromWeeklyCollection,
                fulfillmentType);

        // Restores the scanned list after recreation. If the saved list is missing, this can leave
        // scannedItems null, and later code reads it without a check.
        if (savedInstanceState != null) {
            scannedItems = savedInstanceState.getParcelableArrayList(EXTRA_PRODUCTS);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(EXTRA_PRODUCTS, scannedItems);
    }

    @NonNull
    @Override
    public Loader<List<CartProduct>> onCreateLoader(int id, Bundle args) {
        Loader<List<CartProduct>> loader;

        // The basket type comes from fromModifyOrder: a modifiable basket when modifying an order,
        // otherwise a fulfillable one.
        final BasketType basketType = getBasketType();

        switch (id) {
            case LOADER_QTY_ID:
                ShoppingContext shoppingContext = getTaltelinContext()
                        .getComponent(StoreManagerComponent.class)
                        .getCurrentShoppingContext();

                // Converts the current scannedItems at the moment the loader is created, so items
                // scanned later only appear after restartLoader is called.
                loader = EnrichedProductQuantityLoader
                        .buildLoader(getActivity(),
                                getTaltelinContext(),
                                ProductConverter.INSTANCE.convertToCartItems(
                                        getTaltelinContext(),
                                        scannedItems
                                ),
                                basketType,
                                shoppingContext,
                                isCartEnabled());
                break;

            default:
                throw new IllegalArgumentException("Unable to create loader for unknown loader id: "
                        + id);
        }

        return loader;
    }

    private BasketType getBasketType() {
        return fromModifyOrder
                ? BasketType.MODIFIABLE
                : BasketType.FULFILLABLE;
    }

    private boolean isCartEnabled() {
        return ConfigurationClient.isBootstrapFeatureEnabled(
                getTaltelinContext(),
                BootstrapFeatureWrapper.BootstrapFeature.CART
        );
    }

    @Override
    public void onLoadFinished(
            @NonNull Loader<List<CartProduct>> loader,
            List<CartProduct> products) {
        // A null or empty result leaves the current rows and visibility unchanged.
        updateItemsInAdapter(products);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<List<CartProduct>> loader) {
        // do nothing.
    }

    public void refreshItems() {
        // Skips loading while the context read from the arguments is not valid. The loader itself
        // uses the store manager's current context instead.
        if (ShoppingContextUtils.isValid(shoppingContext)) {
            // Restarting the loader drops any previous load, and forceLoad starts the new one
            // immediately.
            getLoaderManager().restartLoader(LOADER_QTY_ID, null, this).forceLoad();
        }
    }

    public void refresh() {
        if (barcodeResultsAdapter != null) {
            barcodeResultsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.barcode_scanned_list_fragment,
                container,
                false);
        scannedItemHeader = v.findViewById(R.id.scanned_item_list_header);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.scanned_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        emptyScanView = v.findViewById(R.id.scanned_status_layout);
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        mRecyclerView.setItemAnimator(animator);
        mRecyclerView.setAdapter(barcodeResultsAdapter);

        // Only a restored, non-empty list shows the results straight away. Otherwise the layout's
        // default visibility stands until the first load finishes.
        if (savedInstanceState != null && scannedItems.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            scannedItemHeader.setVisibility(View.VISIBLE);
            emptyScanView.setVisibility(View.GONE);
        }
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The hosting activity must implement BarcodeResultsFragmentHost. Otherwise attaching
            // fails with a clearer message.
            host = (BarcodeResultsFragmentHost) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " the parent activity that invokes this fragment must implement BarcodeResultsFragmentHost");
        }
    }

    /**
     * Opens the details of a freshly scanned product and adds it to the
     * scanned items unless it is already there.
     */
    public void loadScannedItem(EnrichedProduct product) {
        // The details page opens for every scan, including duplicates, and is marked as
        // auto-launched.
        launchProductDetailsPage(product.getUpc(), product.getMonetizationDetails(), true);
        // Do not add item to scan box if it is a duplicate
        if (!isScannedItemDuplicate(product)) {
            // New scans go to the front, so the newest item is listed first.
            scannedItems.add(0, product);
        }
    }

    private void launchProductDetailsPage(String upc, MonetizationDetails details, boolean isAutoLaunchedFromScan) {
        // Modify-order takes precedence over weekly collection when both are set. Only the default
        // branch skips the shared slide transition.
        if (fromModifyOrder) {
            ProductAnalytic analytic = buildProductAnalytic(0, details, isAutoLaunchedFromScan);
            startActivity(
                    ProductDetailFragmentActivity.buildIntentForModifyOrderFlow(
                            getActivity(),
                            upc,
                            shoppingContext,
                            analytic,
                            fulfillmentType)
            );
            getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        } else if (fromWeeklyCollection) {
            ProductAnalytic analytic = buildProductAnalytic(0, details, isAutoLaunchedFromScan);
            startActivity(
                    ProductDetailFragmentActivity.buildIntentForWeeklyCollection(
                            getActivity(),
                            upc,
                            shoppingContext,
                            analytic,
                            fulfillmentType)
            );
            getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        } else {
            ProductAnalytic analytic = buildProductAnalytic(0, details, isAutoLaunchedFromScan);
            ProductDetailFragmentActivity.launchForProduct(
                    getActivity(),
                    upc,
                    analytic
            );
        }
    }

    /**
     * loops through items already added and check against scannedItem.
     * @param scannedItem to check
     * @return true if scanned item is duplicate
     */
    private boolean isScannedItemDuplicate(EnrichedProduct scannedItem) {
        for (EnrichedProduct item : scannedItems) {
            // Items are matched on UPC alone, so the same UPC scanned twice counts as one entry.
            if (item.getUpc().equals(scannedItem.getUpc())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Callback that launches item detail from scan results
     *
     * @param product The cart product corresponding to the
     *              referenced product
     */
    @Override
    public void listItemClicked(CartProduct product) {
        launchProductDetailsPage(product.getUpc(), product.getMonetizationDetails(), false);
    }

    @Override
    public void addButtonClicked(CartProduct product, ProductManager.ItemAction itemAction) {
        ProductAnalytic analytic = buildProductAnalytic(0, product.getMonetizationDetails(), false);
        mProductManager.addProduct(product, analytic, itemAction);
    }

    @Override
    public CouponAnalytics onCouponAnalyticsAction(
            CartProduct product,
            int position,
            ProductCouponAnalyticAction action) {
        return action.sendAnalyticEvent(
                position,
                "scanned items",
                product,
                buildProductAnalytic(0, product.getMonetizationDetails(), false),
                "app:search:scan",
                getTaltelinContext());
    }

    /**
     * Register coupon observer and refresh the scanned items.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Registered in onResume and unregistered in onPause, so coupon changes only trigger
        // reloads while the screen is visible.
        registerCouponObserver();
        refreshItems();
    }

    @Override
    public void onPause() {
        super.onPause();
        unRegisterCouponObserver();
    }

    /**
     * Register the observer for coupons.
     */
    private void registerCouponObserver() {
        getContext().getContentResolver().registerContentObserver(
                CouponContentUri.CONTENT_URI_COUPON_DATABASE,
                true,
                contentObserver);
    }

    /**
     * Unregister coupon observer.
     */
    private void unRegisterCouponObserver() {
        // This goes through the activity's resolver while registration used getContext(). Both
        // point to the same content resolver for the attached fragment.
        getActivity().getContentResolver().unregisterContentObserver(contentObserver);
    }

    /**
     * updates scanned items to adapter and notifies adapter of changes.
     */
    private void updateItemsInAdapter(List<CartProduct> products) {
        if (products != null && !products.isEmpty()) {
            // The views are used here without a null check, so this must run only after
            // onCreateView. The later adapter null check comes too late to protect the call above.
            barcodeResultsAdapter.setScannedItems(products);
            mRecyclerView.setVisibility(View.VISIBLE);
            scannedItemHeader.setVisibility(View.VISIBLE);
            emptyScanView.setVisibility(View.GONE);

            if (barcodeResultsAdapter != null) {
                barcodeResultsAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public String getAnalyticsFeatureName() {
        return featureName;
    }

    @Override
    public String getAnalyticsPageName() {
        return "app:search:scan";
    }

    private ProductAnalytic buildProductAnalytic(
            int adapterPosition,
            MonetizationDetails monetizationDetails,
            boolean isFromScan) {
        return new ProductAnalytic.Builder()
                .withItemPosition(adapterPosition)
                .withSearchTerm("user scanned item")
                .withFeatureName("scanned items")
                .withBasketId(cartHelper.getBasketId(getBasketType()))
                .withBasketType(getBasketType())
                .withItemSource(ItemSource.ScannedItem.toString())
                .withSearchType(SearchType.SCAN_SEARCH)
                .withMonetizationDetails(monetizationDetails)
                .withPageName(getAnalyticsPageName())
                .withIsAutoLaunchedFromScan(isFromScan)
                .build();
    }
}
