/*
 * Exercises the fingerprint switch on the pharmacy settings screen. setUp makes Robolectric report
 * both the fingerprint system feature and detected hardware. openSettings then sets the bootstrap
 * features, signs in through the fixture, and opens settings from the signed-in home's menu. The
 * switch's state and the stored pharmacy credentials are checked through FingerprintSigninManager
 * against the application context.
 */
package com.taltelin.mobile.pharmacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.taltelin.mobile.R;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.fingerprint.FingerprintSigninManager;
import com.taltelin.mobile.mobileserviceselector.client.dto.ConfigurationFeature;
import com.taltelin.mobile.pharmacy.home.PharmacyHomeActivity;
import com.taltelin.mobile.pharmacy.pharmacysettings.PharmacySettingsActivity;
import com.taltelin.mobile.user.impl.credentials.BasicAuthCredentials;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.util.Arrays;

/**
 * Pharmacy settings: the fingerprint sign-in switch, opened from the pharmacy home's settings.
 */
@RunWith(RobolectricTestRunner.class)
public class PharmacySettingsTest {

    private PharmacyFixture app;

    @Before
    public void setUp() throws Exception {
        app = new PharmacyFixture(true);
        // Both the package manager feature and the fingerprint manager's hardware flag are set,
        // since openSettings asserts that the settings entry is visible on the home.
        shadowOf(app.application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ((ShadowFingerprintManager) Shadow.extract(app.application.getSystemService(FingerprintManager.class)))
                .setIsHardwareDetected(true);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private PharmacySettingsActivity openSettings(boolean fingerprintFeature) throws Exception {
        // Runs before the home is opened, so the fingerprintSignIn value passed in decides what
        // the settings screen shows.
        app.application.getComponent(ConfigurationClient.class).updateBootstrapFeatures(Arrays.asList(
                new ConfigurationFeature("pharmacy", true),
                new ConfigurationFeature("fingerprintSignIn", fingerprintFeature)));
        PharmacyHomeActivity home = app.signIn(app.openPharmacyHome(), "rx.customer@example.com", "Pharmacy#1");
        // settings are offered to a signed-in customer on a device that reads fingerprints
        assertEquals(View.VISIBLE, home.findViewById(R.id.pharmacy_menu_settings_id).getVisibility());
        app.click(home, R.id.pharmacy_menu_settings_id);
        return app.next(home, PharmacySettingsActivity.class);
    }

    @Test
    public void turningFingerprintOffForgetsTheStoredPharmacyCredentials() throws Exception {
        // Credentials are stored before settings open, so the switch is expected to start checked.
        FingerprintSigninManager manager = new FingerprintSigninManager(app.application, null);
        manager.storePharmacyBasicAuthCredentials(new BasicAuthCredentials("rx.customer@example.com", "Pharmacy#1"));

        PharmacySettingsActivity settings = openSettings(true);
        SwitchCompat fingerprintSwitch = settings.findViewById(R.id.fingerprint_auth_switch);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.fingerprint_section).getVisibility());
        assertTrue(fingerprintSwitch.isChecked());

        // The row is clicked rather than the switch. One click must flip the switch and, when
        // turning it off, clear both the user's enabled flag and the stored credentials.
        app.click(settings, R.id.fingerprint_row);

        assertFalse(fingerprintSwitch.isChecked());
        assertFalse(FingerprintSigninManager.isPharmacyFingerprintEnabledByUser(app.application));
        assertFalse(manager.getPharmacyBasicAuthCredentials().isPresent());

        // A second click must turn the enabled flag back on. The credentials cleared above are not
        // checked again.
        app.click(settings, R.id.fingerprint_row);
        assertTrue(FingerprintSigninManager.isPharmacyFingerprintEnabledByUser(app.application));
    }

    @Test
    public void theFingerprintSectionIsHiddenWhileTheFeatureIsOff() throws Exception {
        PharmacySettingsActivity settings = openSettings(false);
        // GONE rather than INVISIBLE is required, so the section takes no space while the feature
        // is off.
        assertEquals(View.GONE, settings.findViewById(R.id.fingerprint_section).getVisibility());
    }
}
