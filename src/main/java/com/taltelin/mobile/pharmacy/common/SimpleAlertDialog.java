package com.taltelin.mobile.pharmacy.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.taltelin.mobile.R;

/**
 * This class was designed to make the process of generating an alert dialog easier by guaranteeing a cohesive look and
 * feel to any alert dialogs that get generated.
 */
public class SimpleAlertDialog {

	/**
	 * Zero means "use the default text", because the builders test the override against 0 before
	 * falling back to a stock string.
	 */
	public static final int NO_DIALOG_BUTTON_TEXT_OVERRIDE = 0;
	
	/**
	 * simple alert dialog host
	 */
	public interface SimpleAlertDialogHost {
		
		void alertButtonPositiveClick(DialogInterface dialog, Bundle data);
		
		void alertButtonNegativeClick(DialogInterface dialog, Bundle data);
		
	}
	
	/**
	 * Must be set before any button is clicked; the click listeners call it without a null check.
	 */
	public SimpleAlertDialogHost host;
	
	/**
	 * Read when a button is clicked, not when the dialog is built, so a later setData call changes
	 * what earlier dialogs pass to the host.
	 */
	private Bundle data; 
	
	/**
	 * Sets the data handed to the host when a dialog button is clicked.
	 * 
	 * @param data
	 */
	public void setData(Bundle data) { 
		this.data = data;
	}
	
	
	/**
	 * Build a one button dialog w/ Continue being the default positive button
	 * 
	 * @param context
	 * @param titleRef
	 * @param messageText
	 * @param positiveButtonTextToOverride  the default button text override string ref; 
	 * 			i.e. R.string.common_ok; set to NO_DIALOG_BUTTON_TEXT_OVERRIDE if none available
	 * @return  a 1 button dialog
	 */
	public AlertDialog buildOneButtonDialog(Context context, 
			int titleRef, 
			String messageText, 
			int positiveButtonTextToOverride) { 
		// The builder is turned into a dialog but not shown; the caller must call show().
		return buildDialogWithPositiveButton(context, titleRef, messageText, positiveButtonTextToOverride).create();
	}
	
	/**
	 * Build a 2 button dialog
	 * 
	 * @param context
	 * @param titleRef  if set to 0, the title will not show up.  negative button will 
	 * 			get positioned next to the positive button
	 * @param messageText  the message string 
	 * @param positiveButtonTextOverrideRef  the default button text override string ref; 
	 * 			i.e. R.string.common_ok; set to NO_DIALOG_BUTTON_TEXT_OVERRIDE if none available
	 * @param negativeButtonTextOverrideRef  the default button text override string ref; 
	 * 			i.e. R.string.common_cancel; set to NO_DIALOG_BUTTON_TEXT_OVERRIDE if none available
	 * @return AlertDialog  the new AlertDialog instance; call show to actually show
	 */
	public AlertDialog buildTwoButtonDialog(Context context, 
			int titleRef, 
			String messageText, 
			int positiveButtonTextOverrideRef, 
			int negativeButtonTextOverrideRef) { 
		
		return buildDialogWithTwoButtons(context, titleRef, messageText, positiveButtonTextOverrideRef, 
						negativeButtonTextOverrideRef).create();
	}
	
	/**
	 * Build a dialog w/ positive button
	 * 
	 * @param context
	 * @param titleID
	 * @param messageText
	 * @param positiveButtonTextOverrideRef
	 * @return AlertDialog.Builder
	 */
	private AlertDialog.Builder buildDialogWithPositiveButton(Context context, 
			int titleID, 
			String messageText, 	
			int positiveButtonTextOverrideRef) { 
		
		AlertDialog.Builder dialog =  new AlertDialog.Builder(context);
		
		// Only a positive id sets a title, so 0 or a negative value leaves the dialog untitled.
		if (0 < titleID) {
			dialog.setTitle(titleID);
		}
		
		dialog.setMessage(messageText);
		
		// positive button
		dialog.setPositiveButton(positiveButtonTextOverrideRef == 0 ? 
				R.string.common_continue : positiveButtonTextOverrideRef, 
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog,
							int which) {
						
						host.alertButtonPositiveClick(dialog, data);
							
					}
				});
		
		return dialog;
	}
	
	/**
	 * Build a dialog with both positive and negative button
	 * 
	 * @param context
	 * @param titleID
	 * @param messageText
	 * @param positiveButtonTextToOverride
	 * @param negativeButtonTextToOverride
	 * @return AlertDialog.Builder
	 */
	private AlertDialog.Builder buildDialogWithTwoButtons(Context context, 
			int titleID, 
			String messageText, 
			int positiveButtonTextToOverride, 
			int negativeButtonTextToOverride) { 
		
		// Reuses the one-button builder so title, message and positive button stay identical
		// between the two dialog styles.
		AlertDialog.Builder dialog = buildDialogWithPositiveButton(context, titleID, 
				messageText, positiveButtonTextToOverride);
		
		// negative button
		dialog.setNegativeButton(negativeButtonTextToOverride == 0 ? 
				R.string.common_cancel : negativeButtonTextToOverride, 
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog,
							int which) {
						
						host.alertButtonNegativeClick(dialog, data);
							
					}
				});
		
		return dialog;
	}
	
}
