package com.taltelin.mobile.actionbar;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.ActionBar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.dynatrace.android.callback.Callback;
import com.taltelin.fragments.common.AbstractFragmentActivity;
import com.taltelin.mobile.R;
import com.taltelin.mobile.components.NavigationSpinner;

/**
 * Provides a mechanism to expose a dropdown for the spinner actionbar.
 * 
 */
public class CategorySpinnerMediator implements ActionBar.OnNavigationListener, LoaderManager.LoaderCallbacks<Cursor> {

    private static final String SELECTED_FILTER_INDEX_KEY = "SELECTED_FILTER_INDEX_KEY";
    /**
     * Fixed loader id; the host's other loaders must use different ids.
     */
    private static final int LOADER_INDEX_KEY = 13480;
    
    /**
     * Hosting Activity.
     */
    private AbstractFragmentActivity activity;

    /**
     * Indicates the last selected item index.
     */
    private int selectedNavigationItemIndex = 0;

    /**
     * Indicates different options for the action bar.
     */
    private int metaOptionCount = 1;

    /**
     * Indicates if the normal (non dropdown) title should be displayed, if supplied.
     */
    private boolean showAlternateTitle = false;

    /**
     * The title to display in standard nav mode, instead of dropdown.
     */
    private int alternateTitle;
    /**
     * Listener for change events.
     */
    private ActionBar.OnNavigationListener listener;

    /**
     * The spinner which holds values to display.
     */
    private NavigationSpinner navSpinner;

    /**
     * Adapter for the categories spinner.
     */
    private CategorySpinnerAdapter adapter;

    /**
     * URI for the category provider.
     */
    private Uri categoriesUri;

    /**
     * Creates the component.
     * 
     * @param activity
     *            the host activity.
     * @param listener
     *            the listener.
     * @param title
     *            an alternate title to display when the dropdown should be hidden.
     * @param savedInstanceState
     *            the saved state.
     * @param defaultIndex
     *            the default index.
     * @param metaOptionCount
     *            meta items contained in the dropdown which should not be considered as per filter.
     * @param categoriesUri
     *            URI containing categories data for display.
     * @param adapter
     *            The cursor adapter that CategorySpinnerMediator will use.
     */
    public CategorySpinnerMediator(AbstractFragmentActivity activity, ActionBar.OnNavigationListener listener, int title,
                    Bundle savedInstanceState, int defaultIndex, int metaOptionCount, Uri categoriesUri,CategorySpinnerCursorAdapter adapter) {

        this.activity = activity;
        // With no URI there is no adapter or loader, and the list mode never appears because the
        // item count stays 0.
        if (null != categoriesUri) {
            this.adapter = new CategorySpinnerAdapter(this.activity, adapter);
            this.categoriesUri = categoriesUri;
            // init must run before the loader starts, because onLoadFinished uses navSpinner and
            // the action bar.
            this.init(listener, title, savedInstanceState, defaultIndex, metaOptionCount);

            // An existing loader survives recreation but still points to the old callbacks, so it
            // is restarted to bind this instance and its URI.
            if (null != activity.getSupportLoaderManager().getLoader(LOADER_INDEX_KEY)) {
                activity.getSupportLoaderManager().restartLoader(LOADER_INDEX_KEY, null, this);
            } else {
                activity.getSupportLoaderManager().initLoader(LOADER_INDEX_KEY, null, this);
            }
        } else {
            this.adapter = null;
            this.categoriesUri = null;
            this.init(listener, title, savedInstanceState, defaultIndex, metaOptionCount);
        }
    }

    /**
     * Initializes the component.
     * 
     * @param listener
     *            the listener.
     * @param aTitle
     *            the alternate title.
     * @param savedInstanceState
     *            the saved state.
     * @param defaultIndex
     *            the default index.
     * @param metaItemCount
     *            the number of meta options which should not be considered.
     */
    protected void init(ActionBar.OnNavigationListener listener, int aTitle, Bundle savedInstanceState, int defaultIndex,
                    int metaItemCount) {
        this.alternateTitle = aTitle;
        this.listener = listener;
        this.selectedNavigationItemIndex = defaultIndex;
        this.metaOptionCount = metaItemCount;
        // A saved index overrides defaultIndex.
        this.restoreInstanceState(savedInstanceState);

        getSupportActionBar().setCustomView(R.layout.navigation_spinner);

        navSpinner = (NavigationSpinner) getSupportActionBar().getCustomView();
        if (null != navSpinner) {
            // Needs adapter to be set, null when no URI was given, because setSpinnerSelection
            // attaches it.
            setSpinnerSelection();
        }
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_USE_LOGO);

    }

    /**
     * Called when instance state needs saved.
     * 
     * @param outState
     *            the bundle that contains the state that needs saved.
     */
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(SELECTED_FILTER_INDEX_KEY, selectedNavigationItemIndex);
    }

    /**
     * Called when instance state needs restored.
     * 
     * @param savedInstanceState
     *            the bundle that contains the state that needs restored.
     */
    public void restoreInstanceState(Bundle savedInstanceState) {
        if (null != savedInstanceState) {
            selectedNavigationItemIndex = savedInstanceState.getInt(SELECTED_FILTER_INDEX_KEY);
        }
    }

    /**
     * Call during the hosts on destroy lifecycle call back.
     */
    public void onDestroy() {
        // Drops references to the activity and views so they are not kept after destroy;
        // getSupportActionBar returns null from here on.
        activity = null;
        if (null != adapter) {
            adapter.swapCursor(null);
        }
        navSpinner = null;
        listener = null;
    }

    /**
     * Sets the selected item position.
     */
    private void setSpinnerSelection() {
        navSpinner.setAdapter(adapter);
        // The listener is cleared while the initial selection is set, so the restored position
        // does not fire a navigation callback.
        navSpinner.setOnItemSelectedListener(null);
        navSpinner.setSelection(selectedNavigationItemIndex);
        navSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long itemId) {
                Callback.onItemSelected_ENTER(view, position);
                onNavigationItemSelected(position, itemId);
                Callback.onItemSelected_EXIT();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
 
            }
        });
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Cursor data comes from categoriesUri; this is reached only when a URI was given.
        return new CursorLoader(activity, categoriesUri, null, null, null, null);
    }

    /**
     * Pass the fetched data to the adapter.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The new cursor can change the item count, and with it the mode between list and
        // standard.
        adapter.swapCursor(data);
        adjustActionBarForItemCount();
    }

    /**
     * Take the adapter out of the mix.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        adapter.swapCursor(null);
    }

    public void onResume() {
        adjustActionBarForItemCount();
    }

    /**
     * Forces the component to show the standard mode title.
     */
    public void hideNavList() {
        this.showAlternateTitle = true;
        // Passing 0 forces standard mode whatever the adapter holds.
        adjustActionBarForItemCount(0);
    }

    /**
     * Forces the component to show the list nav mode.
     */
    public void showNavList() {
        this.showAlternateTitle = false;
        adjustActionBarForItemCount();
    }

    /**
     * Based on items in the adapter, ensure we are in the correct mode.
     */
    private void adjustActionBarForItemCount() {
        adjustActionBarForItemCount(getItemCount());
    }

    /**
     * Based on items in the adapter, ensure we are in the correct mode.
     * 
     * @param itemCount
     *            the reported item count.
     */
    private void adjustActionBarForItemCount(int itemCount) {
        if (shouldDisplayNavModeStandard(itemCount)) {
            setActionBarNavModeStandard();
        } else {
            setActionBarNavModeList();
        }
    }

    /**
     * Determines if standard mode or list mode will be displayed.
     * 
     * @param itemCount
     *            the items count.
     * @return true if the standard display mode should be used.
     */
    protected boolean shouldDisplayNavModeStandard(int itemCount) {
        // Meta options plus one real category, or fewer, are not worth a dropdown; with
        // metaOptionCount 1, two items still show the plain title.
        return itemCount <= (metaOptionCount + 1) || showAlternateTitle;
    }

    /**
     * Sets the action bar to standard mode.
     */
    protected void setActionBarNavModeStandard() {
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP
                        | ActionBar.DISPLAY_SHOW_TITLE);
        if (alternateTitle > 0) {
            getSupportActionBar().setTitle(alternateTitle);
        }

    }

    /**
     * Sets the action bar to list mode.
     */
    protected void setActionBarNavModeList() {
        getSupportActionBar()
                        .setDisplayOptions(
                                        ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME
                                                        | ActionBar.DISPLAY_HOME_AS_UP);
        if (alternateTitle > 0) {
            getSupportActionBar().setTitle(alternateTitle);
        }

    }

    /*
     * (non-Javadoc)
     * 
     * @see androidx.appcompat.app.ActionBar.OnNavigationListener#onNavigationItemSelected(int, long)
     */
    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        selectedNavigationItemIndex = itemPosition;
        if (null != adapter) {
            adapter.setSelectedItem(itemPosition);
            // Needed so getView redraws the closed spinner with the new selectedItem.
            adapter.notifyDataSetChanged();
        }

        // Reports handled only when an outside listener exists and consumes the event.
        return null != listener && listener.onNavigationItemSelected(itemPosition, itemId);
    }

    /**
     * Gets the selected items value.
     * 
     * @return the string representation of the selected item.
     */
    public String getSelectedItemText() {
        return getSelectedItemText(selectedNavigationItemIndex);
    }

    /**
     * Gets the items value for the given position.
     * 
     * @param itemPosition
     *            the position containing the item to retrieve.
     * @return the string representation of the item.
     */
    public String getSelectedItemText(int itemPosition) {
        String result = null;
        if (null != adapter) {
            result = adapter.getItemText(itemPosition);
        }
        return result;
    }

    /**
     * Sets the current list index of the requested item.
     * 
     * @param itemText
     *            an item value contained in the list.
     */
    public void setPositionForItemText(String itemText) {
        setPosition(findItemIndex(itemText));
    }

    /**
     * Sets the current item at the given index.
     * 
     * @param index
     *            the index of the item to set.
     */
    public void setPosition(int index) {
        // Does nothing without an adapter, as when no categoriesUri was given. A negative index
        // is not rejected.
        if (null != adapter && index < adapter.getCount()) {
            selectedNavigationItemIndex = index;
            if (null != navSpinner) {
                navSpinner.setSelection(index);
                // The listener is notified directly, in addition to anything the spinner's own
                // listener fires.
                onNavigationItemSelected(index, adapter.getItemId(index));

            }
        }
    }

    /**
     * Finds an item index by item text. If item not found, '0' will be returned.
     * 
     * @param itemText
     *            the item value to look for
     * @return the position of the item or '0'.
     */
    private int findItemIndex(String itemText) {
        for (int i = 0; i < getItemCount(); i++) {
            // getItemText returns "" instead of null, so this comparison does not throw on a
            // missing row.
            if (adapter.getItemText(i).equalsIgnoreCase(itemText)) {
                return i;
            }
        }
        // Unmatched text selects the first item instead of leaving the selection as it is.
        return 0;
    }

    /**
     * Gets the selected item position.
     * 
     * @return the item position.
     */
    public int getSelectedItemIndex() {
        return selectedNavigationItemIndex;
    }

    /**
     * Gets the number of items in the list.
     * 
     * @return the number of items in the list.
     */
    public int getItemCount() {
        return null == adapter ? 0 : adapter.getCount();
    }

    /**
     * Gets the host activity's support bar.
     * 
     * @return the action bar for the host activity.
     */
    public ActionBar getSupportActionBar() {
        return null == activity ? null : activity.getSupportActionBar();
    }

}
