package com.taltelin.mobile.barcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.mobile.R;
import com.taltelin.mobile.util.log.Log;

import me.dm7.barcodescanner.zbar.Result;

/**
 * Abstract host for BarcodeCaptureFragment; finishes with RESULT_OK and the scanned contents and
 * format, or with RESULT_CANCELED on back, home or a missing intent.
 */
public abstract class BarcodeCaptureActivity extends AbstractMenuFragmentActivity implements
        BarcodeCaptureFragment.ScanResultListener {
    /**
     * Request code for starting this activity.
     */
    public static final int CAPTURE_ACTIVITY_REQUEST_CODE = 202;

    /**
     * The result will be returned as a bundle through the onActivityResult data {@code Intent}. You can use the keys to
     * retrieve the data from the {@link android.os.Bundle}.
     */
    public static final String EXTRA_RESULT = "EXTRA_RESULT";

    /**
     * The Barcode format that was scanned.
     */
    public static final String EXTRA_RESULT_FORMAT = "EXTRA_RESULT_FORMAT";

    /** Log Tag. */
    private static final String LOG_TAG = "BarcodeCaptureActivity";

    /**
     * The main workhorse of this activity.
     */
    BarcodeCaptureFragment barcodeCaptureFragment;

    /**
     * The screen holds the scanner fragment's container.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.barcode_capture_activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        replaceDrawerIconWithBackButton();
        hideBottomNavigation();

        // get the data that started the activity
        Intent intent = getIntent();

        // Without an intent there is no mode or feature name to build the fragment from, so the
        // caller gets a cancel.
        if (intent == null) {
            Log.d(LOG_TAG, "Null Intent Finishing.");
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        String mode = intent.getStringExtra(BarcodeCaptureFragment.EXTRA_MODE);
        String featureName = intent.getStringExtra(BarcodeCaptureFragment.EXTRA_FEATURE_NAME);

        // After a configuration change the fragment manager restores the old fragment by tag;
        // reusing it avoids stacking a second scanner in the container.
        barcodeCaptureFragment = (BarcodeCaptureFragment) getSupportFragmentManager().findFragmentByTag(
                BarcodeCaptureFragment.FRAGMENT_TAG);

        if (barcodeCaptureFragment == null) {
            barcodeCaptureFragment = BarcodeCaptureFragment.buildBarcodeCaptureFragment(featureName, mode, this);

            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.barcode_capture_fragment_container, barcodeCaptureFragment).commit();
        }
        else {
            // The restored fragment's weak listener points at the destroyed activity, so it must
            // be re-pointed at this one.
            barcodeCaptureFragment.setScanResultListener(this);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the listener so a late scan cannot report to an activity that is going away.
        if (barcodeCaptureFragment != null) {
            barcodeCaptureFragment.setScanResultListener(null);
        }
    }

    // Treats the home button like a back press
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() may already finish, but the result is set again so the caller
        // always sees a cancel.
        super.onBackPressed();
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * We listen to several keys on the device and react to some of them.
     * 
     * On Back press, we cancel the entire thing. Focus and camera keys are consumed without action.
     * 
     * @param keyCode
     *            The code representing the key that was pressed.
     * @param event
     *            Event specific details about the key press on the device.
     * @return true to consume the event, false otherwise.
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back is handled here directly so the result is RESULT_CANCELED and the event does not
        // reach super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_FOCUS || keyCode == KeyEvent.KEYCODE_CAMERA) {
            // Consume the key without doing anything
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onScanResult(final Result result) {
        final Intent intent = new Intent();
        // EXTRA_RESULT holds the raw contents; EXTRA_RESULT_FORMAT holds the ZBar format name, not
        // the CFIC name.
        intent.putExtra(EXTRA_RESULT, result.getContents());
        intent.putExtra(EXTRA_RESULT_FORMAT, result.getBarcodeFormat().getName());
        setResult(RESULT_OK, intent);
        finish();
    }
}
