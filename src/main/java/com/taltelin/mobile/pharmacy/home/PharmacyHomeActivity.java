package com.taltelin.mobile.pharmacy.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.mobile.R;
import com.taltelin.mobile.banner.Banners;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.instore.utils.InStoreComponentUtils;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;
import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserUtil;
import com.taltelin.mobile.pharmacy.preferences.PharmacyPreferences;
import com.taltelin.mobile.util.LayoutTypeSpecifications;
import com.taltelin.mobile.util.log.Log;

import java.util.List;

import javax.inject.Inject;

/**
 * Host activity for pharmacy specific actions.
 *
 */
public class PharmacyHomeActivity extends BasePharmacyFragmentActivity {

    private boolean isFromInstore;
    private boolean addPrescriptionToggleOn;
    /**
     * Tag for this class
     */
    private static final String LOG_TAG = "PharmacyHomeActivity";

    @Inject
    InStoreComponentUtils inStoreComponentUtils;

    private AbstractPharmacyHomeFragment fragment;

    /**
     * Create the pharmacy home activity intent
     */
    public static Intent buildPharmacyHomeActivity(Context context) {
        return new Intent(context, PharmacyHomeActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.v(LOG_TAG, "onCreate invoked");

        setTitle(R.string.action_bar_pharmacy_home_screen);
      addPrescriptionToggleOn = ConfigurationClient.isBootstrapFeatureEnabled(getTaltelinContext(),
              BootstrapFeatureWrapper.BootstrapFeature.PHARMACY_ADD_PRESCRIPTION);

        // Cleared on every create, whether the add-prescription feature is on or off.
        PharmacyPreferences.clearPharmacyHiddenCheckedSharedPreference(getTaltelinContext());
        // Guest, billing and shipping details and both selections are reset only when the
        // add-prescription bootstrap feature is enabled.
        if(addPrescriptionToggleOn) {
          PharmacyPreferences.clearPharmacyIsGuestPatientDetails(getTaltelinContext());
          PharmacyPreferences.clearPatientBillingAndShippingDetails(getTaltelinContext());
          PharmacyPreferences.setPharmacyPatientSelected(getTaltelinContext(),  0);
          PharmacyPreferences.setPharmacyPatientOrderTypeSelected(getTaltelinContext(),  0);
        }

        // A null or empty profile list counts as signed out.
        List<PatientProfile> patientProfiles = PharmacyUserUtil.getPharmacyUserRepo(getTaltelinContext()).getPatientProfiles();
        if (patientProfiles == null || patientProfiles.size() == 0) {
            Log.v(LOG_TAG, "onCreate invoked with empty inMemory PatientProfiles: need to signOut");
            // No patient profiles in memory: sign the user out of pharmacy.
            PharmacyUserUtil.getPharmacyUserRepo(getTaltelinContext()).signOutOfPharmacy();
        }

        // The fragment is added only on a fresh start; after recreation the framework restores it,
        // and the field is looked up by its tag.
        if(savedInstanceState == null) {
            if(LayoutTypeSpecifications.isThisDeviceSmall(this)) {
                // Phone and tablet layouts get different fragments built for the current banner,
                // both under the "Primary" tag.
                fragment = PharmacyMenuPhoneFragment.buildHomeFragment( Banners.fromKey(getTaltelinContext().getBanner().getBannerKey()));
                FragmentHelper.addFragmentToActivity(this, fragment, "Primary");
            }
            else {
                fragment = PharmacyMenuTabletFragment.buildHomeFragment( Banners.fromKey(getTaltelinContext().getBanner().getBannerKey()));
                FragmentHelper.addFragmentToActivity(this, fragment, "Primary");
            }
        }
        else {
            fragment = (AbstractPharmacyHomeFragment) getSupportFragmentManager().findFragmentByTag("Primary");
        }

        // Runs even when a fragment is being restored, so the in-store flag is recovered from
        // savedInstanceState on every create.
        isFromInstore = inStoreComponentUtils.handleOnCreate(this, savedInstanceState);
    }

    @Override
    public String getFragmentAnalyticsFeatureName() {
        // The fragment is assigned on a fresh start and looked up by tag after recreation.
        return fragment.getAnalyticsFeatureName();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stores the in-store flag so handleOnCreate can read it back after recreation.
        inStoreComponentUtils.saveTo(isFromInstore, outState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Called after the default back handling, so it runs even though the activity may already
        // be finishing.
        inStoreComponentUtils.handleBackPressed(isFromInstore, this);
    }

  }
