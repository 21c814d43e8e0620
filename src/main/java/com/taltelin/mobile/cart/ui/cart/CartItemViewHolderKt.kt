@file:JvmName("CartItemViewHolderKt")

package com.taltelin.mobile.cart.ui.cart

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Invokes [afterTextChanged] with the current text after each edit.
 */
internal fun EditText.afterTextChanged(afterTextChanged: (String) -> Unit) {
    // Only afterTextChanged forwards anything; the other two callbacks are left empty.
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            // A null editable is turned into the text "null" rather than skipped.
            afterTextChanged.invoke(editable.toString())
        }

        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
    })
}
