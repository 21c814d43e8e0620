package com.taltelin.mobile.shoppinglist.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.ResultReceiver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.mobile.analytics.events.shoppinglist.ShoppingListRemoveItemEvent;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.cart.BasketType;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic;
import com.taltelin.mobile.service.AbstractIntentService;
import com.taltelin.mobile.service.DetachableResultsReceiver;
import com.taltelin.mobile.shoppinglist.InFlightChanges;
import com.taltelin.mobile.shoppinglist.domain.ShoppingList;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemSyncAction;
import com.taltelin.mobile.shoppinglist.single_list.dependency_injection.ShoppingListComponentProvider;
import com.taltelin.mobile.shoppinglist.single_list.model.ShoppingListRepository;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.ShoppingContext;
import com.taltelin.mobile.store.model.Store;
import com.taltelin.mobile.util.StringUtil;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.app.Optional;
import com.taltelin.mobile.util.log.Log;

import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * Asynchronous service allowing shopping list actions to occur in the background.
 *
 */
public class ShoppingListActionService extends AbstractIntentService implements TaltelinContextProvider {
	private static final String LOG_TAG = "Shopp ingListActionService";

	public static final String ACTION_TYPE = "shoppinglistActionType";
	public static final String ACTION_ADD_ITEM = "updateProductQuantity";
	public static final String ACTION_UPDATE_ITEM = "updateShoppingListItem";
	public static final String ACTION_DELETE_ITEM = "deleteShoppingListItem";
	public static final String ACTION_UNCHECK_ALL_ITEMS = "uncheckAllItemsOnShoppingList";
	public static final String ACTION_CHECK_ALL_ITEMS = "checkAllItemsOnShoppingList";
	public static final String ACTION_DELETE_ALL_CHECKED_ITEMS = "deleteAllCheckedItemsOnShoppingList";
	public static final String ACTION_DELETE_ALL_ITEMS = "deleteAllItemsOnShoppingList";
	public static final String ACTION_MOVE_TO_CART = "moveToCart";
	public static final String EXTRA_SHOPPING_LIST = "ShoppingListDeprecated";
	public static final String EXTRA_SHOPPING_LIST_ITEM = "ShoppingListItem";
	public static final String EXTRA_ANALYTICS_EVENT_INFO = "analyticsEventInfo";
	public static final String OUTPUT_KEY_ITEM = "item";
	public static final String EXTRA_ADD_UP_QUANTITES = "addUpQuantites";
	public static final String EXTRA_IS_FROM_REPURCHASEREGULARS = "isFromRepurchaseRegulars";


	public static final String EXTRA_RESULT_RECEIVER = "EXTRA_RESULT_RECEIVER";

	public static final String MOVE_TO_CART = "moveToCart";

	public static final String UNCHECK_ALL_ACTION = "uncheck all";
	public static final String CHECK_ALL_ACTION = "check all";
	public static final String DELETE_ALL_CHECKED_ACTION = "delete all checked";
	public static final String DELETE_ACTION = "delete";
	public static final String UPDATE_ACTION = "update";

	@NonNull
	@Inject
	ShoppingListRepository repository;

	// Injected dependency for the isListUpgradeEnabled method
	@Inject
	ConfigurationComponent configurationComponent;

	/**
	 * This constructor used by Android to create in instance of this service.
	 */
	public ShoppingListActionService() {
		// The name passed to the superclass only labels the service; injection runs in the
		// constructor so the repository and configuration are set before any intent is handled.
		super("ShoppingListActionService");
		ShoppingListComponentProvider.getComponent().inject(this);
	}

	/**
	 * Create the intent needed to add quantity to an item in a shopping list.
	 *
	 * @param context Context
	 * @param messenger Messenger used to send a reply message to the client
	 * @param shoppingList the user's shopping list
	 * @param item the new/updated shopping list item
	 * @param isFromRepurchaseRegulars true only is the item is being added to the Active list
	 *                                 from the Repurchase regulars items screen
	 * @return intent
	 */

	public static Intent buildAddShoppingListItemIntent(
			final Context context,
			final Handler messenger,
			final ShoppingList shoppingList,
			final ShoppingListItem item,
			final boolean isFromRepurchaseRegulars
	){
		assertArg(shoppingList);
		assertArg(item);

		Intent intent = new Intent(context, ShoppingListActionService.class);
		if (messenger != null) {
			Messenger m = new Messenger(messenger);
			// The handler is wrapped in a Messenger so it can travel as a parcelable extra;
			// "Messenger" is the key that addItem and deleteShoppingListItem read back, so the two
			// must stay in sync.
			intent.putExtra("Messenger", m);
		}
		intent.putExtra(ACTION_TYPE, ACTION_ADD_ITEM);
		intent.putExtra(EXTRA_SHOPPING_LIST, shoppingList);
		intent.putExtra(EXTRA_SHOPPING_LIST_ITEM, item);
		// This builder sets only the repurchase flag, so addItem reads the add-up flag as false
		// unless the other builder is used.
		intent.putExtra(EXTRA_IS_FROM_REPURCHASEREGULARS, isFromRepurchaseRegulars);

		return intent;
	}

	public static Intent buildAddShoppingListItemWithQuantityIntent(
			final Context context,
			final Handler messenger,
			final ShoppingList shoppingList,
			final ShoppingListItem item,
			final boolean addUpQuantites
	) {
		assertArg(shoppingList);
		assertArg(item);

		Intent intent = new Intent(context, ShoppingListActionService.class);
		if (messenger != null) {
			Messenger m = new Messenger(messenger);
			intent.putExtra("Messenger", m);
		}
		intent.putExtra(ACTION_TYPE, ACTION_ADD_ITEM);
		intent.putExtra(EXTRA_SHOPPING_LIST, shoppingList);
		intent.putExtra(EXTRA_SHOPPING_LIST_ITEM, item);
		// When true, a matching existing item gains the new item's quantity instead of only one.
		intent.putExtra(EXTRA_ADD_UP_QUANTITES, addUpQuantites);

		return intent;
	}

	/**
	 * Create the intent needed to update an item in a shopping list.
	 *
	 * @param shoppingList the user's shopping list
	 * @param context Context
	 * @param item the new/updated shopping list item
	 *
	 * @return intent
	 */
	public static Intent buildUpdateShoppingListItemIntent(final Context context, final ShoppingList shoppingList, final ShoppingListItem item, @Nullable Handler messager) {
		// Only the item is checked here; a null list is carried through to the handler, which
		// passes it on unchanged.
		assertArg(item);

		Intent intent = new Intent(context, ShoppingListActionService.class);
		if (messager != null) {
			Messenger m = new Messenger(messager);
			intent.putExtra("Messenger", m);
		}
		intent.putExtra(ACTION_TYPE, ACTION_UPDATE_ITEM);
		intent.putExtra(EXTRA_SHOPPING_LIST, shoppingList);
		intent.putExtra(EXTRA_SHOPPING_LIST_ITEM, item);

		return intent;
	}


	/**
	 * Create the intent needed to delete an item in the shopping list.
	 *
	 * @param messenger Messenger used to send a reply message to the client
	 * @param context the current Android context
	 * @param shoppingList the shopping list
	 * @param item the item being deleted from the shopping list
     * @param eventDetails - Details of the shopping list item for analytics, if null a default event info will be provided
	 * @return intent
	 */
	public static Intent buildDeleteShoppingListItemIntent(@NonNull Context context, Handler messenger, ShoppingList shoppingList,
			@NonNull ShoppingListItem item, ProductAnalytic eventDetails) {
		Intent intent = new Intent(context, ShoppingListActionService.class);
		if (messenger != null) {
			Messenger m = new Messenger(messenger);
			intent.putExtra("Messenger", m);
		}
		intent.putExtra(ACTION_TYPE, ACTION_DELETE_ITEM);
		intent.putExtra(EXTRA_SHOPPING_LIST, shoppingList);
		intent.putExtra(EXTRA_SHOPPING_LIST_ITEM, item);
        // A null eventDetails is replaced by a default at position 0 with the fulfillable basket,
        // so the handler always receives analytics details from this builder.
        intent.putExtra(EXTRA_ANALYTICS_EVENT_INFO, (eventDetails == null) ?
                new ProductAnalytic.Builder()
                        .withItemPosition(0)
                        .withBasketType(BasketType.FULFILLABLE)
                        .build() : eventDetails);

		return intent;
	}

	/**
	 * Uncheck all items currently on the provided shopping list.
	 *
	 * @param context - Android Context
	 * @param shoppingList - Shopping List
	 * @return intent
	 */
	public static Intent buildUncheckAllItemsOnShoppingListIntent(Context context, ShoppingList shoppingList) {
		assertArg(shoppingList);
		Intent intent = new Intent(context, ShoppingListActionService.class);
		intent.putExtra(ACTION_TYPE, ACTION_UNCHECK_ALL_ITEMS);
		intent.putExtra(EXTRA_SHOPPING_LIST, shoppingList);
		return intent;
	}

	/**
	 * Checks all items currently on the provided shopping list.
	 *
	 * @param context - Android Context
	 * @param shoppingList - Shopping List
	 * @return intent
	 */
	public static Intent buildCheckAllItemsOnShoppingListIntent(Context context, ShoppingList shoppingList) {
		assertArg(shoppingList);
		Intent intent = new Intent(context, ShoppingListActionService.class);
		intent.putExtra(ACTION_TYPE, ACTION_CHECK_ALL_ITEMS);
		intent.putExtra(EXTRA_SHOPPING_LIST, shoppingList);
		return intent;
	}

    /**
     * Deletes all items from the user's active shopping list.
     *
     * @param context - Android Context
     * @param eventDetails - Details of the shopping list for analytics, if null a default event info will be provided
     * @return intent
     */
	public static Intent buildDeleteAllItemsInActiveListIntent(Context context, ProductAnalytic eventDetails) {
		// No list is attached because the handler always acts on the active list fetched from the
		// repository.
		Intent intent = new Intent(context, ShoppingListActionService.class);
		intent.putExtra(ACTION_TYPE, ACTION_DELETE_ALL_ITEMS);
        intent.putExtra(EXTRA_ANALYTICS_EVENT_INFO, (eventDetails == null) ?
                new ProductAnalytic.Builder()
                        .withItemPosition(0)
                        .withBasketType(BasketType.FULFILLABLE)
                        .build() : eventDetails);

		return intent;
	}

	/**
	 * Deletes all checked items currently on the provided shopping list.
	 *
	 * @param context - Android Context
	 * @param shoppingList - Shopping List
     * @param eventDetails - Details of the shopping list item for analytics, if null a default event info will be provided
	 * @return intent
	 */

	public static Intent buildDeleteAllCheckedItemsOnShoppingListIntent(Context context, ShoppingList shoppingList, ProductAnalytic eventDetails) {
		assertArg(shoppingList);
		Intent intent = new Intent(context, ShoppingListActionService.class);
		intent.putExtra(ACTION_TYPE, ACTION_DELETE_ALL_CHECKED_ITEMS);
		intent.putExtra(EXTRA_SHOPPING_LIST, shoppingList);
        intent.putExtra(EXTRA_ANALYTICS_EVENT_INFO, (eventDetails == null) ?
                new ProductAnalytic.Builder()
                .withItemPosition(0)
                .withBasketType(BasketType.FULFILLABLE)
                .build() : eventDetails);

		return intent;
	}

	/**
	 * This moves shoppingListItems from Shopping list into cart on cart button click
	 * @param context Android Context
	 * @param _resultReceiver receiver notified of the result
	 * @return intent
	 */
	public static Intent buildMoveToCart(Context context, DetachableResultsReceiver _resultReceiver) {
		Intent intent = new Intent(context, ShoppingListActionService.class);
		intent.putExtra(ACTION_TYPE, ACTION_MOVE_TO_CART);
		// The receiver travels as a parcelable and is read back under EXTRA_RESULT_RECEIVER in
		// resultsReceiverFromIntent.
		intent.putExtra(EXTRA_RESULT_RECEIVER, _resultReceiver);
		return intent;
	}

	/**
	 * Throws {@link IllegalArgumentException} if given object is null.
	 *
	 * @param o the argument to be validated
	 * @throws IllegalArgumentException if given object is null
	 */
	private static void assertArg(final Object o) {
		if (o == null) {
			throw new IllegalArgumentException("Required argument is missing");
		}
	}

	/**
	 * Attaching the given context first lets the intent be handled outside the normal service
	 * start, since later steps need the context.
	 */
	void onHandleIntent(Intent intent, Context context) {
		attachBaseContext(context);
		onHandleIntent(intent);
	}

	/**
	 * Perform shopping list action.
	 *
	 * @param intent the Intent that starts the task
	 */
	@Override
	protected void onHandleIntent(final Intent intent) {
		try {
			final String actionType = intent.getStringExtra(ACTION_TYPE);
            // This is read for every action but used only by the delete actions; any other action
            // sees it as null.
            ProductAnalytic analyticEventDetails = intent.getParcelableExtra(EXTRA_ANALYTICS_EVENT_INFO);

			// A missing action type makes this switch throw a NullPointerException, and an unknown
			// one throws UnsupportedOperationException; neither is caught by the
			// ApplicationException handler.
			switch (actionType) {
                case ACTION_ADD_ITEM:
                    this.addItem(intent);
                    break;
                case ACTION_MOVE_TO_CART:
                    this.moveToCart(resultsReceiverFromIntent(intent, MOVE_TO_CART), isListUpgradeEnabled());
                    break;
                case ACTION_UPDATE_ITEM:
                    this.updateItem(shoppingListFromIntent(intent, UPDATE_ACTION), shoppingListItemFromIntent(intent, UPDATE_ACTION));
                    break;
                case ACTION_DELETE_ITEM:
                    this.deleteShoppingListItem(intent, shoppingListFromIntent(intent, DELETE_ACTION),
                            shoppingListItemFromIntent(intent, DELETE_ACTION), analyticEventDetails);
                    break;
                case ACTION_UNCHECK_ALL_ITEMS:
                    this.uncheckAllItemsOnShoppingList(shoppingListFromIntent(intent, UNCHECK_ALL_ACTION));
                    break;
                case ACTION_CHECK_ALL_ITEMS:
                    this.checkAllItemsOnShoppingList(shoppingListFromIntent(intent, CHECK_ALL_ACTION));
                    break;
                case ACTION_DELETE_ALL_ITEMS:
                    this.deleteAllItemsInActiveShoppingList(analyticEventDetails);
                    break;
                case ACTION_DELETE_ALL_CHECKED_ITEMS:
                    this.deleteAllCheckedItemsOnShoppingList(shoppingListFromIntent(intent, DELETE_ALL_CHECKED_ACTION),
                            analyticEventDetails);
                    break;
                default:
                    throw new UnsupportedOperationException("Unexpected service action provided");
			}
		} catch (ApplicationException e) {
			Log.e(LOG_TAG, e.getMessage(), e);
		}
	}


	/**
	 * Update an item in the shopping list
	 */
	private void updateItem(
			ShoppingList shoppingList,
			final ShoppingListItem item
	) {
		// An updated item is always stored unchecked, including when an add raises the quantity of
		// an existing item.
		item.setChecked(false);

		this.repository.updateItem(item);

		// The queue is checked after the local write, so a sync already running can replay this
		// change.
		pushToInFlightQueueIfSyncInProgress(shoppingList, item, ShoppingListItemSyncAction.UPDATE.getValue());
	}

    /**
     * moves the item from grocery list to cart.
     */
    private void moveToCart(ResultReceiver resultReceiver, boolean isListUpgradeEnabled) {
        this.repository.moveToCart(resultReceiver, isListUpgradeEnabled);
    }

	/**
	 * Perform adding item to shopping list.
	 *
	 * @throws ApplicationException - Thrown if the shopping list does not exist in the database
	 */
	private void addItem(Intent intent) throws ApplicationException {
		ShoppingList shoppingList = this.shoppingListFromIntent(intent, "add item");
		// The list is reloaded by row id so the add goes against the stored list and not against
		// the parcelled copy.
		Optional<ShoppingList> selectedList = this.repository.findById(shoppingList.getRowId());
		if (!selectedList.isPresent()) {
			throw new ApplicationException(
					"Unable to add item to a non-existent list: " + shoppingList.getRowId() + " " + shoppingList
							.getName()
			);
		}

		Optional<ShoppingListItem> itemAddedToList = this.addItemToList(
				selectedList.get(),
				this.shoppingListItemFromIntent(intent, "add"),
				intent.getBooleanExtra(EXTRA_IS_FROM_REPURCHASEREGULARS, false),
				intent.getBooleanExtra(EXTRA_ADD_UP_QUANTITES, false)
		);

		// The reply goes out only when a Messenger was supplied and the add produced an item; its
		// position is worked out against the current store.
		if (itemAddedToList.isPresent()) {
			Messenger messenger = intent.getParcelableExtra("Messenger");
			if (messenger != null) {
				Store store = getShoppingContext().getLocation().getDestination().getStore();
				int position = this.repository.getItemPositionInList(itemAddedToList.get(), selectedList.get(),
						store.getDivisionNumber(), store.getStoreNumber());
				sendReplyMessage(messenger, position, itemAddedToList.get());
			}
		}
	}

	/**
	 * Extract shopping list from intent.
	 *
	 * @param intent Intent
	 * @return shopping list from the intent
	 */
	public ShoppingList shoppingListFromIntent(Intent intent, String requestType) {
		ShoppingList shoppingListDeprecated = intent.getParcelableExtra(EXTRA_SHOPPING_LIST);
		if (shoppingListDeprecated != null) {
			Log.v(LOG_TAG, String.format("Handling %s request for list %s", requestType, shoppingListDeprecated.getShoppingListId()));
		}

		return shoppingListDeprecated;
	}

	/**
	 * Extract shopping list item from intent.
	 *
	 * @param intent Intent
	 * @return shopping list item from the intent
	 */
	private ShoppingListItem shoppingListItemFromIntent(Intent intent, String requestType) {
		ShoppingListItem shoppingListItem = intent.getParcelableExtra(EXTRA_SHOPPING_LIST_ITEM);
		if (shoppingListItem != null) {
			Log.v(LOG_TAG, String.format("Handling %s item request for item %s on %d", requestType, shoppingListItem.getName(), shoppingListItem.getListId()));
			this.stripIllegalText(shoppingListItem);
		}
		return shoppingListItem;
	}

    /**
     * Extract result receiver from intent.
     *
     * @param intent Intent
     * @return result receiver from the intent
     */
    private ResultReceiver resultsReceiverFromIntent(Intent intent, String requestType) {
        ResultReceiver resultReceiver = intent.getParcelableExtra(EXTRA_RESULT_RECEIVER);
        if (resultReceiver != null) {
            Log.v(LOG_TAG, String.format("Handling %s item request for result receiver", requestType));
        }
        return resultReceiver;
    }

	/**
	 * If the item is a match (same name, category id and UPC),
	 * add the quantity of the new item to the existing item.  If not add the new item to the list.
	 * If adding item from recentlybought, then addquantity of new item to the existing item
	 *
	 * @param shoppingList - List to add item to
	 * @param newItem - The new item to add to the list
	 * @param isFromRecentlyBought - If the items are added from the recently bought the quantity
	 *                             should summ up with existing item in the list, In other cases, execute
     *                             regular logic for incrementing the quantity by one
	 * @param addUpQuantites - If true the quantity of the new item is added to the existing item
	 * @return ShoppingListItem added or updated in list
	 * @throws ApplicationException - Thrown database exceptions fail
	 */

	@Nullable
	private Optional<ShoppingListItem> addItemToList(
			ShoppingList shoppingList,
			ShoppingListItem newItem,
			boolean isFromRecentlyBought,
			boolean addUpQuantites
	) throws ApplicationException {
		Optional<ShoppingListItem> existingItem = this.repository
				.findItemInListBy(shoppingList, newItem.getName(), newItem.getCategoryId());

		// A match needs the same name and category from the lookup plus an equal UPC; two null
		// UPCs also count as equal.
		if (existingItem.isPresent() && this.hasMatchingUPC(newItem, existingItem.get())) {
			ShoppingListItem shoppingListItem = existingItem.get();
			// With either flag the existing quantity grows by the new item's quantity, for example
			// 2 plus 3 gives 5; otherwise it grows by one whatever the new quantity is.
			if (isFromRecentlyBought || addUpQuantites) {
				shoppingListItem.increaseQuantity(newItem.getQuantity());
			} else {
				shoppingListItem.increaseQuantity();
			}
			this.updateItem(shoppingList, shoppingListItem);
			return Optional.of(shoppingListItem);
		}
		// A new item is inserted with the division and store of the current shopping destination.
		return this.insertShoppingListItem(
				shoppingList,
				newItem,
				this.getShoppingContext().getLocation().getDestination().getDivisionNumber(),
				this.getShoppingContext().getLocation().getDestination().getStoreNumber()
		);
	}

	private ShoppingContext getShoppingContext() {
		return getTaltelinContext().getComponent(StoreManagerComponent.class).getCurrentShoppingContext();
	}

	private boolean hasMatchingUPC(ShoppingListItem newItem, ShoppingListItem item) {
		return Objects.equals(newItem.getUpc(), item.getUpc());
	}

	/**
	 * Simple insertion on shopping list item.
	 *
	 * @param shoppingList - List to add item to
	 * @param newItem - New item
	 * @param divisionNumber - Division number user is in
	 * @param storeNumber - Store number user is in
	 * @return ShoppingListItem added
	 */
	private Optional<ShoppingListItem> insertShoppingListItem(
			ShoppingList shoppingList,
			ShoppingListItem newItem,
			String divisionNumber,
			String storeNumber
	) {
		Optional<ShoppingListItem> addItem = this.repository
				.addItemToListAndReturnItem(shoppingList, newItem, storeNumber, divisionNumber);

		// The item queued is the one passed in, not the returned one, so any values the repository
		// fills in on insert are not in the queued copy.
		pushToInFlightQueueIfSyncInProgress(shoppingList, newItem, ShoppingListItemSyncAction.ADD.getValue());
		return addItem;
	}

	/**
	 * Deletes one item from the shopping list.
	 *
	 * @param intent intent
	 * @param shoppingList shopping list
	 * @param shoppingListItem shopping list item
     * @param eventDetail - Details of the shopping list item for analytics
	 */
	private void deleteShoppingListItem(
			Intent intent,
			ShoppingList shoppingList,
			ShoppingListItem shoppingListItem,
            ProductAnalytic eventDetail
	) {
        // Analytics are posted before deletion, while the item still exists; a null eventDetail
        // skips them.
        logAnalyticsForDeletingItem(shoppingListItem, eventDetail);

		this.repository.deleteItem(shoppingListItem, shoppingList);
		Log.v(LOG_TAG, "deleteOneItemFromShoppingList hard deleted:" + shoppingListItem.getId());
		Messenger messenger = intent.getParcelableExtra("Messenger");
		if (messenger != null) {
			// A delete reply always carries position 0 and no item.
			sendReplyMessage(messenger, 0, null);
		}

		pushToInFlightQueueIfSyncInProgress(shoppingList, shoppingListItem, ShoppingListItemSyncAction.DELETE.getValue());
	}

	/**
	 * Deletes all items from the user's active shopping list.
     * @param eventDetails - Details of the shopping list item for analytics
	 */
	private void deleteAllItemsInActiveShoppingList(ProductAnalytic eventDetails) {
		List<ShoppingListItem> items = this.repository.fetchAllItemsInActiveList();
		// Items are fetched before the delete so the analytics event can list what was removed.
		logAnalyticsForDeletingAllItems(items, eventDetails);
		this.repository.deleteAllItemsInActiveList();
	}

	/**
	 * Deletes all checked items from the provided shopping list.
	 *
	 * @param shoppingList - The list to delete checked items from
     * @param eventDetail - Details of the shopping list item for analytics
	 */
	private void deleteAllCheckedItemsOnShoppingList(ShoppingList shoppingList, ProductAnalytic eventDetail) {
		List<ShoppingListItem> checkedItems = this.repository.getCheckedItems(shoppingList);
		logAnalyticsForDeletingCheckedItems(checkedItems, eventDetail);
		// The count passed is the number of checked items found before the delete.
		this.repository.deleteAllCheckedItems(shoppingList, checkedItems.size());
	}

    /**
     * Logs analytics for deleting all items from the active shopping list.
     * @param items - The list of contents that are being deleted
     * @param eventDetails - Details of the shopping list item for analytics
     */
	private void logAnalyticsForDeletingAllItems(List<ShoppingListItem> items, ProductAnalytic eventDetails) {
        if (items != null) {
            ShoppingListRemoveItemEvent
                    .buildRemoveAllAnalytic(getTaltelinContext(),
                            items, eventDetails, true)
                    .post();
        }
    }

	/**
	 * Logs analytics for deleting all checked items from a shopping list.
	 * @param items - The list of contents that are being deleted
     * @param eventDetails - Details of the shopping list item for analytics
	 */
	private void logAnalyticsForDeletingCheckedItems(List<ShoppingListItem> items, ProductAnalytic eventDetails) {
		if(items != null) {
			ShoppingListRemoveItemEvent.buildRemoveCheckedAnalytic(
							getTaltelinContext()
							, items, eventDetails, true)
					.post();
		}
	}

	/**
	 * Logs analytics for deleting an item from a shopping list.
	 * @param item - The shopping list item to be deleted
     * @param eventDetail - Details of the shopping list item for analytics, if null nothing is logged
	 */
	private void logAnalyticsForDeletingItem(ShoppingListItem item, ProductAnalytic eventDetail) {
        if (item != null && eventDetail != null) {
            ShoppingListRemoveItemEvent.buildRemoveAnalytic(
							getTaltelinContext(), eventDetail, item, true)
                    .post();
		}
	}

	/**
	 * Unchecks all items currently on the provided shopping list.
	 *
	 * @param shoppingList - The list to Uncheck
	 */
	private void uncheckAllItemsOnShoppingList(ShoppingList shoppingList) {
		 this.repository.uncheckAllItems(shoppingList);
	}

	/**
	 * Checks all items currently on the provided shopping list.
	 *
	 * @param shoppingList - The list to Check
	 */
	private void checkAllItemsOnShoppingList(ShoppingList shoppingList) {
		this.repository.checkAllItems(shoppingList);
	}

	/**
	 * Send reply to client with the position of the item that was added.
	 *
	 * @param messenger Messenger
	 * @param position position of item in list
	 * @param newItem ShoppingListItem
	 */
	private void sendReplyMessage(Messenger messenger, int position, ShoppingListItem newItem) {
		Message message = Message.obtain();
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		bundle.putParcelable(OUTPUT_KEY_ITEM, newItem);
		message.setData(bundle);

		// The messenger is stored in a field that sendMessage reads, so it must be set before that
		// call.
		this.messenger = messenger;
		sendMessage(LOG_TAG, message);
	}

	private void stripIllegalText(ShoppingListItem shoppingListItem) {
		String shoppingListItemTmp = shoppingListItem.getSpecialInstructions();
		// The getter runs before the null check, so a null item fails there; empty instructions
		// are left unchanged.
		if (shoppingListItem != null && !(StringUtils.isEmpty(shoppingListItemTmp))) {
			String strippedText = StringUtil
					.removeSpecialCharactersAndEmojies(
							"[^a-zA-Z0-9\\s!@#\\?\\$\\(\\)\\.,\\/\\[\\];:\\-=+]", shoppingListItemTmp
					);
			shoppingListItem.setSpecialInstructions(strippedText);
		}
	}

	private void pushToInFlightQueueIfSyncInProgress(ShoppingList shoppingList, ShoppingListItem item, int action){
		// The update intent may carry no list; the item's list row id then names it.
		Optional<ShoppingList> optionalList = repository.findById(
				shoppingList != null ? shoppingList.getRowId() : item.getListId());
		// A missing list counts as no sync in progress, so the change is not queued.
		boolean isSyncInProgress = optionalList.isPresent() && optionalList.get().getSyncInProgress();

		if(isSyncInProgress) {
			InFlightChanges.INSTANCE.pushOntoInprogressQueue(item, action);
		}
	}

	public boolean isListUpgradeEnabled() {
		return configurationComponent.isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.LIST_UPGRADE);
	}

}
