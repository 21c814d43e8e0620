package com.taltelin.mobile.home.search.products;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.cart.domain.CartProduct;
import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.components.search.TaltelinSearchResultsView;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.home.search.products.adapter.SeeMoreItemsHandler;
import com.taltelin.mobile.productcatalog.domain.Product;
import com.taltelin.mobile.productcatalog.service.ProductJsonWrapper;
import com.taltelin.mobile.shoppinglist.search.FilterData;
import com.taltelin.mobile.shoppinglist.search.ItemsAdapterHost;
import com.taltelin.mobile.shoppinglist.search.ProductAdapterHost;
import com.taltelin.mobile.store.model.ShoppingContext;

import java.util.List;

/**
 * displays the global search results based the users store type.
 */
public class TaltelinSearchViewResultsFragment extends AbstractFragment implements TaltelinSearchViewResultsUpdater {

    /**
     * Tag under which this fragment is meant to be added and found again in the fragment manager.
     */
    public static final String TALTELIN_SEARCH_RESULTS_FRAGMENT = "TALTELIN_SEARCH_RESULTS_FRAGMENT";
    /**
     * Inflated in onCreateView; every updater method forwards to it, so none may be called before
     * the view exists.
     */
    private TaltelinSearchResultsView taltelinSearchResultsView;
    /**
     * Read once from the "isInStoreComponent" argument; false when no arguments were supplied.
     */
    private boolean isInStoreMode = false;
    /**
     * receives the result fragment view
     */
    private TaltelinSearchViewResultsViewListener taltelinSearchViewResultsViewListener;

    /**
     * assures that the Activity attaching this fragment implements the proper listeners
     *
     * @param context the context for the fragment
     */
    @Override
    public void onAttach(Context context) {
        // The listener is taken from the attaching context and is left null when that context does
        // not implement TaltelinSearchViewResultsViewListener.
        super.onAttach(context);

        // Only a context implementing the listener gets this fragment registered later in
        // onViewCreated.
        if (context instanceof TaltelinSearchViewResultsViewListener) {
            taltelinSearchViewResultsViewListener = (TaltelinSearchViewResultsViewListener) context;
        }
    }

    /**
     * un-register the Taltelin Results View
     */
    @Override
    public void onDetach() {
        // Tells the listener to drop its reference to this updater so it stops pushing results to
        // a detached fragment.
        super.onDetach();
        if (taltelinSearchViewResultsViewListener != null) {
            taltelinSearchViewResultsViewListener.unRegisterTaltelinResultsView();
        }
    }

    /**
     * Each time the fragment resumes, the hosting activity is asked to restart its product refresh
     * loader so the shown results can be reloaded.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Checked against the activity rather than the stored listener, so a host without the
        // listener is skipped here.
        if(getActivity() instanceof TaltelinSearchViewResultsViewListener) {
            ((TaltelinSearchViewResultsViewListener) getActivity()).restartProductRefreshLoader();
        }
    }

    /**
     * Inflates the results view without attaching it to the container; the fragment manager
     * attaches the returned view.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // The layout root must be a TaltelinSearchResultsView or this cast throws
        // ClassCastException.
        taltelinSearchResultsView = (TaltelinSearchResultsView) inflater.inflate(
                R.layout.taltelin_search_view_results_fragment, container, false);
        // Arguments are optional; with none the fragment stays out of store mode.
        if(getArguments() != null){
            isInStoreMode = getArguments().getBoolean("isInStoreComponent", false);
        }
        // Store mode is pushed to the view on every inflation so a recreated view matches the
        // arguments.
        taltelinSearchResultsView.setInStoreMode(isInStoreMode);
        return taltelinSearchResultsView;
    }

    /**
     * register a report of the results view
     *
     * @param view the Serch View Results
     * @param savedInstanceState the saved state
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Registration waits for the view to exist, so the listener never receives an updater
        // whose results view is still unset.
        super.onViewCreated(view, savedInstanceState);

        // pass a reference of this view to the activity implementing the
        // view listener
        if (taltelinSearchViewResultsViewListener != null) {
            taltelinSearchViewResultsViewListener.registerTaltelinResultsView(this);
        }
    }

    /**
     * updates the results of a deep search
     *
     * @param taltelinContext    the current taltelin context
     * @param results          the result list of the deep search
     * @param filterData       the refinements, if it has any
     * @param totalProductsFromQuery the total number of products displayed
     * @param query            the search query
     * @param requestMore      flag to indicate weather we should request more search results
     * @param espots           the marketing espots
     * @param defaultSort      the default sort type to search with when requesting more data
     */
    @Override
    public void updateDeepSearchAdapter(TaltelinContext taltelinContext, List<CartProduct> results,
                                        FilterData filterData, int totalProductsFromQuery, String query,
                                        boolean requestMore, List<ProductJsonWrapper.Espot> espots, String defaultSort) {
        taltelinSearchResultsView.updateDeepSearchAdapter(taltelinContext, results, filterData, totalProductsFromQuery, query, requestMore, espots, defaultSort);
    }

    /**
     * updates the UI when deep search results were not successfully retrieved
     */
    @Override
    public void updateDeepSearchAdapterForFailure() {
        taltelinSearchResultsView.updateDeepSearchAdapterForFailure();
    }

    /**
     * updates the results of a suggest search
     *
     * @param itemNamesList list of autocomplete suggestions for the current search query
     * @param searchText    current search text
     */
    @Override
    public void updateSuggestAdapter(List itemNamesList, String searchText) {
        taltelinSearchResultsView.updateSuggestAdapter(itemNamesList, searchText);
    }


    /**
     * switches to suggest results view
     */
    @Override
    public void showSuggestSearchResults() {
        taltelinSearchResultsView.showSuggestSearchResults();
    }

    /**
     * switches to search results view
     */
    @Override
    public void showDeepSearchView() {
        taltelinSearchResultsView.showDeepSearchView();
    }

    /**
     * _shows loading items on search list
     *
     * @param numItemsToShow the number of loading items to show on the results fragments
     */
    @Override
    public void showDeepSearchLoadingItems(int numItemsToShow) {
        taltelinSearchResultsView.showDeepSearchLoadingItems(numItemsToShow);
    }

    /**
     * show less characeter message
     *
     * @param message string of message to display
     */
    @Override
    public void showLessCharacterError(String message) {
        taltelinSearchResultsView.showLessCharacterError(message);
    }

    /**
     * Delegates to setRecyclerViewAdaptersAndStore with the same arguments, except usePriceLoader,
     * which is always passed as false.
     */
    @Override
    public void attachRecyclerViewAdapters(TaltelinContext kContext,
                                           ProductAdapterHost productAdapterHost,
                                           ItemsAdapterHost itemsAdapterHost,
                                           SeeMoreItemsHandler seeMoreItemsHandler,
                                           boolean isDeepSearch,
                                           boolean isSuggestSearch,
                                           boolean isSeeMoreSearch,
                                           @NonNull ShoppingContext shoppingContext,
                                           @NonNull FulfillmentType fulfillmentType,
                                           boolean usePriceLoader) {
        setRecyclerViewAdaptersAndStore(kContext, productAdapterHost, itemsAdapterHost, seeMoreItemsHandler, isDeepSearch, isSuggestSearch, isSeeMoreSearch, shoppingContext, fulfillmentType, false);
    }

    /**
     * Updates the list of active adapter items with the latest data
     *
     * @param latestSubList The latest set of items to display
     */
    @Override
    public void updateActiveAdapterItems(@NonNull List<CartProduct> latestSubList) {
        taltelinSearchResultsView.updateActiveAdapterItems(latestSubList);
    }

    /**
     * Checks if have items
     *
     * @return hasItems() true if adapter contains items, else false.
     */
    @Override
    public boolean hasItems() {
        return taltelinSearchResultsView.hasItems();
    }

    /**
     * Forwarded to the results view; the meaning of the returned value is defined there.
     */
    @Override
    public int getCurrentSearchType() {
        return taltelinSearchResultsView.getCurrentSearchType();
    }

    /**
     * Forwarded to the results view, which owns the displayed data.
     */
    @Override
    public void clear() {
        taltelinSearchResultsView.clear();
    }

    /**
     * Returns whatever list the results view holds for its current products.
     */
    @Override
    public List<CartProduct> getProductResults() {
        return taltelinSearchResultsView.getProductResults();
    }

    /**
     * Lets the results view refresh anything that depends on the signed-in state.
     */
    @Override
    public void onAuthenticationChanged() {
        taltelinSearchResultsView.onAuthenticationChanged();
    }

    /**
     * Checks if we are in store mode
     *
     * @return true if in store, false otherwise.
     */
    @Override
    public boolean getInStoreMode() {
        return isInStoreMode;
    }

    /**
     * Delegates the query to the results view to begin a predictive search.
     */
    @Override
    public void startPredictiveSearch(String query) {
        taltelinSearchResultsView.startPredictiveSearch(query);
    }

    /**
     * updates the suggest search header
     *
     * @param searchText the search text to display
     */
    @Override
    public void updateSuggestSearchHeader(String searchText) {
        taltelinSearchResultsView.updateSuggestSearchHeader(searchText);
    }

    /**
     * resets the deep search header text
     */
    @Override
    public void updateDeepSearchHeader() {
        taltelinSearchResultsView.updateDeepSearchHeader();
    }

    /**
     * updates the recycler view for the item at the given position.
     *
     * @param position the position to update
     * @param item     the item to use when updating the UI
     */
    @Override
    public void updateActiveAdapterAtPosition(int position, Product item) {
        taltelinSearchResultsView.updateActiveAdapterAtPosition(position, item);
    }

    /**
     * get the analytics feature name for the view.
     *
     * @return String representing the analytics feature name
     */
    @Override
    public String getAnalyticsFeatureName() {
        // Fixed feature name reported for analytics from this screen.
        return "home";
    }

    /**
     * get the analytics page name for the view.
     *
     * @return String representing the analytics page name
     */
    @Override
    public String getAnalyticsPageName() {
        // No page name is reported; callers must accept null.
        return null;
    }

    /**
     * used to set the search state after the storeType was determined in the parent activity
     *
     * @param kContext           application context
     * @param isDeepSearch       true if deep search is used.
     * @param isSuggestSearch    true if suggest search is used.
     * @param isSeeMoreSearch    flag being set when attaching the recyclerview adapters if see more search is desired.
     * @param shoppingContext    is in store mode or ecom mode
     * @param fulfillmentMethod  the user's fulfillment method either in-store shopping or delivery
     */
    @Override
    public void setRecyclerViewAdaptersAndStore(TaltelinContext kContext,
                                                ProductAdapterHost productAdapterHost,
                                                ItemsAdapterHost itemsAdapterHost,
                                                SeeMoreItemsHandler seeMoreItemsHandler,
                                                boolean isDeepSearch,
                                                boolean isSuggestSearch,
                                                boolean isSeeMoreSearch,
                                                @NonNull ShoppingContext shoppingContext,
                                                @NonNull FulfillmentType fulfillmentMethod,
                                                boolean usePriceLoader) {
        // usePriceLoader is always sent to the view as false, whatever the caller passes.
        taltelinSearchResultsView.setRecyclerViewAdaptersAndStore(kContext, productAdapterHost, itemsAdapterHost, seeMoreItemsHandler, isDeepSearch, isSuggestSearch, isSeeMoreSearch, shoppingContext, fulfillmentMethod, false);
    }


    /**
     * Contract the hosting activity implements to receive this fragment as its results updater and
     * to restart product refreshing.
     */
    public interface TaltelinSearchViewResultsViewListener {

        /**
         * Called from onViewCreated with this fragment, once its results view exists.
         */
        void registerTaltelinResultsView(TaltelinSearchViewResultsUpdater taltelinResultsViewUpdater);

        /**
         * Called from onDetach; the host should drop the updater it received at registration.
         */
        void unRegisterTaltelinResultsView();

        /**
         * Called from onResume when the activity implements this listener.
         */
        void restartProductRefreshLoader();
    }
}
