package com.taltelin.mobile.recipes.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

/**
 * Receiver forms of [Transformations.switchMap] and [Transformations.map], as this package's view
 * models call them.
 */
fun <X, Y> LiveData<X>.switchMap(transform: (X) -> LiveData<Y>): LiveData<Y> =
    Transformations.switchMap(this) { transform(it) }

fun <X, Y> LiveData<X>.map(transform: (X) -> Y): LiveData<Y> =
    Transformations.map(this) { transform(it) }
