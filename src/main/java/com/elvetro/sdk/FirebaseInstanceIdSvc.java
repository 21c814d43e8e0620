package com.elvetro.sdk;

import com.elvetro.sdk.internal.DeviceRegistry;
import com.elvetro.sdk.internal.SdkLogger;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FirebaseInstanceIdSvc extends FirebaseInstanceIdService {

	private static String TAG = "FirebaseInstanceIdSvc";

	/**
	 * Registers each refreshed token with the device registry; failures are logged, not thrown.
	 */
	@Override
	public void onTokenRefresh() {

		try {
			String token = FirebaseInstanceId.getInstance().getToken();

			SdkLogger.log(String.format("%s: Refreshed token: %s", TAG, token));
			DeviceRegistry.register(token);
		} catch (Exception e) {
			SdkLogger.log(String.format("%s: Exception occurred onTokenRefresh due to %s", TAG, e.toString()));
		}
	}
}
