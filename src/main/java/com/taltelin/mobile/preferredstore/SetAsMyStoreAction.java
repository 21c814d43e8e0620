package com.taltelin.mobile.preferredstore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.taltelin.fragments.common.AbstractFragmentActivity;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.profile.PreferredStoreEvent;
import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.preferredstore.service.PreferredStoreService;
import com.taltelin.mobile.service.ApplicationServiceHandler;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.store.model.ShoppingContext;
import com.taltelin.mobile.store.model.StoreType;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.app.StoreUtil;
import com.taltelin.mobile.util.log.Log;

public class SetAsMyStoreAction {

	private final static String LOG_TAG = "SetAsMyStoreAction";

	/**
	 * Static, so every SetAsMyStoreAction shares one handler; view, menu item, host and store set
	 * by one instance replace those of any other.
	 */
	private static SetAsMyStoreServiceHandler handler;

	public void setView(View view) {
		handler.view = view;
	}

	public void setMenuItem(MenuItem menuItem) {
		handler.menuItem = menuItem;
	}


	private SetAsMyStoreActionHost setAsMyStoreActionHost;

	public void setHostActivity(SetAsMyStoreActionHost setAsMyStoreActionHost) {
		this.setAsMyStoreActionHost = setAsMyStoreActionHost;
	}

	public SetAsMyStoreAction() {
		if (handler == null) {
			handler = new SetAsMyStoreServiceHandler();

		}
	}

	/**
	 * Must call onPause on the service handler when activity is paused
	 */
	public void onPause() {
		// Detaches the handler from the activity so results are not delivered while paused.
		handler.setReceiverReady(false, null);
	}

	/**
	 * Must call onResume on the service handler when activity is resumed
	 */
	public void onResume(AbstractFragmentActivity activity) {
		// The context must be set here before any success callback, since onSuccess reads it to
		// save the preferred store.
		handler.taltelinContext = activity.getTaltelinContext();
		handler.setReceiverReady(true, activity);
		handler.updateVisibility(activity.getTaltelinContext());
	}

	/**
	 * Performs the action of changing the preferred store.
	 * 
	 * @param preferredStore
	 *            The new store selected. Forwarded to onSuccess.
	 */
	public void onSetAsMyStoreWithCredentials(TaltelinStore preferredStore, String userName, String password) {
		// Notifies the host before the service starts, and only this path registers the host via
		// notifyHostServiceStarted.
		notifyHostServiceStarted();

		handler.store = preferredStore;

		// Depends on onResume having attached an activity to the handler; otherwise getActivity
		// has nothing to start the service from.
		Intent updatePreferredStoreIntent = PreferredStoreService.createUpdatePreferredStoreIntent(handler.getActivity(),
				preferredStore, handler, userName, password);
		handler.getActivity().startService(updatePreferredStoreIntent);
	}

    /**
     * Check for the callback, notify it if not null
     */
    private void notifyHostServiceStarted() {
        if (this.setAsMyStoreActionHost != null) {
            handler.setAsMyStoreActionHost = setAsMyStoreActionHost;

            this.setAsMyStoreActionHost.onSetStoreActionStart();
        }
    }

	/**
	 * Performs the action of changing the preferred store.
	 * 
	 * @param preferredStore
	 *            The new store selected. Forwarded to onSuccess.
	 */
	public void onSetAsMyStore(TaltelinStore preferredStore) {
		handler.store = preferredStore;
		// Copies the host even when null, which clears any host a previous action left on the
		// shared handler.
		handler.setAsMyStoreActionHost = setAsMyStoreActionHost;

		Intent updatePreferredStoreIntent = PreferredStoreService
				.createUpdatePreferredStoreIntent(handler.getActivity(), preferredStore, handler);

		handler.getActivity().startService(updatePreferredStoreIntent);
	}


	/**
	 * Updates the visibility of the action.
	 * 
	 * @param currentContext
	 * @param menuItem
	 *            The menu item to update, may be null.
	 * @param view
	 *            The view to update, may be null.
	 * @param preferredStore
	 *            The store used to decide if the action is shown.
	 */
	static void updateActionVisibility(TaltelinContext currentContext, MenuItem menuItem, View view,
			TaltelinStore preferredStore) {

		boolean showAction = isActionVisible(currentContext, preferredStore);

		if (menuItem != null) {
			menuItem.setVisible(showAction);
		}

		if (view != null) {

			view.setVisibility(showAction ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Checks if the action should be visible.
	 * 
	 * @param currentContext
	 *            The current context.
	 * @param shoppingContext
	 *            The shopping context on screen to determine if its store can be
	 *            set as preferred store.
	 * @return True if the action should be visible, false otherwise.
	 */
	public static boolean isActionVisible(TaltelinContext currentContext,
			ShoppingContext shoppingContext) {
		// Cannot allow adding a shopping context item to be viewed by ANYONE
		// who is NOT logged in.
		
	
		TaltelinUserManagerComponent userManagerComponent = currentContext.getComponent(TaltelinUserManagerComponent.class);
		// Anonymous users never see the action, whatever shopping context is shown.
		if (!userManagerComponent.isAuthenticated()) {
			return false;
		}
		if (shoppingContext == null) {
			return false;
		}

		// BANNER CHECK
		// This code prevents a user from adding a shopping context of another
		// banner here and hides the "Set as My Store" menu button.
		TaltelinBanner banner = currentContext
				.getBanner();
		// Banner keys are compared case-insensitively; a null key on either side throws.
		if (!shoppingContext.getLocation().getDestination().getStore()
				.getBannerKey().toLowerCase()
				.equals(banner.getBannerKey().toLowerCase())) {
			return false;
		}

		if (!StoreType.BANNER_STORE.equals(shoppingContext.getLocation()
				.getDestination().getStore().getStoreType())) {
			return false;
		}

		// I have a preferred store and the current store is the same as my
        // preferred store so I don't need to enable the option.
		if (currentContext.getComponent(StoreManagerComponent.class).userHasPreferredStore()
				&& currentContext.getComponent(StoreManagerComponent.class).userHasPreferredStore()
				&& currentContext.getComponent(StoreManagerComponent.class).getCurrentDestinationLocation()
						.getStore().equals(shoppingContext.getLocation().getDestination().getStore())) {
			return false;
		}

		return true;
	}

	/**
	 * Checks if the action should be visible.
	 * 
	 * @param currentContext
	 *            The current context.
	 * @param store
	 *            The store on screen to determine if it can be set as
	 *            preferred store.
	 * @return True if the action should be visible, false otherwise.
	 */
	public static boolean isActionVisible(TaltelinContext currentContext,
			TaltelinStore store) {
		if (store == null) {
			return false;
		}

		// BANNER CHECK
		// This code prevents a user from adding a store of another banner
		// here and hides the "Set as My Store" menu button.
		TaltelinBanner banner = currentContext
				.getBanner();
		if (!store.getBannerKey().toLowerCase()
				.equals(banner.getBannerKey().toLowerCase())) {
			return false;
		}

		// Only banner stores may become the preferred store.
		if (!StoreType.BANNER_STORE.equals(store.storeType)) {
			return false;
		}

		// Hidden when the store is already the current shopping context.
		if (StoreUtil.isShoppingContext(currentContext, store)) {
			return false;
		}

		return true;
	}

	/**
	 * Host interface required to handle the callbacks needed to properly update
	 * the host.
	 */
	public interface SetAsMyStoreActionHost {
        /**
         * Called when the action has completed successfully.
         */
        void onSetStoreActionComplete();

        /**
         * Called when the action has encountered an error.
         */
        void onSetStoreActionError();

        /**
         * Called if the action is started.
         */
        void onSetStoreActionStart();
	}

	/**
	 * Handler for any responses from the setting preferred store.
	 */
	static final class SetAsMyStoreServiceHandler extends
			ApplicationServiceHandler {

		/**
		 * Context that can be set when the action changes visibility on
		 * onResume of the host.
		 */
		private TaltelinContext taltelinContext;

		/**
		 * The menu item to re-enable after handling a message, null otherwise.
		 */
		private MenuItem menuItem;

		/**
		 * The view whose visibility is updated, null otherwise.
		 */
		private View view;

        /**
         * The host object used for callbacks.
         */
        private SetAsMyStoreActionHost setAsMyStoreActionHost;

		/**
		 * The current store being processed.
		 */
		private TaltelinStore store;

		@Override
		public void onError(String errorMessage) {
            if (this.setAsMyStoreActionHost != null) {
                this.setAsMyStoreActionHost.onSetStoreActionError();
            }

			// The error message is always shown, whether or not a host was notified.
			GUIUtil.displayMessage(getActivity(), errorMessage);
		}

		@Override
		public void setReceiverReady(boolean isReady, Activity activity) {
			super.setReceiverReady(isReady, activity);
		}

		@Override
		public void onSuccess(Bundle data) {

            // If passed a host then we will set the store, and then call complete.
			if (this.setAsMyStoreActionHost != null) {
				// With a host, no success message is shown; the host's completion callback is
				// expected to give feedback.
				taltelinContext.getComponent(StoreManagerComponent.class).setPreferredStore(store);

                // Call the callback
				this.setAsMyStoreActionHost.onSetStoreActionComplete();
			} else {
				GUIUtil.displayMessage(getActivity(),
						R.string.preferredstore_update_success);

				Log.v(LOG_TAG, "preferred store processing SetAsMyStoreServiceHandler.onSuccess setting preference variable for preferred store:"
						+ store.getDivisionNumber() + "/" + store.getStoreNumber());
				taltelinContext.getComponent(StoreManagerComponent.class).setPreferredStore(store);

			}

			// Re-evaluated after saving so the action hides once this store is the preferred one.
			updateVisibility(taltelinContext);
			
			final PreferredStoreEvent event = new PreferredStoreEvent();
	    	// Posted on every success, on both the host and no-host paths.
	    	event.post();
		}

		@Override
		public void onAfterHandleMessage(Bundle message) {
			if (menuItem != null) {
				// Re-enables the menu item after every message, success or error.
				menuItem.setEnabled(true);
			}
		}

		/**
		 * Update the preferred store action depending on the visibility state.
		 * 
		 * @param taltelinContext
		 *            - The context to get the user from.
		 */
		public void updateVisibility(TaltelinContext taltelinContext) {
			updateActionVisibility(taltelinContext, menuItem, view, store);
		}
	}

}
