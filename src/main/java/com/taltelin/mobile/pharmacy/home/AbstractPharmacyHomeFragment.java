package com.taltelin.mobile.pharmacy.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.fragments.common.AbstractFragmentActivity;
import com.taltelin.fragments.common.PharmacyLauncher;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.AnalyticsEventInfo;
import com.taltelin.mobile.analytics.events.pharmacy.addprescription.PharmacyAddScriptAnalytics;
import com.taltelin.mobile.analytics.events.pharmacy.addprescription.PharmacyAddScriptStartEvent;
import com.taltelin.mobile.analytics.events.pharmacy.PharmacyHomeEvent;
import com.taltelin.mobile.analytics.events.pharmacy.signin.PharmacySignOutEvent;
import com.taltelin.mobile.banner.BannerizeHelper;
import com.taltelin.mobile.banner.Banners;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.feedbackfooter.FeedbackFooterLayout;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.pharmacy.addprescription.SelectPatientActivity;
import com.taltelin.mobile.pharmacy.domain.addprescription.AddPrescriptionModel;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserUtil;
import com.taltelin.mobile.pharmacy.easyfill.EasyFillFragmentActivity;
import com.taltelin.mobile.pharmacy.newprescriptionhistory.NewPrescriptionHistoryActivity;
import com.taltelin.mobile.pharmacy.patientnotifications.PatientNotificationsActivity;
import com.taltelin.mobile.pharmacy.patientprofile.PatientProfileActivity;
import com.taltelin.mobile.pharmacy.pharmacysettings.PharmacySettingsActivity;
import com.taltelin.mobile.pharmacy.pharmlocator.PharmacyLocatorFragmentActivity;
import com.taltelin.mobile.pharmacy.preferences.PharmacyPreferences;
import com.taltelin.mobile.pharmacy.prescriptionnew.NewPrescriptionPatientFragmentActivity;
import com.taltelin.mobile.pharmacy.prescriptiontransfer.TransferPrescriptionPatientFragmentActivity;
import com.taltelin.mobile.pharmacy.refillsauto.AutoRefillsActivity;
import com.taltelin.mobile.pharmacy.refillslist.RefillsFromListActivity;
import com.taltelin.mobile.pharmacy.signin.PharmacySigninFragmentActivity;
import com.taltelin.mobile.util.IntentUtil;
import com.taltelin.mobile.util.app.AccessibilityUtil;
import com.taltelin.mobile.util.app.TextViewHelper;

/**
 * Base fragment for pharmacy home screen.
 *
 */
@SuppressWarnings({"visiblefortesting", "PMD.GodClass"})
public class AbstractPharmacyHomeFragment extends AbstractFragment {

    private static final String EXTRA_USER_BANNER = "EXTRA_USER_BANNER";

    /**
     * Pharmacy processor in progress combo controls
     */
    protected View pharmacyProcessingInProcessArea;

    /**
     * Pharmacy processor text msg controls
     */
    protected TextView pharmacyProcessingInProcessMsg2Text;

    /**
     * Pharmacy chooser fragment account combo
     */
    protected Button signInAction;

    /**
     * Pharmacy chooser fragment guest combo
     */
    protected Button signOutAction;

    /**
     * Easyfill chooser fragment guest combo
     */
    protected View easyFillSelection;

    /**
     * Refills section
     */
    protected View refillsSelection;

    /**
     * Auto Refills part of the refills section
     */
    protected View autoRefillsSelection;

    /**
     * Transfer prescription menu option
     */
    protected View pharmacyTransferSelection;

    /**
     * New prescription menu option
     */
    protected View newPrescriptionSelection;

    /**
     * Add prescription menu option
     */
    protected View addPrescriptionSelection;

    /**
     * Pharmacy chooser fragment top bar pharmacy locator nav
     */
    protected View pharmacyLocatorSelection;

    /**
     * Pharmacy chooser fragment top bar patient profile nav
     */
    protected View patientProfileSelection;

    /**
     * Pharmacy chooser fragment top bar pharmacy notifications nav
     */
    protected View pharmacyNotificationsSelection;

    /**
     * Pharmacy chooser fragment top bar prescription history nav
     */
    protected View prescriptionHistorySelection;

    /**
     * Pharmacy chooser fragment top bar pharmacy settings nav
     */
    protected View settingsSection;

    /**
     * Pharmacy feedback footer
     */
    protected FeedbackFooterLayout feedbackFooter;

    /**
     * User banner for when we need to bannerize a URL or string.
     */
    protected Banners userBanner;

    /**
     * control for add prescription toggle
     */
    private boolean addPrescriptionToggleOn;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The banner is read from the fragment arguments, so the fragment must be created with a
        // Bundle under EXTRA_USER_BANNER. If the arguments are missing, getArguments() returns
        // null and this line throws.
        this.userBanner = (Banners) getArguments().getSerializable(EXTRA_USER_BANNER);
        // The toggle is read once at creation. The views set up in setupCommonViewControls and the
        // listeners in setupMenuItemClickListeners both branch on it, so changing it in one place
        // without the other leaves a visible option with no listener.
        addPrescriptionToggleOn = ConfigurationClient.isBootstrapFeatureEnabled(getTaltelinContext(),
                BootstrapFeatureWrapper.BootstrapFeature.PHARMACY_ADD_PRESCRIPTION);
    }

    @Override
    public void onResume() {
        super.onResume();
        // clear easy fill data
        PharmacyPreferences.clearEasyFillRequestData(getTaltelinContext());
    }

    @Override
    public String getAnalyticsPageName() {
        return "pharmacy home";
    }

    @Override
    public String getAnalyticsFeatureName() {
        return "pharmacy home";
    }

    @Override
    public int getAnalyticsSuite() {
        return 1;
    }

    @Override
    public void updateActionBar() {
        ((AbstractFragmentActivity) getActivity()).setTitle(R.string.action_bar_pharmacy_home_screen);
    }

    /**
     * Setup common pharmacy view controls that are appropriate for all depending on
     * sign in status.
     *
     * @param view
     *            the common elements view
     */
    protected void setupCommonViewControls(final View view) {

        // Hookup pharmacy in process controls
        pharmacyProcessingInProcessArea = view
                .findViewById(R.id.pharmacy_processing_in_process_layout_id);

        pharmacyProcessingInProcessMsg2Text = (TextView) view
                .findViewById(R.id.pharmacy_processing_in_process_msg2_id);

        // Hookup menu options controls
        signInAction = (Button) view.findViewById(R.id.pharmacy_menu_signin_id);

        signOutAction = (Button) view.findViewById(R.id.pharmacy_menu_signout_id);

        easyFillSelection = view.findViewById(R.id.pharmacy_menu_easyfill_id);

        refillsSelection = view.findViewById(R.id.pharmacy_menu_refills_id);

        autoRefillsSelection = view.findViewById(R.id.pharmacy_menu_auto_refills_id);

        // hide the transfer/new prescription option based on toggle
        if (addPrescriptionToggleOn) {
            pharmacyTransferSelection = view.findViewById(R.id.pharmacy_menu_transfer_id);
            pharmacyTransferSelection.setVisibility(View.GONE);
            newPrescriptionSelection = view.findViewById(R.id.pharmacy_menu_new_prescription_id);
            newPrescriptionSelection.setVisibility(View.GONE);
            // All three views are looked up in both branches because both click-listener branches
            // need their fields set.
            addPrescriptionSelection = view.findViewById(R.id.pharmacy_menu_transfer_or_add_prescription_id);
        } else {
            pharmacyTransferSelection = view.findViewById(R.id.pharmacy_menu_transfer_id);
            pharmacyTransferSelection.setVisibility(View.VISIBLE);
            newPrescriptionSelection = view.findViewById(R.id.pharmacy_menu_new_prescription_id);
            newPrescriptionSelection.setVisibility(View.VISIBLE);
            addPrescriptionSelection = view.findViewById(R.id.pharmacy_menu_transfer_or_add_prescription_id);
            addPrescriptionSelection.setVisibility(View.GONE);
        }

        pharmacyLocatorSelection = view.findViewById(R.id.pharmacy_menu_pharmacy_locator_id);

        patientProfileSelection = view.findViewById(R.id.pharmacy_menu_patientprofile_id);

        pharmacyNotificationsSelection = view.findViewById(R.id.pharmacy_menu_notifications_id);

        prescriptionHistorySelection = view.findViewById(R.id.pharmacy_menu_prescription_history_id);

        settingsSection=view.findViewById(R.id.pharmacy_menu_settings_id);

        feedbackFooter = (FeedbackFooterLayout) view.findViewById(R.id.pharmacy_menu_feedbackfooter);
        feedbackFooter.setAnalyticsEventInfo(new AnalyticsEventInfo(getAnalyticsFeatureName(),
                getAnalyticsSuite()));

        // The processing message is filled in only when the feature is enabled; otherwise the
        // whole area is hidden and the message text is never set.
        if (ConfigurationClient.isBootstrapFeatureEnabled(getTaltelinContext(),
                BootstrapFeatureWrapper.BootstrapFeature.PHARMACY_PROCESSING_STATUS_FEATURE_ID)) {
            // Setup processing in progress message text
            final String msg2Text =
                    view
                            .getContext()
                            .getString(
                                    R.string.pharmacy_home_menu_pharmacy_processing_in_progress_msg2_text);
            final String msg2TextBannerized = BannerizeHelper.bannerize(msg2Text, getTaltelinContext(),
                    this.userBanner);

            final String urlBannerized = BannerizeHelper.bannerize("#{banner.site}", getTaltelinContext(),
                    this.userBanner);

            pharmacyProcessingInProcessMsg2Text.setText(msg2TextBannerized);
            // Only the urlBannerized part of the message is made tappable. That substring has to
            // appear in msg2TextBannerized for the link to show.
            TextViewHelper.createThemedTappableTextView(pharmacyProcessingInProcessMsg2Text,
                    msg2TextBannerized, urlBannerized, new OnClickListener() {

                        @Override
                        public void onClick(final View v) {
                            final Intent intent = IntentUtil
                                    .buildIntentForOpeningWebpage("http://www." + urlBannerized);
                            v.getContext().startActivity(intent);
                        }
                    });

            pharmacyProcessingInProcessArea.setVisibility(View.VISIBLE);
        } else {
            pharmacyProcessingInProcessArea.setVisibility(View.GONE);
        }
    }

    /**
     * Setup the menu items with click listeners.
     */
    protected void setupMenuItemClickListeners() {
        signInAction.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View v) {
                final Intent intent = PharmacySigninFragmentActivity
                        .buildPharmacySigninFragmentActivity(v.getContext());
                startActivity(intent);
            }
        });

        signOutAction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                new PharmacySignOutEvent().post();
                // Sign-out state is cleared before the screens are relaunched, so the new pharmacy
                // home is built from the signed-out state.
                getPharmacyUserRepo().signOutOfPharmacy();
                PharmacyPreferences.clearPharmacyHiddenCheckedSharedPreference(getTaltelinContext());
                // Guest patient, billing, shipping and selection values are kept only by the
                // add-prescription flow, so they are reset only when that toggle is on.
                if (addPrescriptionToggleOn) {
                    PharmacyPreferences.clearPharmacyIsGuestPatientDetails(getTaltelinContext());
                    PharmacyPreferences.clearPatientBillingAndShippingDetails(getTaltelinContext());
                    // The patient and order-type selections go back to 0, the same index the other
                    // menu handlers use for a fresh start.
                    PharmacyPreferences.setPharmacyPatientSelected(getTaltelinContext(),
                            0);
                    PharmacyPreferences.setPharmacyPatientOrderTypeSelected(getTaltelinContext(),
                            0);
                }
                AccessibilityUtil.announcement(v.findViewById(android.R.id.content),
                        v.getContext().getString(R.string.ada_pharmacy_user_signed_out));
                // The home activity starts first and the pharmacy home second, which leaves the
                // refreshed pharmacy home on top of the general home screen.
                final Intent intentSignOut = HomeActivity.buildHomeActivityIntent(v.getContext());
                startActivity(intentSignOut);

                final Intent intentRefresh = PharmacyHomeActivity.buildPharmacyHomeActivity(v
                        .getContext());
                startActivity(intentRefresh);
            }
        });

        easyFillSelection.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                new PharmacyHomeEvent("easy").post();
                invokePharmacyLauncher();
                final Intent intent = EasyFillFragmentActivity.buildIntent(v.getContext());
                startActivity(intent);
            }
        });

        refillsSelection.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {

                // The refill cart is initialized only when a pharmacy user exists, but the order
                // model is cleared either way so no old refill order reaches the list screen.
                if (getPharmacyUserRepo().getPharmacyUser() != null) {
                    getPharmacyUserRepo().initializeRefillCart();
                }
                getPharmacyUserRepo().clearRefillsOrderModel();

                new PharmacyHomeEvent("refill").post();
                invokePharmacyLauncher();
                // The refills flow opens the patient selector in customer-type mode as a retail
                // customer. Profile and history turn this mode off, so each handler sets it before
                // starting its screen.
                getPharmacyUserRepo().setPatientSelectorInCustomerTypeMode(true);
                getPharmacyUserRepo().setPatientSelectorCustomerIsRetail(true);
                // Every flow that picks a patient starts at profile index 0 so a choice made in
                // another flow is not reused.
                getPharmacyUserRepo().setPatientProfileIndexBeingUsed(0);
                // This key tells later screens which menu option opened them; profile and history
                // set their own keys.
                getPharmacyUserRepo().setPreferenceMenuOptionSelected("pharmacyRefillsFromList");
                final Intent intent = RefillsFromListActivity.buildIntent(v.getContext());
                startActivity(intent);
            }
        });

        autoRefillsSelection.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View v) {
                new PharmacyHomeEvent("auto_refills").post();
                invokePharmacyLauncher();
                final Intent autoRefillIntent = AutoRefillsActivity.buildIntent(v.getContext());
                startActivity(autoRefillIntent);
            }
        });

        // set the menu selection for either transfer prescription or add
        // prescription
        if (addPrescriptionToggleOn) {
            addPrescriptionSelection.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    new PharmacyHomeEvent("add prescription")
                            .post();
                    invokePharmacyLauncher();
                    getPharmacyUserRepo().setPatientProfileIndexBeingUsed(0);
                    final AddPrescriptionModel addPrescriptionModel = new AddPrescriptionModel();

                    // A pharmacy-signed-in user is adding a prescription for themselves, and
                    // anyone else is treated as another adult. The model is built here only so the
                    // start analytics event can be posted.
                    if (getPharmacyUserRepo().isUserPharmacySignedIn()) {
                        addPrescriptionModel
                                .setRelationshipType("SELF");
                    } else {
                        addPrescriptionModel
                                .setRelationshipType("OTHER_ADULT");
                    }

                    new PharmacyAddScriptStartEvent(getTaltelinContext(),
                            "my prescription",
                            new PharmacyAddScriptAnalytics(addPrescriptionModel)).post();

                    final Intent intent = SelectPatientActivity.buildIntent(v.getContext());
                    startActivity(intent);
                }
            });
        } else {
            pharmacyTransferSelection.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // clear transfer prescription data
                    PharmacyPreferences.clearTransferPrescriptionData(getTaltelinContext());
                    new PharmacyHomeEvent("transfer_prescription")
                            .post();
                    invokePharmacyLauncher();
                    final Intent intent = TransferPrescriptionPatientFragmentActivity
                            .buildIntent(v.getContext());
                    startActivity(intent);
                }
            });

            newPrescriptionSelection.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // clear new prescription data
                    PharmacyPreferences.clearNewPrescriptionData(getTaltelinContext());
                    new PharmacyHomeEvent("new_prescription").post();
                    invokePharmacyLauncher();
                    final Intent intent = NewPrescriptionPatientFragmentActivity
                            .buildIntent(v.getContext());
                    startActivity(intent);
                }
            });
        }
        pharmacyLocatorSelection.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                invokePharmacyLauncher();
                final Intent intent = PharmacyLocatorFragmentActivity
                        .buildPharmacyLocatorFragmentActivityIntent(v.getContext());
                startActivity(intent);
            }
        });

        patientProfileSelection.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Patient profile also clears new-prescription data, matching the new-prescription
                // entry point.
                PharmacyPreferences.clearNewPrescriptionData(getTaltelinContext());
                new PharmacyHomeEvent("patient_profile").post();
                invokePharmacyLauncher();
                getPharmacyUserRepo().setPatientSelectorInCustomerTypeMode(false);
                getPharmacyUserRepo().setPatientProfileIndexBeingUsed(0);
                getPharmacyUserRepo().setPreferenceMenuOptionSelected("pharmacyPatientProfile");
                startActivity(PatientProfileActivity
                        .buildPatientProfileIntent(getActivity()));
            }
        });

        pharmacyNotificationsSelection.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                new PharmacyHomeEvent("notification detail").post();
                invokePharmacyLauncher();
                final Intent intent = PatientNotificationsActivity.buildIntent(v.getContext());
                startActivity(intent);
            }
        });

        prescriptionHistorySelection.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                new PharmacyHomeEvent("prescription history").post();
                // The history filters are cleared before launching so the history screen opens
                // without filters.
                PharmacyPreferences.clearPharmacyFilterSharedPreferences(getTaltelinContext());
                invokePharmacyLauncher();
                getPharmacyUserRepo().setPatientSelectorInCustomerTypeMode(false);
                getPharmacyUserRepo().setPatientProfileIndexBeingUsed(0);
                getPharmacyUserRepo().setPreferenceMenuOptionSelected("pharmacyPrescriptionHistory");
                Intent types  = NewPrescriptionHistoryActivity.buildIntent(v.getContext());
                startActivity(types);
                }
        });

        settingsSection.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                invokePharmacyLauncher();
                startActivity(PharmacySettingsActivity.buildIntent(getActivity()));
            }
        });
    }

    /**
     * Invokes, if necessary, pharmacy launcher by invoking the pharmacy launcher.
     */
    protected void invokePharmacyLauncher() {
        // Every menu handler calls this before starting its own activity, and the launcher
        // receives a null argument and an empty Bundle.
        final PharmacyLauncher pharmacyLauncher = new PharmacyLauncher();
        pharmacyLauncher.launch(getActivity(), getTaltelinContext(), null,
                Bundle.EMPTY);
    }

    /**
     * Setup the views that require user be authenticated to pharmacy.
     *
     */
    protected void setupAuthenticationRequiredViews() {
        // The order matters. setupRefillsMenuItem sets the auto-refills visibility and
        // setupAutoRefillsMenuItem sets it again from the same signed-in check, so the later call
        // wins.
        setupRefillsMenuItem();
        setupAutoRefillsMenuItem();
        setupPatientProfileMenuItem();
        setupPharmacyNotificationsMenuItem();
        setupPrescriptionHistoryItem();
        setUpSettingsMenu();
    }

    private void setUpSettingsMenu(){
        // Settings appear only for a pharmacy-signed-in user on a device with fingerprint
        // hardware. Either condition being false hides the option.
        if(getPharmacyUserRepo().isUserPharmacySignedIn() && FingerprintManagerCompat.from(getContext()).isHardwareDetected()){
            settingsSection.setVisibility(View.VISIBLE);
        }else
            settingsSection.setVisibility(View.GONE);
    }
    private void setupRefillsMenuItem() {
        // Sign-in, sign-out and easy fill are toggled here together with refills. Sign-in and easy
        // fill show only to users who are not signed in, and sign-out shows only to signed-in
        // users.
        if (getPharmacyUserRepo().isUserPharmacySignedIn()) {
            signInAction.setVisibility(View.GONE);
            signOutAction.setVisibility(View.VISIBLE);
            easyFillSelection.setVisibility(View.GONE);
            refillsSelection.setVisibility(View.VISIBLE);
            autoRefillsSelection.setVisibility(View.VISIBLE);
        } else {
            signInAction.setVisibility(View.VISIBLE);
            signOutAction.setVisibility(View.GONE);
            easyFillSelection.setVisibility(View.VISIBLE);

            refillsSelection.setVisibility(View.GONE);
            autoRefillsSelection.setVisibility(View.GONE);
        }
    }

    private void setupPatientProfileMenuItem() {
        if(getPharmacyUserRepo().isUserPharmacySignedIn()){
            patientProfileSelection.setVisibility(View.VISIBLE);
        }else{
            patientProfileSelection.setVisibility(View.GONE);
        }
    }

    private void setupAutoRefillsMenuItem(){
            if (getPharmacyUserRepo().isUserPharmacySignedIn()) {
                autoRefillsSelection.setVisibility(View.VISIBLE);
        } else {
            autoRefillsSelection.setVisibility(View.GONE);
        }
    }

    private void setupPharmacyNotificationsMenuItem(){
        if(getPharmacyUserRepo().isUserPharmacySignedIn()){
            pharmacyNotificationsSelection.setVisibility(View.VISIBLE);
        }else{
            pharmacyNotificationsSelection.setVisibility(View.GONE);
        }
    }

    private void setupPrescriptionHistoryItem(){
        if(getPharmacyUserRepo().isUserPharmacySignedIn()){
            prescriptionHistorySelection.setVisibility(View.VISIBLE);
        }else{
            prescriptionHistorySelection.setVisibility(View.GONE);
        }
    }

    /**
     * Instance of the singleton pharmacy user repo object.
     *
     * @return pharmacyUserRepo instance
     */
    protected PharmacyUserRepo getPharmacyUserRepo() {
        // The repo is looked up again on every call rather than kept in a field, so each handler
        // sees the current sign-in state.
        return PharmacyUserUtil.getPharmacyUserRepo(getTaltelinContext());
    }
}
