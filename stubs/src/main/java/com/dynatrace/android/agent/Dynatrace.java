/*
 * Stand-in for the Dynatrace OneAgent for Android entry point (com.dynatrace.android.agent.Dynatrace),
 * which no registry serves. Only identifyUser, which the sign-in screens call,
 * which does nothing here (there is no monitoring server).
 */
package com.dynatrace.android.agent;

public final class Dynatrace {

    private Dynatrace() {
    }

    public static void identifyUser(String user) {
    }
}
