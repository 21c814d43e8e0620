package com.taltelin.mobile.pharmacy.patientprofile;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

/**
 * Wires each bound view of PatientProfileFragment and its click handler, and undoes all of it in
 * unbind.
 */
public class PatientProfileFragment_ViewBinding implements Unbinder {
    private PatientProfileFragment target;

    /**
     * Each view is kept so its click listener can be cleared in unbind.
     */
    private View view2131361968;
    private View view2131363908;
    private View view2131362086;
    private View view2131362431;
    private View view2131364273;

    @UiThread
    public PatientProfileFragment_ViewBinding(final PatientProfileFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description when the layout lacks the id.
        view = Utils.findRequiredView(source, R.id.address_section, "field 'addressSection' and method 'addressSectionClicked'");
        target.addressSection = view;
        view2131361968 = view;
        // Debouncing listeners drop rapid repeat taps, so one tap cannot send two saves.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addressSectionClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.billing_section, "field 'billingSection' and method 'billingSectionClicked'");
        target.billingSection = view;
        view2131362086 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.billingSectionClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.contacts_section, "field 'contactsSection' and method 'contactsSectionClicked'");
        target.contactsSection = view;
        view2131362431 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.contactsSectionClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.pharmacy_profile_save_button, "field 'saveButton' and method 'handleSaveButtonTap'");
        target.saveButton = Utils.castView(view, R.id.pharmacy_profile_save_button, "field 'saveButton'", Button.class);
        view2131364273 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The tapped view is cast to Button before it is handed to handleSaveButtonTap.
                target.handleSaveButtonTap(Utils.castParam(p0, "doClick", 0, "handleSaveButtonTap", 0, Button.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.patientSelectorId, "field 'patientSelector' and method 'patientSelectorClicked'");
        target.patientSelector = Utils.castView(view, R.id.patientSelectorId, "field 'patientSelector'", RelativeLayout.class);
        view2131363908 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.patientSelectorClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PatientProfileFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.addressSection = null;
        target.billingSection = null;
        target.contactsSection = null;
        target.saveButton = null;
        target.patientSelector = null;

        // Clearing the listeners stops clicks from reaching a fragment whose bindings are gone.
        view2131361968.setOnClickListener(null);
        view2131361968 = null;
        view2131362086.setOnClickListener(null);
        view2131362086 = null;
        view2131362431.setOnClickListener(null);
        view2131362431 = null;
        view2131364273.setOnClickListener(null);
        view2131364273 = null;
        view2131363908.setOnClickListener(null);
        view2131363908 = null;
    }
}
