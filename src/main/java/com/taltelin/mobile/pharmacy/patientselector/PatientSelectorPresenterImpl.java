package com.taltelin.mobile.pharmacy.patientselector;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile;
import com.taltelin.mobile.pharmacy.domain.refills.RefillCartItem;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;
import com.taltelin.mobile.util.log.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the selector's row list and decides, when a patient is picked, whether to proceed
 * directly or warn about the refill cart first.
 */
public class PatientSelectorPresenterImpl implements PatientSelectorPresenter {

    private static final String LOG_TAG = "PatientSelectorPresenterImpl";

    /*
     * The PharmacyUserRepo object, representing the user for which this patient selector flow
     * shall operate.  The user's patient profile list managed by the PharmacyUserRepo object has been set up, 
     * and as an example:
     *        ...
     *        pharmacyUserRepo.getPatientProfiles().get(index). ...
     *        ...
     *   would give access to the patient profile information at the index pointed to.
     */
    private PharmacyUserRepo mPharmacyUserRepo;

    /*
     * internal member variables
     */
    private static int conflictType;
    /**
     * Needs to be an Activity-capable context, since it is used for AlertDialog.Builder and
     * startActivity.
     */
    private Context activity;

    /*
     * Constants for use in representing the refill cart selection conflict state
     */
    public static final int NO_CONFLICTS = 0;
    /**
     * These codes are what checkForRefillCartSelectionConflicts returns. Code 1 is returned when
     * the first cart item is retail and the patient is mail order. Code 2 is returned when the
     * first item is not retail and the patient is not mail order.
     */
    public static final int CONFLICT_SELECTED_RETAIL_PATIENT_WHEN_MAILORDER_ITEMS_ARE_IN_CART = 1;
    public static final int CONFLICT_SELECTED_MAILORDER_PATIENT_WHEN_RETAIL_ITEMS_ARE_IN_CART = 2;
    /**
     * Code 3 is checked only after codes 1 and 2 fail, and applies only to a mail-order patient.
     */
    public static final int CONFLICT_SELECTED_PATIENT_WITH_DIFFERING_EPRN_ACCOUNT_THAN_ITEMS_IN_CART = 3;

    // /////////////////////////////////////////////////////////////////////////////
    // ///////////////////////////// Constructor //////////////////////////////////
    // /////////////////////////////////////////////////////////////////////////////

    /******************************************************************
     * Constructor.
     ******************************************************************/
    public PatientSelectorPresenterImpl() {

    }

    /******************************************************************
     * Constructor which accepts PharmacyUserRepo reference for the 
     * user for which patient selection shall occur.
     * 
     * @param activity The activity from which the adapter is created
     * 
     * @param pharmacyUserRepo Respository managing information of the kind
     *                         represented by the PharmacyUser object,
     *                         representing the user for which the adapter shall
     *                         use in the lifetime of the adapter.
     ******************************************************************/
    public PatientSelectorPresenterImpl(Context activity, PharmacyUserRepo pharmacyUserRepo) {
        this.mPharmacyUserRepo = pharmacyUserRepo;
        this.activity = activity;
    }

    // /////////////////////////////////////////////////////////////////////////
    // //////////////////////// PRESENTER INTERFACE METHOD(S) ////////////////////////
    // /////////////////////////////////////////////////////////////////////////

    /******************************************************************
     * {@inheritDoc}
     ******************************************************************/
    @Override
    public List<PatientProfile> getPatientProfileData() {

        /*
         * Get and return the patient list data.
         * If this patient selector flow is currently forcing the user to select a retail or mailorder
         * patient prior to launching into the desired destination, then each mailorder patient in the
         * cached list is returned as two entries - one retail, one mailorder.
         * 
         * Otherwise, the list returned shall simply represent the cached patient list.
         */
        boolean patientSelectorInCustomerTypeMode = mPharmacyUserRepo.getPatientSelectorInCustomerTypeMode();

        Log.v(LOG_TAG, "getPatientProfileData invoked with cached List size:" + mPharmacyUserRepo.getPatientProfiles().size() +
                       "  generate extra entries per customer type:" + patientSelectorInCustomerTypeMode);
    
        // The result is a fresh list of new PatientProfile objects, so changing its entries leaves
        // the cached profiles in the repo untouched.
        List<PatientProfile> patientProfiles = this.generateModifiedPatientProfileList(patientSelectorInCustomerTypeMode, mPharmacyUserRepo.getPatientProfiles());

        Log.v(LOG_TAG, "getPatientProfileData returning List of size:"+ patientProfiles.size());

        Log.v(LOG_TAG, "getPatientProfileData List being returned:name/actualCachedProfileIndex/showInPatientSelectorWithCustomerType/mailOrder/selectorCustomerTypeMode/eprnAccountNumber");
        for(PatientProfile patientProfile:patientProfiles){
            Log.v(LOG_TAG, "getPatientProfileData being returned:"+ 
                           patientProfile.getFirstName()+" "+patientProfile.getLastName()+"/"+
                           patientProfile.getActualCachedProfilesIndex()+"/"+
                           patientProfile.isShowInPatientSelectorWithCustomerType()+"/"+
                           patientProfile.getMailOrder()+"/"+
                           patientProfile.isShowInPatientSelectorWithCustomerType()+"/"+
                           patientProfile.getEprnAccountNumber());
        }

        return patientProfiles;

    }

    /******************************************************************
     * Helper method for {@link PatientSelectorPresenter#getPatientProfileData()} method, which copies the original
     * patient list. When returnModifiedList is true, each mailorder patient is expanded into two entries,
     * one shown in retail customer context and one shown in mailorder customer context.
     *  
     * @return List of PatientProfile objects
     ******************************************************************/
    public List<PatientProfile> generateModifiedPatientProfileList(boolean returnModifiedList,List<PatientProfile> originalPatientProfileList) {

        /*
         * Every generated entry keeps the index of the cached profile it was copied from,
         * so the selection can be mapped back to pharmacyUserRepo.getPatientProfiles().
         */
        List<PatientProfile> patientProfiles = new ArrayList<PatientProfile>();

        /*
         * Index of the current entry within the original cached patient profile list.
         */
        int indexIntoPatientProfileList = -1;

        // Example: cached [A retail, B mail-order] in customer-type mode gives [A(0), B retail(1),
        // B mail(1)]. Outside that mode it gives [A(0), B(1)].
        for (PatientProfile patientProfileCached:originalPatientProfileList) {

            // The index starts at -1 and is incremented first, so the first cached profile gets
            // index 0. An empty input list returns an empty list.
            indexIntoPatientProfileList++;

            // Only name, patient number, eprn account, index and the two flags are copied. Any
            // other PatientProfile field keeps its default value.
            PatientProfile patientProfileForThisIndex = new PatientProfile();
            patientProfileForThisIndex.setFirstName(patientProfileCached.getFirstName());
            patientProfileForThisIndex.setLastName(patientProfileCached.getLastName());
            patientProfileForThisIndex.setPatientNumber(patientProfileCached.getPatientNumber());
            patientProfileForThisIndex.setEprnAccountNumber(patientProfileCached.getEprnAccountNumber());
            patientProfileForThisIndex.setActualCachedProfilesIndex(indexIntoPatientProfileList);

            // Only mail-order patients are split. Retail patients stay as a single row even in
            // customer-type mode.
            if ((returnModifiedList) && (patientProfileCached.getMailOrder())) {
                /*
                 * When a modified list is being returned, a mailorder patient is shown as two entries:
                 * the current patient object as retail first, then a copy as mailorder.
                 */
                patientProfileForThisIndex.setMailOrder(false);
                // Setting this flag makes the adapter append the "(In Store)" or "(Mail Order)"
                // suffix to the name.
                patientProfileForThisIndex.setShowInPatientSelectorWithCustomerType(true);
                patientProfiles.add(patientProfileForThisIndex);

                PatientProfile patientProfileWithRetailPatientAsMailorder = new PatientProfile();
                patientProfileWithRetailPatientAsMailorder.setFirstName(patientProfileCached.getFirstName());
                patientProfileWithRetailPatientAsMailorder.setLastName(patientProfileCached.getLastName());
                patientProfileWithRetailPatientAsMailorder.setPatientNumber(patientProfileCached.getPatientNumber());
                patientProfileWithRetailPatientAsMailorder.setEprnAccountNumber(patientProfileCached.getEprnAccountNumber());
                patientProfileWithRetailPatientAsMailorder.setActualCachedProfilesIndex(indexIntoPatientProfileList);
                patientProfileWithRetailPatientAsMailorder.setMailOrder(true);
                patientProfileWithRetailPatientAsMailorder.setShowInPatientSelectorWithCustomerType(true);
                patientProfiles.add(patientProfileWithRetailPatientAsMailorder);

            } else {

                /*
                 * Just add the original patient entry back.
                 */
                patientProfileForThisIndex.setMailOrder(patientProfileCached.getMailOrder());
                // Single rows are shown without a customer-type suffix.
                patientProfileForThisIndex.setShowInPatientSelectorWithCustomerType(false);
                patientProfiles.add(patientProfileForThisIndex);

            }
        }

        return patientProfiles;

    }
    

    /******************************************************************
     * {@inheritDoc}
     ******************************************************************/
    @Override
    public void patientHasBeenSelected(PatientProfile patientProfileSelected, Intent destinationIntent) {

        Log.v(LOG_TAG, "patientHasBeenSelected invoked");

        /*
         * Compose the display information and put it out to the log for the selected patient
         */
        String displayInformation = "Item clicked: +   mailOrder patient:"+patientProfileSelected.getMailOrder()+"  name:"+
                                    patientProfileSelected.getFirstName() + " " + patientProfileSelected.getLastName()+
                                    "  eprnAcctNumber:"+patientProfileSelected.getEprnAccountNumber()+
                                    "  destinationIntent: <" + destinationIntent.toString()+">";

        Log.v(LOG_TAG, "patientHasBeenSelected processing data:" + displayInformation);

        /*
         * If the invoking flow is refill from list, check whether the patient selected
         * conflicts with the items already in the refill cart:
         *         
         *         Case 0:  no conflict, so just proceed to the destination intent.
         *         
         *         Case 1:  cart with retail items, but mailorder patient selected:
         *                  warning will result, stating that if person changes patients, the cart shall be cleared to hold off
         *                  any conflicts with items ordered to a patient vs. another patient.
         *                  
         *         Case 2:  cart with mailorder items, but retail patient selected:
         *                  same warning as Case1
         *
         *         Case 3:  mailorder patient selected with a different eprn account than the items in the cart.
         */        
        if(mPharmacyUserRepo.getPreferenceMenuOptionSelected().equals("pharmacyRefillsFromList")){
            
            // conflictType is static, so the last result is shared by every presenter instance.
            this.conflictType = this.checkForRefillCartSelectionConflicts(
                    mPharmacyUserRepo.getRefillCartItems(),
                    patientProfileSelected);

            Log.v(LOG_TAG, "patientHasBeenSelected checkForRefillCartSelectionConflicts returned:"+this.conflictType);

            switch (this.conflictType) {
            
                // With no conflict the app goes straight to the destination, leaving the cart as
                // it is.
                case NO_CONFLICTS: 
                
                proceedToIntent(destinationIntent);
                
                break;

                case CONFLICT_SELECTED_RETAIL_PATIENT_WHEN_MAILORDER_ITEMS_ARE_IN_CART:

                    // Codes 1 and 2 use the same title and the same message.
                    this.processTheRefillCartConflict(R.string.pharmacy_patient_selector_switch_patient_type_in_cart_1_text,
                                                       R.string.pharmacy_patient_selector_switch_patient_type_in_cart_2_text,
                                                       destinationIntent);
                    break;

                case CONFLICT_SELECTED_MAILORDER_PATIENT_WHEN_RETAIL_ITEMS_ARE_IN_CART:

                    this.processTheRefillCartConflict(R.string.pharmacy_patient_selector_switch_patient_type_in_cart_1_text,
                                                       R.string.pharmacy_patient_selector_switch_patient_type_in_cart_2_text,
                                                       destinationIntent);
                    break;

                // Code 3 keeps the shared title but uses its own message text (cart_3).
                case CONFLICT_SELECTED_PATIENT_WITH_DIFFERING_EPRN_ACCOUNT_THAN_ITEMS_IN_CART:
                
                this.processTheRefillCartConflict(R.string.pharmacy_patient_selector_switch_patient_type_in_cart_1_text,
                                                   R.string.pharmacy_patient_selector_switch_patient_type_in_cart_3_text,
                                                   destinationIntent);                
                break;

                // Any unrecognised code behaves the same as no conflict.
                default:

                proceedToIntent(destinationIntent);

            }
            
        }else{
            
            /*
             * The pharmacy flow that invoked did not have any
             * conflicts with changing the patient selection made, so simply proceed to the
             * invoking destination intent.
             */
            proceedToIntent(destinationIntent);
            
        }


    }

    /******************************************************************
     * Helper method which checks whether a conflict, with respect to the selected patient being a retail patient
     * and the refill items in the cart being mailorder items, or vice versa, exists.
     * 
     * If no items are in the cart to conflict with, then return "no conflict".
     * 
     * @param refillCartItemList List of the current items in the cart.
     * 
     * @param patientSelected The patient selected, for which we are checking for mail order conflicts as compared to the items in the cart.
     * 
     * @return  NO_CONFLICTS (0), CONFLICT_SELECTED_RETAIL_PATIENT_WHEN_MAILORDER_ITEMS_ARE_IN_CART (1),
     *                   CONFLICT_SELECTED_MAILORDER_PATIENT_WHEN_RETAIL_ITEMS_ARE_IN_CART (2),
     *                   CONFLICT_SELECTED_PATIENT_WITH_DIFFERING_EPRN_ACCOUNT_THAN_ITEMS_IN_CART (3)
     ******************************************************************/
    public int checkForRefillCartSelectionConflicts( List<RefillCartItem> refillCartItemList, PatientProfile patientSelected) {

        int methodReturnCode = NO_CONFLICTS;

        // An empty or null cart never conflicts, so any patient can be chosen.
        if( (refillCartItemList != null) && (refillCartItemList.size() > 0)){
            
            Log.v(LOG_TAG, "checkForRefillCartSelectionConflicts checking patient selected: "+ 
                           " mailOrder patient:"+patientSelected.getMailOrder()+"  "+
                           "name:"+patientSelected.getFirstName() + " " + patientSelected.getLastName()+"  "+
                           "eprnAcctNumber:"+patientSelected.getEprnAccountNumber());
            
            // Only the first cart item is examined. This assumes every item in the cart has the
            // same retail flag and eprn account.
            boolean cartHasRetailItemsInIt = refillCartItemList.get(0).isRetail();
            String cartHasEprnAccountNumber = refillCartItemList.get(0).getEprnAccountNumber();
            String patientSelectedFromSelectorHasEprnAcctNumber = patientSelected.getEprnAccountNumber();
            
            if((cartHasRetailItemsInIt) && (patientSelected.getMailOrder())){
                
                Log.v(LOG_TAG, "checkForRefillCartSelectionConflicts: cart contains retail items, mailorder patient selected");
                methodReturnCode = CONFLICT_SELECTED_RETAIL_PATIENT_WHEN_MAILORDER_ITEMS_ARE_IN_CART;
                
            }else if((!cartHasRetailItemsInIt) && (!patientSelected.getMailOrder())){
                
                Log.v(LOG_TAG, "checkForRefillCartSelectionConflicts: cart contains mailorder items, retail patient selected");
                methodReturnCode = CONFLICT_SELECTED_MAILORDER_PATIENT_WHEN_RETAIL_ITEMS_ARE_IN_CART;
                
            }else if((patientSelected.getMailOrder()) && (!cartHasEprnAccountNumber.equals(patientSelectedFromSelectorHasEprnAcctNumber)) ){
                
                Log.v(LOG_TAG, "checkForRefillCartSelectionConflicts: mailorder patient cart contains different eprn acct number than patient selected");
                methodReturnCode = CONFLICT_SELECTED_PATIENT_WITH_DIFFERING_EPRN_ACCOUNT_THAN_ITEMS_IN_CART;            
                
            }
        }

        return methodReturnCode;

    }

    /******************************************************************
     * Helper method which Pops an alert to take whichever user action leads to the handled case.
     ******************************************************************/
    public void processTheRefillCartConflict(int titleTextResID, int messageTextResID, final Intent destinationIntent){

        /*
         * When a conflict occurs between the state of the refill cart and the selected patient,
         * inform the user and let them either dismiss the alert, keeping the cart
         * the way it is, or clear the cart, and then proceed to the destination
         * they had in mind within the pharmacy flow.
         */
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.activity);

        alertDialogBuilder.setTitle(titleTextResID);
        alertDialogBuilder.setMessage(messageTextResID);

        // OK does nothing, so the user stays on the selector with the cart unchanged. The repo
        // index chosen in the adapter has already been stored, however.
        alertDialogBuilder.setNegativeButton(R.string.pharmacy_common_ok_text, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

            }

        });

        alertDialogBuilder.setPositiveButton(R.string.pharmacy_common_clear_cart_text, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                /*
                 * Clear out the refill cart and proceed to the assigned destination for this flow.
                 */
                mPharmacyUserRepo.initializeRefillCart();

                proceedToIntent(destinationIntent);

            }

        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        // Not cancelable, so back and outside taps are ignored and the user must choose one of the
        // two buttons.
        alertDialog.setCancelable(false);
        alertDialog.show();

    }

    /****************************************************************
     * Starts the destination intent from the hosting activity.
     ****************************************************************/
    private void proceedToIntent(Intent destinationIntent){

        Log.v(LOG_TAG, "proceedToIntent starting Intent for destination:"+destinationIntent.toString());

        // The activity is started from the stored context. The selector activity is not finished
        // here, so it remains on the back stack.
        activity.startActivity(destinationIntent);

    }


}
