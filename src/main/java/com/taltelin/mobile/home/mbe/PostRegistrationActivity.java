package com.taltelin.mobile.home.mbe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.user.domain.CustomerProfile;
import com.taltelin.mobile.user.profile.SettingsFragmentActivity;

/**
 * Handles the post registration flow for a user. If the user is not enrolled in My Extras, it
 * launches the settings activity to allow the user to enroll in my extras. Otherwise, it will
 * do nothing and return the user back to the home activity.
 */
public class PostRegistrationActivity extends Activity {
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The profile may be null, and then the settings screen is never launched and the user
		// only goes home.
		CustomerProfile customerProfile = User.getCustomerProfile();
		
		// First, take the user home.
		Intent intent = new Intent(PostRegistrationActivity.this, HomeActivity.class);
		// CLEAR_TOP with SINGLE_TOP reuses an existing home activity and drops anything above it,
		// so home ends up directly under the settings screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		
		// If the user is enrolled in MBE, let them go home. Otherwise, transparently launch
		// the settings activity so they can edit their email settings and enroll in MBE
		if(null != customerProfile && !customerProfile.getMBEEnrolled()) {
			// Started after home so it sits on top of it; backing out of settings lands on home.
			intent = SettingsFragmentActivity.buildEmailSettingsFragmentActivityIntent(this);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		}
		
		// Finish removes this activity from the back stack.
		finish();
	}
	
	
}
