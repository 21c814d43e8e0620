package com.taltelin.mobile.home;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.taltelin.fragments.common.FeatureLauncher;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.MyApplication;
import com.taltelin.mobile.R;
import com.taltelin.mobile.circular.CircularItemDetailsFragment;
import com.taltelin.mobile.circular.domain.Circular;
import com.taltelin.mobile.circular.domain.CircularItem;
import com.taltelin.mobile.circular.service.CircularService;
import com.taltelin.mobile.circular.service.CircularServiceEvent;
import com.taltelin.mobile.components.GridPagerAdapter;
import com.taltelin.mobile.preferredstore.UserStoreManager;
import com.taltelin.mobile.service.ApplicationActionService;
import com.taltelin.mobile.service.FakeHandler;
import com.taltelin.mobile.service.HandleService;
import com.taltelin.mobile.service.ServiceEvent;
import com.taltelin.mobile.service.ServiceEventHandler;
import com.taltelin.mobile.shoppinglist.domain.ShoppingList;
import com.taltelin.mobile.shoppinglist.util.ShoppingListAddRemoveListener;
import com.taltelin.mobile.storelocator.StoreLocatorFragmentActivity;
import com.taltelin.mobile.storelocator.domain.TaltelinStore;
import com.taltelin.mobile.user.LoginToApplicationActivity;
import com.taltelin.mobile.util.app.GUIUtil;

/**
 * The view pager fragment that shows the Weekly Ad offers
 * in the home screen.
 */
public class WeeklyAdPagerFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>,
	CircularItemDetailsFragment.CircularItemDetailsFragmentListener, GridPagerAdapter.GridItemClickListener {

	/** Width of a given weekly ad item in pixels */
	public static int CIRCULAR_WIDTH = 0;

	/** Height of a given weekly ad item in pixels */
	public static int CIRCULAR_HEIGHT = 0;

	/** Margin around a given weekly ad item in pixels */
	public static int CIRCULAR_MARGIN = 0;

	/** Persistent ads data view pager */
	private ViewPager circularsPager = null;

	/** Persistent ads data empty text */
	private TextView circularsNoText = null;

	/** Persistent no store message */
	private View circularsNoStore = null;

	/** Persistent ads data store button */
	private View circularsSetStore = null;

	/** Persistent ads data view all button */
	private View circularsViewAll = null;

	/** Persistent ads data cursor adapter */
	private WeeklyAdHomeAdapter circularsCursorAdapter = null;

	/** The underlying {@link GridPagerAdapter} used by the {@link ViewPager}. */
	private GridPagerAdapter circularsPagerAdapter = null;

	/** The current store to show the circulars for. */
	private TaltelinStore currentStore = null;

	/** Whether a refresh of the latest circular has already been requested for an empty result. */
	private boolean circularLoadTopCircular = false;

	/** The {@link ApplicationNavigationItem} for launching the main WeeklyAd screen . */
	private final ApplicationNavigationItem mCircularsNavItem =
		ApplicationNavigationFactory.getApplicationNavigationItemById(6);

	/**
	 * The {@link ServiceEventHandler} used to receive and handle various service events
	 * broadcast by the corresponding services.
	 */
	private ServiceEventHandler WeeklyAdPagerFragmentServiceHandler = new ServiceEventHandler() {

		/**
		 * Restarts the loader on a general refresh; runs on the UI thread.
		 * 
		 * @param event the ServiceEvent received
		 */
		@HandleService(RunOnUiThread = true)
		public final void handleGeneralRefreshServiceEvent(
			ApplicationActionService.GeneralRefreshServiceEvent event) {
			// Restarting, rather than initializing, drops the old cursor and queries again.
			getLoaderManager().restartLoader(0, null, WeeklyAdPagerFragment.this);
		}

		@HandleService(RunOnUiThread = true)
		public final void handleCircularServiceEvent(CircularServiceEvent event) {
			if (event.getType() == ServiceEvent.ServiceResponseType.Error) {
				GUIUtil.displayMessage(getActivity(), event.getError().getMessage());
			} else {
				// Once the circular list for the store is refreshed, its items are requested,
				// since the home grid shows items and not circulars.
				if (event.getCircularServiceType() == CircularServiceEvent.CircularServiceType.Circular) {
					if (getActivity() != null) {
						// request an item sync for the first circular of the current store
						Uri uri = Circular.buildUriForCircularsForDivisionStore(
										currentStore.divisionNumber,
										currentStore.storeNumber);
						// Sorting by the weekly-ad column descending puts the circular to sync
						// first; only that first row is used.
						Cursor cursor = getActivity()
											.getContentResolver().query(
												uri,
												null, null, null, "circularWeeklyAd DESC");
						try {
							// only sync the first circular of the sorted result
							if (cursor.moveToNext()) {
								Circular circular = Circular.READER.readFromCursor(cursor);
								Intent intent = CircularService
									.createRefreshItemsForCircularIntent(getActivity(),
										currentStore, circular.circularId, false,
										FakeHandler.getInstance());
							    getActivity().startService(intent);
							}
						} finally {
							// The cursor is closed in all cases, including when reading the row or
							// starting the service throws.
							cursor.close();
						}
					}
				}
			}

			// Notifying the home items URI makes the loader re-query, so the grid and empty text
			// update after both success and error.
			if (getActivity() != null) {
				getActivity().getContentResolver()
					.notifyChange(CircularItem.CONTENT_URI_ITEMS_FOR_HOME, null);
			}
		}
	};

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		// swap the cursor
		circularsCursorAdapter.swapCursor(data);
		circularsPagerAdapter.notifyDataSetChanged();
		hideNoCircularsText();

		// determine if the data is valid or not
		if ((data != null) && (data.getCount() == 0)) {
			// no circulars information
			if (circularLoadTopCircular == false) {
				// we have no cached data, lets go out and refresh the latest circular
				MyApplication.instance.startService(CircularService
					.createRefreshItemsForCircularIntent(getActivity(),
						currentStore, null, true, FakeHandler.getInstance()));
			}

			// The flag stays set while results are empty and is cleared only by a non-empty or
			// null cursor, which allows the next empty load to refresh again.
			circularLoadTopCircular = true;
		} else {
			circularLoadTopCircular = false;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState != null) {
			currentStore = TaltelinStore.readFromBundle(savedInstanceState);
		}

		// get the current width/height and margins
		CIRCULAR_WIDTH = getResources().getDimensionPixelSize(R.dimen.home_coupon_width);
		CIRCULAR_HEIGHT = getResources().getDimensionPixelSize(R.dimen.home_coupon_height);
		CIRCULAR_MARGIN = getResources().getDimensionPixelSize(R.dimen.home_coupon_margin);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The handler is registered only while resumed, so service events that arrive while paused
		// are not handled here.
		WeeklyAdPagerFragmentServiceHandler.register();

		if (getActivity() != null) {
			// The store is checked on every resume because the user may have picked one in the
			// store locator opened from this screen.
			getCurrentStore(getActivity());
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		WeeklyAdPagerFragmentServiceHandler.unregister();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Prepare the loader.  Either re-connect with an existing one,
		// or start a new one.
		getLoaderManager().initLoader(0, null, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.home_circulars, container, false);
	}

	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// set the no store button
		circularsNoText = (TextView) view.findViewById(R.id.home_circulars_no_text);
		circularsNoStore = view.findViewById(R.id.home_circulars_no_store_container);
		circularsSetStore = view.findViewById(R.id.home_circulars_set_store);
		circularsSetStore.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), StoreLocatorFragmentActivity.class));
			}
		});
		hideNoCircularsText();

		// create the view pager. set an adjacent pages limit so the
		// adjacent pages are preloaded
		circularsPager = (ViewPager) view.findViewById(R.id.home_circulars_pager);
		// Four off-screen pages are kept built on each side so swiping does not wait for cells to
		// be created.
		circularsPager.setOffscreenPageLimit(4);

		// circular view all button
		circularsViewAll = view.findViewById(R.id.home_circulars_view_all);
		circularsViewAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				FeatureLauncher.launch(getActivity(), mCircularsNavItem);
			}
		});

		// create the cursor adapter (empty)
		circularsCursorAdapter = new WeeklyAdHomeAdapter(getActivity(), null, 0);

		// create the pager adapter
		int stepDistance = (CIRCULAR_WIDTH + CIRCULAR_MARGIN);
		// One grid step is a cell plus two margins, so each cell gets a margin on both sides; e.g.
		// width 300 and margin 15 give a step of 315 and a grid distance of 330.
		int gridDistance = (CIRCULAR_MARGIN + stepDistance);
		circularsPagerAdapter = new GridPagerAdapter();
		circularsPagerAdapter.setOnGridItemClickListener(this);
		circularsPagerAdapter.setCellMargin(CIRCULAR_MARGIN);

		int layoutViewPagerWidth = 0;
		int layoutViewPagerPadding = 0;
		if (getActivity() != null) {
			Point size = new Point();
			size.x = getActivity().getWindowManager().getDefaultDisplay().getWidth();
			// Pages hold as many whole cells as fit across the screen; e.g. width 1080 and
			// gridDistance 330 give 3 cells per page and 90 pixels left over.
			layoutViewPagerWidth = (size.x / gridDistance);
			// The leftover width is kept as right padding so the pager still spans the full screen
			// while cells stay aligned to whole grid steps.
			layoutViewPagerPadding = (size.x - (layoutViewPagerWidth * gridDistance));
		} else {
			// Without an activity there is no display to measure, so two cells per page are
			// assumed and no padding is added.
			layoutViewPagerWidth = 2;
		}

		circularsPagerAdapter.setPageItems(layoutViewPagerWidth);
		circularsPagerAdapter.setAdapter(circularsCursorAdapter);

		ViewGroup.LayoutParams layoutViewPagerParams = circularsPager.getLayoutParams();
		layoutViewPagerParams.width = ((layoutViewPagerWidth * gridDistance) + layoutViewPagerPadding);
		// The pager is sized for two rows of cells, each row taking its height plus one margin,
		// with one more margin closing the bottom edge.
		layoutViewPagerParams.height = ((CIRCULAR_HEIGHT + CIRCULAR_MARGIN) * 2 + CIRCULAR_MARGIN);
		circularsPager.setLayoutParams(layoutViewPagerParams);
		circularsPager.setPadding(0, 0, layoutViewPagerPadding, 0);
		circularsPager.setAdapter(circularsPagerAdapter);

		// handle the current item
		if (savedInstanceState != null) {
			// The saved value is an item index, not a page number; dividing by the current page
			// size restores the page that holds that item even when the cell count per page
			// differs after rotation.
			final int itemPosition = savedInstanceState.getInt("WeeklyAdPagerFragment.WeeklyAdsViewPager");
			// The page is set after a post so the pager has finished taking its new adapter and
			// layout before it moves.
			circularsPager.post(new Runnable() {
				@Override
				public final void run() {
					// Integer division keeps the page that contains the saved item; e.g. item 6
					// with 4 items per page goes to page 1.
					circularsPager.setCurrentItem((itemPosition / circularsPagerAdapter.getPageItems()));
				}
			});
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// save the view pager state
		outState.putInt("WeeklyAdPagerFragment.WeeklyAdsViewPager",
						(circularsPagerAdapter.getPageItems() * circularsPager.getCurrentItem()));

    	if (currentStore != null) {
    		// The store is saved so a recreated fragment can compare against it in getCurrentStore
    		// and not trigger a refresh for an unchanged store.
    		currentStore.persistIntoBundle(outState);
    	}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
		// Now create and return a CursorLoader that will take care of
		// creating a Cursor for the data being displayed.
		hideNoCircularsText();
	    return new CursorLoader(getActivity(), CircularItem.CONTENT_URI_ITEMS_FOR_HOME, null, null, null, null);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> arg0) {
		// clear out the data while re-querying
		circularsCursorAdapter.swapCursor(null);
		hideNoCircularsText();
	}

	/** Only show the no data text if we are not loading and we do not have data in the adapter. */
	private void hideNoCircularsText() {
		// This method shows as well as hides: with no store only the set-store prompt is shown;
		// with a store the empty text appears only when the adapter has no rows.
		boolean showNoCircularsText = true;
		if ((circularsCursorAdapter != null) && (circularsCursorAdapter.getCount() > 0)) {
			showNoCircularsText = false;
		}

		// Looking up the store here may also start a circular refresh when the store has changed.
		getCurrentStore(getActivity());
		// Views are null before onViewCreated, while loader callbacks can already run; then only
		// the store lookup happens.
		if ((circularsNoText != null) && (circularsNoStore != null) && (circularsViewAll != null)) {
			if (currentStore == null) {
				circularsNoText.setVisibility(View.INVISIBLE);
				circularsNoStore.setVisibility(View.VISIBLE);
				circularsViewAll.setVisibility(View.GONE);
			} else {
				circularsNoText.setVisibility((showNoCircularsText ? View.VISIBLE : View.INVISIBLE));
				circularsNoStore.setVisibility(View.INVISIBLE);
				circularsViewAll.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public final void onGridItemClick(int position) {
		// let's look up the specified item and go to item details scree passing in the details
		if ((circularsCursorAdapter != null) && (position >= 0) && (position < circularsCursorAdapter.getCount())) {
			// get the cursor at the specified position
			CircularItem circularItem = CircularItem.readFromCursor((Cursor) circularsCursorAdapter.getItem(position));
			if (circularItem != null) {
		    	getCurrentStore(getActivity());
		    	// Details need a store to show item data, so without one the click is ignored and
		    	// no message is shown.
		    	if (currentStore != null) {
					// launch the circulars details dialog
					CircularItemDetailsFragment frag = CircularItemDetailsFragment
						.buildCircularItemDetailsFragment(currentStore,
							circularItem.circularId, circularItem.categoryId, circularItem.categoryName,
							circularItem.itemId);
					frag.setListener(this);
					frag.showDialogInFragment(this);
		    	}
			} else {
				Toast.makeText(getActivity(),
						getResources().getString(R.string.coupon_detail_general_error_message),
						Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public final void processOnClickOfAddToShoppingListButton(CircularItem circularItem) {
		// perform the circular add/remove to shopping list operation
		circularAddRemove(getActivity(), circularItem, false);
	}

	@Override
	public final void processOnClickOfRemoveFromShoppingListButton(CircularItem circularItem) {
		// perform the circular add/remove to shopping list operation
		circularAddRemove(getActivity(), circularItem, true);
	}

	@Override
	public final void processOnClickOfSiginButton() {
        Intent i = (new LoginToApplicationActivity.INTENT_BUILDER(getActivity())
                .withBreadCrumbClass(getActivity().getClass().getName())).create();
        startActivity(i);
	}

	/**
	 * Helper method to have an easy way to perform a circular add/remove operation.
	 *
	 * @param context the current context
	 * @param circularItem the circular item to add/remove
	 * @param isRemoveOperation whether it is a remove operation or not
	 */
	private static void circularAddRemove(Context context, CircularItem circularItem, boolean isRemoveOperation) {

		if (context != null) {
	    	ShoppingList activeShoppingList = ShoppingList.getActiveShoppingList(context.getContentResolver());
	    	ShoppingListAddRemoveListener listener = new ShoppingListAddRemoveListener(context);
	    	if (isRemoveOperation) {
	    		listener.handleRemoveFromList(activeShoppingList, circularItem);
	    	} else {
		    	listener.handleAddToList(activeShoppingList, circularItem, FakeHandler.getInstance());
	    	}
		}
	}

	@Override
	public final void itemClosed() {
		// intentionally blank
	}

	/**
	 * Retrieves the current store and if there is one, sends a message to the service to
	 * do the necessary processing associated with a change in store.
	 *
	 * @param context the current context
	 */
	private void getCurrentStore(Context context) {

		TaltelinStore previousStore = currentStore;

		// fall back to the last viewed store if no preferred store is set
	    currentStore = UserStoreManager.getPreferredStoreForCurrentBanner();
	    if (currentStore == null) {
    		currentStore = UserStoreManager.getLastViewedStoreForCurrentBanner();
	    }

	    // tell the service about the change in store
	    if ((currentStore != null) && ((previousStore == null) || (previousStore.equals(currentStore) == false))) {
	    	// Service call to fetch any new circulars if needed for this store
			Intent intent = CircularService.createRefreshCircularsForStoreIntent(context, currentStore, false,
                        FakeHandler.getInstance());
		    context.startService(intent);
	    }
	}
}
