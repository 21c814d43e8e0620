package com.taltelin.mobile.shoppinglist.view;

import android.app.Activity;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;

import com.taltelin.fragments.common.AbstractListFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.digitalcoupons.SpecialOfferFragment;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.digitalcoupons.service.CouponService;
import com.taltelin.mobile.shoppinglist.adapters.ShoppingListCouponAdapter;
import com.taltelin.mobile.shoppinglist.domain.ShoppingList;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;
import com.taltelin.mobile.util.db.CursorHelper;
import com.taltelin.mobile.util.log.Log;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.DefaultHeaderTransformer;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * Displays coupons currently clipped to the user's shopping list in the MultiLists world.
 * 
 */
public class ShoppingListCouponsFragment extends AbstractListFragment
        implements ShoppingListCouponAdapter.ShoppingListCouponUIComponentHost, OnRefreshListener {

    /**
     * Interface for component hosting <code>ShoppingListCouponsFragment</code>. This callback will
     * be invoked for events that require cross-tab coordination, like uncoupon, switching between
     * tabs. The remaining UI-related tasks (tap on a coupon, etc.) are handled by the fragment
     * itself.
     * 
     */
    public interface ShoppingListCouponsFragmentHost {

        /**
         * Invoked to tell the hosting activity to remove the supplied coupon from the card.
         * 
         * @param coupon coupon to be removed
         * @param fragment calling fragment
         */
        void removeCouponFromCard(Coupon coupon, ShoppingListCouponsFragment fragment);

        /**
         * Called when a coupon item is selected on the UI. Switches to the coupon detail display.
         * 
         * @param coupon coupon selected in the coupons display list
         */
        void onCouponSelected(Coupon coupon);

        /**
         * Invoked when the displayed coupon count changes.
         * 
         * @param numCoupons a number between 0 and n, representing the number of coupons displayed
         * in the coupons tab
         */
        void couponCountChanged(int numCoupons);

        /**
         * Switches the view between the lists and coupons screens.
         */
        void showCoupons();

        /**
         * Tells whether the device is a small device.
         * @return true if device is small else false.
         */
        boolean isSmallDevice();

        /**
         * Switches to the category tab in the lists tab.
         * 
         * @param category name of category to switch to
         */
        void switchToListCategory(String category);

    }

    /**
     * Pull to Refresh Layout to display the refreshing text.
     */
    private PullToRefreshLayout pullToRefreshLayout;

    /**
     * Called when the coupons are changed.
     */
    private ContentObserver couponObserver;

    /**
     * Called when the shopping list is changed.
     */
    private ContentObserver listObserver;

    /**
     * Tag for logging.
     */
    private static final String TAG = "ShoppingListCouponsFragment";

    /**
     * Offer cursor backing the coupons display list.
     */
    private Cursor shoppingListCouponsCursor;

    /**
     * Adapter for the list screen.
     */
    private ShoppingListCouponAdapter adapter;

    /**
     * Switch to the browse coupons view.
     */
    private Button browseCoupons;

    /**
     * Callback to the host activity.
     */
    private ShoppingListCouponsFragmentHost host;

    /**
     * Identifier for the scroll position.
     * Used to store the scroll position of the listview.
     */
    private int scrollPosition = 0;

    /**
     * Constant identifying the scroll position in the outstate bundle.
     */
    private static final String RESTORE_SCROLL_POSITION =
                                                                            "RestoreScrollPosition";

    /**
     * Creates a new instance of {@code ShoppingListCouponsFragment}
     * 
     * @return new ShoppingListCouponsFragment fragment.
     */
    public static ShoppingListCouponsFragment getShoppingListCouponsFragment() {
        return new ShoppingListCouponsFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails with ClassCastException if the activity does not implement
        // ShoppingListCouponsFragmentHost; every host call below relies on host being set.
        host = (ShoppingListCouponsFragmentHost) activity;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v(TAG, "onCreate");

        setHasOptionsMenu(true);

        // keep the soft keyboard hidden
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Both observers reload from the database on the main thread through their Handler and
        // skip the reload once the fragment is detached.
        couponObserver = new ContentObserver(new Handler()) {

            @Override
            public final void onChange(boolean selfChange) {
                if (getActivity() != null) {
                    rebuildAndAssignCouponsCursor();
                }
            }

        };

        listObserver = new ContentObserver(new Handler()) {

            @Override
            public final void onChange(boolean selfChange) {
                if (getActivity() != null) {
                    rebuildAndAssignCouponsCursor();
                }
            }

        };

        adapter = new ShoppingListCouponAdapter(getActivity(), this);

        if (savedInstanceState == null) {
            Log.v(TAG, "********* onCreate invoked with savedInstanceState Bundle null");
        } else {
            // The collapsed-state cache is read back under the same "CategoryHeaderCache" key used
            // in onSaveInstanceState.
            adapter.setCategoryCollapsedStateCache((HashMap) savedInstanceState
                            .get("CategoryHeaderCache"));
            scrollPosition = savedInstanceState.getInt(RESTORE_SCROLL_POSITION, scrollPosition);
        }

        // Update cache with updated data
        syncCoupons(false);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {

        final View v =
                        inflater.inflate(R.layout.multiple_shopping_list_coupons, container, false);

        setListAdapter(adapter);

        browseCoupons = (Button) v.findViewById(R.id.multiple_list_no_coupon_browse_button);
        browseCoupons.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                showCoupons();
            }

        });

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final ViewGroup viewGroup = (ViewGroup) view;

        // We need to create a PullToRefreshLayout manually
        pullToRefreshLayout = new PullToRefreshLayout(viewGroup.getContext());

        // We can now setup the PullToRefreshLayout
        ActionBarPullToRefresh.from(getActivity())
        // We need to insert the PullToRefreshLayout into the Fragment's ViewGroup
                        .insertLayoutInto(viewGroup)
                        // Here we mark the ListView, its Empty View and the coupon scroll view as pullable
                        .theseChildrenArePullable(android.R.id.list, android.R.id.empty,
                                        R.id.list_coupon_scroll).listener(this)
                        .setup(pullToRefreshLayout);

        DefaultHeaderTransformer dht = (DefaultHeaderTransformer) pullToRefreshLayout
                        .getHeaderTransformer();
        // The pull text is set at setup and again after each manual refresh, so it shows the
        // current cache update text.
        dht.setPullText(Coupon.getCouponCacheUpdateText());
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.v(TAG, "***** onResume invoked");

        Log.v(TAG, "***** onResume registering ContentObserver for couponObserver for <"
                        + Coupon.CONTENT_URI_COUPONS + ">");

        // on coupon list being modified, update shopping list UI
        getActivity().getContentResolver().registerContentObserver(Coupon.CONTENT_URI_COUPONS,
                        true, couponObserver);
        ShoppingList sl = ShoppingList
                        .getActiveShoppingList(getActivity().getContentResolver());

        // This assumes an active shopping list exists; a null result throws a NullPointerException
        // here.
        Uri shoppingListUri = ShoppingList.buildUriForShoppingList(sl.rowId);
        Log.v(TAG, "***** onResume registering ContentObserver for listObserver for <"
                        + shoppingListUri + ">");

        getActivity().getContentResolver().registerContentObserver(
                        shoppingListUri, true, listObserver);

        rebuildAndAssignCouponsCursor();

        // The row saved in onSaveInstanceState or on the last tap is restored after the cursor is
        // reassigned, so it indexes the freshly loaded rows.
        getListView().setSelectionFromTop(scrollPosition, 0);

    }

    @Override
    public void onSaveInstanceState(final Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putSerializable("CategoryHeaderCache",
                        adapter.getCategoryCollapsedStateCache());

        // The scroll position is saved only while a list view exists.
        if (getView() != null) {
            savedInstanceState.putInt(RESTORE_SCROLL_POSITION, getListView()
                            .getFirstVisiblePosition());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.v(TAG, "** onStop invoked");

        Log.v(TAG, "** onStop unregistering ContentObserver for listObserver and couponsObserver");
        // Both observers are unregistered before the cursor is closed so that no late callback
        // reaches a closed cursor.
        getActivity().getContentResolver().unregisterContentObserver(couponObserver);
        getActivity().getContentResolver().unregisterContentObserver(listObserver);

        // And then close and remove the associated cursor
        if (shoppingListCouponsCursor != null) {
            shoppingListCouponsCursor.close();
            // The field is cleared so that scrollToCouponCategory skips a closed cursor until
            // onResume builds a new one.
            shoppingListCouponsCursor = null;
        }

    }

    /**
     * Called when a list item is selected.
     * 
     * Selection of a coupon in the display list is the signal for digital coupon detail screen
     * activation. That will occur in the hosting activity via a callback from this class to the
     * host's onCouponSelected method.
     * 
     */
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        final Cursor c = (Cursor) l.getItemAtPosition(position);
        final Coupon coupon = Coupon.READER.readFromCursor(c);

        // The tapped row becomes the scroll position that onResume restores when the user returns.
        scrollPosition = position;

        // Only small devices are sent to a separate detail screen; on larger ones a tap changes
        // nothing but the saved scroll position.
        if (host.isSmallDevice()) {
            host.onCouponSelected(coupon);
        }
    }

    /**
     * Sync coupons from server.
     * @param isManualRefresh boolean
     */
    private void syncCoupons(final boolean isManualRefresh) {
        if (getActivity() != null) {
            final Intent i = CouponService.createRefreshIntent(getActivity(),
                            new CouponSyncHandler(new WeakReference<ShoppingListCouponsFragment>(
                                            this), isManualRefresh), true);
            getActivity().startService(i);
        }
    }

    /**
     * 
     * Show coupons cart view.
     */
    protected final void showCoupons() {
        host.showCoupons();
    }

    /**
     * Handle post-coupon synch clean-up in the UI thread.
     * 
     */
    private static final class CouponSyncHandler extends Handler {

        /**
         * Whether the sync is related to a manual refresh.
         */
        private boolean isManualRefresh = false;

        /**
         * Weak reference to the fragment.
         */
        private WeakReference<ShoppingListCouponsFragment> fragmentRef;

        /**
         * Handler for this fragment.
         *
         * @param fragmentRef weak reference to the fragment
         * @param isManualRefresh indicates if this is a user initiated manual refresh
         */
        public CouponSyncHandler(final WeakReference<ShoppingListCouponsFragment> fragmentRef,
                                 final boolean isManualRefresh) {
            this.fragmentRef = fragmentRef;
            this.isManualRefresh = isManualRefresh;
        }

        @Override
        public final void handleMessage(final Message msg) {

            ShoppingListCouponsFragment fragment = fragmentRef.get();
            // Results for a fragment that is collected or detached are dropped, since the reload
            // needs the activity's ContentResolver.
            if ((fragment != null) && (fragment.getActivity() != null)) {
                fragment.rebuildAndAssignCouponsCursor();
                if (isManualRefresh) {
                    // Only a manual refresh showed the header spinner, so only a manual refresh
                    // ends it.
                    fragment.pullToRefreshLayout.setRefreshComplete();
                    DefaultHeaderTransformer dht =
                                    (DefaultHeaderTransformer) fragment.pullToRefreshLayout
                                            .getHeaderTransformer();
                    dht.setPullText(Coupon.getCouponCacheUpdateText());
                }
            }
        }

    }

    /**
     * Queries shopping list coupon database and refreshes the list view with the coupons offers.
     */
    private void rebuildAndAssignCouponsCursor() {
        // The active list id is looked up again on each rebuild, so the coupons follow whichever
        // list is active at that moment.
        final String shoppingListId =
                        ShoppingList.getActiveShoppingList(getActivity().getContentResolver()).shoppingListId;
        if (shoppingListId != null) {
            Uri listCouponsUri = ShoppingListItem.CONTENT_URI_SHOPPINGLIST_COUPONS_UI;
            final String[] selectionArgs = new String[] {
                shoppingListId
            };
            // The query result is not checked for null, so a null cursor would throw at getCount
            // below.
            shoppingListCouponsCursor = getActivity().getContentResolver().query(
                            listCouponsUri, null, null, selectionArgs, null);

            Log.v(TAG, "rebuildAndAssignCouponsCursor retrieved cursor:"
                            + shoppingListCouponsCursor.getCount());
            // changeCursor closes the cursor the adapter held before, so each rebuild leaves only
            // the newest cursor open.
            adapter.changeCursor(shoppingListCouponsCursor);

            // The host receives the raw row count of the cursor.
            host.couponCountChanged(shoppingListCouponsCursor.getCount());
        }
    }

    @Override
    public final void updateActionBar() {
    }

    /**
     * Remove the coupon from the card.
     * 
     * @param coupon coupon to be removed
     */
    @Override
    public final void removeCouponFromCard(final Coupon coupon) {

        // Coupons that cannot be removed open an explanation dialog instead of being passed to the
        // host.
        if (coupon.isCanBeRemoved()) {
            host.removeCouponFromCard(coupon, this);
        } else {
            final SpecialOfferFragment ds = new SpecialOfferFragment();
            ds.showDialogInFragment(this);
        }
    }

    @Override
    public final void switchTabToCategory(final String category) {
        host.switchToListCategory(category);
    }

    public static void onCouponRemoved() {
        // no op
    }

    @Override
    public String getAnalyticsPageName() {
        return null;
    }

    @Override
    public String getAnalyticsFeatureName() {
        return "Shopping List";
    }

    /**
     * Scrolls to the specified coupon category.
     * @param category category to search to.
     */
    protected final void scrollToCouponCategory(final String category) {
        int matchingPosition = 0;
        boolean searchHit = false;
        if (shoppingListCouponsCursor != null && shoppingListCouponsCursor.getCount() > 0) {
            // The cursor's position is saved and restored after the search, so the adapter still
            // finds it where it was left.
            final int oldPosition = shoppingListCouponsCursor.getPosition();
            shoppingListCouponsCursor.moveToFirst();
            while (!shoppingListCouponsCursor.isAfterLast() && !searchHit) {
                final String itemCategory =
                        CursorHelper.getString(shoppingListCouponsCursor, "couponCategory");
                
                // The first row whose category matches wins; with no match the list does not
                // scroll or expand anything.
                if (category.equals(itemCategory)) {
                    searchHit = true;
                    matchingPosition = shoppingListCouponsCursor.getPosition();
                }
                shoppingListCouponsCursor.moveToNext();
            }
            shoppingListCouponsCursor.moveToPosition(oldPosition);
            if (searchHit) {
                // The raw cursor position is used as the list row to select.
                getListView().setSelectionFromTop(matchingPosition, 0);

                // A collapsed category is expanded after scrolling so that its coupons become
                // visible.
                if ((adapter != null) && (adapter.isCategoryCollapsed(category))) {
                    adapter.toggleCategoryCollapse(category);
                }
            }
        }
    }

    @Override
    public final void onRefreshStarted(final View v) {
        syncCoupons(true);
    }

}
