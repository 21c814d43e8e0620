package com.taltelin.mobile.circular;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.circular.WeeklyAdSearchEvent;
import com.taltelin.mobile.circular.domain.CircularItem;
import com.taltelin.mobile.circular.service.CircularService;
import com.taltelin.mobile.customerfeedback.AppFeedbackFragment;
import com.taltelin.mobile.domain.LayoutTypeSpecifications;
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.preferredstore.SetAsMyStoreAction;
import com.taltelin.mobile.preferredstore.UserStoreManager;
import com.taltelin.mobile.search.AbstractSearchProcessing;
import com.taltelin.mobile.service.ServiceHandler;
import com.taltelin.mobile.storelocator.StoreLocatorFragmentActivity;
import com.taltelin.mobile.storelocator.domain.TaltelinStore;
import com.taltelin.mobile.user.LoginToApplicationActivity;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.log.Log;

/**
 * This activity can be used to display a list of search results.
 */
public class CircularSearchFragmentActivity extends AbstractCircularActivity implements
        CircularCommonHeaderListener, CircularItemDetailsFragment.CircularItemDetailsFragmentListener,
        CircularItemsFragment.CircularItemsListener, AppFeedbackFragment.AppFeedbackFragmentHost {

    /**
     * Constructs an intent to display search results.
     * 
     * @param context the activity creating the intent
     * @param circularId the id of the current circular
     * @param searchQuery the query from which to search
     * @return the completed intent
     */
    public static Intent buildItemsForCircularSearchIntent(Activity context, String circularId, String searchQuery) {
        // The key "SearchText" differs from the fragment's "searchText" key; this activity reads
        // only its own key.
        Intent i = new Intent(context, CircularSearchFragmentActivity.class);
        i.putExtra("CIRCULAR_ID", circularId);
        i.putExtra("SearchText", searchQuery);
        return i;
    }

    /**
     * The instance of the search results fragment driving the items list.
     */
    private CircularItemsFragment searchFragment;

    /**
     * The id of the current circular.
     */
    private String circularId;

    /**
     * The handler to be set on the service that will status ping the circular service.
     */
    private static ServiceHandler refreshHandler;

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportProgressBarIndeterminateVisibility(false);
        circularId = getIntent().getStringExtra("CIRCULAR_ID");

        // Only a fresh launch adds the fragment; after recreation the fragment manager restores it
        // and onAttachFragment picks it up again.
        if (savedInstanceState == null) {
            searchText = getIntent().getStringExtra("SearchText");

            searchFragment = CircularItemsFragment.buildCircularItemSearchFragment(
                    UserStoreManager.getStoreForCurrentBanner(), circularId, searchText);
            FragmentHelper.replaceFragmentInActivity(this, searchFragment, "Primary");
        } else {
            searchText = savedInstanceState.getString("SearchText");
        }

        // Set up a handler that is notified when a circular refresh finishes.
        if (refreshHandler == null) {
            refreshHandler = new CircularSearchHandler();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menuParam) {
        MenuInflater inflater = getMenuInflater();
        Fragment fragment = FragmentHelper.getCurrentFragment(this, "Primary");
        // The menu depends on which fragment is in the "Primary" slot: the list gets sort, refresh
        // and sign-in, and the details screen gets its own menu with search hidden.
        if (fragment instanceof CircularItemsFragment) {
            inflater.inflate(R.menu.circular_menu, menuParam);

            if (User.isUserAuthenticated()) {
                menuParam.findItem(R.id.menu_sign_in).setVisible(false);
            }
            menuParam.findItem(R.id.refresh).setVisible(true);
        } else if (fragment instanceof CircularItemDetailsFragment) {
            inflater.inflate(R.menu.circular_item_detail_menu, menuParam);
            menuParam.findItem(R.id.menu_search).setVisible(false);
        }

        // The item is looked up first because the details menu may not define set_store.
        if (!SetAsMyStoreAction.isActionVisible(this, UserStoreManager.getStoreForCurrentBanner())) {
            MenuItem item = menuParam.findItem(R.id.set_store);
            if (item != null) {
                item.setVisible(false);
            }
        }
        MenuItem item = menuParam.findItem(R.id.menu_search);
        if (item != null) {
            // Each search replaces the current fragment with a new search fragment rather than
            // requerying the existing one; onAttachFragment then rebinds the listener.
            searchProcessing = new AbstractSearchProcessing(item) {
                /**
                 * {@inheritDoc}
                 */

                @Override
                public final void processSearchString(String processedInput) {
                    new WeeklyAdSearchEvent(processedInput).post();
                    searchText = processedInput;
                    adjustActionBar();
                    FragmentHelper.replaceFragmentInActivity(CircularSearchFragmentActivity.this,
                            CircularItemsFragment.buildCircularItemSearchFragment(
                                    UserStoreManager.getStoreForCurrentBanner(), circularId, searchText),
                            "Primary");
                    // This runs again after the replace so the title reflects whichever fragment
                    // is now in the "Primary" slot.
                    adjustActionBar();
                }

                /**
                 * {@inheritDoc}
                 */
                @Override
                protected final boolean shouldCollapseAfterSearch() {
                    return true;
                }

            };
            searchProcessing
                    .setupSearchFieldListeners(
                            item,
                            R.string.circular_item_search_hint,
                            3,
                            CircularsActivity.CIRCULAR_SEARCH_MINIMUM_LENGTH_ERROR_ID);
        }

        return super.onCreateOptionsMenu(menuParam);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The base result is kept for items not handled here; each handled item returns true.
        boolean toReturn = super.onOptionsItemSelected(item);

        if (item.getItemId() == R.id.sort) {
            // searchFragment is set in onAttachFragment, so the sort dialog acts on the fragment
            // most recently attached.
            searchFragment.showSortOptionsSelectionScreen(this);
            toReturn = true;
        } else if (item.getItemId() == R.id.set_store) {
            // Let the user make this store their preferred store.
            onSetAsMyStoreRequested(item);
            toReturn = true;
        } else if (item.getItemId() == R.id.menu_sign_in) {
            startActivity(new LoginToApplicationActivity.INTENT_BUILDER(this).withBreadCrumbClass(getClass().getName())
                    .create());
            toReturn = true;
        } else if (item.getItemId() == R.id.refresh) {
            // The spinner is turned off by CircularSearchHandler.onAfterHandleMessage once the
            // service reports back.
            setSupportProgressBarIndeterminateVisibility(true);
            startService(CircularService.createRefreshItemsForCircularIntent(this,
                    UserStoreManager.getStoreForCurrentBanner(), circularId, true, refreshHandler));
            toReturn = true;
        }

        return toReturn;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPause() {
        super.onPause();
        // While paused, no activity is attached to the handler, so results arriving then do not
        // touch a paused activity.
        refreshHandler.setReceiverReady(false, null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onResume() {
        super.onResume();
        adjustActionBar();
        // The activity is attached again before a refresh started from the menu can report back.
        refreshHandler.setReceiverReady(true, this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("SearchText", searchText);
    }

    // Keeps the instance of the search results fragment.
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof CircularItemsFragment) {
            // Every attached items fragment, including those made by a new search or restored
            // after recreation, becomes the target for sort and item selection.
            searchFragment = (CircularItemsFragment) fragment;
            searchFragment.setItemsListener(this);
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onCircularItemSelected(TaltelinStore circularStore, String circularItemsCircularId,
            String categoryId, String categoryName, String circularItemId) {
        // If the search view is expanded, we must collapse it.
        MenuItem item = menu_2.findItem(R.id.menu_search);
        // Collapsing only when expanded avoids a needless menu rebuild; the keyboard is hidden so
        // it does not cover the details.
        if (item != null && MenuItemCompat.isActionViewExpanded(item)) {
            MenuItemCompat.collapseActionView(item);
            supportInvalidateOptionsMenu();
            GUIUtil.hideSoftKeyboard(MenuItemCompat.getActionView(item));
        }
        // Either show a modal dialog for the details of the item selected or "push" the details fragment.
        if (LayoutTypeSpecifications.isThisDeviceSmall()) {
            // Small devices push the details onto the back stack in place of the list; larger ones
            // show them as a dialog over the list.
            CircularItemDetailsFragment frag = CircularItemDetailsFragment.buildCircularItemDetailsFragment(
                    circularStore, circularItemsCircularId, categoryId, categoryName, circularItemId);
            frag.setListener(this);
            // The options menu is rebuilt so it switches to the details menu.
            FragmentHelper.addNewFragmentToBackStack(R.id.content_container, searchFragment, frag);
            ActivityCompat.invalidateOptionsMenu(this);
        } else {
            CircularItemDetailsFragment frag = CircularItemDetailsFragment.buildCircularItemDetailsFragment(
                    circularStore, circularItemsCircularId, categoryId, categoryName, circularItemId);
            frag.setListener(this);
            frag.showDialogInFragment(FragmentHelper.getCurrentFragment(this, "Primary"));
        }

        adjustActionBar();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onChangeStoreRequested() {
        // Show the Store Locator to allow a user to change their preferred store.
        startActivity(new Intent(this, StoreLocatorFragmentActivity.class));

    }

    /**
     * {@inheritDoc}
     */
    // CHECKSTYLE:OFF
    @Override
    public final void onLoadUrlStart() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onLoadUrlFinish() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void itemClosed() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void processOnClickOfAddToShoppingListButton(CircularItem circularItem) {
        Log.v(CircularSearchFragmentActivity.class.getSimpleName(),
                "processOnClickOfAddToShoppingListButton method invoked");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void processOnClickOfRemoveFromShoppingListButton(CircularItem circularItem) {
        Log.v(CircularSearchFragmentActivity.class.getSimpleName(),
                "processOnClickOfRemoveFromShoppingListButton method invoked");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void processOnClickOfSiginButton() {
        Log.v(CircularSearchFragmentActivity.class.getSimpleName(), "processOnClickOfSiginButton method invoked");
        Intent i = new LoginToApplicationActivity.INTENT_BUILDER(this).withBreadCrumbClass(getClass().getName())
                .create();
        startActivity(i);
    }

    // CHECKSTYLE:ON

    /**
     * The search object that handles callbacks from the search box.
     */
    private AbstractSearchProcessing searchProcessing;

    /**
     * The search string shown in the search box.
     */
    private String searchText;

    /**
     * Ensures that the correct title is displayed in the action bar.
     */
    private void adjustActionBar() {
        getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);

        Fragment f = FragmentHelper.getCurrentFragment(this, "Primary");

        // The details fragment's listener is set again because a details fragment brought back
        // from the back stack may still point at an older activity.
        boolean itemDetails = f != null && f instanceof CircularItemDetailsFragment;
        if (itemDetails) {
            ((CircularItemDetailsFragment) f).setListener(this);
        }

        // The list screen is titled with the current search text, so it must be set before this
        // runs.
        String title = itemDetails ? getString(R.string.circular_item_details_title) : searchText;

        updateActionBar(title);
    }

    /**
     * The handler is static and nested so the static field holds no reference to an outer activity
     * instance.
     */
    private static final class CircularSearchHandler extends ServiceHandler {
        /**
         * {@inheritDoc}
         */
        @Override
        public final void onSuccess(Bundle data) {
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void onAfterHandleMessage(Bundle data) {
            ((ActionBarActivity) getActivity()).setSupportProgressBarIndeterminateVisibility(false);
        }

    }

}
