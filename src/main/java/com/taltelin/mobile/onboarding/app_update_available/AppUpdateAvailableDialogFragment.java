/*
 * Shows the app update onboarding dialog and keeps its buttons in step with onboarding content
 * that may arrive after the dialog opens. onCreate injects the presenter and the base class's data
 * loader from the onboarding component. onViewCreated wires both buttons to the presenter,
 * attaches this view and draws whatever model the loader holds now. While the dialog is resumed, a
 * local broadcast receiver redraws once the loader announces the download. The presenter answers
 * through openStore and dismissDialog.
 */
package com.taltelin.mobile.onboarding.app_update_available;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taltelin.mobile.R;
import com.taltelin.mobile.banner.BannerHelper;
import com.taltelin.mobile.onboarding.BaseOnboardingDialogFragment;
import com.taltelin.mobile.onboarding.dagger.OnboardingDIProvider;
import com.taltelin.mobile.onboarding.model.AppUpdateDataModel;
import com.taltelin.mobile.onboarding.model.OnboardingButtonData;
import com.taltelin.mobile.onboarding.service.OnboardingDataLoader;

import javax.inject.Inject;

/**
 * Onboarding dialog telling the user that a newer version of the app is out: update opens the
 * app's store page, the other button closes the dialog.
 */
public class AppUpdateAvailableDialogFragment extends BaseOnboardingDialogFragment
        implements AppUpdateAvailableOnboardingContract.View {

    public static final String FRAGMENT_TAG = "AppUpdateAvailableDialogFragment";

    @Inject
    AppUpdateAvailableOnboardingContract.Presenter presenter;

    /**
     * Null until the loader has the model, and loadActions does nothing while it is null.
     */
    private AppUpdateDataModel dataModel;

    private TextView primaryButton;

    private TextView secondaryButton;

    /**
     * Draws the model once the onboarding content has been read.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Rereads the model from the loader instead of the intent, so the field and the drawn
            // buttons match what the loader now holds.
            dataModel = dataLoader.getAppUpdateDataModel();
            loadUI(dataModel);
        }
    };

    public static AppUpdateAvailableDialogFragment create() {
        return new AppUpdateAvailableDialogFragment();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onViewCreated, which uses both the injected presenter and dataLoader.
        OnboardingDIProvider.getInstance().getDagger().inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        primaryButton = view.findViewById(R.id.onboarding_primary_button);
        secondaryButton = view.findViewById(R.id.onboarding_secondary_button);
        primaryButton.setOnClickListener(v -> presenter.updateClicked());
        secondaryButton.setOnClickListener(v -> presenter.notNowClicked());
        presenter.attachView(this);

        // May still be null if the content has not been read yet; the receiver draws it when the
        // download is announced.
        dataModel = dataLoader.getAppUpdateDataModel();
        loadUI(dataModel);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening is limited to the resumed state, and onPause removes this same receiver
        // instance, which is why it is held in a field.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver,
                new IntentFilter(OnboardingDataLoader.ACTION_APP_UPDATE_ONBOARDING_DOWNLOADED));
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public int actionLayout() {
        return R.layout.onboarding_actions_default_primary_secondary;
    }

    @Override
    protected void loadActions(int position) {
        // Without a model the buttons keep the text from the layout.
        if (dataModel == null) {
            return;
        }
        setButton(primaryButton, dataModel.getPrimaryButtons(), position);
        setButton(secondaryButton, dataModel.getSecondaryButonsButtons(), position);
    }

    private void setButton(TextView button, OnboardingButtonData[] buttons, int position) {
        // A position past the array's end leaves the button as it was: with two primary buttons,
        // positions 0 and 1 set text, tag and description, and position 2 changes nothing.
        if (position < buttons.length) {
            OnboardingButtonData buttonData = buttons[position];
            button.setText(buttonData.getText());
            button.setTag(buttonData.getAction());
            button.setContentDescription(buttonData.getContentDescription());
        }
    }

    @Override
    public void openStore(String packageName) {
        BannerHelper.goToPlayStore(getContext(), packageName);
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    @Override
    public String getAnalyticsFeatureName() {
        // The same name is reported for both feature and page.
        return "App Update Available";
    }

    @Override
    public String getAnalyticsPageName() {
        return "App Update Available";
    }
}
