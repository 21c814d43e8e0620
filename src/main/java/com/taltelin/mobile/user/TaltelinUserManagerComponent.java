package com.taltelin.mobile.user;

import androidx.annotation.Nullable;

import com.taltelin.mobile.context.TaltelinComponent;

/**
 * Component that holds the current {@link TaltelinUser}: whether someone is signed in, their
 * credentials and the profiles kept for them.
 */
public interface TaltelinUserManagerComponent extends TaltelinComponent {

    /**
     * @return true when a user with stored credentials is signed in.
     */
    boolean isAuthenticated();

    /**
     * @return the current user, or null when nobody is signed in.
     */
    @Nullable
    TaltelinUser getUser();

    /**
     * Makes the given user the current one; null signs the current user out.
     *
     * @param user the new current user.
     */
    void updateUser(@Nullable TaltelinUser user);

    /**
     * @param credentialsType the credentials type to look up.
     * @return the current user's credentials of the type, or null.
     */
    @Nullable
    TaltelinCredentials getCredentials(String credentialsType);

    /**
     * Stores credentials of a type for the current user.
     *
     * @param credentialsType the credentials type.
     * @param credentials     the credentials to store.
     */
    void putCredentials(String credentialsType, TaltelinCredentials credentials);

    /**
     * @param name user profile name
     * @param <T>  user profile type
     * @return the current user's profile stored under the name, or null.
     */
    @Nullable
    <T> T getUserProfileForName(String name);

    /**
     * Stores a profile for the current user under a name.
     *
     * @param profileName user profile name
     * @param profile     user profile object
     * @param <T>         user profile type
     */
    <T> void putUserProfile(String profileName, T profile);
}
