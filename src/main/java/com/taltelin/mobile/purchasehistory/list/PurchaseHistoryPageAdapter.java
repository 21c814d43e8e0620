package com.taltelin.mobile.purchasehistory.list;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.purchasehistory.ui.controller.PurchaseHistoryTab;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple page adapter for purchase history whose content depends on what features are enabled.
 * The pending tab is always shown; the past and cancelled tabs are added only when their
 * features are enabled.
 */
public class PurchaseHistoryPageAdapter extends FragmentStatePagerAdapter {
    /**
     * Tab order sets the page positions: pending first, then past, then cancelled, leaving out any
     * disabled feature.
     */
    private List<PurchaseHistoryTab> tabs = new ArrayList<PurchaseHistoryTab>();

    public PurchaseHistoryPageAdapter(TaltelinContext context, FragmentManager fragmentManager) {
        super(fragmentManager);

        // Pending is always present, so getCount is never zero.
        tabs.add(PurchaseHistoryTab.PENDING);

        if (ConfigurationClient.isBootstrapFeatureEnabled(context,
                BootstrapFeatureWrapper.BootstrapFeature.PASTPURCHASE)) {
            tabs.add(PurchaseHistoryTab.PAST);
        }

        if (ConfigurationClient.isBootstrapFeatureEnabled(context,
                BootstrapFeatureWrapper.BootstrapFeature.CANCELLED_PURCHASES)) {
            tabs.add(PurchaseHistoryTab.CANCELED);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions outside the list throw instead of returning an empty title.
        if (position < tabs.size()) {
            return tabs.get(position).getDisplayString();
        } else {
            throw new UnsupportedOperationException(
                    "Purchase History has only " + tabs.size() + " tabs.");
        }
    }

    @Override
    public Fragment getItem(int position) {
        if (position < tabs.size()) {
            try {
                // Each page is a new fragment made through its class's no-argument constructor.
                return (Fragment) tabs.get(position).getInstanceClass().newInstance();
            } catch (InstantiationException ie) {
                // If reflection fails, the error is printed and control falls through to the
                // exception below, so no null page is returned.
                ie.printStackTrace();
            } catch (IllegalAccessException iae) {
                iae.printStackTrace();
            }
        }

        throw new UnsupportedOperationException("Purchase History has only " + tabs.size() + " tabs.");
    }

    @Override
    public int getCount() {
        return tabs.size();
    }
}
