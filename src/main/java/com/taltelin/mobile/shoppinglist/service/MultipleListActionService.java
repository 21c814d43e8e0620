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
import com.taltelin.mobile.service.ServiceHandler;
import com.taltelin.mobile.shoppinglist.domain.ShoppingList;
import com.taltelin.mobile.shoppinglist.service.ws.ShoppinglistWebServiceAdapter;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.app.UnauthorizedException;
import com.taltelin.mobile.util.app.ValidIdButNotConfirmedException;
import com.taltelin.mobile.util.json.JsonHelper;
import com.taltelin.mobile.util.log.Log;

/**
    Adapter between the service layers and the domain layer. 

*/
public class MultipleListActionService extends IntentService {

    /**
       Default constructor to start up the service.
    */
    public MultipleListActionService() {
        super("MultipleListActionService");
    }

    /**
       Static method to build an Intent able to delete a shopping list.
    */
    public static Intent buildDeleteShoppingListIntent(Context context, 
														   ShoppingList shoppingList, 
														   Handler messageHandler)
    {
		Intent intent = new Intent(context, MultipleListActionService.class);
		intent.putExtra("messenger", new Messenger(messageHandler));
		intent.putExtra("ShoppingList", shoppingList);
		// The action code must match the switch in onHandleIntent: 1 delete, 2 update, 3 create.
		intent.putExtra("multipleListActionType", 1);
		return intent;	
    }

    /**
       Static method to build an Intent able to update a shopping list.
    */
    public static Intent buildUpdateShoppingListIntent(Context context, 
														   ShoppingList shoppingList, 
														   String newShoppingListName, 
														   ServiceHandler messageHandler)
    {
		Intent intent = new Intent(context, MultipleListActionService.class);
		intent.putExtra("messenger", new Messenger(messageHandler));
		intent.putExtra("ShoppingList", shoppingList);
		intent.putExtra("ShoppingListName", newShoppingListName);
		intent.putExtra("multipleListActionType", 2);
		return intent;	
    }

    /**
       Static method to build an Intent able to add a shopping list.
    */
    public static Intent buildAddShoppingListIntent(Context context, 
														String shoppingListName, 
														ServiceHandler messageHandler)
    {
		Intent intent = new Intent(context, MultipleListActionService.class);
		intent.putExtra("messenger", new Messenger(messageHandler));
		intent.putExtra("ShoppingListName", shoppingListName);
		intent.putExtra("multipleListActionType", 3);
		return intent;	
    }

    /**
       Primary method.

       Run in background thread to avoid blocking GUI

       Handles web service calls, parses return asset

    */
    @Override
		protected void onHandleIntent(Intent intent) {
		// dispatch on the requested list action: 1 delete, 2 update, 3 create
		switch(intent.getIntExtra("multipleListActionType", 0)) {
		case 1:
			//DELETE
			ShoppingList shoppingList = intent.getParcelableExtra("ShoppingList");		
			Messenger messenger = intent.getParcelableExtra("messenger");
			
			// A missing ShoppingList extra throws a NullPointerException here, before any reply is
			// sent.
			Log.v("MultipleListActionService", "onhandleIntent is processing a delete request for shopping list id " + shoppingList.shoppingListId);
		
			// Each case sends exactly one message from its finally block; an empty bundle means
			// success.
			Message msg = Message.obtain();
		
			try {
				Log.v("MultipleListActionService", "deleteShoppingList has been invoked for id: " + shoppingList.shoppingListId);
				
				// First we will try to contact the web service
				ShoppinglistWebServiceAdapter.deleteShoppingList(this, shoppingList.shoppingListId);				
				
				// if we were successful here, we need to remove it from
				//  the database now
				int deletedCount = shoppingList.deleteShoppingList(getContentResolver());
				
				Log.v("MultipleListActionService", String.format(
						"deleting shopping list id: %s from db. Rows deleted: %d", 
						shoppingList.shoppingListId, deletedCount));
				
			} catch(ValidIdButNotConfirmedException e) {
				// The id is valid but not confirmed. 
				//  We will use this to let user know they have an
				//  unconfirmed shopping list
				Log.v("MultipleListActionService", "deleteShoppingList has caught ValidIdButNoShopperCardException");
				Bundle data = new Bundle();
				// Only the presence of the "unconfirmed" key matters to the receiver; its value is
				// empty.
				data.putString("unconfirmed", "");
				msg.setData(data);
				
			} catch(UnauthorizedException e) {
				Log.v("MultipleListActionService", "deleteShoppingList has caught UnauthorizedException");
				Bundle data = new Bundle();
				data.putString("UNAUTHORIZED", e.getMessage());
				msg.setData(data);
				
			} catch(ApplicationException e1) {
				Bundle data = new Bundle();
				data.putString("ERROR", e1.getMessage());
				msg.setData(data);
			}
			finally {
				try {
					messenger.send(msg);
				} catch (RemoteException e) {			
				}
			}
		
			break;
			
		case 2: 
			// UPDATE
			ShoppingList multiShoppingList = intent.getParcelableExtra("ShoppingList");
			String newName = intent.getStringExtra("ShoppingListName");
			Messenger multimessenger = intent.getParcelableExtra("messenger");
			
			Log.v("MultipleListActionService", "onhandleIntent is processing a update request for shopping list id " 
				   + multiShoppingList.shoppingListId + ": new name: " + newName);
		
			Message msgTwo = Message.obtain();
		
			try {
				Log.v("MultipleListActionService", "updateShoppingList has been invoked for id: " + multiShoppingList.shoppingListId);
				
				// First we will try to contact the web service to update it on the server as well
				ShoppinglistWebServiceAdapter.updateShoppingList(this, multiShoppingList.shoppingListId, newName);				
				
				// if we were successful here, we need to update it in
				//  the database now
				int rowsUpdated = multiShoppingList.updateShoppingList(getContentResolver(), newName, multiShoppingList.itemCount);
				
				Log.v("MultipleListActionService", String.format(
						"updating shopping list, name: %s, id: %s. Rows updated: %d", 
						newName, multiShoppingList.shoppingListId, rowsUpdated));
				
				Bundle data = new Bundle();
				// On success the new name is echoed so the caller can update its display without
				// reloading.
				data.putString("ShoppingListName", newName);
				msgTwo.setData(data);
				
			} catch(ValidIdButNotConfirmedException e) {
				// The id is valid but not confirmed. 
				//  We will use this to let user know they have an
				//  unconfirmed shopping list
				Log.v("MultipleListActionService", "updateShoppingList has caught ValidIdButNoShopperCardException");
				Bundle data = new Bundle();
				data.putString("unconfirmed", "");
				msgTwo.setData(data);
				
			} catch(UnauthorizedException e) {
				Log.v("MultipleListActionService", "updateShoppingList has caught UnauthorizedException");
				Bundle data = new Bundle();
				data.putString("UNAUTHORIZED", e.getMessage());
				msgTwo.setData(data);
				
			} catch(ApplicationException e1) {
				Bundle data = new Bundle();
				data.putString("ERROR", e1.getMessage());
				msgTwo.setData(data);
			}
			finally {
				try {
					multimessenger.send(msgTwo);
				} catch (RemoteException e) {			
				}
			}
		
			break;
			
		case 3:
			// CREATE
		
			String createdListName = intent.getStringExtra("ShoppingListName");		
			Messenger createMessenger = intent.getParcelableExtra("messenger");
			
			Log.v("MultipleListActionService", "onhandleIntent is processing a create request for new shopping list named " 
				   + createdListName);
		
			Message msgThree = Message.obtain();
		
			try {
				Log.v("MultipleListActionService", "createShoppingList has been invoked with new name: " + createdListName);
				
				// We will try to create the new shopping list on the server
				ShoppingList newShoppingList = JsonHelper.parse(ShoppinglistWebServiceAdapter
						  .createShoppingList(this, createdListName), ShoppingList.class);
				
				// A reply that parses but has no name is treated as a failure and reported through
				// the "ERROR" key.
				if (newShoppingList.name == null) {
					throw new ApplicationException(getString(R.string.technical_difficulty_error));
				}
				
				// if we were successful here, we will receive back the new 
				//  shoppinglist with a list id, which we will insert into
				//  the database
				ShoppingList.insertShoppingList(getContentResolver(), newShoppingList);
				
				Log.v("MultipleListActionService", String.format(
						"createShoppingList created list: %s", 
						newShoppingList.name));
				
				Bundle data = new Bundle();
				// The caller receives the server-assigned id and name to select or show the new
				// list.
				data.putString("ShoppingListID", newShoppingList.shoppingListId);
				data.putString("ShoppingListName", newShoppingList.name);
				msgThree.setData(data);
				
			} catch(ValidIdButNotConfirmedException e) {
				// The id is valid but not confirmed. 
				//  We will use this to let user know they have an
				//  unconfirmed shopping list
				Log.v("MultipleListActionService", "createShoppingList has caught ValidIdButNoShopperCardException");
				Bundle data = new Bundle();
				data.putString("unconfirmed", "");
				msgThree.setData(data);
				
			} catch(UnauthorizedException e) {
				Log.v("MultipleListActionService", "createShoppingList has caught UnauthorizedException");
				Bundle data = new Bundle();
				data.putString("UNAUTHORIZED", e.getMessage());
				msgThree.setData(data);
				
			} catch(ApplicationException e1) {
				Bundle data = new Bundle();
				data.putString("ERROR", e1.getMessage());
				msgThree.setData(data);
			}
			finally {
				try {
					createMessenger.send(msgThree);
				} catch (RemoteException e) {			
				}
			}
		
			break;
		

		default:
			// An unknown or missing action type throws, and no message is sent, since no messenger
			// was read.
			throw new UnsupportedOperationException("Unexpected service action provided");
		}
    }
}
