package com.taltelin.mobile.barcode.converter.model;

/**
 * A scanned barcode: its contents and the name of its {@link
 * com.taltelin.mobile.barcode.converter.Symbology}.
 */
public class BarCodeItem {

    private final String barcode;
    private final String symbology;

    public BarCodeItem(String barcode, String symbology) {
        this.barcode = barcode;
        this.symbology = symbology;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getSymbology() {
        return symbology;
    }
}
