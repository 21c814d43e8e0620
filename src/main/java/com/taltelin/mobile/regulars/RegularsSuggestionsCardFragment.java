package com.taltelin.mobile.regulars;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.cart.BasketType;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.components.ButterKnifeFragment;
import com.taltelin.mobile.components.recyclerview.ProductCarouselViewHolder;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.itemcache.domain.Item;
import com.taltelin.mobile.itemcache.sql.ItemCursorReader;
import com.taltelin.mobile.preferredstore.UserStoreManagerComponent;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic;
import com.taltelin.mobile.productcatalog.productdetails.ui.ItemOffsetDecoration;
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailFragmentActivity;
import com.taltelin.mobile.regulars.adapters.RepurchaseRegularsRedesignedSuggestionsAdapter;
import com.taltelin.mobile.regulars.analytics.RepurchaseRegularsAnalyticController;
import com.taltelin.mobile.regulars.data.model.RegularsItem;
import com.taltelin.mobile.regulars.data.model.RepurchaseRegularItem;
import com.taltelin.mobile.regulars.repository.RepurchaseRegularsRepository;
import com.taltelin.mobile.regulars.viewmodel.RepurchaseRegularsViewModel;
import com.taltelin.mobile.shoppinglist.domain.ItemSource;
import com.taltelin.mobile.store.model.ShoppingContext;
import com.taltelin.mobile.store.utils.ShoppingContextUtils;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.util.app.StoreUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * Shows the regulars suggestion card in a horizontal RecyclerView via
 * RepurchaseRegularsRedesignedSuggestionsAdapter.
 *
 * <p> The fragment observes the weekly regulars collection and excludes the items that already
 * exist in the Weekly List from the suggestions loaded via {@link RegularsSuggestionsCardFragment#getCallBack()}.
 */
public class RegularsSuggestionsCardFragment extends ButterKnifeFragment
        implements AdapterHost, TaltelinContextProvider, ProductCarouselViewHolder.ProductCarouselActionListener {
    public static final String FRAGMENT_TAG = "RegularsSuggestionsCardFragment";

    /**
     * Upper bound on suggestions shown, enforced while reading the cursor rather than in the
     * query.
     */
    static final int QUERY_COUNT_LIMIT = 15;
    private RepurchaseRegularsRedesignedSuggestionsAdapter adapter;
    private RepurchaseRegularsViewModel viewModel;

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    @Inject
    protected CartHelper cartHelper;

    @Inject
    protected RepurchaseRegularsRepository repurchaseRegularsRepository;

    @Inject
    ConfigurationComponent configurationComponent;

    /** The container for the list of favorites, allowing for the entire container's visibility to
     * change. */
    @BindView(R.id.favourite_list_container)
    View favoriteListContainer;

    /** The title at the top of the favorites-list.
     */
    @BindView(R.id.home_favorites_pager_title)
    TextView favoritesTitle;

    /** The horizontal RecyclerView for displaying Favorite products. */
    @BindView(R.id.favourite_card_list)
    RecyclerView favouriteCardRecyclerView;

    /**
     * The divider at the top of the title.
     */
    @BindView(R.id.title_top_divider)
    View titleTopDivider;

    /**
     * The divider at the bottom of the title.
     */
    @BindView(R.id.title_bottom_divider)
    View titleBottomDivider;

    @Inject
    protected ProductManager mProductManager;

    @Inject
    RepurchaseRegularsAnalyticController analyticController;

    private List<RegularsItem> weeklyItems = new ArrayList<>();
    /**
     * UPCs excluded from the suggestion query: the weekly list plus items added from this card
     * since the last rebuild.
     */
    private Set<String> addedUpcs = new HashSet<>();

    @Nullable
    protected ShoppingContext shoppingContext;

    @Override
    protected int getLayoutId() {
        return R.layout.repurchase_regulars_suggestion_card_fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cached here because the loader reads the division and store numbers from it; it is
        // refreshed in onResume.
        shoppingContext = getTaltelinContext().getComponent(UserStoreManagerComponent.class)
                .getCurrentShoppingContext();
        // Replaces the injected ProductManager with one bound to the fragment's cart helper and
        // context.
        mProductManager = new ProductManager(cartHelper, getTaltelinContext());

        if (isRegularsSyncFeatureToggleEnabled()) {
            // In sync mode items are appended without clearing first, so each emission adds to
            // weeklyItems and can repeat entries; the set conversion below removes duplicate UPCs.
            repurchaseRegularsRepository.getSyncedWeeklyCollection().observe(this, regularsItems -> {
                for (RepurchaseRegularItem regularItem : regularsItems) {
                    this.weeklyItems.add(regularItem.getRegularsItem());
                }
                // Rebuilding the set drops UPCs added locally through addItemToRegularsList that
                // are not yet in the weekly data.
                this.addedUpcs = new HashSet<>(getUpcs());
                restartFavoritesLoader();
            });
        } else {
            repurchaseRegularsRepository.getWeeklyCollection().observe(this, (List<RegularsItem> regularsItems) -> {
                // In non-sync mode the list is replaced outright on each emission.
                this.weeklyItems = regularsItems;
                this.addedUpcs = new HashSet<>(getUpcs());
                restartFavoritesLoader();
            });
        }
    }

    private List<String> getUpcs() {
        List<String> upcs = new ArrayList<>();
        for (RegularsItem item : weeklyItems) {
            upcs.add(item.getUpc());
        }
        return upcs;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Scoped to the activity, so the view model is shared with other fragments of the same
        // activity.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(RepurchaseRegularsViewModel.class);

        // Passes 0 as the background colour value, which gives a transparent title background.
        setFavoriteTitleStyle(false, R.color.shopping_list_light_text_color, 0);
        setAdapterForRedesignSuggestions();
        favouriteCardRecyclerView.setAdapter(adapter);
        ViewCompat.setNestedScrollingEnabled(favouriteCardRecyclerView, false);
    }

    private void setAdapterForRedesignSuggestions() {
        // Decorations are added each time a view is created; the RecyclerView is new each time, so
        // they do not pile up.
        favouriteCardRecyclerView.addItemDecoration(
                new DividerItemDecoration(
                        favouriteCardRecyclerView.getContext(),
                        DividerItemDecoration.HORIZONTAL
                )
        );

        favouriteCardRecyclerView.addItemDecoration(new ItemOffsetDecoration(requireContext(), R.dimen
                .kds_space_8));

        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,
                false);

        // Layout params are replaced outright, which assumes a LinearLayout parent; the vertical
        // margins are 16 dp-spec spacing.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        params.setMargins(0,
                (int) getResources().getDimension(R.dimen.kds_space_16),
                0,
                (int) getResources().getDimension(R.dimen.kds_space_16));

        favouriteCardRecyclerView.setLayoutParams(params);
        favouriteCardRecyclerView.setLayoutManager(horizontalLayoutManager);

        // The adapter is created before the view model feeds anything, and it is attached by the
        // caller.
        adapter = new RepurchaseRegularsRedesignedSuggestionsAdapter(this, getTaltelinContext());
    }

    private void setFavoriteTitleStyle(boolean preloadBackground, @ColorRes int textColorId, int backgroundColorId) {
        // Only the false case is used here, which keeps normal-case text, a transparent background
        // and visible dividers.
        favoritesTitle.setAllCaps(preloadBackground);
        favoritesTitle.setTextColor(ContextCompat.getColor(getContext(), textColorId));
        favoritesTitle.setBackgroundColor(backgroundColorId);
        int dividerVisibility = preloadBackground ? View.GONE : View.VISIBLE;
        titleTopDivider.setVisibility(dividerVisibility);
        titleBottomDivider.setVisibility(dividerVisibility);
    }

    @Override
    public void onResume() {
        super.onResume();
        registerContentObservers();
        // Refreshed after the observers are registered, so a change notified in between still uses
        // the older context until the loader restarts.
        shoppingContext = getTaltelinContext().getComponent(UserStoreManagerComponent.class)
                .getCurrentShoppingContext();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterContentObservers();
    }

    /** Reloads the favorites list using the registered callback. */
    protected void restartFavoritesLoader() {
        // Without a signed-in user and a valid store context the card is hidden and no query runs,
        // because the loader dereferences shoppingContext.
        if (this.getTaltelinContext().getComponent(TaltelinUserManagerComponent.class).isAuthenticated()
                && ShoppingContextUtils.isValid(shoppingContext)) {
            // Loader id 0 is reused, so each restart replaces the previous query.
            this.getLoaderManager().restartLoader(0, null, getCallBack());
        } else {
            renderFavoritesPresentState(false);
        }
    }

    /** Unregisters the ContentObservers for the favorites list. */
    private void unregisterContentObservers() {
        // A single unregister call removes the observer, matching its registration in onResume.
        this.getContext().getContentResolver().unregisterContentObserver(favoriteItemObserver);
    }

    /** Registers the ContentObservers for the favorites list. */
    private void registerContentObservers() {
        // Registers the observer once, with descendant notification, matching the one unregister call.
        this.getContext().getContentResolver().registerContentObserver(Item.buildUriForItems(), true, favoriteItemObserver);
    }

    private boolean isFavoritePresent() {
        return favoriteItems.size() > 0;
    }

    /**
     * Shows or hides the favorites list and its title according to whether it is present.
     *
     * @param isPresent whether the favorites list is present or not
     */
    public void renderFavoritesPresentState(boolean isPresent) {
        // Visibility changes are skipped when the view is not bound, for example when a load
        // finishes after the view is torn down.
        if (this.canUpdateView()) {
            favoriteListContainer.setVisibility(isPresent ? View.VISIBLE : View.GONE);
            favoritesTitle.setVisibility(isPresent ? View.VISIBLE : View.GONE);
        }
    }

    private boolean canUpdateView() {
        return favouriteCardRecyclerView != null;
    }



    /**
     * The container to store the current list of favorites.
     *
     * This list contains up to a max of QUERY_COUNT_LIMIT items that are queried on a separate
     * thread.
     */
    private List<Item> favoriteItems = new ArrayList<>();

    /** Boolean to determine whether the last item of the Suggestion card was removed. */
    private boolean isLastItemInSuggestion = false;

    /**
     * Reloads the favorites when the item cache changes, as long as the fragment is attached and
     * the shopping context is valid.
     */
    ContentObserver favoriteItemObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Changes are ignored once the fragment is detached, so no loader is restarted without
            // an activity.
            if (getActivity() != null
                    && (ShoppingContextUtils.isValid(shoppingContext))) {
                restartFavoritesLoader();
            }
        }
    };

    /**
     *  Returns the loader callbacks for the favorites list.
     */
    LoaderManager.LoaderCallbacks<Object> getCallBack() {
        return callbacks;
    }

    /**
     * Manages the creation of the CursorLoader for fetching the suggestion list, excluding the
     * items already in the Weekly List.
     */
    LoaderManager.LoaderCallbacks callbacks =
            new LoaderManager.LoaderCallbacks<Cursor>() {
                @Override
                public CursorLoader onCreateLoader(int id, Bundle args) {

                    TaltelinContext context = getTaltelinContext();

                    boolean filterAvailableInStore = StoreUtil.filterAvailableInStore(context);
                    String relayAvailable = StoreUtil.getFulfillmentTypesToFilter(context);

                    // Queries only items available in the current store and division for
                    // fulfillable baskets.
                    Uri uri = Item.buildUriForItemsUi(
                            shoppingContext.getLocation().getDestination().getDivisionNumber(),
                            shoppingContext.getLocation().getDestination().getStoreNumber(),
                            BasketType.FULFILLABLE,
                            filterAvailableInStore, relayAvailable);

                    // The excluded UPCs are bound as arguments rather than written into the SQL.
                    List<String> selectionArgs = new ArrayList<>();
                    // Upper-cased to match the upper(itemSource) comparison in the selection.
                    selectionArgs.add(ItemSource.Usuals.toString().toUpperCase());
                    List<String> placeholders = new ArrayList<>();
                    // One placeholder per excluded UPC; with an empty set the clause becomes "NOT
                    // IN ()", so no rows are excluded.
                    for (String upc : addedUpcs) {
                        placeholders.add("?");
                        selectionArgs.add(upc);
                    }

                    return new CursorLoader(
                            getContext(),
                            uri,
                            null,
                            "upper(itemSource) = ? AND itemUPC NOT IN ("
                                    + StringUtils.join(placeholders, ",") + ")",
                            selectionArgs.toArray(new String[0]),
                            "itemCache._id");
                }

                @Override
                public void onLoadFinished(Loader loader, Cursor cursor) {
                    loadFavoritesListItems(cursor);
                    renderFavoritesPresentState(isFavoritePresent());
                }

                @Override
                public void onLoaderReset(Loader loader) {
                    renderFavoritesPresentState(isFavoritePresent());
                }

                /**
                 * Uses the ItemCursorReader to load the item data from the cursor, and populates the
                 * class's favorite item container.
                 *
                 * @param cursor The cursor used to extract the query's results.
                 */
                private void loadFavoritesListItems(Cursor cursor) {
                    favoriteItems.clear();
                    // The visibility set here is repeated by onLoadFinished once loading
                    // completes.
                    if (cursor.getCount() > 0) {
                        renderFavoritesPresentState(true);
                        cursor.moveToFirst();
                        // A do-while loop is safe because moveToFirst is reached only when the
                        // count is above zero; it stops at 15 items even if more rows exist.
                        do {
                            Item item = ItemCursorReader.getInstance().readFromCursor(cursor);
                            favoriteItems.add(item);
                        } while(favoriteItems.size() < QUERY_COUNT_LIMIT && cursor.moveToNext());
                    } else {
                        renderFavoritesPresentState(false);
                    }

                    adapter.setFavoritesList(favoriteItems);

                    // After the last card is removed, this scrolls to the new end once the reload
                    // lands and then clears the flag.
                    if (isLastItemInSuggestion && favoriteItems.size()  > 0) {
                        favouriteCardRecyclerView.smoothScrollToPosition(favoriteItems.size() - 1);
                        isLastItemInSuggestion = false;
                    }
                }

            };

    @Override
    public void showItemDetails(@NonNull Item item,
                                int position) {
        // Intentionally empty
    }

    @Override
    public void actionButtonClicked(@NonNull  Item item,
                                       int position,
                                       @NonNull  ProductManager.ItemAction action) {

        // Analytics are captured before removal, while position still matches the item.
        if(action.equals(ProductManager.ItemAction.REGULARS_INCREMENT)) {
            ProductAnalytic productAnalytic = updateAnalytics(item, position, action);
            removeItemFromFavorite(position);
            // Adding the UPC locally keeps it out of the next query until the weekly data rebuilds
            // the set.
            addItemToRegularsList(item, productAnalytic);
        }
    }

    @NonNull
    private ProductAnalytic updateAnalytics(@NonNull Item item, int position,
                                            @NonNull ProductManager.ItemAction action) {
        ProductManager.AdjustQuantityOnAction(action, item);
        return new ProductAnalytic.Builder()
                .withItemPosition(position)
                .withIsAutoLaunchedFromScan(false)
                .withFeatureName("regulars suggestions")
                .withMonetizationDetails(item.getMonetizationDetails())
                .build();
    }

    private void addItemToRegularsList(@NonNull Item item, ProductAnalytic productAnalytic) {
        viewModel.insertNewItem(item, 1, productAnalytic);
        addedUpcs.add(item.getUpc());
    }

    private void removeItemFromFavorite(int position) {
        // Must be checked before removal, since removing the item shrinks the list.
        if(position == favoriteItems.size() - 1) {
            isLastItemInSuggestion = true;
        }

        favoriteItems.remove(position);
        adapter.setFavoritesList(favoriteItems);
        renderFavoritesPresentState(isFavoritePresent());
    }

    @Override
    public TaltelinContext getTaltelinContext() {
        // Assumes the application object implements TaltelinContextProvider; anything else throws
        // ClassCastException.
        return ((TaltelinContextProvider) (getContext().getApplicationContext())).getTaltelinContext();
    }

    private boolean isRegularsSyncFeatureToggleEnabled() {
        return configurationComponent.isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.REGULARS_SYNC);
    }

    @Override
    public void onItemAction(int position, @NonNull ProductManager.ItemAction action) {

        if(action.equals(ProductManager.ItemAction.REGULARS_INCREMENT)) {
            // The item is read twice before removal; removing first would shift the list and fetch
            // the wrong item.
            ProductAnalytic productAnalytic = updateAnalytics(adapter.getItemForPosition(position), position, action);
            addItemToRegularsList(adapter.getItemForPosition(position), productAnalytic);
            removeItemFromFavorite(position);
        }
    }

    @Override
    public void onProductClick(int position) {
        Item item = adapter.getItemForPosition(position);
        startActivity(ProductDetailFragmentActivity.buildIntentForWeeklyCollection(
                getActivity(),
                item.getUpc(),
                shoppingContext,
                updateAnalytics(item, position, ProductManager.ItemAction.REGULARS_INCREMENT),
                null
        ));
    }

}
