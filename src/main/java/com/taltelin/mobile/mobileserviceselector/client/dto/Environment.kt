package com.taltelin.mobile.mobileserviceselector.client.dto

/**
 * A set of services the app can talk to: where they are (protocol, host, port) and the options
 * that go with them (e.g. the application authorization tokens, by key).
 *
 * @param port the port
 */
data class Environment(
    val name: String,
    val protocol: String,
    val webServiceHost: String,
    val port: Int,
    val isProduction: Boolean,
    val options: Map<String, String>
) {

    /**
     * @return the option stored under the key, null when there is none
     */
    fun getOption(key: String): String? = options[key]
}
