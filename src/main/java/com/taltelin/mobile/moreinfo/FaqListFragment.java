package com.taltelin.mobile.moreinfo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.taltelin.fragments.common.AbstractFragmentActivity;
import com.taltelin.fragments.common.menu.BootstrapMenuItemVisibilityPolicy;
import com.taltelin.mobile.R;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.components.ButterKnifeFragment;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.moreinfo.domain.FaqListTopic;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the FAQ topics and passes the chosen topic's title text to the hosting activity, which
 * must implement FaqListFragmentHost.
 */
public class FaqListFragment extends ButterKnifeFragment implements FaqListAdapter.AdapterHost, TaltelinContextProvider {
	private static final String LOG_TAG = "FaqListFragment";

	private FaqListFragmentHost host;
	private boolean skipAnalytics  = false;
	/**
	 * Shared by every instance and filled once in the static block, so list order is display order
	 * and all fragments see the same topics.
	 */
	private static List<FaqListTopic> faqListTopicList = new ArrayList<>();
	private FaqListAdapter adapter;
	private LinearLayoutManager linearLayoutManager;

	@BindView(R.id.faqListView) RecyclerView faqListView;

	static {
		faqListTopicList.add( new FaqListTopic(R.string.faq_topic_general, R.drawable.ic_kb_nav_faq));
		faqListTopicList.add( new FaqListTopic(R.string.faq_topic_registration, R.drawable.ic_kb_nav_sign_in));
		faqListTopicList.add( new FaqListTopic(R.string.faq_topic_krogerpay, R.drawable.ic_kb_nav_taltelin_pay));
		// Topics built with a visibility policy are tied to bootstrap features; topics without one
		// carry a null policy.
		faqListTopicList.add( new FaqListTopic(R.string.faq_topic_clicklist_pickup, R.drawable.ic_kb_nav_pickup_icon,
				new BootstrapMenuItemVisibilityPolicy(BootstrapFeatureWrapper.BootstrapFeature.CART)));
		// This policy names two features, delivery and Instacart delivery.
		faqListTopicList.add( new FaqListTopic(R.string.faq_topic_clicklist_delivery, R.drawable.ic_kb_nav_delivery_icon,
				new BootstrapMenuItemVisibilityPolicy(BootstrapFeatureWrapper.BootstrapFeature.CLICK_LIST_HOME_DELIVERY,
						BootstrapFeatureWrapper.BootstrapFeature.INSTACART_DELIVERY)));
		faqListTopicList.add( new FaqListTopic(R.string.faq_topic_weekly_ad, R.drawable.ic_kb_nav_weekly_ad));
		faqListTopicList.add( new FaqListTopic(R.string.faq_topic_yellowtag, R.drawable.ic_kb_nav_sale_item,
				new BootstrapMenuItemVisibilityPolicy(BootstrapFeatureWrapper.BootstrapFeature.YELLOW_TAG_FEATURE_ID)));
		faqListTopicList.add( new FaqListTopic(R.string.faq_topic_coupons, R.drawable.ic_kb_nav_coupons));
		faqListTopicList.add( new FaqListTopic(R.string.faq_topic_search, R.drawable.ic_vector_search_grey));
		faqListTopicList.add( new FaqListTopic(R.string.faq_topic_rewards, R.drawable.ic_kb_nav_rewards));
		faqListTopicList.add( new FaqListTopic(R.string.faq_topic_lists, R.drawable.ic_kb_nav_list));
		faqListTopicList.add( new FaqListTopic(R.string.faq_topic_pharmacy, R.drawable.ic_kb_nav_rx,
				new BootstrapMenuItemVisibilityPolicy(BootstrapFeatureWrapper.BootstrapFeature.PHARMACY_FEATURE_ID)));
		faqListTopicList.add( new FaqListTopic(R.string.faq_topic_stores, R.drawable.ic_kb_nav_location));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the activity does not implement FaqListFragmentHost.
		this.host = (FaqListFragmentHost) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);
		// Built in onCreate, not per view, so the same adapter is reused when the view is
		// recreated; the layout manager is rebuilt for each new view.
		adapter = new FaqListAdapter(faqListTopicList, getTaltelinContext(), this);
		linearLayoutManager = new LinearLayoutManager(getContext());
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The adapter is set before the layout manager.
		faqListView.setAdapter(adapter );
		linearLayoutManager = new LinearLayoutManager(getContext());
		faqListView.setLayoutManager(linearLayoutManager);
	}

	@Override
	public void updateActionBar() {
		((AbstractFragmentActivity) getActivity()).setTitle(R.string.action_bar_help_description);
	}

	@Override
	public void selectFaq(@StringRes int resId) {
		// The host receives the resolved string, not the resource id.
		host.setLastFaqSelected(getString(resId));
		// False means the FAQ is processed without going to chat.
		host.processSelectedFaq(false);
	}

	@Override
	public String getAnalyticsPageName() {
		// The flag suppresses exactly one page name: it clears itself, so the next call returns
		// "FAQs" again unless setSkipAnalytics(true) is called once more.
		if(skipAnalytics) {
			//Don't do analytics for this instance, but only once.
			skipAnalytics = false;
			// A null page name stands for no analytics for this call.
			return null;
		}
		return "FAQs";
	}

	public void setSkipAnalytics(boolean skipAnalytics) {
		this.skipAnalytics = skipAnalytics;
	}

	@Override
	public TaltelinContext getTaltelinContext() {
		return super.getTaltelinContext();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.faq_list;
	}

	@Override
	public String getAnalyticsFeatureName() {
		return "FAQS";
	}

	public interface FaqListFragmentHost {
		void processSelectedFaq(boolean toChat);
		void setLastFaqSelected(String faq);
		String getLastFaqSelected();
	}
}
