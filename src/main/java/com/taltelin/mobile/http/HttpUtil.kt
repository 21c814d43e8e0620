@file:JvmName("HttpUtil")

package com.taltelin.mobile.http

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.util.app.ApplicationEnvironment
import com.taltelin.mobile.util.app.ApplicationEnvironmentComponent
import java.net.URL

/**
 * Returns fully formed Httpurl from application/general config api
 * @param taltelinContext TaltelinContext
 * @param path to service path (/v1/auth/tokens)
 */
fun getUrlFromConfig(taltelinContext: TaltelinContext, path: String): URL {
    // The host, protocol and port come from whichever environment is current at call time, so
    // switching environments changes later URLs without restarting.
    val currentApplicationEnvironment: ApplicationEnvironment = taltelinContext
        .getComponent(ApplicationEnvironmentComponent::class.java).currentApplicationEnvironment
    // Passing a port of -1 makes the URL use the protocol's default port, and an unknown protocol
    // throws MalformedURLException.
    return URL(
        currentApplicationEnvironment.protocol,
        currentApplicationEnvironment.webServiceHost,
        currentApplicationEnvironment.port,
        path
    )
}
