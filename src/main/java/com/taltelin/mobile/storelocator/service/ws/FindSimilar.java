package com.taltelin.mobile.storelocator.service.ws;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.service.PostExecutionThread;
import com.taltelin.mobile.store.contract.SimilarLocationsContract;
import com.taltelin.mobile.store.model.SimilarAddress;
import com.taltelin.mobile.store.service.ws.StoreLocatorService;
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
 * Searches for locations on the executor and reports loading, data or error to a single receiver
 * on the main thread.
 */
public class FindSimilar implements Runnable {

    private TaltelinContext taltelinContext;
    private String query;
    private Receiver receiver;

    private final Executor executor;
    private final PostExecutionThread mainThread;
    private final StoreLocatorService storeLocatorService;

    @Inject
    FindSimilar(Executor executor, PostExecutionThread mainThread,
                StoreLocatorService storeLocatorService) {
        this.executor = executor;
        this.mainThread = mainThread;
        this.storeLocatorService = storeLocatorService;
    }

    /**
     * The last parameter is unused; run always passes 0 as the analytics value.
     */
    public void execute(Receiver receiver, TaltelinContext taltelinContext, String query, int i) {
        Objects.requireNonNull(query, "Query is required");
        // State is kept in fields, so a second execute before run finishes replaces the query and
        // receiver of the first.
        this.receiver = receiver;
        this.query = query;
        this.taltelinContext = taltelinContext;
        executor.execute(this);
        // Loading is posted after the task is queued; on a fast executor the result could be
        // queued before this state, though it is still delivered via the main thread afterwards.
        receiver.updateFindSimilar(Lce.loading());
    }

    @Override
    public void run() {
        try {
            handleResponse(
                    StoreLocatorWebServiceAdapter.getInstance().searchForLocations(taltelinContext, query, 0)
            );
        } catch (IOException e) {
            ApplicationException exception =
                    new ApplicationException("Unable to make release modification request", e);
            mainThread.post(() -> updateReceiverWithError(exception));
        } catch (ApplicationException e) {
            mainThread.post(() -> updateReceiverWithError(e));
        }
    }

    private void handleResponse(List<SimilarAddress> response) throws IOException {
        // Both data and error updates go through mainThread so the receiver is only called on that
        // thread.
        mainThread.post(() -> {
            if (response != null) {
                receiver.updateFindSimilar(Lce.data(response));
            } else {
                updateReceiverWithError(
                        new ApplicationException("Null response returned from modification release"));
            }
        });
    }

    private void updateReceiverWithError(ApplicationException e) {
        receiver.updateFindSimilar(Lce.error(e));
    }

    public static List<SimilarAddress> mapToSimilarAddressCollection(
            SimilarLocationsContract contract) {
        // Null contract, null list and empty list all give an immutable empty list.
        if (contract == null || contract.getSimilarAddresses() == null ||
                contract.getSimilarAddresses().size() == 0) {
            return Collections.emptyList();
        }

        List<SimilarAddress> addressList = new ArrayList<>(contract.getSimilarAddresses().size());
        for (SimilarLocationsContract.SimilarAddressesContract c : contract.getSimilarAddresses()) {
            addressList.add(SimilarAddress.from(c));
        }
        return addressList;
    }

    public interface Receiver {
        void updateFindSimilar(Lce<List<SimilarAddress>> listLce);
    }
}
