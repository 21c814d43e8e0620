package com.taltelin.mobile.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.AutoCompleteTextView;

/**
 *         This custom EditText allow us to respond to ime keyboard or the back
 *         button events.
 * 
 */
public class ImeAwareEditText extends AutoCompleteTextView {
	public ImeAwareEditText(Context context) {
		super(context);
	}

	public ImeAwareEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImeAwareEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Null until a listener is set; onKeyPreIme then falls through to the default handling.
	 */
	private ImeEditTextListener listener = null;

	public void setImeEditTextListener(ImeEditTextListener listener) {
		this.listener = listener;
	}

	/**
	 * Lets the listener consume the event first; falls back to the default
	 * handling when there is no listener or it did not consume the event.
	 */
	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {

		if (listener != null && listener.onKeyPreIme()) {
			return true;
		}
		return super.onKeyPreIme(keyCode, event);

	}

	/**
	 *         This inner public class defines an interface for callback method
	 *         for notifying when Ime keyboard is up .
	 * 
	 */
	public interface ImeEditTextListener {
		/**
		 * Return true to consume the pre-IME key event (for example back while the keyboard is up)
		 * so the default handling is skipped.
		 */
		public boolean onKeyPreIme();
	}

}
