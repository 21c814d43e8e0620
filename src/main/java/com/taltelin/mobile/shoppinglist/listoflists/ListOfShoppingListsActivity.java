/*
 * Hosts the shopping-list screen: on first creation it puts a ListOfShoppingListsFragment into the
 * fragment container under a fixed tag, and the fragment calls back through the FragmentHost
 * methods. Adding, renaming and deleting are sent to ListManagementActionService as intents that
 * carry replyHandler, and the replies, handled on the main thread, either show an error or refresh
 * the fragment. Choosing a list stores it as the repository's active list and closes the screen.
 * The repository field is injected in onCreate, so it must not be used before then.
 */
package com.taltelin.mobile.shoppinglist.listoflists;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.R;
import com.taltelin.mobile.regulars.activities.RegularsActivity;
import com.taltelin.mobile.shoppinglist.service.ListManagementActionService;
import com.taltelin.mobile.shoppinglist.service.ShoppingListSyncService;
import com.taltelin.mobile.shoppinglist.single_list.dependency_injection.ShoppingListComponentProvider;
import com.taltelin.mobile.shoppinglist.single_list.model.ShoppingListRepository;
import com.taltelin.mobile.util.app.GUIUtil;

import javax.inject.Inject;

/**
 * Manages the user's shopping lists: shows them in a {@link ListOfShoppingListsFragment}, and
 * selects lists for it; the list service (through ListManagementActionService) adds, renames and
 * deletes them. It uses the default menu screen layout, the
 * fragment in its fragment container.
 */
public class ListOfShoppingListsActivity extends AbstractMenuFragmentActivity
        implements ListOfShoppingListsFragment.FragmentHost {

    /**
     * Carries the id of the list to show as selected; onCreate reads it and hands it to the
     * fragment.
     */
    private static final String EXTRA_SELECTED_SHOPPINGLIST_ID = "EXTRA_SELECTED_SHOPPINGLIST_ID";
    /**
     * The same tag is used when adding the fragment and when getListFragment looks it up, so the
     * two must stay equal.
     */
    private static final String LIST_OF_LISTS_FRAGMENT_TAG = "ListOfShoppingListsFragment";

    /**
     * Null until onCreate runs the injection.
     */
    @Inject
    ShoppingListRepository shoppingListRepository;

    /** The list service's replies: the lists as they now stand, or why they could not change. */
    private final Handler replyHandler = new Handler(Looper.getMainLooper()) {
        // Runs on the main thread because the handler is bound to the main looper. An error wins
        // over the action type. A delete reply gets updateDataAfterDelete so the fragment can
        // choose a new selection, and any other reply gets a plain refresh. A reply that arrives
        // while the fragment is not found is dropped, unless it carries an error.
        @Override
        public void handleMessage(Message message) {
            ListOfShoppingListsFragment fragment = getListFragment();
            // The reply counts as failed only when the "ERROR" key is present.
            String error = message.getData().getString("ERROR");
            if (error != null) {
                GUIUtil.displayMessage(ListOfShoppingListsActivity.this, error);
            } else if (fragment != null && message.getData().getInt(ListManagementActionService.ACTION_TYPE)
                    == ListManagementActionService.ACTION_DELETE_SHOPPING_LIST) {
                fragment.updateDataAfterDelete();
            } else if (fragment != null) {
                fragment.updateData();
            }
        }
    };

    /**
     * @param shoppingListId the id of the list shown as selected
     */
    public static Intent buildIntent(@NonNull Context context, String shoppingListId) {
        // The id is passed through unchanged, so a null id reaches the fragment as null.
        return new Intent(context, ListOfShoppingListsActivity.class)
                .putExtra(EXTRA_SELECTED_SHOPPINGLIST_ID, shoppingListId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens after super.onCreate and before any FragmentHost callback can use
        // shoppingListRepository.
        ShoppingListComponentProvider.getComponent().inject(this);
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it under the same tag, and replacing it again would discard the restored
        // fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container,
                            ListOfShoppingListsFragment.buildFragment(
                                    getIntent().getStringExtra(EXTRA_SELECTED_SHOPPINGLIST_ID)),
                            LIST_OF_LISTS_FRAGMENT_TAG)
                    .commit();
        }
    }

    /**
     * Returns null when no fragment with the tag is attached; replyHandler and syncShoppingLists
     * check for this.
     */
    private ListOfShoppingListsFragment getListFragment() {
        return (ListOfShoppingListsFragment) getSupportFragmentManager()
                .findFragmentByTag(LIST_OF_LISTS_FRAGMENT_TAG);
    }

    /**
     * The list service makes the list (and the app keeps it, active) before the list shows here.
     */
    @Override
    public void addNewList(String newListName) {
        // The service's reply goes to replyHandler, which refreshes the fragment so the new list
        // shows.
        startService(ListManagementActionService.buildAddShoppingListIntent(this, newListName,
                replyHandler, 0, false));
    }

    @Override
    public void editListName(String listId, String newListName) {
        // A rename reply has no delete action type, so replyHandler answers it with updateData.
        startService(ListManagementActionService.buildUpdateShoppingListIntent(this, listId,
                newListName, replyHandler));
    }

    @Override
    public void listSelected(int adapterPosition) {
        // The id is taken from the fragment, not from adapterPosition. Once the active list is
        // stored, the activity finishes.
        shoppingListRepository.setActiveList(getListFragment().getSelectedListId());
        finish();
    }

    @Override
    public void deleteList(String listId, int adapterPosition) {
        // The row position goes along with the request. The reply's ACTION_TYPE of
        // ACTION_DELETE_SHOPPING_LIST sends replyHandler down the updateDataAfterDelete path.
        startService(ListManagementActionService.buildDeleteShoppingListIntent(this, listId,
                replyHandler, adapterPosition));
    }

    @Override
    public void syncShoppingLists() {
        // The sync work is only queued; this method does not wait for it to run.
        ShoppingListSyncService.enqueueWork(this,
                ShoppingListSyncService.buildSyncMultipleShoppingListsIntent(this, null));
        ListOfShoppingListsFragment fragment = getListFragment();
        if (fragment != null) {
            fragment.showProgress(false);
        }
    }

    @Override
    public void viewRegulars() {
        // Opens the regulars screen on top of this one, which stays open.
        startActivity(RegularsActivity.buildIntentForRegulars((Context) this, false));
    }

    @Override
    @NonNull
    public ApplicationNavigationItem getNavigationMenuSelection() {
        // Marks the LISTS entry as the current one in the navigation menu.
        return ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.LISTS);
    }
}
