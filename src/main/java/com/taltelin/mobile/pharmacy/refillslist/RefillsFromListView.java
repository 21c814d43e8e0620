/*
 * Declares only the operations; the shown code fixes no state and no call order, so each
 * implementing screen decides how it renders refills, hidden refills, the loading state and a lost
 * sign-in.
 */
package com.taltelin.mobile.pharmacy.refillslist;

import android.view.View;

import com.taltelin.mobile.pharmacy.domain.refills.PrescriptionRefill;
import com.taltelin.mobile.pharmacy.domain.refills.RefillVisibilityRequest;

import java.util.List;

/**
 * The refill list screen as its presenter drives it.
 */
public interface RefillsFromListView {

    void initAdapter();

    void showList(View view, List<PrescriptionRefill> prescriptions);

    void updateVisibleRefills(List<PrescriptionRefill> prescriptions);

    void updateShowHidden(boolean showHidden);

    void handleUnauthenticated();

    void showLoading(boolean show);

    void showHiddenSnackbar(RefillVisibilityRequest refillVisibilityRequest);
}
