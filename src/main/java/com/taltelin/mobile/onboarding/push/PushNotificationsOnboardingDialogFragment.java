package com.taltelin.mobile.onboarding.push;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltelin.mobile.R;
import com.taltelin.mobile.onboarding.BaseOnboardingDialogFragment;
import com.taltelin.mobile.onboarding.dagger.OnboardingDIProvider;
import com.taltelin.mobile.onboarding.model.OnboardingButtonData;
import com.taltelin.mobile.onboarding.model.PushNotificationsOnboardingDataModel;
import com.taltelin.mobile.push.impl.PushManager;
import com.taltelin.mobile.service.DetachableResultsReceiver;
import com.taltelin.mobile.user.service.MappedGUIDIntentService;

import javax.inject.Inject;

/**
 * Dialog shown to eligible users for push notification activation
 * Eligibility is determined by push notifications server side feature flag, if
 * the user is a household shopper card, and is logged in.
 */
@SuppressWarnings("PMD.TooManyMethods")
public class PushNotificationsOnboardingDialogFragment extends BaseOnboardingDialogFragment
		implements PushNotificationsOnboardingContract.View, DetachableResultsReceiver.Receiver {

	public static final String FRAGMENT_TAG = "PushNotificationsOnboardingDialogFragment";

	@BindView(R.id.onboarding_primary_button)
	TextView mPrimaryButton;

	@BindView(R.id.onboarding_secondary_button)
	TextView mSecondaryButton;

	@Inject
	PushNotificationsOnboardingContract.Presenter mPresenter;

	@Nullable
	PushNotificationsOnboardingDialogFragmentHost mHost;

	PushNotificationsOnboardingDataModel mDataModel;
	DetachableResultsReceiver resultsReceiver;

	/**
	 * Reloads the model and redraws when the onboarding content finishes downloading after the
	 * screen is already visible.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			mDataModel = dataLoader.getPushNotificationsOnboardingModel();
			loadUI(mDataModel);
		}
	};

	public static PushNotificationsOnboardingDialogFragment create() {
		return new PushNotificationsOnboardingDialogFragment();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof PushNotificationsOnboardingDialogFragmentHost) {
			mHost = (PushNotificationsOnboardingDialogFragmentHost) activity;
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must run before onViewCreated, which uses both the presenter and dataLoader.
		OnboardingDIProvider.getInstance().getDagger().inject(this);
		// The Handler is bound to the main thread here, so service results are delivered on the UI
		// thread.
		resultsReceiver = new DetachableResultsReceiver(new Handler());
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// Clears any key listener the base dialog installed, leaving back-key handling to the
		// default dialog behaviour.
		dialog.setOnKeyListener(null);
		return dialog;
	}

	@Override
	public void onViewCreated(@NonNull android.view.View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mPresenter.attachView(this);

		mDataModel = dataLoader.getPushNotificationsOnboardingModel();
		loadUI(mDataModel);
		// Runs after loadUI so the "never" text overrides the secondary label taken from the data
		// model.
		mPresenter.handleSecondaryButtonText();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Results are only received while resumed; anything arriving while paused is not delivered
		// to this fragment.
		resultsReceiver.setReceiver(this);
		LocalBroadcastManager.getInstance(getContext())
				.registerReceiver(receiver, new IntentFilter("action_push_notifications_onboarding_downloaded"));
		// Covers a model that was still null at view creation, such as when content had not yet
		// been downloaded.
		if (mDataModel == null) {
			mDataModel = dataLoader.getPushNotificationsOnboardingModel();
			loadUI(mDataModel);
			mPresenter.handleSecondaryButtonText();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		resultsReceiver.clearReceiver();
		LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
	}

	@Override
	public void onDestroyView() {
		mPresenter.detachView();
		super.onDestroyView();
	}

	@Override
	protected void loadActions(int position) {
		loadPrimaryButtons(position);
		loadSecondaryButtons(position);
	}

	private void loadPrimaryButtons(int position) {
		OnboardingButtonData[] buttons;

		// Positions past the end of the button array leave the button's previous text and tag
		// unchanged.
		if (position < (buttons = mDataModel.getPrimaryButtons()).length) {
			OnboardingButtonData buttonData = buttons[position];
			mPrimaryButton.setText(buttonData.getText());
			mPrimaryButton.setTag(buttonData.getAction());
			mPrimaryButton.setContentDescription(buttonData.getContentDescription());
		}
	}

	private void loadSecondaryButtons(int position) {
		OnboardingButtonData[] buttons;

		if (position < (buttons = mDataModel.getSecondaryButonsButtons()).length) {
			OnboardingButtonData buttonData = buttons[position];
			mSecondaryButton.setText(buttonData.getText());
			mSecondaryButton.setTag(buttonData.getAction());
			mSecondaryButton.setContentDescription(buttonData.getContentDescription());
		}
	}

	@OnClick({ R.id.onboarding_primary_button, R.id.onboarding_secondary_button })

	public void leaveOnboarding(TextView textView) {
		// Primary opts in and secondary declines; the presenter decides between "not now" and
		// "never".
		switch (textView.getId()) {
			case R.id.onboarding_primary_button:
				mPresenter.registerForPush(true);
				break;

			case R.id.onboarding_secondary_button:
				mPresenter.registerForPush(false);
				break;

			default:
				break;
		}
	}

	@Override
	public void updatePrefsForNotNowOrNeverSelection() {
		// Closes the screen first, then records the choice; the prefs update does not depend on
		// the view.
		dismissDialogOrFinishActivity();
		mPresenter.updatePrefsForNotNowOrNeverSelection();
	}

	@Override
	public void updateTextToNever() {
		mSecondaryButton.setText(getString(R.string.push_never_again));
		mSecondaryButton.setContentDescription(getString(R.string.push_never_again_content_description));
	}

	@Override
	public void getMappedGUID() {
		Intent intent = MappedGUIDIntentService.buildIntentForMappedGUID(getContext(), resultsReceiver);
		getActivity().startService(intent);
	}

	private void dismissDialogOrFinishActivity() {
		if (mHost != null) {
			mHost.onButtonClicked();
		} else {
			dismiss();
		}
	}

	@Override
	public void onReceiveResult(int resultCode, Bundle resultData) {
		// 100 is the mapped GUID success result code
		if (resultCode == MappedGUIDIntentService.RESULT_CODE_SUCCESS) {
			String email = resultData.getString("email");
			String guid = resultData.getString("guid");
			// Only a successful lookup registers for push; any other result code just closes the
			// screen with no prefs change here.
			PushManager.getControllerInstance().register((Application) getTaltelinContext().getApplicationContext(), guid, email);
		}

		// Closes the screen on success and on failure alike.
		dismissDialogOrFinishActivity();
	}

	/**
	 * Interface used by the activity hosting the dialog fragment
	 */
	interface PushNotificationsOnboardingDialogFragmentHost {
		void onButtonClicked();
	}

	@Override
	public int actionLayout() {
		return R.layout.onboarding_actions_default_primary_secondary;
	}

	@Override
	public String getAnalyticsFeatureName() {
		// Null names here keep this screen out of the base class's page analytics.
		return null;
	}

	@Override
	public String getAnalyticsPageName() {
		return null;
	}
}
