package com.taltelin.mobile.onboarding.newfeature;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.transition.AutoTransition;
import androidx.transition.Scene;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.onboarding.OnboardingButtonClickEvent;
import com.taltelin.mobile.favorites.view.controller.FavoritesActivity;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.onboarding.BaseOnboardingDialogFragment;
import com.taltelin.mobile.onboarding.StartOnboardingHelper;
import com.taltelin.mobile.onboarding.model.NewFeatureOnboardingDataModel;
import com.taltelin.mobile.onboarding.model.OnboardingButtonData;
import com.taltelin.mobile.util.LayoutTypeSpecifications;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Onboarding to describe and facilitate new features
  */
public class NewFeatureOnboardingDialogFragment extends BaseOnboardingDialogFragment
        implements Transition.TransitionListener {

    /**
     * The factory method which builds and returns an instance of the
     * NewFeatureOnboardingDialogFragment into the Fragment.
     *
     * @return the instance of the NewFeatureOnboardingDialogFragment to fragment
     */
    public static NewFeatureOnboardingDialogFragment create() {
        return new NewFeatureOnboardingDialogFragment();
    }

    @BindView(R.id.action_view_group)
    ViewGroup actionViewGroup;
    
    @BindView(R.id.primary_button)
    Button primaryButton;
    
    @BindView(R.id.secondary_button)
    Button secondaryButton;
    
    @BindView(R.id.skip_onboarding)
    TextView skipButton;

    @BindString(R.string.common_ok_got_it)
    String okayGotItText;

    @BindString(R.string.previous_onboarding)
    String previousText;

    @BindString(R.string.next_onboarding)
    String nextText;

    @BindString(R.string.start_shopping)
    String startShoppingText;

    NewFeatureOnboardingDataModel model;

    private boolean applyAnimation;

    @BindString(R.string.ada_okay_got_it)
    String okayGotItContentDescription;

    @BindString(R.string.ada_previous_onboarding)
    String previousContentDescription;

    @BindString(R.string.ada_next_onboarding)
    String nextContentDescription;
    
    @BindString(R.string.ada_start_shopping)
    String startShoppingContentDescription;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The model is rebuilt from the topics currently enabled, so the pages shown depend on
        // that set.
        model = dataLoader.getNewFeatureModel(startOnboardingHelper.getEnabledOnBoardingTopics());
        loadUI(model);
        applyAnimation = true;
    }

    @Override
    public int actionLayout() {
        return R.layout.onboarding_actions_newfeature;
    }

    /**
     * Reloads the model and UI whenever "action_new_feature_downloaded" is broadcast locally while
     * the fragment is resumed.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            model = dataLoader.getNewFeatureModel(startOnboardingHelper.getEnabledOnBoardingTopics());
            loadUI(model);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so broadcasts are only handled between resume
        // and pause.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("action_new_feature_downloaded"));
        // Covers the case where no model was built yet; an existing model is not rebuilt on
        // resume.
        if (model == null) {
            model = dataLoader.getNewFeatureModel(startOnboardingHelper.getEnabledOnBoardingTopics());
            loadUI(model);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
    }

    @Override
    protected void loadActions(int page) {
        loadPrimaryButtons(page);
    }

    private void loadPrimaryButtons(int i) {
        Map<String, OnboardingButtonData> dataMap = getOnBoardingButtonDataMap();
        // buttonsData must hold at least one entry for pages below getChildItemCount(); the first
        // is primary, the optional second is secondary.
        List<OnboardingButtonData> buttonsData = model.getButtonDataFor(i, getChildItemCount(), dataMap);

        // Pages at or past getChildItemCount() leave the buttons unchanged.
        if (i < getChildItemCount()) {
            OnboardingButtonData primaryButtonData = buttonsData.get(0);

            primaryButton.setText(primaryButtonData.getText());
            primaryButton.setTag(primaryButtonData.getAction());
            primaryButton.setContentDescription(primaryButtonData.getContentDescription());

            if (buttonsData.size() > 1) {
                // With two buttons, the transition only runs on page 1; a single button always
                // tries to animate while the secondary one is hidden.
                if (i == 1){
                    applyTransitionAnimations();
                }
                OnboardingButtonData secondaryButtonData = buttonsData.get(1);

                secondaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setText(secondaryButtonData.getText());
                secondaryButton.setTag(secondaryButtonData.getAction());
                secondaryButton.setContentDescription(secondaryButtonData.getContentDescription());
            }else {
                applyTransitionAnimations();
                secondaryButton.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    private Map<String, OnboardingButtonData> getOnBoardingButtonDataMap() {
        // Keys match the action tags that primaryAction and secondaryAction compare against.
        Map<String, OnboardingButtonData> dataMap = new HashMap<>();
        dataMap.put("previous", getPreviousOnBoardingButtonData());
        dataMap.put("next", getNextOnBoardingButtonData());
        dataMap.put("shopping", getStartShoppingOnBoardingButtonData());
        dataMap.put("home", getOkayGotItOnBoardingButtonData());

        return dataMap;
    }

    private void applyTransitionAnimations() {
        // applyAnimation guards against starting a second transition before onTransitionEnd resets
        // it.
        if (applyAnimation) {
            applyAnimation = false;
            AutoTransition transition = new AutoTransition();
            transition.addListener(this);
            // Buttons and paging are disabled until the transition ends, so the action row cannot
            // be clicked mid-change.
            handleAnimation(true);
            TransitionManager.go(new Scene(actionViewGroup), transition);
        }
    }

    private void handleAnimation(boolean disable) {
        primaryButton.setClickable(!disable);
        secondaryButton.setClickable(!disable);
        viewPager.disableScroll(disable);
    }

    @OnClick(R.id.primary_button)
    public void primaryAction(Button button) {
        // The tag is the action string set in loadPrimaryButtons; a button with no tag would throw
        // here.
        String buttonAction = (String) button.getTag();

        if (buttonAction.equalsIgnoreCase("home")) {
            finishOnboarding(primaryButton.getText().toString(), HomeActivity.buildHomeActivityIntent(getContext()));
        } else if (buttonAction.equalsIgnoreCase("next")) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
        } else if (buttonAction.equalsIgnoreCase("previous")){
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
        }
        else {
            finishOnboarding(primaryButton.getText().toString(), HomeActivity.buildHomeActivityIntent(getContext()));
        }
    }

    @OnClick(R.id.secondary_button)
    public void secondaryAction(Button button) {
        String buttonAction = (String) button.getTag();

        if (buttonAction.equalsIgnoreCase("shopping")) {
            finishOnboarding("start shopping", FavoritesActivity.buildIntentWithBackNavigation(getContext(), false));
        } else if (buttonAction.equalsIgnoreCase("home")) {
            finishOnboarding(primaryButton.getText().toString(), HomeActivity.buildHomeActivityIntent(getContext()));
        } else if (buttonAction.equalsIgnoreCase("next")
                        && getChildItemCount() >= viewPager.getCurrentItem() + 1) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
        } else if (buttonAction.equalsIgnoreCase("previous")
                && viewPager.getCurrentItem() > 0){
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
        }
        else {
            finishOnboarding(primaryButton.getText().toString(), HomeActivity.buildHomeActivityIntent(getContext()));
        }
    }

    @OnClick(R.id.skip_onboarding)
    public void skipAction(Button button) {
        finishOnboarding(button.getText().toString(), HomeActivity.buildHomeActivityIntent(getContext()));
    }

    private void finishOnboarding(String selectedOptionChosen, Intent intent) {
        // The number 2 is passed here and in the click event below; keep them consistent.
        startOnboardingHelper.markShown(getTaltelinContext(), 2);

        // On small devices onboarding runs as its own activity, so the home or favorites intent is
        // started and the activity closed; otherwise only the dialog is dismissed and orientation
        // unlocked.
        if (LayoutTypeSpecifications.isThisDeviceSmall(getContext())) {

            startActivity(intent);
            getActivity().finish();
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            dismiss();
        }
        startOnboardingHelper.markFinished();
        // Page number is reported as one-based, so the first page posts 1.
        new OnboardingButtonClickEvent(selectedOptionChosen, viewPager.getCurrentItem() + 1, StartOnboardingHelper.NEW_FEATURE).post();
    }

    private OnboardingButtonData getNextOnBoardingButtonData() {
        return new OnboardingButtonData(nextText, "next", nextContentDescription);
    }

    private OnboardingButtonData getPreviousOnBoardingButtonData() {
        return new OnboardingButtonData(previousText, "previous", previousContentDescription);
    }

    private OnboardingButtonData getOkayGotItOnBoardingButtonData() {
        return new OnboardingButtonData(okayGotItText, "home", okayGotItContentDescription);
    }

    private OnboardingButtonData getStartShoppingOnBoardingButtonData() {
        return new OnboardingButtonData(startShoppingText, "shopping", startShoppingContentDescription);
    }

    @Override
    public void onTransitionStart(@NonNull Transition transition) {

    }

    @Override
    public void onTransitionEnd(@NonNull Transition transition) {
        // Re-arms the animation and restores clicks and paging; cancellation does not do this.
        applyAnimation = true;
        handleAnimation(false);
    }

    @Override
    public void onTransitionCancel(@NonNull Transition transition) {

    }

    @Override
    public void onTransitionPause(@NonNull Transition transition) {

    }

    @Override
    public void onTransitionResume(@NonNull Transition transition) {

    }

    @Override
    public String getAnalyticsFeatureName() {
        return "New Feature Onboarding";
    }

    @Override
    public String getAnalyticsPageName() {
        return "New Feature Onboarding";
    }
}
