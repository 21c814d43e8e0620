package com.taltelin.mobile.barcode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.barcode.zbar.ZBarScannerView;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.dm7.barcodescanner.zbar.BarcodeFormat;
import me.dm7.barcodescanner.zbar.Result;

/**
 * Barcode capture fragment. Make sure to call this factory method to build the fragment or
 * {@code setScanResultListener} will not work. 
 */
public class BarcodeCaptureFragment extends AbstractFragment implements ZBarScannerView.ResultHandler {

    /**
     * Extra for getting the mode.
     */
    public static final String EXTRA_MODE = "EXTRA_MODE";
    
    /**
     * Extra for getting the feature name.
     */
    public final static String EXTRA_FEATURE_NAME = "EXTRA_FEATURE_NAME";
    
    /**
     * MODE_PRESCRIPTION: allows scanning only of the following symbol:
     *  CODE 128
     */
    public static final String MODE_PRESCRIPTION = "MODE_PRESCRIPTION";

    /**
     * MODE_PRODUCT: allows scanning of the following symbols:
     *  UPC-A
     *  UPC-E
     *  EAN13
     *  GS1 DataBar
     *  GS1 DataBar Expanded
     *  Interleaved 2 of 5
     *  CODE 128
     */
    public static final String MODE_PRODUCT = "MODE_PRODUCT";
    
    /**
     * MODE_SHOPPER_CARD: allows scanning only of the EAN13 symbol on the user's shopper card.
     */
    public static final String MODE_SHOPPER_CARD = "MODE_SHOPPER_CARD";
    
    /**
     * Tag the host activity uses to find a restored instance before building a new one.
     */
    public static final String FRAGMENT_TAG = "BarcodeCaptureFragment";

    /** The time to wait before resuming the scanner after receiving a scan. */
    public static final long BARCODE_SCANNER_WAIT_TIME = 2000L;

    /** The last time at which a barcode result was received. */
    private long lastScan;

    private String featureName;
    
    private InactivityTimer inactivityTimer;
    
    /**
     * Makes the beep.
     */
    private BeepManager beepManager;
    
    /**
     * The ZBar scanner view, which also handles the camera setup/teardown for us.
     */
    private ZBarScannerView zBarScannerView;
    
    private List<BarcodeFormat> decodeFormats;

    /**
     * Held weakly so the fragment does not keep its activity alive; it must be set again after
     * recreation because it is not stored in the arguments.
     */
    private WeakReference<ScanResultListener> scanResultListener;

    /**
     * Factory method to return a fully initialized {@code BarcodeCaptureFragment}
     */
    public static BarcodeCaptureFragment buildBarcodeCaptureFragment(String featureName, String mode, ScanResultListener scanResultListener) {
        Bundle args = new Bundle();
        args.putString(EXTRA_FEATURE_NAME, featureName);
        args.putString(EXTRA_MODE, mode);
        BarcodeCaptureFragment barcodeCaptureFragment = new BarcodeCaptureFragment();
        barcodeCaptureFragment.setArguments(args);
        barcodeCaptureFragment.setScanResultListener(scanResultListener);
        return barcodeCaptureFragment;
    }

    public void setScanResultListener(ScanResultListener scanResultListener) {
        this.scanResultListener = new WeakReference<ScanResultListener>(scanResultListener);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // First, set things up like you normally would.
        Bundle args = getArguments();
        // Read before super.onCreate so the feature name is present for anything the base class
        // does during creation.
        featureName = args.getString(EXTRA_FEATURE_NAME);

        super.onCreate(savedInstanceState);
        // Keeps the screen on for as long as the scanner is open.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        String mode = args.getString(EXTRA_MODE);
        
        // A missing mode falls back to product mode, which also covers any unknown string through
        // the default branch.
        if(mode == null) {
            mode = MODE_PRODUCT;
        }
        
        switch(mode) {
            case MODE_SHOPPER_CARD:
                // Shopper card mode accepts EAN13 only.
                decodeFormats = Collections.singletonList(BarcodeFormat.EAN13);
                break;
            case MODE_PRESCRIPTION:
                decodeFormats = Collections.singletonList(BarcodeFormat.CODE128);
                break;
            case MODE_PRODUCT:
            default:
                decodeFormats = Arrays.asList(
                        BarcodeFormat.UPCA, 
                        BarcodeFormat.UPCE, 
                        BarcodeFormat.I25,
                        BarcodeFormat.CODE128, 
                        BarcodeFormat.EAN13,
                        BarcodeFormat.DATABAR, 
                        BarcodeFormat.DATABAR_EXP
                );
        }
        inactivityTimer = new InactivityTimer(getActivity());
        beepManager = new BeepManager(getActivity(), getTaltelinContext());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.barcode_capture_fragment, container, false);
        zBarScannerView = (ZBarScannerView) view.findViewById(R.id.zbar_view);
        // decodeFormats is filled in onCreate, which runs before onCreateView, so it is never null
        // here.
        zBarScannerView.setFormats(decodeFormats);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
              
        // Reset sound preferences
        beepManager.updatePrefs();
        // Restart timed shutdown
        inactivityTimer.onResume();

        // Tell zBar to route the results to us.
        zBarScannerView.setResultHandler(this);
        // The result handler is set before the camera starts so no decode is lost.
        zBarScannerView.startCamera();

        // Set the defaults and then let's roll.
        zBarScannerView.setFlash(false);
        // Flash is forced off on every resume rather than kept from the last session.
        zBarScannerView.setAutoFocus(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        inactivityTimer.onPause();
        // Tell zBarScannerView to stop too.
        zBarScannerView.stopCamera();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        inactivityTimer.shutdown();
        // Tell zBarScannerView to stop too.
        zBarScannerView.stopCamera();
    }

    @Override
    public String getAnalyticsFeatureName() {
        return featureName;
    }

    @Override
    public void handleResult(Result result) {

        // Reset the inactivity timer
        inactivityTimer.onActivity();
        
        beepManager.playBeepSoundAndVibrate();

        // Hand the result to the listener, if it is still around.
        if(scanResultListener != null && scanResultListener.get() != null) {
            scanResultListener.get().onScanResult(result);
        }

        // We need to do this to guard against continuous scanning.
        this.lastScan = System.currentTimeMillis();
    }

    /**
     * Restarts the scan preview once {@code BARCODE_SCANNER_WAIT_TIME} has passed since the last scan.
     */
    public void restartScanner() {
        // Do everything off-thread
        Thread iwillbeback = new Thread(new Runnable() {
            @Override
            public void run() {
                // Remaining wait so restarts happen at least 2000 ms after the last scan, e.g. 500
                // ms after a scan it sleeps 1500 ms; if it has already passed it starts at once.
                long timeDiff = BARCODE_SCANNER_WAIT_TIME - (System.currentTimeMillis() - lastScan);
                if (timeDiff > 0) {
                    try {
                        Thread.sleep(timeDiff);
                    }
                    catch (InterruptedException e) {
                        // An interrupt cuts the wait short but the preview still restarts.
                        e.printStackTrace();
                    }
                    
                }
                
                // Runs on the background thread, not the main thread.
                zBarScannerView.startScanPreview();
            }
        });
        
        iwillbeback.start();
    }
    
    /**
     * reset {@code zBarScannerView} scanner preview
     */
    public void resetScannerPreview() {
        zBarScannerView.resetScannerPreview();
    }
    
    /**
     * Converts a ZBar format name to its CFIC name; names with no mapping are returned unchanged.
     */
    public static String mapFormatToCFICFormat(BarcodeFormat barcodeFormat) {
        String format = barcodeFormat.getName();
        
        /**
         * Mappings from ZBar format names to CFIC format names.
         * 
         * ZBar Format          CFIC Format
         * 'UPCA'               'UPC_A'
         * 'UPCE'               'UPC_E'
         * 'I25'                'ITF'
         * 'CODE128'            'CODE_128'
         * 'EAN13'              'EAN_13'
         * 'DATABAR'            'GS1_DATABAR'
         * 'DATABAR_EXP'        'GS1_DATABAR'
         */
        switch (format) {
            case "UPCA":
                format = "UPC_A";
                break;
            case "UPCE":
                format = "UPC_E";
                break;
            case "I25":
                format = "ITF";
                break;
            case "CODE128":
                format = "CODE_128";
                break;
            case "EAN13":
                format = "EAN_13";
                break;
            case "DATABAR":
            // Both DataBar variants share one CFIC name, so the mapping cannot be reversed.
            case "DATABAR_EXP":
                format = "GS1_DATABAR";
                break;
        }
        return format;
    }

    @Override
    public String getAnalyticsPageName() {
        return "List Scanner";
    }
    
    public interface ScanResultListener {
        public void onScanResult(Result result);
    }

    
}
