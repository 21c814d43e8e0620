package com.taltelin.mobile.shoppinglist.listoflists;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.taltelin.fragments.common.AbstractDialogFragment;
import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.mobile.R;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.shoppinglist.single_list.dependency_injection.ShoppingListComponentProvider;
import com.taltelin.mobile.shoppinglist.single_list.model.ShoppingListRepository;
import com.taltelin.mobile.shoppinglist.util.ShoppingListUtil;
import com.taltelin.mobile.shoppinglist.viewmodel.ShoppingListViewModel;

import java.util.List;

import javax.inject.Inject;

/**
 * Screen listing the user's shopping lists; list actions are forwarded to the hosting activity,
 * which must implement FragmentHost.
 */
public class ListOfShoppingListsFragment extends AbstractFragment implements ShoppingListsView {

    private static final String EXTRA_SELECTED_SHOPPINGLIST_ID = "EXTRA_SELECTED_SHOPPINGLIST_ID";
    private static final String EDIT_SHOPPING_LIST_NAME_FRAGMENT_TAG = "EditShoppingListNameFragment";
    private static final int REQUEST_CODE_EDIT_LIST_NAME = 1001;
    private static final int REQUEST_CODE_ADD_LIST_NAME = 1002;

    private ListOfShoppingListsAdapter shoppingListsAdapter;
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView shoppingListsRecyclerView;
    private FragmentHost host;
    private String selectedShoppingListId;
    private FloatingActionButton addNewShoppingList;
    private LinearLayout viewRegulars;

    @Inject
    ShoppingListRepository shoppingListRepository;
    @Inject
    ConfigurationComponent configurationComponent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShoppingListComponentProvider.getComponent().inject(this);

        // On first creation the selected id comes from the arguments set by buildFragment; after
        // recreation the value saved in onSaveInstanceState wins, so a selection made since launch
        // survives rotation.
        if (savedInstanceState == null) {
            this.selectedShoppingListId = getArguments().getString(EXTRA_SELECTED_SHOPPINGLIST_ID);
        } else {
            this.selectedShoppingListId = savedInstanceState.getString(EXTRA_SELECTED_SHOPPINGLIST_ID);
        }
        // Adapter and layout manager are created once per fragment instance, not per view, so they
        // outlive a destroyed and recreated view.
        shoppingListsAdapter = new ListOfShoppingListsAdapter(this);
        layoutManager = new LinearLayoutManager(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout depends on a feature flag, so configurationComponent must already be
        // injected, which onCreate guarantees.
        View view = inflater.inflate(getFragmentView(), container, false);
        swipeRefreshLayout = view.findViewById(R.id.swipe_container_list_of_lists);
        designSwipeToRefreshView();

        shoppingListsRecyclerView = view.findViewById(R.id.listOfShoppingLists);
        designRecyclerView();

        addNewShoppingList = view.findViewById(R.id.add_new_list);
        viewRegulars = view.findViewById(R.id.view_regulars);
        designAddNewShoppingListView();
        // Only the regulars layout contains view_regulars; in the other layout viewRegulars is
        // null and the listener method skips it.
        viewRegularsListener();

        // handle show and hide of the floating action button
        shoppingListsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //Show the fab when scrolled up or not scrolled, hide it when scrolled down.
                if (dy <= 0) {
                    addNewShoppingList.show();
                } else {
                    addNewShoppingList.hide();
                }
            }
        });

        return view;
    }

    private void designSwipeToRefreshView() {
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Refresh is delegated to the host; the spinner stays on until the host
                        // calls showProgress(false).
                        host.syncShoppingLists();
                    }
                }
        );
    }

    private void designRecyclerView() {
        shoppingListsRecyclerView.setAdapter(shoppingListsAdapter);
        shoppingListsRecyclerView.setLayoutManager(layoutManager);
    }

    private void designAddNewShoppingListView() {
        addNewShoppingList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddListPopUp();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_SELECTED_SHOPPINGLIST_ID, selectedShoppingListId);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Lists are loaded after every view creation, so a recreated view is filled from the
        // repository, not from saved state.
        this.loadShoppingLists();
    }

    @Override
    public void onDestroyView() {
        shoppingListsRecyclerView.setLayoutManager(null);
        super.onDestroyView();
    }

    /**
     * Use this factory instead of the constructor; onCreate reads the id from these arguments and
     * fails if none were set.
     */
    public static ListOfShoppingListsFragment buildFragment(String selectedShoppingListId) {
        ListOfShoppingListsFragment fragment =  new ListOfShoppingListsFragment();
        Bundle arguments = new Bundle();
        arguments.putString(EXTRA_SELECTED_SHOPPINGLIST_ID, selectedShoppingListId);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void showEditListPopUp(ShoppingListViewModel viewModel) {
        // The edit and add dialogs share one tag, so while either is showing a second one is not
        // opened.
        AbstractDialogFragment existingFragment = (AbstractDialogFragment) FragmentHelper.getFragmentByTag(getActivity(), EDIT_SHOPPING_LIST_NAME_FRAGMENT_TAG);

        if (existingFragment == null) {
            EditListNameFragment editListNameFragment = EditListNameFragment.buildEditListNameFragment(viewModel.getShoppingListName(),
                    viewModel.getShoppingListId());

            // The target fragment and request code route the dialog's result back to
            // onActivityResult.
            editListNameFragment.setTargetFragment(this, REQUEST_CODE_EDIT_LIST_NAME);
            editListNameFragment.show(getActivity().getSupportFragmentManager(), EDIT_SHOPPING_LIST_NAME_FRAGMENT_TAG);
        }
    }

    @Override
    public void onListSelected(@NonNull String listId, int adapterPosition) {
        // The selection is stored before notifying the host, so the host can read the new id
        // through getSelectedListId.
        this.setSelectedListID(listId);
        this.host.listSelected(adapterPosition);
    }

    @Override
    public void setSelectedListID(@NonNull String listId) {
        this.selectedShoppingListId = listId;
    }

    @Override
    public void deleteList(final ShoppingListViewModel viewModel, final int adapterPosition) {
        // The delete list call to the host happens only on confirm; cancel just closes the dialog.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.delete_list_pop_up, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.deleteList).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                host.deleteList(viewModel.getShoppingListId(), adapterPosition);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public void showAddListPopUp() {
        // The limit is checked against the adapter's item count, so it reflects the last
        // loadShoppingLists call. For example, with a maximum of 5 and 5 lists shown, the toast
        // appears instead of the dialog.
        if (maxListsCountReached()) {
            Toast.makeText(getContext(), R.string.multiple_lists_max_number_of_lists, Toast.LENGTH_LONG).show();
        } else {
            EditListNameFragment editListNameFragment = (EditListNameFragment) FragmentHelper.getFragmentByTag(getActivity(), EDIT_SHOPPING_LIST_NAME_FRAGMENT_TAG);

            if (editListNameFragment == null) {
                editListNameFragment = EditListNameFragment.buildAddNewListFragment();

                editListNameFragment.setTargetFragment(this, REQUEST_CODE_ADD_LIST_NAME);
                editListNameFragment.show(getActivity().getSupportFragmentManager(), EDIT_SHOPPING_LIST_NAME_FRAGMENT_TAG);
            }
        }
    }

    private boolean maxListsCountReached() {
        return shoppingListsAdapter.getItemCount() >= ShoppingListUtil.getMaxShoppingLists();
    }

    public String getSelectedListId() {
        return this.selectedShoppingListId;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        host = (FragmentHost) activity;
    }

    @Override
    public String getAnalyticsPageName() {
        return null;
    }

    @Override
    public String getAnalyticsFeatureName() {
        return null;
    }

    /**
     * The lists are reloaded before the adapter is given the selected id, so the selection is
     * applied to fresh data.
     */
    public void updateData() {
        this.loadShoppingLists();
        shoppingListsAdapter.setSelectedListId(this.selectedShoppingListId);
    }

    /**
     * Same order as updateData, but the adapter uses its after-delete selection handling.
     */
    public void updateDataAfterDelete() {
        this.loadShoppingLists();
        shoppingListsAdapter.setSelectedListIdAfterDelete(this.selectedShoppingListId);
    }

    public void loadShoppingLists() {
        final List<ShoppingListViewModel> shoppingListViewModels = ShoppingListViewModel.from(shoppingListRepository.getAllShoppingLists());
        shoppingListsAdapter.updateData(shoppingListViewModels);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled dialogs are ignored; data is only read on RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_EDIT_LIST_NAME:
                    // The extra keys must match the ones EditListNameFragment puts in its result
                    // intent.
                    String text = data.getStringExtra("listname");
                    String shoppingListId = data.getStringExtra("shoppingListId");
                    host.editListName(shoppingListId, text);
                    break;
                // This is the last case, so no break is needed.
                case REQUEST_CODE_ADD_LIST_NAME:
                    String listName = data.getStringExtra("listname");
                    host.addNewList(listName);
            }
        }

    }

    public void showProgress(boolean loading) {
        // The null check covers calls from the host before the view has been created.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(loading);
        }
    }

    private void viewRegularsListener() {
        if (viewRegulars != null) {
            viewRegulars.setOnClickListener(v -> {
                host.viewRegulars();
            });
        }
    }

    private @LayoutRes int getFragmentView() {
        return shouldShowViewRegulars() ? R.layout.list_of_lists_with_regulars_fragment : R.layout.list_of_lists_fragment;
    }

    private boolean shouldShowViewRegulars() {
        return configurationComponent.isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.LIST_UPGRADE);
    }

    /**
     * Contract the hosting activity must fulfil; onAttach casts the activity to it and throws
     * ClassCastException if it does not implement it.
     */
    interface FragmentHost {
        void addNewList(String newListName);
        void editListName(String listId, String newListName);
        void listSelected(int adapterPosition);
        void deleteList(String listId, int adapterPosition);
        void syncShoppingLists();
        void viewRegulars();
    }
}
