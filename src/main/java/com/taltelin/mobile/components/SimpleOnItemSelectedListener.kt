package com.taltelin.mobile.components

import android.view.View
import android.widget.AdapterView

/**
 * An [AdapterView.OnItemSelectedListener] that implements no-op versions of [onItemSelected] and [onNothingSelected]
 * so callers can simply override the method they care about when constructing anonymous instances.
 *
 * Unfortunately we should not use this directly in any [Spinner] adapters. This [AdapterView] never changes it's data-source.
 * So what happens is that we get a 'wrongly' applied selection.
 *
 * Instead, we should set the `selection` variable on the `Spinner` before adding the listener.
 */
abstract class SimpleOnItemSelectedListener : AdapterView.OnItemSelectedListener {
    /**
     * Both bodies are empty so subclasses override only the callback they need.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {}
    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
