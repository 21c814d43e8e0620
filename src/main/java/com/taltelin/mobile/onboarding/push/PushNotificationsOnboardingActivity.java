package com.taltelin.mobile.onboarding.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.taltelin.mobile.R;

/**
 * Hosts the onboarding dialog fragment full screen and finishes when the fragment reports a button
 * press through the host interface.
 */
public class PushNotificationsOnboardingActivity extends AppCompatActivity
		implements PushNotificationsOnboardingDialogFragment.PushNotificationsOnboardingDialogFragmentHost {

	private PushNotificationsOnboardingDialogFragment mFragment;

	public static Intent create(Context context) {
		return new Intent(context, PushNotificationsOnboardingActivity.class);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_onboarding_shell);

		// Reuse the fragment the framework restored after recreation, so rotating does not stack a
		// second copy in the container.
		mFragment = (PushNotificationsOnboardingDialogFragment) getSupportFragmentManager().findFragmentByTag(
				PushNotificationsOnboardingDialogFragment.FRAGMENT_TAG);
		if (mFragment == null) {
			mFragment = PushNotificationsOnboardingDialogFragment.create();
			getSupportFragmentManager().beginTransaction()
					.add(com.taltelin.design.R.id.container, mFragment, PushNotificationsOnboardingDialogFragment.FRAGMENT_TAG)
					.commit();
		}
	}

	@Override
	public void onButtonClicked() {
		// Leaving the activity also removes the fragment, so it does not need to dismiss itself.
		finish();
	}
}
