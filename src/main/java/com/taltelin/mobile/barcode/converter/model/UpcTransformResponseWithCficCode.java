package com.taltelin.mobile.barcode.converter.model;

/**
 * A scanned barcode with the product code (CFIC code) the product service looks it up by.
 */
public class UpcTransformResponseWithCficCode {

    private final String upc;
    private final String symbology;
    private final String cficcode;

    public UpcTransformResponseWithCficCode(String upc, String symbology, String cficcode) {
        this.upc = upc;
        this.symbology = symbology;
        this.cficcode = cficcode;
    }

    /**
     * @return the barcode as scanned
     */
    public String getUpc() {
        return upc;
    }

    public String getSymbology() {
        return symbology;
    }

    /**
     * @return the 13-digit product code
     */
    public String getCficcode() {
        return cficcode;
    }
}
