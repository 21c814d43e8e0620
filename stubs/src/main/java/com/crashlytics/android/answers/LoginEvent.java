/*
 * Stand-in for Fabric Answers' LoginEvent (com.crashlytics.android.answers.LoginEvent), which no
 * registry serves: a sign-in event with its success flag.
 */
package com.crashlytics.android.answers;

public class LoginEvent {

    private boolean success;

    public LoginEvent putSuccess(boolean success) {
        this.success = success;
        return this;
    }

    @Override
    public String toString() {
        return "login{success=" + success + "}";
    }
}
