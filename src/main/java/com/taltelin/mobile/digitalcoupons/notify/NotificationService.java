package com.taltelin.mobile.digitalcoupons.notify;

import android.os.Handler;
import android.os.SystemClock;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * Responsible for posting notifications to be shown in a text view through a handler.
 *
 * Please note that the DisplayMessageEvents will not necessarily be shown immediately; they are
 * scheduled so that each message gets its display time before the next one is shown.
 *
 */
public class NotificationService {

    private long nextEarliestPostTime;
    private final Handler handler;

    private DisplayMessageEvent resetDisplayEvent;

    /**
     * Stores a reference to the text view to be potentially used later.
     */
    private final WeakReference<TextView> textViewRef;

    /**
     * Constructor.
     *
     * @param textView The TextView component in which to post the message.
     */
    public NotificationService(TextView textView) {
        if (textView == null) {
            throw new NullPointerException("Text view is required for NotificationService");
        } else {
            //initialize handler for posting runnables to the constructing thread
            this.handler = new Handler();

            //create weak ref copy to prevent memory leaks
            this.textViewRef = new WeakReference<TextView>(textView);

            //store the reset display notification event for later
            resetDisplayEvent = new LastUpdatedDisplayMessageEvent(this.textViewRef);
        }
    }

    /**
     * Posts a message that can be delayed if there is a space in time where a previous message
     * needs to be displayed.
     *
     * @param event Event object that displays the message
     */
    public synchronized void postMessage(DisplayMessageEvent event) {
        //enqueue runnable for the handler's thread
        this.handler.postAtTime(event, getNextPostTime());
        //advance the update time
        nextEarliestPostTime++;
    }

    /**
     * Posts a message to the text view.
     *
     * @param notificationMessage the message to show
     * @param severity the severity of the message
     */
    public void postMessage(CharSequence notificationMessage, DisplayMessageEvent.Severity severity) {

        //send message
        postMessage(new DisplayMessageEvent(textViewRef, notificationMessage, severity));
    }

    /**
     * Posts a message to the text view that automatically resets when the message finishes
     * persisting.
     *
     * @param notificationMessage the message to show
     * @param severity the severity of the message
     */
    public synchronized void postExpiringMessage(CharSequence notificationMessage,
            DisplayMessageEvent.Severity severity) {

        postMessage(notificationMessage, severity);

        incrementNextEarliestPostTime(severity);

        postResetDisplayEvent();
    }

    /**
     * Posts an event to reset the display.
     */
    public void postResetDisplayEvent() {
        postMessage(resetDisplayEvent);
    }

    /**
     * Get the next time for which a notification event should be displayed.  This will be used
     * to either post the notification right away or schedule one out.
     *
     * @return time at which the next message should be posted
     */
    private long getNextPostTime() {
        long uptime = SystemClock.uptimeMillis();
        if (uptime >= nextEarliestPostTime) {
            nextEarliestPostTime = uptime;
        }
        return nextEarliestPostTime;
    }

    /**
     * Add a display time for the next event in the queue.  This will help record the next
     * earliest event time.
     *
     * @param severity The severity of the next message for which the next earliest time should
     *                 be increased.
     */
    private void incrementNextEarliestPostTime(DisplayMessageEvent.Severity severity) {
        nextEarliestPostTime = getNextPostTime() + severity.getDisplayDurationMs();
    }

}
