package com.taltelin.mobile.barcode;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the scanning screen after a while without a scan, so the camera is not left on: the
 * time starts again on each scan ({@link #onActivity()}) and while the screen is resumed.
 */
public final class InactivityTimer {

    /** Five minutes without a scan close the screen. */
    static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishActivity = new Runnable() {
        @Override
        public void run() {
            activity.finish();
        }
    };
    private boolean shutDown;

    public InactivityTimer(Activity activity) {
        this.activity = activity;
        onActivity();
    }

    /**
     * Something happened on the screen: the time starts again.
     */
    public void onActivity() {
        handler.removeCallbacks(finishActivity);
        if (!shutDown) {
            handler.postDelayed(finishActivity, INACTIVITY_DELAY_MS);
        }
    }

    public void onPause() {
        handler.removeCallbacks(finishActivity);
    }

    public void onResume() {
        onActivity();
    }

    /**
     * Stops the timer for good.
     */
    public void shutdown() {
        shutDown = true;
        handler.removeCallbacks(finishActivity);
    }
}
