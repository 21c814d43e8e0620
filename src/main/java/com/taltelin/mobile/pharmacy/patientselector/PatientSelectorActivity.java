package com.taltelin.mobile.pharmacy.patientselector;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dynatrace.android.callback.Callback;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;
import com.taltelin.mobile.util.log.Log;

public class PatientSelectorActivity extends BasePharmacyFragmentActivity {

    /**
     * Static, so it holds the fragment found or created by the most recent loadFragment call of
     * any instance of this activity.
     */
    public static PatientSelectorFragment patientSelectorRecyclerFragment;

    private static final String LOG_TAG = "PatientSelectorActivity";
    /**
     * Static and overwritten on every onCreate, so it holds the destination of whichever instance
     * was created last.
     */
    private static Intent destinationIntent;

    private static final String EXTRA_DESTINATION_INTENT = "EXTRA_DESTINATION_INTENT";

    // /////////////////////////////////////////////////////////////////////////////
    // //////////////////////////STATIC METHOD(S)//////////////////////////////
    // /////////////////////////////////////////////////////////////////////////////

    /******************************************************************
     * Helper method to build the intent for this activity.
     * 
     * @param context Context passed from calling activity
     * @param patientSelectedDestination Destination slated to take place once the user has selected a patient
     * @return Intent Intent for this activity
     ******************************************************************/
    public static Intent buildIntent(Context context,Intent patientSelectedDestination) {

        // The destination travels as a Parcelable extra, so the caller's Intent reaches onCreate
        // as an unparcelled copy rather than the same object.
        Intent intent = new Intent(context, PatientSelectorActivity.class);

        intent.putExtra(EXTRA_DESTINATION_INTENT, patientSelectedDestination);

        return intent;
    }

    // /////////////////////////////////////////////////////////////////////////////
    // ///////////////////LIFECYCLE RELATED METHOD(S)///////////////////////////
    // /////////////////////////////////////////////////////////////////////////////

    /******************************************************************
     * {@inheritDoc}
     ******************************************************************/
    @Override
    protected void onCreate(Bundle savedState) {

        // Dynatrace's Callback.onCreate runs before super.onCreate here, and every other lifecycle
        // override below keeps the same order: callback first, then super.
        Log.v(LOG_TAG, "onCreate invoked");

        /*
         * Add in Dynatrace Callback
         */
        Callback.onCreate(this);

        /*
         * Make the super call for onCreate
         */
        super.onCreate(savedState);

        /*
         * Fetch the destination intent passed in the invoking intent's extras
         */
        destinationIntent = (Intent)this.getIntent().getExtras().getParcelable(EXTRA_DESTINATION_INTENT);

        // The log reads the repo's menu selection and customer-type mode, the same values the
        // presenter later uses to build the list and check for cart conflicts.
        Log.v(LOG_TAG, "onCreate invoked with invokingMenuSelection/patientSelectorInCustomerTypeMode/destinationIntent:/" + 
                      this.getPharmacyUserRepo().getPreferenceMenuOptionSelected() + "/" + this.getPharmacyUserRepo().getPatientSelectorInCustomerTypeMode() + "/" + destinationIntent.toString());

        /*
         * Set the title for the action bar
         */
        this.setTitle(R.string.pharmacy_patient_selector_action_bar_title);

        /*
         * Load the patient selector fragment
         */
        loadFragment();

    }

    /******************************************************************
     * Load the patient selector fragment, adding it if not already present.
     ******************************************************************/
    private void loadFragment() {

        // The fragment is looked up by the tag "Primary" so that one the FragmentManager restores
        // after recreation is reused instead of being added a second time.
        Log.v(LOG_TAG, "loadFragment invoked");

        /*
         * Get the current fragment if it exists
         */
        patientSelectorRecyclerFragment = (PatientSelectorFragment)FragmentHelper.getFragmentByTag(this, "Primary");

        // A restored fragment keeps its original arguments bundle, so only a newly built fragment
        // receives the current destinationIntent.
        if (patientSelectorRecyclerFragment == null) {

            Log.v(LOG_TAG, "loadFragment invoked with null fragment: adding fragment to Activity");

            /*
             * Create the fragment and put it inside fragment activity
             */
            patientSelectorRecyclerFragment = patientSelectorRecyclerFragment.buildFragment(destinationIntent);

            // The tag must stay "Primary" because the lookup above searches for that same string.
            FragmentHelper.addFragmentToActivity(this,patientSelectorRecyclerFragment, "Primary");

        }
    }

    /******************************************************************
     * {@inheritDoc}
     ******************************************************************/
    @Override
    @NonNull
    public ApplicationNavigationItem getNavigationMenuSelection() {

        // The navigation item is fixed by id 17 in ApplicationNavigationFactory, and @NonNull
        // promises a non-null result.
        return ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.PHARMACY);

    }

    /******************************************************************
     * {@inheritDoc}
     ******************************************************************/
    @Override
    public String getFragmentAnalyticsFeatureName() {
        // Must match the fragment's getAnalyticsFeatureName so the activity and fragment report
        // under the same feature.
        return "patient profile";
    }

    @Override
    public void onDestroy() {
        Callback.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Callback.onPause(this);
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedState) {
        Callback.onPostCreate(this);
        super.onPostCreate(savedState);
    }

    @Override
    public void onPostResume() {
        Callback.onPostResume(this);
        super.onPostResume();
    }

    @Override
    public void onRestart() {
        Callback.onRestart(this);
        super.onRestart();
    }

    @Override
    public void onResume() {
        Callback.onResume(this);
        super.onResume();
    }

    @Override
    public void onStart() {
        Callback.onStart(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        Callback.onStop(this);
        super.onStop();
    }

}
