package com.taltelin.fragments.common;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.taltelin.mobile.banner.BannerizeHelper;
import com.taltelin.mobile.util.log.Log;

/**
 * Spinner dialog shown under a fixed tag, so removeDialogFromFragment can find whichever instance
 * is showing.
 */
public class ProgressDialogFragment extends AbstractDialogFragment {

	public static final String DIALOG_TAG = "ProgressDialog";
	private static final String EXTRA_MESSAGE = "MESSAGE";
	private static final String EXTRA_MESSAGE_STRING = "MESSAGE_STRING";
	private static final String EXTRA_CANCELABLE = "CANCELABLE";

	private DialogInterface.OnDismissListener onDimissListener;

	public static final String LOG_TAG = "ProgressDialogFragment";

	/**
	 * Arguments go in a Bundle rather than fields so they survive the fragment being recreated by
	 * the system.
	 */
	public static ProgressDialogFragment buildProgressDialogFragment(
			int messageId, boolean cancelable) {
		ProgressDialogFragment dialog = new ProgressDialogFragment();
		Bundle args = new Bundle();
		args.putInt(EXTRA_MESSAGE, messageId);
		args.putBoolean(EXTRA_CANCELABLE, cancelable);
		dialog.setArguments(args);
		return dialog;
	}

	/**
	 * Builds a dialog fragment for the specified text.
	 *
	 * @param text
	 *            the text to display.
	 * @return a dialog fragment for the specified text.
	 */
	public static ProgressDialogFragment buildProgressDialogFragment(
			String text) {
		ProgressDialogFragment dialog = new ProgressDialogFragment();
		Bundle args = new Bundle();
		args.putString(EXTRA_MESSAGE_STRING, text);
		dialog.setArguments(args);
		return dialog;
	}

	public static ProgressDialogFragment buildProgressDialogFragment(
			String text, boolean cancelable) {
		ProgressDialogFragment dialog = new ProgressDialogFragment();
		Bundle args = new Bundle();
		args.putString(EXTRA_MESSAGE_STRING, text);
		args.putBoolean(EXTRA_CANCELABLE, cancelable);
		dialog.setArguments(args);
		return dialog;
	}

	/**
	 * The dismiss listener is held in a field, not the arguments, so it is lost if the fragment is
	 * recreated.
	 */
	public static ProgressDialogFragment buildProgressDialogFragment(
			int messageId,
			DialogInterface.OnDismissListener onDimissListener) {
		// Factory instance method to return a new dialog
		ProgressDialogFragment dialog = new ProgressDialogFragment();
		Bundle args = new Bundle();
		args.putInt(EXTRA_MESSAGE, messageId);
		dialog.setArguments(args);
		dialog.setOnDismissListener(onDimissListener);
		return dialog;
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Create a new ProgressDialog instance
		String dialogText = getArguments().getString(EXTRA_MESSAGE_STRING);
		// A string message takes precedence over a resource id; the id is only used when no string
		// was given.
		if (dialogText == null) {
			// No arguments were passed in so get the default
			int messageId = getArguments().getInt(EXTRA_MESSAGE);
			dialogText = getResources().getString(messageId);
		}

		dialogText = BannerizeHelper.bannerize(dialogText, getTaltelinContext());

		// Cancelable defaults to true when the factory did not set it, as with the single-string
		// builder.
		boolean cancelable = getArguments().getBoolean(EXTRA_CANCELABLE, true);
		ProgressDialog dialog = new ProgressDialog(getActivity());
		dialog.setMessage(dialogText);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Standard cancel is always off; the flag below only decides whether back is swallowed and
		// outside touches are ignored.
		dialog.setCancelable(false);
		if (!cancelable) {
			dialog.setCanceledOnTouchOutside(false);
			// Returning true for KEYCODE_BACK consumes it, so back neither cancels nor dismisses;
			// other keys pass through.
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					// If back key pressed, just consume the event without
					// telling the ProgressDialog to cancel.
					return keyCode == KeyEvent.KEYCODE_BACK;
				}
			});
		}
		return dialog;
	}

	/**
	 * Safely shows the dialog.
	 * <p>
	 * If the activity the Fragment is associated with is no longer <code>resumed</code>, don't show the dialog to avoid:
	 * <p>
	 * java.lang.IllegalStateException
	 * Can not perform this action after onSaveInstanceState
	 * <p>
	 * if this is removed, we will need another way to prevent this in {@link #removeDialogFromFragment(Fragment)}.
	 *
	 * @param fragment
	 */
	@Override
	public void showDialogInFragment(Fragment fragment) {
		// Showing after onSaveInstanceState throws IllegalStateException, so the dialog is only
		// shown while the host is resumed; otherwise the call is silently dropped.
		if (fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
			show(fragment.getFragmentManager(), DIALOG_TAG);
		}
	}

	/**
	 * Method to remove a dialog from a fragment.
	 *
	 * @param fragment {@link Fragment}.
	 */
	public static void removeDialogFromFragment(
			final Fragment fragment) {
		// Prefers the activity's manager when attached, since the dialog is added through the
		// fragment's manager which is normally the activity's.
		FragmentManager manager;
		// Check if this is within the context of an activity
		if (fragment.getActivity() == null) {
			// This is within the context of a fragment
			manager = fragment.getFragmentManager();
		} else {
			// This is within the context of an activity
			manager = fragment.getActivity()
					.getSupportFragmentManager();
		}

		if (manager != null) {
			// Remove the fragment from either the activity
			// or from the fragment. Whichever is not null
			final AbstractDialogFragment dialogFragment = (AbstractDialogFragment) manager
					.findFragmentByTag(DIALOG_TAG);

			// Check whether it already exists?
			if (dialogFragment != null) {
				// Dismissing a fragment that is not added or already being removed would be a
				// duplicate transaction, so it is skipped.
				if (dialogFragment.isAdded() && !dialogFragment.isRemoving()) {
					dialogFragment.dismiss();
				}
			} else {
				Log.w(LOG_TAG, "No fragment found to remove.");
			}
		} else {
			Log.w(LOG_TAG, "No fragment manager found.");
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// super runs first so the fragment's own teardown happens before the listener sees the
		// dismissal.
		super.onDismiss(dialog);

		// If there was one, process the event and pass it on
		if (onDimissListener != null) {
			onDimissListener.onDismiss(getDialog());
		}
	}

	/**
	 * Sets the onDismissListener
	 */
	public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
		onDimissListener = listener;
	}

	@Override
	public String getAnalyticsFeatureName() {
		return null;
	}

	@Override
	public String getAnalyticsPageName() {
		return null;
	}

}
