package com.taltelin.mobile.pharmacy.addprescription;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.pharmacy.addprescription.PharmacyAddScriptAnalytics;
import com.taltelin.mobile.analytics.events.pharmacy.addprescription.PharmacyAddScriptContinueEvent;
import com.taltelin.mobile.analytics.events.pharmacy.addprescription.PharmacyAddScriptErrorEvent;
import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject;
import com.taltelin.mobile.components.ButterKnifeFragment;
import com.taltelin.mobile.pharmacy.addprescription.adapter.PickUpLocationStoresAdapter;
import com.taltelin.mobile.pharmacy.domain.addprescription.AddPrescriptionModel;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserUtil;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.StorePromiseTime;
import com.taltelin.mobile.pharmacy.service.PromiseTimeIntentService;
import com.taltelin.mobile.pharmacy.service.is.PickUpStoreIntentService;
import com.taltelin.mobile.service.DetachableResultsReceiver;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.store.model.Location;
import com.taltelin.mobile.store.model.SimilarAddress;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.util.permission.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Add Prescription Screen ( step 3 ) (2.a Pickup Location Search Options)
 */
public class PickUpLocationSearchFragment extends ButterKnifeFragment
        implements DetachableResultsReceiver.Receiver, PickUpLocationSearchContract.View {

    /**
     * Bundle key for the store list, written in onSaveInstanceState and read back both in
     * onViewCreated and in onViewStateRestored.
     */
    private static final String PHARMACY_STORES_KEY = "PHARMACY_STORES";
    private static final int REQUEST_LOCATION_CODE = 1;

    /**
     * Shared by every instance of the class, not per fragment; searchForLocation resets it to zero
     * before each search.
     */
    public static int count = 0;

    private PickUpLocationStoresAdapter.OnItemClickListener clickListener;


    private Context mContext;

    public static final String PROMISE_TIMES = "PROMISE_TIMES";
    public static final String PROMISE_TIME_RECEIVED = "promiseTimeReceived";

    @Inject
    PickUpLocationSearchContract.Presenter presenter;

    @BindView(R.id.add_prescription_store_locations_list_items)
    RecyclerView pharmacyStoresList;

    @BindView(R.id.pharmacy_add_transfer_search_pharmacies)
    Button searchPharmaciesButton;

    @BindView(R.id.pharmacy_add_transfer_search_location_text)
    EditText pharmacySearchLocation;

    @BindView(R.id.pharmacy_stores_empty_view)
    View pharmacyStoresEmptyView;

    @BindView(R.id.pharmacy_add_transfer_location_denied)
    TextView pharmacyLocationDeniedTxt;

    @Inject
    AnalyticsManager analyticsManager;


    private AddPrescriptionModel model;

    private PickUpLocationStoresAdapter storesAdapter;

    private ProgressDialog progressDialog;
    private DetachableResultsReceiver resultsReceiver;
    private List<TaltelinStore> stores;
    private StorePromiseTime storePromiseTimes;

    /**
     * Set once a current-location search has been started or permission is known to be granted, so
     * that onResume does not repeat the search.
     */
    private boolean currentLocationSearched = false;

    private LinearLayoutManager layoutManager;


    /**
     * Default Constructor
     */
    public PickUpLocationSearchFragment() {
        // Default Constructor
    }



    /**
     * Build the PickUpLocationSearchFragment object that is displayed to the user. This method must
     * be used because of how classes that extends Android's "Fragment" class must be instantiated.
     *
     * @return PickUpLocationSearchFragment
     */
    public static PickUpLocationSearchFragment buildFragment(AddPrescriptionModel model) {
        // Generate the fragment
        PickUpLocationSearchFragment pickUpLocationSearchFragment = new PickUpLocationSearchFragment();
        // The model is passed through the arguments Bundle under "rx.add.prescription.model", the
        // same key the saved state uses, so onViewCreated reads it the same way either way.
        Bundle args = new Bundle();
        args.putParcelable("rx.add.prescription.model", model);
        pickUpLocationSearchFragment.setArguments(args);
        return pickUpLocationSearchFragment;
    }

    /**
     * Get the model data object that is used to track the users progress throughout the add flow.
     *
     * @return AddPrescriptionModel
     */
    public AddPrescriptionModel getModel() {
        // Lazily creates an empty model, so callers such as the store click listener never get
        // null even when no model was restored.
        if (model == null) {
            model = new AddPrescriptionModel();
        }
        return model;
    }

    /**
     * Set the model data object that is used to track the users progress throughout the add flow.
     *
     * @param model the model object to use.
     * @return the model
     */
    public AddPrescriptionModel setModel(final AddPrescriptionModel model) {
        this.model = model;
        return this.model;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup the ReceiverCallBack handlers
        resultsReceiver = new DetachableResultsReceiver(new Handler());

        // On a store tap, store the facility id and store in the model before asking for the
        // promise time, so the model is filled when the promise-time result arrives.
        clickListener = store -> {
            getModel().setFacilityId(store.getFacilityId());
            getModel().setStore(store);
            presenter.onStoreSelected(store);
            getPromiseTime(store);
        };


        // Created in onCreate; onViewCreated replaces it with a fresh manager for each new view,
        // since a manager can only belong to one list.
        layoutManager = new LinearLayoutManager(getContext());

        // for changing the behavior of screen when soft keyboard appears
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.attachView(this);
        layoutManager = new LinearLayoutManager(getContext());
        pharmacyStoresList.setLayoutManager(layoutManager);

        // Setup the 'search' button/edittext listener
        if (searchPharmaciesButton != null) {
            searchPharmaciesButton.setOnClickListener(v -> {
                // Call the location search method with the button text
                searchForLocation(v, pharmacySearchLocation.getText().toString());
            });
        }
        // Only the key-up event of Enter starts a search; key-down returns early so one press does
        // not search twice. It always returns false, so the EditText still handles the key itself.
        pharmacySearchLocation.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                return false;
            }
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                // Call the location search method with the edit text text
                searchForLocation(v, pharmacySearchLocation.getText().toString());
                return false;
            }
            return false;
        });


        // When the field gains focus while showing the "current location" placeholder, it is
        // cleared so the user types into an empty field.
        pharmacySearchLocation.setOnFocusChangeListener((View v, boolean hasFocus) -> {
            EditText searchText = (EditText) v;

            if (hasFocus) {
                if ((searchText.getText().toString())
                        .equalsIgnoreCase(getContext().getResources().getString(R.string.current_location))) {
                    searchText.setText("");
                }
            }
        });

        // Check to see if the savedInstanceState Bundle was passed in
        if (savedInstanceState != null) {
            // Use the savedInstanceState to restore the screen
            model = savedInstanceState.getParcelable("rx.add.prescription.model");
            // On restore, permission is not asked for again; a granted permission only marks the
            // location search as done, while a denied one shows the prompt text.
            if (PermissionUtil.isLocationGranted(getContext()))
                currentLocationSearched = true;
            else
                showFindStoreNearYouText();
            stores = savedInstanceState.getParcelableArrayList(PHARMACY_STORES_KEY);
            updateStores(stores);
        } else {
            // Load the model from the extra in the intent
            model = getArguments().getParcelable("rx.add.prescription.model");
            setModel(model);
            stores = new ArrayList<>();
            // On first creation with no permission, the request goes through the activity, so this
            // fragment's onRequestPermissionsResult may not get the answer; onResume then retries
            // once permission becomes granted.
            if (!PermissionUtil.isLocationGranted(getContext())) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                        REQUEST_LOCATION_CODE);
                showFindStoreNearYouText();
            } else {
                currentLocationSearched = true;
                // When permission is already granted, the request goes through the fragment. Its
                // result comes back to onRequestPermissionsResult, which starts the
                // current-location search.
                this.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        REQUEST_LOCATION_CODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_LOCATION_CODE) {
            // If Permission was granted (Can call getLocations and findLocationsNearCurrentLocation)
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pharmacyLocationDeniedTxt.setVisibility(View.GONE);
                currentLocationSearched = true;
                presenter.findStoresNearCurrentLocation();
            }
            // or Permission was not permitted ( Notify user )
            else {
                PermissionUtil.showSnackForLocation(getContext(),
                        getActivity(),
                        getActivity().findViewById(2131362441),
                        R.color.colorAccent
                );
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        hideProgress();
        // The receiver is detached while paused, so service results that arrive before onResume
        // are not handled by this fragment.
        resultsReceiver.clearReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        GUIUtil.hideSoftKeyboard(getView());
        // Set the ReceiverCallBack
        if (presenter != null)
            presenter.attachView(this);
        // The receiver is attached again here. A search started in onResume reports back through
        // this receiver.
        resultsReceiver.setReceiver(this);
        // Covers permission granted while the fragment was paused, for example in system settings,
        // when no search has run yet.
        if (!currentLocationSearched && PermissionUtil.isLocationGranted(getContext())) {
            //If permissions were granted, then run the getLocations implementation again.
            currentLocationSearched = true;
            presenter.findStoresNearCurrentLocation();
        }
    }


    @Override
    public void onAttach(Context context) {
        // Kept for starting services and as the Activity that owns the progress dialog.
        // showProgress casts it to Activity, so the host context must be one.
        mContext = context;
        super.onAttach(context);

    }

    /**
     * Public lifecycle method triggered before an fragment in destroyed.
     *
     * @return Nothing
     */
    @Override
    public void onDestroyView() {
        hideProgress();
        super.onDestroyView();
    }

    /**
     * Public lifecycle method triggered when application is put into the background and app data
     * is destroyed.
     *
     * @return Nothing
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

        // Only an ArrayList can be stored; the cast assumes the list was created as an ArrayList
        // or read from a Bundle.
        if (stores != null) {
            outState.putParcelableArrayList(PHARMACY_STORES_KEY, (ArrayList<? extends Parcelable>) stores);
        }
        outState.putParcelable("rx.add.prescription.model", model);
        super.onSaveInstanceState(outState);
    }

    /**
     * Public lifecycle method triggered when application is brought back into the foreground
     * and app data is restored.
     *
     * @return Nothing
     */

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Reads the same keys as onViewCreated again, because this callback runs after view
        // creation.
        if (savedInstanceState != null) {
            model = savedInstanceState.getParcelable("rx.add.prescription.model");
            stores = savedInstanceState.getParcelableArrayList(PHARMACY_STORES_KEY);
        }
    }

    /**
     * Hides the soft keyboard and searches for stores near the given text.
     */
    public void searchForLocation(View v, String text) {
        // Hide the soft keyboard
        GUIUtil.hideSoftKeyboard(v);
        // Set the counter to zero (For flow control)
        count = 0;
        // Search for stores
        getStores(text);
    }


    @Override
    public void getStores(String pickUpLocation) {
        presenter.findStoresNearSearchQuery(pickUpLocation);
    }


    @Override
    public void getStores(Location location) {

        // The service reports back to resultsReceiver, whose results arrive in onReceiveResult.
        Intent intent = PickUpStoreIntentService.buildGetStoresForPickUpIntent(mContext,
                location, resultsReceiver, null);
        mContext.startService(intent);
    }


    @Override
    public void handleMultipleOptions(List<SimilarAddress> similarAddresses) {

        LayoutInflater li = getActivity().getLayoutInflater();
        View dialoglayout = li.inflate(R.layout.store_locator_search_results,
                (ViewGroup) getActivity().findViewById(R.id.store_locator_search_results_layout_root));
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialoglayout);

        String[] options = createDialogOptions(similarAddresses);

        builder.setTitle(R.string.store_locator_search_choose_location_text);
        // choiceMade is the index of the tapped row, and it matches similarAddresses because
        // createDialogOptions builds the rows in list order.
        builder.setItems(options, (dialog, choiceMade) -> {
            // Search stores with the chosen location's lat and lng
            SimilarAddress addressChosen = similarAddresses.get(choiceMade);
            getStores(new Location(addressChosen.getLocation().getLatitude(),
                    addressChosen.getLocation().getLongitude()));
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.setOwnerActivity(getActivity());
        alertDialog.show();
    }

    /**
     * One label per address in the same order, for example three addresses give three names at
     * indexes 0 to 2.
     */
    private String[] createDialogOptions(List<SimilarAddress> similarAddresses) {
        String[] options = new String[similarAddresses.size()];
        for (int i = 0; i < similarAddresses.size(); i++) {
            options[i] = similarAddresses.get(i).getName();
        }
        return options;
    }


    /*
     * Service Call Back-----------------------------------------------------------------------------
     */
    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // If the stores call is complete and only called stores
        if (resultCode == PickUpStoreIntentService.RESULT_CODE_STORES) {

            if (resultData.containsKey("pharmacy_stores")) {
                // Get a list of updated stores and update the view
                stores = resultData.getParcelableArrayList("pharmacy_stores");
                presenter.onStoresDataReceived(stores);
            } else {
                // A 100 result without the stores key is passed on as null, so the presenter
                // treats it as no stores.
                presenter.onStoresDataReceived(null);
            }
        } else if (resultCode == PickUpStoreIntentService.RESULT_CODE_STORES_ERROR) {
            stores = resultData.getParcelableArrayList("pharmacy_stores");
            if (stores == null) {
                new PharmacyAddScriptErrorEvent(getTaltelinContext(), "addascript-continue", "my prescription", "Store Info unavailable").post();
                hideProgress();
                showStoresNotFoundView();
            }
        } else if (resultCode == PromiseTimeIntentService.RESULT_CODE_SUCCESS_PROMISE_TIME) {

            // Going to the next screen depends on the PROMISE_TIMES key; without it the progress
            // dialog stays up.
            if (resultData.containsKey(PROMISE_TIMES)) {

                storePromiseTimes = resultData.getParcelable(PROMISE_TIMES);
                hideProgress();
                navigateToNextFragment(storePromiseTimes);

            }
        } else if (resultCode == PromiseTimeIntentService.RESULT_CODE_ERROR_PROMISE_TIME) {
            storePromiseTimes = resultData.getParcelable(PROMISE_TIMES);

            // A 104 result that still carries promise times is ignored and the dialog stays up;
            // only a missing value reports an error.
            if (storePromiseTimes == null) {

                new PharmacyAddScriptErrorEvent(getTaltelinContext(), "addascript-continue", "my prescription", "No Promise Times available").post();
                hideProgress();
                displayErrorToast(resultData.getString("ERROR"));
            }
        }
    }

    /**
     * Update the view with a list of <code>Store</code> objects.
     *
     * @param stores the list of store objects.
     */
    @Override
    public void updateStores(List<TaltelinStore> stores) {

        // The list is shown and the denied text hidden first; showMessage may then show the text
        // again when permission is missing.
        pharmacyStoresList.setVisibility(View.VISIBLE);
        pharmacyLocationDeniedTxt.setVisibility(View.GONE);

        // The list is kept so onSaveInstanceState can store it, even when it is null or empty.
        this.stores = stores;

        // Both null and an empty list go to showMessage, which shows the permission prompt or the
        // no-stores message.
        if (stores != null) {
            // If there is something to display, display it
            if (stores.size() > 0) {
                hideProgress();
                pharmacyStoresEmptyView.setVisibility(View.GONE);
                // Call the adapter to display the list of stores
                storesAdapter = new PickUpLocationStoresAdapter(stores, clickListener);
                pharmacyStoresList.setAdapter(storesAdapter);
            } else {
                showMessage();
            }

        } else {
            showMessage();
        }
    }

    /**
     * Shows the location prompt or the no stores message, depending on the location permission.
     */
    private void showMessage() {
        if (!PermissionUtil.isLocationGranted(getContext())) {
            showFindStoreNearYouText();
        } else {
            showStoresNotFoundView();
        }

    }


    /**
     * Shows the location denied text
     */
    private void showFindStoreNearYouText() {

        pharmacyLocationDeniedTxt.setVisibility(View.VISIBLE);

    }

    /**
     * Show Stores Not Found view
     *
     * @return Nothing
     */
    @Override
    public void showStoresNotFoundView() {
        GUIUtil.displayMessage(getContext(), R.string.store_locator_no_stores_found);
    }

    /**
     * Show Location Not Found dialog
     *
     * @return Nothing
     */
    @Override
    public void displayLocationNotFoundText() {
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.store_locator_no_long_lat_found).setTitle(
                R.string.store_locator_no_long_lat_found_title).setCancelable(true).setNegativeButton(
                R.string.common_ok, null).create().show();
    }


    @Override
    public void getPromiseTime(TaltelinStore store) {
        Intent intent = PromiseTimeIntentService.buildMobilePharmacyPromiseIntent(getContext(), resultsReceiver, store.getFacilityId());
        // Call the Service
        getActivity().startService(intent);
        // The dialog is shown after the service is started. hideProgress runs when result 103 or
        // 104 arrives.
        showProgress(R.string.pharmacy_add_prescription_loading_message);
    }

    @Override
    public void setStoreDetails(TaltelinStore store) {
        getModel().setFacilityId(store.getFacilityId());
        getModel().setStore(store);
    }

    /**
     * Set current location text
     *
     * @return Nothing
     */
    @Override
    public void setCurrentLocationText() {
        if (pharmacySearchLocation != null) {
            pharmacySearchLocation.setText(getContext().getResources().getString(R.string.current_location));
            pharmacySearchLocation.setTextColor(getActivity().getResources().getColor(R.color.icon_dark_grey));
            // Moves the cursor to the end of the placeholder text.
            pharmacySearchLocation.setSelection(pharmacySearchLocation.getText().length());
            pharmacySearchLocation.setSelected(false);
        }
    }

    @Override
    public void displayErrorToast(String error) {

        if (error != null && !error.isEmpty()) {
            GUIUtil.displayMessage(getContext(), error);
        } else {
            GUIUtil.displayMessage(getContext(), R.string.http_response_error);
        }
    }


    @Override
    public void navigateToNextFragment(StorePromiseTime s) {
        // The model is marked as a new pharmacy before the analytics event, because the event
        // reads it from the model.
        model.setPharmacyType("new");
        model.setScenarioPharmacyType(AnalyticsObject.PharmacyType.New.INSTANCE);
        new PharmacyAddScriptContinueEvent(analyticsManager, ComponentName.PickupLocation.INSTANCE,
                new PharmacyAddScriptAnalytics(model)
        ).send();
        //navigate to pickup information activity
        this.storePromiseTimes = s;
        Intent intent = PickUpInformationActivity.buildIntent(getContext(), model);
        //add promiseTime of store here
        intent.putExtra(PROMISE_TIME_RECEIVED, true);
        // Send the promise times
        intent.putExtra(PROMISE_TIMES, storePromiseTimes);
        startActivity(intent);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.pharmacy_add_prescription_step_three_pickup_location_search;
    }


    /**
     * Shows a progress dialog with the specified message resource
     *
     * @param messageResId
     */
    @Override
    public void showProgress(final int messageResId) {
        // The listener is never null, so the dialog is always cancelable, and cancelling it clears
        // progressDialog.
        DialogInterface.OnCancelListener cancelListener = arg0 -> hideProgress();
        // Since hideProgress sets progressDialog to null, each showProgress after a hide creates a
        // new dialog. The else branch only reuses a dialog that exists but is not showing.
        if (progressDialog == null) {
            progressDialog = GUIUtil.createAndStartIndeterminateProgressDialog((Activity) mContext,
                    messageResId, cancelListener);
        } else if (progressDialog != null && !progressDialog.isShowing()) {
            String message = getResources().getString(messageResId);
            progressDialog.setMessage(message);

            if (cancelListener == null) {
                // if no cancel listener was passed in, the dialog cannot be cancelable
                progressDialog.setCancelable(false);
            } else {
                progressDialog.setCancelable(true);
                progressDialog.setOnCancelListener(cancelListener);
            }

            progressDialog.show();
        }
    }

    /**
     * Hides the progress dialog if it is visible
     */
    @Override
    public void hideProgress() {
        if (progressDialog != null) {
            // dismiss can throw if the window is already gone, for example during teardown; the
            // error is only logged, and the field is cleared anyway.
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                Log.v(PickUpLocationSearchFragment.class.getSimpleName(),
                        "Error dismissing progress dialog", e);
            }
            progressDialog = null;
        }
    }

    public PharmacyUserRepo getPharmacyUserRepo() {
        return PharmacyUserUtil.getPharmacyUserRepo(getTaltelinContext());
    }

}
