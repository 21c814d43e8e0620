package com.taltelin.mobile.preferredstore.service;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;

import androidx.annotation.NonNull;

import com.taltelin.mobile.preferredstore.domain.PreferredStore;
import com.taltelin.mobile.preferredstore.service.ws.PreferredStoreWebServiceAdapter;
import com.taltelin.mobile.service.AbstractAppService;
import com.taltelin.mobile.service.MessengerWorkerThread;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.user.impl.credentials.BasicAuthCredentials;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.log.Log;

/**
 * Asynchronously update the preferred store.
 */
class UpdatePreferredStoreThread extends MessengerWorkerThread
{
    /**
     * The log tag.
     */
    private static final String LOG_TAG = "UpdatePreferredStoreThread";
    private final PreferredStoreWebServiceAdapter preferredStoreWebServiceAdapter;

    /**
     * The new preferred store.
     */
    private final TaltelinStore   store;
    /**
     * Both are empty strings, never null, when no credentials are given; updatePreferredStore
     * checks emptiness to decide whether to send credentials.
     */
    private       String        userName;
    private       String        password;

    /**
     * Create an UpdatePreferredStoreThread for the given store.
     *
     * @param service
     *            The service executed on.
     * @param store
     *            The new preferred store.
     * @param messenger
     *            The messenger to use for notifications.
     */
    UpdatePreferredStoreThread(AbstractAppService service,
                               TaltelinStore store, Messenger messenger,
                               PreferredStoreWebServiceAdapter preferredStoreWebServiceAdapter)
    {
        super(service, messenger);
        userName = "";
        password = "";
        this.store = store;
        this.preferredStoreWebServiceAdapter = preferredStoreWebServiceAdapter;
    }

    /**
     * Create an UpdatePreferredStoreThread for the given store.
     *
     * @param service
     *          The service executed on.
     * @param store
     *          The new preferred store.
     * @param userName
     *          The user's username
     * @param password
     *          The user's password
     * @param messenger
     *          The messenger to use for notifications.
     */
    UpdatePreferredStoreThread(AbstractAppService service, TaltelinStore store, @NonNull String userName, @NonNull String password, Messenger messenger, PreferredStoreWebServiceAdapter preferredStoreWebServiceAdapter)
    {
        super(service, messenger);
        // These empty defaults are replaced straight away by the given values; the NonNull
        // parameters keep the isEmpty checks from failing.
        this.userName = "";
        this.password = "";
        this.store = store;
        this.userName = userName;
        this.password = password;
        this.preferredStoreWebServiceAdapter = preferredStoreWebServiceAdapter;
    }

    /**
     * An ApplicationException is not rethrown; its display message goes into the reply bundle
     * under "ERROR", so callers check that key to detect failure.
     */
    @Override
    protected void doWork(final Message message)
    {

        try
        {
            updatePreferredStore();
        }
        catch (ApplicationException exception)
        {
            // The log text refers to circulars even though this worker updates the preferred
            // store.
            Log.e(LOG_TAG, "Error while refreshing circulars", exception);
            Bundle bundle = new Bundle();
            bundle.putString("ERROR", exception.getMessageToDisplay());
            message.setData(bundle);
        }
    }

    /**
     * Updates the preferred store of the user with the store of this thread.
     *
     * @throws ApplicationException
     */
    private void updatePreferredStore() throws ApplicationException
    {
        final PreferredStore preferredStore = buildPreferredStore();
        // Credentials are sent only when both are non-empty; otherwise the adapter gets null and
        // uses its own handling.
        if (userName.isEmpty() || password.isEmpty())
        {
            preferredStoreWebServiceAdapter.setPreferredStoresForAnId(preferredStore, null);
        } else
        {
            BasicAuthCredentials basicAuthCredentials = new BasicAuthCredentials(userName, password);
            preferredStoreWebServiceAdapter.setPreferredStoresForAnId(preferredStore, basicAuthCredentials);
        }
        // The store is saved locally only after the web call returns without throwing, so a failed
        // update leaves the stored preferred store unchanged.
        service.getTaltelinContext().getComponent(StoreManagerComponent.class).setPreferredStore(store);

    }

    private PreferredStore buildPreferredStore()
    {
        // The banner key fills PreferredStore.bannerName, which is not serialized, so it is never
        // sent to the server.
        String bannerKey = store.getBannerKey();
        String divisionNumber = store.getDivisionNumber();
        String storeNumber = store.getStoreNumber();
        boolean isCommunityRewardsEnabled = store.isCommunityRewardsEnabled();

        return new PreferredStore(bannerKey, divisionNumber, storeNumber, isCommunityRewardsEnabled);
    }
}
