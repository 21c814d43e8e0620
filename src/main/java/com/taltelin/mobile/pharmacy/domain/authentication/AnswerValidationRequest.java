package com.taltelin.mobile.pharmacy.domain.authentication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The request to validate security question answers; a trusted device asks for a machine token
 * in the answer.
 */
public class AnswerValidationRequest {

    @Expose
    @SerializedName("answerValidationRequest")
    private AnswerRequest answerValidationRequest;

    @Expose
    @SerializedName("trustedDevice")
    private boolean trustedDevice;

    public AnswerRequest getAnswerValidationRequest() {
        return answerValidationRequest;
    }

    public void setAnswerValidationRequest(AnswerRequest answerValidationRequest) {
        this.answerValidationRequest = answerValidationRequest;
    }

    public boolean isTrustedDevice() {
        return trustedDevice;
    }

    public void setTrustedDevice(boolean trustedDevice) {
        this.trustedDevice = trustedDevice;
    }
}
