package com.taltelin.mobile.customerfeedback;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.AnalyticsEventInfo;
import com.taltelin.mobile.components.StoreLocatorLayout;
import com.taltelin.mobile.customerfeedback.domain.CustomerFeedbackDeviceInformation;
import com.taltelin.mobile.store.StoreLocatorComponentHost;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.storelocator.StoreLocatorLayoutListener;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.util.permission.PermissionUtil;

import java.util.List;

/**
 * Contains and controls {@link CustomerServiceFragment}
 *
 * @see CustomerServiceFragment
 */
public class CustomerServiceFragmentActivity extends
        AbstractMenuFragmentActivity implements StoreLocatorComponentHost,
        CustomerServiceFragment.CustomerServiceFragmentHost {
    private static final String LOG_TAG = CustomerServiceFragmentActivity.class
            .getSimpleName();

    public static final String EXTRA_REFERRER_TEXT = "referrerText";
    public static final String EXTRA_ANALTYICS = "EXTRA_ANALTYICS";

    private CustomerServiceFragment customerServiceFragment;
    private CustomerServiceStoreLocatorFragment customerServiceStoreLocatorFragment;
    private List<TaltelinStore> storeList;
    private TaltelinStore selectedTaltelinStore;
    private AlertDialog mDeviceInfoDialog;

    /**
     * Sets up the intent
     *
     * @param context calling context
     * @param referrerText Text refered from
     * @return Intent to populate
     */
    public static Intent buildCustomerServiceFragmentActivityIntent(Context context,
            String referrerText, AnalyticsEventInfo analytics) {
        Intent intent = new Intent(context, CustomerServiceFragmentActivity.class);
        intent.putExtra(EXTRA_REFERRER_TEXT, referrerText);
        intent.putExtra(EXTRA_ANALTYICS, analytics);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        this.setTitle(R.string.action_bar_customer_service_description);
        
        // On a fresh start the form fragment is built from the intent extras; after recreation the
        // framework has already restored it, so it is looked up by its "Primary" tag instead of
        // being added twice.
        if (savedInstanceState == null) {
            customerServiceFragment = CustomerServiceFragment.buildCustomerServiceFragment(
                    getIntent().getStringExtra(EXTRA_REFERRER_TEXT),
                    getIntent().getParcelableExtra(EXTRA_ANALTYICS));
            FragmentHelper.addFragmentToActivity(this,
                    customerServiceFragment, "Primary");
        } else {
            customerServiceFragment = (CustomerServiceFragment)
                    FragmentHelper.getFragmentByTag(this, "Primary");

            Fragment storeLocatorFragment = FragmentHelper.getFragmentByTag(
                    this, "dialog");

            // The store locator dialog is restored under the "dialog" tag only if it was showing;
            // the store list it held comes back through the non-configuration instance rather than
            // the bundle.
            if (storeLocatorFragment instanceof CustomerServiceStoreLocatorFragment) {
                customerServiceStoreLocatorFragment =
                        (CustomerServiceStoreLocatorFragment) storeLocatorFragment;
                storeList = getStoreListFromBundle();
            }

            // The selected store survives process death through the saved bundle, so it is pushed
            // back into the restored form fragment.
            selectedTaltelinStore = TaltelinStore.readFromBundle(savedInstanceState);
            if ((selectedTaltelinStore != null) && (customerServiceFragment != null)) {
                customerServiceFragment.storeSelected(selectedTaltelinStore);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private List<TaltelinStore> getStoreListFromBundle() {
        // Returns whatever onRetainCustomNonConfigurationInstance handed over, which is the
        // dialog's store list or null, so the cast holds only while that method returns a List of
        // TaltelinStore.
        return (List<TaltelinStore>) getLastCustomNonConfigurationInstance();
    }

    @NonNull
    @Override
    public ApplicationNavigationItem getNavigationMenuSelection() {
        return ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.CUSTOMER_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setTitle(R.string.action_bar_customer_service_description);
        // The listener is reattached on every resume because the restored dialog keeps no
        // reference to the activity's anonymous listener.
        setupStoreLocatorFragment();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The device information dialog is dismissed and cleared on pause so the window does not
        // outlive the activity across rotation.
        if (mDeviceInfoDialog != null) {
            mDeviceInfoDialog.dismiss();
            mDeviceInfoDialog = null;
        }
    }

    private void setupStoreLocatorFragment() {
        if (customerServiceStoreLocatorFragment != null) {
            customerServiceStoreLocatorFragment.setStoreLocatorLayoutListener(
                    new StoreLocatorLayoutListener() {
                @Override
                public void storeSelected(TaltelinStore taltelinStore) {
                    customerServiceFragment.storeSelected(taltelinStore);
                    // Once a store is picked the cached list is dropped so a later resume does not
                    // push stale results into the dialog.
                    storeList = null;
                    selectedTaltelinStore = taltelinStore;
                    customerServiceStoreLocatorFragment.dismiss();
                }

                @Override
                public void handleCurrentLocationFail(StoreLocatorLayout layout) {
                    PermissionUtil.showSnackForLocation(getApplicationContext(),
                            CustomerServiceFragmentActivity.this,
                            layout,
                            R.color.colorAccent
                    );
                }
            });

            // A retained list is handed back so a recreated dialog shows the earlier results
            // instead of searching again.
            if (storeList != null) {
                customerServiceStoreLocatorFragment.setStoresList(storeList);
                storeList = null;
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (isNavigationDrawerOpen()) {
            closeNavigationDrawer();
        } else if (customerServiceFragment.areAnyFieldsPopulated()) {
            customerServiceFragment.promptForDoYouReallyWantToGoBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode == CustomerServiceStoreLocatorFragmentActivity.PICK_STORE_REQUEST)
                && (resultCode == Activity.RESULT_OK)) {

            // The store may be null when the result intent carries none; the null value is still
            // passed on to the form fragment.
            selectedTaltelinStore = TaltelinStore.readFromIntent(data);

            if ((selectedTaltelinStore != null)
                    && (selectedTaltelinStore.getAddress() != null)
                    && (selectedTaltelinStore.getAddress().getStreetAddress() != null)) {
                Log.v(LOG_TAG, "address:"
                        + selectedTaltelinStore.getAddress().getStreetAddress());
            }

            Log.v(LOG_TAG, "onActivityResult is invoking setUpdatedStore");
            customerServiceFragment.setUpdatedStore(selectedTaltelinStore);
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {

        // The store is written before calling super so it is part of the bundle the framework
        // saves.
        if (selectedTaltelinStore != null) {
            selectedTaltelinStore.persistIntoBundle(outState);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        if (customerServiceStoreLocatorFragment != null) {
            return customerServiceStoreLocatorFragment.getStoresList();
        } else {
            return null;
        }
    }

    @Override
    public void displayDialog() {
        GUIUtil.hideSoftKeyboard(customerServiceFragment.getView());

        // A new dialog is created on each call and replaces the reference, so the listener must be
        // attached again afterwards.
        customerServiceStoreLocatorFragment = CustomerServiceStoreLocatorFragment.buildFragment();
        customerServiceStoreLocatorFragment.show(getSupportFragmentManager(),
                "dialog");
        setupStoreLocatorFragment();
    }

    @Override
    public void displayStoreLocator() {
        GUIUtil.hideSoftKeyboard(customerServiceFragment.getView());

        startActivityForResult(CustomerServiceStoreLocatorFragmentActivity
                        .buildCustomerServiceStoreLocatorFragmentActivityIntent(this),
                CustomerServiceStoreLocatorFragmentActivity.PICK_STORE_REQUEST);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.menu_fragment_container_toolbar;
    }

    @Override
    public void onDeviceInfoClicked() {

        // The dialog cannot be cancelled by touching outside it; only the Cancel button closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.feedback_share_device_information_heading_text)
                .setCancelable(false)
                .setNegativeButton(R.string.common_cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

        final CustomerFeedbackDeviceInformation deviceInformation =
                new CustomerFeedbackDeviceInformation();
        // Inflated with a null parent because an AlertDialog supplies its own container for the
        // view.
        @SuppressLint("InflateParams") final View dialogView = LayoutInflater.from(this)
                .inflate(R.layout.app_cutomer_feedback_share_device_information, null);
        ((TextView) dialogView.findViewById(R.id.feedback_share_information_line_1_value))
                .setText(deviceInformation.platform + " " + deviceInformation.osVersion);
        ((TextView) dialogView.findViewById(R.id.feedback_share_information_line_2_value))
                .setText(deviceInformation.model);
        ((TextView) dialogView.findViewById(R.id.feedback_share_information_line_3_value))
                .setText(deviceInformation.appVersion);
        builder.setView(dialogView);

        mDeviceInfoDialog = builder.create();
        mDeviceInfoDialog.show();
    }

    @Override
    public void onSubmitSuccessful() {
        // Closes the screen once the form reports a successful submission.
        finish();
    }

}
