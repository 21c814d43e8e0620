package com.taltelin.mobile.shoppinglist.single_list.view;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.components.adapter.TaltelinAdapter;
import com.taltelin.mobile.components.itemdetails.ShoppingListLandingView;
import com.taltelin.mobile.components.product_card_coupon.ProductCardCouponExpandHelper;
import com.taltelin.mobile.components.recyclerview.CartListHeaderViewHolder;
import com.taltelin.mobile.components.recyclerview.CheckBoxViewHolder;
import com.taltelin.mobile.components.recyclerview.FreeFormShoppingListViewHolder;
import com.taltelin.mobile.components.recyclerview.MostRelevantCouponActionListener;
import com.taltelin.mobile.components.recyclerview.PaddedDividerItemDecoration;
import com.taltelin.mobile.components.recyclerview.ProductViewHolder;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics;
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.shoppinglist.domain.FreeformShoppingListItem;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;
import com.taltelin.mobile.shoppinglist.ui.CompleteListViewHolder;
import com.taltelin.mobile.shoppinglist.ui.ManageListViewHolder;
import com.taltelin.mobile.shoppinglist.util.ShoppingListHelper;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.ShoppingContext;
import com.taltelin.mobile.store.model.ShoppingContextType;
import com.taltelin.mobile.store.utils.ShoppingContextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Adapter class which provides data to the shopping lists.
 */
class ShoppingListItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
		CheckBoxViewHolder.ItemCheckListener,
		ProductViewHolder.ItemPressListener,
		ProductViewHolder.ItemActionListener,
		PaddedDividerItemDecoration.DecorationAdapter,
		TaltelinAdapter,
		MostRelevantCouponActionListener,
		ManageListViewHolder.ManageListClickListener,
		CompleteListViewHolder.CompleteListClickListener {

	interface Listener {
		void onItemPressed(@NonNull final ShoppingListItem item, final int itemPositionExcludingHeaders);

		void onItemChecked(final int itemPosition);

		void onItemActionClicked(ShoppingListItem item, int itemPosition, ProductManager.ItemAction action);

		void onReuseListClicked();

		void onCompleteListClicked();

		void onManageListClicked();

		CouponAnalytics onCouponAnalyticsAction(ShoppingListItem item, int itemPosition, ProductCouponAnalyticAction action);

		void taltelinStoreTapped();

		void deleteListItems();

		void buildCompletedListView(ShoppingListLandingView completeListView,
									ShoppingListLandingView shoppingListReuseView);
	}

	private static final int STORE_ROW_POSITION = 0;
	private static final int MANAGE_LIST_POSITION = 1;
	private static final int COMPLETE_LIST_POSITION = 2;
	private final TaltelinContext taltelinContext;
	private final Listener listener;
	private int count = 0;
	private List<ShoppingListItem> allShoppingListItems;
	private List<ShoppingListItem> shoppingListItemsToBeDisplayed;
	private boolean categoryFirst;
	private Map<Integer, String> mHeaderMap;
	private boolean isCompletedItemShown;
	private boolean isListUpgradeEnabled = false;

	private ShoppingContext shoppingContext;
	private ProductCardCouponExpandHelper productCardCouponExpandHelper;
	private boolean showCompleteReuseHeader;
	private boolean showCompletedSection;
	private boolean showReuseOption;
	private String currentShoppingList;
	private int initialHeaderMapPosition;

	class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		public final TextView headerText1;
		public final TextView headerText2;
		public final View viewDivider;
		public final TextView show;

		public HeaderViewHolder(View itemView) {
 			super(itemView);
 			headerText1 = itemView.findViewById(R.id.headerView);
 			headerText2 = itemView.findViewById(R.id.instructionView);
 			viewDivider = itemView.findViewById(R.id.viewDivider);
 			show = itemView.findViewById(R.id.show);
 			headerText2.setVisibility(View.GONE);
 			viewDivider.setVisibility(View.GONE);
 			show.setVisibility(View.GONE);
 			show.setOnClickListener(this);
 		}

 		@Override
 		public void onClick(View v) {
			if(v.getId() == R.id.show) {
				// The label shows the next action: when items are currently shown it becomes
				// "show", before the flag is flipped.
				final String show = (isCompletedItemShown)? taltelinContext.getApplicationContext().getString(R.string.show) : taltelinContext.getApplicationContext().getString(R.string.hide);
				this.show.setText(show);
				isCompletedItemShown = !isCompletedItemShown;
				// Persists the toggle, then recomputes the displayed list, count and headers, and
				// notifies a full data set change.
				ShoppingListHelper.setCompletedListItem(taltelinContext, isCompletedItemShown);
				sortAndResetHeaderPositions();
			}
 		}

 		void setHeaderViewStyle(String header){
 			// Only the completed-items header is bold and gets the show/hide control. Others are
 			// reset because holders are recycled.
 			if (header.equals(taltelinContext.getApplicationContext().getString(R.string.completed_items))) {
 				headerText1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

 				// Same label rule as onClick, but this runs after the flip, so the conditions are
 				// reversed.
 				final String show = (isCompletedItemShown)?taltelinContext.getApplicationContext().getString(R.string.hide) : taltelinContext.getApplicationContext().getString(R.string.show);
 				this.show.setText(show);
 				this.show.setVisibility(View.VISIBLE);

 			} else {
 				this.show.setVisibility(View.GONE);
 				headerText1.setTypeface(Typeface.DEFAULT);
 			}
 		}
 	}
 	
	@Override
	public boolean shouldShowDecoration(int position, int layoutManagerOrientation) {
		return drawBottomDivider(position, layoutManagerOrientation);
	}

	@Override
	public int getItemPositionExcludingHeaders(int position) {
		// Maps an adapter position to an index in the displayed list: subtract the fixed top rows,
		// then one for every header key before this position. Example with base 2 and headers at 2
		// and 5: position 6 maps to 6 - 2 - 2 = 2.
		int newPosition = position - initialHeaderMapPosition;
		// With no displayed items, no header is subtracted; the result is then only the offset
		// from the fixed top rows.
		if (shoppingListItemsToBeDisplayed.size() > 0) {
			for (Map.Entry<Integer, String> entry : mHeaderMap.entrySet()) {
				if (position > entry.getKey()) {
					newPosition--;
				}
			}
		}
		return newPosition;
	}

	@Override
	public CouponAnalytics onCouponAnalyticsAction(int itemPosition, ProductCouponAnalyticAction action) {

		ShoppingListItem item = shoppingListItemsToBeDisplayed
				.get(getItemPositionExcludingHeaders(itemPosition));

		return listener.onCouponAnalyticsAction(item,itemPosition,action);
	}

	@Override
	public void onCouponExpandCollapse(int itemPosition) {

		ShoppingListItem item = shoppingListItemsToBeDisplayed
				.get(getItemPositionExcludingHeaders(itemPosition));

		productCardCouponExpandHelper.handleExpandCollapse(item.getUpc());
		notifyItemChanged(itemPosition);
	}

	@Override
	public void manageListClicked() {
		listener.onManageListClicked();
	}

	@Override
	public void buildCompletedListView(@NotNull ShoppingListLandingView completeListView, @NotNull ShoppingListLandingView shoppingListReuseView) {
		listener.buildCompletedListView(completeListView, shoppingListReuseView);
	}

	@Override
	public void onCompleteListClicked() {
		listener.onCompleteListClicked();
	}

	@Override
	public void onReuseListClicked() {
		listener.onReuseListClicked();
	}

	@Override
	public void deleteListItems() {
		listener.deleteListItems();
	}

	void refreshCompleteViewHolder(boolean showCompleteReuseHeader, boolean showReuseOption, boolean showCompletedSection){

		this.showCompleteReuseHeader = showCompleteReuseHeader;
		this.showReuseOption = showReuseOption;
		this.showCompletedSection = showCompletedSection;
		// Rebinds only the complete-list row with the new flags.
		notifyItemChanged(COMPLETE_LIST_POSITION);
	}

	/**
	 * Default constructor.
	 *
	 * @param listener Listener which receives callbacks when a user interacts with an item.
	 */
	ShoppingListItemsAdapter(@NonNull Listener listener,
							 @NonNull TaltelinContext taltelinContext,
							 boolean isListUpgradeEnabled) {
		this.taltelinContext = taltelinContext;
		// setItems reads taltelinContext and initialHeaderMapPosition, so taltelinContext must be
		// assigned first. At this point initialHeaderMapPosition is still 0.
		setItems(Collections.emptyList(), false);
		this.listener = listener;
		// Stable ids come from getItemId; two rows with equal ids would break RecyclerView
		// animations.
		setHasStableIds(true);
		mHeaderMap = new HashMap<>();
		productCardCouponExpandHelper = new ProductCardCouponExpandHelper();
		this.isListUpgradeEnabled = isListUpgradeEnabled;
		// Number of fixed rows before the first header: store row and manage-list row, plus the
		// complete-list row when list upgrade is enabled. It is also the first header key.
		initialHeaderMapPosition = isListUpgradeEnabled ? 3 : 2;
	}

	public void updateShoppingContext(ShoppingContext shoppingContext) {
		if (ShoppingContextUtils.isValid(shoppingContext)) {
			this.shoppingContext = shoppingContext;
			// An invalid context is ignored and the previous one is kept.
			notifyItemChanged(STORE_ROW_POSITION);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());

		switch (viewType) {
			case R.layout.cart_list_header:
				return new CartListHeaderViewHolder(LayoutInflater
						.from(parent.getContext())
						.inflate(
								CartListHeaderViewHolder.getLayoutRes(),
								parent,
								false
						)
				);
			case R.layout.swipeable_freeform_list_item:
				return new FreeFormShoppingListViewHolder(inflater
						.inflate(R.layout.swipeable_freeform_list_item, parent, false), taltelinContext);
			case R.layout.manage_list_sub_header:
				return new ManageListViewHolder(inflater.inflate(R.layout.manage_list_sub_header, parent, false));
			case R.layout.complete_list_layout:
				return new CompleteListViewHolder(inflater.inflate(R.layout.complete_list_layout, parent, false));
			case  R.layout.checkbox_product_viewholder_row:
				return new CheckBoxViewHolder.Builder(taltelinContext, parent, this)
					.withMostRelevantCouponActionListener(this)
					.withItemPressListener(this)
					.withItemActionListener(this)
					.withTextStrikeNeeded(true)
					.withFulfillmentUnAvailabilityMessage(false)
					.useShoppingList()
					.withAisleShown()
					.withProductCategoryShown()
					.create();
			case R.layout.one_line_list_header:
				return new HeaderViewHolder(inflater.inflate(R.layout.one_line_list_header, parent, false));
			default:
				// View types are layout ids; any new row kind needs a case both here and in
				// onBindViewHolder.
				throw new IllegalArgumentException("Unable to create a view holder for unknown item type: "
						+ viewType);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		int itemType = getItemViewType(position);

		switch (itemType) {
			case R.layout.checkbox_product_viewholder_row:
				CheckBoxViewHolder checkBoxViewHolder = (CheckBoxViewHolder)holder;
				checkBoxViewHolder.setCategoryShownBeforeAisle(categoryFirst);
				bindShoppingListItem(position, checkBoxViewHolder);
				break;
			case R.layout.cart_list_header:
				CartListHeaderViewHolder cartListHeaderViewHolder = (CartListHeaderViewHolder)holder;
				// The destination and shipment type fall back to null when the context is invalid;
				// shoppingContext is null until a valid context has been set.
				cartListHeaderViewHolder.bindData(
						ShoppingContextUtils.isValid(shoppingContext) ? shoppingContext.getLocation().getDestination() : null,
						false,
						null,
						ShoppingContextUtils.isValid(shoppingContext) ? shoppingContext.getShipmentType() : null);

				// The click listener is reset on each bind of the store row.
				holder.itemView.setOnClickListener(view -> {
					if (listener != null) {
						listener.taltelinStoreTapped();
					}
				});
				break;
			case R.layout.swipeable_freeform_list_item:
				FreeFormShoppingListViewHolder listViewHolder = (FreeFormShoppingListViewHolder) holder;
				listViewHolder.bindList(getItem(position), this);
				break;
			case R.layout.manage_list_sub_header:
				ManageListViewHolder manageListViewHolder = (ManageListViewHolder) holder;
				manageListViewHolder.bindData(currentShoppingList, this);
				break;

			case R.layout.complete_list_layout:
				CompleteListViewHolder completeListViewHolder = (CompleteListViewHolder) holder;
				completeListViewHolder.bindData(showCompleteReuseHeader, showReuseOption, showCompletedSection, this);
				break;
			case R.layout.one_line_list_header:
				HeaderViewHolder headerViewHolder = (HeaderViewHolder)holder;
				bindHeader(headerViewHolder,position);
				// Styling is keyed on the header text, so a category or aisle named like the
				// completed header would get the toggle.
				if (mHeaderMap.containsKey(position)) {
					String header = mHeaderMap.get(position);
					headerViewHolder.setHeaderViewStyle(header);
				}
				break;
			default:
				throw  new IllegalArgumentException("Unable to bind a view holder for unknown item type");
		}
	}

	private void bindShoppingListItem(final int adapterPosition, final CheckBoxViewHolder viewHolder) {
		ShoppingListItem item = getItem(adapterPosition);
		viewHolder.bind(item, productCardCouponExpandHelper.isExpanded(item.getUpc()), getSelectedModality());
	}

	private ShoppingContextType getSelectedModality() {
		return taltelinContext.getComponent(StoreManagerComponent.class).getCurrentShipmentType();
	}

	private void bindHeader(HeaderViewHolder viewHolder, final int position) {
		if (mHeaderMap.containsKey(position)) {
			String header = mHeaderMap.get(position);
			viewHolder.headerText1.setText(header);
			viewHolder.itemView.setContentDescription(String.format(viewHolder.itemView.getContext().getString(R.string.cart_category_header_content_description),header));
		}
	}

	@Override
	public void onItemPressed(int adapterPosition) {
		if(adapterPosition != RecyclerView.NO_POSITION) {
			ShoppingListItem item = getItem(adapterPosition);
			// The listener gets the index into the displayed list, not the adapter position.
			listener.onItemPressed(item, getItemPositionExcludingHeaders(adapterPosition));
		}
	}

	@Override
	public void onItemChecked(int adapterPosition, boolean checked) {
		// Passes the raw adapter position, not the header-excluded index.
		listener.onItemChecked(adapterPosition);
	}

	@Override
	public void onItemAction(int adapterPosition, int itemPosition, ProductManager.ItemAction action) {
		// Action callbacks are ignored for unbound positions and for items already checked.
		if(itemPosition != RecyclerView.NO_POSITION) {
			ShoppingListItem item = getItem(itemPosition);
			if (!item.isChecked()) {
				listener.onItemActionClicked(item, itemPosition, action);
				notifyItemChanged(itemPosition);
			}
		}
	}

	@Override
	public int getItemCount() {
		return count;
	}

	@Override
	public int getItemViewType(int position) {
		if(position == STORE_ROW_POSITION){
			return CartListHeaderViewHolder.getLayoutRes();
		}

		if(position == MANAGE_LIST_POSITION){
			return R.layout.manage_list_sub_header;
		}

		if(isListUpgradeEnabled && position == COMPLETE_LIST_POSITION){
			return R.layout.complete_list_layout;
		}

		if( isAHeaderPosition(position)) {
			return R.layout.one_line_list_header;
		}

		if(getItem(position) instanceof FreeformShoppingListItem) {
			return R.layout.swipeable_freeform_list_item;
		}

		return R.layout.checkbox_product_viewholder_row;
	}

	@Override
	public long getItemId(int position) {
		if(position == STORE_ROW_POSITION){
			return R.id.store_row;
		}

		if(position == MANAGE_LIST_POSITION){
			return R.id.manage_list;
		}

		// Unlike getItemViewType, this ignores isListUpgradeEnabled; position 2 always gets this
		// id.
		if(position == COMPLETE_LIST_POSITION){
			return R.id.completeShoppingListBtn;
		}

		if(isAHeaderPosition(position)){
			String header = getHeader(position);
			// Header ids are string hashes and may collide with item ids or with the fixed
			// resource ids.
			return header.hashCode();
		}

		ShoppingListItem item = shoppingListItemsToBeDisplayed.get(getItemPositionExcludingHeaders(position));
		// The item hash is shifted left and the checked flag goes in the low bit, so checking an
		// item changes its id and the row is rebound as a new one.
		return (item.hashCode() << 1) + (item.isChecked() ? 1 : 0);
	}
	
	private boolean drawBottomDivider(int position, int orientation) {
		boolean decorationAbove = false;
		for(Integer itemPos : mHeaderMap.keySet()){
			// The orientation argument is compared with header keys and the position with layout
			// ids. Decoration is drawn only when the value equals one of the two item layout ids
			// and no header key is one past the orientation value.
			if(orientation ==  itemPos - 1){
				decorationAbove = true;
				break;
			}
		}
		return (R.layout.checkbox_product_viewholder_row == position || R.layout.swipeable_freeform_list_item == position) &&
				!decorationAbove;
	}

	/**
	 * Set the complete list of items.
	 *
	 * @param list Complete set of all items.
	 */
	public void setItems(@NonNull List<ShoppingListItem> list, boolean categoryFirst) {
		allShoppingListItems = new ArrayList<>(list);
		this.categoryFirst = categoryFirst;
		// The header map is cleared only here, so toggling visibility reuses existing headers.
		mHeaderMap = new HashMap<>();
		isCompletedItemShown = ShoppingListHelper.getCompletedListItem(taltelinContext);
		sortAndResetHeaderPositions();
	}

	/**
	 * Sets the in-memory flag to false and persists false; the displayed list is rebuilt from
	 * the in-memory flag.
	 */
	public void hideCompletedItems() {
		isCompletedItemShown = false;
		ShoppingListHelper.setCompletedListItem(taltelinContext, false);
		sortAndResetHeaderPositions();
	}

	public void setCurrentListName(final String currentShoppingListName) {
		currentShoppingList = currentShoppingListName;
	}

	private boolean isAHeaderPosition(final int position) {
		return mHeaderMap.containsKey(position);
	}

	private String getHeader(final int position) {
		return mHeaderMap.get(position);
	}


	/**
	 * Return the item for the specified position.
	 *
	 * @param position Position to select.
	 * @return Item for the specified position.
	 * @throws IllegalArgumentException If an item section doesn't exist for the position.
	 */
	@NonNull
	ShoppingListItem getItem(final int position) throws IllegalArgumentException {
		// The manage-list and complete-list rows are not rejected here, so they map to list
		// indices through getItemPositionExcludingHeaders.
		if (isAHeaderPosition(position) ||
				position == STORE_ROW_POSITION) {
			throw new IllegalArgumentException("Position " + position + " does not contain an item.");
		}

		return shoppingListItemsToBeDisplayed.get(getItemPositionExcludingHeaders(position));
	}

	/**
	 * Rebuilds header keys by walking every item in list order; each item takes one position and
	 * each new header takes one before it. Example with base 2 and items [aisle A, aisle A, aisle
	 * B]: A goes at 2, items at 3 and 4, B at 5, the third item at 6, count 2 + 3 + 2 = 7.
	 */
	private void sortAndResetHeaderPositions(){
		int headerMapKeyVal = initialHeaderMapPosition;

		for (ShoppingListItem slItem :allShoppingListItems) {
			if (slItem.isChecked()) {
				final String completedHeaderText = taltelinContext.getApplicationContext().getString(R.string.completed_items);
				// At most one completed-items header is added, at the position of the first
				// checked item met. Checked items are therefore assumed to follow the unchecked
				// ones in the list.
				if (!mHeaderMap.containsValue(completedHeaderText)) {
					mHeaderMap.put(headerMapKeyVal++, completedHeaderText);
				}
			} else if (categoryFirst) {
				String categoryName = slItem.getCategoryName();
				if (! mHeaderMap.containsValue(categoryName)) {
					mHeaderMap.put(headerMapKeyVal++, categoryName);
				}
			} else {
				final String aisleDescription = slItem.getAisleDescription();
				if (! mHeaderMap.containsValue(aisleDescription)) {
					mHeaderMap.put(headerMapKeyVal++, aisleDescription);
				}
			}

			// Reserves the row of the current item, so header keys stay adapter positions.
			// Positions are computed over all items, including checked ones that may be hidden.
			headerMapKeyVal++;
		}

		if (isCompletedItemShown) {
			shoppingListItemsToBeDisplayed = new ArrayList<>(allShoppingListItems);
		} else {
			shoppingListItemsToBeDisplayed = new ArrayList<>();
			for (ShoppingListItem item:allShoppingListItems) {
				if (!item.isChecked()) {
					shoppingListItemsToBeDisplayed.add(item);
				}
			}
		}
		// Total rows: displayed items, one per header, and the fixed top rows. Headers are counted
		// even when completed items are hidden.
		count = shoppingListItemsToBeDisplayed.size() + mHeaderMap.size() + initialHeaderMapPosition;
		notifyDataSetChanged();
	}
}
