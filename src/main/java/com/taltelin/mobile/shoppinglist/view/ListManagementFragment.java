package com.taltelin.mobile.shoppinglist.view;

import android.app.Activity;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.taltelin.fragments.common.AbstractListFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.shoppinglist.ShoppingListEvent;
import com.taltelin.mobile.components.EditTextExtensions;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.domain.LayoutTypeSpecifications;
import com.taltelin.mobile.shoppinglist.adapters.ShoppingListsAdapter;
import com.taltelin.mobile.shoppinglist.domain.ListofShoppingListsSync;
import com.taltelin.mobile.shoppinglist.domain.ShoppingList;
import com.taltelin.mobile.shoppinglist.domain.Usual;
import com.taltelin.mobile.user.util.StringInputFilter;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.app.StringUtil;
import com.taltelin.mobile.util.log.Log;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class ListManagementFragment extends AbstractListFragment implements
		ShoppingListsAdapter.ListManagementUIComponent {
	private static final String TAG = "ListManagementFragment";
	private static final String RESTORE_EDIT_MODE = "RestoreEditMode";
	private static final String RESTORE_ADD_MODE = "RestoreAddMode";
	private static final String RESTORE_SCROLL_POSITION = "RestoreScrollPosition";
	private static final int LIST_SUGGESTIONS_FRAGMENT_ACTIVITY_REQUEST_CODE = 3;
	private boolean needsInitialSync = false;
	ListManagementFragmentHost host;

	private ContentObserver listObserver;
	private ContentObserver couponObserver;

	private boolean isInEditMode;
	private boolean isInAddMode;
	private boolean restoreEditMode;
	private boolean restoreAddMode;
	private int scrollPosition;
	ShoppingListsAdapter adapter;

	List<ShoppingList> currentShoppingLists;

	// Views
	private View feedbackFooter;
	private TextView couponCount;
	private View couponSection;
	private View footer;
	private TextView sync;
	private TextView edit;
	private TextView done;
	private TextView addView;
	private View addSection;
	EditText newListName;
	EditTextExtensions ext;
	ImageView add;
	ImageView cancel;

	private Cursor shoppingListsCursor;

	@Override
    public void onAttach(Activity activity) {
	    super.onAttach(activity);
	    // The hosting activity must implement ListManagementFragmentHost, or this cast throws
	    // ClassCastException at attach time.
	    host = (ListManagementFragmentHost) activity;
    }

	public interface ListManagementFragmentHost {
		void closeAddItem();
		void notifyShoppingListsChanged();
		void showList(ShoppingList list);
		void deleteList(ShoppingList list);
		void onSyncShoppingListStart(ShoppingListFragmentActivity.SyncType lists);
		void onSyncShoppingListFinish(ShoppingListFragmentActivity.SyncType lists);
		void showCouponTab();
		void addList(String listName, boolean activeList);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.v(TAG, "onCreate");

		// Tells the framework to inflate the Fragment's menu items.
		setHasOptionsMenu(true);

		// Content changes can be delivered after the fragment is detached, so the callback checks
		// for an activity before touching the resolver or views.
		listObserver = new ContentObserver(new Handler()) {
			@Override
			public final void onChange(boolean selfChange) {
				if (getActivity() != null) {
					loadLists();
				}
			}
		};

		couponObserver = new ContentObserver(new Handler()) {
			@Override
			public final void onChange(boolean selfChange) {
				if (getActivity() != null) {
					updateCouponCount();
				}
			}
		};

		adapter = new ShoppingListsAdapter(getActivity(), this);

		// Only a fresh creation triggers the automatic sync; after a recreation, the saved edit
		// mode, add mode and scroll position are restored instead.
		if (savedInstanceState == null) {
			Log.v(TAG, "********* onCreate invoked with savedInstanceState Bundle null");
			needsInitialSync = true;
		}
		else {
			Log.v(TAG, "********* onCreate invoked with savedInstanceState Bundle not null");
			needsInitialSync = false;
			restoreEditMode = savedInstanceState.getBoolean(RESTORE_EDIT_MODE);
			restoreAddMode = savedInstanceState.getBoolean(RESTORE_ADD_MODE);
			// The scroll position defaults to 0 (top of the list) if the bundle lacks the key.
			scrollPosition = savedInstanceState.getInt(RESTORE_SCROLL_POSITION, 0);
		}

	}

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.multiple_lists, container, false);
		footer = getActivity().getLayoutInflater().inflate(R.layout.multiple_list_footer, null, false);
		View header = getActivity().getLayoutInflater().inflate(R.layout.multiple_list_header, null, false);

		ListView list = ((ListView) rootView.findViewById(android.R.id.list));
		list.addFooterView(footer);
		// The header is added as not selectable, so tapping it never reaches onListItemClick.
		list.addHeaderView(header, null, false);

		feedbackFooter = footer.findViewById(R.id.multiple_list_feedback_footer);
		couponSection = footer.findViewById(R.id.multiple_list_link_to_coupons);
		couponCount = (TextView) footer.findViewById(R.id.multiple_list_coupon_count);
		couponSection.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				host.showCouponTab();
			}
		});

		sync = ((TextView) rootView.findViewById(R.id.multiple_lists_sync));
		edit = ((TextView) rootView.findViewById(R.id.multiple_lists_edit));
		done = ((TextView) rootView.findViewById(R.id.multiple_lists_done));
		addView = ((TextView) rootView.findViewById(R.id.multiple_list_add_list_view));

		newListName = ((EditText) rootView.findViewById(R.id.multiple_list_save_add_list_name));
		ext = new EditTextExtensions(newListName);
		add = ((ImageView) rootView.findViewById(R.id.multiple_list_save_add_list));
		cancel = ((ImageView) rootView.findViewById(R.id.multiple_list_cancel_add_list));
		addSection = rootView.findViewById(R.id.multiple_list_add_list_name);

		// Names are limited to 200 characters and filtered by the "<>" string filter, so the same
		// limits apply to both the Enter key and the add button.
		newListName.setFilters(new InputFilter[]{new StringInputFilter("<>"),
				new InputFilter.LengthFilter(200)});
		newListName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Exactly one of add and cancel is visible: cancel while the field is empty, add
				// once it has text.
				if (StringUtil.isEmpty(newListName.getText().toString())) {
					add.setVisibility(View.GONE);
					cancel.setVisibility(View.VISIBLE);
				} else {
					add.setVisibility(View.VISIBLE);
					cancel.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				// Not implemented
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Not implemented
			}
		});

		newListName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// && binds tighter than ||, so this fires on a hardware Enter key event or on the
				// IME Done action.
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
						|| actionId == EditorInfo.IME_ACTION_DONE) {
					String listName = newListName.getText().toString().trim();
					// The name is trimmed first, so a name of only spaces counts as blank and
					// shows the error.
					if (!StringUtils.isBlank(listName)) {
						boolean duplicate = false;
						for (ShoppingList shoppingList : currentShoppingLists != null ? currentShoppingLists : Collections.<ShoppingList>emptyList()) {
							// The duplicate check is case-sensitive and compares the trimmed name
							// against the names loaded by loadLists (none until it has kept some).
							if (listName.equals(shoppingList.name)) {
								duplicate = true;
								break;
							}
						}
						if (duplicate) {
							GUIUtil.displayMessage(getActivity(), R.string.
									multiple_lists_duplicate_name_error);
							ext.hideKeyboard();
							// Returning false lets the editor continue its default handling of the
							// action.
							return false;
						}
						boolean hasUsuals = Usual.hasUsuals(getActivity().getContentResolver());
						// The new list is made active only when there are no usuals. Otherwise the
						// suggestions screen is shown for the new name.
						host.addList(listName, !hasUsuals);
						new ShoppingListEvent(ShoppingListEvent.Action.CreateList, null).post();
						if (hasUsuals) {
			                if (LayoutTypeSpecifications.isThisDeviceSmall()) {
			                	// Small devices open suggestions as a separate activity; its
			                	// result arrives in onActivityResult under this request code.
			                	// Larger devices show a dialog instead.
			                	startActivityForResult(ListSuggestionsFragmentActivity.buildUsualsItemsFragmentActivity(getActivity(), listName, false, 0), 
			                			LIST_SUGGESTIONS_FRAGMENT_ACTIVITY_REQUEST_CODE);
			                }
			                else {
			                	ListSuggestionsFragment.newInstance(listName, false, 0).showDialogInFragment(ListManagementFragment.this);
			                }
						}
						// Add mode is closed and the field cleared only after a successful add;
						// errors leave the typed name in place.
						toggleAddMode();
						newListName.setText("");
					}
					else {
		                GUIUtil.displayMessage(getActivity(), R.string.multiple_lists_new_name_error);
					}
					ext.hideKeyboard();
				}
				return false;
			}
		});

		sync.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				host.onSyncShoppingListStart(ShoppingListFragmentActivity.SyncType.LISTS);
				syncShoppingLists(ListofShoppingListsSync.ListSyncType.Manual);
			}
		});

		edit.setOnClickListener(new EditModeOnClickListener());
		done.setOnClickListener(new EditModeOnClickListener());

		addView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The adapter count is the number of lists shown; once it reaches the maximum, add
				// mode is not entered.
				if (adapter.getCount() >= ShoppingList.getMaxShoppingLists()) {
					Toast.makeText(v.getContext(),
							R.string.multiple_lists_max_number_of_lists,
							Toast.LENGTH_LONG).show();
				}
				else {
					toggleAddMode();
					// Add mode and edit mode are kept exclusive: opening or cancelling add leaves
					// edit mode.
					if (adapter.isInEditMode()) {
						toggleEditMode();
					}
				}
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleAddMode();
				if (adapter.isInEditMode()) {
					toggleEditMode();
				}
				GUIUtil.hideSoftKeyboard(v);
			}
		});
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The logic here matches the editor-action handler, so both ways of adding behave
				// the same.
				String listName = newListName.getText().toString().trim();
				if (!StringUtils.isBlank(listName)) {
					boolean duplicate = false;
					for (ShoppingList shoppingList : currentShoppingLists != null ? currentShoppingLists : Collections.<ShoppingList>emptyList()) {
						if (listName.equals(shoppingList.name)) {
							duplicate = true;
							break;
						}
					}
					if (duplicate) {
						GUIUtil.displayMessage(getActivity(), R.string.multiple_lists_duplicate_name_error);
						GUIUtil.hideSoftKeyboard(v);
						return;
					}
					boolean hasUsuals = Usual.hasUsuals(getActivity().getContentResolver());
					host.addList(listName, !hasUsuals);
					new ShoppingListEvent(ShoppingListEvent.Action.CreateList, null).post();
					if (hasUsuals) {
		                if (LayoutTypeSpecifications.isThisDeviceSmall()) {
		                	startActivityForResult(ListSuggestionsFragmentActivity.buildUsualsItemsFragmentActivity(getActivity(), listName, false, 0), 
		                			LIST_SUGGESTIONS_FRAGMENT_ACTIVITY_REQUEST_CODE);
		                }
		                else {
		                	ListSuggestionsFragment.newInstance(listName, false, 0).showDialogInFragment(ListManagementFragment.this);
		                }
					}
					toggleAddMode();
					newListName.setText("");
				}
				else {
	                GUIUtil.displayMessage(getActivity(), R.string.multiple_lists_new_name_error);
				}
				GUIUtil.hideSoftKeyboard(v);
			}
		});

		String lastSync = getActivity().
				getSharedPreferences("ListsSyncDate", 0).
				getString("ListsSyncDate", null);
		// The label shows the date string stored by updateSyncDisplay, or "Sync" if no sync has
		// been stored yet.
		sync.setText((lastSync == null ? "Sync" : lastSync));

		setListAdapter(adapter);
		adapter.notifyDataSetChanged();


		if (needsInitialSync) {
			syncShoppingLists(ListofShoppingListsSync.ListSyncType.Auto);
		}

		return rootView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == LIST_SUGGESTIONS_FRAGMENT_ACTIVITY_REQUEST_CODE &&
				resultCode == Activity.RESULT_OK) {
			// The result intent is expected to carry the created ShoppingList as a parcelable
			// under "listname".
			ShoppingList shoppingList = (ShoppingList)data.getParcelableExtra("listname");
			host.showList(shoppingList);
		}
	}

	/**
	 * Handles click listeners for the {@link View}s that enable or disable
	 * edit mode.
	 */
	private final class EditModeOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			toggleEditMode();
			GUIUtil.hideSoftKeyboard(v);
		}
	}

	/**
	 * Edit and done start with opposite visibility, so flipping both keeps exactly one of them
	 * shown.
	 */
	protected final void toggleEditMode() {
		isInEditMode = !isInEditMode;
		if (isInEditMode) {
			new ShoppingListEvent(ShoppingListEvent.Action.EditListEnabled, null).post();
		}
		toggleViewVisibility(edit);
		toggleViewVisibility(done);
		toggleViewInvisible(sync);
		// The footer is hidden in edit mode, and the divider switches to transparent.
		toggleViewVisibility(footer);

		getListView().setDivider(
				isInEditMode ? getResources().getDrawable(
						R.drawable.transparent_divider)
						: getResources().getDrawable(
								R.drawable.list_divider_inset));
		getListView().setDividerHeight(GUIUtil.dpToPx(1));

		adapter.toggleEditMode();
		adapter.notifyDataSetChanged();
	}

	/**
	 * Sync uses INVISIBLE rather than GONE so it keeps its space in the layout while the add
	 * section is shown.
	 */
	final void toggleAddMode() {
		isInAddMode = !isInAddMode;
		toggleViewVisibility(addSection);
		toggleViewVisibility(addView);
		toggleViewInvisible(sync);
		toggleViewVisibility(edit);
		toggleViewVisibility(feedbackFooter);
		if (isInAddMode) {
			ext.showKeyboard();
		}
	}

	/**
	 * Any state other than VISIBLE (INVISIBLE or GONE) becomes VISIBLE; VISIBLE becomes GONE.
	 */
	private static void toggleViewVisibility(View view) {
		view.setVisibility(view.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
	}

	/**
	 * Same as toggleViewVisibility, but the view becomes INVISIBLE and keeps its layout space.
	 */
	private static void toggleViewInvisible(View view) {
		view.setVisibility(view.getVisibility() != View.VISIBLE ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.v(TAG, "***** onResume invoked");
		Log.v(TAG, "***** onResume registering ContentObserver for listObserver for <" +
				ShoppingList.buildUriForShoppingLists() + ">");
				// These registrations are undone in onStop, so content notifications only arrive
				// between onResume and onStop.
				getActivity().getContentResolver().
				registerContentObserver(ShoppingList.buildUriForShoppingLists(), false, listObserver);
                Log.v(TAG, "***** onResume registering ContentObserver for couponObserver for <" +
                        Coupon.CONTENT_URI_COUPONS + ">");
                getActivity().getContentResolver().
                registerContentObserver(Coupon.CONTENT_URI_COUPONS, false, couponObserver);
		// The toggles start from the default off state, so one flip here restores the saved mode.
		if (restoreEditMode) {
			toggleEditMode();
		}
		if (restoreAddMode) {
			toggleAddMode();
		}
		restoreEditMode = restoreAddMode = false;

		loadLists();
		updateCouponCount();

		ListofShoppingListsSync.getInstance().scheduleSyncForIdleRefresh(getActivity());

		// This applies the first visible position saved in onSaveInstanceState, or 0.
		getListView().setSelectionFromTop(scrollPosition, 0);
	}

	@Override
	public void onListItemClick(ListView l, final View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// The id here is the cursor row id, which is used to look up the list.
		ShoppingList shoppingList = ShoppingList.findByRowId(
				getActivity().getContentResolver(), id);
		if (shoppingList != null) {
			// In edit mode a tap renames the list. Otherwise it makes the list active before the
			// host shows it.
			if (isInEditMode) {
				EditListNameDialogFragment.buildEditListNameDialogFragment(shoppingList)
						.showDialogInFragment(ListManagementFragment.this);
			} else {
				GUIUtil.hideSoftKeyboard(v);
				host.closeAddItem();
				// activate list, open shopping list view
				shoppingList.setActiveShoppingList(getActivity().getContentResolver());
				host.showList(shoppingList);
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		Log.v(TAG, "** onStop invoked");

		Log.v(TAG, "** onStop unregistering ContentObserver for listObserver");
		getActivity().getContentResolver().unregisterContentObserver(listObserver);
		Log.v(TAG, "** onStop unregistering ContentObserver for couponObserver");
		getActivity().getContentResolver().unregisterContentObserver(couponObserver);

		ext.hideKeyboard();
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
			// The same keys are read back in onCreate when the fragment is recreated.
			bundle.putBoolean(RESTORE_EDIT_MODE, isInEditMode);
			bundle.putBoolean(RESTORE_ADD_MODE, isInAddMode);
			if (getListView() != null) {
			    bundle.putInt(RESTORE_SCROLL_POSITION, getListView().getFirstVisiblePosition());
		}
	}

	@Override
	public final void updateActionBar() {
	}

	/**
	 * The cursor is only rebuilt when the loaded lists differ from the current ones. The sync
	 * status is reported to the host on every call.
	 */
	private void loadLists() {
		Log.v(TAG, "load lists");

		List<ShoppingList> loadedShoppingLists = ShoppingList.getAllShoppingLists(getActivity().getContentResolver());

		if (currentShoppingLists == null || !currentShoppingLists.equals(loadedShoppingLists)) {
			// A null result, or a single list with no shoppingListId, counts as no data. The early
			// return keeps the previous cursor and lists.
			boolean empty = loadedShoppingLists == null
			        || (loadedShoppingLists.size() == 1 && loadedShoppingLists.get(0).shoppingListId == null);

			if (empty) {
				return;
			}

			currentShoppingLists = loadedShoppingLists;

			// The previous cursor is closed before it is replaced, so only one stays open.
			if (shoppingListsCursor != null) {
				shoppingListsCursor.close();
				shoppingListsCursor = null;
			}

			Uri uri = ShoppingList.buildUriForShoppingLists();
			shoppingListsCursor = getActivity().getContentResolver().query(uri, null, null, null,
					"shoppinglistActiveList DESC, upper(shoppinglistName)");
			adapter.changeCursor(shoppingListsCursor);
			host.notifyShoppingListsChanged();
		}

		if (ListofShoppingListsSync.getInstance().isSyncInProgress()) {
			Log.v(TAG, "starting sync...");
			host.onSyncShoppingListStart(ShoppingListFragmentActivity.SyncType.LISTS);
		} else {
			Log.v(TAG, "finishing sync...");
			host.onSyncShoppingListFinish(ShoppingListFragmentActivity.SyncType.LISTS);
		}
	}

	private void updateCouponCount() {
		Cursor shoppingListCouponsCursor = getActivity().getContentResolver().
		        query(Coupon.CONTENT_URI_COUPONS,
		                null,						// Projection is everything
		                Coupon.MY_COUPONS_CRITERION,//Selection criteria
		                null, 
		                String.format("%s %s, %s %s, %s %s",
		                        "couponCategory", " asc ",
		                        "couponRelevanceRank", " asc ",
		                        "couponBrandName", " asc "));

		// A null cursor counts as zero coupons. The cursor is closed as soon as it has been
		// counted.
		int count = shoppingListCouponsCursor != null ? shoppingListCouponsCursor.getCount() : 0;
		if (shoppingListCouponsCursor != null) {
			shoppingListCouponsCursor.close();
		}

		Log.v(TAG, "shoppingListCouponsCursor retrieved cursor:"
				+ count);

		setCouponCount(count);
	}

	final void setCouponCount(int count) {
		couponCount.setText(Integer.toString(count));
	}

	@Override
	public final void confirmDeleteList(final ShoppingList shoppingListToDelete) {
		DeleteShoppingListConfimDialogFragment.buildFragment(this, shoppingListToDelete).
		showDialogInFragment(this);
	}

	/**
	 * Deletes a shopping list.
	 * 
	 * @param shoppingList
	 *            shoppingList to be deleted.
	 */
	final void deleteList(ShoppingList shoppingList) {
		new ShoppingListEvent(ShoppingListEvent.Action.EditListDelete, shoppingList.shoppingListId).post();
		host.deleteList(shoppingList);
	}

	/**
	 * Build the date string for sync.
	 * 
	 * @param lastSyncDate
	 *            last sync Date
	 * @return the formatted date
	 */
	private static String getFormattedDate(Date lastSyncDate) {
		// The pattern gives an abbreviated month, the day without padding, and 12-hour time with
		// AM/PM. Locale.US keeps the month names and AM/PM in English.
		return new SimpleDateFormat("MMM d, h:mm a", Locale.US)
				.format(lastSyncDate);
	}

	/**
	 * Entry point for sync action.
	 */
	final void syncShoppingLists(ListofShoppingListsSync.ListSyncType manual) {
		ListofShoppingListsSync.getInstance().scheduleSyncForImmediateSync(getActivity(), manual);
	}

	/**
	 * Stores the last sync date and shows it in the sync view.
	 * @param lastSyncDate date of the last sync
	 */
	public final void updateSyncDisplay(Date lastSyncDate) {
		// This writes the same preference key that onCreateView reads, so the label survives view
		// recreation. commit() writes synchronously.
		getActivity().
		getSharedPreferences("ListsSyncDate", 0).
		edit().
		putString("ListsSyncDate",
				getFormattedDate(lastSyncDate)).
				commit();
		String lastSync = getFormattedDate(lastSyncDate);
		sync.setText(lastSync == null ? "Sync" : lastSync);
	}

	/**
	 * Shows the given text in the sync view.
	 * @param text sync information
	 */
	public final void updateSyncDisplay(String text) {
		sync.setText(text);
	}

	/**
	 * Determines whether or not the Fragment is currently in edit mode.
	 * 
	 * @return whether or not the Fragment is currently in edit mode.
	 */
	public boolean isInEditMode() {
		return isInEditMode;
	}

	/**
	 * Gets the analytics page name for {@link ListManagementFragment}.
	 * 
	 * @return "Lists Home"
	 */
	@Override
	public String getAnalyticsPageName() {
		return "Lists Home";
	}

	/**
	 * Gets the analytics feature name for {@link ListManagementFragment}.
	 * 
	 * @return "Shopping Lists"
	 */
	@Override
	public String getAnalyticsFeatureName() {
		return "Shopping Lists";
	}
}
