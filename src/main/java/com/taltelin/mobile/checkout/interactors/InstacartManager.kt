package com.taltelin.mobile.checkout.interactors

import com.taltelin.mobile.checkout.CheckoutService
import com.taltelin.mobile.checkout.domain.InstacartAccessTokenResponse
import com.taltelin.mobile.context.TaltelinBanner
import java.io.IOException
import javax.inject.Inject

/**
 * Blocking counterpart to the interactor. It runs on the caller's thread and must not be called on
 * the main thread.
 */
class InstacartManager @Inject constructor(
    private val checkoutService: CheckoutService,
    private val banner: TaltelinBanner
) {

    /**
     * Null covers three cases: a non-2xx response, an empty body and an IOException, so callers
     * cannot tell them apart.
     */
    fun getInstacartExistingAccount(): InstacartAccessTokenResponse? {
        return try {
            val response = checkoutService.getInstacartExistingAccount(banner.bannerKey).execute()
            if (response.isSuccessful) {
                response.body()
            } else {
                null
            }
        } catch (e: IOException) {
            null
        }
    }

    fun createInstacartAccount(): InstacartAccessTokenResponse? {
        return try {
            val response = checkoutService.createInstacartAccount(banner.bannerKey).execute()
            if (response.isSuccessful) {
                response.body()
            } else {
                null
            }
        } catch (e: IOException) {
            null
        }
    }
}
