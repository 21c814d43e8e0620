package com.taltelin.mobile.components;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.IBinder;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.taltelin.mobile.util.log.Log;

/**
 * Helper methods for showing and hiding the keyboard for an EditText.
 */
public class EditTextExtensions {

    /**
     * The Logging tag.
     */
    private static final String TAG = EditTextExtensions.class.getSimpleName();

    /**
     * The field affected by show/hide keyboard calls.
     */
    private final EditText editText;

    /**
     * Constructs a new EditTextExtensions instance providing the field that will be affected by show/hide keyboard calls.
     * 
     * @param editText
     *            The EditText to target with the add-on methods in this class.
     */
    public EditTextExtensions(final EditText editText) {
        this.editText = editText;
    }

    /**
     * Shows the keyboard for the input field.
     */
    public final void showKeyboard() {
        if (editText == null) {
            Log.w(TAG, "Trying to show the keyboard without an input field.");
        }
        else {
            Log.d(TAG, "Request to show the keyboard...");
            // Keep editing in the field instead of the fullscreen extracted UI.
            editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

            // Focus is cleared first so the later requestFocus is a real change in focus.
            editText.clearFocus();

            // Posted so focus and the keyboard request run after any layout or focus work already
            // queued on the UI thread.
            editText.post(new Runnable() {
                @Override
                public void run() {
                    if (editText.requestFocus()) {

                        final boolean keyboardIsHard =
                                getResources().getConfiguration().keyboard == Configuration.KEYBOARD_QWERTY;

                        final boolean hardKeysAreExposed =
                                getResources().getConfiguration().hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO;

                        int flags = InputMethodManager.SHOW_IMPLICIT;

                        // Force the soft keyboard unless a physical keyboard is present and exposed.
                        if (!(keyboardIsHard && hardKeysAreExposed)) {
                            flags = InputMethodManager.SHOW_FORCED;
                        }

                        getInputMethodManager().showSoftInput(editText, flags);
                    }
                    else {
                        Log.w(TAG,
                                "Tried to show the keyboard but unable to successfully request focus on the input field.");
                    }
                }
            });
        }
    }

    /**
     * Hides the keyboard for the input field.
     */
    public final void hideKeyboard() {
        if (editText == null) {
            Log.w(TAG, "Trying to hide the keyboard without an input field.");
        }
        else {
            Log.d(TAG, "Request to hide the keyboard...");
            editText.clearFocus();

            final InputMethodManager inputMethodManager = getInputMethodManager();
            final IBinder windowToken = editText.getWindowToken();

            // The window token is null while the field is detached; the hide request then has no
            // window to act on.
            inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    /**
     * Grabs the input method manager for the EditText that instantiated this instance.
     * 
     * @return The InputMethodManager that is associated with the EditText that instantiated this instance.
     */
    private InputMethodManager getInputMethodManager() {
        return (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Gets the resources instance that can be used in association with the EditText.
     * 
     * @return A proper resources instance for the EditText this instance is running in association with.
     */
    private Resources getResources() {
        return editText.getContext().getResources();
    }
}
