package com.taltelin.mobile.checkout.cancel_order;

import android.os.Handler;
import android.os.Looper;

import com.taltelin.mobile.util.Lce;
import com.taltelin.mobile.util.app.ApplicationException;

/**
 * Cancels a placed order off the main thread; the receiver is told of the loading state at once
 * and of the result (the order id, or the error) on the main thread.
 */
public class CancelOrder {

    /**
     * Told how the cancellation goes.
     */
    public interface Receiver {
        void update(Lce<String> lce);
    }

    private final CancelOrderWebServiceAdapter cancelOrderWebServiceAdapter;

    private final Handler mainThread = new Handler(Looper.getMainLooper());

    public CancelOrder(CancelOrderWebServiceAdapter cancelOrderWebServiceAdapter) {
        this.cancelOrderWebServiceAdapter = cancelOrderWebServiceAdapter;
    }

    public void execute(final String orderId, final Receiver receiver) {
        receiver.update(Lce.<String>loading());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Lce<String> result;
                try {
                    result = Lce.data(cancelOrderWebServiceAdapter.cancelOrder(orderId));
                } catch (ApplicationException e) {
                    result = Lce.error(e);
                }
                final Lce<String> lce = result;
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        receiver.update(lce);
                    }
                });
            }
        }).start();
    }
}
