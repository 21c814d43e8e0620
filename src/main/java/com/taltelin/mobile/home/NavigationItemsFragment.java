package com.taltelin.mobile.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltelin.fragments.common.FeatureLauncher;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.R;
import com.taltelin.mobile.bootstrap.domain.Feature;
import com.taltelin.mobile.bootstrap.service.BootstrapIntentService;
import com.taltelin.mobile.circular.domain.Circular;
import com.taltelin.mobile.circular.service.CircularServiceEvent;
import com.taltelin.mobile.preferredstore.UserStoreManager;
import com.taltelin.mobile.service.HandleService;
import com.taltelin.mobile.service.ServiceEventHandler;

/**
 * This is the common navigation pane on the home screen.
 */
public class NavigationItemsFragment extends Fragment {

    /**
     * Holds the unique tag for this Fragment.
     */
    public static final String FRAGMENT_TAG = NavigationItemsFragment.class
            .getSimpleName();

    /**
     * Holds the buttons for the UI.
     */
    protected ViewGroup mWeeklyAdContainer;

    /**
     * Holds the buttons for the UI.
     */
    protected ViewGroup mCouponsContainer;

    /**
     * Holds the buttons for the UI.
     */
    private ViewGroup mRxContainer;

    /**
     * Holds the buttons for the UI.
     */
    private ViewGroup mShoppingListContainer;

    /**
     * Holds the buttons for the UI.
     */
    private ViewGroup mRewardsContainer;

    /**
     * Holds the buttons for the UI.
     */
    private ViewGroup mStoresContainer;

    /**
     * Holds the number of circulars to display in the red bubble.
     */
    private TextView circularNumberIndicator;

    /**
     * Holds the red bubble.
     */
    private View circularIndicatorContainer;

    /**
     * Access to the weekly ad navigation element.
     */
    private final ApplicationNavigationItem mWeeklyAdNavItem =
            ApplicationNavigationFactory
                    .getApplicationNavigationItemById(6);

    /**
     * Access to the coupons navigation element.
     */
    private final ApplicationNavigationItem mCouponsNavItem =
            ApplicationNavigationFactory
                    .getApplicationNavigationItemById(7);

    /**
     * Access to the pharmacy navigation element.
     */
    private final ApplicationNavigationItem mPharmacyNavitem =
            ApplicationNavigationFactory
                    .getApplicationNavigationItemById(21);

    /**
     * Access to the lists navigation element.
     */
    private final ApplicationNavigationItem mListsNavItem =
            ApplicationNavigationFactory
                    .getApplicationNavigationItemById(23);

    /**
     * Access to navigation item for opening up the rewards and offers fragment.
     */
    private final ApplicationNavigationItem mRewardsNavItem =
            ApplicationNavigationFactory
                    .getApplicationNavigationItemById(8);

    /**
     * Access to navigation item for opening up the store locator fragment.
     */
    private final ApplicationNavigationItem mStoresNavItem =
            ApplicationNavigationFactory
                    .getApplicationNavigationItemById(12);

    @Override
    public View onCreateView(
            final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {

        // The layout is inflated with attachToRoot false because the fragment manager attaches the
        // returned view itself; attaching here would add it twice.
        View view =
                inflater.inflate(
                        R.layout.home_navigation_pane_layout, container, false);
        // All container fields are null until this runs, and onResume relies on them, so it has to
        // stay before the view is returned.
        setupWidgets(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Listeners are attached on every resume, so each call replaces the listener set on the
        // previous resume rather than adding another.
        addFeatureLauncherOnClick(mWeeklyAdContainer, mWeeklyAdNavItem);
        addFeatureLauncherOnClick(mCouponsContainer, mCouponsNavItem);
        addFeatureLauncherOnClick(mRewardsContainer, mRewardsNavItem);
        addFeatureLauncherOnClick(mStoresContainer, mStoresNavItem);
        addFeatureLauncherOnClick(mRxContainer, mPharmacyNavitem);
        addFeatureLauncherOnClick(mShoppingListContainer, mListsNavItem);

        // Visibility is recomputed on resume so feature flags that changed while the fragment was
        // paused are reflected before the handler is registered.
        setWidgetVisibility();

        // needs to set the circular indicator to show the number of circulars
        setCircularNumber();

        // Registered in onResume and unregistered in onPause so the handler only touches views
        // while the fragment is in the foreground; keep the two calls paired.
        NavigationItemsFragmentServiceHandler.register();

    }

    @Override
    public void onPause() {
        super.onPause();

        NavigationItemsFragmentServiceHandler.unregister();
    }

    /**
     * Initializes the components that the user will be interacting with.
     * 
     * @param view
     *            - the {@link View} that contains the components that should be
     *            initialized.
     */
    protected void setupWidgets(final View view) {

        mWeeklyAdContainer =
                (ViewGroup) view.findViewById(R.id.home_nav_circular_pane);
        mCouponsContainer =
                (ViewGroup) view.findViewById(R.id.home_nav_coupons_pane);
        mRxContainer = (ViewGroup) view.findViewById(R.id.home_nav_rx_pane);
        mShoppingListContainer =
                (ViewGroup) view.findViewById(R.id.home_nav_list_pane);
        mRewardsContainer =
                (ViewGroup) view.findViewById(R.id.home_nav_rewards_pane);
        mStoresContainer =
                (ViewGroup) view.findViewById(R.id.home_nav_stores_pane);
        circularIndicatorContainer =
                view.findViewById(R.id.home_nav_circular_pane_indicator);
        circularNumberIndicator =
                (TextView) view
                        .findViewById(R.id.home_nav_circular_pane_indicator_text);

    }

    /**
     * This is a helper method that takes in a {@link View} and uses the
     * navigation item that is given to it in order to set up an OnClick event
     * that launches the item's feature.
     * 
     * @param container
     *            - the {@link View} that will have an OnClick event attached to
     *            it.
     * @param item
     *            - holds the necessary information to setup the OnClick event.
     */
    protected final void addFeatureLauncherOnClick(
            final View container, final ApplicationNavigationItem item) {

        container.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(final View v) {
                FeatureLauncher.launch(getActivity(), item);
            }
        });

    }

    /**
     * Sets the visibility of the various panes based on the active and inactive
     * features that are available.
     */
    protected void setWidgetVisibility() {

        // Show the RX option only if Rx refill is active
        mRxContainer.setVisibility(Feature.isRxRefillActive() ? View.VISIBLE
                : View.GONE);

        // Exactly one of the weekly ad and coupons panes is shown: weekly ad when PSC coupons are
        // active, coupons otherwise.
        if (Feature.isPSCCouponsActive()) {
            mWeeklyAdContainer.setVisibility(View.VISIBLE);
            mCouponsContainer.setVisibility(View.GONE);
        } else {
            mWeeklyAdContainer.setVisibility(View.GONE);
            mCouponsContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both handlers run on the UI thread because they change view visibility and text, which must
     * happen on the main thread.
     */
    private ServiceEventHandler NavigationItemsFragmentServiceHandler =
            new ServiceEventHandler() {

                /**
                 * Receives new Bootstrap information and dynamically displays
                 * the new button changes.
                 * 
                 * @param event
                 *            holds the {@link BootstrapIntentService.BootstrapServiceEvent}
                 *            that was sent out.
                 */
                @HandleService(PersistEvent = true, RunOnUiThread = true)
                public final void handleBootstrapService(
                        final BootstrapIntentService.BootstrapServiceEvent event) {

                    // A new bootstrap result can switch features on or off, so the panes are
                    // re-evaluated; subclasses that override setWidgetVisibility get their version
                    // called here too.
                    setWidgetVisibility();

                }

                /**
                 * Receives new circular information and updates the number of
                 * unviewed circulars.
                 * 
                 * @param event
                 *            holds the {@link CircularServiceEvent} that was
                 *            sent out.
                 */
                @HandleService(PersistEvent = true, RunOnUiThread = true)
                public final void handleCircularService(
                        final CircularServiceEvent event) {

                    Log.d("NavigationItemsFragment", "Calling setCircularNumber");
                    setCircularNumber();
                }

            };

    /**
     * Grabs the number of unviewed circular's and sets the visibility of the
     * red bubble on the side navigation pane. If there is no store for the
     * current banner or no unviewed circulars, the red bubble's visibility is
     * set to GONE.
     */
    private void setCircularNumber() {

        // The returned activity is not used.
        getActivity();
        // Without a store for the current banner there is no meaningful count, so the bubble is
        // hidden just as it is for a zero count.
        if (UserStoreManager.getStoreForCurrentBanner() != null) {

            int numCircularsUnviewed =
                    Circular.getUnviewedCircularCount();

            // Only a positive count shows the bubble; for example 3 unviewed circulars shows "3",
            // while 0 hides it and resets the text.
            if (numCircularsUnviewed > 0) {
                circularIndicatorContainer.setVisibility(View.VISIBLE);
                circularNumberIndicator.setText(String
                        .valueOf(numCircularsUnviewed));
            } else {
                circularIndicatorContainer.setVisibility(View.GONE);
                circularNumberIndicator.setText("0");
            }

        } else {
            circularIndicatorContainer.setVisibility(View.GONE);
            circularNumberIndicator.setText("0");
        }
    }

}
