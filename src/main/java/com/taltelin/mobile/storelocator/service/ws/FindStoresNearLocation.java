package com.taltelin.mobile.storelocator.service.ws;

import androidx.annotation.Nullable;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.service.PostExecutionThread;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.store.model.Location;
import com.taltelin.mobile.store.service.ws.StoreLocatorService;
import com.taltelin.mobile.util.Lce;
import com.taltelin.mobile.util.app.ApplicationException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import javax.inject.Inject;

/**
 * Searches for stores near a point on the executor and reports loading, data or error to one
 * receiver on the main thread.
 */
public class FindStoresNearLocation implements Runnable {

    private String lat;
    private String lng;
    private String maxResults;
    private String radiusInMiles;
    private String departments;
    /**
     * Never assigned, so null is always passed to the service for the 24-hour option.
     */
    private String open24Hours;
    private String storeType;
    private TaltelinContext taltelinContext;
    private String filterParam;
    private String bannerParam;
    private String banner;
    private Receiver receiver;

    private final Executor executor;
    private final PostExecutionThread mainThread;
    private final StoreLocatorService storeLocatorService;

    @Inject
    FindStoresNearLocation(Executor executor, PostExecutionThread mainThread,
                           StoreLocatorService storeLocatorService) {
        this.executor = executor;
        this.mainThread = mainThread;
        this.storeLocatorService = storeLocatorService;
    }

    public void execute(Receiver receiver, TaltelinContext taltelinContext, String banner, String lat,
                        String lng, String filterParam, String bannerParam, String maxResults,
                        @Nullable String departments, String storeType, String radiusInMiles) {
        this.receiver = receiver;
        this.filterParam = filterParam;
        this.bannerParam = bannerParam;
        this.banner = banner;
        this.lat = lat;
        this.lng = lng;
        this.maxResults = maxResults;
        this.departments = departments;
        this.storeType = storeType;
        this.radiusInMiles = radiusInMiles;
        this.taltelinContext = taltelinContext;
        // State is kept in fields, so a second execute before run finishes replaces the arguments
        // of the first.
        executor.execute(this);
        // An empty Location stands for no resolved point while loading and on error.
        receiver.updateFindStoresNearLocation(Lce.loading(), new Location(), radiusInMiles);
    }

    @Override
    public void run() {
        try {
            handleResponse(StoreLocatorWebServiceAdapter.getInstance().findStoresNearLocation(taltelinContext,
                    banner, lat, lng, filterParam, bannerParam, maxResults, storeType, open24Hours,
                    departments, radiusInMiles));
        } catch (ApplicationException e) {
            ApplicationException exception =
                    new ApplicationException("Unable to make release modification request", e);
            mainThread.post(() -> updateReceiverWithError(exception));
        }
    }

    private void handleResponse(List<TaltelinStore> response) {
        mainThread.post(() -> {
            if (response != null) {
                // The list is copied into an ArrayList because the receiver takes that type; lat
                // and lng must parse as doubles or this throws on the main thread.
                receiver.updateFindStoresNearLocation(Lce.data(new ArrayList<>(response)),
                        new Location(Double.parseDouble(lat), Double.parseDouble(lng)),
                        radiusInMiles);
            } else {
                updateReceiverWithError(
                        new ApplicationException("Null response returned from modification release"));
            }
        });
    }

    private void updateReceiverWithError(ApplicationException e) {
        // The radius is echoed back even on failure so the receiver can match the error to its
        // request.
        receiver.updateFindStoresNearLocation(Lce.error(e), new Location(), radiusInMiles);
    }

    public interface Receiver {
        void updateFindStoresNearLocation(Lce<ArrayList<TaltelinStore>> lce, Location location,
                                          String radiusInMiles);
    }
}
