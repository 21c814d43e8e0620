package com.taltelin.mobile.checkout.ui.schedule

/**
 * Reads through instacartManager on every access, so callers never get a cached value.
 */
internal val SchedulingViewModel.instacartExistingAccountLiveData
    get() = instacartManager.getInstacartExistingAccount()
