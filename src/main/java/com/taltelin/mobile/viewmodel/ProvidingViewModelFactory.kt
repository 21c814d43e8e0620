package com.taltelin.mobile.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import dagger.Reusable

import javax.inject.Inject
import javax.inject.Provider

@Reusable
class ProvidingViewModelFactory @Inject constructor(
    private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // An exact key match wins; otherwise the first key that is a subclass of modelClass is
        // used, in map order.
        var provider = creators[modelClass]
        if (provider == null) {
            for ((key, value) in creators) {
                if (modelClass.isAssignableFrom(key)) {
                    provider = value
                    break
                }
            }
        }

        // Throws IllegalArgumentException when no key equals or extends the requested class.
        if (provider == null) {
            throw IllegalArgumentException("Unable to provide $modelClass")
        }

        // The unchecked cast is caught so that a provider returning the wrong type fails here with
        // a clear message.
        try {
            return provider.get() as T
        } catch (e: ClassCastException) {
            throw IllegalStateException("Unable to cast output of $provider to $modelClass", e)
        }
    }
}
