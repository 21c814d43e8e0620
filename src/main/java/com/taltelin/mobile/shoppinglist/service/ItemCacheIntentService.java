package com.taltelin.mobile.shoppinglist.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.service.ServiceEvent;
import com.taltelin.mobile.shoppinglist.domain.History;
import com.taltelin.mobile.shoppinglist.domain.Item;
import com.taltelin.mobile.shoppinglist.domain.ItemCacheSource;
import com.taltelin.mobile.shoppinglist.domain.ItemSource;
import com.taltelin.mobile.shoppinglist.domain.JsonItem;
import com.taltelin.mobile.shoppinglist.domain.PersonalizationItems;
import com.taltelin.mobile.shoppinglist.service.ws.PredictiveTextWebServiceAdapter;
import com.taltelin.mobile.util.json.JsonHelper;
import com.taltelin.mobile.util.log.Log;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

/**
 * Service for fetching personalization/suggested items from the webservice and storing them in Item tables.
 * Must be run in the background.
 *
 */
public class ItemCacheIntentService extends IntentService {
	
	public ItemCacheIntentService() {
		super("ItemCacheIntentService");
	}
	
	/**
	 * Builds a new intent to get all Store Items  
	 * @param ctx
	 * @param handler
	 * @return intent ready to be processed by this service
	 */
	public static Intent buildGetItemsIntent(Context ctx, Handler handler) {
		// The handler is wrapped in a Messenger so the service can reply once its background work
		// is done.
		Intent intent = new Intent(ctx, ItemCacheIntentService.class);		
		intent.putExtra("actionType", "getItems");
		Messenger messenger = new Messenger(handler);
		intent.putExtra("messageHandler", messenger);
		
		return intent;	
	}
	
	/**
	 * Builds a new intent to add items to the local history
	 * @param ctx
	 * @param items
	 * @param handler
	 * @return intent ready to be processed by this service
	 */
	public static Intent buildAddHistoryItemsIntent(Context ctx, List<Item> items, Handler handler) {
		Intent intent = new Intent(ctx, ItemCacheIntentService.class);		
		intent.putExtra("actionType", "addHistory");
		Messenger messenger = new Messenger(handler);
		intent.putExtra("messageHandler", messenger);		
		// Items travel as a JSON string and are parsed back into JsonItem objects in
		// onHandleIntent.
		intent.putExtra("items", JsonHelper.encode(items));		
		return intent;	
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Context ctx = getApplicationContext();
		// Only expired cache types are fetched; an empty result skips the web call but still
		// reports success.
		String[] itemCacheTypes = ItemCacheSource.getExpiredCacheItems(ctx);
		String actionType = intent.getStringExtra("actionType");
								
		// An unauthenticated user gets a success reply with no work done, whatever the action.
		if(!User.isUserAuthenticated()) {
			sendServiceSuccessMessage(intent);			  

		} else if("addHistory".equals(actionType)) {

			try {
				TypeReference<List<JsonItem>> type = new TypeReference<List<JsonItem>>() {};
				// A success message is sent once all history items are added; an error message is
				// sent when parsing or inserting fails.
				List<JsonItem> jsonItems = 
						JsonHelper.parse(intent.getStringExtra("items"), type);
				List<Item> items = JsonItem.toItems(jsonItems, ItemSource.History.toString());
				for(Item item : items) {
					History.addItemToLocalHistory(getContentResolver(), item);
				}
				sendServiceSuccessMessage(intent);
				
			} catch (Exception e) {
				sendServiceErrorMessage(intent, e);
			}
		} else if("getItems".equals(actionType)) {
			try {
				if(itemCacheTypes.length > 0) {
					List<PersonalizationItems> itemLists= PredictiveTextWebServiceAdapter.getItems(ctx, itemCacheTypes);			
					if(itemLists != null && itemLists.size() > 0) {
						int insertItemCount = 0;
						for (PersonalizationItems itemList : itemLists) {
							try {
								// Existing rows for a source are deleted only when new items
								// arrived, so an empty list keeps the old cache.
								if (itemList.items != null && itemList.items.size() > 0) {
									// remove all previous values
									Item.deleteAllItemsBySource(getContentResolver(), itemList.sourceName);
									
									List<Item> items = JsonItem.toItems(itemList.items, itemList.sourceName);
									// history items are stored in reverse order
									if(ItemSource.History.toString().equalsIgnoreCase(itemList.sourceName)) {
										Collections.reverse(items);
									}
									// The count accumulates across sources, so each log line shows
									// the running total, not that source's count.
									insertItemCount += Item.insertItems(getContentResolver(), items);
								}
								Log.v("ItemCacheIntentService", itemList.sourceName + " insert Items count: " + insertItemCount);
							} catch (Exception e) {
								Log.e("ItemCacheIntentService", "Error parsing/inserting items of type " + itemList.sourceName, e);
							}		
							
							// update the cache timestamp even if inserting failed
							try {
								// The timestamp is refreshed even after a failed insert, so a
								// failing source is not retried until its TTL runs out.
								ItemCacheSource cacheType = ItemCacheSource.getValueOf(itemList.sourceName);		
								Date timestamp = new Date(); // right now
								cacheType.updateCacheTimestampAndTTL(timestamp, itemList.ttl);							
								Log.v("ItemCacheIntentService", 
										String.format("Updated cache timestamp: %s and TTL: %d for %s",
												timestamp, itemList.ttl, cacheType));
							} catch (Exception ex) {
								Log.e("ItemCacheIntentService", "Error updating ttl & timestamp for type " + itemList.sourceName, ex);
							}
						}
					} else {
						Log.e("ItemCacheIntentService", "No records returned from PredictiveTextWebServiceAdapter");
					}
				}
				
				// Failures within one source are logged and swallowed, so success is still
				// reported after partial failures.
				sendServiceSuccessMessage(intent);			  

			} catch (Exception e) {
				sendServiceErrorMessage(intent, e);
			}
		}
	}

	private static void sendServiceSuccessMessage(Intent intent) {
		Log.v("ItemCacheIntentService", "populateItemsCache returned success");
		sendMessage(intent, new Bundle());
		// Both the handler reply and the event are sent, so Messenger callers and event
		// subscribers each hear the outcome.
		new ItemCacheServiceEvent(ServiceEvent.ServiceResponseType.Success).post();
	}

	private static void sendServiceErrorMessage(Intent intent, Exception e) {
		Log.e("ItemCacheIntentService", "populateItemsCache returned an error: " + e.getMessage());
		String msg = e.getMessage();
		
		Bundle bundle = new Bundle();
		// Receivers tell errors apart from success by the "ERROR" key; a success bundle is empty.
		bundle.putString("ERROR", msg);
		sendMessage(intent, bundle);
		
		ItemCacheServiceEvent event = new ItemCacheServiceEvent(ServiceEvent.ServiceResponseType.Error);
		event.setError(e.getMessage());
		event.post();
	}

	private static void sendMessage(Intent intent, Bundle bundle) {
		Message msg = Message.obtain();
		msg.setData(bundle);
		
		// A missing messenger extra would throw here; a RemoteException, such as a dead receiving
		// process, is ignored.
		Messenger messenger = intent.getParcelableExtra("messageHandler");
		try {
			messenger.send(msg);
		} catch (RemoteException e) {			
		}
	}

}
