package com.taltelin.mobile.shoppinglist.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.fragments.common.AbstractDialogFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.shoppinglist.adapters.ListSuggestionsAdapter;
import com.taltelin.mobile.shoppinglist.domain.History;
import com.taltelin.mobile.shoppinglist.domain.Item;
import com.taltelin.mobile.shoppinglist.domain.ItemSource;
import com.taltelin.mobile.shoppinglist.domain.JsonItem;
import com.taltelin.mobile.shoppinglist.domain.ShoppingList;
import com.taltelin.mobile.shoppinglist.domain.Usual;
import com.taltelin.mobile.shoppinglist.service.ItemCacheIntentService;
import com.taltelin.mobile.shoppinglist.util.ItemPickerShoppingListBuilder;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.json.JsonHelper;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.util.preferences.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

/**
 * Class extending class AbstractDialogFragment and implements AbsListView.OnScrollListener
 * AdapterView.OnItemClickListener
 */
public class ListSuggestionsFragment extends AbstractDialogFragment implements
AbsListView.OnScrollListener, AdapterView.OnItemClickListener{

	private static final String LOG_TAG = null;
	/**
	 * Host activity notified about list and scroll events
	 */
	UsualsItemsFragmentHost host;
	/**
	 * Adapter holding the suggested items
	 */
	ListSuggestionsAdapter adapter;
	private String listName;
	private boolean isReaccess;
	int cursorType;
	boolean isaDialog = false;
	ItemPickerShoppingListBuilder itemListBuilder = null; 
	private Button addButton;

	private boolean allowPageHit = true;

	List<Item> historyQueue = new ArrayList<Item>();

	private ContentObserver listObserver;

	/**
	 * Saves the selected items, or all suggested items when none is selected, to the shopping list
	 * @param addButton
	 */
	private void saveItems(boolean addButton) {
		// If saving fails, the error is shown but the dialog or activity below still closes, so
		// nothing the user picked is kept.
		try {
			List<Item> items = adapter.getSelectedItems();
			// Nothing selected means "add all": every suggested item is saved, matching the "add
			// all" label set in setAddButtonLabel.
			if (items.isEmpty())
				items = adapter.getAllSuggestedItems();

			ContentResolver cr = getActivity().getContentResolver();
			ShoppingList shoppingList = itemListBuilder.saveItemsToShoppingList(cr,
					items, addButton);
			// Saved items are only queued here; they go to ItemCacheIntentService in onStop, so
			// history is written once per stop, not per save.
			historyQueue.addAll(items);
			if (host != null) {
				host.showList(shoppingList);
			}
		} catch (ApplicationException e) {
			GUIUtil.displayMessage(getActivity(), e.getLocalizedMessage());
		}
		// isaDialog is set only in onCreateDialog, so this tells whether the fragment is shown as
		// a dialog or fills its own activity.
		if (isaDialog)
			getDialog().dismiss();
		else
			getActivity().finish();
	}

	/**
	 * Creates a new ListSuggestionsFragment
	 * @param listName
	 * @param isReaccess
	 * @param cursorType
	 * @return
	 */
	public static ListSuggestionsFragment newInstance(String listName, boolean isReaccess, int cursorType) {
		ListSuggestionsFragment frag = new ListSuggestionsFragment();
		frag.setCursorType(cursorType);
		frag.setIsReAccessItems(isReaccess);
		frag.setListName(listName);
		return frag;
	}

	public final void setSupressPageNameHit() {
		allowPageHit = false;
	}

	/**
	 * Sets the boolean value of isReaccess
	 * @param isReaccess
	 */
	public void setIsReAccessItems(boolean isReaccess) {
		this.isReaccess = isReaccess;
	}

	/**
	 * Sets the type of cursor
	 * @param cursorType
	 */
	public void setCursorType(int cursorType) {
		this.cursorType = cursorType;
	}

	/**
	 * Sets the list name
	 * @param listName
	 */
	public void setListName(String listName) {
		this.listName = listName;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof UsualsItemsFragmentHost)
			host = (UsualsItemsFragmentHost) activity;
	}
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Keeps the adapter and selection across configuration changes; onCreateView turns this
		// off again when shown as a dialog.
		setRetainInstance(true);

		if (savedInstanceState == null) {
			adapter = createNewAdapter();
		} else {
			// These keys must match the ones written in onSaveInstanceState; renaming one side
			// silently loses the value.
			isReaccess = savedInstanceState.getBoolean("isReaccess");
			listName = savedInstanceState.getString("listname");
			cursorType = savedInstanceState.getInt("cursorType");
			// The adapter has to be built after cursorType, isReaccess and listName are restored,
			// since the cursor it gets depends on all three.
			adapter = createNewAdapter();

			String encodedSelectedUsuals = savedInstanceState
					.getString("selectedUsualItems");
			if (encodedSelectedUsuals != null) {
				List<JsonItem> jitems = JsonHelper.parse(encodedSelectedUsuals,
						new TypeReference<List<JsonItem>>() {
				});
				// Restored selections are always tagged as Usuals, even when cursorType is 1
				// (history).
				adapter.getSelectedItems().addAll(
						JsonItem.toItems(jitems, ItemSource.Usuals.toString()));
			}
		}
		itemListBuilder = new ItemPickerShoppingListBuilder(getActivity(),
				listName);
		// The Handler is made on the thread running onCreate, so onChange runs there and may touch
		// the adapter.
		listObserver = new ContentObserver(new Handler()) {
			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			@Override
			public final void onChange(boolean selfChange) {

				// A change can arrive after the fragment is detached; without an activity the
				// content resolver can't be reached.
				if (getActivity() != null) {
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
						/**
						 * Swap in a fresh cursor on Honeycomb and above
						 */
						if (cursorType == 0)
							adapter.swapCursor(createUsualsCursor(isReaccess, listName));
						// Any cursorType other than 0 or 1 swaps nothing.
						if (cursorType == 1)
							adapter.swapCursor(createHistoryCursor(isReaccess, listName));
					} else {
						// Below Honeycomb a new adapter is built instead of swapping and set on
						// the ListView, keeping the selection and closing the old cursor.
						ListSuggestionsAdapter oldAdapter = adapter;
						adapter = createNewAdapter();
						if (oldAdapter != null) {
							if (adapter != null)
								adapter.getSelectedItems().addAll(oldAdapter.getSelectedItems());
							if (oldAdapter.getCursor() != null)
								oldAdapter.getCursor().close();
						}
						View root = getView();
						if (root != null) {
							ListView list = (ListView) root.findViewById(android.R.id.list);
							if (list != null)
								list.setAdapter(adapter);
						}
					}
				}
			}
		};
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog d = super.onCreateDialog(savedInstanceState);
		// Must run before the dialog's content is added, or the window feature request throws.
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		isaDialog = true;
		return d;
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);

		// Only the selection is saved; it is rebuilt in onCreate from this JSON.
		String encodedSelectedUsuals = JsonHelper.encode(adapter
				.getSelectedItems());
		outState.putString("selectedUsualItems", encodedSelectedUsuals);
		outState.putBoolean("isReaccess", this.isReaccess);
		outState.putString("listname", this.listName);
		outState.putInt("cursorType", this.cursorType);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		final View view = inflater
				.inflate((isReaccess ? R.layout.multiple_shopping_list_reaccess_usuals
						: R.layout.multiple_shopping_list_usuals),
						container, false);
		// Not retained when shown as a dialog. This runs after the dialog is created, so isaDialog
		// is already known.
		setRetainInstance(!isaDialog);
		if (cursorType == 1) {
			TextView textId = (TextView) view
					.findViewById(R.id.no_list_suggestions_text_id);
			if (textId != null)
				textId.setText(R.string.shopping_list_no_history_for_you);
			ImageView image = (ImageView) view
					.findViewById(R.id.no_list_suggestions_img_id);
			if (image != null)
				image.setImageResource(R.drawable.ic_no_list_history);
		}

		// The usuals flag is the default, so any cursorType other than 0 or 1 uses it.
		boolean hideMessage = PreferencesManager.getBoolean("hideUsualsMessage");
		if (cursorType == 1)
			hideMessage = PreferencesManager.getBoolean("hideHistoryMessage");
		if (cursorType == 0)
			hideMessage = PreferencesManager.getBoolean("hideUsualsMessage");
		// The banner is forced hidden when there are no suggestions to describe.
		if (adapter != null && adapter.isEmpty())
			hideMessage = true;

		GUIUtil.hideViewsConditionally(view, hideMessage,
				R.id.usuals_messages);

		if (hideMessage) {
			// With the banner hidden, the list is re-anchored so it fills the gap the banner
			// leaves.
			updateListViewLayout(view);
		} else {
			if (cursorType == 1) {
				((TextView) view.findViewById(R.id.usuals_message_line1))
				.setText(R.string.multiple_lists_history_message_line1);
				((TextView) view.findViewById(R.id.usuals_message_line2))
				.setText(R.string.multiple_lists_history_message_line2);
			}
		}

		ListView list = (ListView) view.findViewById(android.R.id.list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		list.setOnScrollListener(this);

		// The empty view is shown only when the adapter has no rows.
		GUIUtil.hideViewsConditionally(view, !adapter.isEmpty(),
				android.R.id.empty);

		TextView titleView = (TextView) view.findViewById(R.id.usuals_title);
		String title = "";
		if (!isReaccess) {
			title = titleView.getText().toString();
			// The layout's title text holds a LIST_NAME placeholder, swapped for the real list
			// name.
			title = title.replace("LIST_NAME", listName);
		} else {
			if (cursorType == 0)
				title = getResources().getString(R.string.multiple_lists_usuals);
			if (cursorType == 1)
				title = getResources().getString(R.string.multiple_lists_history);
		}
		if (titleView != null) {
			// Full-screen use moves the title into the activity's title bar and hides the
			// in-layout title and divider.
			if (!isaDialog)
				titleView.setVisibility(View.GONE);
			else
				titleView.setText(title);
			if (!isaDialog) {
				titleView.setVisibility(View.GONE);
				View divider = (View) view
						.findViewById(R.id.usuals_title_divider);
				divider.setVisibility(View.GONE);
				getActivity().setTitle(title);
			}
		}
		TextView line2 = (TextView) view
				.findViewById(R.id.usuals_message_line2);
		if (line2 != null) {
			ImageSpan img = new ImageSpan(getActivity(), R.drawable.kb_usuals_ex);

			int message;
			if (cursorType == 0)
				message = R.string.multiple_lists_usuals_message_line2;
			else
				message = R.string.multiple_lists_history_message_line2;

			final SpannableString sp = new SpannableString(getActivity()
					.getString(message));
			// The image covers characters 19 to 22 of the message, so both message strings need at
			// least 22 characters, or setSpan throws.
			sp.setSpan(img, 19, 22, 0);
			line2.setText(sp);
		}

		addButton = (Button) view.findViewById(R.id.usuals_add_button);
		if (addButton != null) {
			setAddButtonLabel();
			addButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View view) {
					// Add and cancel both call saveItems: true adds items, false is passed on to
					// saveItemsToShoppingList, and both close the screen.
					saveItems(true);
				}
			});
		}

		Button cancel = (Button) view.findViewById(R.id.usuals_cancel_button);
		if (cancel != null) {
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View view) {
					saveItems(false);
				}
			});
		}

		View dismiss = view.findViewById(R.id.usuals_message_dismiss);
		if (dismiss != null) {
			dismiss.setOnClickListener(new View.OnClickListener() {
				@Override
				@SuppressLint("NewApi")
				public void onClick(View v) {
					// Remembers dismissal per kind, so the usuals and history banners are hidden
					// separately.
					if (cursorType == 1)
						PreferencesManager.setBoolean("hideHistoryMessage", true);
					if (cursorType == 0)
						PreferencesManager.setBoolean("hideUsualsMessage", true);

					view.findViewById(R.id.usuals_messages).setVisibility(View.GONE);

					updateListViewLayout(view);
				}
			});
		}

		return view;
	}

	/**
	 * Registers the content observer when the fragment resumes
	 */
	@Override
	public void onResume() {
		super.onResume();
		ContentResolver cr = getActivity().getContentResolver();
		ShoppingList sl = ShoppingList.findByName(cr, listName);

		// Only watches the named list's URI; if no list has that name yet, no changes are seen.
		if (sl != null && listObserver != null) {
			Log.v(LOG_TAG, "***** onResume registering ContentObserver for listObserver for <"
					+ ShoppingList.buildUriForShoppingList(sl.rowId) + ">");
			cr.registerContentObserver(
					ShoppingList.buildUriForShoppingList(sl.rowId),
					false, listObserver);
		}
	}

	/**
	 * unregisters the content observer when the fragment stops
	 */
	@Override
	public void onStop() {
		super.onStop();
		if (listObserver != null) {
			Log.v(LOG_TAG, "** onStop unregistering ContentObserver for listObserver");
			// Pairs with the register in onResume; unregistering an observer that was never
			// registered does no harm.
			getActivity().getContentResolver().unregisterContentObserver(
					listObserver);
		}

		// Queued items are sent on stop and the queue is then cleared, so a later stop sends
		// only newly queued items.
		if (!historyQueue.isEmpty()) {
			Intent intent = ItemCacheIntentService
					.buildAddHistoryItemsIntent(getActivity(),
							new ArrayList<Item>(historyQueue), new Handler());
			getActivity().startService(intent);
			historyQueue.clear();
		}
	}

	/**
	 * Creates a new ListSuggestionsAdapter for the current cursor type
	 * @return
	 */
	private ListSuggestionsAdapter createNewAdapter() {
		if (cursorType == 0) {
			return new ListSuggestionsAdapter(getActivity(),
					createUsualsCursor(isReaccess, listName));
		}
		if (cursorType == 1) {
			return new ListSuggestionsAdapter(getActivity(),
					createHistoryCursor(isReaccess, listName));
		}
		// Any other cursorType leaves adapter null, and onCreateView then fails when it calls
		// adapter.isEmpty().
		return null;
	}

	/**
	 * Creates the usuals cursor, with counts for the named list when re-accessing
	 */
	private Cursor createUsualsCursor(boolean isReaccess, String listName) {
		Cursor cursor;
		ContentResolver cr = getActivity().getContentResolver();
		ShoppingList sl = ShoppingList.findByName(cr, listName);
		// Counts for a list are only used when reaccessing an existing list; otherwise all usuals
		// are returned.
		if (isReaccess && sl != null)
			cursor = Usual.getAllUsualsWithCountCursor(cr, sl.shoppingListId);
		else
			cursor = Usual.getAllUsualsCursor(cr);
		return cursor;
	}

	/**
	 * Creates the history cursor, with counts for the named list when re-accessing
	 */
	private Cursor createHistoryCursor(boolean isReaccess, String listName) {
		Cursor cursor;
		ContentResolver cr = getActivity().getContentResolver();
		ShoppingList sl = ShoppingList.findByName(cr, listName);
		// Works the same way as createUsualsCursor, but for history.
		if (isReaccess && sl != null)
			cursor = History
			.getAllHistoryWithCountCursor(cr, sl.shoppingListId);
		else
			cursor = History.getAllHistoryCursor(cr);
		return cursor;
	}

	// **************************************************************************
	// Button bar operations
	/**
	 * Sets the label of the AddButton 
	 */
	private void setAddButtonLabel() {
		if (addButton != null) {
			addButton
			.setText(adapter.getSelectedItems().isEmpty() ? R.string.multiple_lists_usuals_add_all
					: R.string.multiple_lists_usuals_add_selected);
		}
	}

	/**
	 * Lays out the list between the title divider and the button group
	 * @param view
	 */
	static void updateListViewLayout(View view) {

		ListView list = (ListView) view.findViewById(android.R.id.list);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);

		View divider = (View) view.findViewById(R.id.usuals_title_divider);
		// The list sits below the divider when it is shown, otherwise at the top; when the divider
		// is gone the BELOW rule would not place the list.
		if (divider != null && divider.getVisibility() != View.GONE) {
			rlp.addRule(RelativeLayout.BELOW, R.id.usuals_title_divider);
		} else {
			rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		}

		View group = (View) view.findViewById(R.id.usuals_button_group);
		if (group != null)
			rlp.addRule(RelativeLayout.ABOVE, R.id.usuals_button_group);
		else
			rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		list.setLayoutParams(rlp);
	}
	
	/**
	 * Event on clicking an item on the list 
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Cursor c = (Cursor) parent.getItemAtPosition(position);
		Item item = Item.READER.readFromCursor(c);
		try {
			if (isReaccess == true) {
				/**
				 * Add the item straight to the list.
				 */
				if (item != null && item.qtyOnList < 999) {
					/**
					 * Only check whether items can be added when the item
					 * isn't on the list yet.
					 */
					if (item.qtyOnList == 0) {
						// Only a new entry can exceed the list's item limit, so the check is for
						// one more item and throws ApplicationException when it's full.
						itemListBuilder.checkIfItemsCanBeAdded(getActivity()
								.getContentResolver(), 1);
					}
					itemListBuilder
					.savePredictiveTextItemToShoppingList(
							getActivity().getContentResolver(), item);
					historyQueue.add(item);
				}
			} else {
				/**
				 * Toggle selected state of the item.
				 */
				adapter.toggleSuggestedItem(getActivity(), item, view,
						itemListBuilder);
				setAddButtonLabel();
			}
		} catch (ApplicationException e) {
			Log.v(LOG_TAG, e.getMessage());
			GUIUtil.displayMessage(getActivity(), e);
		}
	}

	@Override
	public String getAnalyticsPageName() {
		// A null page name means the page hit is suppressed; history is type 1, anything else is
		// reported as usuals.
		return allowPageHit ? cursorType == 1 ? "List History"
				: "List Usuals" : null;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Any nonzero state (touch scroll or fling) counts as a user scroll.
		if (host != null && scrollState > 0)
			host.usualsListScrolled();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	public interface UsualsItemsFragmentHost {
		public void showList(ShoppingList shoppingList);

		void usualsListScrolled();
	}

	@Override
	public String getAnalyticsFeatureName() {
		return "Shopping Lists";
	}
}
