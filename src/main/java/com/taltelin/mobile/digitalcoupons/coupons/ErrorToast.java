package com.taltelin.mobile.digitalcoupons.coupons;

import android.content.Context;
import android.widget.Toast;

/**
 * class to display errors to the user.
 */
public class ErrorToast {

	public static void displayError(Context context, Exception e) {
		// Shows the exception's message, which may be null, and not its type.
		displayError(context, e.getMessage());
	}
	
	public static void displayError(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}
	
	public static void displayError(Context context, int resourceId) {
		String message = context.getString(resourceId);
		displayError(context, message);
	}
	
	/**
	 * Private so the class is used only through its static methods.
	 */
	private ErrorToast(){}
}
