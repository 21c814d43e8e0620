package com.taltelin.mobile.pharmacy.signin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.AnalyticsEventInfo;
import com.taltelin.mobile.analytics.events.common.ApplicationErrorEvent;
import com.taltelin.mobile.analytics.events.pharmacy.signin.PharmacySecurityQuestionsEvent;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;
import com.taltelin.mobile.pharmacy.common.SimpleAlertDialog;
import com.taltelin.mobile.pharmacy.domain.authentication.AnswerValidationResponse;
import com.taltelin.mobile.pharmacy.domain.authentication.MachineToken;
import com.taltelin.mobile.pharmacy.domain.authentication.SecurityQuestion;
import com.taltelin.mobile.pharmacy.domain.authentication.SecurityQuestions;
import com.taltelin.mobile.pharmacy.domain.patient.UserRelationship;
import com.taltelin.mobile.pharmacy.service.PharmacyAuthenticationIntentService;
import com.taltelin.mobile.pharmacy.service.is.PatientProfilesIntentService;
import com.taltelin.mobile.service.ServiceHandlerListener;
import com.taltelin.mobile.service.ServiceHandlerManager;
import com.taltelin.mobile.util.app.AccessibilityUtil;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.log.Log;

import java.util.ArrayList;

/**
 * Activity host for the shopper's security questions for pharmacy signin.
 */
public class SecurityQuestionFragmentActivity extends BasePharmacyFragmentActivity implements
		SecurityQuestionFragment.PharmacySecurityQuestionHost, SimpleAlertDialog.SimpleAlertDialogHost {

	private static final String LOG_TAG = "SecurityQuestionFragmentActivity";
	/**
	 * This key serves both as the intent extra and as the saved-state key, so one read path
	 * handles a fresh start and a restore.
	 */
	private static final String QUESTIONS_KEY = "QUESTIONS_KEY";
	private static final String CURRENT_QUESTIONID_KEY = "CURRENT_QUESTIONID_KEY";
	private SecurityQuestions questions;
	private SecurityQuestion questionToAsk;
	private SecurityQuestionFragment fragment;
	public static final String SECURITY_QUESTION_ANSWER_HANDLER_TAG = "SECURITY_QUESTION_ANSWER_HANDLER_TAG";

	private ServiceHandlerManager<SecurityQuestionFragmentActivity> handlerManager;
	
	/**
	 * Builds and returns a new intent for starting the this Activity
	 * @param context used to build the Intent
	 * @param questions The security questions the currently authenticating user needs to answer
	 * @return The intent to start this activity
	 */
	public static @NonNull Intent buildIntent(
			@NonNull final Context context,
			@NonNull final SecurityQuestions questions
	) {

		// The annotations are not enforced at runtime, so null arguments fail here rather than
		// later in onCreate.
		if(questions == null){
			throw new NullPointerException();
		}
		if(context == null){
			throw new NullPointerException();
		}
		
		return new Intent(context, SecurityQuestionFragmentActivity.class)
				.putExtra(QUESTIONS_KEY, questions);
	}

	/**
	 * This method will receive a successful server response when the shopper makes
	 * a security question answer request.  The method then takes the successful response and
	 * pass it along to be handled further within this class.
	 */
	public static class SecurityQuestionAnswerServiceHandlerListener implements ServiceHandlerListener<SecurityQuestionFragmentActivity> {

		@Override
		public void onSuccess(
				final SecurityQuestionFragmentActivity state,
				final Bundle bundle) {
			
			// Relies on the service putting the response under this exact key; a missing entry
			// would reach handleSuccessfulResponse as null.
			final AnswerValidationResponse apr = bundle.getParcelable("PHARMACY_SECURITY_QUESTION_ANSWER_RESPONSE");
			
			state.handleSuccessfulResponse(apr);
		}

		@Override
		public void onError(
				final SecurityQuestionFragmentActivity state,
				final String message) {
			
			// Shows only the message. The progress dialog is hidden in onAfterHandleMessage, which
			// applies to both success and error.
			GUIUtil.displayMessage(state, message);
		}

		@Override
		public void onAfterHandleMessage(
				final SecurityQuestionFragmentActivity state,
				final Bundle bundle) {
			state.hideProgressDialog(); 
		}
	}
	
	/**
	 * Saves the current question ID and the list of security questions.
	 */
	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the question ID is saved. On restore it is looked up again in the saved question
		// list, so both must be stored together.
		outState.putString(CURRENT_QUESTIONID_KEY, fragment.getCurrentQuestionID());
		outState.putParcelable(QUESTIONS_KEY, questions);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		Log.v(LOG_TAG, "onCreate has been invoked");
		com.dynatrace.android.callback.Callback.onCreate(this);

		super.onCreate(savedInstanceState);
		
		// Must be set before any answer is sent, because sendSecurityQuestionAnswer registers its
		// handler through this manager.
		handlerManager = getHandlerManager();
		setTitle(R.string.action_bar_pharmacy_security_question);

		// Questions must be resolved before the fragment is loaded, since loadFragmentForActivity
		// hands questionToAsk to it.
		extractQuestionsFromBundle(savedInstanceState);
		loadFragmentForActivity(savedInstanceState);
	}

	/**
	 * Indicates that an answer to a security question has been received.
	 * @param question SecurityQuestion.
	 * @param answer Answer for the security question.
	 * @param trustDevice Boolean. 
	 */
	@Override
	public void sendSecurityQuestionAnswer(final SecurityQuestion question, final String answer, final Boolean trustDevice) {
		
		// The progress dialog stays up until the answer handler's onAfterHandleMessage hides it.
		super.showProgressDialog(R.string.pharmacy_securityquestions_validate_answer);
		
		new PharmacySecurityQuestionsEvent(trustDevice).post();
		
		Log.v(LOG_TAG, "sendSecurityQuestionAnswer invoked");
		
		final Intent intent = PharmacyAuthenticationIntentService
				.buildSecurityQuestionAnswerIntent(
						this, 
						handlerManager.getServiceHandler(
								SECURITY_QUESTION_ANSWER_HANDLER_TAG,
								new SecurityQuestionAnswerServiceHandlerListener()), 
						question, 
						answer, 
						trustDevice);
		
		startService(intent);
	}

	/**
	 * Extract questions and indicate which one should be asked.
	 * 
	 * @param savedInstanceState
	 */
	private void extractQuestionsFromBundle(final Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			questions = getIntent().getParcelableExtra(QUESTIONS_KEY);
			// On a fresh start the next question is picked from the list. On restore the one
			// previously shown is found by ID instead.
			questionToAsk = SecurityQuestion
					.determineWhichQuestionToAsk(questions);
		} else {
			questions = savedInstanceState.getParcelable(QUESTIONS_KEY);
			final String questionId = savedInstanceState
					.getString(CURRENT_QUESTIONID_KEY);
			questionToAsk = questions.findQuestionById(questionId);
		}
	}

	/**
	 * Loads the question panel fragment.
	 * 
	 * @param savedInstanceState Bundle.
	 */
	private void loadFragmentForActivity(final Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			fragment = SecurityQuestionFragment.buildFragment();
			fragment.setSecurityQuestion(questionToAsk);
			FragmentHelper.addFragmentToActivity(this, fragment,
					"Primary");
		} else {
			// After recreation the framework re-adds the fragment under the "Primary" tag, so it
			// is looked up rather than rebuilt. The question is set again because the field
			// holding it is not restored.
			fragment = (SecurityQuestionFragment) FragmentHelper
					.getFragmentByTag(this, "Primary");
			fragment.setSecurityQuestion(questionToAsk);
		}
	}

	private void handleSuccessfulResponse(final AnswerValidationResponse aprs) {
		if (aprs.isValid()) {
			handleCorrectAnswer(aprs);
		} else {
			handleIncorrectAnswer(aprs);

		}
	}

	private void handleCorrectAnswer(final AnswerValidationResponse aprs) {
		getPharmacyUserRepo().setPreferenceUserPharmacySignInStatus(true);

		// update machine token
		final MachineToken t = new MachineToken();
		// The token value is saved to preferences and also set on the in-memory user through a new
		// MachineToken holding the same value.
		t.setValue(aprs.getMachineToken().getValue());
		getPharmacyUserRepo().setPreferenceMachineTokenValue(aprs.getMachineToken().getValue());
		getPharmacyUserRepo().getPharmacyUser().setMachineToken(t);

		// add user to trusted users list
		if (getPharmacyUserRepo().getPharmacyUser().isTrustedDevice()) {
			Log.v(LOG_TAG, "correct answer received for trusted device request for id <"
					+ getPharmacyUserRepo().getPharmacyUser().getUserId()
					+ ">");
			// A null result means the user is absent from the list, which prevents adding
			// duplicate trusted entries.
			if (getPharmacyUserRepo().checkIfUserIsAlreadyInTrustedList(
					getPharmacyUserRepo().getPharmacyUser().getUserId()) == null) {
				Log.v(LOG_TAG, "id not currently in trusted users list: adding it to list");
				getPharmacyUserRepo().addUserToListOfTrustedUsers(getPharmacyUserRepo().getPharmacyUser());
			}
		}

		AccessibilityUtil.announcement(findViewById(android.R.id.content),
				getString(R.string.ada_pharmacy_user_signed_in));
		
		// load the patient profiles before going to the home screen
		invokeGetPatientProfilesService();
		
		
	}

	private void handleIncorrectAnswer(final AnswerValidationResponse aprs) {
		if (aprs.isAccountIsLocked()) {
			handleLockedAccount();
		} else {
			displayIncorrectAnswerAlert();
			// Determines the next question from the same list. Questions already marked as asked
			// can then be passed over.
			displayNextQuestion();
		}
	}
	
	private void handleLockedAccount(){
		// A locked account loses its trusted-device entry before the locked screen is shown.
		getPharmacyUserRepo().removeUserFromListOfTrustedUsers(getPharmacyUserRepo().getPharmacyUser().getUserId());
		
		final String lockedMessage = getResources().getString(R.string.pharmacy_locked_security_questions);
		
		new ApplicationErrorEvent(
					new AnalyticsEventInfo(
							"pharmacy authentication",
							1
							),
					lockedMessage)
		.post();
		
		super.showPharmacyLockedScreen(this, lockedMessage);
	}

	private void displayIncorrectAnswerAlert() {

		final String incorrectAnswerMessage = getString(R.string.pharmacy_securityquestions_dialog_incorrectanswer_text);
		
		new ApplicationErrorEvent(
									new AnalyticsEventInfo(
											"pharmacy authentication",
											1), 
									incorrectAnswerMessage)
							.post();
		
		showIncorrectAnswerDialog(R.string.pharmacy_securityquestions_dialog_incorrectanswer_title, 
				incorrectAnswerMessage);
		
	}
	
	private void showIncorrectAnswerDialog(@StringRes final int titleResId, @NonNull final String message) {
		
		final SimpleAlertDialog dialog = new SimpleAlertDialog();
		dialog.host = this;
		dialog.buildOneButtonDialog(this, titleResId, message, R.string.common_ok).show();
	}

	private void displayNextQuestion() {
		final SecurityQuestion nextQuestionToAsk = SecurityQuestion
				.determineWhichQuestionToAsk(questions);
		fragment.setSecurityQuestion(nextQuestionToAsk);

	}

	@Override
	public void alertButtonPositiveClick(final DialogInterface dialog,
			final Bundle extraInformation) {
		dialog.dismiss();
		// Only a dialog that carries extra information closes the activity. The incorrect-answer
		// dialog just dismisses and leaves the next question on screen.
		if (extraInformation != null) {
			finish();
		}
	}

	@Override
	public void alertButtonNegativeClick(final DialogInterface dialog,
			final Bundle extraInformation) {
		dialog.dismiss();
	}

	@Override
	public String getFragmentAnalyticsFeatureName() {
		return fragment.getAnalyticsFeatureName();
	}

	String PHARMACY_GET_PROFILES_HANDLER_TAG = "PHARMACY_GET_PROFILES_HANDLER_TAG";

	private void invokeGetPatientProfilesService() {
		super.showProgressDialog(R.string.pharmacy_patients_loading);
		// Registers under its own tag with a separate listener, so the profile response is kept
		// apart from the answer response.
		final ServiceHandlerManager<SecurityQuestionFragmentActivity> handlerManager = getHandlerManager(SecurityQuestionFragmentActivity.class);
		GetPatientProfilesServiceListener getPatientProfilesServiceListener = new GetPatientProfilesServiceListener();


		final Intent i = PatientProfilesIntentService.buildGetPatientProfilesIntent(
				this, 
				handlerManager
					.getServiceHandler(
							PHARMACY_GET_PROFILES_HANDLER_TAG, 
							getPatientProfilesServiceListener)
				);
		startService(i);	
	}

	private void showPatientProfileServiceErrorDialog() {
		final Activity thisActivity = this;
		
		new AlertDialog.Builder(this)
		.setMessage(getResources().getString(R.string.pharmacy_sign_in_patient_profile_service_call_failed_title_text))
		.setPositiveButton(
				getResources().getString(R.string.pharmacy_sign_in_patient_profile_service_call_retry_text),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int selected) {
						// Retrying shows the progress dialog again and re-registers the same
						// handler tag.
						invokeGetPatientProfilesService();
					}
				})
		.setNegativeButton(
				getResources().getString(R.string.pharmacy_sign_in_patient_profile_service_call_failed_try_later_text),
				new DialogInterface.OnClickListener() {
					@Override
						public void onClick(DialogInterface dialogInterface, int selected) {
					thisActivity.finish();
				}
		
		})
		.create()
		.show();
	}

	@Override
	public void onDestroy() {
		com.dynatrace.android.callback.Callback.onDestroy(this);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		com.dynatrace.android.callback.Callback.onPause(this);
		super.onPause();
	}

	@Override
	public void onPostCreate(final Bundle savedInstanceState) {
		com.dynatrace.android.callback.Callback.onPostCreate(this);
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onPostResume() {
		com.dynatrace.android.callback.Callback.onPostResume(this);
		super.onPostResume();
	}

	@Override
	public void onRestart() {
		com.dynatrace.android.callback.Callback.onRestart(this);
		super.onRestart();
	}

	@Override
	public void onResume() {
		com.dynatrace.android.callback.Callback.onResume(this);
		super.onResume();
	}

	@Override
	public void onStart() {
		com.dynatrace.android.callback.Callback.onStart(this);
		super.onStart();
	}

	@Override
	public void onStop() {
		com.dynatrace.android.callback.Callback.onStop(this);
		super.onStop();
	}


	static class GetPatientProfilesServiceListener implements ServiceHandlerListener<SecurityQuestionFragmentActivity> {

		@Override
		public void onSuccess(SecurityQuestionFragmentActivity securityQuestionFragmentActivity, Bundle bundle) {
			Log.v(LOG_TAG, "GetPatientProfilesServiceListener.onSuccess invoked");

			// if we landed here, we have successfully signed into the pharmacy
			ArrayList pharmacyPatientProfiles = bundle.getParcelableArrayList("EXTRA_PHARMACY_PATIENT_PROFILES");
			Log.v(LOG_TAG, "GetPatientProfilesServiceListener.onSuccess caching patient profiles:" + pharmacyPatientProfiles.size());
			securityQuestionFragmentActivity.getPharmacyUserRepo().setPatientProfiles(pharmacyPatientProfiles);

			// build the user relationships from the cached patient profiles
			UserRelationship.populateUserRelationshipsFromPatientProfiles(
					securityQuestionFragmentActivity.getPharmacyUserRepo());

			securityQuestionFragmentActivity.hideProgressDialog();
			securityQuestionFragmentActivity.startHomeActivity();
		}

		@Override
		public void onAfterHandleMessage(SecurityQuestionFragmentActivity securityQuestionFragmentActivity, Bundle bundle) {

		}

		@Override
		public void onError(SecurityQuestionFragmentActivity pharmacySignInOrCreateAccountActivity, String message) {
			Log.v(LOG_TAG, "GetPatientProfilesServiceListener.onErrorA invoked");

			// This listener's onAfterHandleMessage is empty, so each path hides the progress
			// dialog itself.
			pharmacySignInOrCreateAccountActivity.hideProgressDialog();
			pharmacySignInOrCreateAccountActivity.showPatientProfileServiceErrorDialog();
		}
	}
}
