package com.taltelin.mobile.home.search.service

/**
 * Model class to hold details of a failed deep search.
 */
class DeepSearchError(val request: DeepSearchRequest, val error: String?)
