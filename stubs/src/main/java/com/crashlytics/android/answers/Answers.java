/*
 * Stand-in for Fabric Answers (com.crashlytics.android.answers.Answers), which no registry serves.
 * Only the calls the app makes: each event goes to the device log; nothing is sent anywhere.
 */
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {

    private static final String TAG = "Answers";
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        Log.d(TAG, String.valueOf(event));
    }

    public void logLogin(LoginEvent event) {
        Log.d(TAG, String.valueOf(event));
    }

    public void logSignUp(SignUpEvent event) {
        Log.d(TAG, String.valueOf(event));
    }
}
