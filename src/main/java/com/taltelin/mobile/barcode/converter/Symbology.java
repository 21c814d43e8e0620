package com.taltelin.mobile.barcode.converter;

/**
 * The barcode symbologies a product lookup accepts, by the names the product service uses.
 */
public enum Symbology {
    UPC_A,
    UPC_E,
    EAN_13,
    EAN_8,
    ITF,
    CODE_128,
    GS1_DATABAR
}
