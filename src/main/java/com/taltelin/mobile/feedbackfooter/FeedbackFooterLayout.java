package com.taltelin.mobile.feedbackfooter;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.AnalyticsEventInfo;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;

/*
 * Custom layout that includes the FAQ, Customer Service and App Feedback elements as a
 * footer of a screen.
 */
public class FeedbackFooterLayout extends FrameLayout implements TaltelinContextProvider {

    /** The values of these resources need to remain in lockstep with the layout attribute in attrs.xml **/
    private static final int[] layouts = new int[] {
            R.layout.feedback_footer_layout,
            R.layout.feedback_footer_compact_layout,
            R.layout.feedback_footer_wide_layout
    };

    /** The FAQ topic associated with this footer **/
    private String faqTopic;

    private String faqFooterText;

    /** Whether the footer separator should be displayed or not **/
    private boolean footerSeparator = true;

    /** Flag to determine whether to show or hide the FAQ block **/
    private boolean hideFAQ = false;

    /** Layout to use **/
    private int layout = R.layout.feedback_footer_layout;

    /** Flag that indicated the default background color was set **/
    private boolean backgroundSet = false;

    /** Layout background color **/
    private int layoutBackgroundColor;

    /** FAQ footer listener **/
    private FAQFooterListener faqFooterListener;

    /** Customer Service footer listener **/
    private CustomerServiceFooterListener customerServiceFooterListener;

    /** App Feedback footer listener **/
    private AppFeedbackFooterListener appFeedbackFooterListener;

    /** Screen referrer **/
    private String referrer;

    /** FAQ popover height **/
    private int popoverHeight;

    /** FAQ popover width **/
    private int popoverWidth;

    /** Analytics event info **/
    private AnalyticsEventInfo analyticsEventInfo;

    /** Label format read from the footer layout **/
    private String faqLabelFormat;

    /**
     * Create a FeedbackFooterLayout.
     *
     * @param context The context to associated with this layout instance.
     */
    public FeedbackFooterLayout(Context context) {
        // This constructor skips getAttributes, so the field defaults apply: standard layout,
        // separator shown, FAQ shown, no background color, null topic and referrer.
        super(context);
        initFooter(context);
        // Runs after initFooter because the separator only exists once the footer views are added.
        final View vFooterSeparator = findViewById(R.id.footer_separator);
        if (vFooterSeparator != null) {
            vFooterSeparator.setVisibility(footerSeparator ? VISIBLE : GONE);
        }
    }

    /**
     * Create a FeedbackFooterLayout.
     *
     * @param context The context to associated with this layout instance.
     * @param attrs The set of attributes to associate with this layout instance.
     */
    public FeedbackFooterLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Create a FeedbackFooterLayout.
     *
     * @param context The context to associated with this layout instance.
     * @param attrs The set of attributes to associate with this layout instance.
     * @param defStyle The default style associated with this layout instance.
     */
    public FeedbackFooterLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getAttributes(context, attrs);
        initFooter(context);
        final View vFooterSeparator = findViewById(R.id.footer_separator);
        if (vFooterSeparator != null) {
            vFooterSeparator.setVisibility(footerSeparator ? VISIBLE : GONE);
        }
    }

    /**
     * Retrieve the attributes associated with this layout instance.
     *
     * @param context The context that contains the attribute set.
     * @param attrs The attribute set.
     */
    private void getAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.FeedbackFooterLayout);
        // The indexes follow the attribute order in the FeedbackFooterLayout styleable; reordering
        // attrs.xml changes which value each index reads.
        faqTopic = attributes.getString(2);
        faqFooterText = attributes.getString(1);
        if (faqFooterText == null) {
             // Falls back to the topic so the label has text; both stay null when neither
             // attribute is given.
             faqFooterText = faqTopic;
        }
        footerSeparator = attributes.getBoolean(3, true);
        referrer = attributes.getString(9);
        popoverHeight = attributes.getInt(7, ViewGroup.LayoutParams.WRAP_CONTENT);
        popoverWidth = attributes.getInt(8, ViewGroup.LayoutParams.WRAP_CONTENT);
        hideFAQ = attributes.getBoolean(5, false);
        int layoutIndex = attributes.getInt(4, 0);
        // The layout attribute must be 0, 1 or 2; any other value throws
        // ArrayIndexOutOfBoundsException.
        layout = layouts[layoutIndex];
        layoutBackgroundColor = attributes.getInt(6, 0);
        // Zero doubles as "unset", so a fully transparent black background of 0 can never be
        // applied.
        if (layoutBackgroundColor != 0) {
          backgroundSet = true;
        }
        // The TypedArray must be recycled once read; no attribute may be read after this.
        attributes.recycle();
    }

    /**
     * Initialize the feedback footer layout based on the given context.
     *
     * @param context Context used as the basis for inserting the footer layout.
     */
    private void initFooter(Context context) {
        // create the requested footer layout
        View view = addFooterViews(LayoutInflater.from(context));
        // In the layout editor no taltelin context is available, so label formatting and listeners
        // are skipped there.
        if (!this.isInEditMode()) {
            adjustFaqLabel(view);
            setupClickListeners(view);
        }
        if (hideFAQ) {
            // Every footer layout must contain footer_faq_layout or hiding the FAQ throws.
            View footer = view.findViewById(R.id.footer_faq_layout);
            footer.setVisibility(View.GONE);
        }
    }

    /**
     * Add the relevant views to the overall layout, and return the root of the view tree.
     *
     * @param layoutInflator LayoutInflater instance used to inflate the footer layout.
     * @return The root of the footer layout view tree.
     */
    private View addFooterViews(LayoutInflater layoutInflator) {
        // Inflated without a parent, so layout params from the root of the XML are dropped before
        // addView.
        View view = layoutInflator.inflate(layout, null);
        if (backgroundSet) {
            // Colors the inner feedback_footer_layout view when the layout has one, otherwise the
            // inflated root.
            View background = view.findViewById(R.id.feedback_footer_layout);
            if (background != null) {
              background.setBackgroundColor(layoutBackgroundColor);
            } else {
              view.setBackgroundColor(layoutBackgroundColor);
            }
        }

        addView(view);

        // Runs after addView so findViewById can reach the footer; every layout must contain
        // footer_app_feedback_layout.
        View vAppFeedbackFooter = findViewById(R.id.footer_app_feedback_layout);
        if (ConfigurationClient.isBootstrapFeatureEnabled(getTaltelinContext(),
                BootstrapFeatureWrapper.BootstrapFeature.APP_FEEDBACK)) {
            vAppFeedbackFooter.setVisibility(VISIBLE);
        }
        else{
            vAppFeedbackFooter.setVisibility(GONE);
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
        // The label's layout text is a format string whose placeholder receives the footer text,
        // for example "%s FAQ" becoming "Pharmacy FAQ".
        if (faqLabelFormat == null) {
            faqLabelFormat = faqTextView1.getText().toString();
        }
        faqTextView1.setText(String.format(faqLabelFormat, faqFooterText));
        faqTextView1.setContentDescription(String.format(getResources().getString(R.string.ada_feedback_footer_faq), faqFooterText));
    }

    /**
     * Set up the click listeners associated with the footer.
     *
     * @param view The root of the layout view tree.
     */
    private void setupClickListeners(View view) {
        // All listeners copy the current referrer, sizes and topic; later changes must go through
        // the setters below to reach them.
        faqFooterListener = new FAQFooterListener(getTaltelinContext(), faqTopic, referrer, popoverWidth, popoverHeight);
        customerServiceFooterListener = new CustomerServiceFooterListener(referrer);
        appFeedbackFooterListener = new AppFeedbackFooterListener(referrer);
        View footerFAQ = view.findViewById(R.id.footer_faq_layout);
        footerFAQ.setOnClickListener(faqFooterListener);

        View footerCustomerService = view.findViewById(R.id.footer_customer_service_layout);
        footerCustomerService.setOnClickListener(customerServiceFooterListener);

        View footerAppFeedback = view.findViewById(R.id.footer_app_feedback_layout);
        footerAppFeedback.setOnClickListener(appFeedbackFooterListener);
    }

    /**
     * Set the screen referrer to use when launching the FAQ, app feedback and customer service screens.
     *
     * @param referrer The referrer string.
     */
    public void setReferrer(String referrer) {
        this.referrer = referrer;
        // The listeners exist only after setupClickListeners, so this throws in edit mode, where
        // they are never created.
        faqFooterListener.setReferrer(this.referrer);
        customerServiceFooterListener.setReferrer(this.referrer);
        appFeedbackFooterListener.setReferrer(this.referrer);
    }

    /**
     * Dismiss an active popover, if one is active.
     */
    public void dismissPopover() {
        faqFooterListener.dimissPopover();
    }

    public FAQFooterListener getFaqFooterListener() {
        return faqFooterListener;
    }

    public void setFaqTopic(String faqFooterText) {
        // Only replaces the label text when it was still defaulting to the topic, so custom text
        // survives; a null label text counts as defaulting only when the topic is null too.
        if(this.faqFooterText == null ? this.faqTopic == null : this.faqFooterText.equals(this.faqTopic)) {
            this.faqFooterText = faqFooterText;
        }
        this.faqTopic = faqFooterText;
        if (!this.isInEditMode()) {
            adjustFaqLabel(this);
        }
        getFaqFooterListener().setFaqTopic(this.faqTopic);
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
        // Forwards to every listener so the next click sends this info; like setReferrer, this
        // needs the listeners to exist.
        this.analyticsEventInfo = screenName;
        faqFooterListener.setAnalyticsEventInfo(screenName);
        customerServiceFooterListener.setAnalyticsEventInfo(screenName);
        appFeedbackFooterListener.setAnalyticsEventInfo(screenName);
    }

    @Override
    public TaltelinContext getTaltelinContext() {
        // Assumes the application object implements TaltelinContextProvider; otherwise the cast
        // throws ClassCastException.
        return ((TaltelinContextProvider) getContext().getApplicationContext()).getTaltelinContext();
    }
}
