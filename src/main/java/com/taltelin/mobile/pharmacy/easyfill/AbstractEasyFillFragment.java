package com.taltelin.mobile.pharmacy.easyfill;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.domain.easyfill.EasyFillQueryRequest;
import com.taltelin.mobile.pharmacy.domain.easyfill.EasyFillRequestData;
import com.taltelin.mobile.pharmacy.domain.easyfill.EasyFillRxNumber;
import com.taltelin.mobile.pharmacy.domain.ui.RxNumberView;
import com.taltelin.mobile.pharmacy.preferences.PharmacyPreferences;

import java.util.LinkedList;
import java.util.List;

/**
 * Abstract for easyfill fragments
 */

public class AbstractEasyFillFragment extends AbstractFragment {

    protected EasyFillRequestData easyfillRequestData;

    protected View prescriptionViewToDelete;

    /** The views holding the prescription numbers to be refilled. */
    protected List<RxNumberView> rxNumberViewList = new LinkedList<RxNumberView>();

    /**
     * Returns the list.
     * @return the rxNumberViewList
     */
    public List<RxNumberView> getRxNumberViewList() {
        return rxNumberViewList;
    }

    /**
     * Returns the RxNumberView in rxNumberViewList whose view is view.
     * 
     * @param view The view whose RxNumberView will be returned.
     * @return The RxNumberView whose view is view.
    */
    protected RxNumberView findRxNumberView(ViewGroup view) {
        // Matching uses reference identity (==) on the view, not equals. The first match wins, and
        // null means no entry wraps that view.
        for (RxNumberView rxNumberView : rxNumberViewList) {
            if (rxNumberView.getView() == view) {
                return rxNumberView;
            }
        }

        return null;
    }

    /**
     * Only runs when stored data already exists. It rewrites the stored request with the current
     * prescription list while keeping the stored phone numbers.
     */
    protected void saveEasyFillData() {
        this.easyfillRequestData = PharmacyPreferences.getEasyFillRequestData(getTaltelinContext());
        if (easyfillRequestData != null) {
            // This assumes the stored data always holds a non-null EasyFill query.
            saveEasyFillData(easyfillRequestData.getEasyFill().getPatientPhoneNumber(),
                    easyfillRequestData.getEasyFill().getPharmacyPhoneNumber());
        }
    }

    protected void saveEasyFillData(String customerPhone, String storePhone) {
        saveEasyFillDataToPreferences(customerPhone, storePhone, buildEasyFillNumberListToSave());
    }

    private List<EasyFillRxNumber> buildEasyFillNumberListToSave() {
        List<EasyFillRxNumber> numberList = new LinkedList<EasyFillRxNumber>();
        // The list order follows rxNumberViewList, so saved numbers keep the order of their views.
        for (RxNumberView rxNumberView : rxNumberViewList) {
            String rxNumber;
            // A view with an attached prescription supplies its number. Otherwise the number comes
            // from the typed text field, which may be empty.
            if (rxNumberView.getPrescription() != null) {
                rxNumber = rxNumberView.getPrescription().getPrescriptionNumber();
            } else {
                EditText field = (EditText) rxNumberView.getView().findViewById(
                        R.id.easyfill_scan_number_id);
                rxNumber = field.getText().toString();
            }
            EasyFillRxNumber rx = new EasyFillRxNumber(rxNumber);
            numberList.add(rx);
        }
        return numberList;
    }

    private void saveEasyFillDataToPreferences(String phone, String storePhone,
            List<EasyFillRxNumber> numberList) {
        // The data is re-read here rather than reused from the field, so the latest stored values
        // are the ones updated.
        easyfillRequestData = PharmacyPreferences.getEasyFillRequestData(getTaltelinContext());
        if (easyfillRequestData == null) {
            // With nothing stored, this builds an empty shell whose other parts are null or empty
            // lists, so setEasyFill below has an object to act on.
            easyfillRequestData = new EasyFillRequestData(new EasyFillQueryRequest(
                    new LinkedList<EasyFillRxNumber>(), null, null), null, null,
                    new LinkedList<>());
        }

        // Only the EasyFill query is replaced. Every other part of the stored request data is
        // written back unchanged.
        EasyFillQueryRequest easyFillQuery = new EasyFillQueryRequest(numberList, phone, storePhone);
        easyfillRequestData.setEasyFill(easyFillQuery);

        PharmacyPreferences.setEasyFillRequestData(getTaltelinContext(), easyfillRequestData);

    }

    @Override
    public String getAnalyticsFeatureName() {
        return null;
    }

    @Override
    public String getAnalyticsPageName() {
        return null;
    }

}
