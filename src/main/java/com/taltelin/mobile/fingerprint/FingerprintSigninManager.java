package com.taltelin.mobile.fingerprint;

import androidx.annotation.NonNull;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.user.impl.credentials.BasicAuthCredentials;
import com.taltelin.mobile.util.app.Optional;
import com.taltelin.mobile.util.preferences.PreferencesManager;

import dagger.Reusable;

import javax.inject.Inject;

/**
 * This class is used to facilitate storing credentials in the shared preferences, retrieve it, and authenticating
 * the user.
 */
@Reusable
public class FingerprintSigninManager {

    /**
     * Each preference key is split into general and pharmacy variants so the two logins enroll and
     * are enabled separately.
     */
    private static final String BASIC_CREDENTIALS = "BASIC_AUTH_CREDENTIALS";
    private static final String PHARMACY_BASIC_CREDENTIALS = "PHARMACY_BASIC_AUTH_CREDENTIALS";
    private static final String FINGERPRINT_ENABLED_BY_USER_KEY = "FINGERPRINT_ENABLED_BY_USER";
    private static final String PHARMACY_FINGERPRINT_ENABLED_BY_USER_KEY = "PHARMACY_FINGERPRINT_ENABLED_BY_USER";
    private final TaltelinContext taltelinContext;
    private final FingerprintManager fingerprintManager;

    @Inject
    public FingerprintSigninManager(TaltelinContext taltelinContext, FingerprintManager fingerprintManager) {
        this.taltelinContext = taltelinContext;
        this.fingerprintManager = fingerprintManager;
    }


    /**
     * Writing an empty string counts as cleared, since the getters treat empty as absent.
     */
    public static void clearPharmacyBasicAuthCredentials(TaltelinContext context) {
        clearCredentials(context, FingerprintSigninManager.PHARMACY_BASIC_CREDENTIALS);
    }

    /**
     * Clears the stored credentials.
     */
    public static void clearBasicAuthCredentials(TaltelinContext context) {
        clearCredentials(context, BASIC_CREDENTIALS);
    }

    private static void clearCredentials(TaltelinContext context, String credentialsKey) {
        // Clearing stores an empty value and leaves the enabled flag untouched.
        PreferencesManager.setEncryptedString(context, credentialsKey, "");
    }

    /**
     * Determines if this user wishes to use fingerprint scanners (by default, true)
     */
    public static boolean isFingerprintEnabledByUser(TaltelinContext taltelinContext) {
        return getFingerprintEnabled(taltelinContext, FINGERPRINT_ENABLED_BY_USER_KEY);
    }

    public static boolean isPharmacyFingerprintEnabledByUser(TaltelinContext taltelinContext) {
        return getFingerprintEnabled(taltelinContext, PHARMACY_FINGERPRINT_ENABLED_BY_USER_KEY);
    }

    private static boolean getFingerprintEnabled(TaltelinContext taltelinContext, String key) {
        // With no stored value the flag reads as true, so fingerprint use is on until the user
        // turns it off.
        return taltelinContext.getPreferencesManager().getBoolean(key, true);
    }

    /**
     * Helper method for enabling or disabling fingerprint use by this user.
     */
    public static void setFingerprintEnabledByUser(TaltelinContext taltelinContext, boolean enabledByUser) {
        setFingerprintEnabledValue(taltelinContext, FINGERPRINT_ENABLED_BY_USER_KEY, enabledByUser);
    }

    public static void setFingerprintEnabledByUserForPharmacy(TaltelinContext taltelinContext, boolean enabledByUser) {
        setFingerprintEnabledValue(taltelinContext, PHARMACY_FINGERPRINT_ENABLED_BY_USER_KEY, enabledByUser);
    }

    private static void setFingerprintEnabledValue(TaltelinContext taltelinContext, String key, boolean enabledByUser) {
        taltelinContext.getPreferencesManager().setBoolean(key, enabledByUser);
    }

    /**
     * Enroll user use this method to set the user name and password (this plus fingerprint equals login).
     */
    public void storePharmacyBasicAuthCredentials(@NonNull BasicAuthCredentials credentials) {
        // Storing credentials turns the pharmacy flag back on, even if the user had disabled it.
        setFingerprintEnabledByUserForPharmacy(taltelinContext, true);
        PreferencesManager.setEncryptedString(taltelinContext, FingerprintSigninManager.PHARMACY_BASIC_CREDENTIALS,
            credentials.getConfiguration());
    }

    /**
     * Enroll user use this method to set the user name and password (this plus fingerprint equals login).
     */
    public void storeBasicAuthCredentials(@NonNull BasicAuthCredentials credentials) {
        // Storing credentials turns the general flag back on, even if the user had disabled it.
        setFingerprintEnabledByUser(taltelinContext, true);
        PreferencesManager.setEncryptedString(taltelinContext, FingerprintSigninManager.BASIC_CREDENTIALS,
                credentials.getConfiguration());
    }

    /**
     * Use this to retrieve the credentials from the shared preferences.
     *
     * @return empty optional if these credentials were not stored in the shared pref.
     */
    @NonNull
    public Optional<BasicAuthCredentials> getPharmacyBasicAuthCredentials() {

        String basicAuthCredentialsString = PreferencesManager.getEncryptedString(taltelinContext,
            FingerprintSigninManager.PHARMACY_BASIC_CREDENTIALS);

        // Empty means never stored or cleared; any other value is parsed as a configuration.
        if (basicAuthCredentialsString.isEmpty()) {
            return Optional.empty();
        } else {
            BasicAuthCredentials authCredentials = new BasicAuthCredentials();
            authCredentials.setFromConfiguration(basicAuthCredentialsString);
            return Optional.of(authCredentials);
        }
    }

    /**
     * Use this to retrieve the credentials from the shared preferences.
     *
     * @return empty optional if these credentials were not stored in the shared pref.
     */
    @NonNull
    public Optional<BasicAuthCredentials> getCredentials() {

        String basicAuthCredentialsString = PreferencesManager.getEncryptedString(taltelinContext,
                FingerprintSigninManager.BASIC_CREDENTIALS);

        if (basicAuthCredentialsString.isEmpty()) {
            return Optional.empty();
        } else {
            BasicAuthCredentials authCredentials = new BasicAuthCredentials();
            authCredentials.setFromConfiguration(basicAuthCredentialsString);
            return Optional.of(authCredentials);
        }
    }


    public void authenticate(FingerprintManagerCompat.AuthenticationCallback authenticationCallback,
                             CancellationSignal cancellationSignal,
                             FingerprintManagerCompat.CryptoObject cryptoObject) {
        FingerprintManagerCompat fm = FingerprintManagerCompat.from(taltelinContext.getApplicationContext());
        // Flags are 0 and the handler is null, so the callback runs on the calling thread's looper
        // as the compat API defines; the cancellation signal is what stops the scan.
        fm.authenticate(cryptoObject,
                0 /* flags */,
                cancellationSignal,
                authenticationCallback,
                null);
    }

    /**
     * Enrollment is offered only when nothing is stored and the device and user setting both allow
     * it.
     */
    public boolean shouldTryToEnrollPharmacy() {
        return !getPharmacyBasicAuthCredentials().isPresent() && isFingerprintEnabledAndPresentForPharmacy();
    }

    public boolean shouldTryToEnroll() {
        return !getCredentials().isPresent() && isFingerprintEnabledAndPresent();
    }

    /**
     * Authentication is the opposite case from enrollment: credentials exist and fingerprint is
     * usable.
     */
    public boolean shouldTryPharmacyAuthenticate() {
        return getPharmacyBasicAuthCredentials().isPresent() && isFingerprintEnabledAndPresentForPharmacy();
    }

    public boolean shouldTryToAuthenticate() {
        return getCredentials().isPresent() && isFingerprintEnabledAndPresent();
    }

    /**
     * Compares only against the general credentials, never the pharmacy ones; the match is exact
     * and case-sensitive.
     */
    public boolean isEnrolledUserTheSame(@NonNull String username) {
        Optional<BasicAuthCredentials> credentials = getCredentials();
        return credentials.isPresent() && credentials.get().getUsername().equals(username);
    }

    public boolean isFingerprintEnabledAndPresent() {
        // The user setting is checked first, so the hardware is not queried once the user has
        // opted out.
        return isFingerprintEnabledByUser(taltelinContext) && fingerprintManager.canAuthenticateWithFingerprint(taltelinContext);
    }

    private boolean isFingerprintEnabledAndPresentForPharmacy() {
        return isPharmacyFingerprintEnabledByUser(taltelinContext) && fingerprintManager.canAuthenticateWithFingerprint(taltelinContext);
    }

    public boolean hasFingerprintScanner() {
        return fingerprintManager.hasFingerprintScanner(taltelinContext);
    }
}
