package com.taltelin.mobile.search;

import android.content.Context;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;

import com.taltelin.mobile.util.app.GUIUtil;

/**
 * Abstract Class that handles searching
 */
public abstract class AbstractSearchProcessing {
    /* The menu item on which the action is taking place. */
    private final MenuItem searchItem;

    private final SearchView searchView;

    /**
     * Constructor.
     * 
     * @param searchItem
     *            The menu item on which the action is taking place.
     */
    public AbstractSearchProcessing( MenuItem searchItem) {

        this.searchItem = searchItem;
        // Returns null when the menu item has no action view; the cast fails if the view is not a
        // SearchView.
        this.searchView = (SearchView)MenuItemCompat.getActionView(searchItem);

        if (searchView != null) {
            // Makes the keyboard show a search action and keeps the compact, non-fullscreen editor
            // in landscape.
            searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        }
    }

    /**
     * Sets up the search field in the action bar. If the search view exists, this method sets up
     * the hint and the query listener on the given menu item.
     * 
     * @param item
     *            The menu item.
     * @param menuSearchHintId
     *            The id to the search hint to use with this menu item.
     * @param minimumCharacters
     *            The minimum number of characters required for this search.
     * @param errorMessage
     *            The error message to display.
     */
    public void setupSearchFieldListeners( MenuItem item, int menuSearchHintId,
            final int minimumCharacters, final int errorMessage) {

        // Does nothing when there is no search view, so no listener is attached.
        if (searchView != null) {
            // The given item is configured, while submit handling uses the cached searchItem and
            // searchView.
            createMenuSearch(getContext(), item, menuSearchHintId,
                new SearchView.OnQueryTextListener() {

                    @Override
                    public boolean onQueryTextSubmit(String query) {

                        // Surrounding whitespace is trimmed before the length check. For example,
                        // "  ab " with a minimum of 3 counts as 2 characters and is rejected.
                        searchPerTextEntered(minimumCharacters, errorMessage, query.trim());

                        // Returning true marks the submit as handled, so the SearchView does not
                        // take its default action.
                        return true;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // Returning false leaves text changes to the SearchView's default
                        // handling.
                        return false;
                    }
                }
            );
        }
    }

    /**
     * Tells whether the search view should collapse after a search has been processed.
     * @return true to close SearchView, false to only clear its focus.
     */
    protected abstract boolean shouldCollapseAfterSearch();

    /**
     * Validates whether the search string is actually valid.
     * 
     * @param query
     *            The search string.
     * @param minimumCharacters
     *            The minimum number of characters required.
     * 
     * @return True if valid; false otherwise.
     */
    private boolean isSearchStringValid( String query, int minimumCharacters) {

        // The length must be at least the minimum, so a minimum of 0 accepts an empty query.
        return (query != null && query.length() >= minimumCharacters);
    }

    /**
     * This is called when the search text is submitted and performs the specifics of the success
     * operation.
     * 
     * @param minimumCharacters
     *            The minimum number of characters required in the search text.
     * @param errorMessage
     *            The error message to display if the search string is invalid.
     * @param query
     *            The text submitted for searching.
     */
    private void searchPerTextEntered( int minimumCharacters, int errorMessage, String query) {

        if (!isSearchStringValid(query, minimumCharacters)) {
            GUIUtil.displayMessage(getContext(), errorMessage);
        } else {
            // The search runs before the keyboard is hidden and the view is collapsed or
            // unfocused.
            processSearchString(query);

            GUIUtil.hideSoftKeyboard(searchView);

            if (shouldCollapseAfterSearch()) {
                MenuItemCompat.collapseActionView(searchItem);
                // The text is cleared without submitting, so collapsing does not start another
                // search.
                searchView.setQuery(null, false);

            } else {
                // Only focus is removed here, so the query text stays visible.
                searchView.clearFocus();
            }
        }
    }

    /**
     * Sets up the search view held by the given menu item, if there is one, and returns it.
     * 
     * @param context
     *            The context that will be used to extract the search hint string from the Android
     *            resource files.
     * @param item
     *            The MenuItem from android that contains a View and should be a SearchView, if not
     *            this returns @null.
     * @param hintResID
     *            The hint that will be displayed by the search view.
     * @param listener
     *            The listener that will handle search events.
     * 
     * @return The same search view instance stored in the menu item if the item is a search view;
     *         otherwise returns @null.
     */
    private SearchView createMenuSearch( Context context, MenuItem item, int hintResID,
            SearchView.OnQueryTextListener listener) {

        if (item == null) {
            return null;
        }

        SearchView searchView = (SearchView)MenuItemCompat.getActionView(item);

        if (searchView == null) {
            return null;
        }

        // Keeps the field expanded instead of showing just an icon.
        searchView.setIconifiedByDefault(false);
        final String hint = context.getString(hintResID);
        if (hint != null) {
            searchView.setQueryHint(hint);
        }
        searchView.setOnQueryTextListener(listener);
        return searchView;
    }

    /**
     * Clears the text in the search field.
     */
    public void clearSearch() {

        // Passing true submits the cleared query, which triggers the listener's submit path with
        // empty text.
        searchView.setQuery(null, true);
    }

    /**
     * Returns the context of this search view.
     * 
     * @return The context of this search view.
     */
    private Context getContext() {

        return searchView.getContext();

    }

    /**
     * The implementation of this method should perform the main work of searching.
     * 
     * @param searchString
     *            The string used for processing.
     */
    protected abstract void processSearchString( String searchString);
}
