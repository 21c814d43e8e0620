package com.taltelin.mobile.checkout.ui.ordercomplete;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.checkout.OrderCompleteAnalyticsWrapper;
import com.taltelin.mobile.checkout.config.CheckoutComponentProvider;
import com.taltelin.mobile.util.IntentUtil;
import com.taltelin.mobile.util.app.AccessibilityUtil;
import com.taltelin.mobile.util.app.TextViewHelper;

import javax.inject.Inject;

/**
 * This class shows FAQ’s for the screen
 */
public class QuestionsFragment extends OrderCompleteSubPageFragment {

    public static final String TAG =
            "com.taltelin.mobile.checkout.ui.ordercomplete.QuestionsFragment";
    private static final String EXTRA_MODIFY_MODE = "EXTRA_MODIFY_MODE";

    @Inject
    OrderCompleteAnalyticsWrapper orderCompleteAnalyticsWrapper;

    private boolean isInModifyMode;

    @NonNull
    public static QuestionsFragment build(boolean isInModifyMode) {
        final Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_MODIFY_MODE, isInModifyMode);
        QuestionsFragment questionsFragment = new QuestionsFragment();
        questionsFragment.setArguments(bundle);

        return questionsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injects the analytics wrapper through the checkout component. This must happen before
        // any tap handler calls launchDialingIntent.
        CheckoutComponentProvider.INSTANCE.getComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_complete_questions_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Read from arguments on each view creation, so the value survives recreation through the
        // arguments bundle.
        isInModifyMode = getArguments().getBoolean(EXTRA_MODIFY_MODE, false);

        TextView textView = view.findViewById(R.id.order_complete_questions_text);
        // The support phone of the current banner is shown in the text and also used as the
        // tappable span and the dial target.
        final String customerServicePhone = getTaltelinContext().getBanner().getSupportPhone();
        // The lowercased title is sent as the analytics label.
        final String title = getString(R.string.checkout_order_complete_questions_title)
                .toLowerCase();
        final String customerServiceNumber = customerServicePhone;
        final String text = getString(R.string.checkout_order_complete_questions,
                customerServiceNumber);
        // Passed to the intent builder, which decides how to handle devices with no phone feature.
        final boolean hasTelephony = getContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_TELEPHONY);

        // Makes only the phone number span tappable for touch users.
        TextViewHelper.createThemedTappableTextView(textView, text,
                customerServicePhone,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        launchDialingIntent(hasTelephony, customerServiceNumber, title);
                    }
                });

        // A tap on the whole view dials only when accessibility mode is on, where the small span
        // is hard to target. Otherwise the span handler above covers the tap, so a call is not
        // launched twice.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccessibilityUtil.isAccessibilityModeEnabled(getActivity())) {
                    launchDialingIntent(hasTelephony, customerServiceNumber, title);
                }
            }
        });

        textView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host,
                    AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                String customAction = getString(
                        R.string.checkout_order_complete_questions_tap_to_call_suffix);

                // Relabels the standard click action so that screen readers announce the tap to
                // call text.
                info.addAction(
                        new AccessibilityNodeInfo.AccessibilityAction(
                                AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK.getId(),
                                customAction));
            }
        });
        // Disables long press so that only the click action applies.
        textView.setLongClickable(false);
    }

    @Override
    public String getTitle() {
        return getString(R.string.checkout_order_complete_questions_title);
    }

    private void launchDialingIntent(boolean hasTelephony, String customerServiceNumber,
            String title) {
        // Analytics is sent before the dialer starts. The number is tagged with a "phone_" prefix,
        // for example "phone_" plus the banner's support number.
        orderCompleteAnalyticsWrapper.sendAnalyticsForToolTapForQuestionsAboutOrder(
                OrderCompleteAnalyticsWrapper.AnalyticsType.TAP_TO_CALL, title, isInModifyMode,
                "phone_" + customerServiceNumber);

        startActivity(IntentUtil.buildIntentForDialingPhoneNumber(hasTelephony,
                customerServiceNumber));
    }
}
