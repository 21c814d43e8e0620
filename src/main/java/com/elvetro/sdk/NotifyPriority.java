package com.elvetro.sdk;

/**
 * The priority a location report is sent with (the CS-Priority header): high while the customer
 * has open trips or an action is reported, low otherwise.
 */
enum NotifyPriority {
    LOW(0),
    HIGH(1);

    final int value;

    NotifyPriority(int value) {
        this.value = value;
    }
}
