package com.taltelin.mobile.user.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.crashlytics.android.Crashlytics;
import com.dynatrace.android.agent.Dynatrace;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.taltelin.design.components.KdsMessage;
import com.taltelin.design.components.input.KdsEmailInput;
import com.taltelin.design.components.input.KdsPasswordInput;
import com.taltelin.design.extensions.TextViewKt;
import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.fragments.common.AbstractFragmentActivity;
import com.taltelin.fragments.common.AlertDialogFragment;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.fragments.common.ProgressDialogFragment;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.CrashlyticsConfigComponent;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.profile.SignedInEvent;
import com.taltelin.mobile.analytics.events.signin.GoogleSignInAlertEvent;
import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.analyticsmanager.ErrorMessenger;
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants;
import com.taltelin.mobile.banner.BannerizeHelper;
import com.taltelin.mobile.components.TextWatcherAdapter;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.customer.profile.model.CustomerProfile;
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil;
import com.taltelin.mobile.fingerprint.FingerprintSigninFragment;
import com.taltelin.mobile.fingerprint.FingerprintSigninManager;
import com.taltelin.mobile.oauth.manager.OAuthTokenManagerImpl;
import com.taltelin.mobile.registration.ui.RegistrationActivity;
import com.taltelin.mobile.service.ApplicationServiceHandler;
import com.taltelin.mobile.user.service.CustomerProfileIntentService;
import com.taltelin.mobile.util.IntentUtil;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.app.GeneralUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

public class LoginFragment extends AbstractFragment implements
        LoginContract.View,
        AlertDialogFragment.AlertDialogClickListener,
        FingerprintSigninFragment.ResultListener {


    private static final int REQUEST_CODE_ALERT_DIALOG = 0;
    private static final int REQUEST_CODE_GOOGLE_SIGN_IN = 10;
    private static final int REQUEST_CODE_REGISTRATION = 11;

    public static final int RESULT_CODE_REGISTRATION_LOGIN_SUCCESS = 21;
    public static final int RESULT_CODE_REGISTRATION_LINK_ACCOUNT = 22;
    @Inject
    protected LoginContract.Presenter loginPresenter;
    @Inject
    protected ConfigurationComponent configurationComponent;

    private LoginFragmentHost host;
    private KdsPasswordInput password;
    private Button loginButton;
    private ProgressDialogFragment progressDialog;
    private SignInButton googleSignIn;
    private GoogleSignInClient googleSignInClient;
    private KdsEmailInput username;
    private KdsMessage passwordResetSuccessMessage;
    private KdsMessage kdsAlertMessage;
    private KdsMessage kdsSuccessMessage;
    private LinearLayout orDivider;
    private GetCustomerProfileHandler getCustomerProfileHandler;
    private boolean noPreferredStore;
    private boolean doCompleteSocialLink;
    private String emailAddressToLink;

    /**
     * The text watcher for enabling the login button.
     */
    private final TextWatcher textWatcher = new TextWatcherAdapter() {
        // Fires on every edit of either field so the presenter can re-evaluate whether the login
        // button is enabled.
        @Override
        public void afterTextChanged(Editable s) {
            loginPresenter.onEmailOrPasswordTextChanged();
        }
    };

    /**
     * The password edit text's editor action listener.
     */
    private final TextView.OnEditorActionListener editorActionListener = (textView, actionId, event) -> {
        // DONE is always consumed, even when the form is invalid, so the keyboard action never
        // falls through to default handling. Login only starts when the presenter accepts the
        // form.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (loginPresenter.isFormValid()) {
                determineLoginPathFromToggle();
            }
            return true;
        } else {
            return false;
        }
    };

    @Inject
    AnalyticsManager analyticsManager;

    @Override
    public void updateActionBar() {
        ((AbstractFragmentActivity) requireActivity()).setTitle(R.string.action_bar_sign_in);
    }

    /**
     * An interface to be implemented by the hosting activities to receive communications from this
     * fragment.
     */
    interface LoginFragmentHost {

        /**
         * Notifies the currently attached host that a user has logged in.
         */
        void notifyUserLogin();

        /**
         * Notifies the currently attached host that a user has signed in and needs to select a
         * preferred store.
         *
         * @param username the username supplied
         * @param password the password supplied
         */
        void onPreferredStoreRedirect(String username, String password);

        /**
         * Notifies the currently attach host that profile service has failed and the user
         * logged in but profile data wasn't retrieved.
         */
        void signOutOnProfileFailed();
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement LoginFragmentHost. Any other activity fails fast on
            // attach with a descriptive IllegalStateException.
            host = (LoginFragmentHost) context;
        } catch (ClassCastException e) {
            throw new IllegalStateException(LoginFragment.class.getSimpleName() +
                    " requires its context to implement " + LoginFragmentHost.class
                    .getSimpleName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both onCreate and onViewCreated bind this fragment into the shared static handler,
        // because the handler outlives any single fragment and its callbacks act on whichever
        // fragment was bound last.
        getCustomerProfileHandler = GetCustomerProfileHandler.getInstance();
        getCustomerProfileHandler.instance = this;

        // An ID token for the web client ID plus the email are requested; getGoogleIdToken later
        // reads that token from the last signed-in account.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getResources().getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(requireActivity(), gso);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        passwordResetSuccessMessage = view.findViewById(R.id.password_reset_success_message);
        kdsSuccessMessage = view.findViewById(R.id.login_kds_success_message);
        kdsAlertMessage = view.findViewById(R.id.login_kds_alert_message);

        username = view.findViewById(R.id.login_email_field);
        password = view.findViewById(R.id.login_password_field);
        loginButton = view.findViewById(R.id.login_sign_in_button);
        orDivider = view.findViewById(R.id.or_divider_line);
        googleSignIn = view.findViewById(R.id.login_google_sign_in);
        // The dark wide style is applied only when the button will be visible. The divider
        // visibility follows the button in showGoogleSignInButton.
        if (loginPresenter.doShowGoogleSignInButton()) {
            googleSignIn.setColorScheme(SignInButton.COLOR_DARK);
            googleSignIn.setSize(SignInButton.SIZE_WIDE);
            showGoogleSignInButton(true);
        } else {
            showGoogleSignInButton(false);
        }

        TextView loginHeader = view.findViewById(R.id.login_header);
        loginHeader.setText(
                BannerizeHelper.bannerize(loginHeader.getText().toString(), getTaltelinContext()));

        kdsSuccessMessage.setMessageLabel(
                BannerizeHelper.bannerize(kdsSuccessMessage.getMessageLabel(), getTaltelinContext()));

        kdsAlertMessage.setMessageLabel(
                BannerizeHelper.bannerize(kdsAlertMessage.getMessageLabel(), getTaltelinContext()));

        // The button starts disabled, before the text watchers are attached; the presenter enables
        // it as the fields change.
        toggleLoginButton(false);

        getCustomerProfileHandler = GetCustomerProfileHandler.getInstance();
        getCustomerProfileHandler.instance = this;

        // The presenter is attached before listeners are registered, since every listener below
        // calls into it.
        loginPresenter.attachView(this);

        username.addTextChangedListener(textWatcher);
        password.addTextChangedListener(textWatcher);
        loginButton.setOnClickListener(v -> determineLoginPathFromToggle());

        Button forgotPasswordButton = view.findViewById(R.id.login_forgot_password);
        forgotPasswordButton.setOnClickListener(
                v -> loginPresenter.onForgotPasswordLinkClick());

        password.setImeOptions(EditorInfo.IME_ACTION_DONE);
        password.setOnEditorActionListener(editorActionListener);

        googleSignIn.setOnClickListener(v -> onGoogleSignInButtonClick());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is only marked ready while this fragment is resumed. onPause marks it not
        // ready and drops the activity reference.
        getCustomerProfileHandler.setReceiverReady(true, getActivity());
        // This is a one-shot step: the flag is cleared before use, so returning to the screen does
        // not show the link prompt again. It prefills the email and shows the found-but-not-linked
        // state set up by the Builder.
        if (doCompleteSocialLink) {
            doCompleteSocialLink = false;
            username.setText(emailAddressToLink);
            showUserFoundNotLinked(emailAddressToLink);

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        getCustomerProfileHandler.setReceiverReady(false, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached and the handler unbound together, so later service messages
        // and presenter calls no longer reach this view.
        loginPresenter.detachView();
        getCustomerProfileHandler.instance = null;
        getCustomerProfileHandler = null;
        host = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1020 is the request code passed in directToForgotPasswordNative. Whether the result is
        // OK or cancelled, the password field is cleared so a stale password is never resubmitted.
        if (requestCode == ForgotPasswordViewModel.EXTRA_FORGOT_PASSWORD_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The email from the forgot-password screen replaces the username only when
                // present and non-null.
                if (data.hasExtra("EmailAddress")) {
                    String emailAddress = data.getStringExtra("EmailAddress");
                    if (emailAddress != null) {
                        username.setText(emailAddress);
                    }
                }
                if (data.hasExtra("ShowResetSuccessMessage")) {
                    boolean showSuccess = data.getBooleanExtra("ShowResetSuccessMessage", false);
                    if (showSuccess) {
                        passwordResetSuccessMessage.setVisibility(View.VISIBLE);
                    } else {
                        passwordResetSuccessMessage.setVisibility(View.GONE);
                    }
                }
                password.setText("");
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                password.setText("");
            }
        }

        // Only a successful chooser result is handed to the presenter. A cancelled Google sign-in
        // is ignored here.
        if (requestCode == REQUEST_CODE_GOOGLE_SIGN_IN && resultCode == Activity.RESULT_OK) {
            Task<GoogleSignInAccount> task =
                    GoogleSignIn.getSignedInAccountFromIntent(data);
            loginPresenter.handleGoogleSignInResult(task);
        }

        // Registration found an existing account for the Google email. The email is shown locked
        // in the username field so the user can sign in and link it.
        if (requestCode == REQUEST_CODE_REGISTRATION && resultCode == RESULT_CODE_REGISTRATION_LINK_ACCOUNT) {
            if (data.hasExtra("EXTRA_EMAIL_ADDRESS")) {
                String email = data.getStringExtra("EXTRA_EMAIL_ADDRESS");
                if (email != null) {
                    showUserFoundNotLinked(email);
                }
            }
        }

        // Registration already signed the user in, so the normal post-login processing runs
        // without a form submission.
        if (requestCode == REQUEST_CODE_REGISTRATION && resultCode == RESULT_CODE_REGISTRATION_LOGIN_SUCCESS) {
            loginPresenter.processSuccessfulLogin();
        }
    }

    /**
     * Lets the presenter determine the login path.
     */
    private void determineLoginPathFromToggle() {
        loginPresenter.onLoginButtonClick();
    }

    /**
     * Logon to the app for non biometric logon.
     */
    private void basicAuthLogonToApplication() {
        // The presenter only routes here once the form is valid. Both fields are required to be
        // non-null, and a null fails immediately instead of being sent to the service.
        String enteredUsername = Objects.requireNonNull(getEnteredUsername());
        String enteredPassword = Objects.requireNonNull(getEnteredPassword());

        loginIntoApp(enteredUsername, enteredPassword);

        hideSoftKeyboard();
    }

    /**
     * Generates intent for profile service to start the async login.
     */
    private void loginIntoApp(String username, String password) {
        // The progress dialog is shown before the service starts. The handler's
        // onAfterHandleMessage hides it when any result arrives.
        showLoginProgress(loginPresenter.getProgressMessage());
        Intent getCustomerProfileIntent = CustomerProfileIntentService
                .buildGetCustomerProfileForSignInIntent(getContext(), getCustomerProfileHandler,
                        username, password);
        requireActivity().startService(getCustomerProfileIntent);

    }

    private void openCreateAccountForGoogleSignIn(String googleEmail, String firstName, String lastName) {
        startActivityForResult(new RegistrationActivity.IntentBuilder(getTaltelinContext())
                .withGoogleSignInInformation(googleEmail, firstName, lastName).create(), REQUEST_CODE_REGISTRATION);
    }

    /**
     * Resets the Google sign-in related views.
     */
    @Override
    public void resetGoogleSignInFields() {
        showGoogleSignInButton(loginPresenter.doShowGoogleSignInButton());
        // The messages are hidden and the username re-enabled only if one of them is visible,
        // undoing the locked field set by showUserFoundNotLinked.
        if (kdsSuccessMessage != null && kdsSuccessMessage.getVisibility() == View.VISIBLE ||
                kdsAlertMessage != null && kdsAlertMessage.getVisibility() == View.VISIBLE) {
            kdsAlertMessage.setVisibility(View.GONE);
            kdsSuccessMessage.setVisibility(View.GONE);
            username.setEnabled(true);
        }
    }

    /**
     * Called when authentication succeeded.
     */
    @Override
    public void onAuthSucceeded() {
        loginPresenter.onFingerprintSucceeded();
    }

    @Override
    public void onEnrollSucceeded() {
        loginPresenter.onFingerprintEnrollmentSucceeded();
    }

    @Override
    public void onEnrollDismissed() {
        loginPresenter.onFingerprintEnrollmentDismissed();
    }

    @Override
    public void onFingerprintInvalid() {
        //Not used
    }

    /**
     * Handles a call to the host to notify of a forced preferred store selection.
     */
    private void onPreferredStoreRedirect() {
        // The raw entered credentials are handed on so the host can continue after a store is
        // chosen.
        host.onPreferredStoreRedirect(getEnteredUsername(), getEnteredPassword());
    }

    /**
     * Handle the profile not being able to be downloaded.  This method will clear tokens and sign
     * the user out
     */
    private void handleCustomerProfileDown() {
        OAuthTokenManagerImpl.Companion.clearTokens(getTaltelinContext());
        host.signOutOnProfileFailed();

    }

    /**
     * Shows an invalid login message on the screen.
     *
     * @param errorMessage customer profile internal service's error message.
     */
    private void showInvalidLoginMessage(String errorMessage) {
        // A null or empty service message falls back to the generic invalid-logon string.
        if (errorMessage == null || errorMessage.isEmpty()) {
            errorMessage = getResources().getString(R.string.error_invalid_logon);
        }

        ErrorMessenger.from(getTaltelinContext())
                .showSnackbar(
                        getView(),
                        errorMessage,
                        getAnalyticsFeatureName(),
                        getAnalyticsPageName(),
                        ErrorEventConstants.PROFILE,
                        0);

    }

    @NonNull
    @Override
    public String getAnalyticsPageName() {
        return "app:signin";
    }

    @Override
    public String getAnalyticsFeatureName() {
        // A positive referrer ID is set only by the Builder. getFeatureFromReferrer supports only
        // 19 and throws for any other positive ID, so each new referrer needs a case here.
        if (getReferrerID() > 0) {
            return getFeatureFromReferrer(getReferrerID());
        }

        return "Profile";
    }

    @NonNull
    @Override
    public Map<String, Object> getPageViewContextData() {
        if (getReferrerID() > 0) {
            String featureName = getFeatureFromReferrer(getReferrerID());

            // Capacity 2 holds exactly the two entries put below.
            Map<String, Object> contextData = new HashMap<>(2);
            contextData.put("componentName",
                    getDisplayNameFromFeatureName(featureName));
            contextData.put("usageContext",
                    "signin");

            return contextData;
        }

        return super.getPageViewContextData();
    }

    private String getFeatureFromReferrer(int referrerId) {
        // Only referrer 19 maps to a feature. Any other value throws IllegalArgumentException.
        switch (referrerId) {
            case ApplicationNavigationItem.LISTS:
                return "list details";
            default:
                throw new IllegalArgumentException("No feature for referrerId");
        }
    }

    /**
     * The display name is derived from the feature name, e.g. "list details" becomes "list". Other
     * names throw.
     */
    private String getDisplayNameFromFeatureName(String featureName) {
        if ("list details".equals(featureName)) {
            return "list";
        }
        throw new IllegalArgumentException("No display name for feature");
    }

    @Override
    public String getEnteredUsername() {
        return username.getText();
    }

    @Override
    public String getEnteredPassword() {
        return password.getText();
    }

    @Override
    public String getGoogleIdToken() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(requireActivity());
        // Returns null when no Google account is signed in or the account carries no ID token.
        if (account == null || account.getIdToken() == null) {
            return null;
        }
        return account.getIdToken();
    }

    @Override
    public Boolean googleSignInLinkMessageShown() {
        return kdsSuccessMessage.getVisibility() == View.VISIBLE;
    }

    @Override
    public void resetPasswordField() {
        password.setText("");
    }

    @Override
    public void toggleLoginButton(boolean enabled) {
        if (enabled) {
            TextViewKt.enable(loginButton);
        } else {
            TextViewKt.disable(loginButton);
        }
    }

    @Override
    public void showGoogleSignInButton(boolean isVisible) {
        if (isVisible) {
            orDivider.setVisibility(View.VISIBLE);
            googleSignIn.setVisibility(View.VISIBLE);
        } else {
            orDivider.setVisibility(View.GONE);
            googleSignIn.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoginError(@NonNull String errorMessage) {
        Snackbar.make(password, errorMessage, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showAccountLockedOutDialog() {
        // This dialog's OK click reaches onClick, which tells the presenter the lockout was
        // acknowledged. The warning dialog below passes a null listener, so its click has no
        // callback here.
        AlertDialogFragment dialogFragment =
                AlertDialogFragment.alertDialogFragment(getString(R.string.checkout_login_okay_button),
                        getString(R.string.checkout_login_locked_out_message))
                        .withTitle(getString(R.string.checkout_login_locked_out_title))
                        .withClickListener(this, REQUEST_CODE_ALERT_DIALOG)
                        .build();
        dialogFragment.show(requireFragmentManager(), "AlertDialogWithListener");
    }

    @Override
    public void showLockoutWarningDialog() {
        AlertDialogFragment dialogFragment =
                AlertDialogFragment.alertDialogFragment(getString(R.string.checkout_login_okay_button),
                        getString(R.string.checkout_login_lockout_imminent_message))
                        .withTitle(getString(R.string.checkout_login_lockout_imminent_title))
                        .withClickListener(null, REQUEST_CODE_ALERT_DIALOG)
                        .build();
        dialogFragment.show(requireFragmentManager(), "AlertDialogWithListener");
    }

    /**
     * If the user hits forgot password link, clear the credentials
     * and open the forgot password URL
     */
    @Override
    public void directToForgotPasswordPage(@NonNull String webviewUrl) {
        // Stored basic-auth credentials are cleared before the web reset page opens.
        FingerprintSigninManager.clearBasicAuthCredentials(getTaltelinContext());
        startActivity(IntentUtil.buildIntentForOpeningWebpage(webviewUrl));
    }

    @Override
    public void directToForgotPasswordNative() {
        String usernameLogin;
        // Only a valid email is carried to the native forgot-password screen; anything else is
        // passed as null.
        if (GeneralUtil.validateEmailAddress(username.getText(), 0)) {
            usernameLogin = username.getText();
        } else {
            usernameLogin = null;
        }

        // Request code 1020 is matched in onActivityResult.
        startActivityForResult(
                ForgotPasswordViewModel.buildForgotPasswordActivityIntent(requireActivity(),
                                                                          usernameLogin),
                ForgotPasswordViewModel.EXTRA_FORGOT_PASSWORD_REQUEST_CODE);
    }

    @Override
    public void showLoginProgress(@NonNull String progressMessage) {
        // Any failure showing the dialog is logged to Crashlytics, when enabled, rather than
        // thrown, so the login request still proceeds.
        try {
            progressDialog = ProgressDialogFragment
                    .buildProgressDialogFragment(progressMessage, true);
            progressDialog.show(requireActivity().getSupportFragmentManager(),
                    "ProgressDialog");
        } catch (Exception exception) {
            logExceptionToCrashlytics(exception);
        }
    }

    @Override
    public void hideLoginProgress() {
        try {
            // Dismisses only a dialog that is actually showing. State loss is allowed because
            // results can arrive after the state is saved.
            if (progressDialog != null &&
                    progressDialog.getDialog() != null &&
                    progressDialog.getDialog().isShowing()) {
                progressDialog.dismissAllowingStateLoss();
            }
        } catch (Exception exception) {
            logExceptionToCrashlytics(exception);
        }
    }

    private void logExceptionToCrashlytics(Exception exception) {
        if (getTaltelinContext().getComponent(CrashlyticsConfigComponent.class)
                .isUsingCrashlytics()) {
            Crashlytics.logException(exception);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void hideSoftKeyboard() {
        GUIUtil.hideSoftKeyboard(password, R.id.login_password_field);
    }

    @Override
    public void getUserProfile() {
        showLoginProgress(loginPresenter.getProgressMessage());
        Intent getCustomerProfileIntent = CustomerProfileIntentService.buildGetCustomerProfileIntent(getContext(), getCustomerProfileHandler);
        requireActivity().startService(getCustomerProfileIntent);
        hideSoftKeyboard();
    }

    @Override
    public void showFingerprintAuth() {
        // The fixed tag prevents stacking a second fingerprint dialog while one is already shown.
        // Enrollment uses the same tag, so the two modes also exclude each other.
        if (FragmentHelper.getFragmentByTag(requireActivity(),
                "FingerprintFragment") == null) {
            FingerprintSigninFragment.build(
                    FingerprintSigninFragment.FingerPrintSignInMode.AUTHORIZE,
                    this, null)
                    .show(requireFragmentManager(), "FingerprintFragment");
        }
    }

    /**
     * Shows the fingerprint enrollment.
     */
    @Override
    public void showEnrollmentForFingerprint() {
        if (FragmentHelper.getFragmentByTag(requireActivity(),
                "FingerprintFragment") == null) {
            FingerprintSigninFragment
                    .build(FingerprintSigninFragment.FingerPrintSignInMode.ENROLL,
                            this, null)
                    .show(requireFragmentManager(), "FingerprintFragment");
        }
    }

    @Override
    public void onClick(int requestCode, int button) {
        loginPresenter.onAccountLockoutAcknowledged();
    }


    @Override
    public void showFingerPrintError() {
        AlertDialogFragment.alertDialogFragment(
                getString(R.string.fingerprint_use_password),
                getString(R.string.fingerprint_manager_cred_errors))
                .build().show(requireFragmentManager(), "dialog");
    }

    @Override
    public void onGoogleSignInButtonClick() {
        // Signing out of the Google client first clears its cached account. The chooser is
        // therefore shown every time instead of silently reusing the last account.
        googleSignInClient.signOut();
        startActivityForResult(googleSignInClient.getSignInIntent(), REQUEST_CODE_GOOGLE_SIGN_IN);
    }

    @Override
    public void basicAuthLogin() {
        basicAuthLogonToApplication();
    }

    @Override
    public void basicAuthFingerprintLogin(String username, String password) {
        loginIntoApp(username, password);
    }

    @Override
    public void basicAuthFingerprintEnrollmentDone() {
        // noPreferredStore is set by the profile handler when the service reports no preferred
        // store.
        if (noPreferredStore) {
            onPreferredStoreRedirect();
        } else {
            host.notifyUserLogin();
        }
    }

    @Override
    public void fireLoginAnalytics(boolean isNewUser, boolean isGoogleSignIn, boolean isFingerPrintEnabled, boolean isBasicAuth) {
        // The source defaults to "signin" unless the launching intent names an analytics
        // component.
        String sourceOfSignIn = getActivity() != null && getActivity().getIntent().hasExtra("EXTRA_ANALYTICS_COMPONENT_NAME") ?
                getActivity().getIntent().getStringExtra("EXTRA_ANALYTICS_COMPONENT_NAME") : "signin";
        new SignedInEvent(analyticsManager, isNewUser, isGoogleSignIn, isFingerPrintEnabled, isBasicAuth, sourceOfSignIn).send();
    }

    @Override
    public void showUserNotFound(String email, String firstName, String lastName) {
        kdsAlertMessage.setVisibility(View.VISIBLE);
        kdsSuccessMessage.setVisibility(View.GONE);
        // The alert's link opens registration prefilled with the Google account details; its
        // result returns with REQUEST_CODE_REGISTRATION.
        kdsAlertMessage.setOnMessageLinkClickListener(view -> {
            openCreateAccountForGoogleSignIn(email, firstName, lastName);
        });

    }

    @Override
    public void showUserFoundNotLinked(String email) {
        new GoogleSignInAlertEvent(
                "signin",
                "great we found your email",
                "app:signin").sendServerAnalytics(getTaltelinContext());
        username.setText(email);
        // The username is locked to the found email and the Google button is hidden until
        // resetGoogleSignInFields restores them.
        username.setEnabled(false);
        kdsAlertMessage.setVisibility(View.GONE);
        kdsSuccessMessage.setVisibility(View.VISIBLE);
        showGoogleSignInButton(false);
    }

    /**
     * A process-wide singleton receiving results from CustomerProfileIntentService. Every callback
     * goes through "instance", so it only reaches a fragment between onCreate/onViewCreated and
     * onDestroyView, which clears it.
     */
    private static class GetCustomerProfileHandler extends ApplicationServiceHandler {

        private static GetCustomerProfileHandler getCustomerProfileHandler;
        public LoginFragment instance;

        /**
         * Lazily creates the one shared handler. Later fragments reuse it and overwrite "instance"
         * rather than creating a new handler.
         */
        public static GetCustomerProfileHandler getInstance() {
            if (getCustomerProfileHandler == null) {
                getCustomerProfileHandler = new GetCustomerProfileHandler();
            }
            return getCustomerProfileHandler;
        }

        @Override
        public void onAfterHandleMessage(Bundle msg) {
            super.onAfterHandleMessage(msg);
            instance.hideLoginProgress();
        }

        @Override
        public void onError(String errorMsg) {
            instance.handleCustomerProfileDown();
            instance.showInvalidLoginMessage(errorMsg);
            instance.password.setText("");
        }

        @Override
        public void onErrorLocked(String errorMsg) {
            instance.showInvalidLoginMessage(errorMsg);
            instance.password.setText("");
        }

        @Override
        public void onErrorBadCreds(String errorMsg) {
            onError(errorMsg);
        }

        @Override
        public void onErrorNoPreferredStore(Bundle msg) {
            instance.noPreferredStore = true;
            // BASIC_AUTH_LOGIN marks a username/password login, which first offers fingerprint
            // enrollment. Otherwise the host is asked to pick a preferred store right away.
            if (msg.getBoolean("BASIC_AUTH_LOGIN", false)) {
                instance.loginPresenter.basicAuthFingerPrintEnrollment();
            } else {
                instance.onPreferredStoreRedirect();
            }
        }

        @Override
        public void onSuccess(Bundle msg) {
            // Dynatrace is tagged with the stored profile's email only when a profile was saved.
            // Login analytics fire either way.
            CustomerProfile customerProfile = CustomerProfileUtil.getCustomerProfile(getTaltelinContext());
            if (customerProfile != null) {
                Dynatrace.identifyUser(customerProfile.getEmailAddress());
            }
            instance.loginPresenter.loginAnalytics();
            // As in onErrorNoPreferredStore, a basic-auth login goes through fingerprint
            // enrollment before the host is told of the login.
            if (msg.getBoolean("BASIC_AUTH_LOGIN", false)) {
                instance.loginPresenter.basicAuthFingerPrintEnrollment();
            } else {
                instance.host.notifyUserLogin();
            }
        }

        @Override
        public void onErrorUnconfirmed(String errorMsg) {
        }
    }

    public static final class Builder {

        private final Intent intent;

        protected Builder(final Intent intent) {
            this.intent = intent;
        }


        public LoginFragment create() {
            LoginFragment fragment = new LoginFragment();
            fragment.setArguments(new Bundle());

            // -1 is the absent marker, so only a supplied referrer is stored.
            // getAnalyticsFeatureName acts on it only when it is positive.
            if (this.intent.hasExtra("EXTRA_REFERRER")) {
                int referrerId = this.intent.getIntExtra("EXTRA_REFERRER", -1);
                if (referrerId != -1) {
                    fragment.setReferrerID(referrerId);
                }
            }
            boolean doCompleteSocialLink = false;
            if (this.intent.hasExtra("EXTRA_SOCIAL_LINK_FROM_REGISTRATION")) {
                doCompleteSocialLink = this.intent.getBooleanExtra("EXTRA_SOCIAL_LINK_FROM_REGISTRATION", false);
            }
            // The prefill is recorded only when an email extra is present. The link flag alone
            // does nothing without it.
            if (this.intent.hasExtra("EXTRA_EMAIL_ADDRESS")) {
                fragment.setPreFillAccountLink(this.intent.getStringExtra("EXTRA_EMAIL_ADDRESS"), doCompleteSocialLink);
            }

            return fragment;
        }
    }

    private void setPreFillAccountLink(String emailAddress, Boolean completeAccountLink) {
        this.doCompleteSocialLink = completeAccountLink;
        this.emailAddressToLink = emailAddress;
    }
}
