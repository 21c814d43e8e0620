package com.taltelin.mobile.onboarding.nuro;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.taltelin.mobile.R;

/**
 * Hosts the Nuro dialog fragment full screen. On small devices the fragment closes this activity
 * when it is dismissed.
 */
public class NuroDeliveryModalDeliveryModalActivity extends AppCompatActivity {
	@Override protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_onboarding_shell);

		// replace, rather than add, avoids stacking a duplicate fragment in the container.
		getSupportFragmentManager().beginTransaction().replace(com.taltelin.design.R.id.container, NuroDeliveryModalDialogFragment.newInstance())
								   .commit();
	}
}
