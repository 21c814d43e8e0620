package com.taltelin.mobile.pharmacy.service.ws;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.pharmacy.service.PharmacyStoreLocatorService;
import com.taltelin.mobile.service.PostExecutionThread;
import com.taltelin.mobile.store.contract.SimilarLocationsContract;
import com.taltelin.mobile.store.model.SimilarAddress;
import com.taltelin.mobile.storelocator.service.ws.FindSimilar;
import com.taltelin.mobile.util.Lce;
import com.taltelin.mobile.util.app.ApplicationException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import javax.inject.Inject;

/**
 * Single-use holder: execute stores the arguments in fields that run reads later, so overlapping
 * execute calls on one instance overwrite each other.
 */
public class FindSimilarPickUpLocations implements Runnable{

    @Inject
    PickUpStoreWebServiceAdapter pickUpStoreWebServiceAdapter;

    private final PostExecutionThread mainThread;
    private final Executor executor;

    private FindSimilar.Receiver receiver;
    private TaltelinContext taltelinContext;
    private String query;
    private final PharmacyStoreLocatorService pharmacyStoreLocatorService;

    @Inject
    public FindSimilarPickUpLocations(PostExecutionThread mainThread, Executor executor, PharmacyStoreLocatorService pharmacyStoreLocatorService) {
        this.mainThread = mainThread;
        this.executor = executor;
        this.pharmacyStoreLocatorService = pharmacyStoreLocatorService;
    }

    public void execute(FindSimilar.Receiver receiver, TaltelinContext taltelinContext, String query) {

        // Only the query is checked; a null receiver fails later at receiver.updateFindSimilar.
        Objects.requireNonNull(query, "Query is required");

        this.receiver = receiver;
        this.query = query;
        this.taltelinContext = taltelinContext;

        // The work is handed off before loading is posted. On a synchronous executor the final
        // result would arrive first and then be overwritten by loading.
        executor.execute(this);
        receiver.updateFindSimilar(Lce.loading());
    }

    @Override
    public void run() {
        try {
            List<SimilarAddress> response = pickUpStoreWebServiceAdapter.searchForLocations(taltelinContext, query);
            handleResponse(response);
        } catch (IOException exception) {
            mainThread.post(() -> updateReceiverWithError(
                    new ApplicationException(
                            "Unable to make modification request", exception)));
        } catch (ApplicationException exception) {
            mainThread.post(() -> updateReceiverWithError(exception));
        }
    }

    private void handleResponse(List<SimilarAddress> response) throws IOException {
        // Every receiver update, including the null-response error, is posted to the main thread.
        mainThread.post(() -> {
            if (response != null) {
                receiver.updateFindSimilar(Lce.data(response));
            } else {
                updateReceiverWithError(new ApplicationException("Null response returned from modification release"));
            }
        });
    }

    private void updateReceiverWithError(
            ApplicationException exception) {
        receiver.updateFindSimilar(Lce.error(exception));
    }


    public static List<SimilarAddress> mapToSimilarAddressCollection(
            SimilarLocationsContract contract) {
        // Null, a missing list and an empty list all map to an empty immutable list.
        if (contract == null || contract.getSimilarAddresses() == null
                || contract.getSimilarAddresses().size() == 0) {
            return Collections.emptyList();
        }

        List<SimilarAddress> similarAddressList = new ArrayList<>(contract.getSimilarAddresses().size());
        for (SimilarLocationsContract.SimilarAddressesContract similarAddressesContract:
             contract.getSimilarAddresses()) {
            similarAddressList.add(SimilarAddress.from(similarAddressesContract));
        }
        return similarAddressList;
    }

    public interface Receiver {
        void updateFindSimilar(Lce<List<SimilarAddress>> lce);
    }

}
