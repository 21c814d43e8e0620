/*
 * Wraps a list of SecurityQuestionAnswer items under the JSON key "request". The list is final,
 * starts empty and has no setter, so callers fill it through getRequest.
 */
package com.taltelin.mobile.pharmacy.domain.authentication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The answers sent to the pharmacy service for validation.
 */
public class AnswerRequest {

    @Expose
    @SerializedName("request")
    private final List<SecurityQuestionAnswer> request = new ArrayList<>();

    public List<SecurityQuestionAnswer> getRequest() {
        return request;
    }
}
