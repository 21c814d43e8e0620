package com.taltelin.mobile.pharmacy.domain.refills;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link List} of {@link RefillOrderStatus}
 *
 * This POJO holds information about all the status' of the orders
 */
public class RefillsSubmitOrderStatusSummaryResponse implements Parcelable {
    @Expose
    @SerializedName("submitRxStatus")
    private List<RefillOrderStatus> refillStatusList;

    @Expose
    @SerializedName("responseMessage")
    private String responseMessage;

    @Expose
    @SerializedName("responseCode")
    private String responseCode;

    @Expose
    @SerializedName("successful")
    private boolean isSuccessful;

    @Expose
    @SerializedName("orderId")
    private String orderId;

    public RefillsSubmitOrderStatusSummaryResponse(List<RefillOrderStatus> refillOrderResponse,
            String responseMessage, String responseCode, boolean successful, String orderId) {
        this.orderId = orderId;
        this.refillStatusList = refillOrderResponse;
        this.responseMessage = responseMessage;
        this.responseCode = responseCode;
        this.isSuccessful = successful;
    }

    /**
     * Check if any of the prescriptions have had a successful refill request
     * 
     * @param refillOrderResponse
     *            the refill order response received from MAPI
     * @return {@code true} if any of the refill request in the list of refill requests has returned {@code true} for
     *         the {@link RefillOrderStatus#isStatus()} method
     */
    public static boolean wereAnyRefillRequestsSuccessful(RefillsSubmitOrderStatusSummaryResponse refillOrderResponse) {
        for (RefillOrderStatus response : refillOrderResponse.getRefillStatusList()) {
            if (response.isStatus()) {
                return true;
            }
        }

        return false;
    }

    public List<RefillOrderStatus> getRefillStatusList() {
        return refillStatusList;
    }

    public void setRefillStatusList(List<RefillOrderStatus> submitRxStatus) {
        this.refillStatusList = submitRxStatus;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public boolean isSuccessful() {
        return isSuccessful;
    }

    public void setSuccessful(boolean successful) { this.isSuccessful = successful; }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Field order here, with orderId first, must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeList(this.refillStatusList);
        dest.writeString(this.responseMessage);
        dest.writeString(this.responseCode);
        // The boolean travels as one byte, 1 for true and 0 for false.
        dest.writeByte(this.isSuccessful ? (byte) 1 : (byte) 0);
    }

    protected RefillsSubmitOrderStatusSummaryResponse(Parcel in) {
        this.orderId = in.readString();
        this.refillStatusList = new ArrayList<>();
        // readList needs the class loader so it can rebuild RefillOrderStatus elements.
        in.readList(this.refillStatusList, RefillOrderStatus.class.getClassLoader());
        this.responseMessage = in.readString();
        this.responseCode = in.readString();
        this.isSuccessful = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RefillsSubmitOrderStatusSummaryResponse> CREATOR = new Creator<RefillsSubmitOrderStatusSummaryResponse>() {
        @Override
        public RefillsSubmitOrderStatusSummaryResponse createFromParcel(Parcel source) {
            return new RefillsSubmitOrderStatusSummaryResponse(source);
        }

        @Override
        public RefillsSubmitOrderStatusSummaryResponse[] newArray(int size) {
            return new RefillsSubmitOrderStatusSummaryResponse[size];
        }
    };

}
