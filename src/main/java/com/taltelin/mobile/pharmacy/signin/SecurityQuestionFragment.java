package com.taltelin.mobile.pharmacy.signin;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dynatrace.android.callback.Callback;
import com.taltelin.design.extensions.ButtonKt;
import com.taltelin.fragments.common.AbstractDialogFragment;
import com.taltelin.fragments.common.AbstractFragmentActivity;
import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.domain.authentication.SecurityQuestion;
import com.taltelin.mobile.util.LayoutTypeSpecifications;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.log.Log;

/**
 * A fragment that handles the asking of security questions and the retrieval of the user
 * answers.
 */
public class SecurityQuestionFragment extends AbstractDialogFragment implements TextWatcher {

	private static final String LOG_TAG = "SecurityQuestionFragment";
	private TextView questionTextView;
	private EditText answerEditText;
	private SecurityQuestion securityQuestion;
	private Button submitButton;
	private CheckBox trustedDevice;
	private PharmacySecurityQuestionHost host;

	/**
	 * Creates a new security question fragment.
	 * 
	 * @return security question fragment.
	 */
	public static SecurityQuestionFragment
		buildFragment() {
		final SecurityQuestionFragment fragment = new SecurityQuestionFragment();
		
		// The analytics feature name is also passed as an argument here. getAnalyticsFeatureName
		// returns the same string, so change both together.
		final Bundle args = new Bundle();
		args.putString("EXTRA_ANALYTICS_FEATURE_NAME", "pharmacy authentication");
		fragment.setArguments(args);
		
		return fragment;
	}

	/**
	 * Returns the ID of the current security question being asked.
	 * 
	 * @return the ID of the current question.
	 */
	public String getCurrentQuestionID() {
		return securityQuestion.getId();
	}

	/**
	 * Sets the given question as the current question to ask.
	 * 
	 * @param question
	 */
	public void setSecurityQuestion(final SecurityQuestion question) {
		securityQuestion = question;
		securityQuestion.setHasBeenAsked(true);
		updateScreenWithQuestion();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		Log.v(LOG_TAG, "onCreate has been invoked");
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);

		try {
			// The host must be the attaching activity itself. Otherwise the failing cast is
			// rethrown with a message naming the required interface.
			host = (PharmacySecurityQuestionHost) activity;
		} catch (final ClassCastException cce) {
			throw new ClassCastException(activity.toString()
					+ " the parent activity that invokes this fragment must implement PharmacySecurityQuestionHost");
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.pharmacy_security_question, container, false);
		// Views must be bound before listeners are set and before the question is shown.
		// updateScreenWithQuestion silently does nothing while the views are still null.
		setupViewControls(view);
		setupButtonListeners();
		// Covers the case where setSecurityQuestion ran before the view existed, as when the
		// activity sets the question before the fragment is added.
		updateScreenWithQuestion();

		return view;
	}

	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		final Dialog d = super.onCreateDialog(savedInstanceState);
		// Must be requested before the dialog's content is set, which is why it is done right
		// after the super call.
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return d;
	}

	@Override
	public void afterTextChanged(final Editable s) {
		// no implementation needed.
	}

	@Override
	public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
		// no implementation needed.
	}

	@Override
	public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
		// submit is only enabled once the answer is longer than three characters
		if (answerEditText.getText().toString().length() > 3) {
			ButtonKt.enable(submitButton);
		} else {
			ButtonKt.disable(submitButton);
		}
	}

	@Override
	public void updateActionBar() {
		if (LayoutTypeSpecifications.isThisDeviceSmall(getActivity())) {
			((AbstractFragmentActivity) getActivity()).setTitle(R.string.action_bar_pharmacy_security_question);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void setupViewControls(final View v) {
		questionTextView = (TextView) v.findViewById(R.id.pharmacy_security_question_id);
		answerEditText = (EditText) v.findViewById(R.id.pharmacy_security_answer_id);
		answerEditText.addTextChangedListener(this);

		submitButton = (Button) v.findViewById(R.id.pharmacy_security_question_submit_button_id);

		trustedDevice = (CheckBox) v.findViewById(R.id.pharmacy_security_question_device_trust_id);

		// Starts disabled because a fresh field is empty and fails the length check until text is
		// typed.
		ButtonKt.disable(submitButton);
	}

	private void setupButtonListeners() {

		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				Callback.onClick_ENTER(v);
				GUIUtil.hideSoftKeyboard(answerEditText);

				// Passes the fragment's current question, not a copy, so the host sees the same
				// object that was marked as asked.
				host.sendSecurityQuestionAnswer(securityQuestion, answerEditText.getText().toString(), trustedDevice.isChecked());
				Callback.onClick_EXIT();
			}
		});
	}

	private void updateScreenWithQuestion() {
		// Returning early here is normal before onCreateView; the question is shown once the views
		// are bound.
		if (questionTextView == null || answerEditText == null || securityQuestion == null) {
			// skip the updating of the screen
			return;
		}

		// The question text also becomes the answer field's content description, so screen readers
		// announce what is being asked.
		questionTextView.setText(securityQuestion.getQuestion());
		answerEditText.setContentDescription(securityQuestion.getQuestion());

		// Clearing the text fires onTextChanged, which disables submit again for each new
		// question.
		answerEditText.setText("");
	}
	
	@Override
	public String getAnalyticsFeatureName() {
		return "pharmacy authentication";
	}
	
	@Override
	public String getAnalyticsPageName() {
		return "security question";
	}

	/**
	 * Callback interface to allow a passed in host activity to receive events.
	 */
	public interface PharmacySecurityQuestionHost {
		/**
		 * Indicates that an answer to a security question has been received.
		 * 
		 * @param question SecurityQuestion.
		 * @param answer Answer for the security question.
		 * @param trustDevice Boolean.
		 */
		void sendSecurityQuestionAnswer(SecurityQuestion question, String answer, Boolean trustDevice);
	}
}
