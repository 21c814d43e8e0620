package com.taltelin.mobile.analyticsmanager.domain

import com.google.gson.annotations.Expose

import java.io.Serializable

/**
 * Object for handling the Taltelin Error Data
 */
data class TaltelinErrorData(
    @Expose val errorCategory: String,
    @Expose val errorDescription: String,
    @Expose val errorEndpoint: String,
    @Expose val errorResponseCode: String
) : Serializable
