package com.taltelin.mobile.home.search.products;

import android.view.View;

import androidx.annotation.NonNull;

import com.taltelin.mobile.cart.domain.CartProduct;
import com.taltelin.mobile.checkout.domain.FulfillmentType;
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
 * contract for updating the TaltelinSearchViewResults View
 */
public interface TaltelinSearchViewResultsUpdater {

    /**
     * updates the results of a deep search
     *
     * @param taltelinContext     the current taltelin context
     * @param results           the result list of the deep search
     * @param filterData        the refinements, if it has any
     * @param totalCountOfResults   the total number of products displayed
     * @param query             the search query
     * @param requestMore       flag to indicate weather we should request more search results
     * @param espots            the marketing espots
     * @param defaultSortIndex  the default sort index for the search results
     */
    void updateDeepSearchAdapter(
            TaltelinContext taltelinContext,
            List<CartProduct> results,
            FilterData filterData,
            int totalCountOfResults,
            String query,
            boolean requestMore,
            List<ProductJsonWrapper.Espot> espots,
            String defaultSortIndex);

    /**
     * updates the UI when deep search results were not successfully retrieved
     */
    void updateDeepSearchAdapterForFailure();

    /**
     * updates the results of a suggest search
     *
     * @param itemNamesList list of autocomplete suggestions for the current search query
     * @param searchText    current search text
     */
    void updateSuggestAdapter(List itemNamesList, String searchText);


    /**
     * switches to suggest results view
     */
    void showSuggestSearchResults();

    /**
     * switches to search results view
     */
    void showDeepSearchView();

    /**
     * _shows loading items on search list
     *
     * @param numberOfLoadingItems the number of loading item to show on the results fragments
     */
    void showDeepSearchLoadingItems(int numberOfLoadingItems);

    /**
     * show less character message
     *
     * @param string of message to display
     */
    void showLessCharacterError(String string);

    /**
     * attach a recycler view adapter to full screen search results
     *
     * @param kContext The application context
     * @param productAdapterHost The host for the products adapter
     * @param itemsAdapterHost The items that can be displayed
     * @param seeMoreItemsHandler The Handler for the see more items button in the cart.
     * @param isDeepSearch          true if deep search is to be used.
     * @param isSuggestSearch       true if suggest search is to be used.
     * @param isSeeMoreSearch       flag being set when attaching the recyclerview adapters if see more search is desired.
     * @param shoppingContext       is in store mode or ecom mode
     * @param fulfillmentMethod     the user's fulfillment method either in-store shopping or delivery
     * @param usePriceLoader        Load the product price with a loader.
     */
    void attachRecyclerViewAdapters(TaltelinContext kContext,
                                    ProductAdapterHost productAdapterHost,
                                    ItemsAdapterHost itemsAdapterHost,
                                    SeeMoreItemsHandler seeMoreItemsHandler,
                                    boolean isDeepSearch,
                                    boolean isSuggestSearch,
                                    boolean isSeeMoreSearch,
                                    @NonNull ShoppingContext shoppingContext,
                                    @NonNull FulfillmentType fulfillmentMethod,
                                    boolean usePriceLoader);


    /**
     * Update the list from  the data from the activity's search
     * @param latestSubList the new list to add to the adapter
     */
    void updateActiveAdapterItems(@NonNull List<CartProduct> latestSubList);

    /**
     * Checks if have items
     *
     * @return hasItems() true if adapter contains items, else false.
     */
    boolean hasItems();

    /**
     * Returns the search mode the results view is currently showing.
     */
    int getCurrentSearchType();

    /**
     * Clears the results currently held by the view.
     */
    void clear();

    /**
     * Returns the products currently held for display.
     */
    List<CartProduct> getProductResults();

    /**
     * Called when the sign-in state changes so displayed results can be refreshed.
     */
    void onAuthenticationChanged();

    /**
     * Checks if we are in store mode
     *
     * @return true if in store, false otherwise.
     */
    boolean getInStoreMode();

    /**
     * used to start a predictive search for the current query
     *
     * @param query to be used
     */
    void startPredictiveSearch(String query);

    /**
     * updates the suggest search header
     *
     * @param searchText the search text to display
     */
    void updateSuggestSearchHeader(String searchText);

    /**
     * resets the deep search header text
     */
    void updateDeepSearchHeader();

    /**
     * updates the recycler view for the item at the given position.
     *
     * @param position the position to update
     * @param item     the item to use when updating the UI
     */
    void updateActiveAdapterAtPosition(int position, Product item);

    /**
     * used to set the search state after the storeType was determined in the parent activity
     *
     * @param taltelinContext        application context
     * @param isDeepSearch         true if deep search is used
     * @param isSuggestSearch      true if suggest search is used
     * @param isSeeMoreSearch      flag being set when attaching the recyclerview adapters if see more search is desired.
     * @param shoppingContext      is in store mode or ecom mode
     * @param fulfillmentMethod    the user's fulfillment method either in-store shopping or delivery
     * @param usePriceLoader       Load the product price with a loader.
     */
    void setRecyclerViewAdaptersAndStore(TaltelinContext taltelinContext,
                                         ProductAdapterHost productAdapterHost,
                                         ItemsAdapterHost itemsAdapterHost,
                                         SeeMoreItemsHandler seeMoreItemsHandler,
                                         boolean isDeepSearch,
                                         boolean isSuggestSearch,
                                         boolean isSeeMoreSearch,
                                         @NonNull ShoppingContext shoppingContext,
                                         @NonNull FulfillmentType fulfillmentMethod,
                                         boolean usePriceLoader);

    /**
     * returns the parent view for this view
     *
     * @return fragment view
     */
    View getView();
}
