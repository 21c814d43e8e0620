package com.taltelin.mobile.user;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.mobile.context.TaltelinContext;

/**
 * A user of the application: the credentials stored for each credentials type and the profiles
 * kept for it by name.
 */
public interface TaltelinUser {

    /**
     * Returns a type-specific TaltelinCredentials object.
     *
     * @param credentialsType the credentials type to look up.
     * @return the credentials, or null if none are stored for the type.
     */
    @Nullable
    TaltelinCredentials getCredentials(String credentialsType);

    /**
     * @return the context this user belongs to.
     */
    @NonNull
    TaltelinContext getTaltelinContext();

    /**
     * @return the default credentials of the user.
     */
    @Nullable
    TaltelinCredentials getCredentials();

    /**
     * @param name user profile name
     * @param <T>  user profile type
     * @return the profile stored under the name, or null.
     */
    @Nullable
    <T> T getUserProfileForName(String name);

    /**
     * Stores a profile under a name.
     *
     * @param profileName user profile name
     * @param profile     user profile object
     * @param <T>         user profile type
     */
    <T> void putUserProfile(String profileName, T profile);

    /**
     * Replaces or saves the credentials of a type.
     *
     * @param credentialsType the credentials type.
     * @param credentials     the credentials to store.
     */
    void putCredentials(String credentialsType, TaltelinCredentials credentials);

    /**
     * Removes the stored credentials.
     */
    void removeOauthCredentials();
}
