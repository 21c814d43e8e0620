package com.taltelin.mobile.user.registration;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.taltelin.fragments.common.AbstractDialogFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.banner.BannerizeHelper;

import java.util.List;

/**
 * ErrorDialog for displaying all the error messages while registration
 */
public class LoyaltyLinkErrorFragment extends AbstractDialogFragment {
	/** A key to retrieve the Fred Meyer user flag from the bundle. */
	private static final String KEY_FRED_MEYER_USER = "KEY_FRED_MEYER_USER";
	/** A key to retrieve the error message from the fragment arguments' bundle. */
	private static final String KEY_ERROR_MESSAGE = "KEY_ERROR_MESSAGE";
	/** Error message TextView on the dialog. */
	private TextView errorMessageTextView;
	/** The error message title. */
	private String errorMessage;
	/** Error help message TextView on the dialog. */
	private TextView errorMessageHelpTextView;
	/** The button for dismissing this fragment */
	private Button confirmationButton;

	/**
	 * Builds the dialog for a single error message.
	 */
	public static LoyaltyLinkErrorFragment buildFragment(final String errorMsg) {
		LoyaltyLinkErrorFragment fragment = new LoyaltyLinkErrorFragment();
		Bundle args = new Bundle();
		args.putString(KEY_ERROR_MESSAGE, errorMsg);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Builds the dialog from a bundle; unless the user is a Fred Meyer user,
	 * the listed items are joined into one error message.
	 */
	public static LoyaltyLinkErrorFragment buildFragment(final Bundle bundle) {
		LoyaltyLinkErrorFragment fragment = new LoyaltyLinkErrorFragment();
		Bundle args = new Bundle();
		// Every non-Fred Meyer message starts with this prefix, even when the list is missing.
		String errorMsg = "Oops!! Something's wrong with ";

		// For Fred Meyer users the message is taken from the bundle as a single string, not as a
		// list.
		if (bundle.getBoolean(KEY_FRED_MEYER_USER)) {
			errorMsg = bundle.getString(KEY_ERROR_MESSAGE);
		} else {
			List<String> errorMessages = bundle
					.getStringArrayList(KEY_ERROR_MESSAGE);
			// A missing list leaves only the bare prefix as the message.
			if (errorMessages != null) {
				final int errorMessagesCount = errorMessages.size();

				// The items are joined as a sentence: ["name", "email"] gives "...wrong with name,
				// and email." and a single item gives "...wrong with name."
				for (int messageCounter = 0; messageCounter < errorMessagesCount; messageCounter++) {
					if (errorMessagesCount == 1) {
						errorMsg += errorMessages.get(messageCounter) + ".";
					} else if (messageCounter == errorMessagesCount - 1) {
						errorMsg += "and "
								+ errorMessages.get(messageCounter) + ".";
					} else {
						errorMsg += errorMessages.get(messageCounter) + ", ";
					}
				}
			}
		}

		// Both builders store one plain string under the same key, which setErrorTextToTextView
		// reads back.
		args.putString(KEY_ERROR_MESSAGE, errorMsg);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.registration_loyalty_error_dialog,
				container, false);

		wireUpTextControls(view);
		wireUpButtons(view);
		// This must run after wireUpTextControls, because it writes to both text views.
		displayAndFormatErrorText();

		return view;
	}

	private void wireUpTextControls(final View view) {
		this.errorMessageTextView = (TextView) view
				.findViewById(R.id.registration_loyalty_error_message);
		this.errorMessageHelpTextView = (TextView) view
				.findViewById(R.id.registration_loyalty_error_help);
	}

	private void wireUpButtons(final View view) {
		this.confirmationButton = (Button) view
				.findViewById(R.id.registration_loyalty_error_confirm);
		this.confirmationButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View view) {
				dismiss();
			}
		});
	}

	/**
	 * setDisplayText Sets content in the main display area for the fragment
	 */
	private void setDisplayText() {
		// This replaces any text already in the help view, so the links added before it are lost.
		errorMessageHelpTextView.setText(BannerizeHelper.bannerize(
				errorMessageHelpTextView.getContext(),
				R.string.registration_loyalty_error_help_message_bannerize,
				getTaltelinContext()));
	}

	/**
	 * displayAndFormatErrorText Sets the text to the text views and handles the
	 * formatting of help text
	 */
	private void displayAndFormatErrorText() {
		setErrorTextToTextView();
		linkifyErrorHelpText();
		setDisplayText();
		// The colored title goes in front of the bannerized help text, and the whole string is
		// parsed as HTML.
		final String htmlTitle = "<font color='" + "#4286B2" + "'>" + "Still need help?"
				+ "</font>";
		// Going through toString drops any spans, so links must be added again after the HTML is
		// set.
		String currentText = errorMessageHelpTextView.getText().toString();
		errorMessageHelpTextView.setText(Html.fromHtml(htmlTitle + " "
				+ currentText));

		// Add links in the TextView
		Linkify.addLinks(errorMessageHelpTextView, Linkify.PHONE_NUMBERS);
		errorMessageHelpTextView
				.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * setErrorTextToTextView Sets the error text to the text view with the
	 * error message.
	 */
	private void setErrorTextToTextView() {
		// This needs arguments set by one of the buildFragment methods, or getArguments() is null.
		errorMessage = getArguments().getString(KEY_ERROR_MESSAGE);
		this.errorMessageTextView.setText(errorMessage);
	}

	/**
	 * linkifyErrorHelpText Sets the links so they make phone calls
	 * properly
	 */
	private void linkifyErrorHelpText() {
		Linkify.addLinks(errorMessageHelpTextView, Linkify.PHONE_NUMBERS);
		errorMessageHelpTextView
				.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	public String getAnalyticsFeatureName() {
		return "Profile";
	}

	@Override
	public String getAnalyticsPageName() {
		return null;
	}
}
