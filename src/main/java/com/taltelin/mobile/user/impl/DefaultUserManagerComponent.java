/*
 * Keeps the current user in memory and guards every accessor with the instance lock. onCreate
 * takes back the user from credentials saved on an earlier launch. updateUser(null) also wipes
 * those saved credentials. onCreate must run before putCredentials, because putCredentials builds
 * a new user from the context that onCreate stores.
 */
package com.taltelin.mobile.user.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.mobile.ApplicationUser;
import com.taltelin.mobile.context.TaltelinComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.core.application.ApplicationComponent;
import com.taltelin.mobile.user.TaltelinCredentials;
import com.taltelin.mobile.user.TaltelinUser;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * The application's {@link TaltelinUserManagerComponent}. On creation it takes back the user
 * whose credentials were saved on an earlier launch; the user counts as signed in while basic or
 * OAuth credentials are stored for it.
 */
public class DefaultUserManagerComponent implements TaltelinUserManagerComponent, ApplicationComponent {

    /**
     * Only this type and OAUTH_TYPE decide whether a user is restored, counted as signed in, or
     * cleared on sign-out.
     */
    private static final String BASIC_AUTH_TYPE = "BASIC_AUTH_TYPE";

    private static final String OAUTH_TYPE = "OAUTH_TYPE";

    private TaltelinContext mTaltelinContext;

    private TaltelinUser mUser;

    @Inject
    public DefaultUserManagerComponent() {
    }

    @Override
    public List<? extends Class<? extends TaltelinComponent>> getComponentDependencies() {
        return Collections.emptyList();
    }

    @Override
    public void onCreate(@NonNull TaltelinContext context) {
        mTaltelinContext = context;
        // A stored user that holds neither credential type is dropped. mUser then stays null, so
        // getUser returns null and isAuthenticated returns false.
        ApplicationUser storedUser = new ApplicationUser(context);
        if (storedUser.getCredentials(BASIC_AUTH_TYPE) != null
                || storedUser.getCredentials(OAUTH_TYPE) != null) {
            mUser = storedUser;
        }
    }

    @Override
    public void onLoad(@NonNull TaltelinContext context) {
        // Nothing to load.
    }

    @Override
    public synchronized boolean isAuthenticated() {
        // A user that holds only some other credentials type still counts as signed out here.
        return mUser != null
                && (mUser.getCredentials(BASIC_AUTH_TYPE) != null
                || mUser.getCredentials(OAUTH_TYPE) != null);
    }

    @Nullable
    @Override
    public synchronized TaltelinUser getUser() {
        return mUser;
    }

    @Override
    public synchronized void updateUser(@Nullable TaltelinUser user) {
        // No user (signed out): the saved credentials go too, so a later launch is signed out.
        if (user == null && mTaltelinContext != null) {
            // The saved credentials are cleared through a new ApplicationUser on the context, not
            // through mUser, so they are wiped even when no user is held.
            ApplicationUser stored = new ApplicationUser(mTaltelinContext);
            stored.putCredentials(BASIC_AUTH_TYPE, null);
            stored.putCredentials(OAUTH_TYPE, null);
        }
        mUser = user;
    }

    @Nullable
    @Override
    public synchronized TaltelinCredentials getCredentials(String credentialsType) {
        return mUser == null ? null : mUser.getCredentials(credentialsType);
    }

    @Override
    public synchronized void putCredentials(String credentialsType, TaltelinCredentials credentials) {
        // After a sign-out, the first putCredentials creates the user. Signing in therefore needs
        // no separate updateUser call.
        if (mUser == null) {
            mUser = new ApplicationUser(mTaltelinContext);
        }
        mUser.putCredentials(credentialsType, credentials);
    }

    @Nullable
    @Override
    public synchronized <T> T getUserProfileForName(String name) {
        return mUser == null ? null : mUser.<T>getUserProfileForName(name);
    }

    @Override
    public synchronized <T> void putUserProfile(String profileName, T profile) {
        // Unlike putCredentials, this creates no user. A profile put while signed out is dropped.
        if (mUser != null) {
            mUser.putUserProfile(profileName, profile);
        }
    }
}
