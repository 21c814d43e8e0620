/*
 * Stand-in for ZBarScannerView of barcodescanner's zbar module (me.dm7.barcodescanner.zbar), whose
 * static init loads the native zbar and iconv libraries, which no machine here has. The camera
 * preview stays the library's (core's BarcodeScannerView); each preview frame the camera hands in
 * is decoded with zxing (its luminance plane, as the camera gives it and turned as the screen
 * stands), in the formats set, and a barcode found reaches the result handler on the main thread,
 * as the library's does. The library's Result and BarcodeFormat stay. Only the members the app calls.
 */
package me.dm7.barcodescanner.zbar;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import me.dm7.barcodescanner.core.BarcodeScannerView;

public class ZBarScannerView extends BarcodeScannerView {

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    /** zxing's formats with the library's for each. */
    private static final Map<com.google.zxing.BarcodeFormat, BarcodeFormat> FORMATS =
            new EnumMap<>(com.google.zxing.BarcodeFormat.class);

    static {
        FORMATS.put(com.google.zxing.BarcodeFormat.EAN_8, BarcodeFormat.EAN8);
        FORMATS.put(com.google.zxing.BarcodeFormat.UPC_E, BarcodeFormat.UPCE);
        FORMATS.put(com.google.zxing.BarcodeFormat.UPC_A, BarcodeFormat.UPCA);
        FORMATS.put(com.google.zxing.BarcodeFormat.EAN_13, BarcodeFormat.EAN13);
        FORMATS.put(com.google.zxing.BarcodeFormat.ITF, BarcodeFormat.I25);
        FORMATS.put(com.google.zxing.BarcodeFormat.RSS_14, BarcodeFormat.DATABAR);
        FORMATS.put(com.google.zxing.BarcodeFormat.RSS_EXPANDED, BarcodeFormat.DATABAR_EXP);
        FORMATS.put(com.google.zxing.BarcodeFormat.CODABAR, BarcodeFormat.CODABAR);
        FORMATS.put(com.google.zxing.BarcodeFormat.CODE_39, BarcodeFormat.CODE39);
        FORMATS.put(com.google.zxing.BarcodeFormat.PDF_417, BarcodeFormat.PDF417);
        FORMATS.put(com.google.zxing.BarcodeFormat.QR_CODE, BarcodeFormat.QRCODE);
        FORMATS.put(com.google.zxing.BarcodeFormat.CODE_93, BarcodeFormat.CODE93);
        FORMATS.put(com.google.zxing.BarcodeFormat.CODE_128, BarcodeFormat.CODE128);
    }

    private List<BarcodeFormat> formats;
    private ResultHandler resultHandler;

    public ZBarScannerView(Context context) {
        super(context);
    }

    public ZBarScannerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setFormats(List<BarcodeFormat> formats) {
        this.formats = formats;
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    private Collection<BarcodeFormat> formats() {
        return formats == null ? BarcodeFormat.ALL_FORMATS : formats;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (resultHandler == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        com.google.zxing.Result decoded = decode(data, size.width, size.height);
        if (decoded == null && getRotationCount() % 2 == 1) {
            decoded = decode(getRotatedData(data, camera), size.height, size.width);
        }
        if (decoded == null) {
            camera.setOneShotPreviewCallback(this);
            return;
        }
        final Result result = new Result();
        result.setContents(decoded.getText());
        result.setBarcodeFormat(FORMATS.get(decoded.getBarcodeFormat()));
        new Handler(Looper.getMainLooper()).post(() -> {
            ResultHandler handler = resultHandler;
            resultHandler = null;
            stopCameraPreview();
            if (handler != null) {
                handler.handleResult(result);
            }
        });
    }

    public void resumeCameraPreview(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
        super.resumeCameraPreview();
    }

    /** The barcode of one of the formats set in the luminance plane of a frame, or null. */
    private com.google.zxing.Result decode(byte[] data, int width, int height) {
        List<com.google.zxing.BarcodeFormat> possible = new ArrayList<>();
        for (Map.Entry<com.google.zxing.BarcodeFormat, BarcodeFormat> format : FORMATS.entrySet()) {
            if (formats().contains(format.getValue())) {
                possible.add(format.getKey());
            }
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, possible);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        MultiFormatReader reader = new MultiFormatReader();
        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false))), hints);
        } catch (NotFoundException e) {
            return null;
        }
    }
}
