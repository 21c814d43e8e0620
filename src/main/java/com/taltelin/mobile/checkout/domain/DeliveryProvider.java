package com.taltelin.mobile.checkout.domain;

/**
 * Who delivers a home delivery order. Its string form is the provider name the fulfillment
 * service uses (and the key of its fees).
 */
public enum DeliveryProvider {
    HomeDelivery,
    InstacartDelivery
}
