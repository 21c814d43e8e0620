package com.taltelin.mobile.components;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;
import java.util.TreeSet;

/**
 * This view is a TextView for rendering a list of strings nicely. If a given
 * string set is too long to fit then this class does the following. Assuming
 * the set of strings is:
 * <p>
 * <code>{ "A", "B", "C", "D" }</code>
 * </p>
 * It renders like this:
 *
 * <pre>
 * "A, and 3 more"
 * "A, B, and 2 more"
 * "A, B, C, and 1 more"
 * "A, B, C, D"
 * </pre>
 *
 * The largest string that fits gets rendered. If no strings fit we show the
 * number of values selected. If there are no values we show the default text.
 *
 */
public class MultiValueTextView extends AppCompatTextView {

    /** Strings we pick from to render. */
    private TreeSet<String> values = new TreeSet<>();

    /** Cached size for optimization. */
    private int lastRenderedWidth = -1;

    /** Default text and description shown when there are no values. */
    private CharSequence defaultText, defaultContentDescription;

    /**
     * @param context the context
     */
    public MultiValueTextView(Context context) {
        super(context);
    }

    /**
     * @param context the context
     * @param attrs the attributes
     */
    public MultiValueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param context the context
     * @param attrs the attributes
     * @param defStyle the style
     */
    public MultiValueTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets the list of values to be rendered.
     *
     * @param values The values strings
     */
    public void setValues(List<String> values) {
        this.values.clear();
        // A TreeSet drops duplicates and sorts the values, so the rendered order is alphabetical
        // rather than the list order.
        this.values.addAll(values);
        this.updateRender();
    }

    /**
     * Sets the text to show when the set of values is empty.
     *
     * @param text The text
     */
    public void setDefaultText(CharSequence text) {
        defaultText = text;
        updateRender();
    }

    /**
     * Sets the content description to use when the set of values is empty.
     *
     * @param text The content description
     */
    public void setDefaultContentDescription(CharSequence text) {
        defaultContentDescription = text;
        updateRender();
    }


    /**
     * {@inheritDoc}
     * <p/>
     * Detects if onMeasure is being called with a different width than the one
     * we last rendered on. If so, it recalculates the text.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Only re-render when the width changes; updateRender changes the text, which can request
        // another layout, and this check stops that from looping.
        if (getMeasuredWidth() != lastRenderedWidth) {

            updateRender();
        }
    }

    /**
     * Renders the values, or the defaults when there are none, for the current width.
     */
    private void updateRender() {
        // Before the first measure this is 0, so text set earlier is clamped to zero width and
        // recomputed once onMeasure sees a real width.
        int width = getMeasuredWidth();
        if (values.isEmpty()) {
            setText(defaultText);
            setContentDescription(defaultContentDescription);
        } else {
            String text = getClampedText(width);
            setText(text);
            setContentDescription(text + " selected");
        }
        lastRenderedWidth = width;
    }

    /**
     * Gets the formatted text to show for the given pixel width.
     */
    private String getClampedText(int width) {
        Paint paint = getPaint();
        Rect bounds = new Rect();
        StringBuilder withinWidth = new StringBuilder();
        int itemsTotal = values.size();
        String result = null;
        int i = 0;
        // Items are added greedily and the loop stops at the first one that does not fit, so a
        // later shorter item is never tried.
        for (String item : values) {
            int itemsMore = itemsTotal - i - 1;
            if (i != 0) {
                item = ", " + item;
            }
            // Example with four values after fitting "A": the suffix is ", and 3 more"; for the
            // last item the suffix is empty.
            String suffix = itemsMore == 0 ? "" : ", and " + String.valueOf(itemsMore) + " more";
            String total = withinWidth.toString() + item + suffix;
            // The width measured includes the suffix, so a candidate is accepted only if the whole
            // rendered string fits.
            paint.getTextBounds(total, 0, total.length(), bounds);
            if (bounds.width() > width) {
                break;
            }
            withinWidth.append(item);
            i++;
            result = withinWidth.toString() + suffix;
        }

        // If there's no result then not even the first string fits
        // on the screen so just show a simple summary.
        if (result == null) {
            // Example: three values where even the first does not fit render as "3 selected".
            result = String.valueOf(values.size()) + " selected";
        }
        return result;
    }
}
