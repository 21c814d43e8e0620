package com.taltelin.mobile.preferredstore.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Messenger;

import com.taltelin.mobile.preferredstore.service.ws.PreferredStoreWebServiceAdapter;
import com.taltelin.mobile.service.AbstractAppService;
import com.taltelin.mobile.service.WorkerThread;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.util.log.Log;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * The preferred store service will update the preferred stores of the user.
 */
public class PreferredStoreService extends AbstractAppService
{

    /**
     * Set by the members injector during onCreate; it is null before AndroidInjection.inject runs.
     */
    @Inject
    PreferredStoreWebServiceAdapter preferredStoreWebServiceAdapter;

    /**
     * A broadcast action from this service class.
     */
    private static final String BROADCAST_ACTION = "com.taltelin.mobile.PreferredStoreService.NOTIFICATION";

    /**
     * The service action to update the preferred stores.
     */
    private static final int ACTION_UPDATE_PREFERRED_STORES = 0x1;

    /**
     * The log tag.
     */
    private static final String LOG_TAG = "PreferredStoreService";

    /**
     * Intent extra keys shared by the intent builders and getUpdatePreferredStoreThread; changing
     * one side alone makes the credentials go unread.
     */
    private static final String EXTRA_KEY_USERNAME = "USERNAME";
    private static final String EXTRA_KEY_PASSWORD = "PASSWORD";
    private static final String EXTRA_AUTHENTICATED = "AUTHENTICATED";


    /**
     * Injection runs after super.onCreate so the web service adapter is set before any worker is
     * created.
     */
    @Override
    public void onCreate()
    {
        super.onCreate();
        AndroidInjection.inject(this);
    }

    /**
     * Initiate an intent for an asynchronous call to
     * {@link PreferredStoreService#getUpdatePreferredStoreThread(Intent)} to
     * update the preferred store.
     *
     * @param context
     *            The context to create an intent from.
     * @param store
     *            The new preferred store.
     * @param handler
     *            The handler to asynchronously call back when the
     *            {@link UpdatePreferredStoreThread} completes.
     * @return The intent to initiate an asynchronous call to
     *         {@link PreferredStoreService#getUpdatePreferredStoreThread(Intent)}
     */
    public static Intent createUpdatePreferredStoreIntent(Context context,
                                                          final TaltelinStore store, final Handler handler)
    {

        // The messenger is attached so the worker can report back to the caller's handler; the
        // store is written into the intent so the worker can read it back.
        Intent intent = createServiceIntent(context, ACTION_UPDATE_PREFERRED_STORES);
        AbstractAppService.setMessengerOnIntent(intent, new Messenger(handler));
        store.persistIntoIntent(intent);
        return intent;
    }

    private static Intent createServiceIntent(Context context, int action)
    {
        return AbstractAppService.createServiceIntent(context, PreferredStoreService.class, action);
    }

    /**
     * Same as {@link #createUpdatePreferredStoreIntent(Context, TaltelinStore, Handler)},
     * but also carries the user's credentials for the update.
     *
     * @param context
     *            The context to create an intent from.
     * @param store
     *            The new preferred store.
     * @param handler
     *            The handler to asynchronously call back.
     * @param USERNAME
     *            The user's username.
     * @param PASSWORD
     *            The user's password.
     * @return Intent
     */
    public static Intent createUpdatePreferredStoreIntent(Context context, TaltelinStore store, Handler handler, String USERNAME, String PASSWORD)
    {

        // Credentials travel as intent extras; if either is null or empty the worker falls back to
        // the update without credentials.
        Intent intent = createServiceIntent(context, ACTION_UPDATE_PREFERRED_STORES);
        intent.putExtra(EXTRA_KEY_USERNAME, USERNAME);
        intent.putExtra(EXTRA_KEY_PASSWORD, PASSWORD);
        // This flag is written here but never read in this class.
        intent.putExtra(EXTRA_AUTHENTICATED, false);
        AbstractAppService.setMessengerOnIntent(intent, new Messenger(handler));
        store.persistIntoIntent(intent);
        return intent;
    }

    @Override
    protected WorkerThread getWorkerForAction(final int action, final Intent intent)
    {

        // Only the update action has a worker; any other action returns null.
        switch (action)
        {
        case ACTION_UPDATE_PREFERRED_STORES:
            Log.v(LOG_TAG, "Updating preferred stores...");
            return getUpdatePreferredStoreThread(intent);
        default:
            return null;
        }

    }

    /**
     * Create the {@link UpdatePreferredStoreThread} to update the preferred
     * store. The default implementation creates a
     * {@link UpdatePreferredStoreThread} using the TaltelinStore and
     * Messenger that were previously contained in a Bundle, which is passed
     * into this method.
     *
     * @param intent
     *            Contains the TaltelinStore and Messenger used to create the
     *            {@link UpdatePreferredStoreThread}.
     * @return The created {@link UpdatePreferredStoreThread}.
     */
    private UpdatePreferredStoreThread getUpdatePreferredStoreThread(final Intent intent)
    {
        UpdatePreferredStoreThread preferredStoreThread;
        // The store is read before the extras check, so it is taken from the intent whether or not
        // credentials are present.
        TaltelinStore store = TaltelinStore.readFromIntent(intent);
        Bundle bundle = intent.getExtras();
        // The update without credentials is used when the intent has no extras or when the
        // username or password is missing or empty.
        if (bundle != null)
        {
            String userName = bundle.getString(EXTRA_KEY_USERNAME);
            String password = bundle.getString(EXTRA_KEY_PASSWORD);
            if (StringUtils.isEmpty(userName) || StringUtils.isEmpty(password))
            {
                preferredStoreThread = new UpdatePreferredStoreThread(this, store, getMessenger(intent), preferredStoreWebServiceAdapter);
            }
            else
            {
                preferredStoreThread = new UpdatePreferredStoreThread(this, store, userName,
                        password, getMessenger(intent), preferredStoreWebServiceAdapter);
            }
        }
        else
        {
            preferredStoreThread = new UpdatePreferredStoreThread(this, store, getMessenger(intent), preferredStoreWebServiceAdapter);
        }
        return preferredStoreThread;
    }

    @Override
    protected String getBroadcastAction()
    {
        return BROADCAST_ACTION;
    }
}
