package com.taltelin.mobile.components.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltelin.mobile.FeatureSet;
import com.taltelin.mobile.R;
import com.taltelin.mobile.cart.domain.CartProduct;
import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.home.search.filter.FilterSearchItemsActivity;
import com.taltelin.mobile.home.search.filter.FilterSearchItemsOldActivity;
import com.taltelin.mobile.home.search.filter.model.SortItem;
import com.taltelin.mobile.home.search.products.TaltelinSearchViewResultsUpdater;
import com.taltelin.mobile.home.search.products.adapter.SeeMoreItemsHandler;
import com.taltelin.mobile.preferredstore.UserStoreManagerComponent;
import com.taltelin.mobile.productcatalog.domain.Product;
import com.taltelin.mobile.productcatalog.service.Brand;
import com.taltelin.mobile.productcatalog.service.Department;
import com.taltelin.mobile.productcatalog.service.Nutrition;
import com.taltelin.mobile.productcatalog.service.ProductJsonWrapper;
import com.taltelin.mobile.shoppinglist.search.AdapterProductUpdater;
import com.taltelin.mobile.shoppinglist.search.FilterData;
import com.taltelin.mobile.shoppinglist.search.ItemsAdapterHost;
import com.taltelin.mobile.shoppinglist.search.PredictiveItemsAdapter;
import com.taltelin.mobile.shoppinglist.search.ProductAdapter;
import com.taltelin.mobile.shoppinglist.search.ProductAdapterHost;
import com.taltelin.mobile.store.model.ShoppingContext;
import com.taltelin.mobile.store.utils.ShoppingContextUtils;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.util.app.GUIUtil;

import io.fabric.sdk.android.services.common.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class handle search events.
 */
public class TaltelinSearchResultsView extends LinearLayout
                  implements TaltelinSearchViewResultsUpdater, TaltelinContextProvider {

    public static final int FILTER_ACTIVITY_REQUEST_CODE = 1;

    @BindView(R.id.search_results_view)
    RecyclerView recyclerView;
    @BindView(R.id.title_heading)
    TextView titleHeading;
    @BindView(R.id.sub_heading)
    TextView subHeading;
    @BindView(R.id.filterItems)
    TextView filterItems;

    @BindString(R.string.results)
    String results;
    @BindString(R.string.sub_header_during_filter_loading)
    String itemsAt;
    @BindString(R.string.results_by)
    String resultsBy;
    @BindString(R.string.home_suggested_search_header_main)
    String suggestedSearchHeaderLine1;

    private ShoppingContext shoppingContext;
    private ProductAdapter deepSearchAdapter;
    private PredictiveItemsAdapter suggestSearchAdapter;
    private final String DEEP_SEARCH_TAG = "DEEP_SEARCH_TAG";
    private final String SUGGEST_SEARCH_TAG = "SUGGEST_SEARCH_TAG";
    private boolean fromShoppingList;
    private boolean isInStoreMode = false;

    public TaltelinSearchResultsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        ButterKnife.bind(this, inflate(context, R.layout.taltelin_search_results_view, this));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Any scroll state change takes focus and hides the soft keyboard so the results list is
        // not covered.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                recyclerView.requestFocus();
                GUIUtil.hideSoftKeyboard(recyclerView);
            }
        });
    }

    /**
     * Sets adapters.
     */
    @Override
    public void setRecyclerViewAdaptersAndStore(TaltelinContext taltelinContext,
            ProductAdapterHost productAdapterHost,
            ItemsAdapterHost itemsAdapterHost,
            SeeMoreItemsHandler seeMoreBtnClickHandler,
            boolean fromShoppingList,
            boolean labelSale,
            boolean labelNews,
            ShoppingContext shoppingContext,
            FulfillmentType fulfillmentType,
            boolean forceDisplayAvailability) {

        deepSearchAdapter = new ProductAdapter(productAdapterHost,
                                               taltelinContext,
                                               labelSale,
                                               labelNews,
                                               fulfillmentType,
                                               forceDisplayAvailability);
        // Change animations are off so in-place item updates redraw without a cross-fade.
        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(animator);
        suggestSearchAdapter = new PredictiveItemsAdapter(
                itemsAdapterHost,
                taltelinContext,
                fromShoppingList,
                false,
                labelSale,
                labelNews,
                seeMoreBtnClickHandler,
                fulfillmentType
        );

        // Both adapters copy the in-store flag at creation; calling setInStoreMode later does not
        // reach adapters already built.
        deepSearchAdapter.setInStoreSearchMode(isInStoreMode);
        suggestSearchAdapter.setInStoreSearchMode(isInStoreMode);

        TaltelinUserManagerComponent taltelinUserManagerComponent = taltelinContext
                .getComponent(TaltelinUserManagerComponent.class);

        // Signed-in users start on predictive suggestions, others go straight to deep search.
        if (taltelinUserManagerComponent.isAuthenticated()) {
            showSuggestSearchResults();
        } else {
            showDeepSearchView();
        }
        // Stored after the adapter switch; header methods read shoppingContext, so it must be set
        // before any results arrive.
        this.shoppingContext = shoppingContext;
        this.fromShoppingList = fromShoppingList;
    }

    @Override
    public void attachRecyclerViewAdapters(TaltelinContext taltelinContext,
            ProductAdapterHost productAdapterHost,
            ItemsAdapterHost itemsAdapterHost,
            SeeMoreItemsHandler seeMoreBtnClickHandler,
            boolean fromShoppingList,
            boolean labelSale,
            boolean labelNews,
            ShoppingContext shoppingContext,
            FulfillmentType fulfillmentType,
            boolean forceDisplayAvailability) {
        setRecyclerViewAdaptersAndStore(taltelinContext, productAdapterHost, itemsAdapterHost,
                seeMoreBtnClickHandler, fromShoppingList, labelSale, labelNews, shoppingContext,
                fulfillmentType, forceDisplayAvailability);
    }

    /**
     * Update deep search and show update items.
     * @param searchResults
     */
    @Override
    public void updateDeepSearchAdapter(TaltelinContext taltelinContext,
            List<CartProduct> searchResults, FilterData filterData, int totalCount,
                                        String searchPhrase,
                                        boolean showProgressBarOnly,
                                        List<ProductJsonWrapper.Espot> espotList,
                                        String weblinkUrl) {

        setDeepSearchHeader(taltelinContext, filterData, totalCount, searchPhrase,
                showProgressBarOnly);
        deepSearchAdapter.setLoading(false);
        // The adapter is never given a total below 1; a count of 0 or less becomes 1.
        deepSearchAdapter.setData(searchResults, totalCount > 0 ? totalCount : 1,
                                  espotList, weblinkUrl);
    }

    @Override
    public void updateDeepSearchAdapterForFailure() {
        deepSearchAdapter.setLoading(false);
        deepSearchAdapter.setData(Collections.emptyList(), 1, Collections.emptyList(), "");
    }

    @Override
    public void showDeepSearchView() {
        recyclerView.setAdapter(deepSearchAdapter);
        recyclerView.setTag(DEEP_SEARCH_TAG);

        recyclerView.requestFocus();
    }

    @Override
    public void showDeepSearchLoadingItems(int type) {
        deepSearchAdapter.setSearchType(type);
        deepSearchAdapter.setLoading(true);
        deepSearchAdapter.setData(Collections.emptyList(), 1, Collections.emptyList(), "");
    }

    private void setDeepSearchHeader(TaltelinContext taltelinContext, FilterData data,
                                     int totalCount, String searchPhrase, boolean showProgressBarOnly) {
        // Plural suffix only for more than one result, so 0 and 1 both read as singular.
        String pl = (totalCount > 1) ? "s" : "";
        String sortTypeName = getSortTypeDisplayName(data);
        titleHeading.setText(String.format("%s %s", resultsBy, sortTypeName));

        // Elvetro headers include the store street address; all other shipment types use the
        // address-free text.
        if ("ElveTro".equals(shoppingContext.getShipmentType())) {
            String address = shoppingContext.getLocation().getDestination().getStore().getAddress().getStreetAddress();
            subHeading.setText(getContext().getString(R.string.shopping_list_items_header_1_B_text,
                    totalCount, pl, address));
        } else {
            subHeading.setText(getContext().getString(R.string.shopping_list_items_header_1_B_text_delivery_shopping_context,
                    totalCount, pl));
        }
        subHeading.setVisibility(VISIBLE);
        // The filter link becomes visible only after real results; while only a progress bar shows
        // it keeps its prior visibility, though its text and click handler are still refreshed.
        if (!showProgressBarOnly) {
            filterItems.setVisibility(VISIBLE);
        }
        filterItems.setText(getFilterDisplayString(getContext(), data));
        filterItems.setOnClickListener(v -> onClickFilter(taltelinContext, data));
        toggleFilterEnable(data.canEditFilter());
    }

    @Override
    public void updateDeepSearchHeader() {
        updateHeader(results,
                shoppingContext.getLocation().getDestination().getStore().getAddress().getStreetAddress(), true);
    }

    @Override
    public void updateSuggestSearchHeader(String searchPhrase) {
        String suggestSearchHeading = String.format(suggestedSearchHeaderLine1, searchPhrase);
        updateHeader(suggestSearchHeading,
                shoppingContext.getLocation().getDestination().getStore().getAddress().getStreetAddress(), true);

    }

    private void onClickFilter(TaltelinContext taltelinContext, FilterData filterData) {
        ArrayList<Department> departments = filterData.getDepartments();
        ArrayList<Brand> brands = filterData.getBrands();
        ArrayList<Nutrition> nutritions = filterData.getNutritions();
        Intent intent;

        // Assumes this view lives directly in an Activity context, since the filter screen is
        // started for a result.
        Activity activity = (Activity) getContext();

        // With facet-based filters the new screen also gets brands and nutrition; the old screen
        // gets null for both.
        if (ConfigurationClient.isFeatureToggleEnabled(taltelinContext,
                FeatureSet.FeatureToggle.FEATURE_TOGGLE_FACET_BASED_FILTERS)) {
            intent = getIntentForFilterActivity(filterData, departments, brands, nutritions, FilterSearchItemsActivity.class);
        } else {
            intent = getIntentForFilterActivity(filterData, departments, null, null, FilterSearchItemsOldActivity.class);
        }
        activity.startActivityForResult(intent, FILTER_ACTIVITY_REQUEST_CODE);
    }

    private Intent getIntentForFilterActivity(FilterData filterData, ArrayList<Department> departments, ArrayList<Brand> brands,
              ArrayList<Nutrition> nutritions, Class<?> cls) {
        Intent intent = new Intent(getContext(), cls);
        intent.putParcelableArrayListExtra("EXTRA_DEPARTMENTS", departments);
        intent.putParcelableArrayListExtra("EXTRA_AVAILABLE_BRANDS", brands);
        intent.putParcelableArrayListExtra("EXTRA_AVAILABLE_NUTRITIONS", nutritions);
        intent.putExtra("EXTRA_SEARCH_QUERY", filterData.getSearchQuery());
        // A null item hierarchy is sent as an empty list so the filter screen always receives a
        // list.
        intent.putParcelableArrayListExtra("EXTRA_DEPARTMENT_FILTER", filterData.getItemHierarchy() == null ?
                new ArrayList<>() : new ArrayList<>(filterData.getItemHierarchy()));
        intent.putExtra("EXTRA_FILTER", filterData.getSearchFilter());
        intent.putExtra("EXTRA_SORT", filterData.getSortItem());
        return intent;
    }

    private void updateHeader(String headingTitle, String subHeadingText, boolean hideSubHeading) {
        titleHeading.setText(headingTitle);
        subHeading.setText(subHeadingText);
        // Only home delivery lets the caller hide the sub heading; other types keep its current
        // visibility.
        if ("HomeDelivery".equals(shoppingContext.getShipmentType())) {
            subHeading.setVisibility(hideSubHeading ? GONE : VISIBLE);
        }
        filterItems.setVisibility(GONE);
    }

    private String getFilterDisplayString(Context context, FilterData filterData) {
        return context.getString(filterData.isFiltered() ? R.string.search_results_filtered_text : R.string.filter);
    }

    private String getSortTypeDisplayName(FilterData data) {
        SortItem sortItem = data.getSortItem();
        // A missing sort item or an empty display name falls back to the relevance sort name.
        if(sortItem == null || CommonUtils.isNullOrEmpty(sortItem.getDisplayName())) {
            return SortItem.getRelevance().getDisplayName();
        }
        return sortItem.getDisplayName();


    }

    private void toggleFilterEnable(boolean isEnable) {
        filterItems.setEnabled(isEnable);
        int colorId = isEnable ? R.color.textLinkColor : R.color.material_grey_600;
        int color = ContextCompat.getColor(getContext(), colorId);
        filterItems.setTextColor(color);
    }

    /**
     * Update suggest adapter and show predictive results.
     * @param searchResults
     * @param searchPhrase
     */
    @Override
    public void updateSuggestAdapter(List searchResults, String searchPhrase) {
        suggestSearchAdapter.setLoading(false, null);
        suggestSearchAdapter.updateData(searchResults, searchPhrase);
    }

    @Override
    public void startPredictiveSearch(String searchPhrase) {
        suggestSearchAdapter.setLoading(true, searchPhrase);
    }

    @Override
    public void showSuggestSearchResults() {
        recyclerView.setAdapter(suggestSearchAdapter);
        recyclerView.setTag(SUGGEST_SEARCH_TAG);
    }

    @Override
    public void showLessCharacterError(String errorMessage) {
        showSuggestSearchResults();
        // The short-query error text is put into the suggestion list only outside the shopping
        // list flow.
        if (!fromShoppingList) {
            suggestSearchAdapter.updateData(Collections.emptyList(),
                    errorMessage);
        }
    }

    @Override
    public void updateActiveAdapterAtPosition(int position, Product item) {
        getActiveProductAdapter().updateAtPos(position, item);
    }

    @Override
    public void updateActiveAdapterItems(List<CartProduct> products) {
        getActiveProductAdapter().updateData(products);
    }

    @Override
    public boolean hasItems() {
        return getActiveProductAdapter().hasItems();
    }

    /**
     * Every product query and update goes to whichever adapter is on screen, judged by the
     * RecyclerView tag rather than by which adapter was built last.
     */
    private AdapterProductUpdater getActiveProductAdapter() {
        return isDeepSearchActive() ? deepSearchAdapter : suggestSearchAdapter;
    }

    private boolean isDeepSearchActive() {
        // Compares by reference, which works only because the tag is always set from the same
        // DEEP_SEARCH_TAG field; setting an equal but distinct string would make this false and
        // route calls to the suggest adapter.
        return recyclerView.getTag() == DEEP_SEARCH_TAG;
    }

    @Override
    public int getCurrentSearchType() {
        return getActiveProductAdapter().getSearchType();
    }

    @Override
    public void clear() {
        getActiveProductAdapter().clear();
    }

    @Override
    public List<CartProduct> getProductResults() {
        return getActiveProductAdapter().getProductResults();
    }

    @Override
    public void onAuthenticationChanged() {
        boolean isAuthenticated = getTaltelinContext().getComponent(TaltelinUserManagerComponent.class)
                .isAuthenticated();
        // Only the deep search adapter tracks sign-in state; resetting the adapter forces its rows
        // to rebind.
        deepSearchAdapter.setAuthenticated(isAuthenticated);
        if (isDeepSearchActive()) {
            recyclerView.setAdapter(deepSearchAdapter);
        }

        ShoppingContext activeContext = getTaltelinContext().getComponent(UserStoreManagerComponent.class)
                .getCurrentShoppingContext();
        // The stored shopping context is replaced only by a valid one; otherwise the previous
        // context stays.
        if (ShoppingContextUtils.isValid(activeContext)) {
            shoppingContext = activeContext;
        }
    }

    @Override
    public boolean getInStoreMode() {
        return isInStoreMode;
    }

    @Override
    public TaltelinContext getTaltelinContext() {
        // Requires the application object to implement TaltelinContextProvider, or this cast fails.
        return ((TaltelinContextProvider) getContext().getApplicationContext()).getTaltelinContext();
    }

    public void setInStoreMode(boolean inStoreMode) {
        isInStoreMode = inStoreMode;
    }

    @Override
    public View getView() {
        return this;
    }
}
