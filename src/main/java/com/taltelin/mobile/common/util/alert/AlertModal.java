package com.taltelin.mobile.common.util.alert;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.taltelin.mobile.R;
import com.taltelin.mobile.moreinfo.FaqDetailFragmentActivity;

/**
 * Modal class for displaying various modal dialogues
 */
public class AlertModal {

    /**
     * Builds the estimated-price disclaimer with a single acknowledge button; the FAQ button is
     * added only when isFaqEnabled is true.
     */
    public static AlertDialog buildPriceDisclaimerAlertDialog(final Context context, boolean isFaqEnabled) {
        // A null positive listener still lets the button dismiss the dialog, so no callback is
        // needed just to close it.
        AlertDialog.Builder builder =  AlertModal
                .buildAlertDialogWithPositiveCallback(context,
                        R.string.common_estimated_price_disclaimer_title,
                        R.string.common_estimated_price_disclaimer_text,
                        R.string.common_ok_got_it,
                        null);

        if (isFaqEnabled) {
            // The neutral button keeps its slot apart from the positive one, so both can be shown
            // together.
            builder.setNeutralButton(R.string.checkout_view_faqs, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Opens the pickup FAQ topic. The listener captures the context given to the
                    // method, so that context has to be able to start an activity.
                    final Intent intent = FaqDetailFragmentActivity.buildFaqDetailIntent(
                        context,
                        context.getString(R.string.faq_topic_clicklist_pickup),
                        "", true, null);
                    context.startActivity(intent);
                }
            });
        }

        // Returns the dialog without showing it; the caller decides when to call show().
        return builder.create();
    }

    /**
     * Helper method for building an alert dialogue with a positive callback.
     * @param context - application context/activity
     * @param titleId - string/int resource or R.id value for the title text
     * @param messageId - string/int resource or R.id value for the message text
     * @param positiveButtonId - string/int resource or R.id value for the button text
     * @param callback - on click listener/call bag...
     * @return - a builder
     */
    public static AlertDialog.Builder buildAlertDialogWithPositiveCallback(Context context, int titleId,
            int messageId, int positiveButtonId, DialogInterface.OnClickListener callback) {
        // The title, message and button arguments are resource ids passed straight to the builder,
        // so they must be valid string resource ids.
        return new AlertDialog.Builder(context).setTitle(titleId).setMessage(messageId).setPositiveButton(
                positiveButtonId, callback);
    }

    /**
     * Helper method for building an alert dialogue with a positive callback. No title
     * @param context - application context/activity
     * @param messageId - string/int resource or R.id value for the message text
     * @param positiveButtonId - string/int resource or R.id value for the positive button text
     * @param callback - positive button on click listener/call bag...
     * @param negativeButtonId - string/int resource or R.id value for the negative button text
     * @return - a builder
     */
    public static AlertDialog.Builder buildAlertDialogWithPositiveAndNegativeButtonWithoutTitle(Context context,
            int messageId, int positiveButtonId, DialogInterface.OnClickListener callback, int negativeButtonId) {
        // A null negative listener means the negative button only dismisses the dialog.
        return new AlertDialog.Builder(context).setMessage(messageId).setPositiveButton(positiveButtonId, callback)
                .setNegativeButton(negativeButtonId, null);
    }

}
