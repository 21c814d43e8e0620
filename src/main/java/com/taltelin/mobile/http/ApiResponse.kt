package com.taltelin.mobile.http

/**
 * The reply of a service call made through [LiveDataCallAdapterFactory]: the body on success,
 * the error body (read as [E]) when the service answered with an error status. When the service
 * could not be reached, [isSuccessful] is false and both are null.
 */
class ApiResponse<T, E>(
    val isSuccessful: Boolean,
    val body: T?,
    val errorBody: E?
)
