package com.taltelin.mobile.settings;

import com.taltelin.mobile.analytics.events.settings.AppSettingsShowRelatedItemsEvent;
import com.taltelin.mobile.analytics.events.settings.AppSettingsSoundVibrateOnScanEvent;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.user.util.AppSettingsUtil;

import javax.inject.Inject;

/***
 * Presenter class that controls the interaction of the settings view and the app settings.
 */
public class SettingsPresenter implements SettingsContract.Presenter {

	/**
	 * Null between detachView and the next attachView; onAboutClicked and onSupportLogClicked do
	 * not check it.
	 */
	private SettingsContract.View view;
	private final TaltelinContext taltelinContext;

	@Inject
	public SettingsPresenter(TaltelinContext taltelinContext) {
		this.taltelinContext = taltelinContext;
	}

	@Override
	public void attachView(SettingsContract.View view) {
        this.view = view;
		// Pushes state as soon as a view is attached, so the screen never shows defaults for its
		// first frame.
		handleViews();
	}

	private void handleViews() {
		handleAuthenticatedView();
		handleDumpLogView(); //Driven by Feature Flag
		// Switch states are loaded only for signed-in users; when signed out the app section is
		// hidden anyway.
		if (taltelinContext.getComponent(TaltelinUserManagerComponent.class).isAuthenticated()) {
			handleScanOnVibrateSwitch();
			handleCouponRelatedItemsSwitch();
		}
	}

    private void handleDumpLogView() {
        view.enableDumpLogField(ConfigurationClient.isBootstrapFeatureEnabled(taltelinContext, BootstrapFeatureWrapper.BootstrapFeature.DUMP_LOG));
    }

    @Override
	public void updateTaltelinContext() {
		// Guards bootstrap or resume callbacks arriving while no view is attached.
		if(view != null) {
			handleViews();
		}
	}

    @Override
    public void scanOnVibrateSwitchCheckChange(boolean isChecked) {
        // The preference is stored first, then an analytics event is posted with the same value.
        AppSettingsUtil.setPreferenceSoundVibrateOnScan(taltelinContext, isChecked);
        new AppSettingsSoundVibrateOnScanEvent(taltelinContext, isChecked).post();
    }

    @Override
    public void couponRelatedItemSwitchCheckChange(boolean isChecked) {
        AppSettingsUtil.setPreferenceShowRelatedItems(taltelinContext, isChecked);
        new AppSettingsShowRelatedItemsEvent(taltelinContext, isChecked).post();
    }

    @Override
    public void onAboutClicked() {
        view.navigateToAboutPage();
    }

    @Override
    public void onSupportLogClicked() {
        view.navigateToSupportLogPage();
    }

    @Override
	public void detachView() {
		this.view = null;
	}

	private void handleAuthenticatedView() {
		// The same authentication check used in handleViews; the app section and divider follow
		// it.
		view.enableViewOnAuth(taltelinContext.getComponent(TaltelinUserManagerComponent.class)
				.isAuthenticated());
	}

	private void handleCouponRelatedItemsSwitch() {
		view.updateCouponRelatedItemSwitchState(AppSettingsUtil.getPreferenceShowRelatedItems(taltelinContext));
	}

	private void handleScanOnVibrateSwitch() {
		view.updateScanOnVibrateSwitchState(AppSettingsUtil.getPreferenceSoundVibrateOnScan(taltelinContext));
	}

}
