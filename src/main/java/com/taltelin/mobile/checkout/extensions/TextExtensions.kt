package com.taltelin.mobile.checkout.extensions

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.taltelin.design.components.input.KdsInput
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.delay
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Calls [afterTextChanged] with the new text each time the text of the field changes.
 */
fun EditText.afterTextChanged(afterTextChanged: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(editable: Editable?) {
            afterTextChanged.invoke(editable.toString())
        }
    })
}

/**
 * The texts the field takes, one each time it changes.
 */
fun KdsInput.onTextChanged(): ReceiveChannel<String> {
    val channel = Channel<String>(Channel.CONFLATED)
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            channel.offer(s?.toString() ?: "")
        }

        override fun afterTextChanged(s: Editable?) {
        }
    })
    return channel
}

/**
 * Passes on a value only once [time] milliseconds have gone by without a newer one.
 */
@ExperimentalCoroutinesApi
fun <T> ReceiveChannel<T>.debounce(time: Long, scope: CoroutineScope): ReceiveChannel<T> =
    scope.produce {
        var job: Job? = null
        for (value in this@debounce) {
            job?.cancel()
            job = scope.launch {
                delay(time)
                send(value)
            }
        }
        job?.join()
    }

/**
 * The phone number of the field with all but its digits removed, e.g. "5551234567" for
 * "(555) 123-4567".
 */
fun KdsInput.getPhoneNumberSanitized(): String = text.toString().replace(Regex("\\D"), "")
