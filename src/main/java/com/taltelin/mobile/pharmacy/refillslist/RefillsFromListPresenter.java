package com.taltelin.mobile.pharmacy.refillslist;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile;
import com.taltelin.mobile.pharmacy.domain.refills.PrescriptionRefill;
import com.taltelin.mobile.pharmacy.domain.refills.RefillVisibilityRequest;
import com.taltelin.mobile.pharmacy.domain.refills.RefillsFromListGroup;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;

import java.util.List;

/**
 * Holds the refills list logic so the view only forwards user actions and lifecycle calls. An
 * undoHide call takes the same RefillVisibilityRequest that hidePrescription produced.
 * showHiddenChecked only sets the flag; updateRefillList then redraws the list.
 * flattenGroupsToPrescriptionsWithGroupNames turns the nested groups into one list, with the group
 * name on each prescription, so the adapter can show it. addRemoveIconHasBeenSelected gets the
 * tapped view so the presenter can update that icon. An empty cart and a cart with items go
 * through separate methods, so the caller must check which applies.
 */
public interface RefillsFromListPresenter {

    /**
     * Restore the saved instance state
     * @param savedInstanceState Saved Instance State
     */
    void restoreState(Bundle savedInstanceState);

    /**
     * Attach the view to the presenter
     * @param rootView root view to attach
     */
    void attachView(View rootView);

    /**
     * Update the refill list UI and data
     *
     */
    void updateRefillList();

    /**
     * Handle selection of the add/remove cart icon of a refill.
     * @param activity     {@link Activity}
     * @param pharmacyUserRepo {@link PharmacyUserRepo}
     * @param p {@link PrescriptionRefill}
     * @param view {@link View}
     */
    void addRemoveIconHasBeenSelected(final Activity activity, final PharmacyUserRepo pharmacyUserRepo,
                               final PrescriptionRefill p, final View view);

    /**
     * Handle selection of the cart when it contains items.
     *
     * @param context the calling context
     * @param pharmacyUserRepo {@link PharmacyUserRepo}
     */
    void cartWithItemsHasBeenSelected(Context context,
                                      final PharmacyUserRepo pharmacyUserRepo);

    /**
     * Handle selection of the cart when it is empty.
     */
    void emptyCartHasBeenSelected(Context context);

    /**
     * Navigate the user to view the selected prescription.
     *
     * @param activity      {@link Activity}
     * @param pharmacyUserRepo {@link PharmacyUserRepo}
     * @param fullUserProfile  {@link PatientProfile}
     * @param selectedPrescriptionToBeRefilled {@link PrescriptionRefill}
     */
    void prescriptionHasBeenSelected(final Activity activity,
                                     final PharmacyUserRepo pharmacyUserRepo,
                                     final PatientProfile fullUserProfile,
                                     final PrescriptionRefill selectedPrescriptionToBeRefilled);

    /**
     * Hide a prescription from the user's list of available prescriptions.
     */
    void hidePrescription(Context context, final PrescriptionRefill selectedPrescriptionToBeHidden);

    /**
     * Show a prescription that was previously hidden in the user's list
     * of available prescriptions.
     */
    void showPrescription(Context context, final PrescriptionRefill hiddenPrescription);

    /**
     * Undo the hiding of a prescription
     *
     * @param context The Context where the undo was hit
     * @param request  The request that we are undoing
     */
    void undoHide(Context context, final RefillVisibilityRequest request);

    /**
     * Set the boolean to show all hidden prescriptions or not.
     */
    void showHiddenChecked(boolean show);

    /**
     * Get the prescriptions that have been added to the cart.
     */
    List<PrescriptionRefill> prescriptionsAddedToCart();

    /**
     * Traverses a nested list of prescription groups and flattens it so that it can be added
     * to the adapter list.
     *
     * @return a flat list of prescriptions with their group name
     */
    List<PrescriptionRefill> flattenGroupsToPrescriptionsWithGroupNames(List<RefillsFromListGroup> groups);

    /**
     * Send an event tracked with analytics when an error occurs that should be reported to user.
     *
     * @param message Error message to send
     */
    void sendUserFacingAnalyticsErrorEvent(String message);
}
