package com.taltelin.mobile.context.test;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.user.TaltelinCredentials;
import com.taltelin.mobile.user.TaltelinUser;

import java.util.HashMap;

/**
 * Class responsible for constructing a TaltelinUser object suitable for testing.
 */
public class TestTaltelinUserFactory {

    /**
     * Each call makes a new user with an empty credentials map; the context passed in is returned
     * as given, even if null.
     */
    public static TaltelinUser createTestTaltelinUser(final TaltelinContext taltelinContext) {
        return new TaltelinUser() {

            // Key used by the no-argument getCredentials, so only credentials stored under this
            // type are the default.
            private static final String DEFAULT_CREDENTIALS_TYPE = "BASIC_AUTH_TYPE";

            // the credentials map
            private HashMap<String, TaltelinCredentials> mCredentials = new HashMap<>();

            /**
             * Returns a type-specific TaltelinCredentials object.  Each credentials type should be
             * tied to an auth.
             *
             * @param credentialsType the credentials type to look up.
             * @return TaltelinCredentials object for the credentials type.  Returns null
             * if no TaltelinCredentials match the provided credentialsType.
             */
            @Nullable
            @Override
            public TaltelinCredentials getCredentials(String credentialsType) {
                // Returns null for an unknown or null type, since HashMap accepts null keys.
                return mCredentials.get(credentialsType);
            }

            @NonNull
            @Override
            public TaltelinContext getTaltelinContext() {
                return taltelinContext;
            }

            /**
             * Returns the default TaltelinCredential for the user.
             */
            @Nullable
            @Override
            public TaltelinCredentials getCredentials() {
                return this.getCredentials(DEFAULT_CREDENTIALS_TYPE);
            }

            /**
             * Profiles are not stored for the test user, so this always returns null.
             * @param name user profile name;
             * @param <T> user profile type;
             */
            @Nullable
            @Override
            public <T> T getUserProfileForName(String name) {
                return null;
            }

            /**
             * Profiles are not stored for the test user, so this does nothing.
             * @param profileName user profile name;
             * @param profile user profile object
             * @param <T> user profile type
             */
            @Override
            public <T> void putUserProfile(String profileName, T profile) {

            }

            /**
             * Replaces or saves the user's TaltelinCredentials object .
             *
             * @param credentialsType the credentials type.
             * @param credentials the credentials to store.
             */
            @Override
            public void putCredentials(String credentialsType, TaltelinCredentials credentials) {
                // A second put with the same type replaces the earlier credentials; storing null
                // makes the lookup return null.
                mCredentials.put(credentialsType, credentials);
            }

            /**
             * Removes all stored credentials from the TaltelinUser.
             */
            @Override
            public void removeOauthCredentials() {
                // Clears every stored credential, not only OAuth ones, including the default.
                mCredentials.clear();
            }

        };
    }

}
