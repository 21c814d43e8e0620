package com.taltelin.mobile.shoppinglist.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.taltelin.mobile.shoppinglist.domain.ShoppingList;
import com.taltelin.mobile.shoppinglist.service.ShoppingListSyncService;
import com.taltelin.mobile.util.log.Log;

/**
 * This broadcast receiver, receives requests to sync shopping lists.
 * 
 *
 */
public class ShoppingListSyncReceiver extends BroadcastReceiver {

	/**
	 * Builds the request intent for Sync shopping list request
	 * 
	 * @param shoppingList the shopping list to synchronize
	 * @return the intent for synchronizing the supplied shopping list.
	 */
	public static Intent buildSyncIntent(ShoppingList shoppingList) {
		// The action string must match the one this receiver is registered for, or the broadcast
		// never arrives.
		Intent intent = new Intent("com.taltelin.mobile.receiver.SYNC_SHOPPING_LIST");
		intent.setData(shoppingList.buildUri());
		return intent;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Uri data = intent.getData();
		
		// The intent data is the list uri set by buildSyncIntent; a list that cannot be loaded
		// from it ends the request.
		ShoppingList shoppingList = ShoppingList.loadShoppingList(context.getContentResolver(), 
				data);
		
		if (shoppingList == null) {
			// A null data uri would throw here, since toString is called on it unchecked.
			Log.e("ShoppingListSyncReceiver", "Unable to load shopping list for sync for this data: " 
					+ data.toString());
			return;
		}
		
		Log.v("ShoppingListSyncReceiver", "Received a request to perform sync shopping list " 
				+ shoppingList.shoppingListId);
		
		// The sync itself runs in the service, not in onReceive, which must return quickly.
		Intent i = ShoppingListSyncService.buildSyncShoppingListIntent(context, shoppingList);
		ShoppingListSyncService.enqueueWork(context, i);
	}

}
