package com.taltelin.mobile.pharmacy.domain.easyfill;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;
import java.util.List;

/**
 * Model holds the data to send to easy fill REST service
 *
 */
public class EasyFillRequestData {

    /**
     * This list is a top-level sibling of "easyFill" in the JSON, separate from the rxNumbers
     * inside the request.
     */
    @Expose // section to store prescriptions in scanned rx#
    @SerializedName("scannedPrescriptionNumbers")
    private List<String> scannedPrescriptionNumbers = new LinkedList<>();
    @Expose
    @SerializedName("easyFill")
    private EasyFillQueryRequest easyFill;
    @Expose
    @SerializedName("taltelinStoreData")
    private String taltelinStoreData;
    @Expose
    @SerializedName("promiseTimeDisplay")
    private String promiseTimeDisplay;


    public EasyFillRequestData(EasyFillQueryRequest easyFill,
                               String taltelinStoreData,
                               String promiseTimeDisplay,
                               List<String> allRxNumbers
    ) {
        this.easyFill = easyFill;
        this.taltelinStoreData = taltelinStoreData;
        this.promiseTimeDisplay = promiseTimeDisplay;
        // The default LinkedList is replaced by the caller's list, which may be null; Gson then
        // omits the key.
        this.scannedPrescriptionNumbers = allRxNumbers;
    }


    public EasyFillQueryRequest getEasyFill() {
        return easyFill;
    }

    public void setEasyFill(EasyFillQueryRequest easyFill) {
        this.easyFill = easyFill;
    }

    public String getTaltelinStoreData() {
        return taltelinStoreData;
    }

    public void setTaltelinStoreData(String taltelinStoreData) {
        this.taltelinStoreData = taltelinStoreData;
    }

    public String getPromiseTimeDisplay() {
        return promiseTimeDisplay;
    }

    public void setPromiseTimeDisplay(String promiseTimeDisplay) {
        this.promiseTimeDisplay = promiseTimeDisplay;
    }

    public List<String> getScannedPrescriptionNumbers() {
        return scannedPrescriptionNumbers;
    }

    public void setScannedPrescriptionNumbers(List<String> scannedPrescriptionNumbers) {
        this.scannedPrescriptionNumbers = scannedPrescriptionNumbers;
    }
}
