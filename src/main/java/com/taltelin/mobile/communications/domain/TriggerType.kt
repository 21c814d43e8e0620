package com.taltelin.mobile.communications.domain

/**
 * The kinds of message a customer opts in to or out of; [value] is what the communications
 * service calls the kind.
 */
enum class TriggerType(val value: String) {
    /** Messages about the customer's pickup and delivery orders. */
    CLICKLIST("clicklist"),

    /** Promotional messages. */
    PROMOTIONAL("promotional")
}
