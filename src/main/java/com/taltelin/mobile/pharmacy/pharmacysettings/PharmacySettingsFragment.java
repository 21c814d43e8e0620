package com.taltelin.mobile.pharmacy.pharmacysettings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.dynatrace.android.callback.Callback;
import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.banner.BannerizeHelper;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.fingerprint.FingerprintSigninManager;
import com.taltelin.mobile.util.app.GUIUtil;

/**
 * Shows the fingerprint sign-in switch for pharmacy; the section is visible only when the
 * bootstrap feature is on and the device has fingerprint hardware.
 */
@SuppressWarnings("PMD.GodClass")
public class PharmacySettingsFragment extends AbstractFragment {
    private SwitchCompat fingerPrintScanSwitch;
    private View fingerPrintSection;
    private TextView description;
    private FingerprintManagerCompat fingerprintManagerCompat;

    public static PharmacySettingsFragment build() {
        return new PharmacySettingsFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Visibility is checked on every resume, so a feature flag that changed while the screen
        // was in the background is picked up.
        handleVisibility();
    }

    private void handleVisibility() {
        // fingerprintManagerCompat is set in onCreate, which always runs before onResume.
        final boolean isHardwareAvaliable = fingerprintManagerCompat.isHardwareDetected();
        GUIUtil.setVisible(fingerPrintSection, isFingerprintEnabled()
            && isHardwareAvaliable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate rather than onCreateView because handleVisibility reads it on each
        // resume.
        fingerprintManagerCompat = FingerprintManagerCompat.from(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pharmacy_settings, container, false);
        configureFragmentView(view);
        return view;
    }

    private void configureFragmentView(View fragmentView) {
        configureFingerPrintSection(fragmentView);
    }

    private void configureFingerPrintSection(View fragmentView) {
        description = fragmentView.findViewById(R.id.fingerprint_field_description);
        description.setText(BannerizeHelper.bannerize(getString(R.string.settings_fingerprint_description), getTaltelinContext()));
        fingerPrintSection = fragmentView.findViewById(R.id.fingerprint_section);
        fingerPrintScanSwitch = fragmentView
                .findViewById(R.id.fingerprint_auth_switch);
        View fingerPrintRow =  fragmentView.findViewById(R.id.fingerprint_row);
        // The initial state is set before the listener is attached, so loading the saved value
        // does not trigger the listener.
        fingerPrintScanSwitch.setChecked(FingerprintSigninManager.isPharmacyFingerprintEnabledByUser(getTaltelinContext()));
        fingerPrintScanSwitch
            .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Any change in either direction also clears stored pharmacy basic-auth
                    // credentials, so sign-in must be repeated after toggling.
                    FingerprintSigninManager.setFingerprintEnabledByUserForPharmacy(
                            getTaltelinContext(), isChecked);
                    FingerprintSigninManager.clearPharmacyBasicAuthCredentials(getTaltelinContext());
                }
            });
        fingerPrintRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_ENTER(v);
                // Clicking anywhere in the row toggles the switch through performClick, which
                // fires the same change listener as touching the switch.
                fingerPrintScanSwitch.performClick();
                Callback.onClick_EXIT();
            }
        });
    }

    private boolean isFingerprintEnabled() {
        return ConfigurationClient.isBootstrapFeatureEnabled(getTaltelinContext(),
            BootstrapFeatureWrapper.BootstrapFeature.FINGERPRINT_SIGN_IN);
    }

    @Override
    public String getAnalyticsFeatureName() {
        return null;
    }

    @Override
    public String getAnalyticsPageName() {
        return null;
    }
}
