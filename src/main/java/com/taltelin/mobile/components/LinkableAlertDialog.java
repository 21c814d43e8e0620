package com.taltelin.mobile.components;

import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

/**
 * Wraps an {@link AlertDialog.Builder} so that web addresses, phone numbers and e-mail addresses
 * in the message become tappable links once the dialog shows.
 */
public class LinkableAlertDialog {

    private final AlertDialog.Builder builder;

    public LinkableAlertDialog(@NonNull AlertDialog.Builder builder) {
        this.builder = builder;
    }

    /**
     * Sets the message, with its links marked.
     */
    public LinkableAlertDialog setMessage(@Nullable CharSequence message) {
        SpannableString linkableMessage = new SpannableString(message == null ? "" : message);
        Linkify.addLinks(linkableMessage, Linkify.ALL);
        builder.setMessage(linkableMessage);
        return this;
    }

    public LinkableAlertDialog setMessage(@StringRes int messageId) {
        return setMessage(builder.getContext().getText(messageId));
    }

    /**
     * Creates the dialog; its message view passes taps on links on to them once it is shown.
     */
    public AlertDialog create() {
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                makeLinksClickable(dialog);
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

    private static void makeLinksClickable(AlertDialog dialog) {
        TextView messageView = dialog.findViewById(android.R.id.message);
        if (messageView != null) {
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
