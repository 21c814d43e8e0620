package com.taltelin.mobile.digitalcoupons;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.coupons.CouponSortChangedEvent;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.digitalcoupons.service.CouponService;
import com.taltelin.mobile.domain.LayoutTypeSpecifications;
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.service.FakeHandler;
import com.taltelin.mobile.user.LoginToApplicationActivity;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.app.GeneralUtil;
import com.taltelin.mobile.util.app.StringUtil;
import com.taltelin.mobile.util.log.Log;

import java.lang.ref.WeakReference;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.DefaultHeaderTransformer;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * A reusable fragment that populates a view of Coupons.  An entry point for the
 * Coupons HM State.
 */
public class CouponsFragment extends AbstractFragment implements CouponsCursorAdapter.OnCouponClickListener,
        OnRefreshListener {

    /**
     * Pull-to-refresh layout that triggers a refresh of the coupon cache.
     */
    private PullToRefreshLayout pullToRefreshLayout;

    /**
     * The container activity.
     */
    CouponsFragmentHost host;

    /**
     * The id of the coupon that was sent in for use when using the coupons
     * widget.
     */
    private String promoCouponIdFilter;

    /**
     * Builds an instance of a coupons fragment.
     * @param categorySelection
     *            the category of coupons that should be displayed.
     * @param isPromoFilter
     *            true if the category filter is from a promotion
     * @return
     *         CouponsFragment the custom instance
     */
    public static CouponsFragment buildCouponsFragment(
            String categorySelection,
            boolean isPromoFilter) {
        CouponsFragment frag = new CouponsFragment();
        Bundle args = new Bundle();
        // Search is off here, so updateDisplayedCouponData always queries with the category
        // selection.
        args.putBoolean("searchFunction", false);
        args.putBoolean("promoCouponCategoryFilter", isPromoFilter);
        args.putString("categorySelection", categorySelection);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Builds an instance of a coupons fragment. This is invoked by the Coupons
     * Widget.
     * @param categorySelection
     *            the category of coupons that should be displayed.
     * @param couponId
     *            the promo filter id
     * @param isPromoCategoryFilter
     *            true if the promo category filter is from a promotion
     * @param isPromoIdFilter
     *            true if the promo id filter is from a promotion
     * @return
     *         CouponsFragment the custom instance
     */
    public static CouponsFragment buildCouponsFragmentWithDetail(
            String categorySelection,
            String couponId,
            boolean isPromoCategoryFilter,
            boolean isPromoIdFilter) {

        CouponsFragment frag = new CouponsFragment();
        Bundle args = new Bundle();
        // The argument keys must match the ones read back in onCreate; a key missing from the
        // bundle reads as false or null there.
        args.putBoolean("searchFunction", false);
        args.putBoolean("promoCouponCategoryFilter", isPromoCategoryFilter);
        args.putBoolean("promoCouponIdFilter", isPromoIdFilter);
        args.putString("categorySelection", categorySelection);
        // This id is only used when isPromoIdFilter is true, to select the matching coupon and to
        // open its details.
        args.putString("PROMO_COUPON_ID", couponId);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Builds an instance of a coupons fragment.
     * @param searchText
     *            the search text provided by the activity to search for on
     *            applicable coupons
     * @return CouponsFragment
     *         the custom instance
     */
    public static CouponsFragment buildCouponItemSearchFragment(
            String searchText) {
        CouponsFragment frag = new CouponsFragment();
        Bundle args = new Bundle();
        // In search mode the category selection is never set, so the query matches on title and
        // description alone.
        args.putBoolean("searchFunction", true);
        args.putString("searchText", searchText);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Gets the contents of the Coupon table.
     */
    private Cursor itemsCursor;

    /**
     * Controller that presents Coupons list items.
     */
    protected CouponsCursorAdapter couponsCursorAdapter;

    /**
     * Preserves the state of the items list view across view recreation.
     */
    private Parcelable itemsListState;

    /**
     * The actual view of the coupons.
     */
    AbsListView itemsView;

    /**
     * Used to display a view that coupons do not exist.
     */
    private View couponsDoNotExist;
    /**
     * Used to display a view that coupons do exist.
     */
    private View couponsDoExist;

    /*
     * private String to store the search text is user is performing a query.
     */
    private String searchText;

    /*
     * A selection string for where clause to filter on a category of coupons.
     */
    private String categorySelection;

    /*
     * The last position that a user had scrolled to.
     */
    private int mLastPosition;

    /**
     * Used to identify whether the user is doing a search feature.
     */
    public boolean searchFunction;

    /*
     * the activity context which this fragment is associated to
     */
    private Context context;

    /*
     * watches the couponDatabase for data changes and refreshes the view
     * displaying the coupons.
     */
    private CouponsDatabaseContentObserver couponsDatabaseContentObserver;

    /*
     * Sometimes a promoCategoryFilter might not apply. In those cases we will
     * instead use categorySelection to display the coupons.
     */
    private String promoCouponCategoryFilter;

    /**
     * This is true if the intent for the promo coupon widget was used to call
     * this activity.
     */
    private boolean hasPromoCouponCategoryFilter = false;

    /**
     * This is true if the intent for the promo coupon widget was used to call
     * this activity.
     */
    private boolean hasPromoCouponIdFilter = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This throws if the fragment was created without one of the build methods, since
        // getArguments() is then null.
        Bundle args = getArguments();
        this.searchFunction = args.getBoolean("searchFunction");
        this.hasPromoCouponCategoryFilter =
                args.getBoolean(
                        "promoCouponCategoryFilter");
        this.hasPromoCouponIdFilter =
                args.getBoolean(
                        "promoCouponIdFilter");

        this.categorySelection = args.getString("categorySelection");
        this.promoCouponIdFilter = args.getString("PROMO_COUPON_ID");
        // No build method puts COUPON_LAST_POSITION, so this reads 0 unless the arguments were set
        // some other way.
        this.mLastPosition = args
                .getInt("COUPON_LAST_POSITION");
        if (this.hasPromoCouponCategoryFilter) {
            // The promo category is kept apart so that updateDisplayedCouponData can rebuild the
            // selection from it after categorySelection has been replaced.
            this.promoCouponCategoryFilter = this.categorySelection;
        }
        if (this.mLastPosition != 0) {
            // itemsView is still null here because onCreateView has not run yet, so this call only
            // works if the view already exists.
            scrollToPosition(this.mLastPosition);
        }

        // The instance is retained, so the fields survive a configuration change and only the view
        // is rebuilt.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        if (savedInstanceState != null) {
            // A saved search text takes precedence over the one in the arguments.
            this.searchText = savedInstanceState
                    .getString("searchText");
        }
        else {
            if (this.searchFunction) {
                this.searchText = args.getString("searchText");
            }

        }
        // The Handler binds to the current thread, so onChange callbacks arrive on the thread that
        // ran onCreate.
        this.couponsDatabaseContentObserver =
                new CouponsDatabaseContentObserver(
                        new Handler());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host is required; any activity that does not implement CouponsFragmentHost fails
            // on attach with a clear message.
            this.host =
                (CouponsFragmentHost) activity;
            this.context = activity;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    +
                    " the parent activity that invokes this fragment must " +
                    "implement CouponsFragmentHost");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("searchText", this.searchText);
        savedInstanceState.putBoolean("promoCouponCategoryFilter", this.hasPromoCouponCategoryFilter);
        // This saves the promo category under the categorySelection key, not the current
        // selection.
        savedInstanceState.putString("categorySelection", this.promoCouponCategoryFilter);
        // This needs itemsView, so saving state before onCreateView has run would throw.
        savedInstanceState.putParcelable("couponListState", this.itemsView.onSaveInstanceState());
        savedInstanceState.putInt("COUPON_LAST_POSITION", this.itemsView.getFirstVisiblePosition());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.coupon_view_of_items, container, false);
        this.couponsDoNotExist = view.findViewById(R.id.noCouponsExist);
        this.couponsDoExist = view.findViewById(R.id.couponsExist);
        itemsView = (AbsListView) view.findViewById(R.id.itemsView);
        this.couponsDoNotExist.setVisibility(View.VISIBLE);
        this.couponsDoExist.setVisibility(View.INVISIBLE);
        this.couponsCursorAdapter = new CouponsCursorAdapter(view.getContext(), this);
        itemsView.setAdapter(couponsCursorAdapter);
        // State kept from an earlier view is applied once and then cleared, so it is not restored
        // twice.
        if (itemsListState != null) {
            itemsView.onRestoreInstanceState(itemsListState);
            itemsListState = null;
        }
        itemsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Each adapter item is a Cursor positioned at that row, so couponId is read
                // straight from it.
                Cursor c = (Cursor) itemsView.getItemAtPosition(position);
                final String couponId = c.getString(c.getColumnIndex("couponId"));
                host.onCouponSelected(couponId);
            }

        });

        if (savedInstanceState != null) {
            // This value is only applied the next time a view is created, because the restore step
            // above has already run.
            this.itemsListState = savedInstanceState.getParcelable("couponListState");
            this.mLastPosition = savedInstanceState.getInt("COUPON_LAST_POSITION", 0);
        }
        return view;

    }

    @Override
    public void onResume() {
        super.onResume();

        final ContentResolver cr = getActivity().getContentResolver();
        // Registered here and unregistered in onPause, so database changes only refresh the list
        // while the fragment is resumed.
        cr.registerContentObserver(Coupon.CONTENT_URI_COUPON_DATABASE, false,
                this.couponsDatabaseContentObserver);
        // This probe cursor is closed once counted. A count of 0 skips updateDisplayedCouponData, so the
        // no-coupons view set up in onCreateView stays visible.
        final Cursor probeCursor =
                context.getContentResolver().query(Coupon.CONTENT_URI_COUPONS,
                        null, "1=1",
                        null, null);
        boolean couponsExist = (probeCursor.getCount() != 0) ?
                        true : false;
        probeCursor.close();
        if (couponsExist) {
            updateDisplayedCouponData();
            // Details open on their own only on larger layouts, where they sit beside the list.
            if (!LayoutTypeSpecifications.isThisDeviceSmall() && this.hasPromoCouponIdFilter) {
                ((CouponsActivity) getActivity()).goToCouponDetailsIfCouponExists(
                        this.promoCouponIdFilter);
            }
            scrollToPosition(this.mLastPosition);
        }
    }

    /**
     * Sets the selection of the listView.
     * @param position the position to select
     */
    private void scrollToPosition(int position) {
        itemsView.setSelection(position);
    }

    @Override
    public void onPause() {
        super.onPause();

        final ContentResolver cr = getActivity().getContentResolver();
        cr.unregisterContentObserver(this.couponsDatabaseContentObserver);
        // The first visible position is kept so onResume can scroll back to it.
        this.mLastPosition = itemsView.getFirstVisiblePosition();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean wasOptionSelected = super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.sort) {
            final Activity a = getActivity();
            AlertDialog.Builder bld = new AlertDialog.Builder(a);
            bld.setTitle(R.string.sort_by);
            // The checked item is the stored sort preference index. The picked index is stored
            // first so that the re-query uses the new order.
            bld.setSingleChoiceItems(Coupon.COUPON_SORT_OPTION_LABEL,
                    User.getCouponSortPreference(), new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog,
                                int itemPicked) {
                            User.setSortPreference(itemPicked);
                            updateDisplayedCouponData();
                            final String sortOptionSelected =
                                    Coupon.COUPON_SORT_OPTION_LABEL[itemPicked];
                            new CouponSortChangedEvent(sortOptionSelected).post();

                            dialog.cancel();
                        }
                    });
            AlertDialog alert = bld.create();
            alert.show();
            wasOptionSelected = true;
        }
        else if (item.getItemId() == R.id.signin) {
            final Intent i =
                    new LoginToApplicationActivity.INTENT_BUILDER(getActivity())
                            .withBreadCrumbClass(getActivity().getClass().getName()).create();
            startActivity(i);
            wasOptionSelected = true;
        }
        return wasOptionSelected;
    }

    /**
     * The handler is static and holds only a weak reference, so a pending sync reply does not keep
     * a destroyed fragment alive.
     */
    private static final class CouponSyncHandler extends Handler {
        private WeakReference<CouponsFragment> fragmentRef;

        public CouponSyncHandler(WeakReference<CouponsFragment> fragmentRef) {
            this.fragmentRef = fragmentRef;
        }

        @Override
        public void handleMessage(Message message) {
            CouponsFragment fragment = this.fragmentRef.get();
            if (fragment != null) {
                // The UI is touched only while the fragment is still attached.
                if (fragment.getActivity() != null) {
                    fragment.pullToRefreshLayout.setRefreshComplete();
                    ((DefaultHeaderTransformer) fragment.pullToRefreshLayout.getHeaderTransformer())
                            .setPullText(Coupon.getCouponCacheUpdateText());
                }
            }

        }
    }

    /**
     * Re-queries the displayed coupons (unless a search has no text yet) and
     * hands the cursor to the adapter.
     */
    final void updateDisplayedCouponData() {

        // A search with empty text skips the query, so the adapter gets the previous cursor back,
        // or null if none exists.
        if (!this.searchFunction || (!StringUtil.isEmpty(this.searchText))) {
            // If the promo filter is active and either category string is set, the selection is
            // rebuilt from the promo category each time.
            if (this.hasPromoCouponCategoryFilter && (
                    !StringUtil.isEmpty(
                            this.promoCouponCategoryFilter) || !StringUtil.isEmpty(
                                    this.categorySelection))) {
                this.categorySelection =
                        Coupon.buildCategorySelection(
                                this.promoCouponCategoryFilter);

            }

            updateItemsCursor();
        }
        // changeCursor closes the old cursor, which updateItemsCursor has already closed and
        // replaced.
        this.couponsCursorAdapter.changeCursor(this.itemsCursor);

    }

    /**
     * Refreshes the cursor which houses the list of coupons to be displayed.
     */
    private void updateItemsCursor() {
        if (this.itemsCursor != null) {
            // The previous cursor is closed before the new query, so at most one is open at a
            // time.
            this.itemsCursor.close();
            this.itemsCursor = null;
        }

        String selection;
        String[] args;

        if (this.searchFunction) {
            // Match the search text against the coupon title or description
            final String escapedSearchText =
                    GeneralUtil.escapeSqlLikeCharacters(this.searchText, "\\");
            final String sqlText = " like ? escape '\\' ";
            final String conditionArg = "%" + escapedSearchText + "%";
            selection = String.format("%s %s or %s %s",
                    "couponTitle", sqlText,
                    "couponDescription", sqlText);
            // The same argument is bound twice, once for each placeholder.
            args = new String[] {conditionArg, conditionArg};
        }
        else {
            // Category mode uses no bound arguments. A null selection returns every coupon.
            args = new String[] {};
            selection = this.categorySelection;
        }
        Log.d("CouponsFragment", String.format("coupon selection = '%s'", selection));
        this.itemsCursor = this.context.getContentResolver().query(Coupon.CONTENT_URI_COUPONS, null,
                selection,
                args, null);
        setItemsViewVisibility();
    }

    /**
     * Sets the items view as visible or invisible depending on the cursor
     * contents. If a promo coupon id is set, the matching coupon is selected.
     */
    private void setItemsViewVisibility() {
        if (this.itemsCursor.getCount() <= 0) {
            GUIUtil.setVisibility(itemsView, View.GONE);

            GUIUtil.setVisibility(couponsDoNotExist, View.VISIBLE);
            GUIUtil.setVisibility(couponsDoExist, View.GONE);

            // The host is told when the promo category yields no coupons, so it can fall back to
            // another category.
            if (this.hasPromoCouponCategoryFilter) {
                this.host.onUpdateCouponForPromoCategory();
            }
        }
        else {
            if (this.hasPromoCouponIdFilter) {
                // This is a linear scan for the promo coupon id; the list selects the first row
                // that matches.
                for (int i = 0; i < this.itemsCursor.getCount(); i++) {
                    this.itemsCursor.moveToPosition(i);
                    final int columnIndex =
                            this.itemsCursor.getColumnIndex(
                                    "couponId");
                    if (this.itemsCursor.getString(columnIndex).equals(
                            this.promoCouponIdFilter)) {
                        // This casts to GridView, so the layout must use a GridView for itemsView.
                        GridView view = (GridView) this.itemsView.findViewById(R.id.itemsView);
                        view.setSelection(i);

                        break;
                    }
                }
            }
            GUIUtil.setVisibility(itemsView, View.VISIBLE);
            GUIUtil.setVisibility(couponsDoNotExist, View.GONE);
            GUIUtil.setVisibility(couponsDoExist, View.VISIBLE);

        }

    }

    /**
     * Used to remove the category filter from coupons. This is used when the
     * category filter is no longer available.
     */
    public final void clearPromoCategoryFilter() {
        this.hasPromoCouponCategoryFilter = false;
        // An empty string rather than null keeps later StringUtil.isEmpty checks false.
        this.promoCouponCategoryFilter = "";
    }

    /**
     * Used to remove the promo coupon id filter from coupons.
     */
    public final void clearPromoIdFilter() {
        this.hasPromoCouponIdFilter = false;
        this.promoCouponIdFilter = "";
    }

    /**
     * Sets the current coupon category limiter to the one passed in here. The
     * category must match a category on the coupon in order for it to show up.
     * @param category a category within the cache of coupons
     */
    public final void categoryChanged(String category) {
        final String newCategorySelection = Coupon.buildCategorySelection(category);
        // A null selection always re-queries. An unchanged non-null selection does nothing.
        if (newCategorySelection == null || !newCategorySelection.equals(this.categorySelection)) {
            this.categorySelection = newCategorySelection;
            updateItemsCursor();
            this.couponsCursorAdapter.changeCursor(this.itemsCursor);
            // Invalidation forces the list to redraw fully, and the scroll returns to the top for
            // the new category.
            this.couponsCursorAdapter.notifyDataSetInvalidated();
            this.itemsView.scrollTo(0, 0);
        }
    }

    @Override
    public String getAnalyticsPageName() {
        String temporaryName =  "Coupons Home View";
        if (getActivity() instanceof CouponsSearchFragmentActivity) {
            // Search results log their own page view, so no page name is reported from that
            // activity.
            temporaryName = null;
        }
        return temporaryName;
    }

    @Override
    public String getAnalyticsFeatureName() {
        return "Coupons";
    }

    /**
     * Wraps the view in a pull-to-refresh layout.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewGroup viewGroup = (ViewGroup) view;
        this.pullToRefreshLayout = new PullToRefreshLayout(viewGroup.getContext());

        // Both the list and the empty view can be pulled, so a refresh is possible even with no
        // coupons.
        ActionBarPullToRefresh.from(getActivity())
                .insertLayoutInto(viewGroup)
                .theseChildrenArePullable(R.id.itemsView, R.id.noCouponsExist)
                .listener(this)
                .setup(this.pullToRefreshLayout);
        ((DefaultHeaderTransformer) this.pullToRefreshLayout.getHeaderTransformer()).setPullText(
                Coupon.getCouponCacheUpdateText());
    }

    @Override
    public final void onRefreshStarted(View pullToRefreshLayout) {
        if (getActivity() != null) {
            final Intent i =
                    CouponService.createRefreshIntent(getActivity(), new CouponSyncHandler(
                            new WeakReference<>(this)),
                            true);
            getActivity().startService(i);
        }
    }

    @Override
    public final void onCouponClick(View view, Coupon coupon) {
        // A coupon on the card that cannot be removed shows an information dialog and skips the
        // service call.
        if (coupon.isAddedToCard() && !coupon.isCanBeRemoved()) {
            final SpecialOfferFragment infoFragment = new SpecialOfferFragment();
            infoFragment.showDialogInFragment(this);
        }
        else {
            final Intent intentForCoupon;
            Log.v("CouponsFragment", "onClick being invoked for add/remove of coupon");
            // A click toggles the coupon: remove if it is on the card, otherwise add.
            if (coupon.isAddedToCard()) {
                intentForCoupon =
                        CouponService.createRemoveCouponIntent(
                                view.getContext(),
                                FakeHandler.getInstance(),
                                coupon);
            }
            else {
                intentForCoupon =
                        CouponService.createAddCouponIntent(
                                view.getContext(),
                                FakeHandler.getInstance(),
                                coupon);
            }
            view.getContext().startService(intentForCoupon);
        }

    }

    /**
     * Watches the coupon database and refreshes the displayed coupons when it
     * changes.
     */
    private final class CouponsDatabaseContentObserver extends ContentObserver {
        public CouponsDatabaseContentObserver(final Handler handler) {
            super(handler);
        }

        @Override
        public final void onChange(final boolean selfChange) {
            super.onChange(selfChange);
            Log.v("CouponsFragment", "onChange CouponDatabaseContentObserver");
            updateDisplayedCouponData();
            // After each database change, the promo coupon's details are opened again, if that
            // coupon exists.
            if (CouponsFragment.this.hasPromoCouponIdFilter) {
                ((CouponsActivity) getActivity())
                        .goToCouponDetailsIfCouponExists(CouponsFragment.this.promoCouponIdFilter);
            }

        }
    }

    /**
     * Allows the activity to remain in contact with the fragment.
     */
    public interface CouponsFragmentHost {

        /**
         * Called when a user presses a coupon.
         * @param couponId
         *            the id of the selected coupon
         */
        void onCouponSelected(String couponId);

        /**
         * Called when no coupons match the promo category filter.
         */
        void onUpdateCouponForPromoCategory();

    }

}
