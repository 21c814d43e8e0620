package com.taltelin.mobile.util.app;

import android.content.Intent;

/**
 * The broadcast that tells the app a user's account was reset by the server (e.g. because the
 * password expired), so that the user is signed out and asked to reset it.
 */
public final class AccountResetUtil {

    /**
     * The broadcast's action.
     */
    public static final String ACTION_ACCOUNT_RESET =
            "com.taltelin.mobile.util.app.AccountResetUtil.ACTION_ACCOUNT_RESET";

    /**
     * The extra holding the server's reason (its application error code).
     */
    public static final String EXTRA_ACCOUNT_RESET = "ACCOUNT_RESET";

    private AccountResetUtil() {
    }

    /**
     * @param reason the server's application error code, e.g. "PasswordExpired"
     * @return the broadcast intent
     */
    public static Intent getIntent(String reason) {
        Intent intent = new Intent(ACTION_ACCOUNT_RESET);
        intent.putExtra(EXTRA_ACCOUNT_RESET, reason);
        return intent;
    }
}
