package com.taltelin.mobile.purchasehistory.model;

/**
 * The kind of line on a receipt: a product, or fuel.
 */
public enum ReceiptItemType {
    NORMAL,
    FUEL
}
