package com.taltelin.mobile.pharmacy.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.taltelin.mobile.FeatureSet;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.pharmacy.domain.authentication.AnswerRequest;
import com.taltelin.mobile.pharmacy.domain.authentication.AnswerValidationRequest;
import com.taltelin.mobile.pharmacy.domain.authentication.AnswerValidationResponse;
import com.taltelin.mobile.pharmacy.domain.authentication.AuthenticationResponse;
import com.taltelin.mobile.pharmacy.domain.authentication.SecurityQuestion;
import com.taltelin.mobile.pharmacy.domain.authentication.SecurityQuestionAnswer;
import com.taltelin.mobile.pharmacy.domain.authentication.SecurityQuestions;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserUtil;
import com.taltelin.mobile.pharmacy.service.ws.PharmacyAuthenticationWebServiceAdapter;
import com.taltelin.mobile.pharmacy.service.ws.mocks.MockPharmacyAuthenticationServices;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.util.ws.WebServiceResponseException;

import dagger.android.DaggerIntentService;

import java.util.List;

import javax.inject.Inject;

/**
 * Service provides a entry point to authenticate pharmacy users.
 * 
 */
public class PharmacyAuthenticationIntentService extends DaggerIntentService implements TaltelinContextProvider {

    private static final String LOG_TAG = "PharmacyAuthenticationIntentService";

    /**
     * Reply bundle key for the sign-in response
     */
    public static final String PHARMACY_AUTH_RESPONSE = "PHARMACY_AUTH_RESPONSE";

    private static final String MESSENGER = "Messenger";

    private static final String PHARMACY_AUTH_SERVICE_KEY = "PHARMACY_AUTH_SERVICE_KEY";

    private static final String PHARMACY_USERID = "PHARMACY_USERID";

    private static final String PHARMACY_PASSWORD = "PHARMACY_PASSWORD";

    /**
     * Reply bundle key for the security questions list
     */
    public static final String PHARMACY_SECURITY_QUESTIONS = "PHARMACY_SECURITY_QUESTIONS";

	/**
	 * Intent Extra Key pairing for the security question response
	 */
	public static final String PHARMACY_SECURITY_QUESTION_ANSWER_RESPONSE = "PHARMACY_SECURITY_QUESTION_ANSWER_RESPONSE";
	
	/**
	 * Intent Extra key pairing for the security question in the onHandleIntent
	 */
	public static final String PHARMACY_SECURITY_QUESTION = "PHARMACY_SECURITY_QUESTION";

    /**
     * Intent Extra Key paring for the security question answer onHandleIntent value
     */
    public static final String PHARMACY_SECURITY_QUESTION_ANSWER = "PHARMACY_SECURITY_QUESTION_ANSWER";
    
    /**
     * Intent Extra Key paring for the security question trusted value
     */
    public static final String PHARMACY_SECURITY_QUESTION_TRUSTED = "PHARMACY_SECURITY_QUESTION_TRUSTED";
    
    /**
     * Operation codes sent under PHARMACY_AUTH_SERVICE_KEY; zero is left unused so a missing key
     * falls to the default branch.
     */
    private static final int SESSION_TOKEN = 1;
    private static final int SECURITY_QUESTION = 2;
    private static final int VALIDATE_ANSWER = 3;
    private static final int SECURITY_QUESTIONS = 4;
    
    @Inject
    PharmacyAuthenticationWebServiceAdapter webServiceAdapter;

    /**
     * Creates the service, using the log tag as the worker thread name.
     * 
     */
    public PharmacyAuthenticationIntentService() {
        super(LOG_TAG);
    }

    /**
     * 
     * The standard helper method to start the session token service.
     * 
     * @param context the application context
     * @param handler the handler service to process messages back
     * @param userId the pharmacy user id
     * @param password the password associated with the user
     * @return the properly configured intent.
     */
    public static Intent buildSessionTokenIntent(Context context, Handler handler, String userId,
            String password) {
        Intent intent = new Intent(context, PharmacyAuthenticationIntentService.class);
        intent.putExtra(MESSENGER, new Messenger(handler));
        intent.putExtra(PHARMACY_USERID, userId);
        intent.putExtra(PHARMACY_PASSWORD, password);
        intent.putExtra(PHARMACY_AUTH_SERVICE_KEY, SESSION_TOKEN);
        return intent;
    }

    /**
     * Invokes the security question get on a different thread than the UI, and
     * has the message posted back to a Messenger.
     * 
     * @param context a context of a activity or object
     * @param handler the internal handler to process messages back to the UI
     *        thread
     * @return the properly configured intent.
     */
    public static Intent buildSecurityQuestionIntent(Context context, Handler handler) {
        Intent intent = new Intent(context, PharmacyAuthenticationIntentService.class);
        intent.putExtra(MESSENGER, new Messenger(handler));
        intent.putExtra(PHARMACY_AUTH_SERVICE_KEY, SECURITY_QUESTION);
        return intent;
    }

	/**
	 * Invokes the security questions get on a different thread than the UI, and
	 * has the message posted back to a Messenger.
	 * 
	 * @param context
	 *            a context of a activity or object
	 * @param handler
	 *            the internal handler to process messages back to the UI thread
	 * @return the properly configured intent.
	 */
	public static Intent buildSecurityQuestionsIntent(Context context, Handler handler) {
		Log.v(LOG_TAG, "buildSecurityQuestionsIntent");
		Intent intent = new Intent(context, PharmacyAuthenticationIntentService.class);
		intent.putExtra(MESSENGER, new Messenger(handler));
		intent.putExtra(PHARMACY_AUTH_SERVICE_KEY, SECURITY_QUESTIONS);
		return intent;
	}
	
    /**
     * The invoked the security question validation on a different thread
     * than the UI, and has the message posted back to a Messenger.
     * 
     * @param context a context of a activity or object
     * @param handler the internal handler to process messages back to the UI
     *        thread
     * @param securityQuestion the question for the answer
     * @param securityQuestionAnswer the validating answer
     * @param trustedDevice boolean to indicate whether the device is trusted
     * @return the properly configured intent.
     */
    public static Intent buildSecurityQuestionAnswerIntent(Context context, Handler handler,
            SecurityQuestion securityQuestion, String securityQuestionAnswer, Boolean trustedDevice) {
        Intent intent = new Intent(context, PharmacyAuthenticationIntentService.class);
        intent.putExtra(MESSENGER, new Messenger(handler));
        intent.putExtra(PHARMACY_AUTH_SERVICE_KEY, VALIDATE_ANSWER);
        intent.putExtra(PHARMACY_SECURITY_QUESTION, securityQuestion);
        intent.putExtra(PHARMACY_SECURITY_QUESTION_ANSWER, securityQuestionAnswer);
        // Stored as a boxed Boolean extra; a null here is read back as false by getBooleanExtra.
        intent.putExtra(PHARMACY_SECURITY_QUESTION_TRUSTED, trustedDevice);
        return intent;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Service#onCreate()
     */
    @Override
    public void onCreate() {
        super.onCreate();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.IntentService#onHandleIntent(android.content.Intent)
     */
    @Override
    protected void onHandleIntent(Intent intent) {
    	
    	Log.v(LOG_TAG, "PharmacyAuthenticationIntentService invoked");

        // The messenger is read before the try block so every error path can still reply through
        // it.
        Messenger messenger = intent.getParcelableExtra(MESSENGER);
        Message replyMessage = Message.obtain();

        try {
            // Zero matches no operation, so an intent without a key is only logged and gets no
            // reply.
            int serviceKey = intent.getIntExtra(PHARMACY_AUTH_SERVICE_KEY, 0);
            
            Log.v(LOG_TAG, "PharmacyAuthenticationIntentService invoked with service key:" + serviceKey);
            switch (serviceKey) {
                case SESSION_TOKEN:
                    String userid = intent.getStringExtra(PHARMACY_USERID);
                    String pwd = intent.getStringExtra(PHARMACY_PASSWORD);
                    
                    /*
                     * In development mode the sign-in response is mocked.
                     */
                	AuthenticationResponse signInResponse;
                	// The development toggle is checked on every request, so switching it takes
                	// effect without restarting the service.
                	if(ConfigurationClient.isFeatureToggleEnabled(this.getTaltelinContext(),
                            FeatureSet.FeatureToggle.FEATURE_TOGGLE_ENABLE_PHARMACY_DEVELOPMENT_MODE)) {
                		// The mocked sign-in receives only the user id; the password is ignored in
                		// development mode.
                		signInResponse = MockPharmacyAuthenticationServices.signIn(userid);
                	}
                	else {
                		signInResponse = webServiceAdapter.getSessionToken(userid, pwd);
                	}
                    // The response is sent as-is, so a null response reaches the caller as a
                    // bundle with no value under the key.
                    sendSigninReplyMessage(messenger, signInResponse);
                    break;
				case SECURITY_QUESTIONS:
					List<SecurityQuestion> securityQuestions;
					/*
					 * In development mode the security questions are mocked.
					 */
					if (ConfigurationClient.isFeatureToggleEnabled(this.getTaltelinContext(), FeatureSet.FeatureToggle.FEATURE_TOGGLE_ENABLE_PHARMACY_DEVELOPMENT_MODE)) {
						securityQuestions = MockPharmacyAuthenticationServices.getSecurityQuestions();
					} else {
						securityQuestions = webServiceAdapter.getSecurityQuestions();
					}
					// A null or empty list is reported as an error, so callers never receive an
					// empty question list.
					if (securityQuestions != null && securityQuestions.size() > 0) {
						sendSecurityQuestionsReplyMessage(messenger, securityQuestions);						
					} else {
						Log.e(LOG_TAG, "Error while trying to get security questions");
						Bundle bundle = new Bundle();
						bundle.putString("ERROR", "Error while trying to get security questions");
						replyMessage.setData(bundle);
						sendMessage(messenger, replyMessage);
					}
					break;
                case VALIDATE_ANSWER:
                    SecurityQuestion securityQuestion = (SecurityQuestion) intent
                            .getParcelableExtra(PHARMACY_SECURITY_QUESTION);
                    String securityQuestionAnswer = intent.getStringExtra(PHARMACY_SECURITY_QUESTION_ANSWER);
                    // An absent extra counts as an untrusted device.
                    Boolean trustedDevice = intent.getBooleanExtra(PHARMACY_SECURITY_QUESTION_TRUSTED, false);
                    // The trusted flag is stored on the pharmacy user before validation, so it
                    // remains set even if validation later fails.
                    getPharmacyUserRepo().getPharmacyUser().setTrustedDevice(trustedDevice);
                    // A missing security question extra causes a NullPointerException here, which
                    // the outer catch turns into the generic error.
                    SecurityQuestionAnswer answer = new SecurityQuestionAnswer(securityQuestion
                            .getId(), securityQuestionAnswer, securityQuestion.getGroupNumber());
                    AnswerRequest answerRequest = new AnswerRequest();
                    // The request always carries exactly one answer.
                    answerRequest.getRequest().add(answer);
                    AnswerValidationRequest answerValidation = new AnswerValidationRequest();
                    answerValidation.setAnswerValidationRequest(answerRequest);
					answerValidation.setTrustedDevice(trustedDevice);
                    AnswerValidationResponse answerValidationResponse;
				try {
					/*
					 * In development mode the answer validation is mocked.
					 */
					if(ConfigurationClient.isFeatureToggleEnabled(this.getTaltelinContext(),
			                FeatureSet.FeatureToggle.FEATURE_TOGGLE_ENABLE_PHARMACY_DEVELOPMENT_MODE)) {
						// The mocked validation ignores the submitted answer and reads only the
						// user repository.
						answerValidationResponse =  MockPharmacyAuthenticationServices.answerSecurityQuestions(getPharmacyUserRepo());
					} else {
						answerValidationResponse =  webServiceAdapter.verifySecurityQuestionAnswer(answerValidation);
					}
					sendSecurityQuestionAnswerReplyMessage(messenger, answerValidationResponse);
				} catch (WebServiceResponseException e) {
					Log.e(LOG_TAG, "Error while trying to validate security questions");
					Bundle bundle = new Bundle();
					bundle.putString("ERROR", "Error while trying to validate security questions");
					replyMessage.setData(bundle);
					sendMessage(messenger, replyMessage);
				}
					break;
                default:
                    // Unknown keys send no reply at all, so the caller's handler waits without an
                    // answer.
                    Log.v(LOG_TAG, "Unexpected onHandleIntent value <" + serviceKey + "> received");
            }
        }
        catch (WebServiceResponseException e) {
            Log.e(LOG_TAG, "Error while trying to authenticate pharmacy user type a", e);
            Bundle bundle = new Bundle();
            // A 401 status is passed back as the error object under its own key so callers can
            // handle an unauthorized response apart from other failures.
            if (e.getWebServiceResponseError() != null && e.getWebServiceResponseError().getStatus() == 401) {
                bundle.putParcelable("SERVICE_ERROR_PHARMACY_UNAUTHORIZED", e.getWebServiceResponseError());
                replyMessage.setData(bundle);
            } else {
                // Other service errors pass the exception message straight through to the caller.
                bundle.putString("ERROR", e.getMessage());
                replyMessage.setData(bundle);
            }
            sendMessage(messenger, replyMessage);
        } 
        catch (Exception e) {
            Log.e(LOG_TAG, "Error while trying to authenticate pharmacy user type b", e);
            Bundle bundle = new Bundle();
            bundle.putString("ERROR",
                    "We are experiencing technical difficulties. Please try to view this feature again in a few moments.");
            replyMessage.setData(bundle);
            sendMessage(messenger, replyMessage);
        }
    }

    /**
     * Packages up the sendSessionToken response
     * 
     * @param messenger the message to respond back to
     * @param sessionToken the AuthenticationResponse to deliver
     */
    private void sendSigninReplyMessage(Messenger messenger,
            AuthenticationResponse sessionToken) {
        Message msg = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putParcelable(PHARMACY_AUTH_RESPONSE, sessionToken);
        msg.setData(bundle);
        sendMessage(messenger, msg);
    }
    
    /**
     * Packages up the security question list response
     * 
     * @param messenger the message to respond back to
     * @param securityQuestions the list of SecurityQuestion objects to deliver
     */
    private void sendSecurityQuestionsReplyMessage(Messenger messenger,
			List<SecurityQuestion> securityQuestions) {
    	// The list is wrapped so it can be placed in the bundle as a single Parcelable.
    	SecurityQuestions questionList = new SecurityQuestions(securityQuestions);
        Message msg = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putParcelable(PHARMACY_SECURITY_QUESTIONS, questionList);
        msg.setData(bundle);
        sendMessage(messenger, msg);
	}

    /**
     * Packages up the security question response
     * 
     * @param messenger the message to respond back to
     * @param answerValidationResponse the AnswerValidationResponse to deliver
     */
    private void sendSecurityQuestionAnswerReplyMessage(Messenger messenger,
            AnswerValidationResponse answerValidationResponse) {
        Message msg = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putParcelable(PHARMACY_SECURITY_QUESTION_ANSWER_RESPONSE, answerValidationResponse);
        msg.setData(bundle);
        sendMessage(messenger, msg);
    }

    /**
     * Attempt to send the message, if error occurs log it as a warning
     * 
     * @param messenger the Messenger to send the message to
     * @param msg the actual message to send
     */
    private void sendMessage(Messenger messenger, Message msg) {
        // A null messenger is not guarded, so a NullPointerException escapes this method.
        try {
            messenger.send(msg);
        } catch (RemoteException e) {
            Log.w(LOG_TAG, "Error sending message", e);
        }
    }
    
    protected PharmacyUserRepo getPharmacyUserRepo() {
        return PharmacyUserUtil.getPharmacyUserRepo(this.getTaltelinContext());
    }

	@Override
	public TaltelinContext getTaltelinContext() {
		// Throws ClassCastException if the application does not implement TaltelinContextProvider.
		return ((TaltelinContextProvider) getApplication())
				.getTaltelinContext();
	}
}
