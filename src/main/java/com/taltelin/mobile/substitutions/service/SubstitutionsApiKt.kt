@file:JvmName("SubstitutionsApiKt")

package com.taltelin.mobile.substitutions.service

/**
 * The trailing slash matters because the path parameter is added straight after it.
 */
const val substitutionsEndPoint = "mobilesubstitution/api/v1/orders/"
