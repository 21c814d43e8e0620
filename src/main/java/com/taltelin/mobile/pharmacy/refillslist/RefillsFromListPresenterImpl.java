package com.taltelin.mobile.pharmacy.refillslist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.taltelin.mobile.R;
import com.taltelin.mobile.analyticsmanager.ErrorMessenger;
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants;
import com.taltelin.mobile.analyticsmanager.UserFacingErrorEvent;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.components.mvp.AbstractPresenter;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile;
import com.taltelin.mobile.pharmacy.domain.refills.PrescriptionRefill;
import com.taltelin.mobile.pharmacy.domain.refills.RefillCartItem;
import com.taltelin.mobile.pharmacy.domain.refills.RefillVisibilityRequest;
import com.taltelin.mobile.pharmacy.domain.refills.RefillsFromListGroup;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;
import com.taltelin.mobile.pharmacy.preferences.PharmacyPreferences;
import com.taltelin.mobile.pharmacy.prescriptiondetail.PrescriptionDetailActivity;
import com.taltelin.mobile.pharmacy.refillslist.model.RefillsOrderModel;
import com.taltelin.mobile.pharmacy.refillslist.ui.cart.RXCartSummaryActivity;
import com.taltelin.mobile.pharmacy.service.is.RefillsFromListIntentService;
import com.taltelin.mobile.pharmacy.service.is.UpdateRefillVisibilityIntentService;
import com.taltelin.mobile.service.ServiceHandler;
import com.taltelin.mobile.service.ServiceHandlerListener;
import com.taltelin.mobile.service.ServiceHandlerManager;
import com.taltelin.mobile.util.app.AccessibilityUtil;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.log.Log;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The presenter for RefillsFromList.
 */

public class RefillsFromListPresenterImpl extends AbstractPresenter<RefillsFromListView> implements
    RefillsFromListPresenter {

    private static final String LOG_TAG = "RefillsFromListPresenterImpl";

    /**
     * Group-name value given to every row except the one that carries the group header; the
     * adapter treats it as "no header".
     */
    public static final String NAME_FOR_NOT_THE_FIRST_REFILL_OF_GROUP = "";

    /**
     * Used as a key in a Bundle object to store the showHiddenRefills flag value.
     */
    public static final String EXTRA_REFILLS_FROM_LIST_SHOW_HIDDEN_REFILLS =
        "EXTRA_REFILLS_FROM_LIST_SHOW_HIDDEN_REFILLS";

    /**
     * Contains a list of all prescriptions (refills) for the patient
     */
    private static List<PrescriptionRefill> refills = null;

    /**
     * Contains the fragment associated with this Presenter.
     */
    private static RefillsFromListFragment parentFragment;

    /**
     * Cart restored from saved state; used only as a fallback when the repo's order model has no
     * prescriptions.
     */
    private static List<PrescriptionRefill> refillsAddedToCart = null;

    boolean showHiddenRefills = false;

    private ServiceHandlerManager<RefillsFromListActivity> mServiceHandlerManager;

    private PharmacyUserRepo pharmacyUserRepo;

    private RefillsOrderModel refillsOrderModel;

    private String itemCountString;

    private boolean pharmacyNativePay;

    /***
     * Error messenger used for dispatching errors.
     */
    @Inject
    public ErrorMessenger errorMessenger;

    /**
     * Contains the {@link TaltelinContext}.
     */
    @Inject
    public TaltelinContext taltelinContext;

    /**
     * Creates a new instance of this object.
     */
    @Inject
    public RefillsFromListPresenterImpl(PharmacyUserRepo pharmacyUserRepo) {
        this.pharmacyUserRepo = pharmacyUserRepo;
        refills = null;
    }

    /**
     * Returns the order model's prescriptions, or the restored list when the model is empty; may
     * return null if nothing was restored.
     */
    @Override
    public List<PrescriptionRefill> prescriptionsAddedToCart() {
        RefillsOrderModel refillsOrderModel = getModel();

        return refillsOrderModel.getPrescriptions().isEmpty()
                ? refillsAddedToCart : refillsOrderModel.getPrescriptions();
    }

    RefillsOrderModel getModel() {
        return pharmacyUserRepo.getRefillsOrderModel();
    }

    /**
     * Set the parent fragment.
     */
    public static void setFragment(RefillsFromListFragment fragment) {
        parentFragment = fragment;
    }

    /**
     * Converts the collection of RefillsFromListGroup objects to a list of (group name) and
     * prescription objects.
     *
     * The UI will use the flattened list of refills to populate the RecyclerView
     *
     * @param groups the RefillsFromListGroup whose prescriptions will be flattened
     */
    @Override
    public List<PrescriptionRefill> flattenGroupsToPrescriptionsWithGroupNames(
            List<RefillsFromListGroup> groups) {

        Log.v(LOG_TAG, "flattenProcessing invoked with group count:" + groups.size());

        List<PrescriptionRefill> prescriptions = new ArrayList<>();

        Log.v(LOG_TAG, "flattenProcessing generating a List entry for the patient header");

        PrescriptionRefill nextEntry = new PrescriptionRefill(null, false);

        // view type 1: patient header
        nextEntry.setViewType(PrescriptionRefill.VIEW_TYPE_FOR_HEADER_PATIENT_DATA);

        prescriptions.add(nextEntry);

        boolean atLeastOneNonHidden;

        for (RefillsFromListGroup aGroup : groups) {

            atLeastOneNonHidden = false;

            List<PrescriptionRefill> nextPrescriptions = aGroup.getRefills();

            if (nextPrescriptions.size() > 0) {

                Log.v(LOG_TAG, "flattenProcessing processing prescriptions for group <" +
                        aGroup.getName() + "> :" + nextPrescriptions.size());

                int processingOrderNum = 0;

                for (PrescriptionRefill aPrescription : nextPrescriptions) {

                    // Re-read on every prescription so the preference wins over the in-memory flag
                    // whenever a fragment is attached.
                    if (parentFragment != null) {
                        showHiddenRefills = PharmacyPreferences.getPharmacyHiddenChecked(
                                parentFragment.getTaltelinContext());
                    }

                    // With hidden rows filtered, the header goes to the first visible refill. For
                    // example, refills [hidden, visible, visible] get names ["", group, ""].
                    if (!showHiddenRefills) {

                        // Not showing hidden refills. Only show the group name for the first
                        // refill that is found that is not hidden.
                        if (processingOrderNum == 0 && !aPrescription.isHidden()) {
                            aPrescription.setGroupName(aGroup.getName());
                            atLeastOneNonHidden = true;
                        } else if (!atLeastOneNonHidden && !aPrescription.isHidden()) {
                            aPrescription.setGroupName(aGroup.getName());
                            atLeastOneNonHidden = true;
                        } else {
                            aPrescription.setGroupName(NAME_FOR_NOT_THE_FIRST_REFILL_OF_GROUP);
                        }
                    } else {

                        // Only show the group name for the first refill
                        if (processingOrderNum == 0) {
                            aPrescription.setGroupName(aGroup.getName());
                        } else {
                            aPrescription.setGroupName(NAME_FOR_NOT_THE_FIRST_REFILL_OF_GROUP);
                        }
                    }

                    // view type 2: prescription
                    aPrescription.setViewType(PrescriptionRefill.VIEW_TYPE_FOR_PRESCRIPTION_REFILL);

                    prescriptions.add(aPrescription);

                    processingOrderNum++;
                }
            } else {
                Log.v(LOG_TAG, "flattenProcessing group <" + aGroup.getName() +
                        "> has no prescriptions to process.");
            }
        }

        Log.v(LOG_TAG, "flattenProcessing returning prescriptions count:" + prescriptions.size());

        refills = prescriptions;

        return prescriptions;
    }

    /**
     * Records the retail flag in the repo before the detail screen starts, so that screen can read
     * it.
     */
    @Override
    public void prescriptionHasBeenSelected(Activity activity, PharmacyUserRepo pharmacyUserRepo,
        PatientProfile selectedPatientProfile, PrescriptionRefill prescription) {
        String patientNumber = selectedPatientProfile.getPatientNumber();
        String prescriptionNumber = prescription.getRxRecordNumber();
        String prescriptionName = prescription.getDrugName();

        pharmacyUserRepo.setCurrentPrescriptionIsRetail(prescription.isRetail());

        final Intent intent =
            PrescriptionDetailActivity.buildIntentForRefills(activity, patientNumber, prescriptionNumber);

        Log.v(LOG_TAG, "prescriptionHasBeenSelected issuing startActivity for PrescriptionDetailActivity"
            + " for isRetail/patientNumber/prescriptionNumber/prescriptionName:" + prescription.isRetail() +
            "/" + patientNumber + "/" + prescriptionNumber + "/" + prescriptionName);


        activity.startActivity(intent);
    }

    /**
     * Toggles the prescription in or out of both the repo cart and the order model, then announces
     * the new cart count for accessibility. Assumes the repo's current patient index is valid for
     * getPatientProfiles().
     */
    @Override
    public void addRemoveIconHasBeenSelected(Activity activity, PharmacyUserRepo pharmacyUserRepo,
        PrescriptionRefill prescription, View view) {
        Log.v(LOG_TAG, "addRemoveIconHasBeenSelected will process icon click" +
                " for patientNumber/prescriptionNumber/prescriptionName/isAddedToCart:" +
                prescription.getPatientNumber() + "/" + prescription.getRxRecordNumber() + "/" +
                prescription.getDrugName() + "/" + prescription.isAddedToCart());

        final PatientProfile patientProfile =
                pharmacyUserRepo.getPatientProfiles().get(pharmacyUserRepo.getPatientProfileIndexBeingUsed());

        RefillCartItem refillCartItem = new RefillCartItem(prescription.getPatientNumber(),
                prescription.getRxRecordNumber(), prescription.getPrescriptionNumber(),
                prescription.getFillLocation().getFacilityId(), patientProfile.getRelationshipType(),
                patientProfile.formatFullNameWithFirstCharacterCapitalized(),
                prescription.getRefillStatus(),
                PrescriptionRefill.getLastFilledDateSortValue(prescription.getLastFilled()),
                prescription.getDrugName());

        refillCartItem.setRetail(pharmacyUserRepo.getPatientSelectorCustomerIsRetail());
        refillCartItem.setEprnAccountNumber(patientProfile.getEprnAccountNumber());
        refillCartItem.setPatientProfileListIndex(pharmacyUserRepo.getPatientProfileIndexBeingUsed());
        refillCartItem.setFillLocation(prescription.getFillLocation());

        if (prescription.isAddedToCart()) {
            RefillCartItem.removeItemFromCart(pharmacyUserRepo, refillCartItem);
            prescription.setAddedToCart(false);

            RefillCartItem.logCartInformation(refillCartItem, false, pharmacyUserRepo);
            // Removal relies on PrescriptionRefill equality; a different instance that compares
            // unequal is left in the model.
            getModel().getPrescriptions().remove(prescription);
        } else {
            RefillCartItem.addItemToCart(pharmacyUserRepo, refillCartItem);
            prescription.setAddedToCart(true);
            RefillCartItem.logCartInformation(refillCartItem, true, pharmacyUserRepo);
            getModel().getPrescriptions().add(prescription);
        }

        itemCountString = RefillCartItem.constructItemsInCartMsg(activity, pharmacyUserRepo.getRefillCartItems().size());

        Log.v(LOG_TAG, "accessibility item count <" + itemCountString + ">");

        AccessibilityUtil.announcement(view, itemCountString);

        // Rebuilds the options menu so the cart badge or count reflects the change.
        activity.invalidateOptionsMenu();
    }

    @Override
    public void sendUserFacingAnalyticsErrorEvent(String userFacingMessage) {
        new UserFacingErrorEvent.Builder(taltelinContext).errorEndpoint(
                ErrorEventConstants.NO_SERVICE.toString())
                .errorCategory(ErrorEventConstants.PHARMACY.toString())
                .responseCode(-1)
                .componentName("rx cart")
                .pageName("app:pharmacy:rx-cart")
                .userFacingMessage(userFacingMessage)
                .build()
                .post();
    }

    @Override
    public void emptyCartHasBeenSelected(final Context context) {
        Log.v(LOG_TAG, "emptyCartHasBeenSelected has been invoked");

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.pharmacy_refills_empty_cart_dialog_title);
        builder.setMessage(R.string.pharmacy_refills_empty_cart_dialog_message);
        // Non-cancelable dialog whose OK button only dismisses it.
        builder.setNeutralButton(R.string.pharmacy_common_ok_text,
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // nothing to do
            }
        });

        AlertDialog alert = builder.create();
        alert.setCancelable(false);
        alert.show();

        sendUserFacingAnalyticsErrorEvent("Your Shopping Cart is Empty");
    }

    /**
     * Precondition: the cart is non-empty, since the retail/mail-order choice is read from the
     * first item only.
     */
    @Override
    public void cartWithItemsHasBeenSelected(Context context, PharmacyUserRepo pharmacyUserRepo) {
        final List<RefillCartItem> refillCartItems = pharmacyUserRepo.getRefillCartItems();
        final boolean isRetail = refillCartItems.get(0).isRetail();
        Intent intent;

        Log.v(LOG_TAG, "cartWithItemsHasBeenSelected has been invoked for retail:" +
                isRetail + "   with cartSize:" + refillCartItems.size());

        if (isRetail) {

            if (ConfigurationClient.isBootstrapFeatureEnabled(taltelinContext, BootstrapFeatureWrapper.BootstrapFeature.PHARMACY_NATIVE_PAY)) {

                RefillsOrderModel refillsOrderModel = getModel();

                // With native pay, the order model is seeded from the restored cart when empty, so
                // the summary screen has prescriptions after state restoration.
                if (refillsOrderModel.getPrescriptions().isEmpty()) {
                    refillsOrderModel.setPrescriptions(refillsAddedToCart);
                }

                intent = RXCartSummaryActivity.buildIntent(context);
            } else {
                intent = RefillsFromListOrderSummaryRetailActivity.buildIntent(context);
            }

        } else {
            intent = RefillsFromListOrderSummaryMailorderActivity.buildIntent(context);
        }

        Log.v(LOG_TAG, "cartWithItemsHasBeenSelected issuing startActivity for:" + intent.toString());

        context.startActivity(intent);
    }

    /**
     * The context must be a RefillsFromListActivity; the cast throws otherwise. The final argument
     * true requests hiding.
     */
    @Override
    public void hidePrescription(Context context, PrescriptionRefill prescription) {
        final HideShowListener listener = new HideShowListener();

        mServiceHandlerManager = ((RefillsFromListActivity) context).serviceHandlerManager;

        final ServiceHandler serviceHandler = mServiceHandlerManager.getServiceHandler(
                "REFILLS_FROM_LIST_HIDE_SHOW_HANDLER_TAG", listener);

        final Intent intent = UpdateRefillVisibilityIntentService.buildUpdateRefillVisibilityIntent(
                context, serviceHandler, prescription.getFillLocation().getFacilityId(), prescription.getPrescriptionNumber(), true);

        context.startService(intent);
    }

    /**
     * Same flow as hidePrescription with false, which requests showing.
     */
    @Override
    public void showPrescription(Context context, PrescriptionRefill prescription) {
        final HideShowListener listener = new HideShowListener();

        mServiceHandlerManager = ((RefillsFromListActivity) context).serviceHandlerManager;

        final ServiceHandler serviceHandler = mServiceHandlerManager.getServiceHandler(
                "REFILLS_FROM_LIST_HIDE_SHOW_HANDLER_TAG", listener);

        final Intent intent = UpdateRefillVisibilityIntentService.buildUpdateRefillVisibilityIntent(
                context, serviceHandler, prescription.getFillLocation().getFacilityId(), prescription.getPrescriptionNumber(), false);

        context.startService(intent);
    }

    /**
     * Persists the choice, updates the checkbox and redraws from the cached list. The list is not
     * re-flattened here, so group headers stay as last computed.
     */
    @Override
    public void showHiddenChecked(boolean checked) {

        showHiddenRefills = checked;

        PharmacyPreferences.setPharmacyHiddenChecked(parentFragment.getTaltelinContext(), checked);
        parentFragment.updateShowHidden(checked);

        displayRefills();
    }

    /**
     * Invoked when the {@link RefillsFromListFragment} is ready to show content.
     */
    @Override
    public void attachView(View view) {
        onViewAttached();
    }

    /**
     * Sets up the view with previously saved state.
     *
     * @param savedInstanceState the bundle with the saved state.
     */
    @Override
    public void restoreState(Bundle savedInstanceState) {
        // if we have a saved instance state restore the state on the fragment
        if (savedInstanceState != null) {
            // Falls back to the stored preference when the bundle lacks the key.
            showHiddenRefills = savedInstanceState.getBoolean(EXTRA_REFILLS_FROM_LIST_SHOW_HIDDEN_REFILLS,
                    PharmacyPreferences.getPharmacyHiddenChecked(parentFragment.getTaltelinContext()));
            refillsAddedToCart = savedInstanceState.getParcelableArrayList("REFILLS_ADDED_TO_CART_FROM_LIST");
        }
    }

    /**
     * Completes any setup that depends on the view.
     */
    @Override
    protected void onViewAttached() {
        //populate "show hidden" checkbox
        parentFragment.updateShowHidden(showHiddenRefills);

        //populate refill list
        if (refills == null) {
            fetchRefillGroups();
        } else {
            displayRefills();
        }
    }

    /**
     * Fetches the refill groups for the patient.
     */
    private void fetchRefillGroups() {
        final PatientProfile selectedPatient = pharmacyUserRepo.getPatientProfileCacheBeingUsed();

        // No cached patient profile means the fragment handles it as unauthenticated instead of
        // fetching.
        if (selectedPatient == null) {
            parentFragment.handleUnauthenticated();
        } else {
            startGetRefillsFromListService(selectedPatient);
        }
    }

    /**
     * Start the {@link RefillsFromListIntentService} to fetch the refill list.
     *
     * @param patientProfile the patient to fetch the refill list for.
     */
    private void startGetRefillsFromListService(PatientProfile patientProfile) {

        final RefillsFromListActivity.GetRefillsFromListListener listener = new RefillsFromListActivity.GetRefillsFromListListener();

        mServiceHandlerManager = ((RefillsFromListActivity) parentFragment.getActivity()).serviceHandlerManager;

        final ServiceHandler serviceHandler = mServiceHandlerManager.getServiceHandler(
                "REFILLS_FROM_LIST_HANDLER_TAG", listener);

        final String patientType = (pharmacyUserRepo.getPatientSelectorCustomerIsRetail())
                ? "retail"
                : "mail-order";

        Log.v(LOG_TAG, "startGetRefillsFromListService invoked for patientType/patientNumber:" +
                patientType + "/" + patientProfile.getPatientNumber());

        Intent getRefillsFromListIntent = RefillsFromListIntentService.buildGetRefillsForAPatientIntent(
                parentFragment.getActivity(), serviceHandler, patientType,
                patientProfile.getPatientNumber());

        parentFragment.getActivity().startService(getRefillsFromListIntent);
    }

    @Override
    public void updateRefillList() {
        displayRefills();
    }

    /**
     * Undoing a hide sends a show request (false) for the same facility and rx number.
     */
    @Override
    public void undoHide(Context context, RefillVisibilityRequest request) {
        final HideShowListener listener = new HideShowListener();

        mServiceHandlerManager = ((RefillsFromListActivity) context).serviceHandlerManager;

        final ServiceHandler serviceHandler = mServiceHandlerManager.getServiceHandler(
                "REFILLS_FROM_LIST_HIDE_SHOW_HANDLER_TAG", listener);

        final Intent intent = UpdateRefillVisibilityIntentService.buildUpdateRefillVisibilityIntent(
                context, serviceHandler, request.getFacilityId(), request.getRxNumber(), false);

        context.startService(intent);
    }

    /**
     * Does nothing until a list has been flattened, so the loading indicator stays up until then.
     */
    private void displayRefills() {
        if (refills != null) {
            parentFragment.showLoading(false);
            parentFragment.updateVisibleRefills(refills);
        }
    }

    /**
     * Updates the visibility status of the prescription in the local prescription list.
     *
     * @param request the update request for the prescription.
     */
    private static void updateVisibilityStatus(RefillVisibilityRequest request) {
        if (refills != null) {
            for (PrescriptionRefill refill : refills) {
                if (refill.getPrescriptionNumber() != null &&
                        refill.getPrescriptionNumber().equals(request.getRxNumber())) {
                    refill.setHidden(request.isHidden());
                }
            }
        }
    }

    /**
     * Triggered by {@link RefillsFromListPresenterImpl#mServiceHandlerManager}.
     */
    private class HideShowListener implements ServiceHandlerListener<RefillsFromListActivity> {
        @Override
        public void onSuccess(RefillsFromListActivity activityRef, Bundle data) {
            if (data != null) {
                final String facilityId = data.getString("EXTRA_FACILITY_ID");
                final String rxNumber = data.getString("EXTRA_RX_NUMBER");
                final boolean hidden = data.getBoolean("EXTRA_IS_HIDDEN");

                Log.v(LOG_TAG, "HideShowListener.onSuccess returned with: " + facilityId + " " + rxNumber + " " + hidden);

                final RefillVisibilityRequest request = new RefillVisibilityRequest(facilityId, rxNumber, hidden);

                if (request.isHidden()) {
                    parentFragment.showHiddenSnackbar(request);
                }

                updateVisibilityStatus(request);
                displayRefills();
            }
        }

        @Override
        public void onError(RefillsFromListActivity activityRef, String errorType) {
            GUIUtil.displayMessage(activityRef, R.string.http_response_error);
        }

        @Override
        public void onAfterHandleMessage(RefillsFromListActivity activityRef, Bundle data) {
        }
    }
}
