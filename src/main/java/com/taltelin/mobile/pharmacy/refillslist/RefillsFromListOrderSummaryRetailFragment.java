package com.taltelin.mobile.pharmacy.refillslist;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.AnalyticsEventInfo;
import com.taltelin.mobile.analytics.events.common.ClickToCallEvent;
import com.taltelin.mobile.pharmacy.domain.easyfill.DateTimeParts;
import com.taltelin.mobile.pharmacy.domain.refills.PrescriptionRefill;
import com.taltelin.mobile.pharmacy.domain.refills.RefillsOrderSummaryResponse;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserUtil;
import com.taltelin.mobile.pharmacy.domain.ui.PickupLocationPresenter;
import com.taltelin.mobile.pharmacy.domain.ui.PromiseTimePresenter;
import com.taltelin.mobile.pharmacy.refillslist.adapter.RefillsListViewOrderAdapter;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.util.IntentUtil;
import com.taltelin.mobile.util.app.AccessibilityUtil;
import com.taltelin.mobile.util.log.Log;

import java.text.NumberFormat;
import java.util.List;

/**
 *
 * {@link RefillsFromListOrderSummaryRetailFragment} displays order information associated
 * with submitting refills.
 *
 */

public class RefillsFromListOrderSummaryRetailFragment extends AbstractFragment {


    /**
     * Logging tag.
     */
    private static final String LOG_TAG = "RefillsFromListOrderSummaryRetailFragment";
    /***************************Arguments********************************/
    /**
     * Argument key for the promise time.
     */
    private static final String ARGUMENT_EASYFILL_PROMISETIME = "ARGUMENT_EASYFILL_PROMISETIME";


    /**
     * Order summary being displayed.
     */
    private RefillsOrderSummaryResponse orderSummary = null;


    /**
     * Container holding one view per refill in the order.
     */
    private LinearLayout orderSummaryList;


    /**
     * The total price of the refill list.
     */
    private TextView refillsTotalPriceTextview;

    /**
     * Pharmacy name.
     */
    private TextView pharmacyNameTextView;
    // == Presenters ==

    /**
     * This will display the promise time.
     */
    private PromiseTimePresenter promiseTimePresenter;

    /**
     * Displays the taltelin store in which the pharmacy order will be picked up.
     */
    private PickupLocationPresenter pickupPresenter;

    /**
     * Stays null until setHost is called; without it the checkout button does nothing.
     */
    private RefillsFromListOrderSummaryRetailFragmentHost host;

    /**
     * Build a new instance of this fragment.
     *
     * @return the {@link RefillsFromListOrderSummaryRetailFragment}
     */
    public static RefillsFromListOrderSummaryRetailFragment buildFragment() {
        // The bundle starts empty, so no promise time argument is ever put in it here.
        Bundle args = new Bundle();
        RefillsFromListOrderSummaryRetailFragment fragment =
                new RefillsFromListOrderSummaryRetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set order summary entity representation.
     *
     * @param orderSummary - The order summary entity representation
     */
    public void setOrderSummary(RefillsOrderSummaryResponse orderSummary) {
        // A null summary is ignored and the screen keeps whatever it showed last.
        if (null != orderSummary) {
            // The summary must be stored first because the display methods below read it from the
            // field.
            this.orderSummary = orderSummary;
            // Needs the view to exist: pharmacyNameTextView and orderSummaryList are only set in
            // onCreateView, and the pickup presenter falls back to getView().
            this.displayPickupLocation();
            this.displayPromiseTime();
            this.displayRefillOrderList();
        }
    }

    /**
     * Callers get the same presenter whose selected date and time the checkout button submits.
     */
    public PromiseTimePresenter getPromiseTimePresenter() {
        return promiseTimePresenter;
    }

    /**
     * Set outside dependencies of the fragment.
     *
     * @param activity The Activity that will manage the fragment
     */
    public void setHost(Activity activity) {
        // Throws ClassCastException if the activity does not implement the host interface; null
        // clears the host.
        host = (RefillsFromListOrderSummaryRetailFragmentHost) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.v(LOG_TAG, "onCreate invoked");
        super.onCreate(savedInstanceState);
        // Arguments are read before the presenter is created; a missing arguments bundle would
        // throw here.
        getArgumentsFromBundle();
        // === Presenters ===
        setupPromiseTimePresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.pharmacy_refills_submit_order, container, false);
        setupViewControls(rootView);
        return rootView;
    }

    @Override
    public void updateActionBar() {
        updateSupportActionBar(getResources().getString(R.string.action_bar_pharmacy_refills_submit));
    }

    private void getArgumentsFromBundle() {
        // The bundle is set by buildFragment, so getArguments is not null for fragments built that
        // way.
        getSeriablizableArguments(getArguments());
    }

    /**
     * Read rxOrderTime info from the arguments passed in the bundle.
     *
     * @param bundle - the bundle.
     */
    private void getSeriablizableArguments(final Bundle bundle) {
        // The value is read into a local and dropped, so nothing on screen depends on it.
        DateTimeParts rxOrderTime = bundle.getParcelable(ARGUMENT_EASYFILL_PROMISETIME);
    }

    /**
     * Setup the view controls.
     *
     * @param rootView - The fragment view
     */
    private void setupViewControls(View rootView) {
        // Refill rows are added to this container later by displayRefillOrderList.
        orderSummaryList = (LinearLayout) rootView.findViewById(R.id.pharmacyOrderSummaryContainer);
        // The header must be set up after onCreate, because it uses the promise time presenter
        // created there.
        setupListViewHeader(rootView);
        setupListViewFooter(rootView);

        TextView promise_time_pickup_header = (TextView) rootView.findViewById(R.id.pharmacy_promise_time_pickup_information_text);
        // Screen readers announce the header and subhead joined as sentences.
        promise_time_pickup_header.setContentDescription(this.getResources().getString(R.string.pharmacy_easyfill_promise_time_header) + ". " + this.getResources().getString(R.string.ada_pharmacy_easyfill_promise_time_subhead));
        pharmacyNameTextView = (TextView) rootView.findViewById(R.id.pharmacyNameId);
    }

    /**
     * Create the promise time view inside the given view.
     *
     * @param rootView - The header view
     */
    private void displayPromiseTime(View rootView) {
        // Only builds the view; the times are filled in later by displayPromiseTime().
        promiseTimePresenter.createView(rootView);
    }

    /**
     * Setup the pickup location for the pharmacy.
     * This will obtain the rootViewGroup and initialize the presenter with the view.
     *
     * @param rootView - The fragment view
     */
    private void setupPharmacyPickupLocation(View rootView) {
        // Looked up within the header view that setupListViewHeader passes in.
        ViewGroup pickupLocationViewGroup =
                (ViewGroup) rootView.findViewById(R.id.layout_pharmacy_pickup_location_root);
        pickupPresenter = new PickupLocationPresenter(pickupLocationViewGroup);
        // Throws ClassCastException if the activity does not implement
        // PickupLocationPresenterHost.
        pickupPresenter.setHost((PickupLocationPresenter.PickupLocationPresenterHost) getActivity());
    }

    /**
     * This will obtain the pharmacy location from the order summary and display it in the view.
     */
    private void displayPickupLocation() {
        TaltelinStore pharmacyPickupLocation = orderSummary.getPharmacy().createTaltelinStoreFromPharmacy();
        // Covers a summary arriving before the header was set up, using the fragment's whole view
        // instead.
        if (pickupPresenter == null) {
            setupPharmacyPickupLocation(getView());
        }
        pickupPresenter.displayPickupLocation(pharmacyPickupLocation);
        // The trailing "Button" tells screen readers the name can be tapped.
        String pharmacyInfoContentDescription = pharmacyNameTextView.getResources().getString(R.string.pharmacy_confirmation_pickup_location_text) + ". " + pharmacyPickupLocation.getLocalName() + ". " + AccessibilityUtil.formatAddress(pharmacyPickupLocation.getAddress()) + ". Button";
        pharmacyNameTextView.setContentDescription(pharmacyInfoContentDescription);
    }

    /**
     * Initialize the promise time presenter.
     */
    private void setupPromiseTimePresenter() {
        // Keeps an existing presenter so its selected date and time survive a repeated onCreate.
        if (this.promiseTimePresenter == null) {
            this.promiseTimePresenter = new PromiseTimePresenter();
        }
    }

    /**
     * Sets the promise time on the page.
     */
    private void displayPromiseTime() {
        DateTimeParts storePromiseTime = orderSummary.getDisplayPromiseTime();
        DateTimeParts systemPromiseTimes = orderSummary.getSoonestPromiseTime();
        // The store's display time and the soonest system time are both passed, so the presenter
        // can pick or compare them.
        promiseTimePresenter.displayPromiseTime(storePromiseTime, systemPromiseTimes);
    }

    /**
     * Setup the order list view header.<br/>
     * Includes store location and promise time.
     *
     * @param rootView - The fragment view
     */
    private void setupListViewHeader(View rootView) {
        View header = rootView.findViewById(R.id.pharmacyOrderSummaryHeader);
        setupPharmacyPickupLocation(header);
        // The presenter creates its view here; times come later with the order summary.
        displayPromiseTime(header);
    }

    /**
     * Setup the order list view footer.
     *
     * @param rootView - The fragment view
     */
    private void setupListViewFooter(View rootView) {
        View footer = rootView.findViewById(R.id.pharmacyOrderSummaryFooter);
        setupFooterDisplay(footer);
    }

    /**
     * Setup refill totals and submit refill button.
     *
     * @param parent The parent view for the footer controls.
     */
    private void setupFooterDisplay(View parent) {
        refillsTotalPriceTextview =
                (TextView) parent.findViewById(R.id.textview_pharmacy_refill_total_price);
        Button button =
                (Button) parent.findViewById(R.id.button_pharmacy_refill_checkout);
        // The listener only forwards the click so the host check stays in one place.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleButtonClick(v);
            }
        });
    }

    private void handleButtonClick(View v) {
        // Without a host the click is dropped silently.
        if (host != null) {
            // The date and time the user picked in the promise time presenter go to the host.
            final String promiseDate = promiseTimePresenter.getSelectedPromiseDate();
            final String promiseTime = promiseTimePresenter.getSelectedPromiseTime();
            host.submitRefillsOrderClicked(promiseDate, promiseTime);
        }
    }

    /**
     * Dynamically adds new views to the order summary linear layout for each eligible refill.
     * If the order has no refill list, the layout is left empty.
     */
    private void displayRefillOrderList() {
        // Clears rows first so a repeated setOrderSummary does not add the rows twice.
        orderSummaryList.removeAllViews();
        // With no refill list the total is also left unset.
        if (null != orderSummary.getPrescriptionRefills()) {
            Log.v(LOG_TAG, "displayRefillOrderList invoked");
            PharmacyUserRepo pharmacyUserRepo = PharmacyUserUtil.getPharmacyUserRepo(getTaltelinContext());
            List<PrescriptionRefill> refillsPrescriptions
                    = PrescriptionRefill.getUpdateRelationshipType(orderSummary.getPrescriptionRefills(), pharmacyUserRepo);
            // Sorts the list in place before the adapter is built, so rows show in sorted order.
            PrescriptionRefill.sortTheRefills(refillsPrescriptions);
            RefillsListViewOrderAdapter orderAdapter =
                    new RefillsListViewOrderAdapter(getActivity(),
                            android.R.id.text1, refillsPrescriptions);
            orderAdapter.notifyDataSetChanged();
            for (int i = 0; i < refillsPrescriptions.size(); i++) {
                // Each row is inflated once with no recycled view, since a LinearLayout does not
                // recycle.
                orderSummaryList.addView(orderAdapter.getView(i, null, orderSummaryList));
            }
            displayRefillOrderTotal();
        }
    }

    /**
     * Sets the refill order total on the page and its content description.
     */
    private void displayRefillOrderTotal() {
        // A null total would make the format call throw.
        Double total = orderSummary.getPrescriptionsTotalPrice();
        // Uses the device's default locale, so the symbol and separators follow it.
        NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();
        refillsTotalPriceTextview.setText(currencyFormat.format(total));
        // Screen readers hear the expected and based-on texts before the price.
        String priceRange = this.getResources().getString(R.string.pharmacy_refills_confirmation_expected_text) + ". " + this.getResources().getString(R.string.pharmacy_refills_confirmation_based_on_text) + ". " + currencyFormat.format(total);
        refillsTotalPriceTextview.setContentDescription(priceRange);
    }

    public void handlePharmacyPhoneNumberTap(String number) {
        // Click to call is allowed if device is a phone
        PackageManager manager = getActivity().getPackageManager();
        // Devices without telephony get an intent built with canDialThis false.
        boolean canDialThis = manager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);

        // analytics
        new ClickToCallEvent(new AnalyticsEventInfo(getAnalyticsFeatureName(), getAnalyticsSuite()), number)
                .post();

        Intent buildIntentForDialingPhoneNumber = IntentUtil.buildIntentForDialingPhoneNumber(canDialThis, number);
        startActivity(buildIntentForDialingPhoneNumber);
    }

    @Override
    public String getAnalyticsFeatureName() {
        // These strings identify this screen in analytics events such as ClickToCallEvent.
        return "refills";
    }

    @Override
    public String getAnalyticsPageName() {
        return "refills submit";
    }

    /**
     * The activity that hosts this fragment implements this to submit the order.
     */
    public interface RefillsFromListOrderSummaryRetailFragmentHost {
        /**
         * Invoke when user selects the submit refill order button.
         */
        void submitRefillsOrderClicked(String promiseDate, String promiseTime);
    }
}
