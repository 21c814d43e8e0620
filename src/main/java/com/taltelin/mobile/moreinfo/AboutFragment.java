package com.taltelin.mobile.moreinfo;

import android.os.Bundle;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.fragments.common.AbstractFragmentActivity;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.AnalyticsEventInfo;
import com.taltelin.mobile.analytics.events.common.ExternalLinkEvent;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.onboarding.push.PushNotificationsOnboardingHelper;
import com.taltelin.mobile.pharmacy.domain.authentication.PharmacyUser;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserUtil;
import com.taltelin.mobile.push.impl.PushManager;
import com.taltelin.mobile.user.pid.UserPidComponent;
import com.taltelin.mobile.util.IntentUtil;
import com.taltelin.mobile.util.LayoutTypeSpecifications;
import com.taltelin.mobile.util.app.ApplicationEnvironmentComponent;
import com.taltelin.mobile.util.app.GeneralUtil;
import com.taltelin.mobile.util.app.ReleaseConfiguration;
import com.taltelin.mobile.util.time.DateTimeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

/**
 * Settings for the application information for the device.
 */
public class AboutFragment extends AbstractFragment {

	/**
	 * Tag used when logging from this fragment.
	 */
	private static final String LOG_TAG = "AboutFragment";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is not attached yet, so configureFragmentView only works on the inflated view.
		// The methods called from onResume use getView() instead.
		View view = inflater.inflate(R.layout.about, container, false);
		configureFragmentView(view);
		return view;
	}

	/** {@inheritDoc} */
	@Override
	public void updateActionBar() {
		((AbstractFragmentActivity) getActivity()).setTitle(R.string.action_bar_about_description);
	}

	/**
	 * Configures the fragment view and registers the event handlers.
	 */
	private void configureFragmentView(View view) {
		((TextView) view.findViewById(R.id.app_version)).setText("Version 17.6");
		((TextView) view.findViewById(R.id.build_number)).setText("Build 1583874");
		// The banner's URL is read when the click happens, not while the view is being set up.
		view.findViewById(R.id.clickForPrivacyPolicy).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openUrl(getTaltelinContext().getBanner().getPrivacyPolicyUrl());
			}
		});

		view.findViewById(R.id.clickForTermsAndConditions).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openUrl(R.string.url_terms_and_conditions);
			}
		});

		TextView customer_support = (TextView) view.findViewById(R.id.about_customer_support);
		customer_support.setText(getTaltelinContext().getBanner().getSupportPhone());
		// Linkify runs after setText. Adding links first would have no text to scan.
		Linkify.addLinks(customer_support, Linkify.PHONE_NUMBERS);

		view.findViewById(R.id.clickForCredits).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCredits();
			}
		});

		// Visibility is set before the listener is attached. Once the row is GONE it cannot be
		// clicked.
		setupDisplayOfPharmacyPrivacyPolicy(view);
		view.findViewById(R.id.clickForPharmacyPrivacyNotice).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openUrl(getTaltelinContext().getBanner().getPharmacyPrivacyPolicyUrl());
			}

		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// These run on every resume, not once, so the text reflects the environment and release
		// state at that moment. They need getView(), which is non-null only after onCreateView.
		displayEnvironmentConfiguration();
		displayReleaseConfiguration();
		displayCopyright();
	}

	private void displayCopyright() {
		TextView copyrightView = (TextView) getView().findViewById(R.id.about_copyright);
		String copyrightString = DateTimeUtil.putCurrentDateIntoText(
				copyrightView.getText().toString(),
				new Date(),
				"ccyy",
				new SimpleDateFormat("yyyy", Locale.US));

		copyrightView.setText(copyrightString);
	}

	private void setupDisplayOfPharmacyPrivacyPolicy(View view) {
		// Only the bootstrap pharmacy feature flag decides whether the pharmacy privacy row is
		// shown.
		boolean isPharmacyEnabled = ConfigurationClient.isBootstrapFeatureEnabled(getTaltelinContext(), BootstrapFeatureWrapper.BootstrapFeature.PHARMACY_FEATURE_ID);
		final RelativeLayout privacyPolicyLayout = (RelativeLayout) view.findViewById(R.id.clickForPharmacyPrivacyNotice);
		if (isPharmacyEnabled) {
			privacyPolicyLayout.setVisibility(View.VISIBLE);
		} else {
			privacyPolicyLayout.setVisibility(View.GONE);
		}
	}

	private void openUrl(int urlResourceId) {
		openUrl(getString(urlResourceId));
	}

	private void openUrl(String url) {
		// An analytics event is posted before the browser intent starts, so the link is recorded
		// even if no activity handles the intent.
		new ExternalLinkEvent(new AnalyticsEventInfo("home", 0), url).post();
		startActivity(IntentUtil.buildIntentForOpeningWebpage(url));
	}

	/**
	 * Displays the application environment configuration.  For solely informational purposes, dev
	 * and quality engineering only.
	 */
	private void displayEnvironmentConfiguration() {
		// Debug details are shown only outside production. In production these views keep their
		// layout defaults.
		if (!getTaltelinContext().getComponent(ApplicationEnvironmentComponent.class).isProduction()) {
			TextView textView = (TextView) getView().findViewById(R.id.about_environment);
			Button dumpDb = (Button) getView().findViewById(R.id.about_dump_db);
			TextView layoutTypeSmall = (TextView) getView().findViewById(R.id.about_layout_type_small);
			dumpDb.setVisibility(View.VISIBLE);
			dumpDb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dump request is handled only when the host is AboutFragmentActivity. Any
					// other host ignores the click.
					if (getActivity() instanceof AboutFragmentActivity) {
						((AboutFragmentActivity) getActivity()).requestDumpDatabase();
					}
				}
			});

			String environmentInfo = getTaltelinContext().getComponent(ApplicationEnvironmentComponent.class).getCurrentApplicationEnvironment().getName()
					+ "\nPID: " + getTaltelinContext().getComponent(UserPidComponent.class).getPid()
					+ "\nPID Sent: " + getTaltelinContext().getComponent(UserPidComponent.class).isPidLinked()
					+ "\nUA PushID: " + PushManager.getControllerInstance().getPushID()
					+ "\nPush Tags: " + PushManager.getControllerInstance().getPushTags().toString();

			String pharmacyInfoToDisplay = getPharmacyInfoToDisplay();
			// An empty result is skipped. In practice the string always has at least the signed-in
			// status line.
			if (!StringUtils.isEmpty(pharmacyInfoToDisplay)) {
				environmentInfo = environmentInfo + pharmacyInfoToDisplay;
			}
			textView.setText(environmentInfo);
			textView.setVisibility(View.VISIBLE);

			ImageView drawablesId = (ImageView) getView().findViewById(R.id.drawableDirectoryId);
			drawablesId.setVisibility(View.VISIBLE);

			if (LayoutTypeSpecifications.isThisDeviceSmall(getActivity())) {
				layoutTypeSmall.setText("layout_type_small: true");
			} else {
				layoutTypeSmall.setText("layout_type_small: false");
			}
			layoutTypeSmall.setVisibility(View.VISIBLE);

			TextView guid = (TextView) getView().findViewById(R.id.about_layout_mapped_guid);
			guid.setText("Mapped GUID: " + PushNotificationsOnboardingHelper.getMappedGuid(getTaltelinContext()));
		}
	}

	private String getPharmacyInfoToDisplay() {
		PharmacyUserRepo repo = PharmacyUserUtil.getPharmacyUserRepo(getTaltelinContext());

		String pharmacyInfo = "";
		// The signed-in status line is always added, whether or not a pharmacy user exists.
		pharmacyInfo += "\nPharmacy signed in status: " + repo.isUserPharmacySignedIn();
		if (repo.getPharmacyUser() != null) {
			if (!StringUtils.isEmpty(repo.getPharmacyUser().getUserId())) {
				pharmacyInfo += "\nPharmacy id: " + repo.getPharmacyUser().getUserId();
			}

			// Each field is appended only when present. The user ID is also skipped when it is
			// empty.
			if (repo.getPharmacyUser().getSessionToken() != null) {
				pharmacyInfo += "\nPharmacy sessionToken: " + repo.getPharmacyUser().getSessionToken();
			}

			if (repo.getPharmacyUser().getMachineToken() != null && repo.getPharmacyUser().getMachineToken().getValue() != null) {
				pharmacyInfo += "\nPharmacy machineToken: " + repo.getPharmacyUser().getMachineToken().getValue();
			}

		}

		// A null list or an empty list adds nothing. Each trusted user adds one "id:token" line.
		List<PharmacyUser> trustedUsers = repo.getListOfTrustedUsers();
		if (trustedUsers != null) {
			if (trustedUsers.size() > 0) {
				String trustedUsersInfo = "";
				for (PharmacyUser user : trustedUsers) {
					// The machine token is read without a null check here, unlike the current
					// user's token above.
					trustedUsersInfo += "\n" + user.getUserId() + ":" + user.getMachineToken().getValue();
				}
				pharmacyInfo += "\nPharmacy trusted ids for device and their machineTokens:" + trustedUsersInfo;
			}
		}

		return pharmacyInfo;
	}

	/**
	 * Displays the release configuration for the application.  For solely informational purposes,
	 * dev and quality engineering only.
	 */
	private void displayReleaseConfiguration() {
		ReleaseConfiguration releaseConfig = GeneralUtil.getReleaseConfiguration(getActivity());
		// Shown only for non-production release configurations, for example "beta release".
		if (!releaseConfig.isProduction()) {
			TextView textView = (TextView) getView().findViewById(R.id.about_release);

			textView.setText(releaseConfig.getReleaseDescription() + " release");
			textView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Displays an overlay with applications credits.
	 */
	private void showCredits() {
		// Adds the credits screen to the overlay container on the back stack, so pressing Back
		// returns to About.
		FragmentHelper.addNewFragmentToBackStack(R.id.overlay_fragment_container, this, CreditsFragment.buildCreditsFragment(), "Primary");
	}

	/** {@inheritDoc} */
	@Override
	public String getAnalyticsFeatureName() {
		return "About";
	}

	/** {@inheritDoc} */
	@Override
	public String getAnalyticsPageName() {
		return "About";
	}

}
