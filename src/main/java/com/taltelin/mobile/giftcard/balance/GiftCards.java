package com.taltelin.mobile.giftcard.balance;

import com.taltelin.mobile.service.PostExecutionThread;

import java.io.IOException;
import java.util.concurrent.Executor;

import javax.inject.Inject;

import retrofit2.Response;

/**
 * Asks the gift card service for a card's balance on the executor and reports the result on the
 * post execution thread.
 */
public class GiftCards {

    /**
     * Told of the outcome of one balance request.
     */
    public interface BalanceCallback {
        void onBalance(String cardNumber, double balance);

        void onError(String message);
    }

    private final Executor executor;
    private final PostExecutionThread postExecutionThread;
    private final GiftCardService giftCardService;

    @Inject
    public GiftCards(Executor executor, PostExecutionThread postExecutionThread,
            GiftCardService giftCardService) {
        this.executor = executor;
        this.postExecutionThread = postExecutionThread;
        this.giftCardService = giftCardService;
    }

    /**
     * Requests the balance of the card; the callback gets the balance, or an error message when
     * the card is not found or the service can't be reached.
     */
    public void checkBalance(final String cardNumber, final String pin, final BalanceCallback callback) {
        executor.execute(() -> {
            try {
                Response<GiftCardBalanceResponse> response = giftCardService
                        .getBalance(new GiftCardBalanceRequest(cardNumber, pin)).execute();
                final GiftCardBalanceResponse body = response.body();
                if (response.isSuccessful() && body != null && body.getBalance() != null) {
                    postExecutionThread.post(() -> callback.onBalance(cardNumber, body.getBalance()));
                } else {
                    final String message = response.code() == 404
                            ? "We couldn't find a gift card with that number and PIN."
                            : "We couldn't check this gift card's balance. Please try again.";
                    postExecutionThread.post(() -> callback.onError(message));
                }
            } catch (IOException e) {
                postExecutionThread.post(() -> callback.onError(
                        "We couldn't check this gift card's balance. Please try again."));
            }
        });
    }
}
