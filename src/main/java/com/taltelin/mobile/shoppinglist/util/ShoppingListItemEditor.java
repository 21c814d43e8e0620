package com.taltelin.mobile.shoppinglist.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.taltelin.mobile.analytics.events.shoppinglist.ShoppingListItemChangedInfo;
import com.taltelin.mobile.analytics.events.shoppinglist.ShoppingListItemEvent;
import com.taltelin.mobile.shoppinglist.domain.ShoppingList;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;
import com.taltelin.mobile.shoppinglist.service.ShoppingListActionService;
import com.taltelin.mobile.shoppinglist.view.ShoppingListItemDetailFragment;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.log.Log;

/**
 * Shopping List Item Editor utility class.
 */
public class ShoppingListItemEditor {
	/**
	 * The Activity interacting with the editor
	 */
	private Activity activity;
	
	/**
	 * The list working with the editor
	 */
	private ShoppingList currentList;
	
	/**
	 * The item working with the editor
	 */
	private ShoppingListItem currentItem;
	
	/**
	 * The host fragment interacting with the editor 
	 */
	private ShoppingListItemDetailFragment.ShoppingListItemDetailFragmentHost host;
	
	/**
	 * Constructor for the editor.
	 * 
	 * @param activity Activity containing the editor. 
	 * @param list The list that is being viewed
	 * @param item The item to be edited
	 * @param host Host fragment for the editor
	 */
	public ShoppingListItemEditor(Activity activity, ShoppingList list, ShoppingListItem item, ShoppingListItemDetailFragment.ShoppingListItemDetailFragmentHost host) {
		this.currentList = list;
		this.currentItem = item;
		this.host = host;
		this.activity = activity;
		this.analyticsShoppingListItemInfo = new ShoppingListItemChangedInfo(item);
	}
	
	/**
	 * Constructor for the editor, without a host fragment.
	 * 
	 * @param activity Activity containing the editor. 
	 * @param list The list that is being viewed
	 * @param item The item to be edited
	 */
	public ShoppingListItemEditor(Activity activity, ShoppingList list, ShoppingListItem item) {
		this(activity, list, item, null);
	}

	/**
	 * Save the current item
	 * 
	 * @param currentEdits This is the item that has been edited and is now 
	 * the source of truth as to what the item should contain.
	 * @param v View that is being worked with when the item is saved.
	 */
	public final void saveShoppingListItem(ShoppingListItem currentEdits, View v){
		saveShoppingListItem(currentEdits, v, true);
	}

	/**
	 * Save the current item.  This is the same as the non-analytics version, 
	 * but you can control whether it posts its own 
	 * ShoppingListItemEvent or not.
	 * 
	 * @param currentEdits This is the item that has been edited and is now 
	 * the source of truth as to what the item should contain.
	 * @param v View that is being worked with when the item is saved.
	 * @param logAnalytics Whether or not an item updated analytics event should be posted.
	 */
	public final void saveShoppingListItem(ShoppingListItem currentEdits, View v, boolean logAnalytics){				
		// validate() returns a string resource id describing the problem, or a value of zero or
		// less when the edits are acceptable; only positive ids stop the save.
		int resId = currentEdits.validate();
		if (resId > 0) {
			GUIUtil.displayMessage(activity, resId);				
		} 
		else {
			// Look for an existing item with the same name and category that the edits would roll up into.
			ShoppingListItem loadItem = ShoppingListItem.loadShoppingListItem(activity.getContentResolver() , currentList, currentEdits.name, currentEdits.categoryId); 
			
			// The analytics snapshot is taken from the original item in the constructor, so the
			// event reports the change from the item as first opened to these edits.
			if(logAnalytics && this.analyticsShoppingListItemInfo != null) {
				this.analyticsShoppingListItemInfo.updateWithChangedItem(currentEdits);
				ShoppingListItemEvent itemEvent = new ShoppingListItemEvent(ShoppingListItemEvent.Action.ItemUpdated, this.analyticsShoppingListItemInfo);
				itemEvent.post();
			}
			
			// Another row already has this name and category, so the edits merge into that row
			// instead of creating a duplicate; a match on the same rowId is the item itself and
			// falls through to a plain update.
			if(loadItem != null && currentEdits.rowId != loadItem.rowId) {
				Log.v("ShoppingListItemEditor", String.format("Rolling up item %s:%s", currentEdits.name, currentEdits.categoryName));
				
				// True when name and category are unchanged, meaning the edit only touched other
				// fields; the rolled-up result is then built without treating the current item as
				// a separate row to absorb.
				boolean isItemEdit = currentEdits.name.equals(currentItem.name) && currentEdits.categoryId.equals(currentItem.categoryId);
				ShoppingListItem rolledUpItem = loadItem.buildRolledUpItem(currentEdits, !isItemEdit);
			
				Intent intent  = ShoppingListActionService.buildUpdateShoppingListItemIntent(this.activity, this.currentList, rolledUpItem);
				activity.startService(intent);
			
				// When the name or category changed, the edited item has been merged into another
				// row, so its old row is removed; deleteShoppingListItem also calls host.onFinish.
				if (loadItem.rowId != -1 && !isItemEdit) {
					deleteShoppingListItem();
				}
				else if (host != null) {
					host.onFinish();
				}
			} 
			else if(currentEdits.hasBeenInserted()){
				Log.v("ShoppingListItemEditor", String.format("Updating qty for item %s:%s", currentEdits.name, currentEdits.categoryName));
				
				Intent intent  = ShoppingListActionService.buildUpdateShoppingListItemIntent(this.activity, this.currentList, currentEdits);
				activity.startService(intent);
				
				GUIUtil.hideSoftKeyboard(v);
				
				// With a host present, this branch calls onFinish here once the update is sent.
				if (host != null) {
					host.onFinish();
				}
			}
			else{		
				Log.v("ShoppingListItemEditor", String.format("Inserting item %s:%s", currentEdits.name, currentEdits.categoryName));
				
				// The insert is asynchronous; the handler lets the host finish once the service
				// reports back.
				ShoppingList saveList = this.currentList;				
				InsertHandler handler = new InsertHandler(saveList, host);
				Intent intent = ShoppingListActionService.buildAddShoppingListItemIntent(this.activity, handler, this.currentList, currentEdits);
				activity.startService(intent);
				
				GUIUtil.hideSoftKeyboard(v);
			}
		}				
	}
	
	/**
	 * Static so the pending message does not hold the editor or its Activity; it keeps only the
	 * list and host it needs.
	 */
	private static final class InsertHandler extends Handler {
		private ShoppingList list;
		private ShoppingListItemDetailFragment.ShoppingListItemDetailFragmentHost host; 
		
		private InsertHandler(ShoppingList list, ShoppingListItemDetailFragment.ShoppingListItemDetailFragmentHost host) {
			this.list = list;
			this.host = host;
		}
		
		public final void handleMessage(Message msg){
			super.handleMessage(msg);
			
			if(host != null){
				host.onFinish();
			}			
		}			
	};
	
	private ShoppingListItemChangedInfo analyticsShoppingListItemInfo;
	
	/**
	 * Delete the current item
	 */
	public final void deleteShoppingListItem(){
		// Loads the stored row by name, category, source and sourceId so the delete targets the
		// persisted item rather than the possibly stale in-memory copy.
		ShoppingListItem item = ShoppingListItem.loadShoppingListItem(activity.getContentResolver() , currentList, currentItem.name, currentItem.categoryId, currentItem.source, currentItem.sourceId);
		
		Intent intent  = ShoppingListActionService.buildDeleteShoppingListItemIntent(this.activity, this.currentList, item);
		activity.startService(intent);
		
		if (host != null) {
			host.onFinish();
		}
	}
	
	/**
	 * Delete the current item, intended to be called from a swipe to delete gesture.
	 */
	public final void deleteShoppingListItemFromSwipe(){
		ShoppingListItem item = ShoppingListItem.loadShoppingListItem(activity.getContentResolver() , currentList, currentItem.name, currentItem.categoryId, currentItem.source, currentItem.sourceId);
		
		// Same lookup as deleteShoppingListItem, but sends the swipe-specific delete intent so the
		// service can tell the two gestures apart.
		Intent intent  = ShoppingListActionService.buildDeleteFromSwipeShoppingListItemIntent(this.activity, this.currentList, item);
		activity.startService(intent);
		
		if (host != null) {
			host.onFinish();
		}
	}
}
