package com.taltelin.mobile.fingerprint

import java.io.Serializable

/**
 * Serializable so it can travel in a Bundle or Intent extra; every field defaults to an empty
 * string, not null.
 */
data class FingerprintDisplay(
    var title: String? = "",
    var message: String? = "",
    var buttonText: String? = "",
    var lockoutMessage: String? = ""
) : Serializable
