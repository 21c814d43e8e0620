package com.taltelin.mobile;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.user.TaltelinCredentials;
import com.taltelin.mobile.user.TaltelinUser;
import com.taltelin.mobile.user.impl.credentials.BasicAuthCredentials;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.util.preferences.PreferencesManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The application's {@link TaltelinUser}. Its credentials are saved in the preferences, one
 * encrypted entry per credentials type under a key starting with {@link #getCredentialPrefix()},
 * so a user signed in once stays signed in across launches. Profiles are kept in memory only.
 */
public class ApplicationUser implements TaltelinUser {

    private static final String LOG_TAG = "ApplicationUser";

    /** Start of the preference key of each stored credentials type. */
    private static final String CREDENTIAL_PREFIX = "taltelinUserCredentials_";

    /** Separates the credentials class name from its configuration in a stored entry. */
    private static final String CLASS_DELIMITER = "|";

    /** The default credentials type. */
    private static final String DEFAULT_CREDENTIALS_TYPE = BasicAuthCredentials.BASIC_AUTH_TYPE;

    private static final String OAUTH_TYPE = "OAUTH_TYPE";

    private final TaltelinContext mTaltelinContext;

    private final Map<String, TaltelinCredentials> mCredentials = new HashMap<>();

    private final Map<String, Object> mProfiles = new HashMap<>();

    public ApplicationUser(@NonNull TaltelinContext taltelinContext) {
        mTaltelinContext = taltelinContext;
    }

    /**
     * @return the start of the preference keys under which credentials are stored.
     */
    public static String getCredentialPrefix() {
        return CREDENTIAL_PREFIX;
    }

    @Nullable
    @Override
    public synchronized TaltelinCredentials getCredentials(String credentialsType) {
        if (!mCredentials.containsKey(credentialsType)) {
            mCredentials.put(credentialsType, loadCredentials(credentialsType));
        }
        return mCredentials.get(credentialsType);
    }

    @NonNull
    @Override
    public TaltelinContext getTaltelinContext() {
        return mTaltelinContext;
    }

    @Nullable
    @Override
    public TaltelinCredentials getCredentials() {
        return getCredentials(DEFAULT_CREDENTIALS_TYPE);
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public synchronized <T> T getUserProfileForName(String name) {
        return (T) mProfiles.get(name);
    }

    @Override
    public synchronized <T> void putUserProfile(String profileName, T profile) {
        mProfiles.put(profileName, profile);
    }

    @Override
    public synchronized void putCredentials(String credentialsType, TaltelinCredentials credentials) {
        mCredentials.put(credentialsType, credentials);
        if (credentials == null) {
            mTaltelinContext.getPreferencesManager().remove(CREDENTIAL_PREFIX + credentialsType);
        } else {
            PreferencesManager.setEncryptedString(mTaltelinContext, CREDENTIAL_PREFIX + credentialsType,
                    credentials.getClass().getName() + CLASS_DELIMITER + credentials.getConfiguration());
        }
    }

    @Override
    public synchronized void removeOauthCredentials() {
        mCredentials.put(OAUTH_TYPE, null);
        mTaltelinContext.getPreferencesManager().remove(CREDENTIAL_PREFIX + OAUTH_TYPE);
    }

    /**
     * Reads the stored credentials of a type.
     */
    @Nullable
    private TaltelinCredentials loadCredentials(String credentialsType) {
        String stored = PreferencesManager.getEncryptedString(mTaltelinContext,
                CREDENTIAL_PREFIX + credentialsType);
        if (stored == null || stored.isEmpty()) {
            return null;
        }
        int delimiter = stored.indexOf(CLASS_DELIMITER);
        if (delimiter < 0) {
            return null;
        }
        try {
            TaltelinCredentials credentials = (TaltelinCredentials) Class
                    .forName(stored.substring(0, delimiter)).newInstance();
            credentials.setFromConfiguration(stored.substring(delimiter + 1));
            return credentials;
        } catch (Exception e) {
            Log.w(LOG_TAG, "Unable to restore credentials of type " + credentialsType, e);
            return null;
        }
    }
}
