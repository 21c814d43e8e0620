package com.taltelin.mobile.preferredstore.service;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;

import com.taltelin.mobile.preferredstore.UserStoreManager;
import com.taltelin.mobile.preferredstore.service.ws.PreferredStoreWebServiceAdapter;
import com.taltelin.mobile.service.AbstractAppService;
import com.taltelin.mobile.service.MessengerWorkerThread;
import com.taltelin.mobile.storelocator.domain.TaltelinStore;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.app.UnauthorizedException;
import com.taltelin.mobile.util.app.ValidIdButNoShopperCardException;
import com.taltelin.mobile.util.app.ValidIdButNotConfirmedException;
import com.taltelin.mobile.util.log.Log;

import java.util.List;

/**
 * AsyncService WorkerThread for refreshing the preferred stores.
 * 
 */
public class RefreshPreferredStoresThread extends MessengerWorkerThread {
    /**
     * for tracking type of user, authenticated or not.
     */
    private final boolean authenticated;

    /**
     * 
     * @param service
     *            AbstractAppService.
     * @param authenticated
     *            authenticated.
     * @param messenger
     *            Messenger.
     */
    public RefreshPreferredStoresThread(AbstractAppService service, boolean authenticated,
            Messenger messenger) {
        super(service, messenger);
        this.authenticated = authenticated;
    }

    /**
     * Outcomes are reported only through the message data keys "unconfirmed", "UNAUTHORIZED" and
     * "ERROR"; success and the no-shopper-card case leave the data unset.
     */
    @Override
    protected final void doWork(Message msg) {
        Bundle b;

        try {
            if (authenticated) {
                Log.v("RefreshPreferredStoresThread", "Refreshing preferred stores");

                // Fetched before clearing so that a failed call throws first and leaves the
                // previously stored preferred stores intact.
                List<TaltelinStore> preferredStoresForAnId = PreferredStoreWebServiceAdapter
                        .getPreferredStoresForAnId(service);
                // before we set anything clear out all the preferences
                UserStoreManager.clearPreferredStores();
                // Each store is filed under its own banner; two stores for one banner leave the
                // later one in place.
                for (TaltelinStore taltelinStore : preferredStoresForAnId) {
                    UserStoreManager.setPreferredStoreForBanner(taltelinStore.banner, taltelinStore);
                }
            } else {
                Log.v("RefreshPreferredStoresThread", "Clearing preferred stores");
                UserStoreManager.clearPreferredStores();
            }
        } catch (ValidIdButNoShopperCardException ex) {
            // no need to do anything. No preferred
            // stores to save
        } catch (ValidIdButNotConfirmedException ex) {
            // An unconfirmed account keeps the existing preferred stores, since the clear happens
            // only after a successful fetch.
            b = new Bundle();
            b.putBoolean("unconfirmed", true);
            msg.setData(b);
        } catch (UnauthorizedException ex) {
            Log.v("RefreshPreferredStoresThread", "doWork has caught UnauthorizedException");
            b = new Bundle();
            b.putString("UNAUTHORIZED", ex.getMessage());
            msg.setData(b);
        } catch (ApplicationException ex) {
            Log.e("RefreshPreferredStoresThread", "Error while refreshing preferred stores", ex);
            b = new Bundle();
            b.putString("ERROR", ex.getMessage());
            msg.setData(b);
        }
    }

}
