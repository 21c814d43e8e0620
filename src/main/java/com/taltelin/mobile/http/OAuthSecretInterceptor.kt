package com.taltelin.mobile.http

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.user.impl.credentials.OAuthSecretCredentials
import java.io.IOException
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Intercepts requests and adds the oauth secret headers if needed.
 */
class OAuthSecretInterceptor @Inject constructor(
    private val taltelinContext: TaltelinContext
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request()
            .newBuilder()

        // The Authorization header is used here only as a marker: its literal value selects token
        // requests, and any other value passes through unchanged.
        if (chain.request()?.header("Authorization") == "GetOAuthTokenRequest") {
            addOAuthSecret(requestBuilder)
        }

        return chain.proceed(requestBuilder.build())
    }

    /**
     * Tries to add the oauth secret header
     * if provided by the [taltelinContext]
     */
    private fun addOAuthSecret(requestBuilder: Request.Builder) = requestBuilder
        .apply {
            // The marker is always removed, even when no secret credentials are registered, so it
            // never reaches the server.
            removeHeader("Authorization")
            // addHeader appends, so a key that is already on the request ends up with duplicate
            // values.
            taltelinContext.getComponent(OAuthSecretCredentials::class.java)?.headers?.forEach {
                addHeader(it.key, it.value)
            }
        }
}
