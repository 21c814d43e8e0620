package com.taltelin.mobile.shoppinglist.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.shoppinglist.ShoppingListEvent;
import com.taltelin.mobile.analytics.events.shoppinglist.ShoppingListItemChangedInfo;
import com.taltelin.mobile.analytics.events.shoppinglist.ShoppingListItemEvent;
import com.taltelin.mobile.components.SpeedyNumberChooser;
import com.taltelin.mobile.shoppinglist.domain.ShoppingList;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListCategory;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;
import com.taltelin.mobile.shoppinglist.service.ShoppingListActionService;
import com.taltelin.mobile.shoppinglist.util.ShoppingListItemEditor;
import com.taltelin.mobile.shoppinglist.view.EditListItemDialogFragment;
import com.taltelin.mobile.shoppinglist.view.ShoppingListItemsFragment;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.app.StringUtil;
import com.taltelin.mobile.util.db.CursorHelper;
import com.taltelin.mobile.util.log.Log;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Custom cursor adapter to help with the display of shopping list entries.
 */
public class ShoppingListItemAdapter extends CursorAdapter {

	/**
	 * Represents a type of cell in the list view
	 */
	private enum CellState {
		HEADER, REGULAR, UNKNOWN
	};

	/**
	 * The view holder for the view row layout. Intended to reduce the overhead
	 * and expense of looking up the view ids during onBindView.
	 */
	static final class ShoppingListItemViewHolder {

		final View categoryHeader;

		final View checkedHeader;

		final View listItem;

		final TextView categoryTitle;

		final View collapseHeader;

		final ImageView collapse;

		final ImageView expand;

		final TextView categoryCount;

		final ImageView checkedCollapse;

		final ImageView checkedExpand;

		final View itemCheck;

		final ImageView itemGraphic;

		final TextView itemCount;

		final TextView itemName;

		final ImageView itemSource;

		final TextView itemComments;

		final View separator;

		final View padding;

		final View expandingLayout;

		final TextView done;

		final SpeedyNumberChooser qtyEditor;

		final TextView itemNameEditor;

		final TextView commentsEditor;

		final Spinner categoryEditor;

		final ImageView delete;
		final ImageView productImage;
		final ImageView editComments;
		final TextView sizeView;
		final TextView productNameView;
		

		/**
		 * @param view
		 */
		public ShoppingListItemViewHolder(View view) {
			
			this.categoryHeader = view.findViewById(R.id.category_header);
			this.checkedHeader = view.findViewById(R.id.checked_header);
			this.listItem = view.findViewById(R.id.list_item);
			this.categoryTitle = (TextView) view
					.findViewById(R.id.category_title);
			this.collapseHeader = view
					.findViewById(R.id.item_category_header_collapse);
			this.collapse = (ImageView) view.findViewById(R.id.collapse);
			this.expand = (ImageView) view.findViewById(R.id.expand);
			this.categoryCount = (TextView) view
					.findViewById(R.id.category_count);
			this.checkedCollapse = (ImageView) view
					.findViewById(R.id.checked_collapse);
			this.checkedExpand = (ImageView) view
					.findViewById(R.id.checked_expand);
			this.itemCheck = view.findViewById(R.id.list_item_check);
			this.itemGraphic = (ImageView) view
					.findViewById(R.id.list_item_graphic);
			this.itemCount = (TextView) view.findViewById(R.id.list_item_count);
			this.itemName = (TextView) view.findViewById(R.id.list_item_name);
			this.itemSource = (ImageView) view.findViewById(R.id.list_item_source);
			this.itemComments = (TextView) view
					.findViewById(R.id.list_item_comments);
			this.separator = view.findViewById(R.id.list_separator);
			this.padding = view.findViewById(R.id.list_padding);
			this.expandingLayout = view.findViewById(R.id.expanding_layout);
			this.done = (TextView) view.findViewById(R.id.list_item_done);
			this.qtyEditor = (SpeedyNumberChooser) view
					.findViewById(R.id.shopping_list_quantity);
			this.itemNameEditor = (TextView) view
					.findViewById(R.id.list_item_name_edit);
			this.commentsEditor = (TextView) view
					.findViewById(R.id.shopping_list_description);
			this.categoryEditor = (Spinner) view
					.findViewById(R.id.shopping_list_item_category_id);
			this.delete = (ImageView) view.findViewById(R.id.list_item_delete);
			this.productImage = (ImageView) view.findViewById(R.id.product_image);
			this.editComments = (ImageView) view.findViewById(R.id.comments_edit);
			this.sizeView = (TextView) view.findViewById(R.id.shopping_list_item_size);
			this.productNameView = (TextView) view.findViewById(R.id.shopping_list_item_product_name);
		}
	}

	final class ToggleCollapseListener implements View.OnClickListener {

		String category;
		String listId;

		ToggleCollapseListener(String listID, String category) {
			this.category = category;
			this.listId = listID;
		}

		@Override
		public final void onClick(View v) {
			// Reads the state before toggling, so the hide event is posted only when the category
			// goes from expanded to collapsed. The key was put into the map during bindView, so
			// the unboxing here has a value.
			if (!categoryCollapsedStateCache.get(category)) {
				ShoppingListEvent collapseEvent = new ShoppingListEvent(
						ShoppingListEvent.Action.HideCategory, listId, category);
				collapseEvent.post();
			}
			toggleCategoryCollapse(this.category);
		}

	};

	/**
	 * Interface to decouple this adapter from the UI component that displays it.
	 */
	public interface ShoppingListUIComponent {

		boolean isTablet();

		/**
		 * Gets the currently selected shopping list.
		 * 
		 * @return The currently selected shopping list.
		 */
		ShoppingList getCurrentShoppingList();

		void setItemExpanded(ShoppingListItem item);

		void clearItemExpansion();

		void itemDeleteTapped(ShoppingListItem item);

		void switchTabToCategory(String category);

	}

	Activity activity;
	ShoppingListUIComponent uiComponent;
	HashMap<String, Boolean> categoryCollapsedStateCache;
	private CellState[] cellStateCache;
	private ShoppingListItem itemToExpand;

	// Universal Image Loader support
	private DisplayImageOptions imageLoaderDisplayOptions;
	private ImageLoader universalImageLoader;

	/**
	 * Constructor
	 * 
	 * @param activity
	 *            context in which this adapter is being used
	 * @param uiComponent
	 *            the user interface component interacting with this adapter
	 */
	public ShoppingListItemAdapter(Activity activity,
			ShoppingListUIComponent uiComponent) {
		// Passing true asks CursorAdapter to requery on content changes, which leads to
		// onContentChanged and a rebuilt header cache.
		super(activity, null, true);
		this.activity = activity;
		this.uiComponent = uiComponent;
		
		// Setup Universal Image Loader, for caching and loading images.
		int quueryImage = R.drawable.ic_no_image;
		imageLoaderDisplayOptions = new DisplayImageOptions.Builder()
		.cacheInMemory()
		.cacheOnDisc()
		.showStubImage(quueryImage)
		.showImageForEmptyUri(quueryImage)
		.showImageOnFail(quueryImage)		
		.bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(500).build();
		universalImageLoader = ImageLoader.getInstance();
		
		Log.v("ShoppingListItemAdapter", "Universal Image Loader ENABLED");
	}

	@Override
	public void changeCursor(Cursor cursor) {
		super.changeCursor(cursor);
		this.resetCategoryHeaderCache(cursor);
		if (this.categoryCollapsedStateCache == null) {
			this.categoryCollapsedStateCache = new HashMap<String, Boolean>();
		}
	}

	/**
	 * A null cursor leaves the cache null; bindView is not called for a null cursor, so it is
	 * never indexed then.
	 */
	private void resetCategoryHeaderCache(Cursor cursor) {
		if (cursor != null) {
			this.cellStateCache = new CellState[cursor.getCount()];
			Arrays.fill(cellStateCache, CellState.UNKNOWN);
		} else {
			this.cellStateCache = null;
		}
	}

	@Override
	protected void onContentChanged() {
		super.onContentChanged();

		Cursor cursor = getCursor();
		this.resetCategoryHeaderCache(cursor);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		int layoutId = R.layout.multiple_shopping_list_item_row;
		// Inflated without a parent; layout parameters of the root view are then not applied from
		// the parent.
		View v = inflater.inflate(layoutId, null);

		// Set a view holder since it is less expensive than a findViewById call.
		ShoppingListItemViewHolder viewHolder = new ShoppingListItemViewHolder(
				v);
		v.setTag(viewHolder);

		return v;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		final ShoppingListItemViewHolder vh = (ShoppingListItemViewHolder) view
				.getTag();

		final ShoppingListItem item = ShoppingListItem.READER.readFromCursor(cursor);
		int categoryCount = cursor.getInt(cursor.getColumnIndex("categoryCount"));
		int currentPosition = cursor.getPosition();

		boolean shouldShowHeader = false;
		// Checked rows never show a category header; they are grouped under the single checked
		// header instead.
		if (item.checkedStatus) {
			vh.categoryHeader.setVisibility(View.GONE);
		} else {

			/*
			 * The state of the cell determines whether or not a header needs to
			 * be shown. This caching, as well as setting header visibility,
			 * helps performance when it comes to scrolling since
			 * lookups/computations for state of the list would be expensive.
			 */
			CellState cellType = this.cellStateCache[currentPosition];
			// Cached per position so a row's header decision is computed once; the cache is
			// rebuilt as all UNKNOWN whenever the cursor changes or its content changes, since
			// positions then no longer map to the same rows.
			switch (cellType) {
			case HEADER:
				shouldShowHeader = true;
				break;

			case REGULAR:
				shouldShowHeader = false;
				break;

			default:

				if (currentPosition == 0) {
					shouldShowHeader = true;
				} else {
					// The header rule compares this row with the previous one, so the cursor is
					// moved back and then restored below; bindView callers expect the cursor left
					// on the bound row.
					cursor.moveToPosition(currentPosition - 1);
					String previousCategoryName = CursorHelper.getString(cursor,
							"categoryName");

					if (!item.categoryName.equals(previousCategoryName)) {
						shouldShowHeader = true;
					}

					cursor.moveToPosition(currentPosition);
				}

				// The computed result is stored so later binds of this position take the HEADER or
				// REGULAR branch without moving the cursor.
				this.cellStateCache[currentPosition] = shouldShowHeader ? CellState.HEADER
						: CellState.REGULAR;
				break;

			}

			if (shouldShowHeader) {
				vh.categoryTitle.setText(item.categoryName.toUpperCase(
						Locale.US));
				vh.categoryHeader.setVisibility(View.VISIBLE);
				// A category count of zero or less hides the count label, so the zero message
				// below is never reached through this path.
				if (categoryCount <= 0) { 
					vh.categoryCount.setVisibility(View.GONE);
					} else {
					String categoryMessage;
					if (categoryCount <= 0){
						categoryMessage = "0 COUPONS ON CARD";
					}else if (categoryCount == 1){
						categoryMessage = "1 COUPON ON CARD";
					}else{
						categoryMessage = Integer.toString(categoryCount)+ " COUPONS ON CARD";
					}
					vh.categoryCount.setText(categoryMessage);
					vh.categoryCount.setVisibility(View.VISIBLE);
					}
				
			} else {
				vh.categoryHeader.setVisibility(View.GONE);
			}
		}

		boolean showCheckedHeader = false;
		// The checked header appears only on the first checked row: either the list starts with a
		// checked item or the previous row is unchecked.
		if (cursor.isFirst()) {
			// If at the top of the list and it is not checked, then do
			// not show the checked header
			showCheckedHeader = item.checkedStatus;
		} else {
			// Moves back one row to read the previous item, then returns to the current position
			// so the rest of bindView reads the right row.
			cursor.moveToPosition(currentPosition - 1);
			ShoppingListItem before = ShoppingListItem.READER
					.readFromCursor(cursor);
			showCheckedHeader = item.checkedStatus && (before == null || !before.checkedStatus);
			cursor.moveToPosition(currentPosition);
		}

		if (showCheckedHeader) {
			vh.checkedHeader.setVisibility(View.VISIBLE);
		} else {
			vh.checkedHeader.setVisibility(View.GONE);
		}

		// Show the source icon if the item was added from circulars
		if (item.isAddedFromCirculars()) {
			vh.itemSource.setVisibility(View.VISIBLE);
		}else{
			vh.itemSource.setVisibility(View.GONE);
		}

		vh.itemName.setText(item.name);
		vh.itemCount.setText(Integer.toString(item.quantity));
		vh.itemComments.setText(item.description);
		if(vh.productNameView != null){
			vh.productNameView.setText(item.productName);
		}
		if(vh.sizeView != null){
			vh.sizeView.setText(item.size);
		}

		boolean shouldCollapse = false;
		// Unknown categories are recorded as expanded the first time they are bound, so later
		// lookups by the toggle listener find a value.
		if (this.categoryCollapsedStateCache
				.containsKey(item.categoryName)) {
			shouldCollapse = this.categoryCollapsedStateCache.get(item
					.categoryName);
		} else {
			this.categoryCollapsedStateCache.put(item.categoryName, false);
			shouldCollapse = false;
		}
		
		//change font color for checked as well unchecked items
		if(item.checkedStatus){
			vh.itemName.setTextColor(this.activity.getResources().getColor(R.color.grey_dark));
		}else{
			vh.itemName.setTextColor(this.activity.getResources().getColor(R.color.grey_darkest));
		}

		boolean shouldCollapseChecked = false;
		// Checked items share one collapse state under the fixed key "CHECKED ITEMS", kept in the
		// same map as the category names.
		if (this.categoryCollapsedStateCache
				.containsKey("CHECKED ITEMS")) {
			shouldCollapseChecked = this.categoryCollapsedStateCache
					.get("CHECKED ITEMS");
		} else {
			this.categoryCollapsedStateCache.put(
					"CHECKED ITEMS", false);
			shouldCollapseChecked = false;
		}

		// An unchecked row follows its own category's collapse state; a checked row follows the
		// shared checked-items state instead.
		if ((shouldCollapse && !item.checkedStatus)
				|| (shouldCollapseChecked && item.checkedStatus)) {
			vh.listItem.setVisibility(View.GONE);
		} else {
			vh.listItem.setVisibility(View.VISIBLE);
		}
		
		//Hide view if not in use
		GUIUtil.hideViewsIfFieldEmpty(view, item.size, R.id.size_layout);
		GUIUtil.hideViewsIfFieldEmpty(view, item.productName, R.id.product_name_group);

		if (item.equals(this.itemToExpand)) {
			vh.separator.setVisibility(View.GONE);
		} else {
			vh.separator.setVisibility(View.VISIBLE);
		}

		int lastRecord = cursor.isLast() ? View.VISIBLE : View.GONE;
		vh.padding.setVisibility(lastRecord);

		final int checkboxResId = item.checkedStatus ? R.drawable.ic_nlist_box_fullg
				: R.drawable.btn_nlist_box;
		vh.itemGraphic.setImageResource(checkboxResId);
		vh.itemCheck.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toggleItemCheckedStatus(item);
			}
		});

		vh.collapseHeader.setOnClickListener(new ToggleCollapseListener(
				item.shoppingListId, item.categoryName));
		if (this.categoryCollapsedStateCache.containsKey(item.categoryName)) {
			boolean isCollapsed = this.categoryCollapsedStateCache.get(item
					.categoryName);
			vh.expand.setVisibility(isCollapsed ? View.VISIBLE : View.GONE);
			vh.collapse.setVisibility(isCollapsed ? View.GONE : View.VISIBLE);
		}

		vh.checkedHeader.setOnClickListener(new ToggleCollapseListener(item
				.shoppingListId, "CHECKED ITEMS"));
		if (this.categoryCollapsedStateCache
				.containsKey("CHECKED ITEMS")) {

			boolean isCollapsed = this.categoryCollapsedStateCache
					.get("CHECKED ITEMS");
			vh.checkedExpand.setVisibility(isCollapsed ? View.VISIBLE
					: View.GONE);
			vh.checkedCollapse
					.setVisibility(isCollapsed ? View.GONE : View.VISIBLE);
		}

		if (this.uiComponent.isTablet()) {
			// On tablets only the item chosen by setItemExpanded shows its inline editors; every
			// other row shows the plain name and comments.
			boolean isItemToExpand = itemToExpand == null
					|| !item.equals(this.itemToExpand) ? false : true;

			// An item in a collapsed section is never shown expanded, even if it is the chosen
			// item, because its row is hidden.
			if (this.isCategoryCollapsed(item.categoryName)
					&& !item.checkedStatus) {
				isItemToExpand = false;
			} else if (this.isCategoryCollapsed("CHECKED ITEMS")
					&& item.checkedStatus) {
				isItemToExpand = false;
			}

			if (!isItemToExpand) {
				vh.expandingLayout.setVisibility(View.GONE);
				if (vh.done != null) {
					vh.done.setVisibility(View.GONE);
				}

				vh.itemName.setVisibility(View.VISIBLE);
				vh.itemComments.setVisibility(TextUtils.isEmpty(item
						.description) ? View.GONE : View.VISIBLE);
				if (vh.itemNameEditor != null) {
					vh.itemNameEditor.setVisibility(View.GONE);
				}
			} else {
				vh.expandingLayout.setVisibility(View.VISIBLE);
				if (vh.done != null) {
					vh.done.setVisibility(View.VISIBLE);
				}
				vh.itemName.setVisibility(View.GONE);
				vh.itemComments.setVisibility(View.GONE);

				if (vh.itemNameEditor != null) {
					vh.itemNameEditor.setVisibility(View.VISIBLE);
				}
			}
			
		} else {
			vh.itemComments.setVisibility(TextUtils.isEmpty(item
					.description) ? View.GONE : View.VISIBLE);

		}

		// The editor views are only present in some layouts.
		if (vh.qtyEditor != null) {
			vh.qtyEditor.setNumber(item.quantity);
		}

		if (vh.commentsEditor != null) {
			vh.commentsEditor.setText(item.description);
		}

		if (vh.itemNameEditor != null) {
			vh.itemNameEditor.setText(item.name);
		}

		if (vh.categoryEditor != null) {
			ShoppingListCategory[] categoryOptions = ShoppingListCategory
					.buildCategoryOptions(this.activity.getContentResolver(),
							item);

			int selectedCategoryIndex = ShoppingListCategory
					.determineCategoryIndexToDisplay(categoryOptions,
							item.categoryName);

			CategoryAdapter categoryAdapter = new CategoryAdapter(this.activity,
					categoryOptions);
			vh.categoryEditor.setAdapter(categoryAdapter);
			vh.categoryEditor.setSelection(selectedCategoryIndex);
		}
		//load product image
		if (vh.productImage != null) {
			String imageUrl  = null;
			if (!StringUtil.isEmpty(item.imageFileUri)) {
				StringBuilder url = new StringBuilder();
				if (!item.imageFileUri.contains("://")){
					
					url.append(ShoppingList.getProductImageBaseUrl());
				}
				imageUrl = url.append(item.imageFileUri).toString();
			}
			universalImageLoader.displayImage(imageUrl, vh.productImage, imageLoaderDisplayOptions);
			
		}

		if (vh.done != null) {
			vh.done.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setItemExpanded(null);
					uiComponent.clearItemExpansion();
					notifyDataSetChanged();
				}
			});
		}
		if (vh.delete != null) {
			vh.delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setItemExpanded(null);
					uiComponent.itemDeleteTapped(item);
					uiComponent.clearItemExpansion();
				}
			});
		}

		if (vh.itemNameEditor != null) {
			vh.itemNameEditor.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					EditListItemDialogFragment fragment = EditListItemDialogFragment
							.buildEditListItemDialogFragment(
									R.id.list_item_name_edit,
									R.string.multiple_lists_edit_item_name,
									R.string.shopping_list_item_hint_text,
									R.layout.multiple_shopping_list_edit_name,
									item);

					fragment.showDialogInFragment((ShoppingListItemsFragment) uiComponent);
				}
			});
		}

		if (vh.editComments != null) {
			vh.editComments.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					EditListItemDialogFragment fragment = EditListItemDialogFragment
							.buildEditListItemDialogFragment(
									R.id.shopping_list_description,
									R.string.multiple_lists_edit_item_desc,
									R.string.shopping_list_description_hint_text,
									R.layout.multiple_shopping_list_edit_item,
									item);

					fragment.showDialogInFragment((ShoppingListItemsFragment) uiComponent);
				}
			});
		}

		if (vh.categoryEditor != null) {
			vh.categoryEditor
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {

							ShoppingListCategory selectedCategory = (ShoppingListCategory) parent
									.getItemAtPosition(position);

							if (selectedCategory != null) {
								if (!selectedCategory.categoryId.equals(
										item.categoryId)) {
									// Saves only when the user picks a different category;
									// setSelection during binding fires this listener too, and the
									// id check keeps that from saving an unchanged item.
									saveItem(vh, view, item, true);
									uiComponent.setItemExpanded(buildEditedItem(vh, item));
								}
							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
		}
		if (vh.qtyEditor != null) {
			vh.qtyEditor
					.setOnChangeListener(new SpeedyNumberChooser.OnChangeListener() {

						@Override
						public void numberChanged(int number) {
							// Saves only when the chooser's number differs from the stored
							// quantity, so setting the number during binding does not trigger a
							// save.
							if (number != item.quantity) {
								saveItem(vh, null, item, false);
							}
						}
					});
		}

		if (vh.qtyEditor != null && this.uiComponent.isTablet()) {
			vh.qtyEditor.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					EditListItemDialogFragment fragment = EditListItemDialogFragment
							.buildEditListItemDialogFragment(
									R.id.shopping_list_quantity,
									R.string.multiple_lists_edit_item_qty,
									R.string.multiple_lists_edit_qty_hint,
									R.layout.multiple_shopping_list_edit_item,
									item);

					fragment.showDialogInFragment((ShoppingListItemsFragment) uiComponent);
				}
			});
		}
		
		vh.categoryCount.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				uiComponent.switchTabToCategory(item.categoryName);
			}
		});

	}

	/**
	 * Toggles the checked status of the item, posts the analytics event and
	 * expands the item's category again if the item became unchecked while its
	 * category was collapsed.
	 */
	private void toggleItemCheckedStatus(ShoppingListItem item) {
		// Sends the toggled copy to the service; the adapter's cursor is updated through the
		// content change rather than here.
		ShoppingListItem toggledItem = item.buildToggledItem();
		Intent intent = ShoppingListActionService.buildUpdateShoppingListItemIntent(this.activity,
				this.uiComponent.getCurrentShoppingList(), toggledItem);
		this.activity.startService(intent);

		ShoppingListItemChangedInfo info = new ShoppingListItemChangedInfo();
		info.setListId(toggledItem.shoppingListId);
		info.setListItemName(toggledItem.name);
		info.setCategory(toggledItem.categoryName);
		info.setListItemSource(toggledItem.source);
		info.setHasNotes(!StringUtil.isEmpty(toggledItem.description));
		ShoppingListItemEvent.Action action = toggledItem.checkedStatus ? ShoppingListItemEvent.Action.ItemChecked
				: ShoppingListItemEvent.Action.ItemUnchecked;
		new ShoppingListItemEvent(action, info).post();

		// An item that becomes unchecked moves back into its category, so a collapsed category is
		// expanded to keep the item visible. The map holds the category because bindView added it.
		if (!toggledItem.checkedStatus && this.categoryCollapsedStateCache.get(toggledItem.categoryName)) {
			toggleCategoryCollapse(toggledItem.categoryName);
		}
	}

	/**
	 * Builds the edited item from the current editor views and saves it through
	 * ShoppingListItemEditor; view may be null, as passed by the quantity listener.
	 */
	final void saveItem(ShoppingListItemViewHolder vh, View view,
			ShoppingListItem item, boolean isChangeCategory) {

		ShoppingListItemEditor editor = new ShoppingListItemEditor(
				this.activity, ShoppingList.findByShoppinglistId(this.activity
						.getContentResolver(), item.shoppingListId), item);

		ShoppingListItem editedItem = buildEditedItem(vh, item);

		editor.saveShoppingListItem(editedItem, view, isChangeCategory);

	}

	/**
	 * Values come from the editors when present and from the display views otherwise. The quantity
	 * always comes from qtyEditor, so this requires a layout that has it. Name and description are
	 * trimmed, e.g. " Milk " becomes "Milk".
	 */
	static ShoppingListItem buildEditedItem(ShoppingListItemViewHolder vh, ShoppingListItem item) {
		String categoryId = item.categoryId;
		String categoryName = item.categoryName;

		if (vh.categoryEditor != null) {
			ShoppingListCategory category = (ShoppingListCategory) vh.categoryEditor
					.getSelectedItem();
			categoryId = category.categoryId;
			categoryName = category.categoryName;
		}
		
		String itemName = (vh.itemNameEditor == null)?vh.itemName.getText().toString():vh.itemNameEditor.getText().toString();
		itemName = itemName.trim();

		int quantity = vh.qtyEditor.getNumber();

		String description =  vh.commentsEditor != null 
				? vh.commentsEditor.getText().toString()
				: vh.itemComments.getText().toString();

		description = description.trim();
		
		ShoppingListItem editedItem = item.buildEditedItem(categoryId,
				categoryName, itemName, quantity, description); 

		return editedItem;
	}

	/**
	 * A category not yet in the map is treated as expanded, so its first toggle collapses it.
	 * Triggers a rebind of all visible rows.
	 */
	public final void toggleCategoryCollapse(String category) {

		if (this.categoryCollapsedStateCache.containsKey(category)) {
			boolean isCollapsed = this.categoryCollapsedStateCache.get(category);
			this.categoryCollapsedStateCache.put(category, !isCollapsed);
		} else {
			this.categoryCollapsedStateCache.put(category, true);
		}

		notifyDataSetChanged();
	}

	/**
	 * Like bindView, records an unknown category as expanded so the map always holds every
	 * category asked about.
	 */
	public final boolean isCategoryCollapsed(String category) {
		boolean retVal = false;
		if (this.categoryCollapsedStateCache.containsKey(category)) {
			retVal = this.categoryCollapsedStateCache.get(category);
		} else {
			this.categoryCollapsedStateCache.put(category, false);
		}

		return retVal;
	}

	public void setItemExpanded(ShoppingListItem item) {
		this.itemToExpand = item;
	}
	

	/**
	 * Gets a list of unchecked shopping list items in order by category name.
	 * 
	 * @param cursor The cursor representing a shopping list
	 * @return The list, or an empty list if the cursor is null.
	 */
	public final List<ShoppingListItem> getShoppingListItemsByCategory(
			Cursor cursor) {
		
		List<ShoppingListItem> items = getNormalShoppingListItems(cursor, false);
				
		if (items != null && !items.isEmpty()) {

			Collections.sort(items, new Comparator<ShoppingListItem>() {
				@Override
				public int compare(ShoppingListItem lhs, ShoppingListItem rhs) {
					// Sorts by category name, then by item name within a category; both
					// comparisons are case sensitive.
					if (lhs.categoryName.compareTo(rhs.categoryName) == 0) {
						return lhs.name.compareTo(rhs.name);
					}
					return lhs.categoryName.compareTo(rhs.categoryName);
				}
			});
		}

		return items;
	}

	/**
	 * Gets a list of checked shopping list items in no particular order
	 * 
	 * @param cursor
	 *            The cursor representing a shopping list
	 * @return The list, or an empty list if the cursor is null.
	 */
	public static List<ShoppingListItem> getNormalCheckedShoppingListItems(Cursor cursor) {
		return getNormalShoppingListItems(cursor, true);
	}
	
	/**
	 * Gets a list of shopping list items
	 * 
	 * @param cursor
	 *            The cursor representing a shopping list
	 * @return The list, or an empty list if the cursor is null.
	 */
	private static List<ShoppingListItem> getNormalShoppingListItems(Cursor cursor, boolean returnChecked) {
		List<ShoppingListItem> retVal = new ArrayList<ShoppingListItem>();
		if (cursor != null) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				ShoppingListItem curItem = ShoppingListItem.READER
						.readFromCursor(cursor);
				
				// Only items of type 0 are returned; the cursor is left after the last row when
				// the loop ends.
				if (curItem.type == 0 && curItem.checkedStatus == returnChecked) {
					retVal.add(curItem);
				}

				cursor.moveToNext();
			}
		}

		return retVal;
	}

	public HashMap<String, Boolean> getCategoryCollapsedStateCache() {
		return this.categoryCollapsedStateCache;
	}

	/**
	 * For restoring state when an activity is reconstructed.
	 * 
	 * @param cache
	 */
	public void setCategoryCollapsedStateCache(
			HashMap<String, Boolean> cache) {
		// The map replaces the current one; it must not be null once bindView runs, since bindView
		// reads and writes it directly.
		this.categoryCollapsedStateCache = cache;
	}

}
