/*
 * A passive view that SmsPrefPresenter drives for the customer's text message opt-ins.
 * onViewCreated binds the views, restores the choices the customer made and attaches to the
 * presenter. The presenter then calls back to show the number or an add button, set the switches,
 * ask for opt-out confirmation and navigate. The switch listeners forward only the customer's
 * changes. Changes made by code go through setChecked, which raises updatingSwitches around the
 * call. Titles, navigation and progress dialogs go to the host activity when it implements
 * SmsPrefFlow.
 */
package com.taltelin.mobile.myaccount.sms_preferences;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.communications.domain.OptInStatusRequest;
import com.taltelin.mobile.communications.domain.TriggerType;
import com.taltelin.mobile.customer.profile.model.CustomerProfile;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.myaccount.di.MyAccountDIProvider;

import javax.inject.Inject;

/**
 * The text message preferences: the customer's mobile number (to add or change it) and a switch
 * each for order (pickup and delivery) texts and promotional texts. Turning a switch off asks for
 * a confirmation first; the choices are sent when the customer leaves the screen.
 */
public class SmsPreferencesFragment extends AbstractFragment implements SmsPrefView {

    /**
     * A key is written only when the presenter holds a value, so an absent key restores as null.
     */
    private static final String KEY_TRANSACTIONAL_SET_BY_USER = "transactionalSetByUser";

    private static final String KEY_PROMOTIONAL_SET_BY_USER = "promotionalSetByUser";

    @Inject
    SmsPrefPresenter presenter;

    /**
     * Null when the host does not implement SmsPrefFlow; every call to the flow checks for null
     * first.
     */
    private SmsPrefFlow flow;

    private TextView phoneNumberText;

    private Button phoneNumberButton;

    private SwitchCompat transactionalSwitch;

    private SwitchCompat promotionalSwitch;

    private ProgressBar loading;

    /**
     * Set while a switch is changed by code, so only the customer's own changes are handled.
     */
    private boolean updatingSwitches;

    public static SmsPreferencesFragment newInstance() {
        return new SmsPreferencesFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without SmsPrefFlow is accepted; calls meant for the flow are then skipped.
        if (context instanceof SmsPrefFlow) {
            flow = (SmsPrefFlow) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before onViewCreated, which uses the presenter.
        MyAccountDIProvider.INSTANCE.getComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sms_preferences_fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        phoneNumberText = view.findViewById(R.id.sms_preferences_phone_number);
        phoneNumberButton = view.findViewById(R.id.sms_preferences_phone_number_button);
        transactionalSwitch = view.findViewById(R.id.sms_preferences_transactional_switch);
        promotionalSwitch = view.findViewById(R.id.sms_preferences_promotional_switch);
        loading = view.findViewById(R.id.sms_preferences_loading);

        // Null means no value is known. Bundle.getBoolean would return false for an absent key, so
        // containsKey keeps "not set" apart from false.
        Boolean transactionalSetByUser = null;
        Boolean promotionalSetByUser = null;
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(KEY_TRANSACTIONAL_SET_BY_USER)) {
                transactionalSetByUser = savedInstanceState.getBoolean(KEY_TRANSACTIONAL_SET_BY_USER);
            }
            if (savedInstanceState.containsKey(KEY_PROMOTIONAL_SET_BY_USER)) {
                promotionalSetByUser = savedInstanceState.getBoolean(KEY_PROMOTIONAL_SET_BY_USER);
            }
        }
        // The presenter's own stored responses go back in with the restored choices. This runs
        // before the listeners are set, so any switch state shown during attach triggers no
        // listener.
        presenter.attachView(this, presenter.getTransactionalResponse(), presenter.getPromotionalResponse(),
                transactionalSetByUser, promotionalSetByUser);

        transactionalSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // Changes made through setChecked stop here, so updates from the presenter, such
                // as a cancelled opt-out, do not come back as new customer actions.
                if (updatingSwitches) {
                    return;
                }
                // On and off go to different presenter calls; the switch has already moved by the
                // time either runs.
                if (isChecked) {
                    presenter.userToggledOnTransactional();
                } else {
                    presenter.userTappedToOptOutOfTransaction();
                }
            }
        });
        promotionalSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (updatingSwitches) {
                    return;
                }
                if (isChecked) {
                    presenter.userToggledOnPromotional();
                } else {
                    presenter.userTappedToOptOutOfPromotionals();
                }
            }
        });
        // Called last, once the views, the presenter and the listeners are all ready.
        presenter.checkIfPhoneNumberExists();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writing only non-null values is what lets onViewCreated tell "not set" apart from false.
        if (presenter.getValueSetByUserTransactional() != null) {
            outState.putBoolean(KEY_TRANSACTIONAL_SET_BY_USER, presenter.getValueSetByUserTransactional());
        }
        if (presenter.getValueSetByUserPromotional() != null) {
            outState.putBoolean(KEY_PROMOTIONAL_SET_BY_USER, presenter.getValueSetByUserPromotional());
        }
    }

    @Override
    public void onDestroyView() {
        // Detaching before the superclass tears down the view means the presenter stops reaching
        // views that are about to go.
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public boolean ifPhoneNumberExists() {
        // Reads the text shown on screen. It returns true only after showPhoneNumber has set
        // non-empty text; it returns false before the views are bound and after
        // showAddPhoneNumberButton clears the text.
        return phoneNumberText != null && phoneNumberText.getText().length() > 0;
    }

    @Override
    public void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissLoading() {
        loading.setVisibility(View.GONE);
    }

    @Override
    public void showPhoneNumber(String phoneNumber) {
        phoneNumberText.setText(phoneNumber);
        phoneNumberButton.setText(R.string.sms_preferences_edit_phone_number);
        phoneNumberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onEditPhoneNumberClicked();
            }
        });
        // The switches can be used only once a number exists; showAddPhoneNumberButton disables
        // them again.
        transactionalSwitch.setEnabled(true);
        promotionalSwitch.setEnabled(true);
    }

    @Override
    public void showAddPhoneNumberButton() {
        phoneNumberText.setText("");
        phoneNumberButton.setText(R.string.sms_preferences_add_phone_number);
        // Each show method replaces the click listener, so the button always acts as its current
        // label says.
        phoneNumberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onAddPhoneNumberClicked();
            }
        });
        transactionalSwitch.setEnabled(false);
        promotionalSwitch.setEnabled(false);
    }

    @Override
    public void updateTitle() {
        if (flow != null) {
            flow.updateTitle(getString(R.string.sms_preferences_title));
        }
    }

    @Override
    public void showTransactionOptedIn(boolean value) {
        // Uses setChecked, so the listener ignores this change.
        setChecked(transactionalSwitch, value);
    }

    @Override
    public void showPromotionalOptedIn(boolean value) {
        setChecked(promotionalSwitch, value);
    }

    @Override
    public OptInStatusRequest buildTransactionalRequest(String phoneNumber) {
        // The two requests differ only in trigger type: CLICKLIST for order texts, PROMOTIONAL for
        // promotional texts.
        return new OptInStatusRequest(phoneNumber, TriggerType.CLICKLIST.getValue());
    }

    @Override
    public OptInStatusRequest buildPromotionalRequest(String phoneNumber) {
        return new OptInStatusRequest(phoneNumber, TriggerType.PROMOTIONAL.getValue());
    }

    @Override
    public void navigateToManagePhone(CustomerProfile customerProfile) {
        if (flow != null) {
            flow.navigateToManagePhone(customerProfile);
        }
    }

    @Override
    public void jumpToHome() {
        // Nothing happens once the fragment is detached. Otherwise home opens and this activity
        // finishes, so Back does not lead here.
        if (getActivity() != null) {
            startActivity(HomeActivity.buildHomeActivityIntent(getActivity()));
            getActivity().finish();
        }
    }

    @Override
    public void showProgressDialog(int progressMessage) {
        if (flow != null) {
            flow.showProgressDialog(progressMessage);
        }
    }

    @Override
    public void optInOut(String serviceName, String phoneNumber, boolean optIn) {
        presenter.optInOut(serviceName, phoneNumber, optIn);
    }

    @Override
    public void askToConfirmOptOutOfTransaction() {
        // The flag tells confirmOptOut which presenter methods the buttons call: true for the
        // order switch, false for promotional.
        confirmOptOut(R.string.sms_preferences_transactional_opt_out_message, true);
    }

    @Override
    public void askToConfirmOptOutOfPromotional() {
        confirmOptOut(R.string.sms_preferences_promotional_opt_out_message, false);
    }

    @Override
    public void userCancelledTransactionOptOut() {
        // Turns the switch back on after the customer turned it off, without firing the listener.
        setChecked(transactionalSwitch, true);
    }

    @Override
    public void userCancelledPromotionalOptOut() {
        setChecked(promotionalSwitch, true);
    }

    @Override
    public void updateMobileNumber(String mobileNumber, CustomerProfile customerProfile) {
        if (flow != null) {
            flow.updateMobileNumber(mobileNumber, customerProfile);
        }
    }

    @Override
    public void userOptedOutOfTransaction() {
        setChecked(transactionalSwitch, false);
    }

    @Override
    public void userOptedOutOfPromotional() {
        setChecked(promotionalSwitch, false);
    }

    /**
     * This works because CompoundButton.setChecked notifies the listener at once on the same
     * thread. If the value does not change, no callback fires at all.
     */
    private void setChecked(SwitchCompat toggle, boolean checked) {
        updatingSwitches = true;
        toggle.setChecked(checked);
        updatingSwitches = false;
    }

    /**
     * The dialog cannot be cancelled, so Back or a tap outside cannot close it without a choice;
     * one of the two presenter methods runs when a button is picked.
     */
    private void confirmOptOut(int messageResId, final boolean transactional) {
        new AlertDialog.Builder(requireContext())
                .setMessage(messageResId)
                .setPositiveButton(R.string.sms_preferences_opt_out_confirm, (dialog, which) -> {
                    if (transactional) {
                        presenter.onConfirmTransactionOptOut();
                    } else {
                        presenter.onConfirmPromotionalOptOut();
                    }
                })
                .setNegativeButton(R.string.sms_preferences_opt_out_cancel, (dialog, which) -> {
                    if (transactional) {
                        presenter.onCancelTransactionOptOut();
                    } else {
                        presenter.onCancelPromotionalOptOut();
                    }
                })
                .setCancelable(false)
                .show();
    }
}
