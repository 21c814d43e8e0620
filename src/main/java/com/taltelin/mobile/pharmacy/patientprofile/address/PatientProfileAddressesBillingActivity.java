package com.taltelin.mobile.pharmacy.patientprofile.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;
import com.taltelin.mobile.util.log.Log;

public class PatientProfileAddressesBillingActivity extends BasePharmacyFragmentActivity {

    private static final String LOG_TAG = PatientProfileAddressesBillingActivity.class.getSimpleName();

    private PatientProfileAddressesBillingFragment patientProfileAddressesBillingFragment;

    /**
     * Static, so the screen type is shared by all instances and is set again from the intent on
     * every onCreate.
     */
    private static int screenType;

    /**
     * This intent has no screen type extra, so onCreate throws for it because getInt then returns
     * 0 only when extras exist; with no extras at all, getExtras() is null.
     */
    public static Intent buildIntent(Context context) {
        return new Intent(context, PatientProfileAddressesBillingActivity.class);
    }

    public static Intent buildAddressesActivity(Activity activity) {
        Log.v(LOG_TAG, "buildAddressActivity invoked");
        Intent intent = new Intent(activity, PatientProfileAddressesBillingActivity.class);
        intent.putExtra(PatientProfileAddressesBillingFragment.EXTRA_SCREEN_TYPE,
            PatientProfileAddressesBillingFragment.SCREEN_TYPE_ADDRESSES);
        return intent;
    }

    public static Intent buildBillingInfosActivity(Activity activity) {
        Log.v(LOG_TAG, "buildBillingInfosActivity invoked");
        Intent intent = new Intent(activity, PatientProfileAddressesBillingActivity.class);
        intent.putExtra(PatientProfileAddressesBillingFragment.EXTRA_SCREEN_TYPE,
            PatientProfileAddressesBillingFragment.SCREEN_TYPE_BILLING);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.v(LOG_TAG, "onCreate invoked");
        com.dynatrace.android.callback.Callback.onCreate(this);
        super.onCreate(savedInstanceState);
        // The screen type comes only from the intent; a value other than addresses or billing
        // throws below.
        PatientProfileAddressesBillingActivity.screenType = getIntent().getExtras()
            .getInt(PatientProfileAddressesBillingFragment.EXTRA_SCREEN_TYPE);
        Log.v(LOG_TAG, "onCreate processing data for screenType:" + PatientProfileAddressesBillingActivity.screenType +
            " PatientProfileIndexBeingUsed:" + getPharmacyUserRepo().getPatientProfileIndexBeingUsed());
        switch (PatientProfileAddressesBillingActivity.screenType) {
            case PatientProfileAddressesBillingFragment.SCREEN_TYPE_ADDRESSES:
                setTitle(R.string.action_bar_pharmacy_patient_profile_addresses);
                break;
            case PatientProfileAddressesBillingFragment.SCREEN_TYPE_BILLING:
                setTitle(R.string.action_bar_pharmacy_patient_profile_billing);
                break;
            default:
                throw new RuntimeException(getResources().getString(
                    R.string.pharmacy_profile_invalid_screen_type_exception_text));
        }
        // Runs after the title is set, so the fragment is created for the screen type chosen here.
        loadFragment();
    }

    private void loadFragment() {
        Log.v(LOG_TAG, "loadFragment invoked");
        // Reuses the fragment kept under the "Primary" tag after recreation, so a second one is
        // not added on top of it.
        patientProfileAddressesBillingFragment = (PatientProfileAddressesBillingFragment) FragmentHelper.getFragmentByTag(
            this, "Primary");
        if (patientProfileAddressesBillingFragment == null) {
            switch (PatientProfileAddressesBillingActivity.screenType) {
                case PatientProfileAddressesBillingFragment.SCREEN_TYPE_ADDRESSES:
                    patientProfileAddressesBillingFragment = PatientProfileAddressesBillingFragment
                        .buildAddressesFragment();
                    break;
                case PatientProfileAddressesBillingFragment.SCREEN_TYPE_BILLING:
                    patientProfileAddressesBillingFragment = PatientProfileAddressesBillingFragment
                        .buildBillingInfoFragment();
                    break;
                default:
                    throw new RuntimeException(getResources().getString(
                        R.string.pharmacy_profile_invalid_screen_type_exception_text));
            }
            FragmentHelper.addFragmentToActivity(this, patientProfileAddressesBillingFragment,
                "Primary");
        }
    }

    /**
     * Returns the feature name to be used as part of the analytics data collection for all fragments for
     * this activity.
     * @return the analytics feature name
     */
    @Override
    public String getFragmentAnalyticsFeatureName() {
        // Shared by every fragment this activity hosts, so addresses and billing report the same
        // feature name.
        return "patient profile";
    }

    @Override
    public void onDestroy() {
        com.dynatrace.android.callback.Callback.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        com.dynatrace.android.callback.Callback.onPause(this);
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        com.dynatrace.android.callback.Callback.onPostCreate(this);
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        com.dynatrace.android.callback.Callback.onPostResume(this);
        super.onPostResume();
    }

    @Override
    public void onRestart() {
        com.dynatrace.android.callback.Callback.onRestart(this);
        super.onRestart();
    }

    @Override
    public void onResume() {
        com.dynatrace.android.callback.Callback.onResume(this);
        super.onResume();
    }

    @Override
    public void onStart() {
        com.dynatrace.android.callback.Callback.onStart(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        com.dynatrace.android.callback.Callback.onStop(this);
        super.onStop();
    }
}
