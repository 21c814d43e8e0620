/*
 * An EditText that catches the Back key before the input method sees it and turns its release into
 * a keyboard-hidden callback to every registered listener.
 */
package com.taltelin.mobile.instore.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.EditText

class InStoreDetectKeyboardEventEditText(
    context: Context,
    attributeSet: AttributeSet?
) : EditText(context, attributeSet) {

    /**
     * Listeners run in the order they were added; the list accepts the same listener twice, and
     * remove drops only one occurrence.
     */
    private val keyboardEventListener = mutableListOf<KeyboardEvent>()
    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        // Back key released while the keyboard is up: notify listeners and consume it
        if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.action == KeyEvent.ACTION_UP) {
            keyboardEventListener.forEach {
                it.onKeyboardHidden()
            }
            // Returning true consumes the release, so the input method does not receive it, while
            // the press itself still goes to super.
            return true
        }
        return super.onKeyPreIme(keyCode, event)
    }

    fun addKeyboardEventListener(listener: KeyboardEvent) {
        keyboardEventListener.add(listener)
    }

    fun removeKeyboardEventListener(listener: KeyboardEvent) {
        keyboardEventListener.remove(listener)
    }

    interface KeyboardEvent {
        fun onKeyboardHidden()
    }
}
