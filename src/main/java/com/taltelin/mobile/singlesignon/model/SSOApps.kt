package com.taltelin.mobile.singlesignon.model

/**
 * The apps that may ask this app for single sign-on, with the name shown to the user. A request
 * names its app in lower case, e.g. "scanbaggo".
 */
enum class SSOApps(val displayText: String) {
    SCANBAGGO("Scan, Bag, Go")
}
