package com.taltelin.mobile.yellowtag.ui;

import android.database.ContentObserver;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.util.CouponAnalyticUtil;
import com.taltelin.mobile.bootstrap.service.is.BootstrapFeaturesIntentService;
import com.taltelin.mobile.cart.BasketType;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.cart.repository.CartItemBuilder;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.digitalcoupons.domain.CouponContentUri;
import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics;
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.productcatalog.domain.Product;
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic;
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailFragmentActivity;
import com.taltelin.mobile.saleitems.view.data.SaleItemsViewModel;
import com.taltelin.mobile.service.HandleService;
import com.taltelin.mobile.service.ServiceEventHandler;
import com.taltelin.mobile.shoppinglist.domain.ItemSource;
import com.taltelin.mobile.shoppinglist.sql.ShoppingListItemSQLSchema;
import com.taltelin.mobile.store.model.ShoppingContext;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.util.LayoutTypeSpecifications;
import com.taltelin.mobile.util.app.CollectionUtil;
import com.taltelin.mobile.yellowtag.domain.YellowTagShoppingList;
import com.taltelin.mobile.yellowtag.provider.YellowTagUriDelegate;
import com.taltelin.mobile.yellowtag.ui.adapter.HostAdapter;
import com.taltelin.mobile.yellowtag.ui.adapter.YellowTagListAdapter;

import java.util.List;

import javax.inject.Inject;

/**
 * Shows the sale items for a shopping context in a grid, and reloads them when coupon or
 * shopping-list data changes.
 */
public class YellowTagItemsFragment extends AbstractFragment implements HostAdapter {

    @BindView(R.id.yellow_tag_list)
    RecyclerView recyclerView;
    @BindView(R.id.yellowTag_list_empty_container)
    LinearLayout mEmptyViewContainer;
    @BindView (R.id.yellowtag_list_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.yellow_tag_info_text)
    TextView infoHeader;
    /**
     * The Handler is created on the thread that builds the fragment, normally the main thread, so
     * onChange is delivered there.
     */
    ContentObserver contentObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Every change to sale item, coupon or shopping-list data fetches sale items again; the results
            // arrive through the LiveData observer.
            saleItemsViewModel.getSaleItems();
        }
    };

    @Inject
    ViewModelProvider.Factory viewModelFactory;
    private SaleItemsViewModel saleItemsViewModel;
    private Unbinder unbinder;
    private ShoppingContext shoppingContext;

    @Inject
    CartHelper cartHelper;
    @Inject
    ProductManager mProductManager;
    private YellowTagListAdapter adapter;

    public static final String LOG_TAG = "YellowTagItemsFragment";

    /**
     * View type that takes a single grid column; every other view type spans the full row.
     */
    private static final int TYPE_ITEM = -4;
    private YellowTagItemFragmentHost host;

    /**
     * When a bootstrap refresh finishes, the adapter is set again so every row is rebound.
     */
    private ServiceEventHandler YellowTagFragmentServiceHandler = new ServiceEventHandler() {

        @HandleService(RunOnUiThread = true)
        public void handleBootstrapRefresh(BootstrapFeaturesIntentService.BootstrapFeaturesServiceEvent event) {
            recyclerView.setAdapter(adapter);
        }
    };

    /**
     * The shopping context travels in the arguments bundle so it is still available when the
     * fragment is recreated.
     */
    public static YellowTagItemsFragment buildFragment(ShoppingContext shoppingContext) {

        YellowTagItemsFragment yellowTagItemsFragment = new YellowTagItemsFragment();

        Bundle bundle = new Bundle();
        shoppingContext.persistIntoBundle(bundle);
        yellowTagItemsFragment.setArguments(bundle);
        return yellowTagItemsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the context back from the arguments written in buildFragment.
        shoppingContext = ShoppingContext.readFromBundle(getArguments());

        // Get a new or existing ViewModel from the ViewModelProvider.
        saleItemsViewModel = ViewModelProviders.of(this, viewModelFactory).get
                (SaleItemsViewModel.class);

        // Subscribe to the emitted sale items
        saleItemsViewModel.getSaleItemsLiveData().observe(this, new Observer<List<YellowTagShoppingList>>() {
            @Override
            public void onChanged(List<YellowTagShoppingList> yellowTagShoppingLists) {
                loadYellowTagListItems(yellowTagShoppingLists);
            }
        });
        // The activity must implement YellowTagItemFragmentHost, or this cast throws
        // ClassCastException.
        host = (YellowTagItemFragmentHost) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.yellowtag_items_list, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The adapter is given the sign-in state at creation; authenticationChange keeps it
        // updated later.
        adapter = new YellowTagListAdapter(this,
                getTaltelinContext(),
                getTaltelinContext().getComponent(TaltelinUserManagerComponent.class).isAuthenticated(),
                false);
        // Disable pull to refresh
        mSwipeRefreshLayout.setEnabled(false);
        recyclerView.setAdapter(adapter);
        final SimpleItemAnimator animator = new DefaultItemAnimator();
        // Change animations are off, so refreshing a row updates it in place without a cross-fade.
        animator.setSupportsChangeAnimations(false);

        recyclerView.setItemAnimator(animator);

        final int numberOfColumns = getColumnsForScreenSize();
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), numberOfColumns);
        // Small devices use one column, so no span lookup is needed there.
        if (!LayoutTypeSpecifications.isThisDeviceSmall(getContext())) {
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(final int position) {
                    int type = adapter.getItemViewType(position);
                    return type == TYPE_ITEM ? 1 : numberOfColumns;

                }
            });
        }

        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Returns 1 on small devices; otherwise, how many cells with margins on both sides fit across
     * the screen. Example: a 1080px display, 300px cells and 20px margins give 1080 / 340 = 3. If
     * the screen is narrower than one cell, this returns 1.
     */
    public int getColumnsForScreenSize() {
        if (LayoutTypeSpecifications.isThisDeviceSmall(getContext())) {
            return 1;
        }

        final int itemMargin = getResources().getDimensionPixelSize(R.dimen.yellow_tag_grid_margin);
        final int cellWidth = getResources().getDimensionPixelSize(R.dimen.yellow_tag_grid_width);
        final int cellWidthWithMargin = (cellWidth + itemMargin + itemMargin);
        Point point = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(point);
        return Math.max(1, point.x / cellWidthWithMargin);

    }
    @Override
    public String getAnalyticsFeatureName() {
        return "Sale Items";
    }

    @Override
    public String getAnalyticsPageName() {
        return "app:products:my-sale-items";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife view fields so the old views are not held after the view is
        // destroyed.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listeners are registered in onResume and removed in onPause, so each register is matched
        // by one unregister.
        YellowTagFragmentServiceHandler.register();
        registerCouponObserver();
        reloadYellowTagItems();
    }

    /**
     * The URIs use descendant matching and share one observer, so a single unregister removes
     * them all.
     */
    private void registerCouponObserver() {
        //Registration of observer on Coupons
        getActivity().getContentResolver()
                .registerContentObserver(CouponContentUri.CONTENT_URI_COUPON_DATABASE, true, contentObserver);

        getActivity().getContentResolver()
                .registerContentObserver(ShoppingListItemSQLSchema.Companion.buildShoppingListItemsUriForChange(),
                                         true, contentObserver);

        getActivity().getContentResolver()
                .registerContentObserver(YellowTagUriDelegate.YELLOW_TAG_ROOT_URI, true, contentObserver);
    }

    private void unRegisterCouponObserver() {
        getActivity().getContentResolver().unregisterContentObserver(contentObserver);
    }

    private void reloadYellowTagItems() {
        // The refresh spinner stays on until loadYellowTagListItems receives a result.
        mSwipeRefreshLayout.setRefreshing(true);
        saleItemsViewModel.getSaleItems();
    }

    @Override
    public void onPause() {
        super.onPause();
        YellowTagFragmentServiceHandler.unregister();
        unRegisterCouponObserver();
    }

    @Override
    public void showItemDetails(YellowTagShoppingList yellowTagShoppingList, int position , boolean isDigitalCoupon) {
        // The product is built only to get its UPC for the detail screen.
        com.taltelin.mobile.productcatalog.domain.Product product = CartItemBuilder
                .buildFromYellowTag(yellowTagShoppingList);

        ProductAnalytic productAnalytic = new ProductAnalytic
                .Builder()
                .withItemPosition(position)
                .withFeatureName(getAnalyticsFeatureName())
                .withBasketId(cartHelper.getBasketId(BasketType.FULFILLABLE))
                .withBasketType(BasketType.FULFILLABLE)
                .withItemSource(ItemSource.YellowTag.toString())
                .withMonetizationDetails(yellowTagShoppingList.getMonetizationDetails())
                .withPageName(getAnalyticsPageName())
                .build();
        ProductDetailFragmentActivity.launchForProductTempStore(getActivity(), product.getUpc(),
                productAnalytic, shoppingContext);
    }

    @Override
    public void onActionPressed(YellowTagShoppingList yellowTagShoppingList, int position,
                                ProductManager.ItemAction actionDelete) {
        // A coupon is attached to the analytics only when a most relevant coupon exists.
        Coupon recentCoupon =
                yellowTagShoppingList.isMostRelevantCouponAvailable() ?
                        CouponAnalyticUtil.getCoupon(
                                yellowTagShoppingList.getCouponDetails().getMostRelevantCoupon())
                        : null;

        ProductAnalytic productAnalytic = new ProductAnalytic
                .Builder()
                .withItemPosition(position)
                .withFeatureName(getAnalyticsFeatureName())
                .withBasketId(cartHelper.getBasketId(BasketType.FULFILLABLE))
                .withBasketType(BasketType.FULFILLABLE)
                .withItemSource(ItemSource.YellowTag.toString())
                .withMonetizationDetails(yellowTagShoppingList.getMonetizationDetails())
                .withPageName(getAnalyticsPageName())
                .withCoupon(recentCoupon)
                .build();
        mProductManager.addProduct(yellowTagShoppingList, productAnalytic, actionDelete);

    }

    @Override
    public CouponAnalytics onCouponAnalyticsAction(YellowTagShoppingList yellowTagShoppingList, int position,
                                                   ProductCouponAnalyticAction action) {

        // Unlike the other builders, this one sets no page name; the page name goes to
        // sendAnalyticEvent directly instead.
        ProductAnalytic productAnalytic = new ProductAnalytic
                .Builder()
                .withItemPosition(position)
                .withFeatureName(getAnalyticsFeatureName())
                .withBasketId(cartHelper.getBasketId(BasketType.FULFILLABLE))
                .withBasketType(BasketType.FULFILLABLE)
                .withItemSource(ItemSource.YellowTag.toString())
                .withMonetizationDetails(yellowTagShoppingList.getMonetizationDetails())
                .build();

        return action.sendAnalyticEvent(
                position,
                getAnalyticsFeatureName(),
                yellowTagShoppingList,
                productAnalytic,
                getAnalyticsPageName(),
                getTaltelinContext()
        );

    }

    @Override
    public void inStoreModeShowBottomSheetFragment(YellowTagShoppingList yellowTagShoppingList) {
        host.showInStoreModeCouponBottomSheet(yellowTagShoppingList);
    }

    /**
     * A null list shows the empty view and hides the header.
     */
    private void loadYellowTagListItems(List<YellowTagShoppingList> yellowTags) {

        if (!CollectionUtil.isNullOrEmpty(yellowTags)) {
            showYellowTagView();
        } else {
            showEmptyContainer();
        }
        showHeader(yellowTags);
        mSwipeRefreshLayout.setRefreshing(false);
        adapter.setYellowTagsLists(yellowTags);

    }

    private void showHeader(List<YellowTagShoppingList> yellowTags) {


        String elvetroStoreText;
        // The store street address is added to the header only for the exact shipment type
        // "ElveTro".
        if ("ElveTro".equals(shoppingContext.getShipmentType())) {
            elvetroStoreText = shoppingContext.getLocation().getDestination().getStore().getAddress()
                    .getStreetAddress();
        } else {
            elvetroStoreText = null;
        }
        // The header reads, for example, "1 Sale Item", or "3 Sale Items at <street>" for
        // elvetro; it is hidden when the count is zero.
        int count = yellowTags == null ? 0 : yellowTags.size();

        if (count == 0) {
            infoHeader.setVisibility(View.GONE);

        } else {

            boolean plural = count != 1;
            StringBuilder sb = new StringBuilder();

            sb.append(count).append(" ")
                    .append("Sale Item");

            if (plural) {
                sb.append("s");
            }
            if (elvetroStoreText != null) {

                sb.append(" at ").append(elvetroStoreText);
            }
            infoHeader.setVisibility(View.VISIBLE);
            infoHeader.setText(sb.toString());
        }
    }

    private void showEmptyContainer() {
        mEmptyViewContainer.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);

    }

    private void showYellowTagView() {
        mEmptyViewContainer.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Updates the adapter's sign-in state and sets it again so every row is rebound.
     */
    public void authenticationChange() {
        boolean isAuthenticated =
                getTaltelinContext().getComponent(TaltelinUserManagerComponent.class).isAuthenticated();
        adapter.setUserAuthentication(isAuthenticated);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Must be implemented by the activity that hosts this fragment; onCreate casts the activity to
     * it.
     */
    public interface YellowTagItemFragmentHost {
        void showInStoreModeCouponBottomSheet(YellowTagShoppingList yellowTagShoppingList);
    }
}
