package com.taltelin.mobile.shoppinglist.scan;

import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.cart.domain.CartProduct;
import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.components.product_card_coupon.ProductCardCouponExpandHelper;
import com.taltelin.mobile.components.recyclerview.EnrichedProductViewHolder;
import com.taltelin.mobile.components.recyclerview.MostRelevantCouponActionListener;
import com.taltelin.mobile.components.recyclerview.ProductViewHolder;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics;
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction;
import com.taltelin.mobile.home.search.SearchType;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic;
import com.taltelin.mobile.regulars.dagger.RepurchaseRegularsApplicationComponent;
import com.taltelin.mobile.regulars.data.model.RegularsItem;
import com.taltelin.mobile.regulars.repository.RepurchaseRegularsRepository;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.ShoppingContextType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter for scanned item available in the search module. Displays items and allows users to add
 * to cart
 */
public class BarcodeResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        ProductViewHolder.ItemPressListener,
        ProductViewHolder.ItemActionListener,
        MostRelevantCouponActionListener {

    private BarcodeScanHost barcodeScanHost;

    private TaltelinContext mTaltelinContext;

    private List<CartProduct> scannedItems;

    private boolean fromModifyOrder;

    private boolean fromWeeklyCollection;

    private FulfillmentType fulfillmentType;

    private RepurchaseRegularsRepository weeklyItemsDb;

    private ProductCardCouponExpandHelper productCardCouponExpandHelper;

    private Map<String, RegularsItem> weeklyItems;

    private LiveData<List<RegularsItem>> weeklyItemsLiveData;

    private Observer<List<RegularsItem>> weeklyItemsObserver;

    /**
     * Implemented by the screen that shows scan results. It receives taps, quantity actions and
     * coupon analytics for an item at a given adapter position.
     */
    public interface BarcodeScanHost {

        void listItemClicked(CartProduct product);
        void addButtonClicked(CartProduct product, ProductManager.ItemAction itemAction);
        CouponAnalytics onCouponAnalyticsAction(
                CartProduct product,
                int position,
                ProductCouponAnalyticAction action);
    }

    @Override
    public void onItemPressed(int position) {
        barcodeScanHost.listItemClicked(scannedItems.get(position));
    }

    @Override
    public void onItemAction(int quantity, int position, ProductManager.ItemAction itemAction) {
        ProductManager.AdjustQuantityOnAction(
                quantity,
                itemAction,
                scannedItems.get(position)
        );
        notifyItemChanged(position);

        // Sending product analytics
        CartProduct itemPressed = scannedItems.get(position);

        if (fromWeeklyCollection) {
            // The search term is always taken from the first scanned item, and the position is
            // fixed at 0, whichever row was pressed. This means scannedItems must be non-empty
            // whenever this path runs.
            ProductAnalytic analytic = new ProductAnalytic.Builder()
                    .withItemPosition(0)
                    .withSearchTerm(scannedItems.get(0).getDisplayTitle())
                    .withSearchType(SearchType.SCAN_SEARCH)
                    .withIsAutoLaunchedFromScan(true)
                    .withFeatureName("QR Code Scan")
                    .withMonetizationDetails(itemPressed.getMonetizationDetails())
                    .withPageName("app:search:scan")
                    .build();

            // Only REGULARS_INCREMENT adds one. Every other action, not just a decrement,
            // subtracts one from the weekly item.
            if (itemAction.equals(ProductManager.ItemAction.REGULARS_INCREMENT)) {
                weeklyItemsDb.updateWeeklyItem(itemPressed, 1, analytic);
            } else {
                weeklyItemsDb.updateWeeklyItem(itemPressed, -1, analytic);
            }
        } else {
            barcodeScanHost.addButtonClicked(itemPressed, itemAction);
        }
    }

    @Override
    public CouponAnalytics onCouponAnalyticsAction(
            int position,
            ProductCouponAnalyticAction action) {
        return barcodeScanHost.onCouponAnalyticsAction(
                scannedItems.get(position),
                position,
                action
        );
    }

    @Override
    public void onCouponExpandCollapse(int position) {
        // Expansion state is keyed by UPC and not by position, so it stays with the product when
        // the list is replaced or reordered.
        productCardCouponExpandHelper.handleExpandCollapse(scannedItems.get(position).getUpc());
        notifyItemChanged(position);
    }

    public BarcodeResultsAdapter(
            BarcodeScanHost barcodeScanHost,
            TaltelinContext taltelinContext,
            boolean fromModifyOrder,
            boolean fromWeeklyCollection,
            FulfillmentType fulfillmentType
    ) {
        this.barcodeScanHost = barcodeScanHost;
        mTaltelinContext = taltelinContext;
        // Starts as an immutable empty list so getItemCount returns 0 before setScannedItems is
        // called. Nothing may be added to this list.
        this.scannedItems = Collections.emptyList();
        this.fromModifyOrder = fromModifyOrder;
        this.fromWeeklyCollection = fromWeeklyCollection;
        this.fulfillmentType = fulfillmentType;
        // The repository is looked up once, when the adapter is built, so the TaltelinContext must
        // already provide this component at that point.
        this.weeklyItemsDb = this.mTaltelinContext.getComponent(RepurchaseRegularsApplicationComponent.class).getRepurchaseRegularsRepository();
        productCardCouponExpandHelper = new ProductCardCouponExpandHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent,
            @LayoutRes int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // The view type is a layout resource id, as returned by getItemViewType. Any other value
        // fails fast instead of producing an unbound row.
        switch (viewType) {
        case R.layout.product_card_view:
            ProductViewHolder.Builder enrichedProductBuilder =
                    new EnrichedProductViewHolder.Builder<>(
                            mTaltelinContext,
                            parent)
                            .withMostRelevantCouponActionListener(this)
                            .withItemPressListener(this)
                            .withItemActionListener(this)
                            .withFulfillmentAvailabilityMessage(!fromModifyOrder)
                            .withFulfillmentType(fulfillmentType);
            // In the modify-order flow the fulfillment availability message is switched off and
            // most-relevant coupons are hidden.
            if (fromModifyOrder) {
                enrichedProductBuilder.fromModifyOrderFlow();
                enrichedProductBuilder.excludeMostRelevantCoupons();
            }
            if (fromWeeklyCollection) {
                enrichedProductBuilder.fromRepurchaseRegulars();
            }
            viewHolder = enrichedProductBuilder.create();
            break;

        default:
            throw new IllegalArgumentException("Unable to create a view holder" +
                    " for unknown item type: " + viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(
            RecyclerView.ViewHolder holder,
            int position) {
        final int viewType = getItemViewType(position);

        switch (viewType) {
        case R.layout.product_card_view:
            EnrichedProductViewHolder productViewHolder =
                    (EnrichedProductViewHolder) holder;
            CartProduct item = scannedItems.get(position);
            boolean isExpanded = productCardCouponExpandHelper.isExpanded(item.getUpc());
            // The shipment type is read again on every bind, so a rebind picks up a store or
            // shipment change.
            ShoppingContextType shoppingContextType = mTaltelinContext
                    .getComponent(StoreManagerComponent.class)
                    .getCurrentShipmentType();
            if (fromWeeklyCollection) {
                productViewHolder.bind(
                        item,
                        item.getRegularsQuantity(),
                        isExpanded,
                        shoppingContextType);
            } else {
                productViewHolder.bind(
                        item,
                        isExpanded,
                        shoppingContextType);
            }
            break;

        default:
            throw new IllegalArgumentException("Unable to bind a view holder for unknown item type");
        }
    }

    @Override
    public int getItemCount() {
        return scannedItems.size();
    }

    public void setScannedItems(List<CartProduct> scannedItems) {
        // The list is kept by reference and is not copied. Each call replaces the previous
        // forever-observer, which is also removed while the adapter is detached.
        this.scannedItems = scannedItems;
        if (weeklyItemsLiveData != null && weeklyItemsObserver != null) {
            weeklyItemsLiveData.removeObserver(weeklyItemsObserver);
        }

        List<String> upcList = new ArrayList<>();
        for (CartProduct product : scannedItems) {
            upcList.add(product.getUpc());
        }

        weeklyItemsLiveData = weeklyItemsDb.getWeeklyItemsByUpcs(upcList);
        weeklyItemsObserver = new Observer<List<RegularsItem>>() {
            @Override
            public void onChanged(@Nullable List<RegularsItem> items) {
                setWeeklyItems(items);
            }
        };
        weeklyItemsLiveData.observeForever(weeklyItemsObserver);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (weeklyItemsLiveData != null && weeklyItemsObserver != null) {
            weeklyItemsLiveData.observeForever(weeklyItemsObserver);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (weeklyItemsLiveData != null && weeklyItemsObserver != null) {
            weeklyItemsLiveData.removeObserver(weeklyItemsObserver);
        }
    }

    /**
     * Rebuilds the UPC map from scratch. If two items share a UPC, the later one replaces the
     * earlier. The items argument must be non-null, because it is iterated without a check.
     */
    void setWeeklyItems(List<RegularsItem> items) {
        weeklyItems = new HashMap<>();

        for (RegularsItem item : items) {
            weeklyItems.put(item.getUpc(), item);
        }

        notifyDataSetChanged();
    }

    /**
     * Every row uses the same product card, so the layout id doubles as the single view type.
     */
    @LayoutRes
    @Override
    public int getItemViewType(int position) {
        return R.layout.product_card_view;
    }
}
