/*
 * Turns pick-up searches into View calls. A typed query goes to FindSimilarPickUpLocations with
 * this presenter as its FindSimilar.Receiver. updateFindSimilar then routes the result: an error
 * becomes a toast, no match shows the not-found text, one match starts a store search by
 * coordinates, and several are offered to choose from. The current-location path uses the newest
 * last known fix among the enabled providers. Store lists that come back are shown, or the empty
 * view is. Each method that calls the view first returns if none is attached.
 */
package com.taltelin.mobile.pharmacy.addprescription;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.pharmacy.service.ws.FindSimilarPickUpLocations;
import com.taltelin.mobile.storelocator.service.ws.FindSimilar;
import com.taltelin.mobile.store.model.Location;
import com.taltelin.mobile.store.model.SimilarAddress;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.util.Lce;

import java.util.List;

import javax.inject.Inject;

/**
 * Finds pick-up pharmacies: a typed place is looked up first (one match is searched at once,
 * several are offered to choose from), the current location is read from the device, and the
 * stores found are shown or the empty view is.
 */
public class PickUpLocationSearchPresenter extends PickUpLocationSearchContract.Presenter
        implements FindSimilar.Receiver {

    private final TaltelinContext taltelinContext;
    private final FindSimilarPickUpLocations findSimilarPickUpLocations;

    @Inject
    public PickUpLocationSearchPresenter(TaltelinContext taltelinContext,
            FindSimilarPickUpLocations findSimilarPickUpLocations) {
        this.taltelinContext = taltelinContext;
        this.findSimilarPickUpLocations = findSimilarPickUpLocations;
    }

    @Override
    public void findStoresNearSearchQuery(String query) {
        // The matches are delivered to updateFindSimilar, because this presenter is passed as the
        // receiver.
        findSimilarPickUpLocations.execute(this, taltelinContext, query);
    }

    @Override
    public void updateFindSimilar(Lce<List<SimilarAddress>> listLce) {
        // Loading states are ignored; only a finished result, either data or an error, changes the
        // view.
        if (getView() == null || listLce.isLoading()) {
            return;
        }
        if (listLce.hasError()) {
            getView().displayErrorToast(listLce.getError().getMessage());
            return;
        }
        List<SimilarAddress> addresses = listLce.getData();
        if (addresses == null || addresses.isEmpty()) {
            getView().displayLocationNotFoundText();
        } else if (addresses.size() == 1) {
            // With exactly one match, its coordinates are copied into a new Location and the store
            // search starts without asking the user. A null or empty list shows the not-found text
            // instead, and two or more matches go to handleMultipleOptions.
            Location location = addresses.get(0).getLocation();
            getView().getStores(new Location(location.getLatitude(), location.getLongitude()));
        } else {
            getView().handleMultipleOptions(addresses);
        }
    }

    /**
     * Uses the device's last known position; without location permission or a position the
     * location-not-found text is shown.
     */
    @Override
    public void findStoresNearCurrentLocation() {
        if (getView() == null) {
            return;
        }
        Context context = taltelinContext.getApplicationContext();
        android.location.Location lastKnown = null;
        // Either fine or coarse permission is enough. With neither, lastKnown stays null and the
        // not-found text is shown.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                // Only enabled providers are asked, and only for their cached fixes; no new
                // location request is made. The fix with the larger getTime() wins, so a network
                // fix newer than a GPS fix is used.
                for (String provider : locationManager.getProviders(true)) {
                    @SuppressWarnings("MissingPermission")
                    android.location.Location candidate = locationManager.getLastKnownLocation(provider);
                    if (candidate != null && (lastKnown == null || candidate.getTime() > lastKnown.getTime())) {
                        lastKnown = candidate;
                    }
                }
            }
        }
        if (lastKnown == null) {
            getView().displayLocationNotFoundText();
        } else {
            // Sets the current-location label before the store search starts at the fix's
            // coordinates.
            getView().setCurrentLocationText();
            getView().getStores(new Location(lastKnown.getLatitude(), lastKnown.getLongitude()));
        }
    }

    @Override
    public void onStoresDataReceived(List<TaltelinStore> stores) {
        if (getView() == null) {
            return;
        }
        if (stores == null || stores.isEmpty()) {
            getView().showStoresNotFoundView();
        } else {
            getView().updateStores(stores);
        }
    }

    @Override
    public void onStoreSelected(TaltelinStore store) {
        if (getView() != null) {
            getView().setStoreDetails(store);
        }
    }
}
