package com.taltelin.mobile.components;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

/**
 * Wraps an {@link AlertDialog.Builder} so that the message can be read to accessibility services
 * in another wording than it is shown (for example a card number read digit by digit).
 */
public class AccessibleAlertDialog {

    private final AlertDialog.Builder builder;
    private CharSequence contentDescription;

    public AccessibleAlertDialog(@NonNull AlertDialog.Builder builder) {
        this.builder = builder;
    }

    /**
     * Sets the message shown and the description read for it.
     */
    public AccessibleAlertDialog setMessage(@Nullable CharSequence message,
            @Nullable CharSequence contentDescription) {
        builder.setMessage(message);
        this.contentDescription = contentDescription;
        return this;
    }

    /**
     * Creates the dialog; its message view gets the description once it is shown.
     */
    public AlertDialog create() {
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                TextView messageView = dialog.findViewById(android.R.id.message);
                if (messageView != null) {
                    messageView.setContentDescription(contentDescription);
                }
            }
        });
        return dialog;
    }

    /**
     * Creates and shows the dialog.
     */
    public AlertDialog show() {
        AlertDialog dialog = create();
        dialog.show();
        return dialog;
    }
}
