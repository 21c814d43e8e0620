package com.taltelin.mobile.shoppinglist.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.service.ServiceHandler;
import com.taltelin.mobile.shoppinglist.domain.ShoppingList;
import com.taltelin.mobile.shoppinglist.service.ws.ShoppinglistWebServiceAdapter;
import com.taltelin.mobile.shoppinglist.single_list.dependency_injection.ShoppingListComponentProvider;
import com.taltelin.mobile.shoppinglist.single_list.model.ShoppingListRepository;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.app.Optional;
import com.taltelin.mobile.util.app.ValidIdButNotConfirmedException;
import com.taltelin.mobile.util.log.Log;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * Process IntentService requests for list management actions
 *
 */
public class ListManagementActionService extends IntentService implements TaltelinContextProvider {
	/** Action Constants */
	public static final int ACTION_DELETE_SHOPPING_LIST = 1;
	/**
	 * The action codes start at 1 because 0 is the default read for a missing action and must fall
	 * to the unsupported branch.
	 */
	public static final int ACTION_UPDATE_SHOPPING_LIST = 2;
	public static final int ACTION_CREATE_SHOPPING_LIST = 3;
	public static final int ACTION_SYNC_ALL_SHOPPING_LIST = 4;

	/**
	 * Key shared by the request intent and the reply bundle, so a receiver can tell which action
	 * answered.
	 */
	public static final String ACTION_TYPE = "ListActionType";
	public static final String EXTRA_SHOPPING_LIST_ID = "ShoppingListID";
	public static final String EXTRA_SHOPPING_LIST_NAME = "ShoppingListName";
	public static final String EXTRA_SHOPPING_LIST_LOCATION = "ShoppingListLocation";
	public static final String EXTRA_LIST_TOOL_VALUE = "listToolValue";
	public static final String EXTRA_IN_STORE_MODE = "inStoreMode";

	private static final String LOG_TAG = "ListManagementActionService";
	private static final String MESSENGER = "messenger";

	@Inject
	TaltelinContext taltelinContext;
	@Inject
	ShoppingListRepository repository;
	@Inject
	ShoppingListSyncMergeService shoppingListSyncService;
	@Inject
	ShoppinglistWebServiceAdapter shoppinglistWebServiceAdapter;


	/**
	 * The location is passed on to the delete call; its meaning is defined by the web service
	 * adapter.
	 */
	public static Intent buildDeleteShoppingListIntent(Context context,
													   String shoppingListId, Handler handler, int shoppingListLocation) {
		Intent intent = new Intent(context, ListManagementActionService.class);
		intent.putExtra(MESSENGER, new Messenger(handler));
		intent.putExtra(EXTRA_SHOPPING_LIST_ID, shoppingListId);
		intent.putExtra(EXTRA_SHOPPING_LIST_LOCATION, shoppingListLocation);
		intent.putExtra(ACTION_TYPE, ACTION_DELETE_SHOPPING_LIST);

		return intent;
	}

	public static Intent buildUpdateShoppingListIntent(Context context, String shoppingListId, String shoppingListName, Handler handler) {
		Intent intent = new Intent(context, ListManagementActionService.class);
		intent.putExtra(MESSENGER, new Messenger(handler));
		intent.putExtra(EXTRA_SHOPPING_LIST_ID, shoppingListId);
		intent.putExtra(EXTRA_SHOPPING_LIST_NAME, shoppingListName);
		intent.putExtra(ACTION_TYPE, ACTION_UPDATE_SHOPPING_LIST);

		return intent;
	}

	public static Intent buildAddShoppingListIntent(Context context,
													String shoppingListName, Handler handler, int listToolValue, boolean inStoreMode) {
		Intent intent = new Intent(context, ListManagementActionService.class);
		intent.putExtra(MESSENGER, new Messenger(handler));
		intent.putExtra(EXTRA_SHOPPING_LIST_NAME, shoppingListName);
		intent.putExtra(ACTION_TYPE, ACTION_CREATE_SHOPPING_LIST);
		intent.putExtra(EXTRA_LIST_TOOL_VALUE, listToolValue);
		intent.putExtra(EXTRA_IN_STORE_MODE, inStoreMode);
		return intent;
	}

	/**
	 * This one takes a ServiceHandler, and the sync service sends its replies itself.
	 */
	public static Intent buildSyncAllShoppingLists(
			Context context,
			ServiceHandler handler) {
		Intent intent = new Intent(context, ListManagementActionService.class);
		intent.putExtra(MESSENGER, new Messenger(handler));
		intent.putExtra(ACTION_TYPE, ACTION_SYNC_ALL_SHOPPING_LIST);
		return intent;
	}

	public ListManagementActionService() {
		super(LOG_TAG);
		// Injection runs in the constructor, so the component must already exist when the system
		// creates the service.
		ShoppingListComponentProvider.getComponent().inject(this);
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		// A missing or unknown action throws, which ends the handling with no reply sent.
		int actionType = intent.getIntExtra(ACTION_TYPE, 0);

		switch (actionType) {
			case ACTION_DELETE_SHOPPING_LIST:
				deleteShoppingList(intent.getStringExtra(EXTRA_SHOPPING_LIST_ID),
						(Messenger) intent.getParcelableExtra(MESSENGER),
						intent.getIntExtra(EXTRA_SHOPPING_LIST_LOCATION, 0));
				break;
			case ACTION_UPDATE_SHOPPING_LIST:
				updateShoppingList(intent.getStringExtra(EXTRA_SHOPPING_LIST_ID),
						intent.getStringExtra(EXTRA_SHOPPING_LIST_NAME),
						(Messenger) intent.getParcelableExtra(MESSENGER));
				break;
			case ACTION_CREATE_SHOPPING_LIST:
				createShoppingList(intent.getStringExtra(EXTRA_SHOPPING_LIST_NAME),
						(Messenger) intent.getParcelableExtra(MESSENGER),
						intent.getIntExtra(EXTRA_LIST_TOOL_VALUE, 0),
						intent.getBooleanExtra(EXTRA_IN_STORE_MODE, false));
				break;
			case ACTION_SYNC_ALL_SHOPPING_LIST:
				Messenger messenger = intent.getParcelableExtra(MESSENGER);
				shoppingListSyncService.syncAllShoppingList(messenger);
				break;
			default:
				throw new UnsupportedOperationException("Unexpected service action provided");
		}
	}

	private void createShoppingList(String shoppingListName,
			Messenger messageHandler, int listToolValue, boolean inStoreMode) {
		// One message is filled in by exactly one branch and always sent in the finally block, so
		// the caller gets a reply even on failure, as long as the exception is one of the caught
		// types.
		Message msg = Message.obtain();
		try {
			Log.v(LOG_TAG, "createShoppingList has been invoked with new name: " + shoppingListName);
			ShoppingList shoppingList = shoppinglistWebServiceAdapter.createShoppingList(shoppingListName, listToolValue, inStoreMode);

			// A returned list without a name is treated as a failed creation
			if (StringUtils.isEmpty(shoppingList.getName())) {
				// Raised inside the try, so it reaches the ApplicationException handler below and
				// becomes an "ERROR" reply.
				throw new ApplicationException(
					this.
					getString(R.string.technical_difficulty_error));
			}

			// The local copy is added only after the server returned a named list, so a failed
			// creation leaves the repository unchanged.
			repository.addActiveShoppingList(shoppingList);
			Log.v(LOG_TAG, String.format("createShoppingList created list: %s", shoppingList.getName()));

			Bundle bundle = new Bundle();
			bundle.putInt(ACTION_TYPE, ACTION_CREATE_SHOPPING_LIST);
			bundle.putString(EXTRA_SHOPPING_LIST_ID, shoppingList.getShoppingListId());
			msg.setData(bundle);

		} catch (ValidIdButNotConfirmedException e) {
			Log.v(LOG_TAG, "createShoppingList has caught ValidIdButNoShopperCardException");
			Bundle bundle = new Bundle();
			bundle.putString("unconfirmed", "");
			msg.setData(bundle);
		} catch (ApplicationException e) {
			Bundle bundle = new Bundle();
			bundle.putString("ERROR", e.getMessageToDisplay());
			msg.setData(bundle);
		}
		finally {
			try {
				// Exceptions other than the two caught types still send an empty message here
				// before propagating, which a receiver could mistake for success.
				messageHandler.send(msg);
			}
			catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}



	private void updateShoppingList(String shoppingListId,
									String shoppingListName, Messenger messageHandler) {

		Message msg = Message.obtain();
		try {
			Log.v(LOG_TAG, String.format(
					"updating shopping list, name: %s, id: %s",
					shoppingListName, shoppingListId));
			shoppinglistWebServiceAdapter.updateShoppingList(shoppingListId,
					shoppingListName);
			// The local name changes only after the server update returned without an exception.
			repository.updateName(shoppingListId, shoppingListName);

			Bundle bundle = new Bundle();
			bundle.putInt(ACTION_TYPE, ACTION_UPDATE_SHOPPING_LIST);
			bundle.putString(EXTRA_SHOPPING_LIST_NAME, shoppingListName);
			msg.setData(bundle);

		} catch (ValidIdButNotConfirmedException e) {
			Log.v(LOG_TAG, "updateShoppingList has caught ValidIdButNoShopperCardException");
			Bundle bundle = new Bundle();
			bundle.putString("unconfirmed", "");
			msg.setData(bundle);
		} catch (ApplicationException e) {
			Bundle bundle = new Bundle();
			bundle.putString("ERROR", e.getMessageToDisplay());
			msg.setData(bundle);
		}
        finally {
            try {
                messageHandler.send(msg);
            }
			catch (RemoteException e) {
                // Swallow this exception
            }

        }
    }


	private void deleteShoppingList(String shoppingListId, Messenger messageHandler, int shoppingListLocation) {

        Message msg = Message.obtain();
        try {
            Log.v(LOG_TAG, String.format("deleting shopping list id: %s", shoppingListId));

            // The server delete comes first; a list missing locally is still reported as deleted.
            shoppinglistWebServiceAdapter.deleteShoppingList(shoppingListId, shoppingListLocation);
            Optional<ShoppingList> removedListOptional = repository.findByShoppingListId(shoppingListId);
            if (removedListOptional.isPresent()) {
                repository.removeList(removedListOptional.get());
            }

            Bundle bundle = new Bundle();
            bundle.putInt(ACTION_TYPE, ACTION_DELETE_SHOPPING_LIST);
            msg.setData(bundle);

        }
        catch (ValidIdButNotConfirmedException e) {
            Log.v(LOG_TAG, "deleteShoppingList has caught ValidIdButNoShopperCardException");
            Bundle bundle = new Bundle();
	        bundle.putString("unconfirmed", "");
            msg.setData(bundle);
        }
        catch (ApplicationException e) {
            Bundle bundle = new Bundle();
	        bundle.putString("ERROR", e.getMessageToDisplay());
            msg.setData(bundle);
        }
        finally {
            try {
                messageHandler.send(msg);
            }
			catch (RemoteException e) {
                // Swallow this exception
            }

        }

    }

	/**
	 * Resolves through the application object, not the injected taltelinContext field.
	 */
	@Override
	public TaltelinContext getTaltelinContext() {
		return ((TaltelinContextProvider) getApplication()).getTaltelinContext();
	}

}
