package com.taltelin.mobile.loading;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.core.app.ActivityOptionsCompat;

import com.dynatrace.android.callback.Callback;
import com.taltelin.mobile.R;
import com.taltelin.mobile.androidjob.jobs.CartSyncJob;
import com.taltelin.mobile.androidjob.jobs.ShoppingListSyncJob;
import com.taltelin.mobile.appshortcuts.util.AppShortcutUtil;
import com.taltelin.mobile.banner.Banners;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.bootstrap.service.is.BootstrapFeaturesIntentService;
import com.taltelin.mobile.components.extensions.ActivityExtentionsKt;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.core.application.ApplicationComponent;
import com.taltelin.mobile.core.application.BaseApplication;
import com.taltelin.mobile.digitalcoupons.service.CouponServiceEvent;
import com.taltelin.mobile.digitalcoupons.ui.CouponAction;
import com.taltelin.mobile.domain.UserPreferences;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.service.ApplicationActionService;
import com.taltelin.mobile.service.FakeHandler;
import com.taltelin.mobile.service.HandleService;
import com.taltelin.mobile.service.ServiceEventHandler;
import com.taltelin.mobile.shoppinglist.service.ShoppingListSyncService;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.util.LayoutTypeSpecifications;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.weeklyads.service.WeeklyAdServiceEvent;
import com.taltelin.mobile.welcome.WelcomeActivity;

import dagger.android.support.DaggerAppCompatActivity;

import java.util.List;

import javax.inject.Inject;

/**
 * Loading activity, handles launching the right activity
 */
public class LoadingActivity extends DaggerAppCompatActivity implements TaltelinContextProvider {
	
	private static final String LOG_TAG = "LoadingActivity";
	/**
	 * Static, so it outlives this instance: once any LoadingActivity has launched the next screen,
	 * later instances skip loading and forward straight on.
	 */
	private static boolean mLoadingDone;
	/**
	 * Upper bound in milliseconds; after 3000 ms past mStartLoadTime the next screen launches even
	 * if some services have not reported.
	 */
	private static final long MAX_LOAD_TIME = 3000;

    private static final String STATE_BOOTSTRAP_DONE = "StateBootstrapDone";
    private static final String STATE_WEEKLY_ADS_DONE = "StateWeeklyAdsDone";
    private static final String STATE_COUPONS_DONE = "StateCouponsDone";
    private static final String STATE_CONFIG_DONE = "StateConfigDone";
    private static final String STATE_GENERAL_REFRESH_DONE = "GeneralRefreshDone";
    private static final String STATE_FORCE_SIGN_OUT = "StateForceSignOut";
    private static final String STATE_START_LOAD_TIME = "StateStartLoadTime";

	private ImageView mLoadingImage;
    private ImageView mLoadingLogo;
	private Runnable runnable;
	private BroadcastReceiver authenticationResultReceiver;
    @Inject
    protected ConfigurationComponent configurationComponent;
    private boolean mBootstrapDone = false;
	private boolean mGeneralRefreshDone = false;
	private boolean mWeeklyAdsDone = false;
	private boolean mCouponsDone = false;
	private boolean mConfigDone = false;
	private boolean mForceSignOut = false;
	private String mChangedBannerName = null;
	private String mChangedBannerTitle = null;
	private Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Reset from saved state on recreation so the 3000 ms budget counts from the first launch, not
	 * from each rotation.
	 */
	private long mStartLoadTime = System.currentTimeMillis();

	ServiceEventHandler LoadingActivityServiceHandler = new BackgroundLoadingService(this);

    /**
     * Receives the notifications from the various loading services and updates the corresponding mDone flags
     */
    protected class BackgroundLoadingService extends ServiceEventHandler {
        LoadingActivity activity;

        BackgroundLoadingService(LoadingActivity activity) {
            this.activity = activity;
        }

        /**
         * PersistEvent lets this handler receive an event that fired while it was unregistered
         * between onPause and onCreate of a recreated instance.
         */
        @HandleService(PersistEvent = true, RunOnUiThread = true)
        public void handleBootstrap(BootstrapFeaturesIntentService.BootstrapFeaturesServiceEvent event) {
            activity.mBootstrapDone = true;
            // General refresh starts only after bootstrap finishes, so mGeneralRefreshDone can
            // never become true before mBootstrapDone.
            activity.startGeneralRefresh();
            activity.launchActivityIfReady();
        }

        @HandleService(PersistEvent = true)
        public void handleGeneralRefresh(ApplicationActionService.GeneralRefreshServiceEvent event)
        {
            // This writes the outer activity's field, not activity's; the two differ when this
            // handler belongs to an earlier instance.
            mGeneralRefreshDone = true;

            /**
             * Kick off a Cart sync job & Shopping List sync, each of which will sync the local cart
             * and lists eventually with the mobile APIs
             * If the user is not signed in, these will not do anything
             */
            activity.syncCart();
			// When coupons are feature-disabled this sets mCouponsDone directly, since no
			// CouponServiceEvent will follow.
			activity.loadCoupons();

            // Launch the next activity if loading is complete or has taken long enough
            activity.launchActivityIfReady();
        }

        @HandleService(PersistEvent = true)
        public void handleCirculars(WeeklyAdServiceEvent event)
        {
			activity.mWeeklyAdsDone = true;
			activity.launchActivityIfReady();
        }

		@HandleService(PersistEvent = true)
		public void handleCoupons(CouponServiceEvent event)
		{
			activity.mCouponsDone = true;
			activity.launchActivityIfReady();
		}
	}

	@Inject
	protected TaltelinContext taltelinContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		//updates background like window background
		ActivityExtentionsKt.setFullScreenBackground(this, R.drawable.splash_screen_gradient);

		Callback.onCreate(this);
		super.onCreate(savedInstanceState);

		// Prevent reloading if it was brought to front
        Intent intent = getIntent();
		if (intent != null)
        {
            if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_MAIN))
            {
                // A launcher tap that only brings an existing task forward finishes here once
                // loading has completed, without registering receivers or starting services.
                if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0)
                {
					if (mLoadingDone) {
						finish();
						return;
					}
				}
			}
		}

        // The receiver is only built here; it is registered in onResume and unregistered in
        // onPause.
        setupBroadcastReceiverForAuthentication();
        LoadingActivityServiceHandler.register();

		updateAppShortcuts();
		
		// Loading already happened in this process, so route to the shortcut target or home at
		// once and skip the splash entirely.
		if(mLoadingDone){
			if (AppShortcutUtil.INSTANCE.isIntentForShortcut(intent)) {
				AppShortcutUtil.INSTANCE.launchAppShortcut(intent, getTaltelinContext());
			} else {
				Intent launchIntent = HomeActivity.buildHomeActivityIntent(this);

				startActivity(launchIntent);
			}
			finish();
			return;
        }
		
		lockScreenRotationOnPhone();
		
		setContentView(getLayout());
		
		final int loadingLogo = Banners
			.fromKey(this.getTaltelinContext().getBanner().getBannerKey())
			.getLogoLaunchResourceId();

		mLoadingLogo = (ImageView) findViewById(R.id.loadingLogo);
		mLoadingLogo.setImageResource(loadingLogo);
		// Services and component onLoad run only on a fresh start; on recreation the done flags
		// are restored instead so work is not repeated.
		if( savedInstanceState == null ){
			startBootstrapService();
			List<ApplicationComponent> components = ((BaseApplication) getApplication())
				.getOrderedApplicationComponents();

			// Components are loaded in the order the application returns them.
			for (ApplicationComponent component : components) {
				component.onLoad(this.getTaltelinContext());
			}
		} else {
			loadServiceStates(savedInstanceState);
		}
	}
	
	/**
	 * Returns the layout id for the loading screen.
	 */
    @LayoutRes
	private int getLayout()
	{
		return R.layout.loading_screen_gradient;
	}

    private void loadServiceStates(Bundle state) {
        mBootstrapDone = state.getBoolean(STATE_BOOTSTRAP_DONE);
        mWeeklyAdsDone = state.getBoolean(STATE_WEEKLY_ADS_DONE);
        mCouponsDone = state.getBoolean(STATE_COUPONS_DONE);
        mGeneralRefreshDone = state.getBoolean(STATE_GENERAL_REFRESH_DONE);
        mConfigDone = state.getBoolean(STATE_CONFIG_DONE);
        mForceSignOut = state.getBoolean(STATE_FORCE_SIGN_OUT);
        mStartLoadTime = state.getLong(STATE_START_LOAD_TIME);
    }

    private void startBootstrapService() {
        // Bootstrap is fetched without cache on every fresh start.
        Intent intent = BootstrapFeaturesIntentService.buildGetBootstrapNoCacheIntent(this, getTaltelinContext().getComponent(FakeHandler.class));
        startService(intent);
    }

    private void startGeneralRefresh()
    {
        Intent intent = ApplicationActionService.buildGeneralRefreshIntent(this, getTaltelinContext().getComponent(FakeHandler.class));
        startService(intent);
    }

	@Override
	protected void onResume()
	{
		Callback.onResume(this);
		super.onResume();
        registerBroadcastReceiverForAuthentication();
		// Checked on resume as well as by the timer, so a flag restored as done or a deadline
		// already passed launches at once.
		launchActivityIfReady();
		// The delayed check guarantees a launch even if no service event arrives; onPause cancels
		// it.
		startLoadTimer();
	}
	
	@Override
	protected void onPause()
	{
		// unregisterReceiver throws IllegalArgumentException if the receiver is not registered;
		// that case is only logged.
		try {
			unregisterBroadcastReceiverForAuthentication();
		} catch(IllegalArgumentException e) {
			Log.e(LOG_TAG, "A receiver was already unregistered somehow");
		}
        if(LoadingActivityServiceHandler.isRegistered()){
            LoadingActivityServiceHandler.unregister();
        }

		handler.removeCallbacks(runnable);
		Callback.onPause(this);
		super.onPause();
	}
	
	@Override
	protected void onStop()
	{
		Callback.onStop(this);
		super.onStop();
		recycleImage();
	}

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        outState.putBoolean(STATE_BOOTSTRAP_DONE, mBootstrapDone);
        outState.putBoolean(STATE_WEEKLY_ADS_DONE, mWeeklyAdsDone);
        outState.putBoolean(STATE_COUPONS_DONE, mCouponsDone);
        outState.putBoolean(STATE_CONFIG_DONE, mConfigDone);
        outState.putBoolean(STATE_GENERAL_REFRESH_DONE, mGeneralRefreshDone);
        outState.putBoolean(STATE_FORCE_SIGN_OUT, mForceSignOut);
        outState.putLong(STATE_START_LOAD_TIME, mStartLoadTime);

        super.onSaveInstanceState(outState);
    }
	
	@Override
	protected void onDestroy()
	{
		if (LoadingActivityServiceHandler.isRegistered()) {
			LoadingActivityServiceHandler.unregister();
		}
		recycleImage();
		Callback.onDestroy(this);
		super.onDestroy();
	}
	
	/**
	 * Recycle the bitmap used by the loading {@link ImageView} and clear the image,
	 * to free the memory it holds.
	 */
	private void recycleImage()
	{
		if (mLoadingImage != null)
		{
			final Drawable drawable = mLoadingImage.getDrawable();
			if(drawable instanceof BitmapDrawable) {
				BitmapDrawable bmpDrawable = (BitmapDrawable) drawable;
				// Recycling twice is avoided by this check; onStop and onDestroy both call this
				// method.
				if(!bmpDrawable.getBitmap().isRecycled()) {
					bmpDrawable.getBitmap().recycle();
				}
			}
			mLoadingImage.setImageDrawable(null);
		}
	}
	
	/**
	 * Sets the screen rotation to be presented only in the default portrait orientation
	 * if we are working on the tablet we allow for a free rotation of the device.
	 */
	private void lockScreenRotationOnPhone()
	{
		if (LayoutTypeSpecifications.isThisDeviceSmall(this))
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
	
	private void launchActivityIfReady()
	{
		// Either the deadline passed or every service flag is set; an absent mConfigDone means
		// only the timeout path launches, since nothing shown sets it true.
		if (isOverMaxTime(System.currentTimeMillis()) || isServiceComplete())
		{
			// Priority order: shortcut intent first, then welcome for signed-out users, then home.
			if (AppShortcutUtil.INSTANCE.isIntentForShortcut(getIntent())) {
				startShortcutActivity();
			} else if (!this.getTaltelinContext().getComponentManager().getComponent(TaltelinUserManagerComponent.class).isAuthenticated()) {
				startWelcomeActivity();
			} else {
				startHomeActivity();
			}
		}
	}
	
	/**
	 * Returns true if we have reached the time to launch the app.
	 * 
	 * @param currentTime
	 *            The current time in milliseconds.
	 * @return true once the maximum load time has passed
	 */
	private boolean isOverMaxTime(final long currentTime)
	{
		return (currentTime >= (mStartLoadTime + MAX_LOAD_TIME));
	}
	
	private boolean isServiceComplete()
	{
		return mBootstrapDone && mWeeklyAdsDone && mCouponsDone && mConfigDone && mGeneralRefreshDone;
	}
	
	/**
	 * Starts the welcome activity
	 */
	private void startWelcomeActivity()
	{
		// Guards against a second launch when both the timer and a service event reach this point.
		if (mLoadingDone)
		{
			return;
		}
		
		// Set before starting the activity so re-entrant calls return early.
		mLoadingDone = true;
		
		final Intent launchActivity = WelcomeActivity.buildLaunchIntent(this, true);
		final ActivityOptionsCompat opts = ActivityOptionsCompat.makeSceneTransitionAnimation(this,
			mLoadingLogo,
			"transition_loading_logo");
		// The logo is shared with the welcome screen for the transition; this activity is not
		// finished here.
		startActivity(launchActivity, opts.toBundle());
	}

    /**
     * Launches the app shortcut this activity was started with
     */
    private void startShortcutActivity() {
        if (mLoadingDone) {
            return;
        }

        mLoadingDone = true;
        AppShortcutUtil.INSTANCE.launchAppShortcut(getIntent(), getTaltelinContext());
        finish();
    }
	
	/**
	 * Starts the home activity
	 */
	private void startHomeActivity()
	{
		if (mLoadingDone)
		{
			return;
		}
		
		mLoadingDone = true;
		
		Intent launchActivity = HomeActivity.buildHomeActivityIntent(this);
        launchActivity = HomeActivity.markFromLoadingActivity(launchActivity);

		// Both extras are forwarded only when both values are present.
		if (mChangedBannerName != null && mChangedBannerTitle != null) {
			// Forward the warning title and the app name to the home activity
			launchActivity.putExtra(
					"com.taltelin.fragments.common.AbstractMenuFragmentActivity.WarningTitle", mChangedBannerTitle);
			launchActivity.putExtra(
					"com.taltelin.fragments.common.AbstractMenuFragmentActivity.AppName", mChangedBannerName);
		}

		// Set by the authentication receiver when an UNAUTHORIZED_USER extra arrives.
		if(mForceSignOut) {
			startActivity(HomeActivity.markForceSignOut(launchActivity));
		} else {
			startActivity(launchActivity);
		}
		
		finish();
	}

	private void startLoadTimer()
	{
	    // A new runnable replaces the old reference each resume; onPause removes only the latest
	    // one.
	    runnable = () -> launchActivityIfReady();
	    handler.postDelayed(runnable, MAX_LOAD_TIME);
	}

	private void setupBroadcastReceiverForAuthentication() {
		authenticationResultReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(final Context context, final Intent intent) {
				// Only broadcasts carrying UNAUTHORIZED_USER force sign-out; others are ignored.
				if(intent.hasExtra("UNAUTHORIZED_USER")) {
					setForcedSignOut();
					UserPreferences.signout(getTaltelinContext());
				}

			}
		};
	}

	private void setForcedSignOut() {
		mForceSignOut = true;
	}

	private void updateAppShortcuts() {
		AppShortcutUtil.INSTANCE.updateAuthShortcuts(getTaltelinContext());
	}

	private void registerBroadcastReceiverForAuthentication() {
		IntentFilter intentFilter = new IntentFilter("com.taltelin.mobile.service.AuthorizationInterruptionResponder.ACTION_AUTHENTICATION");
		registerReceiver(authenticationResultReceiver, intentFilter);
	}

	private void unregisterBroadcastReceiverForAuthentication() {
		unregisterReceiver(authenticationResultReceiver);
	}

	private void loadCoupons() {
		if (ConfigurationClient
				.isBootstrapFeatureEnabled(getTaltelinContext(), BootstrapFeatureWrapper.BootstrapFeature.PSC_COUPONS_FEATURE_ID)) {
			CouponAction.refreshCoupons(getTaltelinContext());
		} else {
			mCouponsDone = true;
		}
	}

	/**
	 * Starts the Cart and Shopping List Sync if the user is authenticated.
	 */
	private void syncCart()
	{
		// Signed-out users get no cart or list sync.
		if (this.getTaltelinContext().getComponent(TaltelinUserManagerComponent.class).isAuthenticated())
		{
			// Cart Sync
			CartSyncJob.startCartSync();

			// Shopping list Sync
			Intent shoppingListServiceIntent = ShoppingListSyncService
        .buildSyncMultipleShoppingListsIntent(this, this.getTaltelinContext()
                .getComponent(FakeHandler.class));
        ShoppingListSyncService.enqueueWork(
    				this.getTaltelinContext().getApplicationContext(), shoppingListServiceIntent);

            ShoppingListSyncJob.startListSync(getTaltelinContext());
        }
	}

    @Override
    public TaltelinContext getTaltelinContext()
    {
        return taltelinContext;
    }

	@Override
	public void onPostCreate(Bundle savedInstanceState)
	{
		Callback.onPostCreate(this);
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onPostResume()
	{
		Callback.onPostResume(this);
		super.onPostResume();
	}

	@Override
	public void onRestart()
	{
		Callback.onRestart(this);
		super.onRestart();
	}

	@Override
	public void onStart()
	{
		Callback.onStart(this);
		super.onStart();
	}
}
