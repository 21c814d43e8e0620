package com.taltelin.mobile.moreinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.fragments.common.AbstractFragmentActivity;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.AnalyticsEventInfo;

/**
 * Contains content for the FAQ page.
 * 
 */
public class FaqFragment extends AbstractFragment {

    /**
     * The type of FAQ being displayed.
     */
    private static final String FAQ_TYPE = "faqType";

    /**
     * One-shot flag: the first call to getAnalyticsPageName clears it, so only the first page view
     * is skipped.
     */
    private boolean skipAnalytics = false;

    /**
     * Store AnalyticsEventInfo for Prior and Return pageviews.
     */
    private AnalyticsEventInfo analyticsEventInfo;

    /**
     * Factory method for building the FaqFragment.
     * 
     * @param faqTopic - The faqTopic to display.
     * @param referrerText - The text indicating who the referrer is.
     * @return The built FaqFragment.
     */
    public static FaqFragment buildFaqFragment(String faqTopic, String referrerText,
            boolean skipAnalytics, AnalyticsEventInfo analyticsEventInfo) {
        FaqFragment faqFragment = new FaqFragment();
        Bundle bundle = new Bundle();
        // Only the topic goes into the arguments bundle, so only the topic is kept when the system
        // recreates the fragment.
        bundle.putString(FAQ_TYPE, faqTopic);
        faqFragment.setArguments(bundle);
        // The referrer, skip flag and analytics info live in fields and are lost when the system
        // recreates the fragment.
        faqFragment.setReferrerText(referrerText);
        faqFragment.setSkipAnalytics(skipAnalytics);
        faqFragment.setAnalyticsEventInfo(analyticsEventInfo);
        return faqFragment;
    }

    /**
     * This method will get the type of FAQ whose content needs to be rendered to the screen. This
     * method will get the information from the bundle supplied to this Fragment.
     * 
     * @return The faq type to display.
     */
    private String getFaqTopic() {
        Bundle arguments = getArguments();
        // Assumes the fragment was built through buildFaqFragment; without arguments this line
        // throws a NullPointerException.
        return arguments.getString(FAQ_TYPE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set again on every resume, so the activity shows this topic's header after
        // returning to it.
        updateActionBar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.app_faq_frame, container, false);

        // The topic's content view comes from the factory and is placed inside the shared FAQ
        // frame layout.
        View content =
                FaqTopicFactory.findFaqTopicView(getTaltelinContext(), getActivity(), getFaqTopic());

        FrameLayout faqContainer = view.findViewById(R.id.faq_content_container);
        // The content is attached only if the inflated layout has this container; otherwise the
        // frame is returned empty.
        if (faqContainer != null) {
            faqContainer.addView(content,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        return view;
    }

    @Override
    public void updateActionBar() {
        // Assumes the host is an AbstractFragmentActivity; any other host makes this cast throw.
        AbstractFragmentActivity activity = ((AbstractFragmentActivity) getActivity());
        String topicName = FaqTopicFactory.findFaqTopicHeader(activity, getFaqTopic());
        activity.setTitle(topicName);
    }

    /*
     * (non-Javadoc)
     * @see com.taltelin.fragments.common.AbstractFragment#getAnalyticsPageName()
     */
    @Override
    public String getAnalyticsPageName() {
        // Returning null once reports no page name, so an opening that was already reported is not
        // counted again.
        if (skipAnalytics) {
            skipAnalytics = false;
            return null;
        }

        // For a topic "General" the page name is "FAQ General".
        return "FAQ " + getFaqTopic();
    }

    @Override
    public int getAnalyticsSuite() {
        // A supplied analytics event info chooses the analytics suite; without one the inherited
        // default is used.
        if (analyticsEventInfo != null) {
            return analyticsEventInfo.getAnalyticsConfig();
        }

        return super.getAnalyticsSuite();
    }

    public void setSkipAnalytics(boolean skipAnalytics) {
        this.skipAnalytics = skipAnalytics;
    }

    public AnalyticsEventInfo getAnalyticsEventInfo() {
        return analyticsEventInfo;
    }

    public void setAnalyticsEventInfo(AnalyticsEventInfo analyticsEventInfo) {
        this.analyticsEventInfo = analyticsEventInfo;
    }

    /*
     * (non-Javadoc)
     * @see com.taltelin.fragments.common.AbstractFragment#getAnalyticsFeatureName()
     */
    @Override
    public String getAnalyticsFeatureName() {
        return "FAQS";
    }
}
