/*
 * Stand-in for Fabric Answers' SignUpEvent (com.crashlytics.android.answers.SignUpEvent), which no
 * registry serves: a sign-up event with its success flag.
 */
package com.crashlytics.android.answers;

public class SignUpEvent {

    private boolean success;

    public SignUpEvent putSuccess(boolean success) {
        this.success = success;
        return this;
    }

    @Override
    public String toString() {
        return "signUp{success=" + success + "}";
    }
}
