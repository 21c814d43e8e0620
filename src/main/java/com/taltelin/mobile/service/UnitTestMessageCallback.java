package com.taltelin.mobile.service;

import android.os.Message;

/**
 * Lets a test see each message a service sends back to its caller.
 */
public interface UnitTestMessageCallback {

    /**
     * @param message the message the service is about to send
     */
    void receiveMessage(Message message);
}
