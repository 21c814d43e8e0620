package com.taltelin.mobile.shoppinglist.domain;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.util.Pair;

import com.taltelin.mobile.analytics.events.shoppinglist.ShoppingListEvent;
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.shoppinglist.receivers.MultipleListsSyncReceiver;
import com.taltelin.mobile.shoppinglist.service.ws.ShoppinglistWebServiceAdapter;
import com.taltelin.mobile.util.app.AndroidUtil;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.app.CollectionUtil;
import com.taltelin.mobile.util.app.DateTimeUtil;
import com.taltelin.mobile.util.app.UnauthorizedException;
import com.taltelin.mobile.util.app.ValidIdButNotConfirmedException;
import com.taltelin.mobile.util.log.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Sync class for syncing the list of shopping lists
 */

public class ListofShoppingListsSync {

	/**
	 * static instance for the {@link ListofShoppingListsSync}.
	 */
	private static ListofShoppingListsSync instance = null;

	/**
	 * Last sync time for currently syncing list.
	 */
	private Date lastSync;

	/**
	 * The next time that this list is syncing.
	 */
	private Date nextSync;

	/**
	 * Flag that tracks whether a sync for this shopping list is in progress or
	 * not.
	 */
	private boolean syncInProgress;

	/**
	 * The type of sync that is being performed or was performed.
	 */
	public enum ListSyncType {

		/**
		 * Auto sync of list of lists.
		 */
		Auto,

		/**
		 * Manual sync of list of lists.
		 */
		Manual
	}

	/**
	 * ListofShoppingListsSync class used to sync ShoppingList data to the
	 * server.
	 */
	private ListofShoppingListsSync() {
		// Until a sync is scheduled, nextSync holds the far-future date so any first request
		// schedules normally.
		nextSync = DateTimeUtil.buildFutureDate();
	}

	/**
	 * Get instance of {@link ListofShoppingListsSync}.
	 * 
	 * @return instance of {@link ListofShoppingListsSync}
	 */
	public static ListofShoppingListsSync getInstance() {
		// The check and creation are not synchronized, so this is meant for use from one thread.
		if (instance == null) {
			instance = new ListofShoppingListsSync();
		}
		return instance;
	}

	/**
	 * Schedules a sync after the user's shopping list refresh interval.
	 * 
	 * @param context
	 *            the current context
	 */
	public void scheduleSyncForIdleRefresh(Context context) {
		Log.v(this.getClass().getSimpleName(), "scheduleSyncForIdleRefresh invoked");
		long waitTime = User.getShoppingListRefreshInterval();
		this.scheduleSync(context, waitTime, false);
	}

	/**
	 * This method will be called when the user makes an manual change to the
	 * list.
	 * 
	 * @param context
	 *            The current context.
	 * 
	 * @param syncType
	 *            The type of sync is either Manual sync triggered by the user
	 *            drag to refresh
	 */
	public void scheduleSyncForImmediateSync(Context context, ListSyncType syncType) {
		Log.v(this.getClass().getSimpleName(), "scheduleSyncForUserChange invoked");

		// Check if it was a manual sync and send analytics for it.
		if (syncType == ListSyncType.Manual) {
			ShoppingListEvent sle = new ShoppingListEvent(ShoppingListEvent.Action.SyncListManual,
					null);
			sle.post();
		}
		// A one-second delay with forceSchedule set bypasses any earlier scheduled time.
		scheduleSync(context, 1000, true);

	}

	/**
	 * When the user makes changes to the shopping list, a sync to the server is
	 * performed. However if the user continues to make changes, any previous
	 * syncs that are scheduled to take place are cancelled, and a sync time
	 * occurs in the future so that the sync to the server contains all the
	 * updates.
	 * 
	 * @param context
	 *            The current context.
	 * @param waitTimeMillis
	 *            The time frame to wait for additional changes before syncing
	 *            with web services.
	 * @param forceSchedule
	 *            End user sync force the sync refresh whether other sync
	 *            requests are present.
	 */
	private void scheduleSync(Context context, long waitTimeMillis, boolean forceSchedule) {
		Log.v(this.getClass().getSimpleName(), "scheduleSync invoked");

		long now = new Date().getTime();

		// If there is a more recent sync that is already scheduled use that
		// time instead
		// as long as it is not end user sync.
		long currentTimeInMillis = new Date().getTime();
		// Without force, an alarm never moves later than the already scheduled nextSync; for
		// example with nextSync 5 s away and a 30 s wait, the wait becomes 5 s.
		if (!forceSchedule
				&& new Date(currentTimeInMillis + waitTimeMillis).after(this.nextSync)) {
			Log.v(this.getClass().getSimpleName(),
					"A more recent sync for list of lists is already scheduled.  Using that time instead.");
			waitTimeMillis = this.nextSync.getTime() - currentTimeInMillis;
		}
		Log.v(this.getClass().getSimpleName(),
				String.format("Waiting %d ms for sync", waitTimeMillis));

		Log.v(this.getClass().getSimpleName(),
				"Scheduling a list of lists sync for  in " + waitTimeMillis + "ms");

		// Invoke sync method after configured time.
		PendingIntent syncIntent = PendingIntent.getBroadcast(context, 0,
				MultipleListsSyncReceiver.buildSyncIntent(), 0);

		// Uses now from before the adjustment; the few milliseconds between the two Date readings
		// shift the time only slightly.
		long scheduleTime = now + waitTimeMillis;
		Log.v(this.getClass().getSimpleName(), "Scheduling a list of lists sync at "
				+ new Date(scheduleTime));
		AlarmManager alarmMgr = AndroidUtil.getAlarmManager(context);
		// Request code 0 with the same intent gives the same PendingIntent, so each set replaces
		// the previous alarm instead of adding one.
		alarmMgr.set(AlarmManager.RTC, scheduleTime, syncIntent);
		this.nextSync = new Date(scheduleTime);

	}

	/**
	 * Synchronizes the local list of shopping lists with the web service.
	 * 
	 * @param context
	 *            the current context
	 */
	public void syncListofLists(Context context) throws ApplicationException,
			UnauthorizedException, ValidIdButNotConfirmedException {

		Log.v(this.getClass().getSimpleName(), "syncLisfofLists invoked");

		// Overlapping syncs are dropped, not queued; the flag is only reset in the finally block
		// below.
		if (syncInProgress) {
			Log.v(this.getClass().getSimpleName(),
					"Aborting a sync for a list that is already synchronizing");
		} else {
			Date previousSuccessfulSync = lastSync;
			Date previousNextSync = nextSync;

			// The in-progress flag is raised before any network or database work so a second call
			// during this sync is rejected.
			updateSyncInfo(true, previousSuccessfulSync, previousNextSync);

			try {
				Log.v(this.getClass().getSimpleName(), "syncShoppingList.service being invoked");

				// retrieve shopping lists from web service
				ContentResolver cr = context.getContentResolver();
				cr.notifyChange(ShoppingList.buildUriForShoppingLists(), null);
				List<ShoppingList> webListofLists = ShoppinglistWebServiceAdapter
						.getShoppingLists(context);

				// retrieve shopping lists from local cache
				List<ShoppingList> localListofLists = ShoppingList.getAllShoppingLists(cr);

				// merge both lists and reconcile delta with local cache
				List<ShoppingList> toInsert = new ArrayList<ShoppingList>();
				List<ShoppingList> toDelete = new ArrayList<ShoppingList>();
				List<Pair<ShoppingList, ShoppingList>> toUpdate = new ArrayList<Pair<ShoppingList, ShoppingList>>();
				// Web lists come first, so toInsert holds lists only on the server, toDelete lists
				// only on the device, and toUpdate pairs matched by id whose contents differ.
				CollectionUtil.mergeLists(webListofLists, localListofLists, toInsert, toDelete,
						toUpdate, new ShoppingListIdComparator(), new ShoppingListEqualityComparator());

				if (toInsert.size() > 0) {
					for (ShoppingList shoppingList : toInsert) {
						ShoppingList.insertShoppingList(cr, shoppingList);
					}
				}

				if (toDelete.size() > 0) {
					for (ShoppingList shoppingList : toDelete) {
						shoppingList.deleteShoppingList(cr);
					}
				}

				if (toUpdate.size() > 0) {
					for (Pair<ShoppingList, ShoppingList> pair : toUpdate) {
						// First parameter is existing item
						// Second parameter is new item so you generally
						// want to
						// update
						// with values contained in new item.
						pair.first.updateShoppingList(cr, pair.second.name, pair.second.itemCount);
					}
				}

				// Mandate that an active list exists, if it doesn't find a list
				// set it.
				makeSureActiveListExists(context);
				// Notify changes to the shopping list data.
				cr.notifyChange(ShoppingList.buildUriForShoppingLists(), null);
				// update the last sync time to now.
				previousSuccessfulSync = new Date();

			} finally {
				// Whether the sync failed or succeeded reset the syncInProgress
				// flag
				// back to its false setting.
				// If a sync is requested after a failed sync this flag would
				// prevent any future sync
				// requests from updating.
				previousNextSync = DateTimeUtil.buildFutureDate();
				// Runs even when the web call throws, so a failed sync keeps the old lastSync but
				// still clears the in-progress flag and resets nextSync.
				updateSyncInfo(false, previousSuccessfulSync, previousNextSync);
			}
		}
	}

	/**
	 * convenience method for setting the class variables associated with
	 * List-of-Lists syncing.
	 * 
	 * @param syncInProgress
	 *            indicator that sync for List-of-Lists is in process or not.
	 * @param previousSuccessfulSync
	 *            previous successful sync of List-of-Lists
	 * @param previousNextSync
	 *            next scheduled sync time for List-of-Lists
	 */
	private void updateSyncInfo(boolean syncInProgress, Date previousSuccessfulSync,
			Date previousNextSync) {
		this.syncInProgress = syncInProgress;
		this.lastSync = previousSuccessfulSync;
		this.nextSync = previousNextSync;
	}

	/**
	 * There must always be an active list, if the active list was changed in
	 * the cloud sync to the phone, and the active list no longer exists.
	 * 
	 * This method ensures there is an active list.
	 * 
	 * @param context
	 *            The current context.
	 */
	private static void makeSureActiveListExists(Context context) {

		ContentResolver cr = context.getContentResolver();

		List<ShoppingList> listsFromDb = ShoppingList.getAllShoppingLists(cr);

		ShoppingList tempActiveShoppingList = null;
		ShoppingList defaultShoppingList = null;
		// If several lists are flagged, the last one found is kept for each flag.
		for (ShoppingList shoppingList : listsFromDb) {
			// Check if a shopping list is marked active.
			if (shoppingList.activeList) {
				tempActiveShoppingList = shoppingList;
			}
			// Check if a shopping list is marked default.
			if (shoppingList.defaultList) {
				defaultShoppingList = shoppingList;
			}
		}

		// No Active List exists
		if (tempActiveShoppingList == null) {
			// Check if a default shopping list exists we need to make sure that
			// this list becomes active
			if (defaultShoppingList != null) {
				// The default list is preferred; otherwise the first list in database order
				// becomes active, and with no lists at all nothing is changed.
				defaultShoppingList.setActiveShoppingList(cr);
			}
			// Lists exist but none are default, so we make the first available
			// one active.
			else if (listsFromDb != null && !listsFromDb.isEmpty()) {
				listsFromDb.get(0).setActiveShoppingList(cr);
			}
		}

	}

	/**
	 * @return The last time a sync to the web service was made:
	 */
	public Date getLastSync() {
		return this.lastSync;
	}

	/**
	 * @return The time that the next scheduled Sync will take place.
	 */
	public Date getNextSync() {
		return this.nextSync;
	}

	/**
	 * @return boolean sync in progress or not.
	 */
	public boolean isSyncInProgress() {
		return this.syncInProgress;
	}

}
