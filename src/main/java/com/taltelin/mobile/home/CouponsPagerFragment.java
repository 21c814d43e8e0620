package com.taltelin.mobile.home;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.taltelin.fragments.common.AbstractFragmentActivity;
import com.taltelin.fragments.common.FeatureLauncher;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.R;
import com.taltelin.mobile.bootstrap.service.BootstrapIntentService;
import com.taltelin.mobile.components.GridPagerAdapter;
import com.taltelin.mobile.digitalcoupons.CouponDetailFragment;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.digitalcoupons.provider.CouponRetriever;
import com.taltelin.mobile.digitalcoupons.service.CouponService;
import com.taltelin.mobile.digitalcoupons.service.CouponServiceEvent;
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.service.FakeHandler;
import com.taltelin.mobile.service.HandleService;
import com.taltelin.mobile.service.ServiceEvent;
import com.taltelin.mobile.service.ServiceEventHandler;
import com.taltelin.mobile.util.app.GUIUtil;

/**
 * The Fragment that will show coupon list items in a horizontal pager view.
 */
public class CouponsPagerFragment extends Fragment implements LoaderManager.LoaderCallbacks,
        GridPagerAdapter.GridItemClickListener {

    /**
     * Coupon view dimensions.
     */
    public static int COUPON_WIDTH = 0;
    /**
     * These are static and are written on every onCreate. All instances share them, and they stay
     * 0 until the first onCreate runs.
     */
    public static int COUPON_HEIGHT = 0;
    public static int COUPON_MARGIN = 0;

    private ViewPager couponsPager = null;
    private TextView couponsNoText = null;

    private CouponsHomeAdapter couponsCursorAdapter = null;
    private GridPagerAdapter couponsPagerAdapter = null;

    private final ApplicationNavigationItem mCouponsNavItem =
            ApplicationNavigationFactory.getApplicationNavigationItemById(7);

    /* (non-Javadoc)
     * @see android.support.v4.app.LoaderManager.LoaderCallbacks#onLoadFinished(android.support.v4.content.Loader,
     * java.lang.Object)
     */
    @Override
    public void onLoadFinished(Loader loader, Object data) {

        // Assumes the loader delivers a Cursor, which holds because onCreateLoader returns a
        // CursorLoader.
        Cursor cursor = (Cursor) data;
        couponsCursorAdapter.swapCursor(cursor);
        // The grid pager wraps the cursor adapter, so it must also be told to recompute its pages
        // after the swap.
        couponsPagerAdapter.notifyDataSetChanged();

        // Update no coupons text visibility
        hideNoCouponsText();
    }

    private ServiceEventHandler couponsPagerFragmentServiceHandler = new ServiceEventHandler() {

        // PersistEvent lets a bootstrap event sent before registration still update the ribbon.
        @HandleService(PersistEvent = true, RunOnUiThread = true)
        public final void handleBootstrapServiceEvent(BootstrapIntentService.BootstrapServiceEvent event) {
            updateRibbonText();
        }

        /**
         * Handles coupon related service responses.
         * 
         * @param event The service response sent to this broadcast receiver.
         */
        @HandleService(RunOnUiThread = true)
        public final void handleCouponServiceEvent(CouponServiceEvent event) {

            // Only errors are surfaced. Successful coupon events produce no UI here, because
            // refreshed data arrives through the loader.
            if (event.getType() == ServiceEvent.ServiceResponseType.Error) {
                GUIUtil.displayMessage(getActivity(), event.getError().getMessage());
            }
        }
    };

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Set coupon dimensions
        COUPON_WIDTH = getResources().getDimensionPixelSize(R.dimen.home_coupon_width);
        COUPON_HEIGHT = getResources().getDimensionPixelSize(R.dimen.home_coupon_height);
        COUPON_MARGIN = getResources().getDimensionPixelSize(R.dimen.home_coupon_margin);
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();

        // Registration covers only onResume through onPause. Service events sent while paused
        // reach this handler only if they are persisted.
        couponsPagerFragmentServiceHandler.register();
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onPause()
     */
    @Override
    public void onPause() {
        super.onPause();

        couponsPagerFragmentServiceHandler.unregister();
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        /*
         * Refresh the coupons on startup if...
         * 
         * 1. It's time to refresh
         * 2. The authentication has changed
         */
        boolean forceRefresh = false;
        if (getActivity() instanceof AbstractFragmentActivity) {
            AbstractFragmentActivity activity = (AbstractFragmentActivity) getActivity();
            // A change in sign-in state forces a refresh, because card state and the set of
            // coupons depend on the user.
            forceRefresh = activity.hasAunthenicationChanged();
        }

        if (Coupon.isCouponCacheRefreshNeeded() || forceRefresh) {
            // Refresh results go to a handler that ignores them. Errors are still shown through
            // the registered event handler.
            Intent couponService = CouponService.createRefreshIntent(getActivity(), FakeHandler.getInstance(), false);
            getActivity().startService(couponService);
        }

        // Uses loader id 0. The view and adapters are created in onViewCreated, which runs before
        // this, so onLoadFinished can rely on them.
        getLoaderManager().initLoader(0, null, this);
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup,
     * android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_coupons, container, false);
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onViewCreated(android.view.View, android.os.Bundle)
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        updateRibbonText();

        // Set no coupons text
        couponsNoText = (TextView) view.findViewById(R.id.home_coupons_no_text);
        // At this point the adapter is still null, so this shows the no-coupons text until data
        // arrives.
        hideNoCouponsText();

        // Setup the coupons pager
        couponsPager = (ViewPager) view.findViewById(R.id.home_coupons_pager);
        // Keeps up to four pages on each side alive, so swiping back doesn't rebuild those pages.
        couponsPager.setOffscreenPageLimit(4);

        // Set the view all listener
        view.findViewById(R.id.home_coupons_view_all).setOnClickListener(new View.OnClickListener() {

            /*
             * (non-Javadoc)
             * 
             * @see android.view.View.OnClickListener#onClick(android.view.View)
             */
            @Override
            public void onClick(View v) {
                FeatureLauncher.launch(getActivity(), mCouponsNavItem);
            }
        });

        // Setup the coupons in the pager
        couponsCursorAdapter = new CouponsHomeAdapter(getActivity(), null, 0);

        // A cell has a margin on both sides horizontally but only one vertically. For example,
        // width 100 and margin 5 give a 110-wide cell.
        int cellWidth = COUPON_WIDTH + COUPON_MARGIN + COUPON_MARGIN;
        int cellHeight = COUPON_HEIGHT + COUPON_MARGIN;
        int remainingWidth = 0;
        // Two items per page is the fallback when there is no activity to measure.
        int pageItemCount = 2;

        couponsPagerAdapter = new GridPagerAdapter();
        couponsPagerAdapter.setOnGridItemClickListener(this);
        couponsPagerAdapter.setCellMargin(COUPON_MARGIN);

        if (getActivity() != null) {
            Point size = new Point();
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            size.x = display.getWidth();
            // Integer division gives the number of whole cells that fit across. For example, a 480
            // px display with 110 px cells fits 4 cells with 40 px left over. If the display is
            // narrower than one cell, this is 0. If the dimensions are still 0, the division
            // throws.
            pageItemCount = size.x / cellWidth;
            remainingWidth = size.x - (pageItemCount * cellWidth);
        }

        couponsPagerAdapter.setPageItems(pageItemCount);
        couponsPagerAdapter.setAdapter(couponsCursorAdapter);

        // Setup the pager layout params
        ViewGroup.LayoutParams couponsPagerLayout = couponsPager.getLayoutParams();
        // The leftover width is added back and then padded out on the right, so the cells stay
        // left-aligned at their exact size.
        couponsPagerLayout.width = (cellWidth * pageItemCount) + remainingWidth;
        // The height is fixed at two rows of cells plus one extra margin.
        couponsPagerLayout.height = (cellHeight * 2) + COUPON_MARGIN;

        couponsPager.setLayoutParams(couponsPagerLayout);
        couponsPager.setPadding(0, 0, remainingWidth, 0);
        couponsPager.setAdapter(couponsPagerAdapter);

        if (savedInstanceState != null) {
            final int itemPosition = savedInstanceState.getInt("CouponsPagerFragment.CouponViewPager");
            // Posted so the page change runs after the adapter has been attached and the layout
            // pass is done.
            couponsPager.post(new Runnable() {

                /*
                 * (non-Javadoc)
                 * 
                 * @see java.lang.Runnable#run()
                 */
                @Override
                public void run() {
                    // The saved value is an item index. Dividing by the current items-per-page
                    // maps it to a page, which still works if the page width changed, for example
                    // after rotation.
                    couponsPager.setCurrentItem(itemPosition / couponsPagerAdapter.getPageItems());
                }
            });
        }
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onSaveInstanceState(android.os.Bundle)
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the index of the first item on the current page, not the page number, so a
        // different page size can restore it.
        outState.putInt("CouponsPagerFragment.CouponViewPager",
                couponsPagerAdapter.getPageItems() * couponsPager.getCurrentItem());
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.LoaderManager.LoaderCallbacks#onCreateLoader(int, android.os.Bundle)
     */
    @Override
    public android.support.v4.content.Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Runs before the adapter has any cursor, so the no-coupons text is shown while loading.
        hideNoCouponsText();
        return new CursorLoader(getActivity(), Coupon.CONTENT_URI_COUPONS, null, null, null,
                Coupon.COUPON_SORT_ORDER_BY[0]);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.support.v4.app.LoaderManager.LoaderCallbacks#onLoaderReset(android.support.v4.content.Loader)
     */
    @Override
    public void onLoaderReset(Loader loader) {
        // Releases the old cursor so the adapter no longer reads from a closed one.
        couponsCursorAdapter.swapCursor(null);
        hideNoCouponsText();
    }

    /**
     * Hides the no coupons text when rows exist in the coupon database, shows when they don't.
     */
    private void hideNoCouponsText() {

        // Despite the name, hideText is true when there are no rows, and a true value makes the
        // text VISIBLE. A null adapter counts as empty.
        boolean hideText = !(couponsCursorAdapter != null && couponsCursorAdapter.getCount() > 0);

        // Update no coupons text visibility
        if (couponsNoText != null) {
            couponsNoText.setVisibility(hideText ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.taltelin.mobile.components.GridPagerAdapter.GridItemClickListener#onGridItemClick(int)
     */
    @Override
    public final void onGridItemClick(int position) {

        // Positions outside the cursor, and clicks made before the adapter exists, are ignored.
        if (couponsCursorAdapter != null && position >= 0 && position < couponsCursorAdapter.getCount()) {

            // Fetch the coupon
            final Cursor cursor = (Cursor) couponsCursorAdapter.getItem(position);
            // Only the coupon id is taken from the row. The full coupon is fetched again from the
            // content resolver.
            final String couponId = cursor.getString(cursor.getColumnIndex("couponId"));

            final CouponRetriever couponRetriever = new CouponRetriever();

            final Coupon coupon =
                    couponRetriever.fetchCoupon(getActivity().getContentResolver(), couponId);

            if (coupon != null) {
                FragmentManager manager = getFragmentManager();
                DialogFragment fragment = (DialogFragment) manager.findFragmentByTag("dialog");
                // The "dialog" tag guards against stacking a second detail dialog when the user
                // taps twice quickly.
                if (fragment == null) {
                    CouponDetailFragment couponDetailsFragment =
                            CouponDetailFragment.buildCouponDisplayDetailsFragment(coupon);
                    couponDetailsFragment.show(manager, "dialog");
                }
            } else {
                Toast.makeText(
                        getActivity(),
                        getResources().getString(R.string.coupon_detail_general_error_message),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Updates the Ribbon Text based upon whether the user is authenticated.
     */
    public final void updateRibbonText() {

        // Requires the fragment view to exist. Called from a persisted bootstrap event, this
        // relies on the view being present whenever the handler is registered.
        final TextView title = (TextView) getView().findViewById(R.id.home_coupon_pager_title);

        if (User.isUserAuthenticated()) {

            title.setText(R.string.home_coupons_ribbon_text_auth);
        } else {

            title.setText(R.string.home_coupons_ribbon_text_unauth);
        }
    }
}
