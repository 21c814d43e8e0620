package com.taltelin.fragments.common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.taltelin.mobile.components.LinkableAlertDialog;

import org.apache.commons.lang3.StringUtils;

public class AlertDialogFragment extends AbstractDialogFragment {

	public static final String DIALOG_TAG_WITH_LISTENER = "AlertDialogWithListener";
	public static final String DIALOG_TAG_NO_LISTENER = "AlertDialogNoListener";
	
	private static final String LOG_TAG = AlertDialogFragment.class.getSimpleName();

	private static final String EXTRA_REQUEST_CODE = "REQUEST_CODE";
	private static final String EXTRA_MESSAGE_STRING = "MESSAGE_STRING";
	private static final String EXTRA_OK_STRING = "OK_STRING";
	private static final String EXTRA_CANCEL_STRING = "CANCEL_STRING";
	private static final String EXTRA_TITLE = "TITLE";
	private static final String EXTRA_CANCELABLE = "EXTRA_CANCELABLE";
	

	private AlertDialogClickListener mListener;
	private int mRequestCode;
	
	@NonNull
	public static Builder alertDialogFragment(@NonNull String okButtonText, 
			@NonNull String bodyText) {

		return new Builder(okButtonText, bodyText);
		
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
	    // After recreation the request code comes from the saved state, not the arguments, so a
	    // value saved in onSaveInstanceState wins over the one passed to the builder.
	    if (savedInstanceState != null) {
	        mRequestCode = savedInstanceState.getInt(EXTRA_REQUEST_CODE);
	    } else {
	        mRequestCode = getArguments().getInt(EXTRA_REQUEST_CODE, 0);
	    }
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
				.setPositiveButton(getArguments().getString(EXTRA_OK_STRING), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(
							DialogInterface paramDialogInterface,
							int paramInt) {
						// The listener is a plain field set by the builder and is not saved, so
						// after the fragment is recreated it stays null until setOnClickListener
						// is called again; clicks are then silently ignored.
						if (mListener != null)
							mListener.onClick(mRequestCode, paramInt);
					}
				});
		// The cancel key is only present when the builder got a non-empty cancel text, so an empty
		// string gives a dialog with only the positive button.
		if(getArguments().containsKey(EXTRA_CANCEL_STRING)){
			builder.setNegativeButton(getArguments().getString(EXTRA_CANCEL_STRING),
					new DialogInterface.OnClickListener() {
		    	
		    	@Override
		    	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		    		if (mListener != null)
		    			mListener.onClick(mRequestCode, paramInt);
		    	}
		    });
		}
		if(getArguments().containsKey(EXTRA_TITLE)){
			builder.setTitle(getArguments().getString(EXTRA_TITLE));
		}
		
		String body = getArguments().getString(EXTRA_MESSAGE_STRING);
		
		// The message is applied through LinkableAlertDialog rather than directly on the builder,
		// so the body goes through that wrapper before the dialog is created.
		return new LinkableAlertDialog(builder).setMessage(body).create();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stored so that onCreateDialog can restore the same request code after a configuration
		// change.
		outState.putInt(EXTRA_REQUEST_CODE, mRequestCode);
	}
	
	public void setOnClickListener(AlertDialogClickListener listener) {
		mListener = listener;
	}

	@Override
	public String getAnalyticsFeatureName() {
		return null;
	}

	@Override
	public String getAnalyticsPageName() {
		return null;
	}

	/**
	 * AlertDialogFragment.Builder is utilized in order to create an instance of
	 * the {@link AlertDialogFragment} class. The API follows a fluent idiom
	 * whereby an instance is utilized to chain multiple method calls.
	 *
	 * The method {@link #build()} provides the final output.
	 *
	 */
	public static class Builder {

		private String mBodyText;
		private String mOkButtonText;
		private String mCancelButtonTxt;
		private String mTitle;
		private int mRequestCode;
		private AlertDialogClickListener mOnClickListener;
		private boolean mCancelable;

		/**
		 * Cancelable defaults to true here, unlike the AntiMaterialDialogFragment builder, which
		 * defaults to false.
		 */
		private Builder(String okButtonText, String bodyText) {
			this.mOkButtonText = okButtonText;
			this.mBodyText = bodyText;
			mCancelable = true;
		}

		public Builder withCancelButton(@NonNull String cancelButtonText) {
			this.mCancelButtonTxt = cancelButtonText;
			return this;
		}

		public Builder withClickListener(@Nullable AlertDialogClickListener onClickListener,
										 int requestCode) {
			this.mOnClickListener = onClickListener;
			this.mRequestCode = requestCode;
			return this;
		}
		
		public Builder withTitle(@NonNull String title){
			mTitle = title;
			return this;
		}

		public Builder withCancelable(boolean cancelable) {
			this.mCancelable = cancelable;
			return this;
		}

		public AlertDialogFragment build() {
			AlertDialogFragment df = new AlertDialogFragment();
			Bundle args = new Bundle();
			args.putString(EXTRA_MESSAGE_STRING, mBodyText);
			args.putString(EXTRA_OK_STRING, mOkButtonText);
			args.putInt(EXTRA_REQUEST_CODE, mRequestCode);
			args.putBoolean(EXTRA_CANCELABLE, mCancelable);
			// StringUtils.isEmpty treats both null and "" as empty, so neither adds the key and
			// the dialog omits that part.
			if (!StringUtils.isEmpty(mCancelButtonTxt)) {
				args.putString(EXTRA_CANCEL_STRING, mCancelButtonTxt);
			}
			if (!StringUtils.isEmpty(mTitle)) {
				args.putString(EXTRA_TITLE, mTitle);
			}
			if (mOnClickListener != null) {
				df.setOnClickListener(mOnClickListener);
			}
			// Cancelable is applied directly on the fragment; the EXTRA_CANCELABLE argument is
			// written but not read back in this class.
			df.setCancelable(mCancelable);
			df.setArguments(args);
			return df;
		}

	}


    /**
     * Base alert dialog click listener.
     *
     */
	public interface AlertDialogClickListener {
		/**
		 * which is the DialogInterface button constant passed to the platform click callback, e.g.
		 * BUTTON_POSITIVE or BUTTON_NEGATIVE.
		 */
		void onClick(int requestCode, int which);
	}
	
}
