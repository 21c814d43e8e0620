package com.taltelin.mobile.shoppinglist.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltelin.mobile.R;
import com.taltelin.mobile.cart.domain.CartProduct;
import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct;
import com.taltelin.mobile.components.adapter.TaltelinAdapter;
import com.taltelin.mobile.components.product_card_coupon.ProductCardCouponExpandHelper;
import com.taltelin.mobile.components.recyclerview.EnrichedProductViewHolder;
import com.taltelin.mobile.components.recyclerview.EspotBannerViewHolder;
import com.taltelin.mobile.components.recyclerview.InStoreSearchCouponActionListener;
import com.taltelin.mobile.components.recyclerview.MostRelevantCouponActionListener;
import com.taltelin.mobile.components.recyclerview.PaddedDividerItemDecoration;
import com.taltelin.mobile.components.recyclerview.ProductViewHolder;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics;
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction;
import com.taltelin.mobile.home.search.SearchType;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.productcatalog.domain.Product;
import com.taltelin.mobile.productcatalog.service.ProductJsonWrapper;
import com.taltelin.mobile.search.viewmodel.EspotViewModel;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An {@link ProductAdapter} class for displaying product items in a list
 */
public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        ProductViewHolder.ItemPressListener, ProductViewHolder.ItemActionListener, PaddedDividerItemDecoration.DecorationAdapter,
        AdapterProductUpdater, TaltelinAdapter, MostRelevantCouponActionListener, InStoreSearchCouponActionListener.CouponClick {

    private static final int VIEW_TYPE_PRODUCT = 0;
    private static final int VIEW_TYPE_LOADING = 1;
    private static final int VIEW_TYPE_EMPTY = 2;
    private static final int VIEW_ESPOT_BANNER = 3;
    private ProductCardCouponExpandHelper productCardCouponExpandHelper;
    public static final String EXTRA_SEARCH_QUERY = "EXTRA_SEARCH_QUERY";
    public static final String EXTRA_DEPARTMENTS = "EXTRA_DEPARTMENTS";

    private ProductAdapterHost host;
    private boolean isLoading;
    private final TaltelinContext taltelinContext;
    private List<CartProduct> products;
    private boolean fromModifyOrderFlow;
    private boolean fromWeeklyCollection;
    private boolean excludeMostRelevantCoupons;
    private int totalItemsFound;
    private FulfillmentType fulfillmentType;
    private int searchType;
    private boolean isAuthenticated;
    /** 
     * This is current state of the basic information of in store search
     */
    private boolean isInStoreSearchMode;
    private String productSearchId;
    private List<ProductJsonWrapper.Espot> eSpots;
    private EspotViewModel eSpotsViewModel;

    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.empty)
        TextView emptyView;
        @BindString(R.string.home_no_deep_results)
        String emptyString;

        private EmptyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setSearchString(String searchString) {
            emptyView.setText(String.format(emptyString, searchString));
        }
    }

    static class LoadingViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.search_text)
        TextView searchText;

        @BindString(R.string.home_deep_loading_text)
        String defaultLoadingText;

        @BindString(R.string.category_search_loading_text)
        String categorySearchLoadingText;

        @BindString(R.string.shopping_list_applying_filters)
        String filterLoadingText;

        LoadingViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        public void setSearchString(int searchType, String searchString) {
            searchText.setText(getLoaderText(searchType, searchString));
        }

        private String getLoaderText(int searchType, String searchString) {
            // Filter and category searches show fixed text; every other search type formats the
            // search string into the default text.
            if (searchType == SearchType.FILTER_SEARCH.toCficEventSearchType()) {
                return filterLoadingText;
            } else if (searchType == SearchType.CATEGORY_SEARCH.toCficEventSearchType()) {
                return categorySearchLoadingText;
            }
            return String.format(defaultLoadingText, searchString);
        }

    }

    /**
     * Constructs a new adapter that knows how to render and update its views
     *
     * @param listener               listener for user clicks
     * @param taltelinContext          provides access to SDK components
     * @param fromModifyOrderFlow    list is presented inside the modify order flow
     * @param fromWeeklyCollection   list is presented from Weekly Collections
     * @param excludeMostRelevantCoupons exclude most relevant coupons from product card view
     */
    public ProductAdapter(ProductAdapterHost listener, TaltelinContext taltelinContext, boolean
            fromModifyOrderFlow, boolean fromWeeklyCollection, FulfillmentType fulfillmentType, boolean excludeMostRelevantCoupons) {
        this.fromModifyOrderFlow = fromModifyOrderFlow;
        this.fromWeeklyCollection = fromWeeklyCollection;
        this.excludeMostRelevantCoupons = excludeMostRelevantCoupons;
        products = Collections.emptyList();
        this.host = listener;
        this.taltelinContext = taltelinContext;
        totalItemsFound = 0;
        this.fulfillmentType = fulfillmentType;
        // Defaults to deep search until setSearchType is called.
        searchType = SearchType.DEEP_SEARCH.toCficEventSearchType();
        // Sign-in state is read once here; later changes come only through setAuthenticated.
        isAuthenticated = taltelinContext.getComponent(TaltelinUserManagerComponent.class).isAuthenticated();
        eSpots = new ArrayList<>();
        eSpotsViewModel= new EspotViewModel(eSpots);
    }
    
    public void setLoading(boolean loading)
    {
        this.isLoading = loading;
    }
    @Override
    public void updateAtPos(final int pos, final Product productResult) {
        // Needs a list that supports remove and add; the empty list set by the constructor or by
        // clear() does not, so this only works after setData with a mutable list.
        products.remove(pos);
        // Products passed here must be CartProduct instances or the cast throws.
        products.add(pos, (CartProduct) productResult);
        notifyItemChanged(pos);
    }

    /**
     * Clears the adapter's stored data.
     */
    @Override
    public void clear() {
        // Clearing keeps the current eSpots and search id; a total of 1 against an empty list
        // makes getItemCount report one loading row plus the banners.
        setData(Collections.emptyList(), 1, this.eSpots, productSearchId);
    }

    /**
     * Sets the {@link SearchType} to determine the type of search results being
     * presented.
     *
     * @param searchType search type used to retrieve search results
     */
    public void setSearchType(final int searchType) {
        this.searchType = searchType;
    }

    @Override
    public CouponAnalytics onCouponAnalyticsAction(int position,
            ProductCouponAnalyticAction couponAnalyticAction) {
        int translatedPosition = eSpotsViewModel.translateToProductPosition(position);
        CartProduct cartProduct = products.get(translatedPosition);
        return host.onCouponAnalyticsAction(cartProduct, translatedPosition, couponAnalyticAction, productSearchId);

    }

    @Override
    public void onCouponExpandCollapse(int position) {
        int translatedPosition = eSpotsViewModel.translateToProductPosition(position);
        productCardCouponExpandHelper.handleExpandCollapse(products.get(translatedPosition).getUpc());
        // Refreshes the clicked adapter position, not the translated product index, since the
        // banner rows shift positions.
        notifyItemChanged(position);

    }

    @Override
    public void onCouponClickedInStoreMode(final int position) {
        int translatedPosition = eSpotsViewModel.translateToProductPosition(position);
        // Products in this adapter are assumed to be EnrichedProduct when coupon clicks come from
        // in-store mode.
        EnrichedProduct enrichedProduct = (EnrichedProduct) products.get(translatedPosition);
        // The bottom sheet is shown only when the most relevant coupon is not already added.
        if (!enrichedProduct.isMostRelevantCouponAdded()) {
            host.inStoreModeShowBottomSheetFragment(enrichedProduct);
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface VIEWTYPE {
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == VIEW_TYPE_LOADING) {
            View headerView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.multiple_shopping_list_items_footer, parent, false);
            return new LoadingViewHolder(headerView);
        } else if(viewType == VIEW_TYPE_EMPTY) {
            View headerView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.deep_search_empty_row, parent, false);
            return new EmptyViewHolder(headerView);
        }else if (viewType == VIEW_ESPOT_BANNER){
            View espotBannerView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.espot_banner_view, parent, false);
            return new EspotBannerViewHolder(espotBannerView, host);
        }  else {

            ProductViewHolder.Builder enrichedProductViewHolderBuilder = new EnrichedProductViewHolder.Builder(taltelinContext, parent)
                    .withMostRelevantCouponActionListener(this)
                    .withInStoreSearchCouponClick(this)
                    .withItemPressListener(this)
                    .withFulfillmentType(fulfillmentType)
                    .withFulfillmentAvailabilityMessage(!fromModifyOrderFlow);
            // The add/remove action listener is attached only to holders created while signed in;
            // holders already created keep their listener after setAuthenticated changes.
            if (isAuthenticated) {
                enrichedProductViewHolderBuilder.withItemActionListener(this);
            }
            // Modify-order flow takes precedence over weekly collection; only one of these modes
            // is applied.
            if (fromModifyOrderFlow) {
                enrichedProductViewHolderBuilder.fromModifyOrderFlow();
            } else if (fromWeeklyCollection) {
                enrichedProductViewHolderBuilder.fromRepurchaseRegulars();
            }
            if (fromModifyOrderFlow || excludeMostRelevantCoupons){
                enrichedProductViewHolderBuilder.excludeMostRelevantCoupons();
            }
            // In-store mode turns off both fulfillment messages, overriding the availability
            // setting made above. It is read when a holder is created, so existing holders keep
            // their earlier mode.
            if (isInStoreSearchMode){
                enrichedProductViewHolderBuilder.inStoreMode();
                enrichedProductViewHolderBuilder.useShoppingList();
                enrichedProductViewHolderBuilder.withAisleShown();
                enrichedProductViewHolderBuilder.withFulfillmentAvailabilityMessage(false);
                enrichedProductViewHolderBuilder.withFulfillmentUnAvailabilityMessage(false);
            }
            return enrichedProductViewHolderBuilder.create();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // While loading, every row is reported as a loading row, whatever its position.
        if(isLoading){
            return VIEW_TYPE_LOADING;
        }
        int size = products.size();
        if(size == 0){
            return VIEW_TYPE_EMPTY;
        }
        // Adapter positions include eSpot banner rows, so they are mapped to product indexes
        // before the products list is indexed or compared with its size.
        int translatedPosition = eSpotsViewModel.translateToProductPosition(position);
        // A translated index at or past the held products while more results exist is the trailing
        // loading row; this check comes before the banner check so the footer wins over a banner
        // slot.
        if(size < totalItemsFound && translatedPosition >= size){
            return VIEW_TYPE_LOADING;
        } else if (eSpotsViewModel.isEspotPosition(position)) {
            return VIEW_ESPOT_BANNER;
        }
        return VIEW_TYPE_PRODUCT;
    }

    @Override
    public int getItemCount() {
        // Row count is every product plus one row per eSpot banner, plus one trailing loading row
        // while fewer products are held than totalItemsFound. Example: 20 products, 50 found, 2
        // eSpots gives 23 rows; with all 50 held it gives 52.
        if(products != null){
            int total = products.size();
            if(total < totalItemsFound){
                total += 1 + eSpots.size();
            } else {
                total += eSpots.size();
            }

            return total;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder)holder;
            emptyViewHolder.setSearchString(host.getSearchByText());
        } else {
            final int size = products.size();
            // Checked before the banner and product cases to match getItemViewType, which returns
            // the loading type for every row while loading.
            if (isLoading) {
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder)holder;
                loadingViewHolder.setSearchString(searchType, host.getSearchString());
            } else if (size == 0) {
                return;
            } else {
                if (eSpotsViewModel.isEspotPosition(position)){
                    final EspotBannerViewHolder espotBannerViewHolder = (EspotBannerViewHolder) holder;
                    espotBannerViewHolder.bind(eSpotsViewModel, position);
                } else {
                    int translatedPosition = eSpotsViewModel.translateToProductPosition(position);
                    if ((size < totalItemsFound) && (translatedPosition >= size)) {

                        // Binding the trailing loading row is what asks the host for the next
                        // page, so paging is driven by that row scrolling into view.
                        host.getNextSetOfProducts();
                        LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                        // Passing 1 as the search type selects the default loading text unless 1
                        // equals the filter or category search type.
                        loadingViewHolder.setSearchString(1, host.getSearchByText());
                    } else {
                        final EnrichedProduct enrichedProduct = (EnrichedProduct) products.get(translatedPosition);
                        EnrichedProductViewHolder enrichedProductViewHolder = (EnrichedProductViewHolder) holder;
                        boolean isExpanded = productCardCouponExpandHelper.isExpanded(enrichedProduct.getUpc());
                        enrichedProductViewHolder.bind(enrichedProduct, isExpanded,
                                taltelinContext.getComponent(StoreManagerComponent.class).getCurrentShipmentType());

                    }
                }
            }
        }
    }

    /**
     * Replaces the whole result set and rebuilds the banner mapping; coupon expand state is reset
     * too, so no card stays expanded across searches. The expand helper is first created here, so
     * coupon callbacks and product binding need setData (or clear) to have run once.
     */
    public void setData(@NonNull List<CartProduct> products, int totalItems, List<ProductJsonWrapper.Espot> eSpots, String productSearchId) {
        this.products = products;
        this.totalItemsFound = totalItems;
        this.eSpots = eSpots;
        this.eSpotsViewModel = new EspotViewModel(eSpots);
        this.productCardCouponExpandHelper = new ProductCardCouponExpandHelper();
        this.productSearchId = productSearchId;
        notifyDataSetChanged();
    }

    @Override
    public void onItemPressed(int position) {
        // The bound is checked against the product index, after banner rows are removed from the
        // adapter position.
        if(products != null && eSpotsViewModel.translateToProductPosition(position) < products.size()) {
            host.listItemClicked(products.get(eSpotsViewModel.translateToProductPosition(position)), getItemPositionExcludingHeaders(position),
                    productSearchId);
        }
    }

    @Override
    public void onItemAction(int quantity, final int position, ProductManager.ItemAction itemAction) {
        if(products != null && eSpotsViewModel.translateToProductPosition(position) < products.size()) {
            final CartProduct cartProduct = products.get(eSpotsViewModel.translateToProductPosition(position));
            // The quantity is changed on the held product before the row is redrawn and the host
            // is told, so the host sees the updated quantity.
            ProductManager.AdjustQuantityOnAction(quantity, itemAction, cartProduct);
            notifyItemChanged(position);
            host.actionButtonClicked(cartProduct, getItemPositionExcludingHeaders(position), itemAction, productSearchId);
        }
    }

    @Override
    public int getItemPositionExcludingHeaders(int adapterPosition) {
        return eSpotsViewModel.translateToProductPosition(adapterPosition);
    }

    @Override
    public boolean shouldShowDecoration(final int itemPosition, final int size) {
        return true;
    }

    public void setAuthenticated(boolean authenticated) {
        isAuthenticated = authenticated;
    }

    @Override
    public int getSearchType() {
        return searchType;
    }

    @Override
    public List<CartProduct> getProductResults() {
        return products;
    }

    @Override
    public void updateData(List<CartProduct> products) {
        this.products = products;
        this.notifyDataSetChanged();
    }

    @Override
    public boolean hasItems() {
        return products != null && !products.isEmpty();
    }

    @Override
    public void setInStoreSearchMode(boolean isInStoreSearchMode) {
        this.isInStoreSearchMode = isInStoreSearchMode;
    }
}
