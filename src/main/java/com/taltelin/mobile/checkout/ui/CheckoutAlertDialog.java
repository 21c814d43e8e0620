package com.taltelin.mobile.checkout.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.taltelin.fragments.common.AlertDialogFragment;
import com.taltelin.mobile.R;

/**
 * The alert checkout screens show when a step fails: the service's message and title, or a
 * general error when it gave none, with one button whose press goes to the listener under the
 * given request code.
 */
public final class CheckoutAlertDialog {

    private CheckoutAlertDialog() {
    }

    /**
     * @param fragment the screen that shows the alert
     * @param requestCode passed back to the listener
     * @param message the message, null for the general error message
     * @param title the title, null for the general error title
     * @param listener told when the button is pressed
     */
    @NonNull
    public static AlertDialogFragment createAlertDialog(@NonNull Fragment fragment, int requestCode,
            @Nullable String message, @Nullable String title,
            @Nullable AlertDialogFragment.AlertDialogClickListener listener) {
        String body = isEmpty(message)
                ? fragment.getString(R.string.checkout_alert_generic_error_message) : message;
        String heading = isEmpty(title)
                ? fragment.getString(R.string.checkout_alert_generic_error_title) : title;
        return AlertDialogFragment
                .alertDialogFragment(fragment.getString(R.string.checkout_alert_ok), body)
                .withTitle(heading)
                .withClickListener(listener, requestCode)
                .withCancelable(false)
                .build();
    }

    private static boolean isEmpty(@Nullable String text) {
        return text == null || text.trim().isEmpty();
    }
}
