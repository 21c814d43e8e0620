package com.taltelin.mobile.settings;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

/**
 * Fragment view bindings for settings fragment
 */
public class SettingsFragment_ViewBinding implements Unbinder {
    private SettingsFragment target;

    @UiThread
    public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
        this.target = target;

        // findRequiredView throws if the id is missing from the layout, naming the field in the
        // message.
        target.appSection = Utils.findRequiredView(source, R.id.app_section, "field 'appSection'");
        View view = Utils.findRequiredView(source, R.id.profile_vibrate_switch,
                "field 'scanVibrateSwitch' and method 'scanVibrateSwitchOnCheckedChanged'");
        target.scanVibrateSwitch = Utils.castView(view,
                R.id.profile_vibrate_switch, "field 'scanVibrateSwitch'", SwitchCompat.class);
        // Kept so unbind can remove the listener after the target's fields are nulled.
        scanVibrateSwitchView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Delivers every checked change, user or programmatic, to the fragment.
                        target.scanVibrateSwitchOnCheckedChanged(buttonView, isChecked);
                    }
                });
        view = Utils.findRequiredView(source, R.id.vibrate_field,
                "field 'scanVibrateField' and method 'scanVibrateFieldClicked'");
        target.scanVibrateField = view;
        scanVibrateFieldView = view;

        // The debouncing listener drops rapid repeat clicks, so a double tap toggles the switch
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.scanVibrateFieldClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.show_related_item_switch,
                "field 'relatedItemSwitch' and method 'couponRelatedItemSwitchOnCheckedChanged'");
        target.relatedItemSwitch = Utils.castView(view,
                R.id.show_related_item_switch, "field 'relatedItemSwitch'", SwitchCompat.class);
        relatedItemSwitchView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        target.couponRelatedItemSwitchOnCheckedChanged(buttonView, isChecked);
                    }
                });
        view = Utils.findRequiredView(source, R.id.show_related_items_field,
                "field 'relatedItemsField' and method 'relatedItemsFieldClicked'");
        target.relatedItemsField = view;
        relatedItemsFieldView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.relatedItemsFieldClicked(clickedView);
            }
        });
        // Bound without a listener, so nothing needs clearing for it in unbind.
        target.appSectionDivider = Utils.findRequiredView(source, R.id.app_section_divider, "field 'appSectionDivider'");
        view = Utils.findRequiredView(source, R.id.about_field,
                "field 'aboutField' and method 'aboutFieldClicked'");
        target.aboutField = view;
        aboutFieldView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                // The clicked view is not passed because aboutFieldClicked takes no arguments.
                target.aboutFieldClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.llSupportLog,
                "field 'llSupportLog' and method 'supportLogFieldClicked'");
        target.llSupportLog = view;
        llSupportLogView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.supportLogFieldClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingsFragment target = this.target;
        // A second unbind call fails fast rather than clearing fields that are already null.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the fields so a repeated call hits the check above.
        this.target = null;

        target.appSection = null;
        target.scanVibrateSwitch = null;
        target.scanVibrateField = null;
        target.relatedItemSwitch = null;
        target.relatedItemsField = null;
        target.appSectionDivider = null;
        target.aboutField = null;
        target.llSupportLog = null;
        ((CompoundButton) scanVibrateSwitchView).setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) null);
        scanVibrateSwitchView = null;

        scanVibrateFieldView.setOnClickListener((View.OnClickListener) null);
        scanVibrateFieldView = null;

        ((CompoundButton) relatedItemSwitchView).setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) null);
        relatedItemSwitchView = null;

        relatedItemsFieldView.setOnClickListener((View.OnClickListener) null);
        relatedItemsFieldView = null;

        aboutFieldView.setOnClickListener((View.OnClickListener) null);
        aboutFieldView = null;

        llSupportLogView.setOnClickListener((View.OnClickListener) null);
        llSupportLogView = null;
    }

    /**
     * These hold the listener-bearing views only between construction and unbind.
     */
    private View scanVibrateSwitchView;
    private View scanVibrateFieldView;
    private View relatedItemSwitchView;
    private View relatedItemsFieldView;
    private View aboutFieldView;
    private View llSupportLogView;
}
