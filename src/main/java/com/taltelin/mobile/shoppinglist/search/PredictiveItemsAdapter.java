package com.taltelin.mobile.shoppinglist.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.cart.domain.CartProduct;
import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.components.adapter.TaltelinAdapter;
import com.taltelin.mobile.components.recyclerview.EmptyViewHolder;
import com.taltelin.mobile.components.recyclerview.PaddedDividerItemDecoration;
import com.taltelin.mobile.components.recyclerview.ProductViewHolder;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.home.search.products.adapter.SeeMoreItemsHandler;
import com.taltelin.mobile.home.search.products.adapter.SeeMoreItemsViewHolder;
import com.taltelin.mobile.itemcache.domain.Item;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.productcatalog.domain.Product;
import com.taltelin.mobile.store.StoreManagerComponent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PredictiveItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        ProductViewHolder.ItemActionListener,
        ProductViewHolder.ItemPressListener,
        PaddedDividerItemDecoration.DecorationAdapter, PredictiveTextAdapterHost, AdapterProductUpdater, TaltelinAdapter {

    /**
     * Holds products, but the adapter adds one trailing row on top, either See More or empty. This
     * list is replaced rather than changed in place by updateData.
     */
    private List filteredValues;
    private ItemsAdapterHost mHost;
    private TaltelinContext mTaltelinContext;
    private boolean mUseList = false;
    private boolean mUseListForActionTestDisplay = false;
    private boolean isInStoreMode = false;
    private boolean fromWeeklyCollection;
    private boolean fromModifyOrderFlow;
    private FulfillmentType fulfillmentType;
    private SeeMoreItemsHandler seeMoreItemsHandler;
    private PredictiveTextAdapterPresenter predictiveTextAdapterPresenter;
    /**
     * Read by hasSufficientCharacters. It is set only by the two-argument updateData, which is
     * different from mSearchTerm.
     */
    private String searchTerm = "";
    private boolean mIsLoading = false;
    /**
     * Search text shown in the loading row. It is set by setLoading.
     */
    private String mSearchTerm = "";

    /**
     * While loading, exactly one row is shown, whatever the list holds.
     */
    private static final int LOADING_COUNT = 1;


    public PredictiveItemsAdapter(ItemsAdapterHost mHost,
                                  TaltelinContext taltelinContext,
                                  boolean useList,
                                  boolean fromModifyOrderFlow,
                                  boolean fromWeeklyCollection,
                                  SeeMoreItemsHandler seeMoreItemsHandler,
                                  FulfillmentType fulfillmentType) {
        this.mHost = mHost;
        mTaltelinContext = taltelinContext;
        mUseList = useList;
        mUseListForActionTestDisplay = useList;
        this.fromModifyOrderFlow = fromModifyOrderFlow;
        this.fromWeeklyCollection = fromWeeklyCollection;
        this.fulfillmentType = fulfillmentType;
        this.seeMoreItemsHandler = seeMoreItemsHandler;
        predictiveTextAdapterPresenter = new PredictiveTextAdapterPresenterImpl(this);
        filteredValues = new ArrayList<>();
    }

    public PredictiveItemsAdapter(ItemsAdapterHost mHost,
                                  TaltelinContext taltelinContext,
                                  boolean useList,
                                  boolean useListForActionTestDisplay,
                                  boolean fromModifyOrderFlow,
                                  boolean fromWeeklyCollection,
                                  SeeMoreItemsHandler seeMoreItemsHandler,
                                  FulfillmentType fulfillmentType) {
        this.mHost = mHost;
        this.mTaltelinContext = taltelinContext;
        this.mUseList = useList;
        this.mUseListForActionTestDisplay = useListForActionTestDisplay;
        this.fromModifyOrderFlow = fromModifyOrderFlow;
        this.fromWeeklyCollection = fromWeeklyCollection;
        this.seeMoreItemsHandler = seeMoreItemsHandler;
        this.fulfillmentType = fulfillmentType;
        predictiveTextAdapterPresenter = new PredictiveTextAdapterPresenterImpl(this);
        filteredValues = new ArrayList<>();
    }

    /**
     * Update data in the product list
     *
     * @param products {@link List<CartProduct>} a list of CartProducts to display to the user
     */
    @Override
    public void updateData(List<CartProduct> products) {
        // Keeps the caller's list directly and leaves searchTerm unchanged, so updateAtPos will
        // later change that list.
        this.filteredValues = products;
        notifyDataSetChanged();
    }

    /**
     * Update only a single item in the backing list
     *
     * @param position {@link Integer} position of the item in the list to update
     * @param product  {@link Product} representing the item to insert at the position
     */
    @Override
    public void updateAtPos(int position, Product product) {
        // Remove then add in place replaces the element without shifting later ones. The position
        // must be below size, or this throws.
        filteredValues.remove(position);
        filteredValues.add(position, product);
        notifyDataSetChanged();
    }

    /**
     * Clears out all the items in this list
     */
    @Override
    public void clear() {
        // Uses the two-argument overload so that searchTerm is reset too, which turns the empty
        // row back to its too-few-characters state.
        updateData(Collections.<CartProduct>emptyList(), "");
    }

    /**
     * Retrieve the list of items that we're currently showing in our list
     *
     * @return {@link List<CartProduct>} of CartProducts
     */
    @Override
    public List<CartProduct> getProductResults() {
        List<CartProduct> cartProducts = new ArrayList<>();
        // Unchecked cast, so every element must be a CartProduct or the loop throws
        // ClassCastException.
        for (CartProduct p : (List<CartProduct>) filteredValues) {
            cartProducts.add(p);
        }
        return cartProducts;
    }

    @Override
    public boolean hasItems() {
        return filteredValues != null && !filteredValues.isEmpty();
    }

    /**
     * Determines whether we're searching for items in a store or not. If so, we are
     * branching off into a different layout for displaying items.
     *
     * @param bInStoreMode {@link Boolean} true for in store search mode, false otherwise
     */
    @Override
    public void setInStoreSearchMode(boolean bInStoreMode) {
        isInStoreMode = bInStoreMode;
    }

    @Override
    public int getItemCount() {
        // The loading check comes first because getViewType also returns the loading type for any
        // position while loading.
        return mIsLoading
                ? LOADING_COUNT
                : predictiveTextAdapterPresenter.getCount(filteredValues, mUseList);
    }

    @Override
    public int getItemViewType(int position) {
        return predictiveTextAdapterPresenter.getViewType(filteredValues, position, mUseList, mIsLoading);
    }

    public void setLoading(boolean value, String searchTerm) {
        mSearchTerm = searchTerm;
        mIsLoading = value;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProductAdapter.LoadingViewHolder) {
            ((ProductAdapter.LoadingViewHolder) holder).setSearchString(getSearchType(), mSearchTerm);
        } else if (holder instanceof EmptyViewHolder) {
            ((EmptyViewHolder) holder).setEmptyText(hasSufficientCharacters());
        } else if (!predictiveTextAdapterPresenter.isLastItem(filteredValues, position)) {
            ((ProductViewHolder) holder).bind(
                    (Product) filteredValues.get(position),
                    mTaltelinContext.getComponent(StoreManagerComponent.class).getCurrentShipmentType());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any type not handled here, including VIEW_TYPE_PRODUCT, falls through to a product row.
        if (viewType == BasePredictiveAdapterPresenter.VIEW_TYPE_SEE_MORE_RESULTS) {
            return getSeeMoreItemsViewHolder(parent);
        } else if (viewType == BasePredictiveAdapterPresenter.VIEW_TYPE_EMPTY) {
            return getEmptyViewHolder(parent);
        } else if (viewType == BasePredictiveAdapterPresenter.VIEW_TYPE_LOADING) {
            return getLoadingViewHolder(parent);
        }

        return getProductViewHolder(parent);
    }

    private RecyclerView.ViewHolder getEmptyViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_predictive_search_items_empty_row, parent, false);
        return new EmptyViewHolder(view);
    }

    private RecyclerView.ViewHolder getLoadingViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.multiple_shopping_list_items_footer, parent, false);
        return new ProductAdapter.LoadingViewHolder(view);
    }

    private boolean hasSufficientCharacters() {
        return predictiveTextAdapterPresenter.hasSufficientCharacters(searchTerm);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder getSeeMoreItemsViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.see_more_results, parent, false);
        final SeeMoreItemsViewHolder viewHolder = new SeeMoreItemsViewHolder(view, seeMoreItemsHandler);
        viewHolder.attachClickEvent();
        return viewHolder;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder getProductViewHolder(ViewGroup parent) {
        ProductViewHolder.Builder builder =
                new ProductViewHolder.Builder(mTaltelinContext, parent)
                        .withItemPressListener(this)
                        .withItemActionListener(this)
                        .withFulfillmentAvailabilityMessage(!fromModifyOrderFlow);

        if (fromModifyOrderFlow) {
            builder.fromModifyOrderFlow().withFulfillmentType(fulfillmentType);
        }

        if (fromWeeklyCollection) {
            builder.fromRepurchaseRegulars();
        }

        // In-store mode overrides the availability message set earlier, and it wins over the
        // modify-order setting.
        if (isInStoreMode) {
            builder.inStoreMode();
            builder.useShoppingList();
            builder.withAisleShown();
            builder.withFulfillmentAvailabilityMessage(false);
            builder.withFulfillmentUnAvailabilityMessage(false);
        }
        return builder.create();
    }

    @Override
    public void onItemAction(int quantity, int position, ProductManager.ItemAction action) {
        predictiveTextAdapterPresenter.invokeItemAction(filteredValues, quantity, position, action);
    }

    @Override
    public void invokeActionButtonCallbackForItem(int quantity, final int position, ProductManager.ItemAction action) {
        // The list may hold Item or CartProduct entries. The quantity is changed on the element
        // itself before the host is told.
        if (filteredValues.get(position) instanceof Item) {
            Item item = (Item) filteredValues.get(position);
            ProductManager.AdjustQuantityOnAction(quantity, action, item);
            mHost.actionButtonClicked(item, getItemPositionExcludingHeaders(position), action);
        } else {
            CartProduct item = (CartProduct) filteredValues.get(position);
            ProductManager.AdjustQuantityOnAction(quantity, action, item);
            mHost.actionButtonClicked(item, getItemPositionExcludingHeaders(position), action);
        }
        // Redraws the row so the changed quantity shows.
        notifyItemChanged(position);
    }

    @Override
    public void onItemPressed(int position) {
        predictiveTextAdapterPresenter.invokeItemPressed(filteredValues, getItemPositionExcludingHeaders(position), fromWeeklyCollection);
    }

    @Override
    public void invokeItemClickCallback(int position, boolean fromWeeklyCollection) {
        mHost.listItemClicked(
                (Product)filteredValues.get(position),
                getItemPositionExcludingHeaders(position),
                fromWeeklyCollection,
                "");
    }

    @Override
    public boolean shouldShowDecoration(int itemPrevPosition, int itemNextPosition) {
        return true;
    }

    public <T extends Product> void updateData(List<T> items, String searchTerm) {
        // Copies the list so that later updateAtPos calls leave the caller's list untouched.
        filteredValues = new ArrayList<>(items);
        this.searchTerm = searchTerm;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPositionExcludingHeaders(int position) {
        // This adapter has no header rows, so the adapter position and the list position are the
        // same.
        return position;
    }

    @Override
    public int getSearchType() {
        return 5;
    }
}
