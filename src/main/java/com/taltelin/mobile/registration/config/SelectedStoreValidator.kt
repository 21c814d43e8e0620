package com.taltelin.mobile.registration.config

import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.store.model.TaltelinStore
import javax.inject.Inject

interface SelectedStoreValidator {
    fun validateStore(taltelinStore: TaltelinStore): Boolean

    /**
     * Returns true only when the store belongs to the injected banner.
     */
    class Impl @Inject internal constructor(private val banner: TaltelinBanner) : SelectedStoreValidator {
        override fun validateStore(taltelinStore: TaltelinStore): Boolean {
            // Banner keys match case-insensitively, so differing letter case on either side still
            // validates.
            return banner.bannerKey.toLowerCase() == taltelinStore.bannerKey.toLowerCase()
        }
    }
}
