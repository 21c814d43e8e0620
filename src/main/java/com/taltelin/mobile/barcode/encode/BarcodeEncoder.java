package com.taltelin.mobile.barcode.encode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws the barcode an intent describes: its extras {@link #ENCODE_DATA} (the contents) and
 * {@link #ENCODE_FORMAT} (a {@link BarcodeFormat} name, QR_CODE when absent).
 */
public class BarcodeEncoder {

    private static final String LOG_TAG = "BarcodeEncoder";

    /** The extra holding the contents to encode. */
    public static final String ENCODE_DATA = "ENCODE_DATA";
    /** The extra holding the {@link BarcodeFormat} name. */
    public static final String ENCODE_FORMAT = "ENCODE_FORMAT";
    /** The extra holding the kind of contents (TEXT_TYPE for plain text). */
    public static final String ENCODE_TYPE = "ENCODE_TYPE";
    /** The extra telling whether the contents are shown under the code. */
    public static final String ENCODE_SHOW_CONTENTS = "ENCODE_SHOW_CONTENTS";

    private static final int WHITE = Color.WHITE;
    private static final int BLACK = Color.BLACK;

    private final Context context;
    private final String contents;
    private final BarcodeFormat format;
    private final int dimension;

    /**
     * @param context the context drawing the code
     * @param intent the intent whose extras describe the code
     * @param dimension the width of the image in pixels (and its height for square codes)
     */
    public BarcodeEncoder(Context context, Intent intent, int dimension) {
        this.context = context;
        this.contents = intent.getStringExtra(ENCODE_DATA);
        String formatName = intent.getStringExtra(ENCODE_FORMAT);
        this.format = formatName == null ? BarcodeFormat.QR_CODE : BarcodeFormat.valueOf(formatName);
        this.dimension = dimension;
    }

    /**
     * @return the contents encoded
     */
    public String getContents() {
        return contents;
    }

    /**
     * @return the barcode as a bitmap, or null when there is nothing to encode or the contents
     * don't fit the format
     */
    public Bitmap encodeAsBitmap() {
        if (contents == null || contents.isEmpty() || dimension <= 0) {
            return null;
        }
        int height = isSquare(format) ? dimension : Math.max(1, dimension / 3);
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.MARGIN, 0);
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(contents, format, dimension, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            Log.w(LOG_TAG, "Cannot encode as " + format + ": " + e.getMessage());
            return null;
        }
        int width = matrix.getWidth();
        int matrixHeight = matrix.getHeight();
        int[] pixels = new int[width * matrixHeight];
        for (int y = 0; y < matrixHeight; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? BLACK : WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, matrixHeight, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, matrixHeight);
        return bitmap;
    }

    private static boolean isSquare(BarcodeFormat format) {
        return format == BarcodeFormat.QR_CODE || format == BarcodeFormat.AZTEC
                || format == BarcodeFormat.DATA_MATRIX;
    }
}
