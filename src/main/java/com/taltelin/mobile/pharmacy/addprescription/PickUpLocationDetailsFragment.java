package com.taltelin.mobile.pharmacy.addprescription;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.taltelin.fragments.common.AlertDialogFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.pharmacy.addprescription.PharmacyAddScriptAnalytics;
import com.taltelin.mobile.analytics.events.pharmacy.addprescription.PharmacyAddScriptContinueEvent;
import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName;
import com.taltelin.mobile.components.ButterKnifeFragment;
import com.taltelin.mobile.pharmacy.domain.addprescription.AddPrescriptionModel;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.StorePromiseTime;
import com.taltelin.mobile.store.model.Address;
import com.taltelin.mobile.store.model.Hours;
import com.taltelin.mobile.store.model.TaltelinStore;

import java.util.List;

import javax.inject.Inject;

/**
 * Gives pickup location details. Shows details about the store that the user has chosen
 * for picking up the prescription.
 *
 */
public class PickUpLocationDetailsFragment extends ButterKnifeFragment {

    /**
     * Argument key for the store promise time.
     */
    public static final String PROMISE_TIMES = "PROMISE_TIMES";

    @BindView(R.id.pharmacy_add_prescription_review_request_button)
    @Nullable
    Button reviewRequestButton;

    @BindView(R.id.add_prescription_prescription_store)
    @Nullable
    TextView selectedStoreName;

    @BindView(R.id.add_prescription_address_line_one)
    @Nullable
    TextView selectedStoreAddressLine;

    @BindView(R.id.add_prescription_store_city_state_zip)
    @Nullable
    TextView selectedStoreStateCityZip;

    @BindView(R.id.add_prescription_pharmacy_phone_number)
    @Nullable
    TextView selectedStorePhoneNum;

    @BindView(R.id.add_prescription_pharmacy_hours_sunday)
    @Nullable
    TextView pharmacyHoursSunday;

    @BindView(R.id.add_prescription_pharmacy_hours_mon_to_fri)
    @Nullable
    TextView pharmacyHoursMonFri;

    @BindView(R.id.add_prescription_pharmacy_hours_sat)
    @Nullable
    TextView pharmacyHoursSat;

    @BindView(R.id.add_prescription_pharmacy_promised_date)
    @Nullable
    TextView promiseTimeDate;

    @BindView(R.id.add_prescription_pharmacy_promise_time_head)
    @Nullable
    TextView promiseTimeHeading;

    @BindView(R.id.add_prescription_pharmacy_promise_time)
    @Nullable
    TextView promiseTime;

    @BindView(R.id.pharmacy_add_prescription_step_four_promise_time_details_item)
    @Nullable
    LinearLayout promiseTimeDetailsContainer;

    @Inject
    AnalyticsManager analyticsManager;

    private StorePromiseTime storePromiseTimes;

    private AddPrescriptionModel model;

    /**
     * Lazily creates an empty model so callers never see null, even before arguments or saved
     * state are read.
     */
    private AddPrescriptionModel getModel() {
        if (model == null) {
            model = new AddPrescriptionModel();
        }
        return model;
    }

    /**
     * Replaces the current model and returns the same reference, so a null argument leaves
     * getModel() to create a fresh one.
     */
    public AddPrescriptionModel setModel(AddPrescriptionModel model) {
        this.model = model;
        return this.model;
    }

    /**
     * Creates a {@link PickUpLocationDetailsFragment} with the AddPrescriptionModel.
     *
     * @param model {@link AddPrescriptionModel} of the prescription being added.
     * @param storePromiseTime {@link StorePromiseTime} of the selected store
     *
     * @return {@link PickUpLocationDetailsFragment}
     */
    public static PickUpLocationDetailsFragment buildFragment(AddPrescriptionModel model, StorePromiseTime storePromiseTime) {
        // Model and promise time travel in the arguments bundle so they survive the framework
        // recreating the fragment.
        PickUpLocationDetailsFragment fragment = new PickUpLocationDetailsFragment();
        Bundle args = new Bundle();
        // This key must match the one read in onCreate, onSaveInstanceState and onViewCreated.
        args.putParcelable("rx.add.prescription.model", model);
        args.putParcelable(PROMISE_TIMES, storePromiseTime);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the model saved in onSaveInstanceState; onViewCreated later overwrites it from
        // the arguments when arguments exist.
        if (savedInstanceState != null) {
            model = savedInstanceState.getParcelable("rx.add.prescription.model");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pharmacy_add_prescription_step_three_pickup_location_details;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Writes the field directly, so a null model is saved as null rather than as a fresh
        // model.
        outState.putParcelable("rx.add.prescription.model", model);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments take precedence over restored state, because this runs after onCreate and
        // replaces the model.
        if (getArguments() != null) {
            model = getArguments().getParcelable("rx.add.prescription.model");
            setModel(model);
            storePromiseTimes = getArguments().getParcelable(PROMISE_TIMES);
        }
        // Facility id is copied from the store before the view is filled, and
        // fillStoreDetailsInView sets it again only when the address view is bound.
        if (getModel().getStore() != null) {
            getModel().setFacilityId(getModel().getStore().getFacilityId());
            fillStoreDetailsInView(getModel().getStore());
        }

        // The promise time container and heading are dereferenced without null checks, so the
        // layout must contain them when a refill is required.
        if (getModel().requiresRefill()) {
            promiseTimeDetailsContainer.setVisibility(View.VISIBLE);
            // Tapping the heading shows a dialog that cannot be dismissed by cancelling, only by
            // its OK button.
            promiseTimeHeading.setOnClickListener(view1 -> {

                String promiseTimeDialogText = getActivity().getResources()
                        .getString(R.string.pharmacy_add_prescription_promise_time_dialog_text);
                AlertDialogFragment.alertDialogFragment(getActivity().getString(R.string.common_ok_got_it),
                        promiseTimeDialogText)
                        .withCancelable(false)
                        .withTitle(getActivity().getResources().getString(R.string.pharmacy_promise_time))
                        .build()
                        .show(getActivity().getSupportFragmentManager(), "AlertDialogWithListener");
            });
        }

        // The formatted date and time are derived from one combined string, so both views always
        // show the same promise.
        if (storePromiseTimes != null) {

            String promiseDateTime = StorePromiseTime.getFormattedPromiseDateTime(storePromiseTimes);
            String promiseTimeDateStr = StorePromiseTime.getFormattedPromiseDate(promiseDateTime);
            String promiseTimeStr = StorePromiseTime.getFormattedPromiseTime(promiseDateTime);
            // The pickup time stored in the model is the soonest time with a doctor call, not the
            // formatted string shown on screen.
            getModel().setPickupTime(storePromiseTimes.getSoonestTimeWithDoctorCall());

            if (promiseTimeDate != null) {
                promiseTimeDate.setText(promiseTimeDateStr);
            }
            if (promiseTime != null) {
                promiseTime.setText(promiseTimeStr);
            }
        } else {
            // With no promise time the container is hidden, even when a refill made it visible
            // above.
            promiseTimeDetailsContainer.setVisibility(View.GONE);
        }

        reviewRequestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Analytics use the model field directly, while the intent uses getModel(), which
                // never passes null.
                new PharmacyAddScriptContinueEvent(analyticsManager, ComponentName.PickupLocation.INSTANCE, new PharmacyAddScriptAnalytics(model)).send();
                // The two trailing nulls are passed through unchanged to
                // ReviewRequestActivity.buildIntent.
                Intent intent = ReviewRequestActivity.buildIntent(getContext(), getModel(), null, null);
                startActivity(intent);
            }
        });
    }

    /**
     * Fills the store details like store name, store address and store hours in view.
     *
     * @param store {@link TaltelinStore} The store object.
     */
    public void fillStoreDetailsInView(TaltelinStore store) {
        // The address is read before any null checks, so a store without an address fails only
        // when the city, state and zip view is bound.
        Address address = store.getAddress();

        if (selectedStoreName != null) {
            selectedStoreName.setText(store.getLocalName());
        }

        if (selectedStoreAddressLine != null) {
            // Uses the field, not getModel(), so the model must already be set before this runs.
            model.setFacilityId(store.getFacilityId());
            selectedStoreAddressLine.setText(store.getStoreAddress());
        }
        if (selectedStoreStateCityZip != null) {
            selectedStoreStateCityZip.setText(address.getCity() + ", " + address.getState() + " " + address.getPostalCode());
        }
        if (selectedStorePhoneNum != null) {
            selectedStorePhoneNum.setText(store.getPharmacyPhoneNumber());
        }
        // The list size selects the layout. With 3 entries, index 1 is Saturday and 2 is Sunday.
        // With 2, index 1 covers the weekend. Any other size is read as one Mon-Sun entry at index
        // 0. An empty list fills no hours.
        List<Hours> hours = store.getPharmacyHours();

        // hours come as Mon-Fri/Sat/Sun, Mon-Fri/Sat-Sun or a single Mon-Sun range
        if (hours.size() == 3) {
            fillMonToFridayHours(hours);

            String saturdayDayRange = hours.get(1).getDayRange();
            // A slot whose day range does not match the expected label leaves that view's existing
            // text unchanged.
            if (!saturdayDayRange.isEmpty()) {
                if (saturdayDayRange.equalsIgnoreCase("Sat")) {
                    String saturdayOpenHours = hours.get(1).getOpenHours();
                    if (pharmacyHoursSat != null) {
                        pharmacyHoursSat.setText(saturdayOpenHours);
                    }
                }
            }

            String sundayRange = hours.get(2).getDayRange();
            if (!sundayRange.isEmpty()) {
                if (sundayRange.equalsIgnoreCase("Sun")) {
                    String sundayHours = hours.get(2).getOpenHours();
                    if (pharmacyHoursSunday != null) {
                        pharmacyHoursSunday.setText(sundayHours);
                    }
                }
            }
        } else if (hours.size() == 2) {
            fillMonToFridayHours(hours);

            String weekendRange = hours.get(1).getDayRange();
            if (!weekendRange.isEmpty()) {
                // One weekend entry fills both the Saturday and Sunday views with the same hours.
                if (weekendRange.equalsIgnoreCase("Sat-Sun")) {
                    String weekendHrs = hours.get(1).getOpenHours();
                    if (pharmacyHoursSat != null) {
                        pharmacyHoursSat.setText(weekendHrs);
                    }
                    if (pharmacyHoursSunday != null) {
                        pharmacyHoursSunday.setText(weekendHrs);
                    }

                }
            }
        } else if (!hours.isEmpty()) {
            // The first entry is used for all three views only when its range is exactly Mon-Sun,
            // ignoring case.
            String sevenDayRange = hours.get(0).getDayRange();
            if (!sevenDayRange.isEmpty()) {
                if (sevenDayRange.equalsIgnoreCase("Mon-Sun")) {
                    String sevenDaysHours = hours.get(0).getOpenHours();
                    if (pharmacyHoursMonFri != null) {
                        pharmacyHoursMonFri.setText(sevenDaysHours);
                    }
                    if (pharmacyHoursSat != null) {
                        pharmacyHoursSat.setText(sevenDaysHours);
                    }
                    if (pharmacyHoursSunday != null) {
                        pharmacyHoursSunday.setText(sevenDaysHours);
                    }
                }
            }
        }
    }

    /**
     * Shows the first entry as Monday to Friday hours only when its day range is Mon-Fri, ignoring
     * case; otherwise the view is left unchanged.
     */
    public void fillMonToFridayHours(List<Hours> hours) {
        String monToFri = hours.get(0).getDayRange();
        if (!monToFri.isEmpty()) {
            if (monToFri.equalsIgnoreCase("Mon-Fri")) {
                String monFriHours = hours.get(0).getOpenHours();
                if (pharmacyHoursMonFri != null) {
                    pharmacyHoursMonFri.setText(monFriHours);
                }
            }
        }
    }
}
