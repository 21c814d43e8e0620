package com.taltelin.mobile.onboarding;

import androidx.annotation.IntDef;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.onboarding.model.OnBoardingTopic;
import com.taltelin.mobile.onboarding.service.OnboardingDataLoader;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import javax.inject.Inject;

/**
 * Keeps track of the onboarding the app shows at its start: which kinds of onboarding have been
 * shown (one preference a kind), the new-feature topics still to show, and the onboarding flags of
 * the repurchase (regulars) and start-my-cart screens.
 */
public class StartOnboardingHelper {

    /**
     * The kinds of onboarding.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({NEW_USER, NEW_FEATURE, CLICKLIST, PUSH_NOTIFICATIONS, APP_UPDATE})
    public @interface OnboardingFeature {
    }

    /** The onboarding of a new user. */
    public static final int NEW_USER = 1;
    /** The onboarding of new features. */
    public static final int NEW_FEATURE = 2;
    /** The ClickList onboarding. */
    public static final int CLICKLIST = 3;
    /** The push notifications onboarding. */
    public static final int PUSH_NOTIFICATIONS = 4;
    /** The app update available onboarding. */
    public static final int APP_UPDATE = 5;

    private static final String PREF_ONBOARDING_SHOWN = "start_onboarding_shown_";
    private static final String PREF_REPURCHASE_ONBOARDING = "repurchase_onboarding_dismissed";
    private static final String PREF_LOAD_START_MY_CART = "load_start_my_cart";

    private final OnboardingDataLoader dataLoader;
    private final FeatureOnBoarding featureOnBoarding;

    @Inject
    public StartOnboardingHelper(OnboardingDataLoader dataLoader, FeatureOnBoarding featureOnBoarding) {
        this.dataLoader = dataLoader;
        this.featureOnBoarding = featureOnBoarding;
    }

    /**
     * @return the new-feature topics that are enabled and not shown yet
     */
    public List<OnBoardingTopic> getEnabledOnBoardingTopics() {
        return featureOnBoarding.getEnabledOnBoardings();
    }

    /**
     * Records that the onboarding of this kind has been shown.
     */
    public void markShown(TaltelinContext taltelinContext, @OnboardingFeature int feature) {
        taltelinContext.getPreferencesManager().setBoolean(PREF_ONBOARDING_SHOWN + feature, true);
    }

    /**
     * The onboarding is over: the new-feature topics shown are marked as shown and the loaded
     * onboarding models are let go.
     */
    public void markFinished() {
        featureOnBoarding.markAsShown();
        dataLoader.releaseModels();
    }

    /**
     * @return true once the onboarding of this kind has been shown
     */
    public static boolean isShown(TaltelinContext taltelinContext, @OnboardingFeature int feature) {
        return taltelinContext.getPreferencesManager().getBoolean(PREF_ONBOARDING_SHOWN + feature, false);
    }

    /**
     * Makes the onboarding of this kind show again.
     */
    public static void resetShownPreference(TaltelinContext taltelinContext, @OnboardingFeature int feature) {
        taltelinContext.getPreferencesManager().remove(PREF_ONBOARDING_SHOWN + feature);
    }

    /**
     * @param dismissed true once the user has dismissed the repurchase (regulars) onboarding
     */
    public static void setRepurchaseOnBoarding(TaltelinContext taltelinContext, boolean dismissed) {
        taltelinContext.getPreferencesManager().setBoolean(PREF_REPURCHASE_ONBOARDING, dismissed);
    }

    /**
     * @return true when the repurchase (regulars) onboarding has been dismissed
     */
    public static boolean getRepurchaseOnBoarding(TaltelinContext taltelinContext) {
        return taltelinContext.getPreferencesManager().getBoolean(PREF_REPURCHASE_ONBOARDING, false);
    }

    /**
     * @param load whether start my cart is to be loaded
     */
    public static void setLoadStartMyCart(TaltelinContext taltelinContext, boolean load) {
        taltelinContext.getPreferencesManager().setBoolean(PREF_LOAD_START_MY_CART, load);
    }
}
