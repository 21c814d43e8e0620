package com.taltelin.mobile.favorites.view.ui;

import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.util.CouponAnalyticUtil;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.cart.BasketType;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.digitalcoupons.domain.CouponContentUri;
import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics;
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction;
import com.taltelin.mobile.favorites.view.adapter.FavoriteItemAdapter;
import com.taltelin.mobile.favorites.view.data.FavoritesViewModel;
import com.taltelin.mobile.home.favorites.AdapterHost;
import com.taltelin.mobile.itemcache.domain.Item;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic;
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailFragmentActivity;
import com.taltelin.mobile.shoppinglist.domain.ItemSource;
import com.taltelin.mobile.shoppinglist.sql.ShoppingListItemSQLSchema;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.ShoppingContext;
import com.taltelin.mobile.store.utils.ShoppingContextUtils;
import com.taltelin.mobile.util.app.CollectionUtil;

import java.util.List;

import javax.inject.Inject;

/**
 * This class represents the Favorite list/cart fragment
 */
public class FavoritesFragment extends AbstractFragment implements AdapterHost {

    private static final String EXTRA_FROM_SHOPPING_LIST = "EXTRA_FROM_SHOPPING_LIST";
    private static final String EXTRA_FROM_SIGN_IN = "EXTRA_FROM_SIGN_IN";
    private ShoppingContext shoppingContext;
    private FavoritesViewModel favoritesViewModel;
    private FavoriteItemAdapter adapter;
    private Unbinder unbinder;

    @Inject
    CartHelper cartHelper;

    @BindView(R.id.favorites_list)
    public RecyclerView favoritesRecyclerView;

    @BindView(R.id.headerText1)
    public TextView headerText1;
    @BindView(R.id.headerText2)
    public TextView headerText2;

    @BindView(R.id.favorites_list_empty_container)
    public LinearLayout mEmptyViewContainer;

    private boolean mFromShoppingList;
    private boolean mFromSignIn;

    @Inject
    ProductManager mProductManager;

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    /**
     * Runs on a Handler made on the thread that builds the fragment. Any change to coupons or
     * shopping list items reloads the favorites.
     */
    ContentObserver contentObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // favoritesViewModel is only set in onCreate; the observer is only registered from
            // onResume, after that.
            favoritesViewModel.getFavorites();
        }
    };

    @Override
    public String getAnalyticsPageName() {
        return mFromShoppingList ?
                "app:products:start-my-list" :
                "app:products:start-my-cart";
    }

    @Override
    public String getAnalyticsFeatureName() {
        return mFromShoppingList ?
                "start my list" :
                "start my cart";
    }

    /**
     * The flags travel in the arguments bundle so they are restored when the fragment is
     * recreated.
     */
    public static FavoritesFragment createFragment(boolean fromShoppingList, boolean fromSignIn) {
        FavoritesFragment fragment = new FavoritesFragment();

        Bundle args = new Bundle();
        args.putBoolean(EXTRA_FROM_SHOPPING_LIST, fromShoppingList);
        args.putBoolean(EXTRA_FROM_SIGN_IN, fromSignIn);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        shoppingContext = getTaltelinContext().getComponent(StoreManagerComponent.class).getCurrentShoppingContext();

        // Scoped to the activity, so the view model and its loaded favorites are shared with other
        // fragments of the same activity.
        favoritesViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)
                .get(FavoritesViewModel.class);

        // Observed with the fragment as lifecycle owner, so updates stop after it is destroyed.
        favoritesViewModel.getFavoritesLiveData().observe(this, this::loadFavoritesTagListItems);

        // Saved state comes first because mFromSignIn is cleared after the first load. Restoring
        // from the arguments would show the sign-in progress dialog again.
        if (savedInstanceState != null) {
            mFromShoppingList = savedInstanceState.getBoolean(EXTRA_FROM_SHOPPING_LIST, false);
            mFromSignIn = savedInstanceState.getBoolean(EXTRA_FROM_SIGN_IN, false);
        } else {
            mFromShoppingList = getArguments().getBoolean(EXTRA_FROM_SHOPPING_LIST, false);
            mFromSignIn = getArguments().getBoolean(EXTRA_FROM_SIGN_IN, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no valid shopping context nothing is loaded and no observers are registered.
        // onPause still unregisters, which is harmless for an observer that was never registered.
        if (ShoppingContextUtils.isValid(shoppingContext)) {
            // After sign-in no fetch starts here; the progress dialog waits for data the view
            // model delivers on its own.
            if (!mFromSignIn) {
                favoritesViewModel.getFavorites();
            }
            registerCouponObserver();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume so the observer never outlives the visible
        // fragment.
        unRegisterCouponObserver();
    }

    private void registerCouponObserver() {
        // The flag is only cleared in loadFavoritesTagListItems, so every resume before the first
        // result shows the dialog again.
        if (mFromSignIn) {// after sign in, show progress while waiting for the api response
            showProgressDialog(R.string.start_my_cart_loading_message);
        }

        getActivity().getContentResolver().registerContentObserver(CouponContentUri.CONTENT_URI_COUPON_DATABASE, true,
                contentObserver);

        getActivity().getContentResolver().registerContentObserver(
                ShoppingListItemSQLSchema.Companion.buildShoppingListItemsUriForChange(),
                true,
                contentObserver);
    }

    private void unRegisterCouponObserver() {
        getActivity().getContentResolver().unregisterContentObserver(contentObserver);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(EXTRA_FROM_SHOPPING_LIST, mFromShoppingList);
        outState.putBoolean(EXTRA_FROM_SIGN_IN, mFromSignIn);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set in onCreateView, so the view must have been created before this runs.
        unbinder.unbind();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.favorites_list_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is built before the list arrives; the layout manager count read in
        // updateHeader depends on it being attached.
        adapter = new FavoriteItemAdapter(this, getTaltelinContext(),
                useShoppingList(),
                // No carousel
                false);
        favoritesRecyclerView.setAdapter(adapter);
        favoritesRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        final SimpleItemAnimator itemAnimator = new DefaultItemAnimator();
        // Turning off change animations stops rows from flashing when an item is updated in place.
        itemAnimator.setSupportsChangeAnimations(false);
        favoritesRecyclerView.setItemAnimator(itemAnimator);
    }

    @Override
    public void actionButtonClicked(Item item, int position, ProductManager.ItemAction action) {
        ProductAnalytic productAnalytic = getProductAnalytic(item, position);

        mProductManager.addProduct(item, productAnalytic, action);
    }

    @Override
    public CouponAnalytics onCouponAnalyticsAction(Item item, int position, ProductCouponAnalyticAction action) {
        ProductAnalytic productAnalytic = getProductAnalytic(item, position);

        return action.sendAnalyticEvent(
                position,
                getAnalyticsFeatureName(),
                item,
                productAnalytic,
                getAnalyticsPageName(),
                getTaltelinContext());
    }

    @Override
    public void showItemDetails(Item item,
            int position) {
        ProductAnalytic productAnalytic = getProductAnalytic(item, position);

        ProductDetailFragmentActivity.launchForProduct(getActivity(), item.getUpc(), productAnalytic);
    }

    @NonNull
    private ProductAnalytic getProductAnalytic(Item item, int position) {
        // Only fetch the coupon when the most relevant one is available; otherwise the analytic
        // carries a null coupon.
        Coupon coupon = item.isMostRelevantCouponAvailable() ? CouponAnalyticUtil.getCoupon(item.getCouponDetails()
                .getMostRelevantCoupon()) : null;
        return new ProductAnalytic.Builder()
                .withItemPosition(position)
                .withFeatureName(getAnalyticsFeatureName())
                .withBasketId(cartHelper.getBasketId(BasketType.FULFILLABLE))
                .withBasketType(BasketType.FULFILLABLE)
                .withItemSource(ItemSource.Usuals.toString())
                .withMonetizationDetails(item.getMonetizationDetails())
                .withPageName(getAnalyticsPageName())
                .withCoupon(coupon)
                .build();
    }

    private void loadFavoritesTagListItems(List<Item> favorites) {
        // The first result after sign-in closes the progress dialog and clears the flag, so later
        // reloads run without a dialog.
        if (mFromSignIn) {
            hideProgressDialog();
            mFromSignIn = false;
        }

        if (CollectionUtil.isNullOrEmpty(favorites)) {
            showEmptyContainer();
        } else {
            showFavoritesView();
        }
        // A null list is passed to the adapter as is; the empty view above handles the display.
        adapter.setFavoritesList(favorites);
        updateHeader();
    }

    private void updateHeader() {
        // Counts through the layout manager, so the adapter must already hold the new list. For 3
        // items the text reads "3 " plus the label plus "s"; for 1 item no "s" is added.
        final int itemCount = favoritesRecyclerView.getLayoutManager().getItemCount();
        headerText1.setText(mFromShoppingList
                ? getContext().getString(R.string.favorites_header_line_1_list)
                : getContext().getString(R.string.favorites_header_line_1_cart));
        if (itemCount == 0) {
            headerText2.setVisibility(View.GONE);
        } else {
            final boolean addS = itemCount != 1;
            final StringBuilder sb = new StringBuilder();
            sb.append(itemCount);
            sb.append(" ");
            sb.append(getContext().getApplicationContext().getResources().getString(R.string.favorites_header_line_2));
            if (addS) {
                sb.append("s");
            }
            headerText2.setVisibility(View.VISIBLE);
            headerText2.setText(sb.toString());
        }
    }

    /**
     * Falls back to the shopping list whenever the bootstrap CART feature is off, even outside the
     * list flow.
     */
    private boolean useShoppingList() {
        return mFromShoppingList
                || !ConfigurationClient.isBootstrapFeatureEnabled(getTaltelinContext(),
                BootstrapFeatureWrapper.BootstrapFeature.CART);
    }

    private void showEmptyContainer() {
        mEmptyViewContainer.setVisibility(View.VISIBLE);
        favoritesRecyclerView.setVisibility(View.GONE);
    }

    private void showFavoritesView() {
        mEmptyViewContainer.setVisibility(View.GONE);
        favoritesRecyclerView.setVisibility(View.VISIBLE);
    }
}
