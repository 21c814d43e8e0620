package com.taltelin.mobile.feedbackfooter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.AnalyticsEventInfo;
import com.taltelin.mobile.callout.Popover;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.moreinfo.FaqDetailFragmentActivity;
import com.taltelin.mobile.moreinfo.FaqTopicFactory;
import com.taltelin.mobile.util.LayoutTypeSpecifications;

/**
 * Click listener that can be attached to a button that will show or launch a FAQ window.
 *
 */
public class FAQFooterListener implements View.OnClickListener {

	/** faq topic **/
	private String faqTopic;

	/** Screen referrer **/
	private String referrer;

	/** Popup window displaying FAQ **/
	private Popover popover;

	/** Popover popover height **/
	private int popoverHeight;

	/** Popover popover width **/
	private int popoverWidth;

    /** Taltelin Context **/
	private TaltelinContext taltelinContext;

    /** Analytics event info **/
    private AnalyticsEventInfo analyticsEventInfo;

	/**
	 * Construct a FAQFooterListener with the supplied screen referrer.
	 * 
	 * @param context
	 *            the taltelin context.
	 * @param faqTopic
	 *            the topic name to be used to resvolve for the FAQ topic to be
	 *            shown.
	 * @param referrer
	 *            The referring screen.
	 * @param popoverWidth
	 *            the faq topic popover width
	 * @param popoverHeight
	 *            the faq topic popover height
	 */
	public FAQFooterListener(TaltelinContext context, String faqTopic, String referrer, int popoverWidth,
							 int popoverHeight) {
		this.faqTopic = faqTopic;
		this.referrer = referrer;
		this.popoverHeight = popoverHeight;
		this.popoverWidth = popoverWidth;
		taltelinContext = context;
	}

	@Override
	public void onClick(View v) {
		Callback.onClick_ENTER(v);
		// A null topic always opens the full FAQ activity, whatever the device size.
		if (faqTopic == null) {
			startFaqActivity(v.getContext());
		} else {
			showFaqTopic(v);
		}
		Callback.onClick_EXIT();
	}

	/**
	 * Show the faq topic view
	 *
	 * @param view
	 *            the view shown
	 */
	private void showFaqTopic(View view) {
		// Small devices get the activity instead of a popover; larger ones show the topic inline.
		if (!LayoutTypeSpecifications.isThisDeviceSmall(taltelinContext.getApplicationContext())) {
			View faqTopicView = FaqTopicFactory.findFaqTopicView(taltelinContext,
					view.getContext(), faqTopic);

			// Each click builds a new popover and overwrites the field, so dimissPopover only
			// reaches the most recent one.
			popover = new Popover(view.getContext(), faqTopicView, popoverWidth, popoverHeight, 3);

			// The anchor is looked up inside the clicked view, so the clicked view must contain
			// footer_faq_layout or be it.
			View anchorView = view.findViewById(R.id.footer_faq_layout);
			popover.show(anchorView);
		} else {
			startFaqActivity(view.getContext());
		}
	}

	private void startFaqActivity(Context context) {
		// Used for both the null topic case and the small device case, so faqTopic may be null
		// here.
		Intent intent = FaqDetailFragmentActivity.buildFaqDetailIntent(context, faqTopic, referrer, false,
                analyticsEventInfo);
		context.startActivity(intent);
	}
	
	public String getReferrer() {
		return referrer;
	}

	public void setReferrer(String referrer) {
		this.referrer = referrer;
	}

	/**
	 * Dismiss a shown popover
	 */
	public void dimissPopover() {
		// Null until the first popover is shown, so calling this before any click does nothing.
		if (popover != null) {
			popover.dismiss();
		}
	}

	/**
	 * Get the popover height
	 * @return the popover height
	 */
	public int getPopoverHeight() {
		return popoverHeight;
	}

	/**
	 * Set the popover height
	 * @param popoverHeight the popover height
	 */
	public void setPopoverHeight(int popoverHeight) {
		this.popoverHeight = popoverHeight;
	}

	/**
	 * Get the popover width
	 * @return the popover width
	 */
	public int getPopoverWidth() {
		return popoverWidth;
	}

	/**
	 * Set the popover width
	 * @param popoverWidth the popover width
	 */
	public void setPopoverWidth(int popoverWidth) {
		this.popoverWidth = popoverWidth;
	}

	/**
	 * @param faqTopic the faqTopic to set
	 */
	public void setFaqTopic(String faqTopic) {
		// Changes which path onClick takes: setting null switches clicks to the FAQ activity.
		this.faqTopic = faqTopic;
	}

	/**
	 * @param analyticsEventInfo the analyticsEventInfo to set
	 */
	public void setAnalyticsEventInfo(AnalyticsEventInfo analyticsEventInfo) {
		this.analyticsEventInfo = analyticsEventInfo;
	}
}
