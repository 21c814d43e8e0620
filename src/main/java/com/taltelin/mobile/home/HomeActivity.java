package com.taltelin.mobile.home;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.mobile.R;
import com.taltelin.mobile.components.bottom_bar.BottomBar;
import com.taltelin.mobile.home.fragments.SignOutHomeScreenFragment;
import com.taltelin.mobile.home.search.HomeSearchComponentActivity;
import com.taltelin.mobile.home.views.HomeScreenFragment;
import com.taltelin.mobile.onboarding.StartOnboardingHelper;
import com.taltelin.mobile.onboarding.newuser.NewUserOnboardingDialogFragment;
import com.taltelin.mobile.instore.service.InStoreManagementService;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.user.ui.LoginToApplicationActivity;

import javax.inject.Inject;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The home screen: the toolbar with its search bar, the home screen content (for a signed-in
 * customer {@link HomeScreenFragment}, otherwise {@link SignOutHomeScreenFragment}), the
 * navigation drawer, the bottom navigation and the location permission prompt.
 * <p>
 * Other screens reach it through the static intent builders; the marks they set (forced sign
 * out, account reset, registration error, close app, the new user onboarding) are handled when
 * the intent arrives.
 */
public class HomeActivity extends AbstractMenuFragmentActivity {

    private static final String EXTRA_FROM_LOADING_ACTIVITY = "com.taltelin.mobile.home.HomeActivity.FromLoading";
    private static final String EXTRA_FORCE_SIGN_OUT = "com.taltelin.mobile.home.HomeActivity.ForceSignOut";
    private static final String EXTRA_ACCOUNT_RESET = "com.taltelin.mobile.home.HomeActivity.AccountReset";
    private static final String EXTRA_REGISTRATION_ERROR = "com.taltelin.mobile.home.HomeActivity.RegistrationError";
    private static final String EXTRA_CLOSE_APP = "com.taltelin.mobile.home.HomeActivity.CloseApp";
    private static final String EXTRA_SHOW_ONBOARDING = "com.taltelin.mobile.home.HomeActivity.ShowOnboarding";
    private static final String EXTRA_WAS_AUTHENTICATED_AT_ONBOARDING = "com.taltelin.mobile.home.HomeActivity.OnboardingAuthenticated";

    /**
     * Set once the customer has answered the location prompt, either way.
     */
    private static final String PREF_LOCATION_PROMPT_ANSWERED = "HomeLocationPermissionPromptAnswered";

    private static final int LOCATION_PERMISSION_REQUEST_CODE = 4001;

    /**
     * The navigation item of the home screen (ApplicationNavigationItem id 1).
     */
    private static final int HOME_NAVIGATION_ID = 1;

    private static final String HOME_FRAGMENT_TAG = "HomeScreen";

    private static final String ONBOARDING_FRAGMENT_TAG = "NewUserOnboarding";

    ImageView searchIcon;
    View permissionBackdrop;
    ViewGroup permissionPrompt;
    TextView permissionExplanation;
    ViewGroup permissionCard;
    ViewGroup permissionContentContainer;
    ViewGroup permissionActionContainer;
    BottomBar bottomSheetContainer;

    /** Opens in-store mode when the customer comes into a store (the normal-mode observer). */
    @Inject
    InStoreManagementService inStoreManagementService;

    private Unbinder unbinder;

    /**
     * Whether the content shows the signed-in home screen.
     */
    private boolean showingAuthenticatedHome;

    /**
     * The intent for the home screen, brought to the front of the task when it already runs.
     *
     * @param context any context; the intent starts a new task when it is not an activity's
     * @return the intent
     */
    public static Intent buildHomeActivityIntent(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * The home screen intent that shows the new user onboarding once the home screen is up.
     *
     * @param context the context
     * @param isAuthenticated whether the customer was signed in when the onboarding finished
     * @return the intent
     */
    public static Intent buildHomeActivityWithOnboarding(Context context, boolean isAuthenticated) {
        Intent intent = buildHomeActivityIntent(context);
        intent.putExtra(EXTRA_SHOW_ONBOARDING, true);
        intent.putExtra(EXTRA_WAS_AUTHENTICATED_AT_ONBOARDING, isAuthenticated);
        return intent;
    }

    /**
     * The home screen intent that tells the customer that registration could not save everything.
     *
     * @param context the context
     * @param errorMessage the message to show
     * @return the intent
     */
    public static Intent buildHomeActivityIntentWithRegistrationError(Context context, String errorMessage) {
        Intent intent = buildHomeActivityIntent(context);
        intent.putExtra(EXTRA_REGISTRATION_ERROR, errorMessage);
        return intent;
    }

    /**
     * The home screen intent after the customer's account was reset: the customer is asked to
     * sign in again.
     *
     * @param context the context
     * @return the intent
     */
    public static Intent buildHomeActivityIntentWithAccountReset(Context context) {
        Intent intent = buildHomeActivityIntent(context);
        intent.putExtra(EXTRA_ACCOUNT_RESET, true);
        return intent;
    }

    /**
     * The intent that clears the task down to the home screen and closes it, which leaves the app.
     *
     * @param context the context
     * @return the intent
     */
    public static Intent buildCloseAppIntent(Context context) {
        Intent intent = buildHomeActivityIntent(context);
        intent.putExtra(EXTRA_CLOSE_APP, true);
        return intent;
    }

    /**
     * Marks the intent as coming from the loading screen.
     *
     * @param intent a home screen intent
     * @return the same intent
     */
    public static Intent markFromLoadingActivity(Intent intent) {
        intent.putExtra(EXTRA_FROM_LOADING_ACTIVITY, true);
        return intent;
    }

    /**
     * Marks the intent for a forced sign out: the customer's authorization was revoked and is
     * asked to sign in again.
     *
     * @param intent a home screen intent
     * @return the same intent
     */
    public static Intent markForceSignOut(Intent intent) {
        intent.putExtra(EXTRA_FORCE_SIGN_OUT, true);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected int getNavigationMenuSelectionId() {
        return HOME_NAVIGATION_ID;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);

        if (closeAppIfAsked(getIntent())) {
            return;
        }

        showHomeScreen();
        showLocationPermissionPromptIfNeeded();
        showNewUserOnboardingIfNotShown();
        handleIntentMarks(getIntent());
        inStoreManagementService.observe(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (closeAppIfAsked(intent)) {
            return;
        }
        handleIntentMarks(intent);
    }

    @Override
    protected void onAuthenticationChanged() {
        super.onAuthenticationChanged();
        showHomeScreen();
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    /**
     * Puts the home screen content for the customer's sign-in state in the content area, unless
     * it is already there.
     */
    private void showHomeScreen() {
        boolean authenticated = isAuthenticated();
        Fragment current = getSupportFragmentManager().findFragmentByTag(HOME_FRAGMENT_TAG);
        if (current != null && showingAuthenticatedHome == authenticated
                && (current instanceof HomeScreenFragment) == authenticated) {
            return;
        }
        showingAuthenticatedHome = authenticated;
        Fragment homeFragment = authenticated ? new HomeScreenFragment() : new SignOutHomeScreenFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, homeFragment, HOME_FRAGMENT_TAG)
                .commitAllowingStateLoss();
    }

    private boolean isAuthenticated() {
        return getTaltelinContext().getComponent(TaltelinUserManagerComponent.class).isAuthenticated();
    }

    private boolean closeAppIfAsked(Intent intent) {
        if (intent != null && intent.getBooleanExtra(EXTRA_CLOSE_APP, false)) {
            finish();
            return true;
        }
        return false;
    }

    /**
     * Acts on the marks the intent carries; each mark is removed once handled, so a recreated
     * screen does not act on it again.
     */
    private void handleIntentMarks(Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.getBooleanExtra(EXTRA_FORCE_SIGN_OUT, false)) {
            intent.removeExtra(EXTRA_FORCE_SIGN_OUT);
            signOutForced();
            showHomeScreen();
            startActivity(LoginToApplicationActivity.IntentBuilder.forLogin(getTaltelinContext())
                    .withReLoginFlag()
                    .withBreadCrumbClass(HomeActivity.class.getName())
                    .create());
        } else if (intent.getBooleanExtra(EXTRA_ACCOUNT_RESET, false)) {
            intent.removeExtra(EXTRA_ACCOUNT_RESET);
            showHomeScreen();
            startActivity(LoginToApplicationActivity.IntentBuilder.forLogin(getTaltelinContext())
                    .withBreadCrumbClass(HomeActivity.class.getName())
                    .create());
        }

        if (intent.getBooleanExtra(EXTRA_SHOW_ONBOARDING, false)) {
            intent.removeExtra(EXTRA_SHOW_ONBOARDING);
            showNewUserOnboardingIfNotShown();
        }

        String registrationError = intent.getStringExtra(EXTRA_REGISTRATION_ERROR);
        if (registrationError != null) {
            intent.removeExtra(EXTRA_REGISTRATION_ERROR);
            new AlertDialog.Builder(this)
                    .setMessage(registrationError)
                    .setPositiveButton(R.string.common_ok, null)
                    .show();
        }
    }

    /**
     * Shows the new user onboarding over the home screen unless it has been shown (it marks
     * itself shown as it starts; leaving it on a phone asks for the home screen with the
     * onboarding again, which then shows nothing).
     */
    private void showNewUserOnboardingIfNotShown() {
        if (!StartOnboardingHelper.isShown(getTaltelinContext(), StartOnboardingHelper.NEW_USER)
                && getSupportFragmentManager().findFragmentByTag(ONBOARDING_FRAGMENT_TAG) == null) {
            NewUserOnboardingDialogFragment.create().show(getSupportFragmentManager(), ONBOARDING_FRAGMENT_TAG);
        }
    }

    /**
     * Shows the location prompt when the app may not use the location yet and the customer has
     * not answered the prompt before.
     */
    private void showLocationPermissionPromptIfNeeded() {
        boolean granted = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        boolean answered = getTaltelinContext().getPreferencesManager().getBoolean(PREF_LOCATION_PROMPT_ANSWERED);
        setPermissionPromptVisible(!granted && !answered);
    }

    private void setPermissionPromptVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        permissionBackdrop.setVisibility(visibility);
        permissionPrompt.setVisibility(visibility);
    }

    /**
     * Opens the product search.
     */
    void onSearchSelected() {
        startActivity(HomeSearchComponentActivity.buildIntent(this));
    }

    /**
     * The customer answered the location prompt: "try it" asks Android for the permission,
     * "no thanks" only closes the prompt.
     *
     * @param view the button tapped
     */
    void onPermissionDecisionMade(View view) {
        getTaltelinContext().getPreferencesManager().setBoolean(PREF_LOCATION_PROMPT_ANSWERED, true);
        setPermissionPromptVisible(false);
        if (view.getId() == R.id.try_it) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    LOCATION_PERMISSION_REQUEST_CODE);
        }
    }
}
