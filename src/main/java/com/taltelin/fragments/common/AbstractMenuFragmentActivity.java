package com.taltelin.fragments.common;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.FeatureSet;
import com.taltelin.mobile.R;
import com.taltelin.mobile.banner.BannerHelper;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeaturesResponse;
import com.taltelin.mobile.bootstrap.service.is.BootstrapFeaturesIntentService;
import com.taltelin.mobile.cache.BootstrapFeatureCache;
import com.taltelin.mobile.cart.BasketType;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.cart.repository.CartRepo;
import com.taltelin.mobile.cart.repository.CartRepoImpl;
import com.taltelin.mobile.cart.sql.CartItemSQLSchema;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.customer.profile.model.CustomerProfile;
import com.taltelin.mobile.dev.DevMode;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.navigation.NavigationDrawerFragment;
import com.taltelin.mobile.navigation.NavigationViewModel;
import com.taltelin.mobile.navigation.bottomnavigation.BottomNavigationFragment;
import com.taltelin.mobile.service.FakeHandler;
import com.taltelin.mobile.service.HandleService;
import com.taltelin.mobile.service.ServiceEventHandler;
import com.taltelin.mobile.service.ServiceHandlerListener;
import com.taltelin.mobile.service.ServiceHandlerManager;
import com.taltelin.mobile.shoppinglist.dao.ShoppingListDAO;
import com.taltelin.mobile.shoppinglist.dao.ShoppingListItemDAO;
import com.taltelin.mobile.shoppinglist.single_list.model.ShoppingListRepository;
import com.taltelin.mobile.shoppinglist.single_list.model.ShoppingListRepositoryImpl;
import com.taltelin.mobile.shoppinglist.sql.ShoppingListItemSQLSchema;
import com.taltelin.mobile.user.service.CustomerProfileIntentService;
import com.taltelin.mobile.util.BootstrapNotifier;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.weeklyads.service.WeeklyAdServiceEvent;

import java.util.List;

public abstract class AbstractMenuFragmentActivity extends AbstractFragmentActivity implements
        DrawerLayout.DrawerListener {

    public static final String EXTRA_DISPLAY_BANNER_WARNING_TITLE =
            "com.taltelin.fragments.common.AbstractMenuFragmentActivity.WarningTitle";
    public static final String EXTRA_DISPLAY_BANNER_WARNING_APP_NAME =
            "com.taltelin.fragments.common.AbstractMenuFragmentActivity.AppName";

    private static final String EXTRA_SEARCH_OPEN = "EXTRA_SEARCH_OPEN";
    protected static final String EXTRA_ANALYTICS_FEATURE_NAME = "EXTRA_ANALYTICS_FEATURE_NAME";

    private static final String EXTRA_ENTERED_SEARCH_TEXT = "EXTRA_ENTERED_SEARCH_TEXT";

    private static final String EXTRA_KEYBOARD_OPEN = "EXTRA_KEYBOARD_OPEN";

    private static final String PREF_NO_BRAND_DIALOG_SHOWN = "PREF_NO_BRAND_DIALOG_SHOWN";

    protected String analyticsFeatureName;
    protected String analyticsPageName;

    protected ActionBarDrawerToggle drawerToggle;

    protected Menu menu;
    protected boolean isSearchOpen = false;

    private DrawerLayout drawerLayout;

    private ServiceHandlerManager<AbstractMenuFragmentActivity> localHandlerManager;

    public static final String LOG_TAG = AbstractMenuFragmentActivity.class.getSimpleName();

    /**
     * Set in onResume so that onPostResume can verify that subclasses called super.onResume.
     */
    private boolean onResumeCalled = false;

    private boolean isKeyboardOpen = false;

    private String displayBannerWarningTitle;
    private String displayBannerWarningAppName;

    private boolean isDialogDisplayed = false;

    private String enteredSearchText = "";

    /**
     * Returns 0 when no navigation item is selected, which is also the value stored in the
     * navigation view model on resume.
     */
    @ApplicationNavigationItem.NavigationId
    protected int getNavigationMenuSelectionId() {
        ApplicationNavigationItem selectedNavItem = getNavigationMenuSelection();
        if (selectedNavItem != null) {
            return selectedNavItem.getId();
        } else {
            return 0;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Make sure the bootstrap cache has been loaded before any access to that data
        // is attempted in the code below.
        BootstrapFeaturesResponse.loadCachedData(getTaltelinContext());

        // The content view must be set before assignToolbar and setupDrawerToggle look up the
        // toolbar and drawer layout views.
        setContentView(getLayoutId());

        analyticsFeatureName = getIntent().getStringExtra(EXTRA_ANALYTICS_FEATURE_NAME);
        analyticsPageName = getIntent().getStringExtra("EXTRA_ANALYTICS_PAGE_NAME");

        // Block screenshots on navigation item 17 unless the secure flag is disabled by toggle
        if (getNavigationMenuSelectionId() == ApplicationNavigationItem.PHARMACY
                && !ConfigurationClient.isFeatureToggleEnabled(
                        getTaltelinContext(),
                        FeatureSet.FeatureToggle.FEATURE_TOGGLE_DISABLE_SECURE_FLAG)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        // Restores search and keyboard state that onSaveInstanceState stored, so
        // onPrepareOptionsMenu can reopen the search view after recreation.
        extractIntentExtras(savedInstanceState);

        // The handler manager must exist before onResume, because onResume and onPause call
        // resumeHandlers and pauseHandlers on it unconditionally.
        localHandlerManager = handlerManagerFactory.getServiceHandlerManager(this,
                AbstractMenuFragmentActivity.class);

        displayBannerWarningTitle = getIntent().getStringExtra(EXTRA_DISPLAY_BANNER_WARNING_TITLE);
        displayBannerWarningAppName = getIntent().getStringExtra(EXTRA_DISPLAY_BANNER_WARNING_APP_NAME);

        // Intent extras win; the saved state is read only when at least one of the two banner
        // values is missing from the intent, and then both are taken from it, so a restored
        // activity still shows the warning.
        if((displayBannerWarningTitle == null || displayBannerWarningAppName == null)
                && savedInstanceState != null) {
            displayBannerWarningTitle = savedInstanceState.getString(EXTRA_DISPLAY_BANNER_WARNING_TITLE);
            displayBannerWarningAppName = savedInstanceState.getString(EXTRA_DISPLAY_BANNER_WARNING_APP_NAME);
        }

        // The toolbar must become the support action bar before the drawer toggle is built against
        // it.
        assignToolbar();

        setupDrawerToggle();

        // The observer is bound to this activity's lifecycle, so bootstrap events reach
        // onBootstrapRefreshed only while the activity is at least started.
        observeForBootstrap();
    }

    @Override
    protected void attachDevDrawer() {
        DevMode.attachDevDrawer(getTaltelinContext(), drawerLayout);
        drawerAttached = true;
    }

    private void assignToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            // Show the Up button in the action bar.
            supportActionBar.setHomeButtonEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * When no notifier component is available, bootstrap refreshes never reach
     * onBootstrapRefreshed and the progress indicator is not hidden by this path.
     */
    private void observeForBootstrap() {
        BootstrapNotifier bootstrapNotifier =
            getTaltelinContext().getComponent(BootstrapNotifier.class);
        if (bootstrapNotifier != null) {
            Observer<BootstrapNotifier.STATUS> observer =
                    new Observer<BootstrapNotifier.STATUS>() {
                    @Override
                    public void onChanged(@Nullable BootstrapNotifier.STATUS status) {
                        onBootstrapRefreshed(status);
                    }
                };
            bootstrapNotifier.getBootstrapSingleEvent().observe(this, observer);
        }
    }

    private CartRepo cartRepo;

    private ShoppingListRepository shoppingListRepository;

    private CartHelper cartHelper;

    /**
     * Lazily built on first use and shares the same cart repository; onDestroy clears both so they
     * are not kept past the activity.
     */
    protected CartHelper getCartHelper() {
        if(cartHelper == null){
            cartHelper = new CartHelper(getTaltelinContext(), getCartRepo());
        }
        return cartHelper;
    }

    protected CartRepo getCartRepo() {
        if(cartRepo == null) {
            cartRepo = new CartRepoImpl(getTaltelinContext());
        }
        return cartRepo;
    }

    /**
     * Lazily built; unlike the cart objects it is not cleared in onDestroy.
     */
    protected ShoppingListRepository getShoppingListRepository() {
        if (shoppingListRepository == null) {
            shoppingListRepository = new ShoppingListRepositoryImpl(getTaltelinContext(), new ShoppingListDAO(getTaltelinContext()), new ShoppingListItemDAO(getTaltelinContext()), null);
        }
        return shoppingListRepository;
    }

    /**
     * Set up the drawer toggle
     * <p>
     * This is a drawer toggle used to control the drawer from the action bar icon
     */
    protected void setupDrawerToggle() {
        drawerLayout = findViewById(R.id.drawer_layout);
        // The toggle is built even when the drawer layout is missing, but only an existing layout
        // gets this activity as listener; the other drawer methods dereference drawerLayout
        // directly and assume the layout has it.
        drawerToggle = new ActionBarDrawerToggle(this,
                drawerLayout,
                R.string.main_nav_description_open,
                R.string.main_nav_description_close);

        // Set this activity as the DrawerListener
        if (drawerLayout != null) {
            drawerLayout.setDrawerListener(this);
        }

        // Set the default action bar icon
        defaultActionBarIcon();
    }

    /**
     * Hide the drawer toggle and change the action bar icon back button
     */
    public void replaceDrawerIconWithBackButton() {
        drawerToggle.setDrawerIndicatorEnabled(false);

        disableDrawer();

        // This causes the action bar to show Up button.
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setHomeButtonEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(false);
        }

        disableDrawer();
    }

    /**
     * Show the drawer toggle and change the action bar icon to the drawer toggle
     */
    public void replaceBackButtonWithDrawerIcon() {
        drawerToggle.setDrawerIndicatorEnabled(true);
        enableDrawer();
    }

    /**
     * Hide the bottom navigation bar fragment
     */
    protected void hideBottomNavigation() {
        BottomNavigationFragment bottomNavigationFragment = (BottomNavigationFragment) getSupportFragmentManager()
                .findFragmentById(R.id.bottom_nav_fragment);
        if (bottomNavigationFragment != null) {
            bottomNavigationFragment.hide();
        }
    }

    /**
     * Show the bottom navigation bar fragment
     */
    protected void showBottomNavigation() {
        BottomNavigationFragment bottomNavigationFragment = (BottomNavigationFragment) getSupportFragmentManager()
                .findFragmentById(R.id.bottom_nav_fragment);
        if (bottomNavigationFragment != null) {
            bottomNavigationFragment.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        this.menu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Reapplies the saved search state once: the expanded view, the query text, and focus if the
     * keyboard was open. Both flags are cleared afterwards so later menu preparations do not
     * expand the search again. If the search item is absent, isSearchOpen stays true and the
     * restore is retried on the next preparation.
     */
    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        if (isSearchOpen) {
            final MenuItem searchItem = menu.findItem(R.id.menu_search);
            if (null != searchItem) {
                MenuItemCompat.expandActionView(searchItem);
                final SearchView searchView = (SearchView)MenuItemCompat.getActionView(searchItem);
                if (null != searchView) {
                    // enteredSearchText may be null here when the saved query was null.
                    searchView.setQuery(enteredSearchText, false);
                    if (isKeyboardOpen) {
                        searchView.requestFocus();
                    } else {
                        searchView.clearFocus();
                    }
                    isKeyboardOpen = false;
                }
                isSearchOpen = false;
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu selection closes the left drawer first, then gives the toggle the first chance
        // to handle the home icon tap.
        closeNavigationDrawer();

        // Pass the event to the ActionBarDrawerToggle, if it returns true, then it has handled the app icon touch event
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        // otherwise pass the event to super
        return super.onOptionsItemSelected(item);
    }


    /**
     * An open drawer on either side takes back presses before the activity does.
     */
    @CallSuper
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START)
         || drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Close the navigation drawer (the main menu on the left)
     */
    public void closeNavigationDrawer() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        }
    }

    /**
     * Open the navigation drawer (the main menu on the left)
     */
    public void openNavigationDrawer() {
        // Uses LEFT, not START, so in right-to-left layouts this can target a different drawer
        // than closeNavigationDrawer.
        if (!drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.openDrawer(Gravity.LEFT);
        }
    }

    /**
     * Enable the left drawer
     */
    protected void enableDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /**
     * Disable the left and right drawers
     */
    protected void disableDrawer() {
        closeNavigationDrawer();
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public boolean isNavigationDrawerOpen() {
        return drawerLayout.isDrawerOpen(Gravity.START);
    }

    protected boolean isNavigationDrawerEnabled() {
        // The lock mode is read for the START side, while enableDrawer and disableDrawer set it on
        // all drawers.
        return drawerLayout.getDrawerLockMode(Gravity.START) == DrawerLayout.LOCK_MODE_UNLOCKED;
    }

    /**
     * Set the action bar title
     *
     * @param title the title
     */
    @Override
    public void setTitle(CharSequence title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * On post create
     *
     * @param savedInstanceState The saved instance state
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
    }

    /**
     * On configuration changed
     *
     * @param newConfig The new configuration
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggle
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The menu is null until onCreateOptionsMenu has run, in which case no search state is
        // saved and a recreated activity starts with search closed.
        if (null != this.menu) {
            final MenuItem searchItem = this.menu.findItem(R.id.menu_search);
            if (null != searchItem) {
                outState.putBoolean(EXTRA_SEARCH_OPEN,
                        MenuItemCompat.isActionViewExpanded(searchItem));
                final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
                if (null != searchView) {
                    outState.putBoolean(EXTRA_KEYBOARD_OPEN, searchView.hasFocus());
                    CharSequence enteredText = searchView.getQuery();
                    outState.putString(EXTRA_ENTERED_SEARCH_TEXT,
                            null != enteredText ? enteredText.toString() : null);
                }
            }
        }
        // Banner values are saved even when they came from the intent, so a recreation restores
        // them through the fallback in onCreate.
        outState.putString(EXTRA_DISPLAY_BANNER_WARNING_TITLE, displayBannerWarningTitle);
        outState.putString(EXTRA_DISPLAY_BANNER_WARNING_APP_NAME, displayBannerWarningAppName);
    }

    /**
     * Both observers are created with a Handler on the thread building the activity, so onChange
     * runs there; they are registered in onResume and unregistered in onPause, which limits menu
     * refreshes to the resumed activity.
     */
    private ContentObserver shoppingListItemsContentObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            refreshNavigationMenu();
        }
    };

    private ContentObserver cartItemsContentObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            refreshNavigationMenu();
        }
    };

    private ServiceEventHandler AbstractMenuFragmentActivityServiceHandler =
        new ServiceEventHandler() {

            @SuppressWarnings("unused")
            @HandleService(RunOnUiThread = true)
            public void handleCircularService(final WeeklyAdServiceEvent event) {
            }
        };

    /**
     * Pausing mirrors onResume: handlers are paused so service results wait until the activity
     * resumes again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.v(LOG_TAG, "onPause invoked");
        localHandlerManager.pauseHandlers();
        AbstractMenuFragmentActivityServiceHandler.unregister();
        getContentResolver().unregisterContentObserver(shoppingListItemsContentObserver);
        getContentResolver().unregisterContentObserver(cartItemsContentObserver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is never reset to false, so after the first resume the check in onPostResume
        // cannot catch a later resume that skips the super call.
        onResumeCalled = true;
        ViewModelProviders.of(this).get(NavigationViewModel.class).setSelectedMenuItemId(getNavigationMenuSelectionId());

        AbstractMenuFragmentActivityServiceHandler.register();

        localHandlerManager.resumeHandlers(this);

        displayDialogs();

        // Descendant URIs are included, so a change to any matching shopping list item or
        // fulfillable cart item refreshes the navigation menu.
        getContentResolver().registerContentObserver(ShoppingListItemSQLSchema.Companion.buildShoppingListItemsUriForChange(), true, shoppingListItemsContentObserver);
        getContentResolver().registerContentObserver(CartItemSQLSchema.Companion.buildBasketItemsUriByType(BasketType.FULFILLABLE), true, cartItemsContentObserver);
    }
    
    @Override
    protected void onPostResume() {
        super.onPostResume();
        
        // onResume sets this flag only after super.onResume returns, so a subclass whose onResume
        // skips the super call reaches here with it still false and fails fast instead of running
        // with handlers paused and no content observers registered.
        if (!onResumeCalled) {
            throw new RuntimeException("onResume not called: AbstractMenuFragmentActivity-derived"
                    + " classes must call super.onResume in onResume.");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cartRepo = null;
        cartHelper = null;
    }

    /**
     * Gives us knowledge just if the menu is actually displayed
     * @return true if menu displayed false otherwise
     */
    protected boolean isMenuShowing() {
        return drawerLayout.isDrawerOpen(Gravity.START);
    }

    /**
     * Hides the menu by closing the navigation drawer. Subclasses may override.
     */
    protected void hideMenu() {
        closeNavigationDrawer();
    }

    private void handleOnComplete() {
        // Hide the progress indicator
        setSupportProgressBarIndeterminateVisibility(false);
    }

    /**
     * Starts the bootstrap service after expiring the cached bootstrap, so the data is
     * fetched from the server.
     */
    protected void refreshBootstrapServiceNoCache() {
        Log.v(LOG_TAG, "BootstrapService started - no cache");
        setSupportProgressBarIndeterminateVisibility(true);
        startBootstrapFeature(false);
    }

    /**
     * Starts the bootstrap service allowing the cached bootstrap to be used.
     */
    protected void refreshBootstrapService() {
        Log.v(LOG_TAG, "BootstrapService started- with cache");
        setSupportProgressBarIndeterminateVisibility(true);
        startBootstrapFeature(true);
    }

    /**
     * Starts the bootstrap feature service.
     * @param startBootstrapFromCache - whether the cached bootstrap may be used
     */
    private void startBootstrapFeature(boolean startBootstrapFromCache) {
        // When the process is not valid for a background service, neither the cache is expired nor
        // any intent is sent, and the progress indicator turned on by the caller stays visible
        // until a bootstrap event arrives.
        if(!isRunningAppProcessValidToStartBackgroundService()){
            return;
        }

        BootstrapServiceListener serviceHandlerListener =
                new BootstrapServiceListener();

        Intent intent;
        if (startBootstrapFromCache) {
            intent =
                    BootstrapFeaturesIntentService.buildGetBootstrapWithCacheIntent(
                            this, localHandlerManager.getServiceHandler(
                                    "bootstrapHandler", serviceHandlerListener));
        } else {
            // Expiring the cache before building the no-cache intent keeps later readers of the
            // cache from picking up the old bootstrap while the fresh fetch runs.
            BootstrapFeatureCache.getInstance().expireCache(getTaltelinContext());
            intent =
                    BootstrapFeaturesIntentService.buildGetBootstrapNoCacheIntent(
                            this, localHandlerManager.getServiceHandler(
                                    "bootstrapHandler", serviceHandlerListener));
        }

        startService(intent);
    }

    protected void refreshUserProfile() {
        CustomerProfileListener serviceHandlerListener =
                new CustomerProfileListener(this);
        startService(CustomerProfileIntentService.buildGetCustomerProfileIntent(
                this,
                localHandlerManager.getServiceHandler("customerProfileServiceHandler",
                                                      serviceHandlerListener)));
    }

    static class CustomerProfileListener implements
        ServiceHandlerListener<AbstractMenuFragmentActivity> {

        AbstractMenuFragmentActivity activity;

        public CustomerProfileListener(AbstractMenuFragmentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAfterHandleMessage(AbstractMenuFragmentActivity caller, Bundle data) {

        }

        @Override
        public void onSuccess(AbstractMenuFragmentActivity caller, Bundle data) {
            // A profile in the result triggers a fresh bootstrap fetch that skips the cache; its
            // result goes to the handler component supplied by the context rather than to this
            // activity's handler manager.
            CustomerProfile customerProfile = data.getParcelable("requiredCustomerProfile");

            if (customerProfile != null) {
                caller.startService(
                    BootstrapFeaturesIntentService.buildGetBootstrapNoCacheIntent(caller,
                                                                                  this.activity.getTaltelinContext().getComponent(
                                                                                      FakeHandler.class)));
            }
        }

        @Override
        public void onError(AbstractMenuFragmentActivity caller, String message) {

        }
    }

    /***
     * Extract values from the saved instance state
     * @param savedInstanceState the current instance state
     */
    private void extractIntentExtras(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            isSearchOpen = savedInstanceState.getBoolean(EXTRA_SEARCH_OPEN, false);
            enteredSearchText = savedInstanceState.getString(EXTRA_ENTERED_SEARCH_TEXT);
            isKeyboardOpen = savedInstanceState.getBoolean(EXTRA_KEYBOARD_OPEN, false);
        }
    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
        // Pass the event to the ActionBarDrawerToggle
        drawerToggle.onDrawerSlide(drawerView, slideOffset);
    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
        // Changes the OptionsMenu to match the new drawer state.
        ActivityCompat.invalidateOptionsMenu(this);
        GUIUtil.hideSoftKeyboard(drawerView);
        drawerToggle.onDrawerOpened(drawerView);
    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
        // Changes the OptionsMenu to match the new drawer state.
        ActivityCompat.invalidateOptionsMenu(this);
        drawerToggle.onDrawerClosed(drawerView);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        drawerToggle.onDrawerStateChanged(newState);
    }

    protected boolean isRunningAppProcessValidToStartBackgroundService() {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return true;
        }
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = activityManager.getRunningAppProcesses();

        if(list != null) {
            // Only the first entry of the running process list is inspected; an importance value
            // above 100 means that process is not in the foreground, and starting a background
            // service is then refused. On API levels below N the check is skipped and starting is
            // always allowed.
            return !(list.get(0).importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        } else {
            // A null process list is treated as not valid, so no bootstrap service is started.
            return false;
        }
    }

    /**
     * Any subclass wishing to update the navigation menu (the
     * contents of the 'hamburger' menu on the top-left of the screen) should override
     * this method to do so.  Calling code should call this method to refresh the navigation
     * menu.
     */
    public void refreshNavigationMenu() {
        // Does nothing when the layout has no navigation drawer fragment.
        NavigationDrawerFragment navigationDrawerFragment =
                (NavigationDrawerFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.fragment_nav_drawer);
        if (navigationDrawerFragment != null) {
            navigationDrawerFragment.poke();
        }
    }


    private void displayDialogs() {
        // The sunset dialog is shown when the bootstrap marks this version unsupported, or when
        // the feature toggle forces it.
        if (BootstrapFeaturesResponse.isNotSupportedVersion(getTaltelinContext())
                || ConfigurationClient.isFeatureToggleEnabled(getTaltelinContext(),
                    FeatureSet.FeatureToggle.FEATURE_TOGGLE_ENABLE_UNSUPPORTED_VERISON)) {
            displayGracefulSunset();
        }

        // Runs even after the sunset dialog was shown, but the shared flag then makes it return at
        // once.
        displayBannerWarning();
    }

    /**
     * Not cancelable, so the user must either upgrade or close the app; the shared flag stops a
     * second copy when onResume and a bootstrap success both call displayDialogs.
     */
    private void displayGracefulSunset() {
        if (isDialogDisplayed) {
            return;
        }

        setDialogDisplayed(true);
        AlertDialog.Builder builder =
                new AlertDialog.Builder(AbstractMenuFragmentActivity.this);
        builder.setMessage("We're sorry, but this app version is no longer supported. Please upgrade your app now to get the best mobile experience.")
                .setPositiveButton("Upgrade Now",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setDialogDisplayed(false);
                                BannerHelper.goToPlayStore(AbstractMenuFragmentActivity.this, getTaltelinContext().getBanner().getPackageName());
                            }
                        })
                .setNegativeButton("Close App",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                setDialogDisplayed(false);
                                closeApp();
                            }
                        })
                .setCancelable(false)
                .create()
                .show();
    }

    protected void closeApp() {
        startActivity(HomeActivity.buildCloseAppIntent(this));
    }

    /**
     * The shared isDialogDisplayed flag keeps the banner warning from stacking over the sunset
     * dialog; every return path and both buttons call onBannerWarningFinished to clear it again.
     */
    private void displayBannerWarning() {
        if (isDialogDisplayed) {
            return;
        }

        setDialogDisplayed(true);
        // Once either button has been tapped the preference stays true and this warning is never
        // shown again.
        if(getTaltelinContext().getPreferencesManager().getBoolean(PREF_NO_BRAND_DIALOG_SHOWN)) {
            onBannerWarningFinished();
            return;
        }

        if (displayBannerWarningTitle == null || displayBannerWarningAppName == null) {
            onBannerWarningFinished();
            return;
        }

        final boolean installed;
        // A failure while looking up the launch intent skips the dialog rather than guessing
        // whether the app is installed.
        try {
            Intent intent =
                    getPackageManager().getLaunchIntentForPackage(displayBannerWarningAppName);
            if(intent == null){
                installed = false;
            } else {
                installed = true;
            }
        } catch (Exception ex) {
            onBannerWarningFinished();
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(AbstractMenuFragmentActivity.this);

        // The installed flag picks the wording and the action; for example, when installed the
        // text reads "please use our new app" with an "Open" button that launches the package.
        builder.setTitle(displayBannerWarningTitle)
                .setMessage("We've done a little housekeeping! To continue enjoying "
                        + displayBannerWarningTitle
                        + ", please "
                        + (installed ? "use" : "download")
                        + " our new app.\n\nWould you like to "
                        + (installed ? "open it" : "go to the Google Play store")
                        + " now?")
                .setPositiveButton(installed ? "Open" : "Download",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getTaltelinContext().getPreferencesManager().setBoolean(PREF_NO_BRAND_DIALOG_SHOWN, true);
                                if (installed) {
                                    startActivity(getPackageManager().getLaunchIntentForPackage(displayBannerWarningAppName));
                                } else{
                                    BannerHelper.goToPlayStore(AbstractMenuFragmentActivity.this, displayBannerWarningAppName);
                                }
                                onBannerWarningFinished();
                            }
                        })
                .setNegativeButton("Later",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                getTaltelinContext().getPreferencesManager().setBoolean(PREF_NO_BRAND_DIALOG_SHOWN, true);
                                onBannerWarningFinished();
                            }
                        })
                .setCancelable(false)
                .create()
                .show();
    }

    private void onBannerWarningFinished() {
        setDialogDisplayed(false);
    }

    private void setDialogDisplayed(boolean dialogDisplayed) {
        isDialogDisplayed = dialogDisplayed;
    }

    /**
     * Callback to be invoked by bootstrap listeners when the refresh is complete.
     *
     * @param status the result of the bootstrap refresh
     */
    protected void onBootstrapRefreshed(BootstrapNotifier.STATUS status) {
        // Only success refreshes the menu and rechecks dialogs; every status, including null,
        // still hides the progress indicator.
        if(status == BootstrapNotifier.STATUS.SUCCESS) {
            Log.v(LOG_TAG, String.format("BootstrapService returned success from %s",
                    getClass().getSimpleName()));
            refreshNavigationMenu();

            supportInvalidateOptionsMenu();

            displayDialogs();
        }
        else if(status == BootstrapNotifier.STATUS.FAILURE) {
            Log.v(LOG_TAG, String.format("BootstrapService returned error from %s",
                    getClass().getSimpleName()));
        }
        handleOnComplete();

        Log.v(LOG_TAG, "preferred store processing AbstractMenuFragmentActivityServiceHandler for BootstrapFeaturesServiceEvent refreshNavigationMenu has been called");
    }

    /**
     * Return the layout id used to display the view of this activity.  By default, it's the
     * basic layout which includes a placeholder for the view, navigation menu, and bottom navigation.
     *
     * @return the layout id
     */
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.menu_fragment_container;
    }

    /**
     * Return the component name of the navigation item selected from the menu bar
     * @return the component name of the menu bar item
     */
    public String getMenuBarComponentName() {
        return "menubar";
    }

    /**
     * This method is deprecated.  Override getNavigationMenuSelectionId to define the navigation
     * menu id for the navigation menu component
     *
     * @return the application navigation item id for the current activity
     */
    @Nullable
    @Deprecated
    public ApplicationNavigationItem getNavigationMenuSelection() {
        return null;
    }

   protected static class BootstrapServiceListener implements
           ServiceHandlerListener<AbstractMenuFragmentActivity> {

       public BootstrapServiceListener() {
       }

       @Override
       public void onAfterHandleMessage(AbstractMenuFragmentActivity caller, Bundle data) {
       }

       @Override
       public void onSuccess(AbstractMenuFragmentActivity caller, Bundle data) {
       }

       @Override
       public void onError(AbstractMenuFragmentActivity caller, String errorMessage) {
       }
   }
}
