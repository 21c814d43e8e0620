package com.taltelin.mobile.yellowtag.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.components.adapter.TaltelinAdapter;
import com.taltelin.mobile.components.product_card_coupon.ProductCardCouponExpandHelper;
import com.taltelin.mobile.components.recyclerview.InStoreSearchCouponActionListener;
import com.taltelin.mobile.components.recyclerview.MostRelevantCouponActionListener;
import com.taltelin.mobile.components.recyclerview.PaddedDividerItemDecoration;
import com.taltelin.mobile.components.recyclerview.ProductViewHolder;
import com.taltelin.mobile.components.recyclerview.SwipeProductViewHolder;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics;
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.yellowtag.domain.YellowTagShoppingList;

import java.util.Collections;
import java.util.List;

/**
 * This adapter is responsible for setting up the rows in the View Using-
 * {@link com.taltelin.mobile.components.recyclerview.ProductViewHolder}
 * It also handles a click on the item and its corresponding button
 *
 **/

public
class YellowTagListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        ProductViewHolder.ItemActionListener,
        ProductViewHolder.ItemPressListener,
        PaddedDividerItemDecoration.DecorationAdapter,
        TaltelinAdapter,
        MostRelevantCouponActionListener,
    InStoreSearchCouponActionListener.CouponClick {

    private final TaltelinContext taltelinContext;

    private HostAdapter mHostAdapter;
    private List<YellowTagShoppingList> mYellowTagsLists;
    private boolean mIsAuthenticated;
    private boolean mHomePage;
    private ProductCardCouponExpandHelper productCardCouponExpandHelper;
	private boolean isInStoreMode;

    public
    YellowTagListAdapter(HostAdapter hostAdapter, TaltelinContext taltelinContext, boolean isAuthenticated, boolean homePage) {
        // Stable ids let RecyclerView keep holders across notifyDataSetChanged; they come from
        // item hashCode, so two equal items would share an id.
        setHasStableIds(true);
        this.taltelinContext = taltelinContext;
        // Starts with an empty list so getItemCount and the other list reads never see null before
        // data arrives.
        setYellowTagsLists(Collections.emptyList());
        this.mHostAdapter = hostAdapter;
        this.mIsAuthenticated = isAuthenticated;
        this.mHomePage = homePage;
        productCardCouponExpandHelper = new ProductCardCouponExpandHelper();
		// Read once here, so a later change to the "instore" preference takes effect only in a new
		// adapter.
		isInStoreMode = isFromInStore(taltelinContext);
    }

    @Override
    @NonNull
    public
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SwipeProductViewHolder.Builder builder = new SwipeProductViewHolder.Builder(taltelinContext,parent);

        builder.withInStoreSearchCouponClick(this);
        builder.withMostRelevantCouponActionListener(this);

        builder.withItemPressListener(this);
        // Anonymous users get no action listener, so the card buttons report nothing;
        // setUserAuthentication changes this only for holders created afterwards.
        if (mIsAuthenticated) { builder.withItemActionListener(this);}
        // On the home page button animations are off, and onItemAction also skips the row refresh
        // there.
        if(mHomePage){ builder.withoutButtonAnimations(); }
		// In-store mode turns on aisle display and the shopping list style, and hides both
		// fulfillment messages.
		if(isInStoreMode) {
			builder.inStoreMode();
			builder.useShoppingList();
			builder.withAisleShown();
			builder.withFulfillmentAvailabilityMessage(false);
			builder.withFulfillmentUnAvailabilityMessage(false);
		}
		return builder.create();
    }

    @Override
    public
    long getItemId(final int position) {
        // Narrowing the int hashCode to long gives ids in the int range; equal hash codes give
        // colliding ids.
        return mYellowTagsLists.get(position).hashCode();
    }

    @Override
    public
    void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final YellowTagShoppingList item = mYellowTagsLists.get(position);
        SwipeProductViewHolder viewHolder = (SwipeProductViewHolder) holder;
		// Expanded state is looked up by UPC, not position, so it follows the item when the list
		// order changes.
		viewHolder.bind(item, productCardCouponExpandHelper.isExpanded(item.getUpc()), taltelinContext.getComponent(
				StoreManagerComponent.class).getCurrentShipmentType());
	}

    @Override
    public
    int getItemCount() {
        return mYellowTagsLists.size();
    }

    /**
     * Method to update the adapter list with the List<YellowTagShoppingList> parameter
     * and called to update the view accordingly
     * @param yellowTagsLists
     */
    public
    void setYellowTagsLists(List<YellowTagShoppingList> yellowTagsLists) {

        // A null list is ignored and the previous list stays shown; any other list replaces it by
        // reference with no copy.
        if (null != yellowTagsLists) {
            this.mYellowTagsLists = yellowTagsLists;
            notifyDataSetChanged();
        }
    }

    /**
     * Method to update the adapter with the user authentication category
     * i.e anonymous or authenticated
     * @param isAuthenticated
     */
    public
    void setUserAuthentication(boolean isAuthenticated) {
        this.mIsAuthenticated = isAuthenticated;
    }

    @Override
    public
    void onItemAction(int itemAction, int position, ProductManager.ItemAction actionType) {
        // Negative positions, such as a holder no longer bound, are dropped so get(position)
        // cannot throw.
        if (position > -1) {
            YellowTagShoppingList yellowTag = mYellowTagsLists.get(position);
            // Quantity is changed on the list item itself before the host hears of it, so the host
            // sees the new quantity.
            ProductManager.AdjustQuantityOnAction(itemAction, actionType, yellowTag);
            if( ! mHomePage) { notifyItemChanged(position); }
            mHostAdapter.onActionPressed(yellowTag, getItemPositionExcludingHeaders(position), actionType);
        }
    }

    @Override
    public
    void onItemPressed(int position) {
        if(position > -1) { mHostAdapter.showItemDetails(mYellowTagsLists.get(position),
								getItemPositionExcludingHeaders(position), false); }
    }

	@Override
	public
	CouponAnalytics onCouponAnalyticsAction(int position, ProductCouponAnalyticAction action) {
		// No negative-position guard here, unlike onItemAction and onItemPressed.
		YellowTagShoppingList productItem = mYellowTagsLists.get(position);
		return mHostAdapter.onCouponAnalyticsAction(productItem, position, action);
	}

    @Override
    public void onCouponExpandCollapse(int position) {
        // Toggles by UPC, then redraws only this row so the bind picks up the new expanded state.
        productCardCouponExpandHelper.handleExpandCollapse(mYellowTagsLists.get(position).getUpc());
        notifyItemChanged(position);
    }


    private boolean isFromInStore(TaltelinContext taltelinContext) {
		return taltelinContext.getPreferencesManager()
				.getBoolean("instore",false);
	}

	@Override
	public void onCouponClickedInStoreMode(int position) {
		YellowTagShoppingList yellowTag = mYellowTagsLists.get(position);
		// The bottom sheet opens only for items whose most relevant coupon is not yet added.
		if(!yellowTag.isMostRelevantCouponAdded()) {
			mHostAdapter.inStoreModeShowBottomSheetFragment(yellowTag);
		}
	}

	/**
     * @see ProductViewHolder.ItemPressListener
     * @param adapterPosition
     */
    @Override
    public
    int getItemPositionExcludingHeaders(int adapterPosition) { return adapterPosition; }

    /**
     * @see PaddedDividerItemDecoration.DecorationAdapter
     * @param currentIndex
     * @param nextIndex
     */
    @Override public boolean shouldShowDecoration(int currentIndex, int nextIndex) {return true;}
}
