package com.taltelin.mobile.shoppinglist.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.shoppinglist.ShoppingListAddItemEvent;
import com.taltelin.mobile.analytics.events.shoppinglist.ShoppingListUpdateItemEvent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.itemcache.domain.Item;
import com.taltelin.mobile.productcatalog.domain.Product;
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic;
import com.taltelin.mobile.shoppinglist.domain.ShoppingList;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemSyncAction;
import com.taltelin.mobile.shoppinglist.domain.WeeklyAdShoppingListItem;
import com.taltelin.mobile.shoppinglist.service.ShoppingListActionService;
import com.taltelin.mobile.shoppinglist.single_list.dependency_injection.ShoppingListComponentProvider;
import com.taltelin.mobile.shoppinglist.single_list.model.ShoppingListRepository;
import com.taltelin.mobile.util.ValidationResponse;
import com.taltelin.mobile.util.app.Optional;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem;

import java.util.concurrent.Executor;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * Sends shopping list changes to ShoppingListActionService, after checking items and posting
 * analytics. The active list is read once at construction, so updateActiveList must be called when
 * the active list changes.
 */
public class ShoppingListItemEditor2 {

	private static final String LOG_TAG = ShoppingListItemEditor2.class.getSimpleName();

	private ContentResolver contentResolver;
	private ShoppingListItemEditorCallback2 host;
	private ShoppingList currentList;
	private TaltelinContext taltelinContext;

	@Inject Executor executor;
	@Inject ShoppingListRepository shoppingListRepository;
	private Context applicationContext;

	/**
	 * Injection must run first, because the active list comes from the injected repository.
	 */
	public ShoppingListItemEditor2(TaltelinContext context, @Nullable ShoppingListItemEditorCallback2 host) {
		ShoppingListComponentProvider.getComponent().inject(this);

		taltelinContext = context;

		applicationContext = context.getApplicationContext();
		this.contentResolver = applicationContext.getContentResolver();
		this.currentList = shoppingListRepository.getActiveList();

		this.host = host;
	}

	@Inject
	public ShoppingListItemEditor2(TaltelinContext context) {
		this(context, null);
	}

	/**
	 * Adds an {@link Item} to the persistent datastore.
	 *
	 * @param item Item to save.
	 * @param analytic ProductAnalytic to save.
	 */
	public void addItemToList(Item item, ProductAnalytic analytic, boolean derivedFromAddQuantity) throws ShoppingListItemEditorException {
		addToList(ShoppingListUtil.buildShoppingListItem(item,
						currentList.getRowId(),
						item.getListQuantity(),
						(int) item.getId()),
				analytic,
				item.isFromRepurchaseRegular(),
				derivedFromAddQuantity);
	}

	/**
	 * Adds a {@link Product} to the persistent datastore.
	 *
	 * @param product {@link Product} to add to the list.
	 */
	public void addProductToList(Product product,
	                             String notes,
	                             ProductAnalytic analytic) throws ShoppingListItemEditorException {
		// Products are always added with quantity 1 and reference id 0. The notes argument is not
		// used.
		addToList(ShoppingListUtil.buildShoppingListItem(product, currentList.getRowId(), 1, 0),
				analytic,
				false, false);
	}

	public void addWeeklyAdItemToList(@NonNull WeeklyAdItem weeklyAdItem,
	                                  ProductAnalytic analytic) throws ShoppingListItemEditorException {

		addToList(new WeeklyAdShoppingListItem(weeklyAdItem, 0, currentList.getRowId(), 1, "", false,
				        ShoppingListItemSyncAction.ADD, null),
				analytic, false, false);
	}

	/**
	 * The title with size plus the primary category id form the key used to find the list item.
	 * Deleting something not on the list does nothing.
	 */
	public void deleteProductFromList(Product product, ProductAnalytic analytic) {
		deleteItemFromShoppingListWith(product.getTitleWithSize(), product.getPrimaryCategoryId(), analytic);
	}

	public void deleteWeeklyAdItemFromList(WeeklyAdItem weeklyAdItem, ProductAnalytic analytic) {
		deleteItemFromShoppingListWith(weeklyAdItem.getTitle(), String.valueOf(weeklyAdItem.getCategoryId()), analytic);
	}

	public boolean isCurrentListValid() {
		return null != currentList && !StringUtils.isEmpty(currentList.getShoppingListId());
	}


	/**
	 * Analytics get the change in quantity, for example from 2 to 5 posts +3. The change is
	 * measured before the quantity is set, and the item is always unchecked.
	 */
	public void updateItemToListQuantityAndCheckedStatus(@NonNull ShoppingListItem shoppingListItem,
	                                                     ProductAnalytic analytic,
	                                                     int quantity) {
		processUpdateAnalytics(shoppingListItem, analytic, quantity-shoppingListItem.getQuantity());
		shoppingListItem.setChecked(false);
		if (shoppingListItem.getQuantity() != quantity
				&& shoppingListItem.getSyncAction() != ShoppingListItemSyncAction.DELETE) {
			shoppingListItem.setQuantity(quantity);
		}
		else if (shoppingListItem.getSyncAction() == ShoppingListItemSyncAction.DELETE) {
			shoppingListItem.setQuantity(1);
		}
		final Intent startIntent = ShoppingListActionService.buildUpdateShoppingListItemIntent(applicationContext,
				currentList,
				shoppingListItem,
				new ListActionFinishedHandler(host));
		applicationContext.startService(startIntent);
	}

	public void updateProductShoppingListItemQuantityAndNotes(Product product,
	                                                          int quantity, String notes,
	                                                          ProductAnalytic analytic, String productNotes) {

		Optional<ShoppingListItem> optionalShoppingListItem = shoppingListRepository.findItemInListBy(
				currentList, product.getTitleWithSize(),
				Long.valueOf(product.getPrimaryCategoryId()));

		if(!optionalShoppingListItem.isPresent()) {
			Log.v(LOG_TAG, (String.format("Could not find item to update for product %s:%s",
					product.getTitleWithSize(), product.getPrimaryCategoryName())
			));
			return;
		}

		ShoppingListItem shoppingListItem = optionalShoppingListItem.get();

		// save off notes.
		updateListItem(quantity, analytic, productNotes, shoppingListItem);
	}

	public void updateProductShoppingListItemQuantity(Product product,
	                                                  int quantity,
	                                                  String notes,
	                                                  ProductAnalytic analytic) {
		Optional<ShoppingListItem> optionalShoppingListItem = shoppingListRepository.findItemInListBy(
				currentList,
				product.getTitleWithSize(),
				Long.valueOf(product.getPrimaryCategoryId()));

		if(!optionalShoppingListItem.isPresent()) {
			Log.v(LOG_TAG, (String.format("Could not find item to update for product %s:%s",
					product.getTitleWithSize(), product.getPrimaryCategoryName())
			));
			return;
		}

		updateItemToListQuantityAndCheckedStatus(optionalShoppingListItem.get(), analytic, quantity);
	}

	public void updateWeeklyAdListItemQuantityAndNotes(WeeklyAdItem weeklyAdItem,
	                                                   int quantity,
	                                                   ProductAnalytic analytic, String productNotes) {
		Optional<ShoppingListItem> optionalShoppingListItem = shoppingListRepository.findItemInListBy(
				currentList, weeklyAdItem.getTitle(),
				Long.valueOf(weeklyAdItem.getCategoryId()));
		if(!optionalShoppingListItem.isPresent()) {
			Log.v(LOG_TAG, (String.format("Could not find item to update for weeklyad %s:%s",
					weeklyAdItem.getTitle(), weeklyAdItem.getCategoryId())
			));
			return;
		}

		ShoppingListItem shoppingListItem = optionalShoppingListItem.get();
		updateListItem(quantity, analytic, productNotes, shoppingListItem);
	}

	/**
	 * Notes are replaced whenever they differ from the stored ones. A null productNotes replaces
	 * non-null notes, but an item that already has null notes is simply set to null again.
	 */
	private void updateListItem(int quantity, ProductAnalytic analytic, String productNotes, ShoppingListItem shoppingListItem) {
		if(shoppingListItem.getSpecialInstructions() == null
				|| !shoppingListItem.getSpecialInstructions().equals(productNotes)) {
			shoppingListItem.setSpecialInstructions(productNotes);
		}

		updateItemToListQuantityAndCheckedStatus(shoppingListItem,
				analytic,
				quantity);
	}

	/**
	 * Checks run in order: validation first, then the item limit, then analytics, then the service
	 * call. A failed check throws before any analytics are posted or any intent is sent.
	 */
	private void addToList(@NonNull ShoppingListItem item,
	                       ProductAnalytic analytic,
	                       boolean fromRegularslid,
	                       boolean addingWithQuantity) throws ShoppingListItemEditorException {
		ValidationResponse validationResponse = item.isValid();

		// Items from regulars always report the "regulars" feature; all other adds need a non-null
		// analytic.
		String featureName = fromRegularslid ? "regulars" : analytic.getFeatureName();

		if(!validationResponse.isValid()) {
			// The first error info entry is taken as the reason passed to the exception.
			Integer reason = (Integer) validationResponse.getErrorInfo().get(0);
			throw new ShoppingListItemEditorException(taltelinContext,
					reason,
					featureName);
		}
		if(willAddingTheItemExceedTheMax()) {
			throw new ShoppingListItemEditorException(taltelinContext,
					R.string.multiple_lists_max_number_of_items,
					featureName);
		}

		if (! fromRegularslid) {
			logAnalytics(item, analytic);
		}

		Log.v(LOG_TAG, String.format("Inserting item %s:%s", item.getName(), item.getCategoryName()));
		//Adds the item keeping its own quantity.
		final Intent startIntent;
		if (addingWithQuantity) {
			startIntent = ShoppingListActionService.buildAddShoppingListItemWithQuantityIntent(applicationContext,
					new ListActionFinishedHandler(host), currentList, item, addingWithQuantity);
		}
		//Plain add for all other items.
		else {
			startIntent = ShoppingListActionService.buildAddShoppingListItemIntent(
					applicationContext, new ListActionFinishedHandler(host),
					currentList, item, fromRegularslid);
		}
		applicationContext.startService(startIntent);
	}

	/**
	 * If the item is already on the active list, an update event is posted with the added
	 * quantity; otherwise an add event is posted. Weekly ad search pages post nothing.
	 */
	private void logAnalytics(@NonNull ShoppingListItem item, ProductAnalytic analytic) {
		Optional<ShoppingListItem> itemMatch = shoppingListRepository.findItemInActiveListBy(item.getName(),
				item.getCategoryId());

		if (!analytic.getPageName().equals("app:search:weeklyads")) {
			if(itemMatch.isPresent()) {
				processUpdateAnalytics(itemMatch.get(), analytic, item.getQuantity());
			}
			else {
				processAddAnalytics(item, analytic);
			}
		}
	}

	private void processAddAnalytics(@NonNull ShoppingListItem shoppingListItem, ProductAnalytic analytic) {
		// The add event runs on the injected executor, because isFavoriteProduct queries the
		// content resolver.
		executor.execute(
				() -> new ShoppingListAddItemEvent(taltelinContext, shoppingListItem, analytic,
						isFavoriteProduct(shoppingListItem.getItemReferenceId()), true).post());
	}

	private void deleteItemFromShoppingListWith(String name, String categoryId,
	                                            @NonNull ProductAnalytic analytic) {
		Optional<ShoppingListItem> optionalShoppingListItem = shoppingListRepository.findItemInListBy(
				currentList, name, Long.valueOf(categoryId));

		if(optionalShoppingListItem.isPresent()) {
			ShoppingListItem shoppingListItem = optionalShoppingListItem.get();
			final Intent startIntent = ShoppingListActionService.buildDeleteShoppingListItemIntent(applicationContext,
					new ListActionFinishedHandler(host),
					currentList,
					shoppingListItem,
					analytic);
			applicationContext.startService(startIntent);
		}
	}

	private void processUpdateAnalytics(ShoppingListItem item, ProductAnalytic analytic, int quantity) {
		new ShoppingListUpdateItemEvent(taltelinContext, item, analytic, quantity, true).post();
	}

	/**
	 * The limit is 999 items. With 999 items already on the list, the next add throws. Without a
	 * current list, the limit is never reached.
	 */
	private boolean willAddingTheItemExceedTheMax() {
		return null != currentList && currentList.getItemCount() + 1 > getMaxShoppingListItems();
	}

	/**
	 * A product counts as a favorite only if an item row with this UPC has the source "usuals",
	 * compared in lower case. A null or empty UPC is never a favorite.
	 */
	private boolean isFavoriteProduct(
			@Nullable String productUpc) {

		boolean isFavorite = false;

		if (productUpc != null && !productUpc.isEmpty()) {

			String[] projection = new String[]{"itemUPC", "itemSource"};
			String selection = "itemUPC=? AND lower(itemSource)=?";

			String[] selectionArgs = new String[]{
					productUpc,
					"usuals"
			};

			Cursor cursor = applicationContext.getContentResolver()
					.query(Item.buildUriForItems(), projection, selection, selectionArgs, null);
			if (cursor != null) {
				try {
					if(cursor.moveToFirst()) {
						isFavorite = true;
					}
				}
				finally {
					cursor.close();
				}
			}
		}

		return isFavorite;
	}

	private int getMaxShoppingListItems() {
		return 999;
	}

	/**
	 * Static, so the handler holds no reference to the editor, only to the callback. A null host
	 * makes it ignore every message.
	 */
	private static class ListActionFinishedHandler extends Handler {
		private ShoppingListItemEditorCallback2 host;

		private ListActionFinishedHandler(ShoppingListItemEditorCallback2 host) {
			this.host = host;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(null != host) {
				host.onFinish();
			}
		}
	}

	@SuppressWarnings("unused")
	public void uncheckAllItems(ShoppingList shoppingList) {
		Intent startIntent =
				ShoppingListActionService.buildUncheckAllItemsOnShoppingListIntent(applicationContext,
						shoppingList);
		applicationContext.startService(startIntent);
	}

	public void checkAllItems(ShoppingList shoppingList) {
		Intent startIntent =
				ShoppingListActionService.buildCheckAllItemsOnShoppingListIntent(applicationContext,
						shoppingList);
		applicationContext.startService(startIntent);
	}

	public void deleteAllCheckedItems(ShoppingList shoppingList, ProductAnalytic analytic) {
		Intent startIntent =
				ShoppingListActionService.buildDeleteAllCheckedItemsOnShoppingListIntent(applicationContext,
						shoppingList, analytic);
		applicationContext.startService(startIntent);
	}

	public interface ShoppingListItemEditorCallback2 {
		void refreshData();
		void onFinish();
	}

	public void updateActiveList() {
		currentList = shoppingListRepository.getActiveList();
	}
}
