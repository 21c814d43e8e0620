package com.taltelin.mobile.pharmacy.service.is;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.taltelin.mobile.FeatureSet;
import com.taltelin.mobile.pharmacy.domain.authentication.PharmacyUserCache;
import com.taltelin.mobile.pharmacy.domain.patient.ActiveRelationships;
import com.taltelin.mobile.pharmacy.domain.patient.UserRelationship;
import com.taltelin.mobile.pharmacy.service.ws.PatientInfoWebServiceAdapter;
import com.taltelin.mobile.pharmacy.service.ws.mocks.MockPatientInfoWebService;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.util.ws.WebServiceResponseException;

import java.util.ArrayList;

/**
 * Runs requests on the IntentService worker thread and replies to the caller through the Messenger
 * passed in the intent.
 */
public class PatientRelationshipIntentService extends IntentService 
{	
	// =========================================================
	// Private Member Variables
	// =========================================================
	
	private static final String PATIENT_INFO_INTENT_SERVICE_LABEL = "PatientInfoIntentService";
	
	// =========================================================
	// Constructors
	// =========================================================	
	public PatientRelationshipIntentService() 
	{
		super(PATIENT_INFO_INTENT_SERVICE_LABEL);
	}
	
	/**
	 * The Handler is wrapped in a Messenger so results can be delivered back to the thread that
	 * owns that Handler.
	 */
	public static Intent buildGetActiveRelationshipsIntent(Context context, Handler messengerHandler)
	{
		Intent intent = new Intent(context, PatientRelationshipIntentService.class);
		intent.putExtra("Messenger", new Messenger(messengerHandler));
		// 1 requests the active user relationships
		intent.putExtra("PHARMACY_INFO_SERVICE_KEY", 1);
		
		return intent;
	}
	
	// =========================================================
	// Superclass Overrides
	// =========================================================
	
	@Override
	protected void onHandleIntent(Intent intent) 
	{
		Log.v(PATIENT_INFO_INTENT_SERVICE_LABEL, "onHandleIntent invoked");
		
		// Every reply path uses this messenger; an intent without it makes sendMessage throw
		// NullPointerException.
		final Messenger messenger = (Messenger) intent.getParcelableExtra("Messenger");
		Message response = Message.obtain();
		
		try
		{
			// 0 is the default when the key is absent and falls to the default case, which logs
			// and sends no reply.
			int whatValue = intent.getIntExtra("PHARMACY_INFO_SERVICE_KEY", 0);
						
			Log.v(PATIENT_INFO_INTENT_SERVICE_LABEL, "onHandleIntent invoked with service key:" + whatValue);
			
			ActiveRelationships activeRelationships;
			Bundle bundle = null;
			switch (whatValue)
			{
				case 1:
				{
					// With the stub-data feature on, mock relationships are used instead of
					// calling the web service.
					if(FeatureSet.isFeatureEnabled("PharmacyEnableStubData"))
					{
						 activeRelationships = MockPatientInfoWebService.getActiveRelationships();
					}
					else
					{
						activeRelationships = PatientInfoWebServiceAdapter.getActiveRelationships(this);	
					}
					if(activeRelationships != null)
					{
						if(activeRelationships.getUserRelationships() != null)
						{
							// The cache receives the list before it is sorted; the sort is on the
							// same list object, so whether the cache sees the sorted order depends
							// on whether it stores a copy.
							PharmacyUserCache.setUserRelationships(activeRelationships.getUserRelationships());
							
							UserRelationship.sortTheRelationships(activeRelationships.getUserRelationships());
							
						}
						else
						{
							// A missing list becomes an empty one in both the cache and the reply,
							// so receivers never see null relationships.
							PharmacyUserCache.setUserRelationships(new ArrayList<UserRelationship>());
							activeRelationships.setUserRelationships(new ArrayList<UserRelationship>());
						}
						// Replaces the Message obtained earlier; that first one is then unused on
						// this path.
						response = Message.obtain();
						bundle = new Bundle();
						bundle.putParcelable("EXTRA_PHARMACY_RELATIONSHIPS", activeRelationships);
						response.setData(bundle);
						sendMessage(messenger, response);
								
					}
					else
					{
						Log.v(PATIENT_INFO_INTENT_SERVICE_LABEL, "Error while trying to get active relationships");
						bundle = new Bundle();
						bundle.putString("ERROR", "Error while trying to get active relationships");
						response.setData(bundle);
						sendMessage(messenger, response);
					}
					// Returns so the reply sent here is not sent again by the shared send after
					// the try block.
					return;
				}
				default:
				{
					Log.v(PATIENT_INFO_INTENT_SERVICE_LABEL, "Unexpected onHandleIntent value <" + whatValue + "> received");
					return;
				}
			}
		}
		catch(ApplicationException ex)
		{
			Log.v(PATIENT_INFO_INTENT_SERVICE_LABEL, "onHandleIntent threw exception: " + ex.getMessage());
			Bundle bundle = new Bundle();
			bundle.putString("ERROR", 
					"We are experiencing technical difficulties. Please try to view this feature again in a few moments.");
			response.setData(bundle);
		}
		catch(WebServiceResponseException ex)
		{ 
			Bundle bundle = new Bundle();
			// An unauthorized error goes under its own key so the receiver can tell it apart from
			// other service errors, which are sent under the common key.
			if(ex.getPharmacyUnauthorizationError() != null){
				bundle.putSerializable("SERVICE_ERROR_PHARMACY_UNAUTHORIZED", ex.getPharmacyUnauthorizationError());
				response.setData(bundle);
			}else{
				bundle.putSerializable("SERVICE_COMMON_ERROR_RESPONSE", ex);
				response.setData(bundle);
			}							
		}
		
		// Only reached after one of the catch blocks; the successful paths return inside the
		// switch.
		sendMessage(messenger, response);
	}
	
	// =========================================================
	// Private Methods
	// =========================================================
	
	private static void sendMessage(Messenger messenger, Message response)
	{
		try
		{
			// The reply is lost with only a log entry if the receiving side is gone.
			messenger.send(response);
		}
		catch (RemoteException ex)
		{
			Log.v(PATIENT_INFO_INTENT_SERVICE_LABEL, "Error sending message:" + ex.getMessage());
		}
	}

}
