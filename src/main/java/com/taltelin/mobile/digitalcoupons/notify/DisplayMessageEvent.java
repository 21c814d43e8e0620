package com.taltelin.mobile.digitalcoupons.notify;

import android.content.Context;
import android.widget.TextView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.util.banner.BannerTheme;
import com.taltelin.mobile.util.banner.BannerThemeUtil;
import com.taltelin.mobile.util.banner.Banners;

import java.lang.ref.WeakReference;

/**
 * Displays a given message with a specific severity.
 *
 */
public class DisplayMessageEvent implements Runnable {

    private final WeakReference<TextView> textViewRef;
    private final CharSequence message;
    private final Severity severity;

    /**
     * Constructor.
     *
     * @param targetTextView The TextView component in which to post the message.
     * @param message The message to send.
     * @param severity The severity of the message being sent that corresponds to the automatic
     *                 color application of the message.
     */
    public DisplayMessageEvent(WeakReference<TextView> targetTextView,
                               CharSequence message,
                               Severity severity) {

        this.textViewRef = targetTextView;
        this.message = message;
        this.severity = severity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void run() {
        final TextView tv = textViewRef.get();

        if (tv != null) {
            tv.setText(getMessage());

            Banners banner = User.getBanner(tv.getContext());
            BannerTheme theme = banner.theme;
            BannerThemeUtil.applyThemeToText(tv,
                                             severity.getTextColor(theme),
                    theme.getButtonTextShadowColor());
        }
    }

    /**
     * Extension point.  Allow subclasses to reference the passed context.
     *
     * @return The context that held within the text view reference.  It can be null if the
     *         reference was lost and consumers do not hold on to the text view.
     */
    protected Context getContext() {
        final TextView tv = textViewRef.get();
        return tv == null ? null : tv.getContext();
    }

    /**
     * Returns the message to display.
     *
     * @return the message that will be displayed
     */
    protected CharSequence getMessage() {
        return message;
    }

    /**
     * Representation of the severity of the message, which denotes the relative
     * finding of the message (info, success or error).
     *
     *
     */
    public enum Severity {

        // INFO uses the theme's button text color; SUCCESS and ERROR use fixed colors.
        INFO {
            @Override
            public int getTextColor(BannerTheme theme) {
                return theme.getButtonTextColor();
            }

            @Override
            public long getDisplayDurationMs() {
                return 5 * 1000;
            }
        },
        SUCCESS {
            @Override
            public int getTextColor(BannerTheme theme) {
                return R.color.green;
            }

            @Override
            public long getDisplayDurationMs() {
                return 5 * 1000;
            }
        },
        ERROR {
            @Override
            public int getTextColor(BannerTheme theme) {
                return R.color.red;
            }

            @Override
            public long getDisplayDurationMs() {
                return 10 * 1000;
            }
        };

        /**
         * Get the text color for this display message type, given the passed theme.
         *
         * @param theme The currently in-use theme.
         *
         * @return the color resource id
         */
        public abstract int getTextColor(BannerTheme theme);

        /**
         * Get the display time for this message.  This is used for throttling the
         * display of messages.
         *
         * @return the time in ms to display this message.
         */
        public abstract long getDisplayDurationMs();
    }
}
