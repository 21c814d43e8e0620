package com.taltelin.mobile.digitalcoupons.notify;

import android.content.Context;
import android.text.format.DateFormat;
import android.widget.TextView;

import com.taltelin.mobile.digitalcoupons.domain.Coupon;

import java.lang.ref.WeakReference;
import java.util.Date;

/**
 * Displays the message indicating the last time the coupon database had been successfully pulled
 * from the server.
 *
 */
public class LastUpdatedDisplayMessageEvent extends DisplayMessageEvent {

    /**
     * Constructor.
     *
     * @param targetTextView The TextView component in which to post the message.
     */
    public LastUpdatedDisplayMessageEvent(WeakReference<TextView> targetTextView) {
        super(targetTextView, null, Severity.INFO);
    }

    /**
     * Implement message logic that retrieves the last cache update
     * over the override method in {@link DisplayMessageEvent#getMessage()}.
     */
    @Override
    public CharSequence getMessage() {
        //we allow for variable text view impl
        final Context context = getContext() ;

        String message = "";
        if(context == null) {
            //the text view reference has been lost, so there is nothing to format
            message = "";
        }
        else {
            final Date updateTimestamp = new Date(Coupon.getLastCacheUpdate(context));
            final String cachedDateFormat = DateFormat.getDateFormat(context).format(updateTimestamp);
            final String cachedTimeFormat = DateFormat.getTimeFormat(context).format(updateTimestamp);

            message = "Updated " + cachedDateFormat + " " + cachedTimeFormat;
        }

        return message;
    }

}
