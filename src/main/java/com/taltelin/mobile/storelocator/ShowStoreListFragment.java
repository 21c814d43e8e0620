package com.taltelin.mobile.storelocator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taltelin.fragments.common.AbstractFragmentActivity;
import com.taltelin.fragments.common.AbstractListFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.AnalyticsEventInfo;
import com.taltelin.mobile.analytics.sitecatalyst.SiteCatalystCommonConstants;
import com.taltelin.mobile.storelocator.domain.TaltelinStore;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.app.IntentUtil;

import java.util.List;

/**
 * List pane of the store locator. The hosting activity must implement
 * StoreLocatorHelper.StoreLocatorStoreListSelected, since onAttach casts to it; in dual pane mode
 * taps and long presses are forwarded to it instead of opening a new screen.
 */
public class ShowStoreListFragment extends AbstractListFragment
        implements StoreLocatorHelper.LocatorServiceAdapterFragment {

    /**
     * The activity hosting this fragment.
     */
    StoreLocatorHelper.StoreLocatorStoreListSelected host;

    /**
     * Represents the stores to be listed.
     */
    private ListView storesListView;

    /**
     * First visible row, captured in onPause and reapplied in onResume so that returning to the
     * list keeps the user's place; it is also carried through saved state.
     */
    private int scrollPosition = 0;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fallback to the arguments bundle only matters for a first creation, and the scroll
        // position is read only when saved state exists, so a fresh fragment always starts at row
        // 0.
        Bundle bundle = savedInstanceState;
        if (savedInstanceState == null) {
            bundle = getArguments();
        }
        if (savedInstanceState != null) {
            scrollPosition = bundle
                    .getInt("EXTRA_LIST_LAST_POSITION", 0);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.support.v4.app.Fragment#onAttach(android.app.Activity)
     */
    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the activity does not implement the listener interface, so
        // every host activity has to provide it.
        host = (StoreLocatorHelper.StoreLocatorStoreListSelected) activity;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
     * android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.store_locator_list_view, container,
                false);

        // Show context menu on long press of item.
        storesListView = (ListView) v.findViewById(android.R.id.list);
        storesListView
                .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public final boolean onItemLongClick(final AdapterView<?> adView,
                            final View viewToUse, final int position, final long thisId) {
                        // The long-pressed store is stored in the shared cache before the menu
                        // opens, so other store locator code reading StoreLocatorCache sees the
                        // same store.
                        StoreLocatorCache.storeCurrentlyBeingProcessed = (TaltelinStore) adView
                                .getItemAtPosition(position);
                        showStoreDetailsContextMenu(StoreLocatorCache.storeCurrentlyBeingProcessed);

                        // If we are in a dual pane interface,
                        // load the map pane with the details
                        if (GUIUtil.isDualPane(getActivity())) {
                            // In dual pane mode the map pane is also moved to this store while the
                            // menu is shown.
                            host.onStoreSelectedFromList(StoreLocatorCache.storeCurrentlyBeingProcessed);
                        }
                        // Returning true consumes the long press, so onListItemClick does not fire
                        // as well.
                        return true;
                    }
                });

        return v;

    }

    @Override
    public final void updateActionBar() {
        // In dual pane mode the action bar is left unchanged; it is updated only when this list
        // fills the screen alone.
        if (!GUIUtil.isDualPane(getActivity())) {
            ((AbstractFragmentActivity) getActivity())
                    .updateActionBar(R.string.action_bar_store_locator_stores_description);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Saves the position captured in the last onPause, not a fresh read from the ListView.
        savedInstanceState.putInt("EXTRA_LIST_LAST_POSITION",
                scrollPosition);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.support.v4.app.ListFragment#onListItemClick(android.widget.ListView,
     * android.view.View, int, long)
     */
    @Override
    public void onListItemClick(final ListView l, final View v, final int position,
            final long id) {
        // The rows come from StoresToDisplayAdapter, so every item is a TaltelinStore.
        TaltelinStore storeClicked = (TaltelinStore) l.getItemAtPosition(position);

        // If we are in a dual pane interface, we don't want to navigate
        // to the new screen here.
        if (GUIUtil.isDualPane(getActivity())) {
            // In dual pane mode the selection goes to the host so the other pane can show it; on a
            // single pane the details screen is opened.
            host.onStoreSelectedFromList(storeClicked);
        } else {
            StoreLocatorHelper.displayStoreDetails(
                    getActivity(),
                    storeClicked,
                    true,
                    true,
                    new AnalyticsEventInfo(getAnalyticsFeatureName(),
                            SiteCatalystCommonConstants.BANNER_APP_ANALYTICS_SUITE));
        }
    }

    /**
     * Pops up the context menu - options will be based on whether the store has
     * a pharmacy or not.
     * 
     * @param store the store the menu acts on
     */
    public final void showStoreDetailsContextMenu(final TaltelinStore store) {
        // The order of these labels must match the case numbers in the click handler below. With a
        // pharmacy: 0 store, 1 pharmacy, 2 directions. Without one: 0 store, 1 directions.
        String[] storeDetailOptions = {
                "Call Store",
                "Call Pharmacy",
                "Get Directions"
                };

        // Without a pharmacy the pharmacy entry is dropped, which moves "Get Directions" from
        // index 2 to index 1.
        if (!store.hasPharmacy()) {
            storeDetailOptions = new String[] {
                    "Call Store",
                    "Get Directions"
                    };
        }

        // Read once when the menu opens and passed to the intent builder, which gets the flag
        // instead of the device check.
        final boolean hasTelephony = getActivity().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_TELEPHONY);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.store_locator_store_details_dialog_text);
        builder.setItems(
                storeDetailOptions,
                new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(final DialogInterface dialog, final int entrySelected) {
                        // Note: if the store doesn't have a pharmacy, make
                        // sure you change the following cases so that the
                        // correct
                        // handler methods are called for all other values
                        if (store.hasPharmacy()) {
                            // Uses the same hasPharmacy test as the option array, so each index
                            // maps back to the label shown at that position.
                            switch (entrySelected) {
                                case 0:
                                    // Store call
                                    Intent intent = IntentUtil
                                            .buildIntentForDialingPhoneNumber(hasTelephony,
                                                    store.storePhoneNumber);
                                    startActivity(intent);
                                    break;
                                case 1:
                                    // Pharmacy call
                                    Intent intent2 = IntentUtil
                                            .buildIntentForDialingPhoneNumber(hasTelephony,
                                                    store.pharmacyPhoneNumber);
                                    startActivity(intent2);
                                    break;
                                case 2:
                                    // Get directions

                                    Intent intent3 = IntentUtil
                                            .buildIntentForDrivingDirectionsToLocation(
                                                    store.address.getAddress1(),
                                                    store.address.getAddress2(),
                                                    store.address.getCity(),
                                                    store.address.getState(),
                                                    store.address.getZipCode(),
                                                    new AnalyticsEventInfo("Store Locator",
                                                            SiteCatalystCommonConstants.BANNER_APP_ANALYTICS_SUITE));
                                    startActivity(intent3);
                                    break;
                                // Not reachable with the three options shown; an index with no
                                // handler displays a message instead of failing silently.
                                default:
                                    GUIUtil.displayMessage(getActivity(),
                                            "no processing defined for option " + entrySelected);
                                    break;
                            }
                        } else {
                            // cases for stores without pharmacies
                            switch (entrySelected) {
                                // Cases for the two-entry list: index 1 means directions here, not
                                // pharmacy.
                                case 0:
                                    // Store call
                                    Intent intent = IntentUtil
                                            .buildIntentForDialingPhoneNumber(hasTelephony,
                                                    store.storePhoneNumber);
                                    startActivity(intent);
                                    break;
                                case 1:
                                    // Get directions
                                    Intent intent3 = IntentUtil
                                            .buildIntentForDrivingDirectionsToLocation(
                                                    store.address.getAddress1(),
                                                    store.address.getAddress2(),
                                                    store.address.getCity(),
                                                    store.address.getState(),
                                                    store.address.getZipCode(),
                                                    new AnalyticsEventInfo("Store Locator",
                                                            SiteCatalystCommonConstants.BANNER_APP_ANALYTICS_SUITE));
                                    startActivity(intent3);
                                    break;
                                default:
                                    GUIUtil.displayMessage(getActivity(),
                                            "no processing defined for option " + entrySelected);
                                    break;
                            }
                        }
                    }
                });

        // Create the context menu AlertDialog object and show it
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.taltelin.mobile.storelocator.StoreLocatorHelper.LocatorServiceAdapterFragment#
     * updateDisplay(boolean, com.taltelin.mobile.storelocator.StoreLocatorServiceAdapter.StoreLocatorResults, boolean)
     */
    @Override
    public final void updateDisplay(final boolean silent,
            final StoreLocatorServiceAdapter.StoreLocatorResults results,
            final boolean sameLocation) {
        // Creates a new adapter on every result set rather than updating the old one;
        // results.stores must not be null or the adapter will fail when drawn.
        ListAdapter adapter = new StoresToDisplayAdapter(getActivity(),
                R.layout.store_locator_list_view_row_w_hours, results.stores);
        setListAdapter(adapter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // storesListView is set in onCreateView, which runs before onPause, so it is not null
        // here.
        scrollPosition = storesListView.getFirstVisiblePosition();
    }

    /**
     * Refreshes the list from the cached results and restores the scroll position.
     */
    @Override
    public void onResume() {
        super.onResume();

        // refresh the display with cached data
        ((StoreLocatorFragmentActivity) getActivity()).locatorAdapter.updateDisplayWithCachedValues();
        // Sets the position right after requesting the cached refresh, so it applies to the list
        // as it is at that moment.
        storesListView.setSelection(scrollPosition);

    }

    /**
     * A nested adapter class defining stores that will be displayed when calculated.
     */
    private final class StoresToDisplayAdapter extends ArrayAdapter<TaltelinStore> {

        /**
         * @param context Context which the ArrayAdapter should be created in
         * @param textViewResourceId The resource ID for the row layout to use
         *            when instantiating views.
         * @param object List of the objects to represent in the ListView
         */
        private StoresToDisplayAdapter(final Context context, final int textViewResourceId,
                final List<TaltelinStore> object) {
            super(context, textViewResourceId, object);
        }

        /**
         * Each row is a StoreDetailView, so a recycled view can be cast back to that type. A
         * holder is attached only when a row is first inflated; every call refills the row with
         * this position's store.
         */
        @Override
        public final View getView(final int position, final View viewHere, final ViewGroup parent) {
            // This is the view that will be set - either the recycled row
            // or a newly inflated one.
            StoreDetailView viewToUse = (StoreDetailView) viewHere;
            // get the store that corresponds to this row
            TaltelinStore data = getItem(position);

            // Inflated with a null parent, so layout parameters on the row's root element are not
            // applied.
            if (viewToUse == null) {
                viewToUse = (StoreDetailView) getActivity()
                        .getLayoutInflater()
                        .inflate(R.layout.store_locator_list_view_row_container_w_hours, null);
                ViewHolder holder = new ViewHolder();
                holder.text = (TextView) viewToUse.findViewById(R.id.store_phone);
                viewToUse.setTag(holder);

            }
            // fill the row with the store's information

            viewToUse.updateViewWithStoreInformation(data,
                    new AnalyticsEventInfo(getAnalyticsFeatureName(), getAnalyticsSuite()));

            return viewToUse;
        }

    }

    /**
     * Contains the "View Holder Pattern"
     */
    static final class ViewHolder {
        public TextView text;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getAnalyticsPageName() {
        // The analytics page name follows the fuel-only filter in the shared cache.
        return StoreLocatorCache.fuelLocationsOnly
                ? "Fuel Center Home List" : "Store Home List";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getAnalyticsFeatureName() {
        return "Store Locator";
    }
}
