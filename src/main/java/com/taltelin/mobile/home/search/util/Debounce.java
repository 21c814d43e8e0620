package com.taltelin.mobile.home.search.util;

import android.os.Handler;

import java.util.Calendar;

/**
 * Debounces text input, passing only the latest text to the host after the delay.
 */
public class Debounce {
    private Handler mHandler;
    private long startTime;
    private int timeDelay;

    public interface DebounceHost {
        void debounce(String text);
    }

    private DebounceHost debounceHost;

    public Debounce(int timeDelay, DebounceHost debounceHost) {
        this.timeDelay = timeDelay;
        this.debounceHost = debounceHost;
        mHandler = new Handler();
        startTime = getTimeInMillis();
    }

    /**
     * On the first call, or after a quiet period longer than timeDelay, the delay is non-positive,
     * so the full timeDelay is used and startTime resets to now. Within the window, only the
     * remainder is used. For example, with timeDelay 300 and 100 ms elapsed, the delay is 200.
     */
    int getDebounceTime() {
        int delay = getDelay();
        getResetStartTime(delay);
        return delay <= 0 ? timeDelay : delay;
    }

    int getDelay() {
        long diff = getTimeInMillis() - startTime;
        // Elapsed time is cast to int, so a gap of more than about 24 days overflows.
        return timeDelay - (int) diff;
    }

    long getTimeInMillis() {
        return Calendar.getInstance().getTimeInMillis();
    }

    void getResetStartTime(int delay) {
        long now = getTimeInMillis();
        // A delay of exactly 0 keeps the old startTime.
        startTime = delay >= 0 ? startTime : now;
    }

    public void run(final String text) {
        // Clears any pending post so that only the newest text reaches the host.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                debounceHost.debounce(text);
            }
        }, getDebounceTime());
    }

    public void cancel() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
