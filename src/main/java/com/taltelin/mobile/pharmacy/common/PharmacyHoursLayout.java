package com.taltelin.mobile.pharmacy.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.store.model.Hours;

import java.util.List;

/**
 * Fills a pharmacy's hours into a layout, one row per day range: "Mon-Fri  9:00am - 9:00pm".
 */
public final class PharmacyHoursLayout {

    private PharmacyHoursLayout() {
    }

    /**
     * Replaces the rows of the root with one row per entry of the hours. The entries are the store
     * model's {@link Hours} or the store locator's
     * {@link com.taltelin.mobile.storelocator.domain.Hours}; the root is hidden when there are
     * none.
     */
    public static void buildPharmacyHoursLayout(Context context, LinearLayout root, List<?> hours) {
        if (root == null) {
            return;
        }
        root.removeAllViews();
        if (hours == null || hours.isEmpty()) {
            root.setVisibility(View.GONE);
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        for (Object entry : hours) {
            String label;
            String openHours;
            if (entry instanceof Hours) {
                label = ((Hours) entry).getDayRange();
                openHours = ((Hours) entry).getOpenHours();
            } else if (entry instanceof com.taltelin.mobile.storelocator.domain.Hours) {
                label = ((com.taltelin.mobile.storelocator.domain.Hours) entry).label;
                openHours = ((com.taltelin.mobile.storelocator.domain.Hours) entry).openHours;
            } else {
                continue;
            }
            View row = inflater.inflate(R.layout.pharmacy_hours_row, root, false);
            ((TextView) row.findViewById(R.id.pharmacy_hours_row_days)).setText(label);
            ((TextView) row.findViewById(R.id.pharmacy_hours_row_hours)).setText(openHours);
            root.addView(row);
        }
        root.setVisibility(View.VISIBLE);
    }
}
