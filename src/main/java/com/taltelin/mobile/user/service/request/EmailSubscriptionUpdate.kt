package com.taltelin.mobile.user.service.request

import com.google.gson.annotations.Expose
import com.taltelin.mobile.user.domain.UserEmailPreference

/**
 * Request that saves the user's email [subscriptions].
 */
data class EmailSubscriptionUpdate(
    @Expose
    val banner: String,
    @Expose
    val customerIdNumber: String,
    @Expose
    val emailAddress: String,
    @Expose
    val subscriptions: List<UserEmailPreference>
)
