package com.taltelin.mobile.feedbackfooter;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.AnalyticsEventInfo;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;

/**
 * List view implementation that adds feedback footer as the last item in the list.
 *
 */
public class ListViewWithFooter extends ListView implements TaltelinContextProvider {

    /** FAQ topic **/
    private String faqTopic;

    /**
     * Label text for the FAQ entry; falls back to the topic when no text attribute is given.
     */
    private String faqFooterText;

    /** Maintains reference to the actual footer view **/
    private View listFooterView;

    /** Label format read from the footer layout **/
    private String faqLabelFormat;
    
    /** Do we display a footer? **/
    private boolean displayFoooter;

    /** Was a layout background color specified? **/
    private boolean backgroundSet;

    /** Layout background color **/
    private int layoutBackgroundColor;

    /** Do we display the footer separator? **/
    private boolean footerSeparator;

    /** Screen referrer **/
    private String referrer;

    /** FAQ popover height **/
    private int popoverHeight;

    /** FAQ popover width **/
    private int popoverWidth;

    /** Analytics event info **/
    private AnalyticsEventInfo analyticsEventInfo;

    /** Footer padding **/
    private int footerPaddingTop;

    /** If true, use this hack to allow the footer to be scrolled into view **/
    private boolean footerScrollHack = false;

    /**
     * Constructor.
     * @param context the context to use for inflating the feedback footer
     */
    public ListViewWithFooter(Context context) {
        // This constructor reads no attributes and always adds the footer, with padding 0, no
        // separator, no background and a non-selectable footer.
        super(context);
        backgroundSet = false;
        footerSeparator = false;
        footerScrollHack = false;
        setFooterOnListView(context);
    }

    /**
     * Constructor.
     * @param context the context to use for inflating the feedback footer
     * @param attrs the attribute set for the view
     */
    public ListViewWithFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundSet = false;
        footerSeparator = false;
        footerScrollHack = false;
        // Attribute reads may overwrite the defaults set above, so they must come after them.
        getAttributes(context, attrs);
        // set the footer only if it's needed
        if (displayFoooter) {
            setFooterOnListView(context);
        }
    }

    /**
     * Constructor.
     * @param context the context to use for inflating the feedback footer
     * @param attrs the attribute set for the view
     * @param defStyle a default style
     */
    public ListViewWithFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        backgroundSet = false;
        footerSeparator = false;
        footerScrollHack = false;
        getAttributes(context, attrs);
        // set the footer only if it's needed
        if (displayFoooter) {
            setFooterOnListView(context);
        }
    }

    /**
     * Retrieve the attributes and their values specified as part of this view instance.
     *
     * @param context the context from which to retrieve the attributes
     * @param attrs the attribute set
     */
    private void getAttributes(Context context, AttributeSet attrs) {
        // Index order follows the ListViewWithFooter styleable and is separate from
        // FeedbackFooterLayout's indexes.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ListViewWithFooter);
        faqTopic = attributes.getString(2);
        faqFooterText = attributes.getString(1);
        if (faqFooterText == null) {
            faqFooterText = faqTopic;
        }
        // The footer is shown unless the attribute turns it off.
        displayFoooter = attributes.getBoolean(0, true);
        footerSeparator = attributes.getBoolean(5, true);
        footerScrollHack = attributes.getBoolean(4, false);
        referrer = attributes.getString(9);
        popoverHeight = attributes.getInt(7, ViewGroup.LayoutParams.WRAP_CONTENT);
        popoverWidth = attributes.getInt(8, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutBackgroundColor = attributes.getInt(6, 0);
        // Zero means no color was given, so a color value of 0 is never applied.
        if (layoutBackgroundColor != 0) {
            backgroundSet = true;
        }
        footerPaddingTop = attributes.getDimensionPixelOffset(3, 0);
        attributes.recycle();
    }

    /**
     * Create and set the footer to this list view.
     *
     * @param context the context to use for inflating the feedback footer
     */
    private void setFooterOnListView(Context context) {
        listFooterView = inflateFooterLayout(context);
        // Replaces any padding from the inflated layout, zeroing the left, right and bottom sides.
        listFooterView.setPadding(0, footerPaddingTop, 0, 0);
        if (footerScrollHack) {
            // As a selectable footer the list can scroll it into view; otherwise it is added as a
            // non-selectable item.
            addFooterView(listFooterView);
        } else {
            addFooterView(listFooterView, null, false);
        }
        if (!this.isInEditMode()) {
            adjustFaqLabel(listFooterView);
            setupClickListeners(listFooterView);
        }
        // Searches the whole list, which now contains the footer after addFooterView.
        final View vFooterSeparator = findViewById(R.id.footer_separator);
        if (vFooterSeparator != null) {
            vFooterSeparator.setVisibility(footerSeparator ? VISIBLE : GONE);
        }
    }

    /**
     * Inflate the footer layout.
     *
     * @param context the context to use for inflating the feedback footer
     * @return root of the layout view
     */
    private View inflateFooterLayout(Context context) {
        LayoutInflater layoutInflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Always the standard footer layout; this list has no layout choice.
        View view = layoutInflator.inflate(R.layout.feedback_footer_layout, null);
        if (backgroundSet) {
            View background = view.findViewById(R.id.feedback_footer_layout);
            if (background != null) {
              background.setBackgroundColor(layoutBackgroundColor);
            } else {
              view.setBackgroundColor(layoutBackgroundColor);
            }
        }
        return view;
    }

    /**
     * Adjust the FAQ label to include the custom text specified in the footer layout.
     *
     * @param view The root of the layout view tree.
     */
    private void adjustFaqLabel(View view){
        // Get the reference to the FAQ label, and set its text to include the custom text
        TextView faqTextView1 = (TextView) view.findViewById(R.id.faq_text1);
        // The label text from the layout is a format string filled with the footer text.
        if (faqLabelFormat == null) {
            faqLabelFormat = faqTextView1.getText().toString();
        }
        faqTextView1.setText(String.format(faqLabelFormat, faqFooterText));
        faqTextView1.setContentDescription(String.format(getResources().getString(R.string.ada_feedback_footer_faq), faqFooterText));
    }

    /**
     * Set up the click listeners associated with the footer.
     *
     * @param view root view of the footer layout
     */
    private void setupClickListeners(View view) {
        // Listeners copy the referrer and popover sizes now; analytics info is never passed, so
        // they always send null.
        view.findViewById(R.id.footer_faq_layout).setOnClickListener(new FAQFooterListener(getTaltelinContext(), faqTopic, referrer, popoverWidth, popoverHeight));
        view.findViewById(R.id.footer_customer_service_layout).setOnClickListener(new CustomerServiceFooterListener(referrer));
        view.findViewById(R.id.footer_app_feedback_layout).setOnClickListener(new AppFeedbackFooterListener(referrer));
    }

    /**
     * Set the FAQ topic to use when generating the footer. This will replace
     * the specified FAQ text and faq topic.
     *
     * @param faqFooterText the text to show in the faq text
     */
    public void setFaqTopic(String faqFooterText) {
        // Custom label text is kept; only a label that mirrored the topic follows the new value.
        // A label with no text yet also follows the new value.
        if(this.faqFooterText == null || this.faqFooterText.equals(this.faqTopic)) {
            this.faqFooterText = faqFooterText;
        }
        this.faqTopic = faqFooterText;
        // Null when the footer was turned off, so nothing is updated in that case.
        View view = listFooterView;
        if (view == null) {
            return;
        }
        if (!this.isInEditMode()) {
            adjustFaqLabel(view);
        }
        // A new FAQ listener replaces the old one, so any popover shown by the old listener can no
        // longer be dismissed through it.
        view.findViewById(R.id.footer_faq_layout)
                .setOnClickListener(new FAQFooterListener(getTaltelinContext(), faqFooterText, referrer, popoverWidth, popoverHeight));
    }

    /**
     * @return the analyticsEventInfo
     */
    public AnalyticsEventInfo getAnalyticsEventInfo() {
        return analyticsEventInfo;
    }

    /**
     * @param screenName the analyticsEventInfo to set
     */
    public void setAnalyticsEventInfo(AnalyticsEventInfo screenName) {
        // Stored only; listeners created here never receive it.
        this.analyticsEventInfo = screenName;
    }

    @Override
    public TaltelinContext getTaltelinContext() {
        return ((TaltelinContextProvider) getContext().getApplicationContext()).getTaltelinContext();
    }
}
