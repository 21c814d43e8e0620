package com.taltelin.mobile.shoppinglist.util;

import android.os.Build;
import android.support.v4.view.MenuItemCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;

import com.taltelin.mobile.R;
import com.taltelin.mobile.components.ImeAwareEditText;
import com.taltelin.mobile.shoppinglist.view.PredictiveTextListFragment;
import com.taltelin.mobile.user.util.StringInputFilter;
import com.taltelin.mobile.util.app.StringUtil;

/**
 * A class to aid with the Predictive Text Search in the action bar.
 * 
 */

public class PredictiveTextSearchHelper {
	/**
	 * The interface that hosts of {@link PredictiveTextListFragment} need to
	 * implement
	 * 
	 */
	public interface PredictiveTextSearchHost {
		/**
		 * Shows the Predictive Text Options fragment.
		 * 
		 */
		public void showPredictiveTextOptionsFragment();

		/**
		 * Shows the Predictive Text List fragment.
		 * 
		 * @return The predictive text fragment that was created.
		 */
		public PredictiveTextListFragment showPredictiveTextFragment();

		/**
		 * Completes the current action.
		 */
		public void completeAction();

		/**
		 * Sets the string to search for in the Predictive Text list.
		 * 
		 * @param search
		 *            the search string
		 */
		public void setSearchString(String search);

		/**
		 * Gets the string used to search for in the Predictive Text list.
		 * 
		 */
		public String getSearchString();
	}

	ImeAwareEditText itemSearchField;

	PredictiveTextListFragment predictiveTextFragment;

	/**
	 * Set before the field is cleared from code so the resulting empty-text event does not trigger
	 * another clear; the watcher resets it.
	 */
	boolean isResettingFragments = false;

	MenuItem addPredictiveTextItem;

	/**
	 * Clears the current search, or collapses the search view when it is
	 * empty.
	 */
	private ImageButton closeMenuButton;

	/**
	 * Watches the text box for changes and updates the fragment with the
	 * current filter criteria.
	 */
	private TextWatcher searchTextWatcher;

	InputMethodManager inputManager;

	PredictiveTextSearchHost host;

	/**
	 * Creates a new PredictiveTextSearchHelper.
	 * 
	 * @param host
	 *            The host that will show any Predictive Text Fragments.
	 * @param inputManager
	 *            The {@link InputMethodManager} that can change the visibility
	 *            of the IME (typically the soft keyboard).
	 */
	public PredictiveTextSearchHelper(PredictiveTextSearchHost host,
			InputMethodManager inputManager) {
		this.inputManager = inputManager;
		this.host = host;
	}

	/**
	 * Cleans up the search menu.
	 * 
	 */
	public final void destroyActionViewMenu() {
		// Removes every listener added in setupActionViewMenu, so it must only run after that
		// method.
		MenuItemCompat.setOnActionExpandListener(addPredictiveTextItem, null);

		itemSearchField.removeTextChangedListener(searchTextWatcher);
		closeMenuButton.setOnClickListener(null);
	}

	/**
	 * Sets up the action bar listeners and components.
	 */
	public void setupActionViewMenu(final MenuItem add) {

		final MenuItem showItem = add;
		this.addPredictiveTextItem = add;

		MenuItemCompat
				.setOnActionExpandListener(add,
						new MenuItemCompat.OnActionExpandListener() {

							/**
							 * @return Always true.
							 */
							public boolean onMenuItemActionExpand(MenuItem item) {
								// We need to show the keyboard.
								if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
									// Show keyboard if device SDK < honeycomb
									// (3.0).
									inputManager.toggleSoftInput(
											InputMethodManager.SHOW_FORCED,
											InputMethodManager.SHOW_IMPLICIT);
								} else {
									// Otherwise request the IME for the
									// search field.
									inputManager.showSoftInput(itemSearchField,
											InputMethodManager.SHOW_IMPLICIT);
								}
								// Set focus on the search field manually.
								itemSearchField.requestFocus();

								return true;
							}

							/**
							 * @return Always true.
							 */
							public boolean onMenuItemActionCollapse(
									MenuItem item) {
								host.completeAction();
								// Set before clearing the text so onTextChanged does not call
								// clearPredictiveTextSearch while the view collapses.
								isResettingFragments = true;
								itemSearchField.setText("");
								return true;
							}
						});

		// Set up the search field.
		View addItemActionView = MenuItemCompat.getActionView(showItem);

		((ImeAwareEditText) MenuItemCompat.getActionView(showItem).
				findViewById(R.id.shopping_list_item_add_name))
				.setFilters(
				new InputFilter[] { new StringInputFilter("<>") });

		itemSearchField = (ImeAwareEditText) addItemActionView
				.findViewById(R.id.shopping_list_item_add_name);

		// Add a listener to repopulate fragment list based on new text in the
		// search bar.
		searchTextWatcher = new TextWatcher() {

			/**
			 * This is for all before changed events.
			 */
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			/**
			 * Shows the predictive text fragment once there is text, and
			 * clears the search when the text box becomes empty.
			 * 
			 * @param s
			 *            the current text of the search field.
			 * @param start
			 *            the start point of the text (will not be used).
			 * @param before
			 *            the length of text before the change (will not be
			 *            used).
			 * @param count
			 *            the length of text after the change (will not be
			 *            used).
			 */
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The fragment is created only on the first non-empty text and reused until the
				// search is cleared.
				if (s.length() > 0 && predictiveTextFragment == null) {
					predictiveTextFragment = host.showPredictiveTextFragment();
				}
				// Empty text from the user clears the search; empty text set by this class only
				// consumes the reset flag.
				if (s.length() == 0) {
					if (!isResettingFragments) {
						clearPredictiveTextSearch(false);
					}
					if (isResettingFragments) {
						isResettingFragments = false;
					}
				}
			}

			/**
			 * After changed event.
			 * 
			 * @param e
			 *            the editable that is watched. This will probably be
			 *            the item search field.
			 */
			public void afterTextChanged(Editable e) {
				// Runs after onTextChanged, so a newly created fragment receives the first
				// character as its filter.
				if (predictiveTextFragment != null) {
					predictiveTextFragment.setFilterCriteria(e.toString());
				}
			}

		};

		// The watcher is added before restoring the saved search, so the restore reopens the
		// predictive text fragment.
		itemSearchField.addTextChangedListener(searchTextWatcher);

		String searchCriteria = host.getSearchString();
		if (!StringUtil.isEmpty(searchCriteria)) {
			itemSearchField.setText(searchCriteria);
			// set the cursor to the end of the search text.
			itemSearchField.setSelection(itemSearchField.getText().length());
		}

		closeMenuButton = (ImageButton) addItemActionView
				.findViewById(R.id.close_button);

		closeMenuButton.setOnClickListener(new View.OnClickListener() {
			/**
			 * @param view
			 *            Will not be used.
			 */
			public void onClick(View view) {
				// The first press clears the text and restores the options; a press on an empty
				// field collapses the search.
				if (itemSearchField.getText().length() > 0) {
					clearPredictiveTextSearch(true);
				} else {
					MenuItemCompat.collapseActionView(addPredictiveTextItem);
				}

			}
		});
	}

	/**
	 * Clears the search text and removes the Predictive Text Fragment from the
	 * Menu View.
	 * 
	 * @param restoreOptionsFragment
	 *            Whether or not the options fragment should be shown.
	 */
	public final void clearPredictiveTextSearch(
			boolean restoreOptionsFragment) {
		// Set even when the view is collapsed; then it stays set until the next empty-text event.
		isResettingFragments = true;
		if (MenuItemCompat.isActionViewExpanded(addPredictiveTextItem)) {
			if (restoreOptionsFragment) {
				host.showPredictiveTextOptionsFragment();
			}

			// Cleared before the text so the next non-empty text creates a fresh fragment.
			this.predictiveTextFragment = null;
			host.setSearchString("");
			itemSearchField.setText("");
		}
	}
}
