package com.taltelin.mobile.settings;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.taltelin.fragments.common.AbstractFragmentActivity;
import com.taltelin.mobile.R;
import com.taltelin.mobile.components.ButterKnifeFragment;
import com.taltelin.mobile.moreinfo.AboutFragmentActivity;
import com.taltelin.mobile.settings.di.SettingsDIProvider;
import com.taltelin.mobile.settings.supportlog.SupportLogFragmentActivity;
import com.taltelin.mobile.util.app.GUIUtil;

import javax.inject.Inject;

/**
 * Fragment class that display the settings
 */
public class SettingsFragment extends ButterKnifeFragment implements SettingsContract.View {

	@BindView(R.id.app_section)
	View appSection;
	@BindView(R.id.profile_vibrate_switch)
	SwitchCompat scanVibrateSwitch;
	@BindView(R.id.vibrate_field)
	View scanVibrateField;
	@BindView(R.id.show_related_item_switch)
	SwitchCompat relatedItemSwitch;
	@BindView(R.id.show_related_items_field)
	View relatedItemsField;
	@BindView(R.id.app_section_divider)
	View appSectionDivider;
	@BindView(R.id.about_field)
	View aboutField;
	@BindView(R.id.llSupportLog)
	View llSupportLog;

	@Inject
	SettingsContract.Presenter settingsPresenter;

	private boolean settingSwitchState;

    @Override
    protected int getLayoutId() {
        return R.layout.settings;
    }

    /**
     * Creates a new instance of this fragment
     *
     * @return An instance of this fragment
     */
    public static SettingsFragment newInstance() {
        Bundle args = new Bundle();
        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs in onCreate, before onViewCreated, so settingsPresenter is set by the
        // time attachView is called.
        SettingsDIProvider.INSTANCE.getComponent().inject(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attaching pushes the auth state, the dump log flag and, when signed in, both switch
        // states into the views bound for this layout.
        settingsPresenter.attachView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume so sign-in or preference changes made elsewhere show up when
        // the user returns.
        settingsPresenter.updateTaltelinContext();
    }

    @Override
    public void updateActionBar() {
        ((AbstractFragmentActivity) getActivity()).setTitle(R.string.action_bar_settings);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching after the views are torn down makes later updateTaltelinContext calls no-ops
        // until the next onViewCreated.
        settingsPresenter.detachView();
    }

    /**
     * Boostrap refreshed callback
     */
    public void onBootstrapRefresh() {
        // Called by the hosting activity after a bootstrap refresh; the presenter ignores it while
        // no view is attached.
        settingsPresenter.updateTaltelinContext();
    }

    /**
     * Handle Vibrate switch on scan state.
     *
     * @param buttonView button view
     * @param isChecked  scan vibrate switch button status
     */
    @OnCheckedChanged(R.id.profile_vibrate_switch)
    public void scanVibrateSwitchOnCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (settingSwitchState) {
            return;
        }
        // The preference is saved before the feedback vibration, so it is stored even if vibrating
        // fails.
        settingsPresenter.scanOnVibrateSwitchCheckChange(isChecked);
		// Fires only on the switch turning on; setChecked calls from
		// updateScanOnVibrateSwitchState are ignored above.
		if (isChecked) {
			// Immediately vibrate the phone as feedback to the user to indicate the new behavior.
			((Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500);
		}
    }

    /**
     * Handle click on the vibrate field.
     *
     * @param view view
     */
    @OnClick(R.id.vibrate_field)
    public void scanVibrateFieldClicked(View view) {
        // performClick toggles the switch, which runs the checked-change handler above, so the
        // whole row acts as the switch.
        scanVibrateSwitch.performClick();
    }

    @Override
    public void updateScanOnVibrateSwitchState(boolean vibrate) {
        // May need to disable viewing this menu here since the user is not signed in
        settingSwitchState = true;
        scanVibrateSwitch.setChecked(vibrate);
        settingSwitchState = false;
    }

    /**
     * Handle coupon related item switch on check event.
     *
     * @param buttonView button view
     * @param isChecked  coupon related item status
     */
    @OnCheckedChanged(R.id.show_related_item_switch)
    public void couponRelatedItemSwitchOnCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (settingSwitchState) {
            return;
        }
        settingsPresenter.couponRelatedItemSwitchCheckChange(isChecked);
        // As with the vibrate switch, a programmatic setChecked is ignored above.
        if (isChecked) {
            // Immediately vibrate the phone as feedback to the user to indicate the new behavior.
            ((Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500);
        }
    }

    /**
     * Handle click on the related items field.
     *
     * @param view view
     */
    @OnClick(R.id.show_related_items_field)
    public void relatedItemsFieldClicked(View view) {
        // Toggles the switch so the row and the switch share one handler.
        relatedItemSwitch.performClick();
    }

    @Override
    public void updateCouponRelatedItemSwitchState(boolean showRelatedItems) {
        // May need to disable viewing this menu here since the user is not signed in
        relatedItemsField.setVisibility(View.VISIBLE);
        // Setting the checked state also triggers couponRelatedItemSwitchOnCheckedChanged, which
        // ignores it while settingSwitchState is set.
        settingSwitchState = true;
        relatedItemSwitch.setChecked(showRelatedItems);
        settingSwitchState = false;
    }

    @Override
    public void enableViewOnAuth(boolean enable) {
        // The divider is shown or hidden together with the app section so no stray divider remains
        // when signed out.
        GUIUtil.setVisible(appSection, enable);
        GUIUtil.setVisible(appSectionDivider, enable);
    }


    @OnClick(R.id.about_field)
    public void aboutFieldClicked() {
        settingsPresenter.onAboutClicked();
    }

    @Override
    public void navigateToAboutPage() {
        startActivity(AboutFragmentActivity.buildAboutFragmentActivity(getContext()));
    }

    @OnClick(R.id.llSupportLog)
    public void supportLogFieldClicked() {
        settingsPresenter.onSupportLogClicked();
    }

    @Override
    public void navigateToSupportLogPage() {
        startActivity(SupportLogFragmentActivity.buildSupportLogFragmentActivity(getContext()));
    }

    @Override
    public void enableDumpLogField(boolean enable) {
        // GONE rather than INVISIBLE so the hidden row takes no space in the layout.
        llSupportLog.setVisibility(enable ? View.VISIBLE : View.GONE);
    }
}
