package com.taltelin.mobile.barcode.converter;

import me.dm7.barcodescanner.zbar.BarcodeFormat;

/**
 * Converts the format of a scanned barcode to its {@link Symbology}.
 */
public final class ZXingSymbologyConverter {

    private ZXingSymbologyConverter() {
    }

    /**
     * @return the symbology of the format, or null when products don't use it
     */
    public static Symbology convert(BarcodeFormat barcodeFormat) {
        if (barcodeFormat == null) {
            return null;
        }
        switch (barcodeFormat.getName()) {
            case "UPCA":
                return Symbology.UPC_A;
            case "UPCE":
                return Symbology.UPC_E;
            case "EAN13":
                return Symbology.EAN_13;
            case "EAN8":
                return Symbology.EAN_8;
            case "I25":
                return Symbology.ITF;
            case "CODE128":
                return Symbology.CODE_128;
            case "DATABAR":
            case "DATABAR_EXP":
                return Symbology.GS1_DATABAR;
            default:
                return null;
        }
    }
}
