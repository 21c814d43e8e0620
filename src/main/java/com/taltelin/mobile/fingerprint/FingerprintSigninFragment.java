package com.taltelin.mobile.fingerprint;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.dynatrace.android.callback.Callback;
import com.taltelin.mobile.fingerprint.di.FingerprintComponentProvider;
import com.taltelin.mobile.util.StringUtil;

import java.util.Objects;

import javax.inject.Inject;

/**
 * This fragment will facilitate the authenticating (signing in) and enrolling (registering) users
 * into this android application.  It also handles all ui on screen interaction, and system status checks
 * (such as new fingerprint added to this user's enrolled fingers).
 */
public class FingerprintSigninFragment extends DialogFragment implements FingerprintSigninContract.View, View.OnClickListener {

    /**
     * Tag under which callers can show or find this dialog in the fragment manager.
     */
    public static final String TAG = "FingerprintFragment";

    private static final String ARG_MODE = "ARG_MODE";

    private static final String ARG_DISPLAY_OVERRIDES = "ARG_DISPLAY_OVERRIDES";

    private ImageView statusImage;

    private Button cancelButton;

    private TextView instruction;

    private TextView title;

    private TextView message;

    private FingerPrintSignInMode mode;

    private ResultListener listener;

    private String lockoutMessage;

    @Inject
    FingerprintSigninContract.Presenter presenter;

    int successGreen;
    int errorRed;

    /**
     * Creates the dialog with the given mode, result listener and optional display overrides.
     */
    @NonNull
    public static FingerprintSigninFragment build(@NonNull FingerprintSigninFragment.FingerPrintSignInMode mode,
                                                  @NonNull FingerprintSigninFragment.ResultListener listener,
                                                  @Nullable FingerprintDisplay displayOverrides) {
        // Fails fast here, since the listener lives only in memory and every result is reported
        // through it.
        Objects.requireNonNull(listener);

        // A missing override becomes an empty display, so the view code can read its fields
        // without null checks.
        if (displayOverrides == null) {
            displayOverrides = new FingerprintDisplay();
        }

        FingerprintSigninFragment fragment = new FingerprintSigninFragment();
        // The listener is kept in a field rather than in the arguments, so it is not restored if
        // the fragment is recreated by the system.
        fragment.setResultsListener(listener);
        Bundle args = new Bundle();
        args.putSerializable(ARG_MODE, mode);
        args.putSerializable(ARG_DISPLAY_OVERRIDES, displayOverrides);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before onViewCreated, which uses the presenter.
        FingerprintComponentProvider.INSTANCE.getComponent().inject(this);
        // The mode is read from the arguments so it survives recreation, unlike the listener.
        mode = (FingerPrintSignInMode) getArguments().getSerializable(ARG_MODE);
        successGreen = ContextCompat.getColor(getContext(), R.color.success_green);
        errorRed = ContextCompat.getColor(getContext(), R.color.fingerprint_icon_error);
    }

    public void setResultsListener(@NonNull ResultListener listener) {
        Objects.requireNonNull(listener);
        this.listener = listener;
    }

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                          @Nullable Bundle savedInstanceState) {
        android.view.View view = inflater.inflate(R.layout.fingerprint_login, container, false);

        statusImage = (ImageView) view.findViewById(R.id.fingerprint_signin_image);
        instruction = (TextView) view.findViewById(R.id.fingerprint_signin_instruction);
        cancelButton = (Button) view.findViewById(R.id.fingerprint_signing_btn_cancel);
        message = (TextView) view.findViewById(R.id.fingerprint_signin_message);
        title = (TextView) view.findViewById(R.id.fingerprint_signin_title);

        FingerprintDisplay fingerprintDisplay = (FingerprintDisplay) getArguments().getSerializable(ARG_DISPLAY_OVERRIDES);
        // Only the message default depends on mode; title, button text and lockout text share one
        // default each.
        if (mode == FingerPrintSignInMode.ENROLL) {
            setMessage(fingerprintDisplay.getMessage(), R.string.fingerprint_enroll_message);
        } else {
            setMessage(fingerprintDisplay.getMessage(), R.string.fingerprint_auth_message);
        }

        setTitle(fingerprintDisplay.getTitle());

        setCancelButtonText(fingerprintDisplay.getButtonText());

        setLockoutMessage(fingerprintDisplay.getLockoutMessage());
        return view;
    }

    private void setLockoutMessage(String lockoutMessage) {
        // A null or blank override falls back to the built-in lockout text.
        if (StringUtil.isNullOrBlank(lockoutMessage)) {
            this.lockoutMessage = getString(R.string.fingerprint_touch_sensor_lockout);
        } else {
            this.lockoutMessage = lockoutMessage;
        }
    }

    private void setMessage(String message, int resource) {
        if (StringUtil.isNullOrBlank(message)) {
            this.message.setText(resource);
        } else {
            this.message.setText(message);
        }
    }

    private void setTitle(String title) {
        if (StringUtil.isNullOrBlank(title)) {
            this.title.setText(R.string.fingerprint_title);
        } else {
            this.title.setText(title);
        }
    }

    private void setCancelButtonText(String buttonText) {
        if (StringUtil.isNullOrBlank(buttonText)) {
            cancelButton.setText(R.string.fingerprint_use_password);
        } else {
            cancelButton.setText(buttonText);
        }
        // The cancel button always cancels the dialog, whatever its label says.
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onViewCreated(android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attached only after onCreateView has bound the widgets the view methods write to.
        presenter.attachView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter gets only a flag; ENROLL maps to false.
        presenter.onResumed(mode == FingerPrintSignInMode.AUTHORIZE);

    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the presenter when the dialog is no longer visible, before the view is torn down.
        presenter.onStopped();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Only enrollment reports a cancel; cancelling during AUTHORIZE tells the listener
        // nothing.
        if (mode == FingerPrintSignInMode.ENROLL) {
            listener.onEnrollDismissed();
        }
    }

    @Override
    public void onClick(android.view.View v) {
        // The Callback calls bracket the click so the monitoring library records it; the cancel
        // must stay between them.
        Callback.onClick_ENTER(v);
        //Cancel button touched
        getDialog().cancel();
        Callback.onClick_EXIT();
    }

    @Override
    public void showFingerprintInvalid() {
        setErrorImageView();
        instruction.setText(getResources().getString(R.string.fingerprint_touch_sensor_error));
        instruction.setTextColor(errorRed);
        // Every failed scan is reported to the listener, not just shown on screen.
        listener.onFingerprintInvalid();
    }

    @Override
    public void showFingerprintSuccess() {
        statusImage.setImageResource(R.drawable.ic_fingerprint_success);
        statusImage.setColorFilter(successGreen);
        instruction.setText(R.string.msg_fingerprint_auth_success);
        instruction.setTextColor(successGreen);

        // Leaves the success state visible for one second before closing the dialog and reporting
        // the result.
        statusImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips dismissing and reporting when the fragment is no longer attached to a
                // fragment manager.
                if (getFragmentManager() != null) {
                    // Allows state loss because the delayed run can come after the host has saved
                    // its state.
                    dismissAllowingStateLoss();
                    switch (mode) {
                        case ENROLL:
                            listener.onEnrollSucceeded();
                            break;
                        case AUTHORIZE:
                            listener.onAuthSucceeded();
                            break;
                    }
                }
            }
        }, 1000);
    }

    private void setErrorImageView() {
        statusImage.setImageResource(R.drawable.ic_touch_alert_error);
        statusImage.setColorFilter(errorRed);
    }

    @Override
    public void showErrorMessage(@NonNull CharSequence errorMessage) {
        setErrorImageView();
        instruction.setText(errorMessage);
        instruction.setTextColor(errorRed);
    }

    @Override
    public void showGeneralErrorMessage() {
        setErrorImageView();
        instruction.setText(getString(R.string.fingerprint_general_error));
        instruction.setTextColor(errorRed);
    }

    @Override
    public void showLockOutMessage() {
        setErrorImageView();
        instruction.setText(lockoutMessage);
        instruction.setTextColor(errorRed);
    }

    @Override
    public void showShowFingerPrintAddedError() {
        setErrorImageView();
        instruction.setText(getString(R.string.new_fingerprint_enrolled_description));
    }

    /**
     * Call Back mechanism for determining user state decision after fingerprint authentication.
     */
    public interface ResultListener {
        void onAuthSucceeded();

        void onEnrollSucceeded();

        void onEnrollDismissed();

        void onFingerprintInvalid();
    }


    /**
     * Determines the actions available to the fingerprint.
     *
     * <dl>
     * <dd>AUTHORIZE</dd><dt>Scanner is authorizing a fingerprint by comparing to saved fingerprint from the user on the device.</dt>
     * <dd>ENROLL</dd><dt>Scanner has detected a finger to attempt to add to accepted authorization list</dt>
     * </dl>
     */
    public enum FingerPrintSignInMode {
        ENROLL,
        AUTHORIZE
    }
}
