package com.taltelin.mobile.substitutions.adapters

/** Interface describing a function that can bind data for use by a recycler view */
interface IBinder {
    /**
     * Callers hand any item here; implementations decide how to read it.
     */
    fun bind(data: Any)
}
