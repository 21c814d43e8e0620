package com.taltelin.mobile.moreinfo;

import android.content.Context;
import android.content.Intent;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taltelin.mobile.FeatureSet;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.AnalyticsEventInfo;
import com.taltelin.mobile.analytics.events.common.ExternalLinkEvent;
import com.taltelin.mobile.analytics.events.common.StartNavigateEvent;
import com.taltelin.mobile.banner.BannerizeHelper;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.customerfeedback.CustomerServiceFragmentActivity;
import com.taltelin.mobile.digitalcoupons.ui.controller.CouponsTabActivity;
import com.taltelin.mobile.newmyaccount.MyAccountActivity;
import com.taltelin.mobile.purchasehistory.list.PurchaseHistoryTabbedActivity;
import com.taltelin.mobile.util.app.TextViewHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Factory for the FAQ topic views of the more information screen. Inflates and configures
 * the layout for a topic.
 * 
 */
public class FaqTopicFactory {

    // Constants
    /**
     * The "Create user account" text URL.
     */
    private static final String CREATE_ACCOUNT_TEXT = "Create an account";

    /**
     * The "Link Shopper's Card" text URL.
     */
    private static final String LINK_SHOPPERS_CARD_TEXT = "Link your Shopper's Card";

    /**
     * The "Create Shopper's Card" text URL.
     */
    private static final String CREATE_SHOPPERS_CARD_TEXT = "Create a new Shopper's Card";

    /**
     * The text blob of "Digital Coupon FAQs".
     */
    private static final String DIGITAL_COUPON_FAQS_TEXT = "Digital Coupon FAQs";

    /**
     * The "Digital Coupon Terms and Conditions" text blob.
     */
    private static final String COUPON_TERMS_AND_CONDITIONS_TEXT = "coupon terms and conditions";

    /**
     * The "contact our Customer Service Center" string value.
     */
    private static final String CUSTOMER_SERVICE_CENTER_TEXT = "contact our Customer Service Center";

    /**
     * The "tap here" string value for hyperlink.
     */
    private static final String TAP_HERE_TEXT = "tap here";

    /**
     * Represents no URL.
     */
    private static final String NO_URL = "";

    /**
     * Determine which layout to place in frame layout based on Android context.
     * 
     * @param currentContext - Current state of application.
     * @param androidContext - Android context of the view.
     * @param topic - String value of the topic.
     * 
     * @return View - View that can be used in the content frame of the context.
     */
    public static View findFaqTopicView(final TaltelinContext currentContext,
            final Context androidContext, final String topic) {
        // Topic lookup and inflation both resolve strings through androidContext, so the title a
        // caller passes must come from the same resources.
        FaqTopicFactory.FaqTopic searchTopic = FaqTopicFactory.findTopic(androidContext, topic);
        return FaqTopicFactory.inflateFAQContentLayout(currentContext, androidContext, searchTopic);
    }

    /**
     * Find the faq topic header for a given topic string constant.
     * 
     * @param androidContext - Application context.
     * @param topic - The topic to be searched for a header.
     * 
     * @return String value string of the header.
     */
    public static String findFaqTopicHeader(final Context androidContext, final String topic) {
        // The header is the prefix string, one space, then the topic title, for example prefix
        // "FAQ" and title "Pharmacy" give "FAQ Pharmacy". An unmatched topic gets the GENERAL
        // title.
        final StringBuffer headerBuffer = new StringBuffer(androidContext.getResources().getString(
                R.string.faq_heading_prefix)).append(" ");
        final FaqTopicFactory.FaqTopic searchTopic = FaqTopicFactory.findTopic(androidContext,
                topic);
        headerBuffer.append(androidContext.getResources().getString(
                searchTopic.getTopic(androidContext)));
        return headerBuffer.toString();
    }

    /**
     * Traverse through the enum and find the topic whose title matches, defaulting to GENERAL.
     * 
     * @param androidContext - Android context used to resolve the topic titles.
     * @param topic - String value of the topic.
     * 
     * @return FaqTopic - Enum representation of the topic.
     */
    private static FaqTopic findTopic(final Context androidContext, final String topic) {
        // GENERAL is the fallback, so an unknown topic still gets a valid layout and header
        // instead of failing.
        FaqTopic retVal = FaqTopic.GENERAL;
        for (FaqTopic current : FaqTopic.values()) {
            // The match is exact and case-sensitive against the localized title, so a caller must
            // pass the title exactly as the resources resolve it in the current locale; any other
            // string, including null, falls through to GENERAL.
            if (androidContext.getResources().getString(current.getTopic(androidContext))
                    .equals(topic)) {
                retVal = current;
                // The first match wins, so if two topics share a title the one declared earlier in
                // the enum is chosen. Reordering the constants changes which one is returned.
                break;
            }
        }
        return retVal;
    }

    /**
     * Inflate the layout and add to frame layout.
     * 
     * @param currentContext - Layout related to the application.
     * @param androidContext - The UI android context.
     * @param contentLayout - Content layout 
     * 
     * @return View - The inflated frame layout.
     */
    private static View inflateFAQContentLayout(final TaltelinContext currentContext,
            final Context androidContext, final FaqTopic contentLayout) {
        final LayoutInflater inflater = LayoutInflater.from(androidContext);

        // The view is inflated with no parent, so root layout parameters in the XML are not
        // applied until the caller attaches the view to its frame.
        View view = inflater.inflate(contentLayout.getLayout(androidContext), null);
        // Configuration runs after inflation because every override looks up child views by id in
        // the inflated tree. Each id must exist in that topic's layout, or the cast or the method
        // call throws.
        contentLayout.additionalConfiguration(currentContext, androidContext, view);
        return view;
    }

    /**
     * Represents the Layout options that are available within the Frame Layout.
     * 
     */
    protected enum FaqTopic {
        GENERAL {
            @Override
            int getLayout(final Context androidContext) {
                return R.layout.app_faq_general;
            }

            @Override
            int getTopic(final Context androidContext) {
                return R.string.faq_topic_general;
            }

            @Override
            void additionalConfiguration(final TaltelinContext currentContext,
                    final Context androidContext, final View view) {
                // The base configuration does nothing today. The call stays so that shared setup
                // added to the base runs for every topic.
                super.additionalConfiguration(currentContext, androidContext, view);

                final TextView contactSupportCenterTextView = (TextView) view
                        .findViewById(R.id.faq_general_contact_support_center);

                // The text is bannerized before Linkify runs because Linkify scans only the text
                // already set. Setting new text afterwards drops the phone links.
                contactSupportCenterTextView.setText(
                        BannerizeHelper.bannerize(
                                contactSupportCenterTextView.getContext(),
                                R.string.faq_general_answer_1_text_bannerize, currentContext));
                Linkify.addLinks(contactSupportCenterTextView, Linkify.PHONE_NUMBERS);

                TaltelinBanner taltelinBanner = currentContext.getBanner();

                TextView q1 = (TextView) view
                        .findViewById(R.id.faq_general_question_1);
                q1.setText(BannerizeHelper.bannerize(androidContext, R.string.faq_general_question_1_text, currentContext));

                TextView a4 = (TextView) view.findViewById(R.id.faq_general_answer_4_id);
                a4.setText(BannerizeHelper.bannerize(androidContext, R.string.faq_general_answer_4_text, currentContext));
            }

        },
        
        TALTELIN_PAY {
            @Override
            int getLayout(final Context androidContext) {
                return R.layout.app_faq_krogerpay;
            }

            @Override
            int getTopic(final Context androidContext) {
                return R.string.faq_topic_krogerpay;
            }

            @Override
            void additionalConfiguration(final TaltelinContext currentContext,
                                         final Context androidContext, final View view) {
                super.additionalConfiguration(currentContext, androidContext, view);

                TextView bulletText1 = (TextView) view
                        .findViewById(R.id.faq_krogerpay_answer_9_text_start_id);
                TextView bulletText2 = (TextView) view
                        .findViewById(R.id.faq_krogerpay_answer_9_text_indented_id);
                TextView qa10Answer = (TextView) view
                        .findViewById(R.id.faq_krogerpay_answer_10_text_id);
                TextView noteText = (TextView) view
                        .findViewById(R.id.faq_krogerpay_note_text_id);


                // LinkMovementMethod is what makes link spans in these texts respond to taps.
                // Without it they render but do nothing when tapped.
                bulletText1.setMovementMethod(LinkMovementMethod.getInstance());
                bulletText2.setMovementMethod(LinkMovementMethod.getInstance());
                qa10Answer.setMovementMethod(LinkMovementMethod.getInstance());
                noteText.setMovementMethod(LinkMovementMethod.getInstance());

            }

        },

        COUPONS {
            @Override
            int getLayout(final Context androidContext) {
                return R.layout.app_faq_digital_coupons;
            }

            @Override
            int getTopic(final Context androidContext) {
                return R.string.faq_topic_coupons;
            }

            @Override
            void additionalConfiguration(final TaltelinContext currentContext,
                    final Context androidContext, final View view) {
                super.additionalConfiguration(currentContext, androidContext, view);

                // Setup the coupons view to differ with the different banners.
                final String digitalCouponsFaqUrl = BannerizeHelper.bannerize(
                        androidContext,
                        R.string.faq_digital_coupons_banner_digital_coupons_faq_url,
                        currentContext);
                final String digitalCouponsPolicyUrl = BannerizeHelper.bannerize(
                        androidContext,
                        R.string.faq_digital_coupons_banner_digital_coupons_policy_url,
                        currentContext);

                final TextView couponsAnswer2Text = (TextView) view
                        .findViewById(R.id.text_view_digital_coupons_answer_2);

                // Typeface rule for the answer 2 text: the word "and" mapped to 2, applied by
                // TextViewHelper together with the links.
                final Map<String, Integer> typefaceMap = new HashMap<String, Integer>();
                typefaceMap.put("and", 2);

                // The three display strings must appear exactly in the layout text, or no link is
                // made for them. The URL array is null because every tap goes to the listener, not
                // to a URL.
                TextViewHelper.setUrlLinksAndTypefacesInTextView(
                        currentContext,
                        androidContext,
                        couponsAnswer2Text,
                        null,
                        couponsAnswer2Text.getText().toString(),
                        new String[] {CREATE_ACCOUNT_TEXT, LINK_SHOPPERS_CARD_TEXT,
                                CREATE_SHOPPERS_CARD_TEXT }, typefaceMap,
                        new TextViewHelper.TextLinkClickListener() {
                            @Override
                            public void onTextLinkClicked(final String displayText,
                                    final String urlValue) {

                                // Only account creation and card linking are logged as navigation.
                                // The new card link still opens My Account but posts no event.
                                if (CREATE_ACCOUNT_TEXT.equals(displayText)
                                        || LINK_SHOPPERS_CARD_TEXT.equals(displayText)) {
                                    new StartNavigateEvent(currentContext,
                                            displayText, "coupons faq",
                                            "app:topic:digital-coupons").post();
                                }

                                // All three links open the same screen, whichever one was tapped.
                                final Intent myAccountIntent = new Intent(androidContext,
                                        MyAccountActivity.class);
                                androidContext.startActivity(myAccountIntent);
                            }

                        });

                // Support if they reference Digital Coupons FAQ that it
                // uses the right url replacement values
                final TextView couponsAnswer5Text = (TextView) view
                        .findViewById(R.id.text_view_digital_coupons_answer_5);

                // The URL array and the display text array pair up by index, so the FAQ URL links
                // the "Digital Coupon FAQs" phrase.
                TextViewHelper.setUrlLinksAndTypefacesInTextView(
                        currentContext,
                        androidContext,
                        couponsAnswer5Text,
                        new String[] {digitalCouponsFaqUrl },
                        couponsAnswer5Text.getText().toString(),
                        new String[] {DIGITAL_COUPON_FAQS_TEXT, },
                        null,
                        null
                        );

                final TextView couponsAnswer7Text = (TextView) view
                        .findViewById(R.id.text_view_digital_coupons_answer_7);

                // NO_URL is passed because the tap is handled by the click listener on the whole
                // view below, not by opening a URL.
                TextViewHelper
                .setUrlLinkInTextView(
                        androidContext,
                        couponsAnswer7Text,
                        NO_URL, couponsAnswer7Text.getText().toString(),
                        CUSTOMER_SERVICE_CENTER_TEXT, null);

                // The listener is on the whole text view, so a tap anywhere in answer 7 opens
                // customer service and posts the event, not only a tap on the phrase.
                couponsAnswer7Text.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(final View v) {
                        new StartNavigateEvent(currentContext,
                                CUSTOMER_SERVICE_CENTER_TEXT, "coupons faq",
                                "app:topic:digital-coupons").post();
                        final Intent myCustomerServiceIntent =
                                CustomerServiceFragmentActivity
                                .buildCustomerServiceFragmentActivityIntent(androidContext, null,
                                        new AnalyticsEventInfo("FAQS", 0));

                        androidContext.startActivity(myCustomerServiceIntent);

                    }

                });

                // Question 10 of coupons - supported Digital Coupons FAQ and Policy url
                // replacement cases.
                final TextView couponsQuestion10Text = (TextView) view
                        .findViewById(R.id.text_view_digital_coupons_question_10);

                // Index order matters: the FAQ URL goes with "Digital Coupon FAQs" and the policy
                // URL with "coupon terms and conditions".
                TextViewHelper
                .setUrlLinksAndTypefacesInTextView(
                        currentContext,
                        androidContext,
                        couponsQuestion10Text,
                        new String[] {digitalCouponsFaqUrl, digitalCouponsPolicyUrl },
                        couponsQuestion10Text.getText().toString(),
                        new String[] {DIGITAL_COUPON_FAQS_TEXT, COUPON_TERMS_AND_CONDITIONS_TEXT },
                        null,
                        null);

            }

        },
        SEARCH {
            @Override
            int getLayout(final Context androidContext) {
                return R.layout.app_faq_search;
            }

            @Override
            int getTopic(final Context androidContext) {
                return R.string.faq_topic_search;
            }

        },
        STORES {
            @Override
            int getLayout(final Context androidContext) {
                return R.layout.app_faq_store_locator;
            }

            @Override
            int getTopic(final Context androidContext) {
                return R.string.faq_topic_stores;
            }

        },
        WEEKLY_AD {
            @Override
            int getLayout(final Context androidContext) {
                return R.layout.app_faq_weeklyads;
            }

            @Override
            int getTopic(final Context androidContext) {
                return R.string.faq_topic_weekly_ad;
            }

        },
        YELLOWTAG {
            @Override
            int getLayout(final Context androidContext) {
                return R.layout.app_faq_yellowtag;
            }

            @Override
            int getTopic(final Context androidContext) {
                return R.string.faq_topic_yellowtag;
            }
        },

        REWARDS {
            @Override
            int getLayout(final Context androidContext) {
                return R.layout.app_faq_loyalty_rewards;
            }

            @Override
            int getTopic(final Context androidContext) {
                return R.string.faq_topic_rewards;
            }

            @Override
            void additionalConfiguration(final TaltelinContext currentContext,
                    final Context androidContext, final View view) {
                super.additionalConfiguration(currentContext, androidContext, view);

                TaltelinBanner taltelinBanner = currentContext.getBanner();
                TextView q1 = (TextView) view
                        .findViewById(R.id.faq_loyalty_rewards_question_1_id);
                q1.setText(BannerizeHelper.bannerize(androidContext, R.string.faq_loyalty_rewards_question_1_text, currentContext));

                TextView a1 = (TextView) view
                        .findViewById(R.id.faq_loyalty_rewards_answer_2_id);
                a1.setText(BannerizeHelper.bannerize(androidContext, R.string.faq_loyalty_rewards_answer_2_text, currentContext));
                final TextView contactSupportCenterTextView = (TextView) view.
                        findViewById(R.id.faq_loyalty_contact_support_center);

                contactSupportCenterTextView.setText(
                        BannerizeHelper.bannerize(
                                androidContext,
                                R.string.faq_loyalty_rewards_answer_1_text_bannerize,
                                currentContext));
                Linkify.addLinks(contactSupportCenterTextView, Linkify.PHONE_NUMBERS);
            }

        },
        SHOPPING_LIST {
            @Override
            int getLayout(final Context androidContext) {
                return R.layout.app_faq_shopping_lists;
            }

            @Override
            int getTopic(final Context androidContext) {
                return R.string.faq_topic_lists;
            }

            @Override
            void additionalConfiguration(final TaltelinContext currentContext,
                    final Context androidContext, final View view) {
                super.additionalConfiguration(currentContext, androidContext, view);

                TaltelinBanner taltelinBanner = currentContext.getBanner();

                TextView q8 = (TextView) view
                        .findViewById(R.id.faq_shopping_lists_question_8_id);
                q8.setText(BannerizeHelper.bannerize(androidContext, R.string.faq_shopping_lists_question_8_text, currentContext));

                TextView a8 = (TextView) view
                        .findViewById(R.id.faq_shopping_lists_answer_8_id);
                a8.setText(BannerizeHelper.bannerize(androidContext, R.string.faq_shopping_lists_answer_8_text, currentContext));

                final TextView a9 = (TextView) view.
                        findViewById(R.id.faq_shopping_lists_answer_9_id);
                a9.setText(
                        BannerizeHelper.bannerize(
                                androidContext,
                                R.string.faq_shopping_lists_answer_9_text_bannerize,
                                currentContext));
                Linkify.addLinks(a9, Linkify.PHONE_NUMBERS);
                // Questions and answers 10 to 12 are shown only when the aisle locations bootstrap
                // feature is on. Otherwise they keep the visibility set in the layout.
                if (ConfigurationClient.isBootstrapFeatureEnabled(
                        currentContext,
                        BootstrapFeatureWrapper.BootstrapFeature.AISLE_LOCATIONS_FEATURE_ID)) {
                    ((TextView) view.findViewById(R.id.faq_shopping_lists_question_10_id))
                    .setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(R.id.faq_shopping_lists_question_11_id))
                    .setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(R.id.faq_shopping_lists_question_12_id))
                    .setVisibility(View.VISIBLE);

                    ((TextView) view.findViewById(R.id.faq_shopping_lists_answer_10_id))
                    .setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(R.id.faq_shopping_lists_answer_11_id))
                    .setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(R.id.faq_shopping_lists_answer_12_id))
                    .setVisibility(View.VISIBLE);

                }
                // Questions 13 to 16 and their answers are made visible without any feature check.
                TextView q14 = (TextView) view
                        .findViewById(R.id.faq_shopping_lists_question_14_id);
                q14.setText(BannerizeHelper.bannerize(androidContext, R.string.faq_shopping_lists_question_14_text, currentContext));

                TextView a15 = (TextView) view
                        .findViewById(R.id.faq_shopping_lists_answer_15_id);
                a15.setText(BannerizeHelper.bannerize(androidContext, R.string.faq_shopping_lists_answer_15_text, currentContext));

                ((TextView) view.findViewById(R.id.faq_shopping_lists_question_13_id))
                .setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.faq_shopping_lists_question_14_id))
                .setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.faq_shopping_lists_question_15_id))
                .setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.faq_shopping_lists_question_16_id))
                .setVisibility(View.VISIBLE);

                ((TextView) view.findViewById(R.id.faq_shopping_lists_answer_13_id))
                .setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.faq_shopping_lists_answer_14_id))
                .setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.faq_shopping_lists_answer_15_id))
                .setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.faq_shopping_lists_answer_16_id))
                .setVisibility(View.VISIBLE);

            };
        },
        REGISTRATION {
            @Override
            int getLayout(final Context androidContext) {
                return R.layout.app_faq_registration;
            }

            @Override
            int getTopic(final Context androidContext) {
                return R.string.faq_topic_registration;
            }

            @Override
            void additionalConfiguration(final TaltelinContext currentContext,
                    final Context androidContext, final View view) {
                super.additionalConfiguration(currentContext, androidContext, view);

                TaltelinBanner taltelinBanner = currentContext.getBanner();
                TextView q1 = (TextView) view
                        .findViewById(R.id.faq_registration_question_1_id);
                q1.setText(BannerizeHelper.bannerize(androidContext, R.string.faq_registration_question_1_text, currentContext));

                TextView a1 = (TextView) view
                        .findViewById(R.id.faq_registration_answer_1_id);
                a1.setText(BannerizeHelper.bannerize(androidContext, R.string.faq_registration_answer_1_text, currentContext));

                TextView q2 = (TextView) view
                        .findViewById(R.id.faq_registration_question_2_id);
                q2.setText(BannerizeHelper.bannerize(androidContext, R.string.faq_registration_question_2_text, currentContext));

                final TextView a2 = (TextView) view.
                        findViewById(R.id.faq_registration_answer_2_id);
                a2.setText(
                        BannerizeHelper.bannerize(
                                androidContext,
                                R.string.faq_registration_answer_2_text_bannerize,
                                currentContext));
                Linkify.addLinks(a2, Linkify.PHONE_NUMBERS);

                TextView a4 = (TextView) view.
                        findViewById(R.id.faq_registration_answer_4_id);
                a4.setText(
                        BannerizeHelper.bannerize(
                                androidContext,
                                R.string.faq_registration_answer_4_text_bannerize,
                                currentContext));
                Linkify.addLinks(a4, Linkify.PHONE_NUMBERS);

                TextView q5 = (TextView) view
                        .findViewById(R.id.faq_registration_question_5_id);
                q5.setText(BannerizeHelper.bannerize(androidContext, R.string.faq_registration_question_5_text, currentContext));

                TextView a5 = (TextView) view
                        .findViewById(R.id.faq_registration_answer_5_id);
                a5.setText(BannerizeHelper.bannerize(androidContext, R.string.faq_registration_answer_5_text, currentContext));

            }

        },
        
        CLICKLIST_PICKUP {
            @Override
            int getLayout(final Context androidContext) {
                return R.layout.app_faq_clicklist_pickup;
            }

            @Override
            int getTopic(final Context androidContext) {
                return R.string.faq_topic_clicklist_pickup;
            }

            @Override
            void additionalConfiguration(final TaltelinContext currentContext,
                    final Context androidContext, final View view) {
                super.additionalConfiguration(currentContext, androidContext, view);

                TaltelinBanner taltelinBanner = currentContext.getBanner();

                // Setup the orderHistoryUrl to differ with the different banners.
                final String orderHistoryUrl = BannerizeHelper.bannerize(androidContext, R.string.url_order_history, currentContext);

                // Shared by the coupon links in the answers below. It opens the coupons tab
                // screen.
                View.OnClickListener couponsSolutionListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent digitalCouponsIntent =
                                new Intent(androidContext, CouponsTabActivity.class);
                                androidContext.startActivity(digitalCouponsIntent);
                    }
                  };

                // The feature is checked again at tap time, so if it turns off after the view is
                // built, a tap does nothing instead of opening purchase history.
                View.OnClickListener orderHistoryLinkListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ConfigurationClient.isBootstrapFeatureEnabled(
                                currentContext,
                                BootstrapFeatureWrapper.BootstrapFeature.MY_PURCHASES_NATIVE)) {
                            final Intent myPurchasesIntent = new Intent(androidContext,
                                    PurchaseHistoryTabbedActivity.class);
                            androidContext.startActivity(myPurchasesIntent);
                        }
                    }
                  };

                final TextView answer6Text = (TextView) view.findViewById(
                        R.id.faq_clicklist_pickup_answer_6_id);
                // The privacy policy URL comes from the current banner, and the replacement text
                // must appear in answer 6 for the link to be made.
                TextViewHelper.setUrlLinkInTextView(androidContext,
                        answer6Text,
                        taltelinBanner.getPrivacyPolicyUrl(),
                        answer6Text.getText().toString(),
                        androidContext.getString(
                                R.string.faq_clicklist_pickup_taltelin_privacy_policy_replacement_text),
                                null);

                final TextView answer13Text = (TextView) view.findViewById(
                        R.id.faq_clicklist_pickup_answer_13_id);
                Linkify.addLinks(answer13Text, Linkify.PHONE_NUMBERS);

                final TextView answer15Text = (TextView) view.findViewById(
                        R.id.faq_clicklist_pickup_answer_15_id);

                TextViewHelper.createThemedTappableTextView(
                        answer15Text,
                        R.string.faq_clicklist_pickup_answer_15,
                        R.string.faq_clicklist_pickup_coupons_link_text,
                        couponsSolutionListener);

                final TextView answer24Text = (TextView) view.findViewById(
                        R.id.faq_clicklist_pickup_answer_24_id);
                Linkify.addLinks(answer24Text, Linkify.PHONE_NUMBERS);

                final TextView answer25Text = (TextView) view.findViewById(
                        R.id.faq_clicklist_pickup_answer_25_id);
                final TextView answer27Text = (TextView) view.findViewById(
                        R.id.faq_clicklist_pickup_answer_27_id);
                final TextView answer29Text = (TextView) view.findViewById(
                        R.id.faq_clicklist_pickup_answer_29_id);

                final TextView googlePayQuestion30 = (TextView) view.findViewById(
                        R.id.faq_clicklist_pickup_question_30_id);
                final TextView googlePayQuestion31 = (TextView) view.findViewById(
                        R.id.faq_clicklist_pickup_question_31_id);
                final TextView googlePayQuestion32 = (TextView) view.findViewById(
                        R.id.faq_clicklist_pickup_question_32_id);
                final TextView googlePayQuestion33 = (TextView) view.findViewById(
                        R.id.faq_clicklist_pickup_question_33_id);
                final TextView googlePayAnswer30 = (TextView) view.findViewById(
                        R.id.faq_clicklist_pickup_answer_30_id);
                final TextView googlePayAnswer31 = (TextView) view.findViewById(
                        R.id.faq_clicklist_pickup_answer_31_id);
                final TextView googlePayAnswer32 = (TextView) view.findViewById(
                        R.id.faq_clicklist_pickup_answer_32_id);
                final TextView googlePayAnswer33 = (TextView) view.findViewById(
                        R.id.faq_clicklist_pickup_answer_33_id);

                // With native purchases on, the "my purchases" phrases open the in-app screen
                // through the listener. Otherwise they link to the bannerized order history URL.
                if (ConfigurationClient.isBootstrapFeatureEnabled(
                        currentContext,
                        BootstrapFeatureWrapper.BootstrapFeature.MY_PURCHASES_NATIVE)) {
                    TextViewHelper.createThemedTappableTextView(
                            answer25Text,
                            R.string.faq_clicklist_pickup_answer_25,
                            R.string.faq_clicklist_pickup_my_purchases_link_text,
                            orderHistoryLinkListener);

                    TextViewHelper.createThemedTappableTextView(
                            answer27Text,
                            R.string.faq_clicklist_pickup_answer_27,
                            R.string.faq_clicklist_pickup_my_purchases_link_text,
                            orderHistoryLinkListener);

                    TextViewHelper.createThemedTappableTextView(
                            answer29Text,
                            R.string.faq_clicklist_pickup_answer_29,
                            R.string.faq_clicklist_pickup_my_purchases_link_text,
                            orderHistoryLinkListener);

                    // Phone links are added after the tappable text is built, so that text is in
                    // place when Linkify scans it. Only answer 25 gets phone links in this branch.
                    Linkify.addLinks(answer25Text, Linkify.PHONE_NUMBERS);

                } else {
                    // In this branch answer 25 is also passed the support phone number, which the
                    // other answers do not get.
                    TextViewHelper.setUrlLinkInTextView(
                            androidContext, answer25Text,
                            orderHistoryUrl,
                            androidContext.getText(R.string.faq_clicklist_pickup_answer_25)
                            .toString(),
                            androidContext.getText(
                                    R.string.faq_clicklist_pickup_my_purchases_link_text)
                            .toString(),
                            androidContext.getText(R.string.faq_support_phone_number).toString());
                    TextViewHelper.setUrlLinkInTextView(
                            androidContext, answer27Text,
                            orderHistoryUrl,
                            androidContext.getText(R.string.faq_clicklist_pickup_answer_27)
                            .toString(),
                            androidContext.getText(
                                    R.string.faq_clicklist_pickup_my_purchases_link_text)
                            .toString(), null);
                    TextViewHelper.setUrlLinkInTextView(
                            androidContext, answer29Text,
                            orderHistoryUrl,
                            androidContext.getText(R.string.faq_clicklist_pickup_answer_29)
                            .toString(),
                            androidContext.getText(
                                    R.string.faq_clicklist_pickup_my_purchases_link_text)
                            .toString(), null);

                }
                // The pay questions 30 to 33 stay at their layout visibility unless the pay
                // feature toggle is on. Answer 33 also gets a link to the pay support URL.
                if (ConfigurationClient.isFeatureToggleEnabled(
                        currentContext, FeatureSet.FeatureToggle.FEATURE_TOGGLE_GOOGLE_PAY)) {

                    googlePayQuestion30.setVisibility(View.VISIBLE);
                    googlePayAnswer30.setVisibility(View.VISIBLE);
                    googlePayQuestion31.setVisibility(View.VISIBLE);
                    googlePayAnswer31.setVisibility(View.VISIBLE);
                    googlePayQuestion32.setVisibility(View.VISIBLE);
                    googlePayAnswer32.setVisibility(View.VISIBLE);
                    googlePayQuestion33.setVisibility(View.VISIBLE);
                    googlePayAnswer33.setVisibility(View.VISIBLE);
                    TextViewHelper.setUrlLinkInTextView(
                            androidContext, googlePayAnswer33,
                            androidContext.getText(R.string.faq_google_pay_support_link)
                            .toString(),
                            androidContext.getText(R.string.faq_clicklist_pickup_answer_33)
                            .toString(),
                            androidContext.getText(R.string.faq_google_pay_support_link_text)
                            .toString(), null);
                }

            };
        },

        CLICKLIST_DELIVERY {
            @Override
            int getLayout(final Context androidContext) {
                return R.layout.app_faq_clicklist_delivery;
            }

            @Override
            int getTopic(final Context androidContext) {
                return R.string.faq_topic_clicklist_delivery;
            }

            @Override
            void additionalConfiguration(final TaltelinContext currentContext,
                    final Context androidContext, final View view) {
                super.additionalConfiguration(currentContext, androidContext, view);



                TaltelinBanner taltelinBanner = currentContext.getBanner();

                // Setup the orderHistoryUrl to differ with the different banners.
                final String orderHistoryUrl = BannerizeHelper.bannerize(androidContext, R.string.url_order_history, currentContext);

                View.OnClickListener couponsSolutionListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent digitalCouponsIntent =
                                new Intent(androidContext, CouponsTabActivity.class);
                                androidContext.startActivity(digitalCouponsIntent);
                    }
                  };

                View.OnClickListener orderHistoryLinkListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ConfigurationClient.isBootstrapFeatureEnabled(
                                currentContext,
                                BootstrapFeatureWrapper.BootstrapFeature.MY_PURCHASES_NATIVE)) {
                            final Intent myPurchasesIntent = new Intent(androidContext,
                                    PurchaseHistoryTabbedActivity.class);
                            androidContext.startActivity(myPurchasesIntent);
                        }
                    }
                  };

                final TextView answer6Text = (TextView) view.findViewById(
                        R.id.faq_clicklist_delivery_answer_6_id);
                TextViewHelper.setUrlLinkInTextView(androidContext,
                        answer6Text,
                        taltelinBanner.getPrivacyPolicyUrl(),
                        answer6Text.getText().toString(),
                        androidContext.getString(
                                R.string.faq_clicklist_delivery_taltelin_privacy_policy_replacement_text
                                ),
                                null);


                final TextView answer12Text = (TextView) view.findViewById(
                        R.id.faq_clicklist_delivery_answer_12_id);
                Linkify.addLinks(answer12Text, Linkify.PHONE_NUMBERS);

                final TextView answer13Text = (TextView) view.findViewById(
                        R.id.faq_clicklist_delivery_answer_13_id);

                TextViewHelper.createThemedTappableTextView(
                        answer13Text,
                        R.string.faq_clicklist_delivery_answer_13,
                        R.string.faq_clicklist_delivery_coupons_link_text,
                        couponsSolutionListener);

                final TextView answer22Text = (TextView) view.findViewById(
                        R.id.faq_clicklist_delivery_answer_22_id);
                final TextView answer24Text = (TextView) view.findViewById(
                        R.id.faq_clicklist_delivery_answer_24_id);
                final TextView answer25Text = (TextView) view.findViewById(
                        R.id.faq_clicklist_delivery_answer_25_id);

                final TextView googlePayQuestion27 = (TextView) view.findViewById(
                        R.id.faq_clicklist_delivery_question_27_id);
                final TextView googlePayQuestion28 = (TextView) view.findViewById(
                        R.id.faq_clicklist_delivery_question_28_id);
                final TextView googlePayQuestion29 = (TextView) view.findViewById(
                        R.id.faq_clicklist_delivery_question_29_id);
                final TextView googlePayQuestion30 = (TextView) view.findViewById(
                        R.id.faq_clicklist_delivery_question_30_id);

                final TextView googlePayAnswer27 = (TextView) view.findViewById(
                        R.id.faq_clicklist_delivery_answer_27_id);
                final TextView googlePayAnswer28 = (TextView) view.findViewById(
                        R.id.faq_clicklist_delivery_answer_28_id);
                final TextView googlePayAnswer29 = (TextView) view.findViewById(
                        R.id.faq_clicklist_delivery_answer_29_id);
                final TextView googlePayAnswer30 = (TextView) view.findViewById(
                        R.id.faq_clicklist_delivery_answer_30_id);

                // This is the same native purchases split as in pickup: listener links when the
                // feature is on, order history URL links when it is off.
                if (ConfigurationClient.isBootstrapFeatureEnabled(
                        currentContext,
                        BootstrapFeatureWrapper.BootstrapFeature.MY_PURCHASES_NATIVE)) {
                    TextViewHelper.createThemedTappableTextView(
                            answer22Text,
                            R.string.faq_clicklist_delivery_answer_22,
                            R.string.faq_clicklist_delivery_my_purchases_link_text,
                            orderHistoryLinkListener);

                    TextViewHelper.createThemedTappableTextView(
                            answer25Text,
                            R.string.faq_clicklist_delivery_answer_25,
                            R.string.faq_clicklist_delivery_my_purchases_link_text,
                            orderHistoryLinkListener);

                    // Linkify runs after createThemedTappableTextView sets answer 22's text.
                    // Running it earlier would lose the phone links when the text is replaced.
                    Linkify.addLinks(answer22Text, Linkify.PHONE_NUMBERS);

                } else {
                    TextViewHelper.setUrlLinkInTextView(
                            androidContext, answer22Text,
                            orderHistoryUrl,
                            androidContext.getText(R.string.faq_clicklist_delivery_answer_22)
                            .toString(),
                            androidContext.getText(
                                    R.string.faq_clicklist_delivery_my_purchases_link_text)
                            .toString(),
                            androidContext.getText(R.string.faq_support_phone_number).toString());

                    TextViewHelper.setUrlLinkInTextView(
                            androidContext, answer25Text,
                            orderHistoryUrl,
                            androidContext.getText(R.string.faq_clicklist_delivery_answer_25)
                            .toString(),
                            androidContext.getText(
                                    R.string.faq_clicklist_delivery_my_purchases_link_text)
                            .toString(), null);

                }

                // Answer 24 always links to the order history URL, whatever the native purchases
                // flag is.
                TextViewHelper.setUrlLinkInTextView(
                        androidContext,
                        answer24Text,
                        orderHistoryUrl,
                        androidContext.getText(R.string.faq_clicklist_delivery_answer_24)
                        .toString(),
                        androidContext.getText(
                                R.string.faq_clicklist_delivery_my_purchases_link_text)
                        .toString(), null);

                // Questions and answers 27 to 30 appear only when the pay toggle is on, and answer
                // 30 gets the support link.
                if (ConfigurationClient.isFeatureToggleEnabled(
                        currentContext, FeatureSet.FeatureToggle.FEATURE_TOGGLE_GOOGLE_PAY)) {

                    googlePayQuestion27.setVisibility(View.VISIBLE);
                    googlePayAnswer27.setVisibility(View.VISIBLE);
                    googlePayQuestion28.setVisibility(View.VISIBLE);
                    googlePayAnswer28.setVisibility(View.VISIBLE);
                    googlePayQuestion29.setVisibility(View.VISIBLE);
                    googlePayAnswer29.setVisibility(View.VISIBLE);
                    googlePayQuestion30.setVisibility(View.VISIBLE);
                    googlePayAnswer30.setVisibility(View.VISIBLE);
                    TextViewHelper.setUrlLinkInTextView(
                            androidContext, googlePayAnswer30,
                            androidContext.getText(R.string.faq_google_pay_support_link)
                            .toString(),
                            androidContext.getText(R.string.faq_clicklist_pickup_answer_33)
                            .toString(),
                            androidContext.getText(R.string.faq_google_pay_support_link_text)
                            .toString(), null);
                }
            };
        },
        PHARMACY {
            @Override
            int getLayout(final Context androidContext) {
                return R.layout.app_faq_pharmacy;
            }

            @Override
            int getTopic(final Context androidContext) {
                return R.string.faq_topic_pharmacy;
            }

            @Override
            void additionalConfiguration(final TaltelinContext currentContext,
                    final Context androidContext, final View view) {
                super.additionalConfiguration(currentContext, androidContext, view);

                TaltelinBanner banner = currentContext.getBanner();

                // Setup the pharmacy view to differ with the different banners.

                final String pharmacyUrl = BannerizeHelper.bannerize(androidContext,
                        R.string.faq_pharmacy_url_banner,
                        currentContext);
                final String pharmacyMyPrescriptionsUrl = BannerizeHelper.bannerize(androidContext,
                        R.string.faq_pharmacy_url_banner_myprescriptions,
                        currentContext);

                final String pharmacyUrlReplace = BannerizeHelper.bannerize(androidContext,
                        R.string.faq_pharmacy_url_banner_replace, currentContext);
                final String pharmacyMyPrescriptionsUrlReplace = BannerizeHelper.bannerize(
                        androidContext,
                        R.string.faq_pharmacy_url_banner_myprescriptions_replace, currentContext);

                TextView answer1TextView =
                        (TextView) view.findViewById(R.id.faq_pharmacy_answer_1_text_id);
                String answer1Value = BannerizeHelper.bannerize(androidContext,
                        R.string.faq_pharmacy_answer_1_text,
                        currentContext);

                // Index order pairs pharmacyUrl with its phrase and the prescriptions URL with its
                // phrase.
                TextViewHelper.setUrlLinksAndTypefacesInTextView(currentContext, androidContext,
                        answer1TextView,
                        new String[] {pharmacyUrl, pharmacyMyPrescriptionsUrl },
                        answer1Value, new String[] {pharmacyUrlReplace,
                                pharmacyMyPrescriptionsUrlReplace }, null, null);

                ((TextView) view.findViewById(R.id.faq_pharmacy_answer_2_text_id))
                .setText(BannerizeHelper.bannerize(androidContext,
                        R.string.faq_pharmacy_answer_2_text,
                        currentContext));

                TextViewHelper.setUrlLinkInTextView(androidContext,
                        (TextView) view.findViewById(R.id.faq_pharmacy_answer_5_text_id),
                        pharmacyUrl,
                        BannerizeHelper.bannerize(androidContext,
                                R.string.faq_pharmacy_answer_5_text,
                                currentContext),
                                pharmacyUrlReplace,
                                null);

                ((TextView) view.findViewById(R.id.faq_pharmacy_answer_13_text_id))
                .setText(BannerizeHelper.bannerize(androidContext,
                        R.string.faq_pharmacy_answer_13_text,
                        currentContext));

                ((TextView) view.findViewById(R.id.faq_pharmacy_question_14_text_id))
                .setText(BannerizeHelper.bannerize(androidContext,
                        R.string.faq_pharmacy_question_14_text,
                        currentContext));

                ((TextView) view.findViewById(R.id.faq_pharmacy_answer_14_text_id))
                .setText(BannerizeHelper.bannerize(androidContext,
                        R.string.faq_pharmacy_answer_14_text,
                        currentContext));

                final TextView answer16Text = (TextView) view
                        .findViewById(R.id.faq_pharmacy_answer_16_text_id);

                final String answer16Value = BannerizeHelper
                        .bannerize(androidContext, R.string.faq_pharmacy_answer_16_text,
                                currentContext);
                // "tap here" must appear in the bannerized answer, or no link span is created.
                TextViewHelper.setUrlLinkInTextView(androidContext, answer16Text,
                        pharmacyMyPrescriptionsUrl, answer16Value,
                        TAP_HERE_TEXT, null);
                // This click listener only posts the external link analytics event. The link span
                // is what opens the URL.
                answer16Text.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        new ExternalLinkEvent(new AnalyticsEventInfo("home", 0), pharmacyMyPrescriptionsUrl)
                        .post();
                    }
                });

                final TextView answer17Text = (TextView) view
                        .findViewById(R.id.faq_pharmacy_answer_17_text_id);

                TextViewHelper.setUrlLinkInTextView(
                        androidContext,
                        answer17Text,
                        pharmacyMyPrescriptionsUrl,
                        BannerizeHelper.bannerize(androidContext, R.string.faq_pharmacy_answer_17_text,
                                currentContext),
                                TAP_HERE_TEXT, null);
                answer17Text.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        new ExternalLinkEvent(new AnalyticsEventInfo("home", 0), pharmacyMyPrescriptionsUrl)
                        .post();
                    }
                });

                final TextView answer18Text = (TextView) view
                        .findViewById(R.id.faq_pharmacy_answer_18_text_id);

                TextViewHelper
                .setUrlLinkInTextView(
                        androidContext,
                        answer18Text,
                        pharmacyMyPrescriptionsUrl,
                        BannerizeHelper.bannerize(androidContext,
                                R.string.faq_pharmacy_answer_18_text,
                                currentContext),
                                TAP_HERE_TEXT, null);
                answer18Text.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        new ExternalLinkEvent(new AnalyticsEventInfo("home", 0), pharmacyMyPrescriptionsUrl)
                        .post();
                    }
                });

                final TextView answer19Text = (TextView) view
                        .findViewById(R.id.faq_pharmacy_answer_19_text_id);

                TextViewHelper
                .setUrlLinkInTextView(
                        androidContext,
                        answer19Text,
                        pharmacyMyPrescriptionsUrl,
                        BannerizeHelper.bannerize(androidContext,
                                R.string.faq_pharmacy_answer_19_text,
                                currentContext),
                                TAP_HERE_TEXT, null);
                answer19Text.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        new ExternalLinkEvent(new AnalyticsEventInfo("home", 0), pharmacyMyPrescriptionsUrl)
                        .post();
                    }
                });

                final TextView answer20Text = (TextView) view
                        .findViewById(R.id.faq_pharmacy_answer_20_text_id);

                TextViewHelper.setUrlLinkInTextView(androidContext,
                        answer20Text,
                        pharmacyMyPrescriptionsUrl,
                        BannerizeHelper.bannerize(androidContext,
                                R.string.faq_pharmacy_answer_20_text, currentContext),
                                TAP_HERE_TEXT, null);

                answer20Text.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        new ExternalLinkEvent(new AnalyticsEventInfo("home", 0), pharmacyMyPrescriptionsUrl)
                        .post();
                    }
                });

                final TextView answer21Text = (TextView) view.findViewById(
                        R.id.faq_pharmacy_answer_21_text_id);

                answer21Text.setText(BannerizeHelper.bannerize(androidContext,
                        R.string.faq_pharmacy_answer_21_text_bannerize, currentContext));
                Linkify.addLinks(answer21Text, Linkify.PHONE_NUMBERS);

                final TextView answer22Text = (TextView) view
                        .findViewById(R.id.faq_pharmacy_answer_22_text_id);
                // Answer 22 also receives the banner's pharmacy support phone, unlike the other
                // "tap here" answers.
                TextViewHelper.setUrlLinkInTextView(androidContext, answer22Text,
                        pharmacyUrl, BannerizeHelper.bannerize(androidContext,
                                R.string.faq_pharmacy_answer_22_text_bannerize, currentContext),
                                TAP_HERE_TEXT, currentContext.getBanner().getPharmacySupportPhone());

                // Logs pharmacyUrl, not the prescriptions URL, to match the link made for answer
                // 22.
                answer22Text.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        new ExternalLinkEvent(new AnalyticsEventInfo("home", 0), pharmacyUrl)
                        .post();
                    }
                });

            }

        };

        /**
         * Returns the layout resource inflated for this topic.
         */
        abstract int getLayout(final Context androidContext); // NOPMD

        /**
         * Returns the string resource id of the topic title. findTopic compares the resolved
         * string, not the id, against the requested topic.
         */
        abstract int getTopic(final Context androidContext);

        /** Additional faq configuration for views.  Useful for Linkify usage **/
        void additionalConfiguration(final TaltelinContext currentContext,
                final Context androidContext, final View view) {

        };
    }
}
