package com.taltelin.mobile.pharmacy.domain.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.common.PharmacyHoursLayout;
import com.taltelin.mobile.storelocator.domain.Hours;

import java.util.List;

/***
 * Manages the views for pharmacy hours include root layout, show hours button, disclaimer layout and all the child views 
 * inherently  
 *
 */
public class PharmacyHoursView {

    /**
     * Starts GONE in the constructor; the button toggles it between VISIBLE and GONE.
     */
    private LinearLayout hoursLayoutRoot;
    /**
     * Shown and hidden together with the hours root when the button is clicked.
     */
    private RelativeLayout storeHoursDisclaimerLayout;
    private Button showPharmacyHoursButton;

    /***
     * Checks the visibility of pharmacy hours view 
     * @return Integer true 0 and false as 8
     */
    public int getHoursVisibility() {
        return this.hoursLayoutRoot.getVisibility();
    }

    /***
     * Sets the visibility of pharmacy hours view
     * @param viewVisibility Integer pharmacy hours View visibility 
     */
    public void setHoursVisibility(int viewVisibility) {
        // Only the VISIBLE case relabels the button; hiding through this method leaves the button
        // text and the disclaimer unchanged.
        this.hoursLayoutRoot.setVisibility(viewVisibility);
        if (viewVisibility == View.VISIBLE && this.showPharmacyHoursButton != null) {
            this.showPharmacyHoursButton.setText("Hide Pharmacy Hours");
        }
    }

    /***
     * Constructor 
     * @param layoutPharmacyStoreHours LinearLayout instance
     */ 
    public PharmacyHoursView(LinearLayout layoutPharmacyStoreHours) {
        this.hoursLayoutRoot = (LinearLayout) layoutPharmacyStoreHours.findViewById(R.id.layoutPharmacyHoursRoot);
        this.storeHoursDisclaimerLayout = (RelativeLayout) layoutPharmacyStoreHours.findViewById(R.id.layoutHoursDisclaimer);
        this.showPharmacyHoursButton = (Button) layoutPharmacyStoreHours.findViewById(R.id.buttonViewPharmacyHours);
        // Hours start hidden, so the disclaimer check below does nothing at construction and the
        // button starts in its "show" state.
        this.hoursLayoutRoot.setVisibility(View.GONE);
        // The button lookup may return null; without the button the hours can only be shown
        // through setHoursVisibility.
        if (this.showPharmacyHoursButton != null) {
            this.showPharmacyHoursButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // The current visibility of the root decides the toggle, so it stays correct
                    // after setHoursVisibility has changed it.
                    if (hoursLayoutRoot.getVisibility() == View.VISIBLE) {
                        hoursLayoutRoot.setVisibility(View.GONE);
                        showPharmacyHoursButton.setText("Show Pharmacy Hours");
                        storeHoursDisclaimerLayout.setVisibility(View.GONE);
                    } else {
                        hoursLayoutRoot.setVisibility(View.VISIBLE);
                        showPharmacyHoursButton.setText("Hide Pharmacy Hours");
                        storeHoursDisclaimerLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        // The root is GONE here, so this call has no effect at construction.
        this.setPharmacyHoursDisclaimer();
    }

    /*
     * Builds the "Hours" layout from the given pharmacy hours.
     */
    public final void displayPharmacyHours(Context context, List<Hours> pharmacyHours) {
        PharmacyHoursLayout.buildPharmacyHoursLayout(context, hoursLayoutRoot, pharmacyHours);
        // Shows the disclaimer only if the hours are already visible; it never hides it.
        this.setPharmacyHoursDisclaimer();
    }

    /**
     * Only ever sets the disclaimer to VISIBLE, never to GONE.
     */
    private void setPharmacyHoursDisclaimer() {
        if (this.hoursLayoutRoot.getVisibility() == View.VISIBLE) {
            this.storeHoursDisclaimerLayout.setVisibility(View.VISIBLE);
        }
    }
}
