package com.taltelin.mobile.storelocator.list;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.taltelin.mobile.R;
import com.taltelin.mobile.components.ButterKnifeFragment;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.storelocator.StoreLocatorCache;
import com.taltelin.mobile.storelocator.StoreLocatorCacheResults;
import com.taltelin.mobile.storelocator.StoreLocatorContract;
import com.taltelin.mobile.storelocator.StoreLocatorHelper;
import com.taltelin.mobile.storelocator.bottomSheet.BottomSheetFragment;
import com.taltelin.mobile.storelocator.config.StoreLocatorComponentProvider;
import com.taltelin.mobile.storelocator.filters.StoreFilterDialogFragment;
import com.taltelin.mobile.util.log.Log;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Shows the store search results in the bottom sheet and passes row taps on to the hosting
 * activity.
 */
public class StoresListFragment extends ButterKnifeFragment implements StoreListAdapter.StorePressListener, StoreListContract.View {

    public static final String FRAGMENT_TAG = "StoresListFragment";
    private final String STATE_STORE_RESULTS = "state_store_results_list";
    /**
     * Used as the peek height until the top bar has been measured.
     */
    private final int DEFAULT_PEEK_HEIGHT = 200;
    /**
     * 0 means not yet measured; getPeekHeight then falls back to DEFAULT_PEEK_HEIGHT.
     */
    private int peekHeight = 0;

    public static StoresListFragment build() {
        return new StoresListFragment();
    }

    @BindView(R.id.stores_list_recycler_view) RecyclerView recyclerView;
    @BindView(R.id.stores_list_view) LinearLayout linearLayout;
    @BindView(R.id.stores_list_empty_view_wrapper) LinearLayout emptyViewWrapper;
    @BindView(R.id.store_locator_filter) TextView filterButton;
    @BindView(R.id.top_bar_stores_near_you) TextView storeTypeNearYou;
    @BindView(R.id.top_bar_list_count) TextView listCount;
    @BindView(R.id.top_bar) RelativeLayout topBar;
    @BindView(R.id.top_bar_and_empty_list) RelativeLayout topBarAndEmptyList;

    private StoreListAdapter storeListAdapter;

    @Inject StoreLocatorContract.Presenter storeLocatorPresenter;

    private BottomSheetFragment.PeekHeightController peekHeightController;

    private StoreLocatorHelper.StoreLocatorStoreListSelected host;

    public StoresListFragment() { }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_stores_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come before anything uses storeLocatorPresenter.
        StoreLocatorComponentProvider.INSTANCE.getComponent().inject(this);

        storeListAdapter = new StoreListAdapter(this);
        // The host context must implement StoreLocatorStoreListSelected, otherwise this cast
        // throws a ClassCastException.
        host = (StoreLocatorHelper.StoreLocatorStoreListSelected) getContext();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setAdapter(storeListAdapter);

        // Restores the saved list so the rows come back without a new search.
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_STORE_RESULTS)) {
            storeListAdapter.setStores(savedInstanceState.getParcelableArrayList(STATE_STORE_RESULTS));
            storeListAdapter.setTab(getStoreTypeTabTag());
        }

        // Measured only once, because peekHeight stays set when the view is created again.
        if (peekHeight == 0) {
            topBarAndEmptyList.measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            peekHeight = topBarAndEmptyList.getMeasuredHeight();
            if (peekHeightController != null) {
                peekHeightController.setPeekHeight(getPeekHeight());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateFilterDisplay(StoreLocatorCache.getDepartmentFilterCodes().length);
        changeStoreTypeNearYou(getStoreTypeTabTag());

        // Depends on the activity layout having bottom_sheet_content whose parent is a
        // LinearLayout; otherwise this throws.
        FrameLayout bottomSheetContent = getActivity().findViewById(R.id.bottom_sheet_content);
        LinearLayout bottomSheetWrapper = (LinearLayout) bottomSheetContent.getParent();

        boolean isTablet = getResources().getBoolean(R.bool.isTablet);
        int orientation = getResources().getConfiguration().orientation;

        // On phones in portrait the list goes back to the top unless the sheet is fully expanded.
        if (!isTablet && orientation != Configuration.ORIENTATION_LANDSCAPE &&
                (BottomSheetBehavior.from(bottomSheetWrapper).getState() != BottomSheetBehavior.STATE_EXPANDED)) {
            moveListToTop();
        }

        if (peekHeightController != null) {
            peekHeightController.setPeekHeight(getPeekHeight());
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Put in an ArrayList because Bundle stores parcelable lists only in that type.
        outState.putParcelableArrayList(STATE_STORE_RESULTS, new ArrayList<>(storeListAdapter.getStores()));
    }

    @Override
    public void onStorePressed(TaltelinStore store, int index) {
        host.onStoreSelectedFromList(store, index);
    }

    @Override
    public void moveListToTop() {
        // recyclerView is null once the views are unbound, and an empty list has nothing to scroll
        // to.
        if (recyclerView != null && storeListAdapter.getItemCount() > 0) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void setPeekHeightController(BottomSheetFragment.PeekHeightController peekHeightController) {
        this.peekHeightController = peekHeightController;
    }

    @Override
    public void updateDisplay(StoreLocatorCacheResults results, boolean isRefresh) {
        // A null result is only logged, and the list stays as it was.
        if (results != null) {
            storeListAdapter.setStores(results.stores);
            storeListAdapter.setTab(getStoreTypeTabTag());

            // Swaps the empty view and the list; each view is checked for null because this can
            // run when no view is bound.
            if (results.stores.isEmpty()) {
                if (emptyViewWrapper != null) {
                    emptyViewWrapper.setVisibility(View.VISIBLE);
                }
                if (linearLayout != null) {
                    linearLayout.setVisibility(View.GONE);
                }
            } else {
                if (emptyViewWrapper != null) {
                    emptyViewWrapper.setVisibility(View.GONE);
                }
                if (linearLayout != null) {
                    linearLayout.setVisibility(View.VISIBLE);
                }
            }

            if (listCount != null) {
                listCount.setText(formatListCount(results.stores.size()));
            }
        } else {
            Log.w(FRAGMENT_TAG, "StoreListFragment was up");
        }
    }

    @Override
    public String getAnalyticsPageName() {
        return StoreLocatorCache.fuelLocationsOnly
                        ? "Store Locator Fuel"
                        : "Store Locator Stores";
    }

    @Override
    public String getAnalyticsFeatureName() {
        return "Store Locator";
    }

    private int getPeekHeight() {
        // For example, before measuring this returns 200; after measuring it returns the measured
        // height.
        return peekHeight == 0 ? DEFAULT_PEEK_HEIGHT : peekHeight;
    }

    private String formatListCount (int listSize) {
        // Gives "(12)" for 12 stores.
        return String.format("(%d)", listSize);
    }

    private void showDialog() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        StoreFilterDialogFragment filterDialog = StoreFilterDialogFragment.build();
        final FragmentTransaction t = fragmentManager.beginTransaction();
        t.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        t.add(R.id.drawer_layout, filterDialog).addToBackStack(null).commit();
    }

    public void changeStoreTypeNearYou(String tabTag) {
        if (storeTypeNearYou != null) {
            // A tag other than these two leaves the text and the filter button as they were.
            if (tabTag.equals("ALL_STORES_TAB")) {
                storeTypeNearYou.setText(getResources().getString(R.string.store_locator_stores_near_you));
                // Filter Button is only shown when showing all stores.
                filterButton.setVisibility(View.VISIBLE);
                filterButton.setOnClickListener(v -> showDialog());
            } else if (tabTag.equals("FUEL_TAB")) {
                storeTypeNearYou.setText(getResources().getString(R.string.store_locator_fuel_near_you));
                filterButton.setVisibility(View.GONE);
            }
        }
    }

    public void updateFilterDisplay(int numberOfFilters) {
        if (filterButton != null) {
            if (numberOfFilters == 0) {
                filterButton.setText(getResources().getString(R.string.store_locator_filter));
            } else {
                filterButton.setText(String.format(getResources().getString(R.string.store_locator_multiple_filters), numberOfFilters));
            }
        }
    }

    private String getStoreTypeTabTag() {
        String tabTag = "";
        if (getActivity() != null) {
            TabLayout tabLayout = getActivity().findViewById(R.id.tab_layout);
            if (tabLayout != null) {
                // Throws if the selected tab has no tag that is a String.
                tabTag = (String) tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getTag();
            }
        }
        return tabTag;
    }

}
