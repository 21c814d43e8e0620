/*
 * Stand-in for com.google.zxing.redux.BarcodeFormat (a repackaged zxing barcode format of unknown
 * origin), which no registry serves. Only the two formats the app names; their names are those of
 * zxing core's com.google.zxing.BarcodeFormat, so toString() gives what the encoder reads.
 */
package com.google.zxing.redux;

public enum BarcodeFormat {
    EAN_13,
    UPC_A
}
