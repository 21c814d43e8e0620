package com.taltelin.mobile.pharmacy.addprescription;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;

import butterknife.BindView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.pharmacy.addprescription.PharmacyAddScriptAnalytics;
import com.taltelin.mobile.analytics.events.pharmacy.addprescription.PharmacyAddScriptContinueEvent;
import com.taltelin.mobile.analytics.events.pharmacy.addprescription.PharmacyAddScriptErrorEvent;
import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject;
import com.taltelin.mobile.components.ButterKnifeFragment;
import com.taltelin.mobile.pharmacy.domain.addprescription.AddPrescriptionModel;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.RecentStores;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.RecentStoresItem;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.StorePromiseTime;
import com.taltelin.mobile.pharmacy.service.PromiseTimeIntentService;
import com.taltelin.mobile.pharmacy.service.is.PickUpStoreIntentService;
import com.taltelin.mobile.service.DetachableResultsReceiver;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.util.StringUtil;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.log.Log;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * Screen for choosing where a prescription is picked up: either a recently used pharmacy from a
 * popup list, or a search for a new one in PickUpInformationActivity. Choosing a recent store runs
 * two service calls in turn, store info and then promise times, and moves on only when both
 * succeed.
 */
public class PickUpLocationSelectFragment extends ButterKnifeFragment implements DetachableResultsReceiver.Receiver {
    public static final String PHARMACY_SELECTED_CHECKED = "selectRecentPharmacyChecked";
    public static final String PROMISE_TIMES = "PROMISE_TIMES";
    public static final String PROMISE_TIME_RECEIVED = "promiseTimeReceived";
    private static final String SEARCH_PHARMACY = "searchPharmacy";

    @Inject
    AnalyticsManager analyticsManager;

    @BindView(R.id.pharmacy_add_transfer_select_recent_button)
    @Nullable
    RadioButton addTransferSelectPharmacyButton;
    @BindView(R.id.pharmacy_add_transfer_search_button)
    @Nullable
    RadioButton addTransferSearchPharmacyButton;
    @BindView(R.id.pharmacy_add_prescription_pharmacy_select_container)
    @Nullable
    LinearLayout addTransferPharmacySelectContainer;
    @BindView(R.id.pharmacy_add_prescription_pharmacy_filter)
    @Nullable
    Spinner addTransferPharmacySelectFilter;
    @BindView(R.id.pharmacy_add_prescription_pharmacy_filter_frame_Layout)
    @Nullable
    FrameLayout addTransferPharmacySelectFilterFrameLayout;
    @BindView(R.id.pharmacy_add_transfer_select_search_group)
    @Nullable
    LinearLayout addTransferRadioGroup;

    /**
     * Whether the recent-pharmacy option is chosen. It is saved across recreation and drives both
     * the radio button and the visibility of the store list.
     */
    private boolean selectRecentPharmacyChecked = false;

    @Nullable
    private TaltelinStore taltelinStore;
    private DetachableResultsReceiver resultsReceiver;
    private ProgressDialog progressDialog;

    private StorePromiseTime storePromiseTimes;
    private RecentStores patientRecentPharmacyStores;
    public List<RecentStoresItem> recentStoresItems;

    AddPrescriptionModel model;

    private Context mContext;
    public String facilityId;

    /**
     * Creates an empty model when none was set, so callers never get null back, though the model
     * may not be the one passed in the arguments.
     */
    public AddPrescriptionModel getModel() {
        if (model == null) {
            model = new AddPrescriptionModel();
        }
        return model;
    }

    public AddPrescriptionModel setModel(AddPrescriptionModel model) {
        this.model = model;
        return model;
    }

    /**
     * The model goes in under the same key that onCreate and onSaveInstanceState use; renaming it
     * in one place alone drops the model on recreation.
     */
    public static PickUpLocationSelectFragment buildFragment(AddPrescriptionModel model) {
        PickUpLocationSelectFragment pickUpLocationSelectFragment = new PickUpLocationSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("rx.add.prescription.model", model);
        pickUpLocationSelectFragment.setArguments(bundle);

        return pickUpLocationSelectFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pharmacy_add_prescription_step_three_pickup_location;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is created once per fragment, but it is only attached between onResume and
        // onPause, so results arriving while paused are not delivered here.
        resultsReceiver = new DetachableResultsReceiver(new Handler());
        if (savedInstanceState != null) {
            model = savedInstanceState.getParcelable("rx.add.prescription.model");
            selectRecentPharmacyChecked = savedInstanceState.getBoolean(PHARMACY_SELECTED_CHECKED);
        } else {
            // Without saved state the arguments must hold the model; a fragment built without
            // buildFragment fails here on null arguments.
            model = getArguments().getParcelable("rx.add.prescription.model");
            setModel(model);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // The radio buttons are dereferenced without a null check even though they are optional
        // bindings, so the layout must contain both.
        addTransferSelectPharmacyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                addTransferSelectPharmacyButton.setChecked(true);
                selectRecentPharmacyChecked = true;
                if (addTransferPharmacySelectContainer != null) {
                    addTransferPharmacySelectContainer.setVisibility(View.VISIBLE);
                }
            }
        });
        // The search button never stays checked: it unchecks itself, hides the recent list and
        // goes straight to the search screen with the model marked as a new pharmacy.
        addTransferSearchPharmacyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                addTransferSearchPharmacyButton.setChecked(false);
                selectRecentPharmacyChecked = false;
                if (addTransferPharmacySelectContainer != null) {
                    addTransferPharmacySelectContainer.setVisibility(View.GONE);
                }
                model.setPharmacyType("new");
                model.setScenarioPharmacyType(AnalyticsObject.PharmacyType.New.INSTANCE);
                new PharmacyAddScriptContinueEvent(analyticsManager, ComponentName.PickupLocation.INSTANCE, new PharmacyAddScriptAnalytics(model)).send();
                Intent intent = PickUpInformationActivity.buildIntent(getContext(), getModel());
                intent.putExtra(SEARCH_PHARMACY, true);
                intent.putExtra("rx.add.prescription.model", getModel());
                startActivity(intent);

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // The search button is always cleared on return, and the recent button is restored from
        // the flag so it matches the screen that was left.
        addTransferSearchPharmacyButton.setChecked(false);
        addTransferSelectPharmacyButton.setChecked(selectRecentPharmacyChecked);
        if (selectRecentPharmacyChecked) {
            if (addTransferPharmacySelectContainer != null) {
                addTransferPharmacySelectContainer.setVisibility(View.VISIBLE);
            }
        } else {
            if (addTransferPharmacySelectContainer != null) {
                addTransferPharmacySelectContainer.setVisibility(View.GONE);
            }
        }

        GUIUtil.hideSoftKeyboard(getView());
        // The receiver is attached here and detached in onPause, so service callbacks only touch
        // views while the fragment is in the foreground.
        resultsReceiver.setReceiver(this);
    }

    @Override
    public void onAttach(Context context) {
        // The context is kept because the promise-time request and the progress dialog use it, and
        // the dialog casts it to Activity.
        mContext = context;
        super.onAttach(context);
    }

    @Override
    public void onPause() {
        super.onPause();
        resultsReceiver.clearReceiver();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The flag and the model are written under the keys read back in onCreate and
        // onViewStateRestored.
        outState.putBoolean(PHARMACY_SELECTED_CHECKED, selectRecentPharmacyChecked);
        outState.putParcelable("rx.add.prescription.model", model);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            selectRecentPharmacyChecked = savedInstanceState.getBoolean(PHARMACY_SELECTED_CHECKED);
            addTransferSelectPharmacyButton.setChecked(selectRecentPharmacyChecked);
            if (selectRecentPharmacyChecked) {
                if (addTransferPharmacySelectContainer != null) {
                    addTransferPharmacySelectContainer.setVisibility(View.VISIBLE);
                }
            } else {
                if (addTransferPharmacySelectContainer != null) {
                    addTransferPharmacySelectContainer.setVisibility(View.GONE);
                }
            }
        }
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The recent stores list is filled only when arguments exist; it is taken from the current
        // model, which may be the restored one.
        if (getArguments() != null) {
            patientRecentPharmacyStores = getModel().getRecentStores();
            fillSpinnerWithRecentAddress(patientRecentPharmacyStores);
        }
    }

    /**
     * Builds the list of addresses: index 0 is the "choose one" prompt and index i holds store i -
     * 1. The popup item ids rely on this offset when they map back to a facility.
     */
    private void fillSpinnerWithRecentAddress(RecentStores patientRecentPharmacyStores) {
        List<String> storeAddress = new ArrayList<String>();
        recentStoresItems = patientRecentPharmacyStores.items;
        storeAddress.add(getActivity().getResources().getString(R.string.pharmacy_add_prescription_choose_one));
        // A null address part is left out together with its separator. For example, street "123
        // MAIN ST", city null, state "oh" and zip "45202" give "123 main st" with the first letter
        // upper-cased by formatFirstLetterUpperCase, then ", OH 45202".
        for (int i = 1; i < recentStoresItems.size() + 1; i++) {
            String address1 = recentStoresItems.get(i - 1).address.address1 == null ? StringUtils.EMPTY :
                    StringUtil.formatFirstLetterUpperCase(recentStoresItems.get(i - 1).address.address1.toLowerCase()) + ", ";

            String city = recentStoresItems.get(i - 1).address.city == null ? StringUtils.EMPTY :
                    StringUtil.formatFirstLetterUpperCase(recentStoresItems.get(i - 1).address.city.toLowerCase()) + ", ";

            String state = recentStoresItems.get(i - 1).address.state == null ? StringUtils.EMPTY :
                    StringUtils.capitalize(recentStoresItems.get(i - 1).address.state.toUpperCase()) +
                            " ";

            String zipCode = recentStoresItems.get(i - 1).address.zipCode == null ?
                    StringUtils.EMPTY :
                    StringUtils.capitalize(recentStoresItems.get(i - 1).address.zipCode);
            storeAddress.add(address1 + city + state + zipCode);
        }


        // The spinner's context is read before the null check below, so the spinner must exist in
        // the layout.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(addTransferPharmacySelectFilter.getContext(), R.layout.pharmacy_refills_patient_spinner_selected_item,
                storeAddress);

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        if (addTransferPharmacySelectFilter != null) {
            addTransferPharmacySelectFilter.setAdapter(dataAdapter);
        }

        // Tapping the frame opens a popup menu instead of the spinner's own drop-down; each item's
        // id equals its position in storeAddress.
        addTransferPharmacySelectFilterFrameLayout.setOnClickListener(v -> {
            final PopupMenu popup = new PopupMenu(getContext(), addTransferPharmacySelectFilterFrameLayout, R.style.PopupMenu);

            for (int i = 0; i < storeAddress.size(); i++) {
                popup.getMenu().add(Menu.NONE, i, i, storeAddress.get(i));
            }
            // The first entry is the "choose one" prompt, shown greyed out
            MenuItem item = popup.getMenu().findItem(0);
            SpannableString s = new SpannableString(item.getTitle());
            s.setSpan(new ForegroundColorSpan(Color.GRAY), 0, s.length(), 0);
            item.setTitle(s);

            popup.setOnMenuItemClickListener(menuItems -> {
                int itemSelected = menuItems.getItemId();
                // Id 0 is the prompt and is ignored. Any other id selects store id - 1 and starts
                // the store-info request; the recent option is unchecked here.
                if (itemSelected != 0) {
                    addTransferSelectPharmacyButton.setChecked(false);
                    selectRecentPharmacyChecked = false;
                    facilityId = recentStoresItems.get(itemSelected - 1).facilityId;

                    getStoreInfo();
                }
                return true;
            });

            popup.show();
        });

    }


    /**
     * First step of the recent-store flow. Its result arrives in onReceiveResult as code 105 or
     * 106.
     */
    public void getStoreInfo() {
        Intent pharmacyServiceIntent = PickUpStoreIntentService
                .buildGetStoreInfoForPickUpIntent(getContext(), resultsReceiver, facilityId);
        getActivity().startService(pharmacyServiceIntent);
    }

    /**
     * Second step, started only after store info arrives. Its result comes back as code 103 or
     * 104, and the progress dialog stays up until then.
     */
    public void getPromiseTime() {
        Intent pharmacyServiceIntent = PromiseTimeIntentService
                .buildMobilePharmacyPromiseIntent(mContext, resultsReceiver, facilityId);
        mContext.startService(pharmacyServiceIntent);
        showProgress(R.string.pharmacy_add_prescription_loading_message);
    }


    /**
     * A new dialog is created only when none exists. An existing dialog that is hidden is given
     * the new message and shown again, and cancelling it goes through hideProgress.
     */
    public void showProgress(int resourceId) {
        DialogInterface.OnCancelListener listener = dialog -> hideProgress();
        if (progressDialog == null) {
            progressDialog = GUIUtil.createAndStartIndeterminateProgressDialog(
                    (Activity) mContext,
                    resourceId,
                    listener);
        } else if (progressDialog == null || !progressDialog.isShowing()) {
            final String dialogMessage = getResources().getString(resourceId);
            progressDialog.setMessage(dialogMessage);
            if (listener == null) {
                progressDialog.setCancelable(false);
            } else {
                progressDialog.setCancelable(true);
                progressDialog.setOnCancelListener(listener);
            }
            progressDialog.show();
        }
    }

    /**
     * Dismissal errors are only logged. The field is always cleared, so the next showProgress
     * builds a fresh dialog.
     */
    public void hideProgress() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                Log.v(PickUpLocationSelectFragment.class.getSimpleName(),
                        "Error dismissing progress dialog", e);
            }

            progressDialog = null;
        }
    }


    /**
     * Codes 105 and 106 are the store-info result and failure; 103 and 104 are the promise-time
     * result and failure. The two pairs are checked independently.
     */
    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        if (resultCode == PickUpStoreIntentService.RESULT_CODE_STORE_INFO) {
            if (resultData.containsKey("pharmacyStoreInfo")) {
                getModel().setStore(resultData.getParcelable("pharmacyStoreInfo"));
                // The facility id is copied from the returned store before the promise-time
                // request, so the model matches the store that was selected.
                getModel().setFacilityId(getModel().getStore().getFacilityId());
                getPromiseTime();
            }
        } else if (resultCode == PickUpStoreIntentService.RESULT_CODE_STORE_INFO_ERROR) {
            taltelinStore = resultData.getParcelable("pharmacyStoreInfo");
            // The error is shown only when no store came back. Code 106 with a store attached
            // changes nothing except taltelinStore.
            if (taltelinStore == null) {
                getModel().setStore(null);
                new PharmacyAddScriptErrorEvent(this.getTaltelinContext(), "addascript-continue", "my prescription", "Store Info unavailable").post();
                displayErrorToast(resultData.getString("ERROR"));
            }
        }

        if (resultCode == PromiseTimeIntentService.RESULT_CODE_SUCCESS_PROMISE_TIME) {
            if (resultData.containsKey(PROMISE_TIMES)) {
                storePromiseTimes = resultData.getParcelable(PROMISE_TIMES);
                hideProgress();
                navigateToNextFragment(storePromiseTimes);
            }

        } else if (resultCode == PromiseTimeIntentService.RESULT_CODE_ERROR_PROMISE_TIME) {

            storePromiseTimes = resultData.getParcelable(PROMISE_TIMES);
            // The dialog is hidden only when no promise times came back, so a 104 result that
            // carries data leaves it showing.
            if (storePromiseTimes == null) {
                hideProgress();
                new PharmacyAddScriptErrorEvent(this.getTaltelinContext(), "addascript-continue", "my prescription", "No Promise Times available").post();
                displayErrorToast(resultData.getString("ERROR"));
            }

        }

    }

    private void displayErrorToast(String messageId) {
        GUIUtil.displayMessage(
                getContext(),
                messageId);
    }

    /**
     * Marks the pharmacy as recently used and sends the continue event. The next screen opens only
     * when both the promise times and the model's store are present; otherwise nothing visible
     * happens.
     */
    public void navigateToNextFragment(StorePromiseTime storePromiseTime) {

        model.setPharmacyType("recently_used");
        model.setScenarioPharmacyType(AnalyticsObject.PharmacyType.RecentlyUsed.INSTANCE);
        new PharmacyAddScriptContinueEvent(analyticsManager, ComponentName.PickupLocation.INSTANCE, new PharmacyAddScriptAnalytics(model)).send();
        this.storePromiseTimes = storePromiseTime;
        Intent intent = PickUpInformationActivity.buildIntent(getContext(), getModel());
        intent.putExtra(PROMISE_TIME_RECEIVED, true);
        intent.putExtra(PROMISE_TIMES, storePromiseTimes);
        if (storePromiseTimes != null) {
            if (getModel().getStore() != null) {
                startActivity(intent);
            }
        }

    }
}
