package com.taltelin.mobile.barcode.zbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The ZBar camera scanner view, able to scan again after a result.
 */
public class ZBarScannerView extends me.dm7.barcodescanner.zbar.ZBarScannerView {

    private ResultHandler resultHandler;

    public ZBarScannerView(Context context) {
        super(context);
    }

    public ZBarScannerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
        super.setResultHandler(resultHandler);
    }

    /**
     * Resumes scanning after a result, reporting to the handler set last.
     */
    public void startScanPreview() {
        resumeCameraPreview(resultHandler);
    }

    /**
     * Stops the camera preview and starts scanning again.
     */
    public void resetScannerPreview() {
        stopCameraPreview();
        startScanPreview();
    }
}
