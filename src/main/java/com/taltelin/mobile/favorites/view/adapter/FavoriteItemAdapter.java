package com.taltelin.mobile.favorites.view.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.components.adapter.TaltelinAdapter;
import com.taltelin.mobile.components.product_card_coupon.ProductCardCouponExpandHelper;
import com.taltelin.mobile.components.recyclerview.EnrichedProductViewHolder;
import com.taltelin.mobile.components.recyclerview.MostRelevantCouponActionListener;
import com.taltelin.mobile.components.recyclerview.PaddedDividerItemDecoration;
import com.taltelin.mobile.components.recyclerview.ProductViewHolder;
import com.taltelin.mobile.components.recyclerview.SwipeProductViewHolder;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics;
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction;
import com.taltelin.mobile.home.favorites.AdapterHost;
import com.taltelin.mobile.itemcache.domain.Item;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.store.StoreManagerComponent;

import java.util.Collections;
import java.util.List;

/**
 * The adapter responsible for the creation and binding of recycle views to data.
 */
public class FavoriteItemAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ProductViewHolder.ItemPressListener, ProductViewHolder.ItemActionListener,
        PaddedDividerItemDecoration.DecorationAdapter, TaltelinAdapter,
        MostRelevantCouponActionListener {


    private ProductCardCouponExpandHelper productCardCouponExpandHelper;
    private AdapterHost mListener;

    private boolean mHomePage;

    private List<Item> mFavoritesList;

    private final TaltelinContext taltelinContext;

    /**
     * @param listener that will be notified of interactions.
     */
    public FavoriteItemAdapter(final AdapterHost listener, final TaltelinContext taltelinContext, final boolean isMultiShoppingListDisabled, final boolean mHomePage) {

        // Stable ids come from getItemId, which uses the item's hashCode; equal hashes between
        // items give duplicate ids.
        setHasStableIds(true);
        mListener = listener;
        this.taltelinContext = taltelinContext;
        // Starts with an empty list so getItemCount and binding work before data arrives.
        setFavoritesList(Collections.<Item>emptyList());
        this.mHomePage = mHomePage;
        productCardCouponExpandHelper = new ProductCardCouponExpandHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final SwipeProductViewHolder.Builder builder = new SwipeProductViewHolder.Builder(taltelinContext, parent);
        builder.withMostRelevantCouponActionListener(FavoriteItemAdapter.this);
        builder.withItemPressListener(this);
        builder.withItemActionListener(this);
        // On the home page the card buttons are built without animations.
        if(mHomePage) {
            builder.withoutButtonAnimations();
        }
        return builder.create();

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Every view holder comes from onCreateViewHolder as a SwipeProductViewHolder, so this
        // cast holds for all positions.
        final EnrichedProductViewHolder viewHolder = (SwipeProductViewHolder) holder;
        final Item item = mFavoritesList.get(position);
        // The expanded state is looked up by UPC, so it follows the item across list changes
        // rather than the row position.
        viewHolder.bind(item,
                productCardCouponExpandHelper.isExpanded(item.getUpc()),taltelinContext.getComponent(StoreManagerComponent.class).getCurrentShipmentType());
    }

    @Override
    public long getItemId(final int position) {
        // Two-step hash: the int hashCode is widened to long, so ids repeat whenever hashes
        // collide.
        return mFavoritesList.get(position).hashCode();
    }

    @Override
    public int getItemCount() {
        return mFavoritesList.size();
    }

    @Override
    public void onItemPressed(final int position) {
        // Ignores -1, the position a holder reports when it is no longer bound.
        if (position > -1) {
            mListener.showItemDetails(mFavoritesList.get(position), getItemPositionExcludingHeaders(position));
        }
    }

    @Override
    public void onItemAction(final int quantity, final int position, final ProductManager.ItemAction itemAction) {
        if (position > -1) {
            final Item item = mFavoritesList.get(position);
            ProductManager.AdjustQuantityOnAction(quantity, itemAction, item);
            // On the home page the row is not refreshed here and the host receives the change
            // instead.
            if (!mHomePage) { notifyItemChanged(position); }
            mListener.actionButtonClicked(item, getItemPositionExcludingHeaders(position), itemAction);
        }
    }

    /**
     * The list is kept by reference, not copied; changing it outside without calling this leaves
     * the adapter stale.
     */
    public void setFavoritesList(final List<Item> favoritesList) {
        mFavoritesList = favoritesList;
        notifyDataSetChanged();
    }

    @Override
    public CouponAnalytics onCouponAnalyticsAction(final int position, final
            ProductCouponAnalyticAction action) {
        final Item item = mFavoritesList.get(position);
        return mListener.onCouponAnalyticsAction(item, position, action);
    }

    @Override
    public void onCouponExpandCollapse(final int position) {
        // Toggles by UPC, then rebinds only that row to show the new state.
        productCardCouponExpandHelper.handleExpandCollapse(mFavoritesList.get(position).getUpc());
        notifyItemChanged(position);
    }

    @Override
    public int getItemPositionExcludingHeaders(final int rawPosition) {
        return rawPosition;
    }

    @Override
    public int getItemViewType(final int position) {
        return R.layout.product_card_view;
    }

    @Override
    public boolean shouldShowDecoration(final int currentPosition, final int nextPosition) {
        return true;
    }


}
