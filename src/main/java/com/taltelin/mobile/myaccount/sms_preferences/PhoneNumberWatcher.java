package com.taltelin.mobile.myaccount.sms_preferences;

import android.telephony.PhoneNumberFormattingTextWatcher;

import androidx.annotation.Nullable;

import com.taltelin.mobile.addressmanagement.validation.PhoneValidator;

/**
 * Formats phone text as it is typed and reports validity to the host after each change.
 */
class PhoneNumberWatcher extends PhoneNumberFormattingTextWatcher {
	private final PhoneValidator validator = new PhoneValidator();
	@Nullable
	private PhoneNumberWatcherHost host;

	public PhoneNumberWatcher(@Nullable PhoneNumberWatcherHost host) {
		this.host = host;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Super runs first so the text is formatted; validation then sees the formatted value.
		super.onTextChanged(s, start, before, count);
		// A null host makes this a plain formatter.
		if (s != null && host != null) {
			if (validator.isValid(s.toString())) {
				host.setValid(true);
			} else {
				host.setValid(false);
			}
		}
	}

	interface PhoneNumberWatcherHost {
		void setValid(boolean isValid);
	}
}
