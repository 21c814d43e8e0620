package com.taltelin.mobile.util.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.common.ExternalLinkAnalyticsEvent;
import com.taltelin.mobile.context.TaltelinContext;

import java.util.Map;

/**
 * This class simplifies different textView configurations.
 */
public class TextViewHelper {
    /**
     * Helper method to add a highlight on the amount text.
     */
    public static SpannableStringBuilder appendTextWithColorizedText(String origText, String highlightAmountText,
                                                                     @ColorInt int highlightFontColor) {
        String space = " ";
        return appendAndColorize(highlightAmountText, highlightFontColor, origText, space);
    }

    /**
     * Helper method to add a highlight on the amount text, placed on a new line.
     */
    public static SpannableStringBuilder appendAndColorizeTextWithNewLine(String origText, String highlightAmountText,
                                                                     @ColorInt int highlightFontColor) {
        String space = "\n";
        return appendAndColorize(highlightAmountText, highlightFontColor, origText, space);
    }

    @NonNull
    private static SpannableStringBuilder appendAndColorize(String highlightAmountText, @ColorInt int highlightFontColor, String firstText, String secondText) {
        SpannableStringBuilder str = new SpannableStringBuilder();
        str.append(firstText).append(secondText);
        int initPos = str.length();
        str.append(highlightAmountText);
        int endPos = str.length();
        // The exclusive flags keep text inserted at either edge of the highlight uncoloured.
        str.setSpan(new ForegroundColorSpan(highlightFontColor), initPos, endPos,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str;
    }


    public static void setText(View view, int viewId, String text) {
        if (view == null) {
            return;
        }

        View viewToChange = view.findViewById(viewId);
        // A null root, a missing id or a view that is not a TextView is silently ignored.
        if (viewToChange != null && viewToChange instanceof TextView) {
            ((TextView) viewToChange).setText(text);
        }
    }

    public static void setTextColor(View view, int viewId, @ColorInt int color) {
        if (view == null) {
            return;
        }

        View viewToChange = view.findViewById(viewId);
        if (viewToChange != null && viewToChange instanceof TextView) {
            ((TextView) viewToChange).setTextColor(color);
        }
    }


    /**
     * Modifies a string into a <code>SpannableStringBuilder</code> with a certain style on a range.
     * @param wholeText The text to get a new style.
     * @param startInd The starting index.
     * @param endInd The ending index.
     * @param style The style. (<code>Typeface.BOLD</code>,<code>Typeface.ITALIC</code>)
     * @return Returns <code>SpannableStringBuilder</code> object to set as text.
     */
    public static SpannableStringBuilder typeFaceText(String wholeText, int startInd, int endInd, int style) {
        SpannableStringBuilder str = new SpannableStringBuilder(wholeText);
        // The indices must lie within wholeText, or setSpan throws; with the inclusive flags, text
        // inserted at either edge also takes the style.
        str.setSpan(new StyleSpan(style), startInd, endInd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return str;
    }

    /**
     * Creates a <code>TextView</code> where a portion of <code>String text</code> can be a link, and a portion can be a phone number link.
     * @param context The application's context.
     * @param textView The textview to set the link to.
     * @param url The URL to set <code>linkText</code> to point to.
     * @param text The text to set to <code>textView</code>.
     * @param linkText The portion of <code>String text</code> to set as a URL link.
     * @param phoneNumber A portion of <code>String text</code> to make as a phone number link.
     */
    public static void setUrlLinkInTextView(Context context, TextView textView, String url, String text, String linkText,String phoneNumber ){

        SpannableString spannableString = new SpannableString(text);

        // Only the first occurrence of linkText is linked, and text that does not contain it is
        // shown without that link.
        int startPos = text.indexOf(linkText);
        if (startPos >= 0) {
            int endPos = startPos + linkText.length();
            spannableString.setSpan(new URLSpan(url), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if( phoneNumber != null ) {
            startPos = text.indexOf(phoneNumber);
            if (startPos >= 0) {
                int endPos = startPos + phoneNumber.length();
                // The phone number is used in the tel: link exactly as it appears in the text,
                // separators included.
                spannableString.setSpan(new URLSpan("tel:" + phoneNumber), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }


        textView.setText(spannableString);
        // The URL spans only respond to taps once LinkMovementMethod is set.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Specialized method creates multiple hyperlinks with a string and an array of links and a map of styles.
     * @param taltelinContext The context surrounding the user and application
     * @param context The text editors Context object.
     * @param title The TextView to set the text on.
     * @param urls An array of URLS.
     * @param descriptionText The string to set the textView to along with the links.
     * @param linkTexts An array of Strings to create links for.
     * @param styles A map of strings to an Integer valuing the Typeface style surrounding the keyed string.
     * @param manualClickListener An Override for the click listener, which always makes it a ClickableSpan.
     */
    public static void setUrlLinksAndTypefacesInTextView(final TaltelinContext taltelinContext,
                                                         final Context context, final TextView title, String[] urls,
                                                         String descriptionText, String[] linkTexts,
                                                         Map<String, Integer> styles,
                                                         @Nullable final TextLinkClickListener manualClickListener) {

        SpannableString spannableString = new SpannableString(descriptionText);

        // Iterate through all link texts and link them in the text view.
        int index = 0;
        for (final String linkText : linkTexts) {
            ClickableSpan clickableSpan;
            final String url;
            // URLs pair with link texts by position; a link text with no URL at its index gets "".
            if (urls != null && index < urls.length) {
                url = urls[index];
            } else {
                url = "";
            }
            // The "" fallback is not null, so it still takes this branch; only a null entry in
            // urls reaches the else branch.
            if (url != null) {
                clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {

                        // Use click listener if it is available
                        if (manualClickListener != null) {
                            manualClickListener.onTextLinkClicked(linkText, url);
                        } else {
                            // The analytics labels are fixed strings, the same for every link this
                            // helper creates.
                            ExternalLinkAnalyticsEvent externalLinkAnalyticsEvent = new ExternalLinkAnalyticsEvent(
                                    taltelinContext, url, "coupons faq", "exit app",
                                    "app:topic:digital-coupons");
                            externalLinkAnalyticsEvent.post();

                            //Open new view intent
                            if (!url.isEmpty()) {
                                Intent internetIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                context.startActivity(internetIntent);
                            }
                        }
                    }
                };
            } else {
                // Use click listener if it is available
                if (manualClickListener != null) {
                    clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {

                            manualClickListener.onTextLinkClicked(linkText, null);
                        }
                    };
                } else {
                    // Without a listener, a link whose URL is null becomes a URLSpan with an empty
                    // URL.
                    clickableSpan = new URLSpan("");
                }
            }


            // Each link text is matched at its first occurrence only; link texts that are not
            // found are skipped, though their URL index still advances.
            int startPos = descriptionText.indexOf(linkText);

            if (startPos >= 0) {
                int endPos = startPos + linkText.length();
                spannableString.setSpan(clickableSpan, startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            ++index;

        }
        if (styles != null) {
            for (String styleText : styles.keySet()) {
                // Each style key is applied at its first occurrence only, and its value is passed
                // to StyleSpan as a Typeface style.
                int startPos = descriptionText.indexOf(styleText);
                if (startPos < 0) {
                    continue;
                }
                int endPos = startPos + styleText.length();
                Integer style = styles.get(styleText);
                StyleSpan styleSpan = new StyleSpan(style);

                spannableString.setSpan(styleSpan, startPos, endPos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            }
        }

        title.setText(spannableString);
        // Required so the clickable spans receive taps.
        title.setMovementMethod(LinkMovementMethod.getInstance());


    }


    /**
     * Created for accessibility.
     * This method targets the text within a TextView, so the user can exclusively click
     * on a section of the view. The action passed to the method is executed when the
     * user clicks on the targeted text.
     * @param textView TextView that needs our target text to be tappable.
     * @param wholeText The String to be set as the text of the textView.
     * @param targetText The String within wholeText that needs to be tappable.
     * @param action The action executed when the targetText is clicked.
     */
    public static void createThemedTappableTextView(final TextView textView, final String wholeText, String targetText,
                                                                final View.OnClickListener action) {
        Context context = textView.getContext();
        // Talkback users get a click listener on the whole view with the target text only
        // coloured; everyone else gets a tappable span limited to the target text.
        boolean isAccessibilityEnabled = context != null && AccessibilityUtil.isSpokenFeedbackAccessibilityModeEnabled(context);


        if (isAccessibilityEnabled) {
            // Only the first occurrence of targetText is used in either branch.
            int startPos = wholeText.indexOf(targetText);
            // If text was not found the whole text is highlighted.
            if (startPos < 0) {
                // When the target text is missing, the whole text is coloured, and with startPos 0
                // the prefix before it is empty.
                targetText = wholeText;
                startPos = 0;
            }

            //Calculating the bold length, since the main text consists of two sections,
            //we need to know the offset of the second section.
            int boldEndPos = startPos + targetText.length();
            //Getting the text in front of the target text.
            String boldString = wholeText.substring(0, startPos);

            // Getting the string for the unique color.
            int color = textView.getResources().getColor(R.color.colorAccent);

            // Creating the TextView SpannableStringBuilder
            SpannableStringBuilder spannableStringBuilder = TextViewHelper.appendAndColorize(targetText,
                    color, boldString, "");
            // Appending the rest of the text to the split string.
            spannableStringBuilder.append(wholeText.substring(boldEndPos));

            textView.setText(spannableStringBuilder);
            textView.setOnClickListener(action);
        } else {
            int startPos = wholeText.indexOf(targetText);
            int endPos;
            // If text was not found the whole text is made tappable.
            if (startPos < 0) {
                startPos = 0;
                endPos = wholeText.length();
            } else {
                endPos = startPos + targetText.length();
            }

            int color = textView.getResources().getColor(R.color.colorAccent);
            NonUnderlinedClickableSpan clickableSpan = new NonUnderlinedClickableSpan(color) {
                @Override
                public void onClick(View widget) {
                    action.onClick(widget);
                }
            };
            SpannableString spannableString = new SpannableString(wholeText);
            spannableString.setSpan(clickableSpan, startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            textView.setText(spannableString);
            // Without LinkMovementMethod the ClickableSpan never receives taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public static void createThemedTappableTextView(final TextView textView, @StringRes int wholeTextId,
                                                    @StringRes int targetTextId,
                                                    final View.OnClickListener action) {
        // Both strings are resolved before delegating to the String overload, so the same
        // fallbacks apply.
        Resources resources = textView.getResources();
        String wholeText = resources.getString(wholeTextId);
        String targetText = resources.getString(targetTextId);
        TextViewHelper.createThemedTappableTextView(textView, wholeText, targetText, action);
    }


    /**
     * A clickable span w/o an underline.
     */
    public static class NonUnderlinedClickableSpan extends ClickableSpan {
        public final int theColor;

        public NonUnderlinedClickableSpan(int theColor) {
            this.theColor = theColor;
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            // The span's colour replaces the link colour, and the underline is turned off.
            textPaint.setColor(theColor);
            textPaint.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {    }
    }


    /**
     * Returns a <code>SpannableStringBuilder</code> of a bold italic type.
     */
    public static SpannableStringBuilder getItalicText(String text, int fontColor) {
        SpannableStringBuilder spanClickStoreList = TextViewHelper.appendTextWithColorizedText("", text, fontColor);
        int initPos = 0;
        // appendTextWithColorizedText("", text) builds " " + text, so the span covers
        // text.length() + 1 characters; for "Go" the result is " Go" with the style on 0..3.
        int endPos = text.length() + 1;  // +1 bc of the space
        spanClickStoreList.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), initPos, initPos + endPos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spanClickStoreList;
    }

    /**
     * Returns a bold typeface SpannableStringBuilder.
     */
    public static SpannableStringBuilder getBoldText(String text) {
        SpannableStringBuilder bold = new SpannableStringBuilder(text);
        // The whole text is styled; the exclusive flags keep text inserted at either edge
        // unstyled.
        bold.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return bold;
    }


    public interface TextLinkClickListener {
        /**
         * urlText is null when the matching entry in the urls array was null.
         */
        void onTextLinkClicked(String linkText, String urlText);
    }
}
