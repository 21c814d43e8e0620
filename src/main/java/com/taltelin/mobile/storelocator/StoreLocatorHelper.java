package com.taltelin.mobile.storelocator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.AnalyticsEventInfo;
import com.taltelin.mobile.analytics.events.storelocator.StoreLocatorViewDetailsEvent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.store.model.ShoppingContextType;
import com.taltelin.mobile.store.model.StoreType;
import com.taltelin.mobile.storelocator.details.ShowStoreDetailsFragment;
import com.taltelin.mobile.storelocator.details.StoreDetailFragmentActivity;
import com.taltelin.mobile.storelocator.list.StoresListFragment;
import com.taltelin.mobile.util.LayoutTypeSpecifications;

import java.util.Map;

/**
 * Helper class for store locator.
 */
public class StoreLocatorHelper {

  /**
   * The driving constructive interface for the store locator to communicate up to the parent system
   */
  public interface StoreLocatorStoreListSelected {

    /**
     * Passes up data selected from the store locator
     *
     * @param taltelinStore              the selected store
     * @param storeLocatorContainer    the position selected
     */
    void onStoreSelectedFromList(TaltelinStore taltelinStore, int storeLocatorContainer);
  }


  /**
   * Allows child system to communicate to the parent system directly when doing map specific work
   */
  public interface StoreLocatorMapController {

    /**
     * Returns the parent system activity
     *
     * @return the parent activity
     */
    Activity getActivity();

    /**
     * The currently selected store ( where we center the map on )
     *
     * @return the currently selected store
     */
    TaltelinStore getSelectedStore();

    /**
     * Provide an overall system state on if the fuel tab is selected
     * over the store tab
     *
     * @return true if fuel tab is selected
     */
    Boolean isFuelTabSelected();
  }

  /**
   * Request code used to request for a store details page.
   */
  public static final int STORE_DETAIL_REQUEST_CODE = 0;

  /**
   * This is called when a store is selected by the user.
   *
   * @param taltelinContext    TaltelinContext
   * @param fragmentActivity The FragmentActivity from which to show the fragment.
   * @param store            The selected location.
   * @param isListView       Whether we were coming from list view.
   * @param analyticsEventInfo The analytics info to use for analytics events.
   * @param rank               Store's position in the list view.
   * @param isFuelTabSelected  Whether the view is the request from the fuel tab.
   */
  public static void displayStoreDetails(TaltelinContext taltelinContext,
      FragmentActivity fragmentActivity,
      TaltelinStore store,
      boolean isListView, boolean isFuelTabSelected, int rank, AnalyticsEventInfo analyticsEventInfo, ShoppingContextType shoppingContextType) {

    // The bottom sheet is shown before the analytics event is posted, so a failure building the
    // fragment posts no event.
    displayStoreDetailsInBottomSheet(fragmentActivity, store, isFuelTabSelected, analyticsEventInfo, rank, shoppingContextType);

    // Reads the fuel flag from StoreLocatorCache rather than the isFuelTabSelected argument, so
    // the two can differ.
    new StoreLocatorViewDetailsEvent(taltelinContext,
        StoreLocatorCache.fuelLocationsOnly,
        rank,
        store.getDivisionAndStoreNumber(),
        isListView).post();
  }

  public static void displayStoreDetailsInBottomSheet(FragmentActivity fragmentActivity, TaltelinStore store, boolean isFuelTabSelected, AnalyticsEventInfo analyticsEventInfo, int rank, ShoppingContextType shoppingContextType) {
    // The instanceof test already fails on null, and the line after it dereferences
    // fragmentActivity regardless, so a null activity still throws there.
    if (fragmentActivity != null && fragmentActivity instanceof StoreLocatorFragmentActivity) {
      ((StoreLocatorFragmentActivity) fragmentActivity).hideSoftKeyboard();
    }
    // Looked up before the transaction so the back-stack choice below can tell whether details are
    // already showing.
    Fragment prev = fragmentActivity.getSupportFragmentManager().findFragmentByTag("details");
    ShowStoreDetailsFragment fragment = ShowStoreDetailsFragment.buildStoreDetailsFragment(
        store,
        isFuelTabSelected,
        analyticsEventInfo,
        rank,
        shoppingContextType
    );

    FragmentTransaction detailsTransaction = fragmentActivity.getSupportFragmentManager().beginTransaction();

    // With a details fragment present and some back stack, the new details replace it in place, so
    // Back returns past all earlier details in one step instead of through each one.
    if (prev!= null && fragmentActivity.getSupportFragmentManager().getBackStackEntryCount() >= 1) {
      detailsTransaction.replace(R.id.bottom_sheet_content, fragment, "details");
    } else {
      // The first details view is pushed on the back stack so Back restores the list that was in
      // the sheet.
      detailsTransaction.replace(R.id.bottom_sheet_content, fragment, "details").addToBackStack("details");
    }

    // commit() throws IllegalStateException if called after the activity saved its state.
    detailsTransaction.commit();
  }


  /**
   * This is called when a store is selected by the user.
   */
  public static void displayStoreDetails(FragmentActivity fragmentActivity,
      TaltelinStore storeCurrentlyBeingProcessed, boolean isListView, boolean isFuelTabSelected,
      AnalyticsEventInfo analyticsEventInfo, String dialog) {
    // Small devices show the details in a new screen, others in a dialog
    if (LayoutTypeSpecifications.isThisDeviceSmall(fragmentActivity)) {
      // The detail activity reads the store from this static cache, so it is set before the intent
      // starts.
      StoreLocatorCache.storeCurrentlyBeingProcessed = storeCurrentlyBeingProcessed;
      Intent intent = StoreDetailFragmentActivity.createStoreDetailIntent(fragmentActivity,
          storeCurrentlyBeingProcessed, isFuelTabSelected, analyticsEventInfo);
      intent.putExtra("storelocator.listview", isListView);
      // The result returns with STORE_DETAIL_REQUEST_CODE, which is 0.
      fragmentActivity.startActivityForResult(intent, STORE_DETAIL_REQUEST_CODE);
    } else {
      Fragment prev = fragmentActivity.getSupportFragmentManager().findFragmentByTag(dialog);

      ShowStoreDetailsFragment fragment = ShowStoreDetailsFragment.buildStoreDetailsFragment(
          storeCurrentlyBeingProcessed, isFuelTabSelected, analyticsEventInfo);
      // prev may be null when no fragment with the dialog tag exists.
      fragment.showDialogInFragment(prev);
    }
  }

  /**
   * Reuses the given fragment or builds one when null, and returns it so the caller can keep the
   * same instance for later calls.
   */
  public static StoresListFragment displayStoreList(StoresListFragment fragment, FragmentManager fragmentManager) {
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

    if (fragment == null) {
      fragment = StoresListFragment.build();
    }

    fragmentTransaction.replace(R.id.bottom_sheet_content, fragment, StoresListFragment.FRAGMENT_TAG);
    fragmentTransaction.commit();

    return fragment;
  }

  /**
   * Selects the correct image to display based on store type.
   */
  public static Drawable getDrawableListIcon(StoreType storeType, Context context,
      boolean isFuelTabSelected) {
    // A null storeType throws NullPointerException on the switch.
    switch (storeType) {
      // Banner stores share the fuel icon with the fuel tab and use the store icon otherwise.
      case BANNER_STORE:
        if (isFuelTabSelected) {
          return context.getResources().getDrawable(R.drawable.ic_fuel_list_icon);
        } else {
          return context.getResources().getDrawable(R.drawable.ic_store_list_icon);
        }
      case BP:
        return context.getResources().getDrawable(R.drawable.ic_bp_list_icon);
      case SHELL:
        return context.getResources().getDrawable(R.drawable.ic_shell_list_icon);
      // Any other store type falls back to the generic store icon.
      default:
        return context.getResources().getDrawable(R.drawable.ic_store_list_icon);
    }
  }

  /**
   * To Do: Put this logic inside the model Is the given store and this app a pharmacy specific
   * store?
   *
   * @return true if pharmacy only store
   */
  public static boolean isInPharmacy(TaltelinStore taltelinStore) {
    // A store counts only when it has exactly one department, that department's code is "09", and
    // its services map has Pharmacy set to TRUE; a null store gives false.
    if (taltelinStore != null) {
      Map<String, Boolean> services = taltelinStore.getServices();
      // An empty department list fails the size check before get(0) runs, so it cannot throw.
      return taltelinStore.getStoreDepartments().size() == 1 &&
          taltelinStore.getStoreDepartments().get(0).getCode().equals("09") &&
          services != null &&
          services.size() > 0 &&
          Boolean.TRUE.equals(services.get("Pharmacy"));
    }
    return false;
  }
}
