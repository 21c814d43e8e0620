package com.taltelin.mobile.digitalcoupons.service.ws

import android.content.Context
import com.taltelin.mobile.R
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.context.TaltelinContextProvider
import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.digitalcoupons.domain.CouponProgram
import com.taltelin.mobile.http.Call
import com.taltelin.mobile.http.NetworkComponentProvider
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.util.app.ApplicationException
import com.taltelin.mobile.util.app.ErrorResponse
import com.taltelin.mobile.util.app.ValidIdButNotConfirmedException
import java.io.IOException
import java.io.InputStream
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import javax.inject.Inject

/**
 * Web service adapter of the coupon service: runs the calls of [CouponService] on the calling
 * thread and turns a failed call into an [ApplicationException].
 */
class CouponWebServiceAdapter @Inject constructor(
    private val couponService: CouponService
) {

    /**
     * @return all coupons of the banner
     */
    @Throws(ApplicationException::class)
    fun getCoupons(taltelinContext: TaltelinContext): CouponProgram =
        executeForBody(taltelinContext, couponService.getCoupons(taltelinContext.banner.bannerKey))

    /**
     * @return the coupons of the banner for the user's card at the given store
     */
    @Throws(ApplicationException::class)
    fun getCouponsForPlusCard(
        taltelinContext: TaltelinContext,
        storeNumber: String,
        divisionNumber: String
    ): CouponProgram = executeForBody(
        taltelinContext,
        couponService.getCouponsForPlusCard(
            taltelinContext.banner.bannerKey,
            storeNumber,
            divisionNumber
        )
    )

    /**
     * Adds a coupon to the user's card.
     */
    @Throws(ApplicationException::class)
    fun addCouponsToCard(taltelinContext: TaltelinContext, couponId: String) {
        execute(
            taltelinContext,
            couponService.modifyCard(
                taltelinContext.banner.bannerKey,
                couponAction(ADDED_COUPONS, couponId)
            )
        )
    }

    /**
     * Removes a coupon from the user's card.
     */
    @Throws(ApplicationException::class)
    fun removeCouponsFromCard(taltelinContext: TaltelinContext, couponId: String) {
        execute(
            taltelinContext,
            couponService.modifyCard(
                taltelinContext.banner.bannerKey,
                couponAction(DELETED_COUPONS, couponId)
            )
        )
    }

    /**
     * The coupon with the given id, as the coupon service sends it now (never from the cache).
     */
    @Throws(ApplicationException::class, ValidIdButNotConfirmedException::class)
    fun getCouponDetail(taltelinContext: TaltelinContext, couponId: String): Coupon =
        getCoupons(taltelinContext).getCoupons()?.firstOrNull { it.id == couponId }
            ?: throw ApplicationException(
                "No coupon $couponId",
                taltelinContext.applicationContext.getString(R.string.coupon_not_available)
            )

    @Throws(ApplicationException::class)
    private fun <T> executeForBody(taltelinContext: TaltelinContext, call: Call<T, ErrorResponse>): T =
        execute(taltelinContext, call)
            ?: throw ApplicationException(
                "Empty coupon response",
                taltelinContext.applicationContext.getString(R.string.http_response_error)
            )

    @Throws(ApplicationException::class)
    private fun <T> execute(taltelinContext: TaltelinContext, call: Call<T, ErrorResponse>): T? {
        val genericMessage = taltelinContext.applicationContext.getString(R.string.http_response_error)
        try {
            val response = call.execute()
            if (response.isSuccessful) {
                return response.body()
            }
            val detailMessage = response.error()?.detailMessage
            throw ApplicationException(
                "Coupon service answered " + response.code(),
                if (detailMessage.isNullOrEmpty()) genericMessage else detailMessage
            )
        } catch (ioe: IOException) {
            throw ApplicationException(ioe.message, ioe, genericMessage)
        }
    }

    companion object {
        /**
         * The adapter on the app's coupon service, for callers that are not injected.
         */
        @JvmStatic
        fun getInstance(): CouponWebServiceAdapter = CouponWebServiceAdapter(
            NetworkComponentProvider.INSTANCE.component.retrofit().create(CouponService::class.java)
        )

        /**
         * The banner's coupons as the coupon service sends them (its JSON), for the coupon
         * service's worker threads.
         */
        @JvmStatic
        @Throws(ApplicationException::class)
        fun getCoupons(context: Context): InputStream = send(context, COUPONS_PATH, emptyMap(), null)

        /**
         * The banner's coupons for the user's card at the current store, as the coupon service
         * sends them (its JSON).
         */
        @JvmStatic
        @Throws(ApplicationException::class)
        fun getCouponsForPlusCard(context: Context): InputStream {
            val location = taltelinContext(context).getComponent(StoreManagerComponent::class.java)
                .currentDestinationLocation
            return send(
                context,
                CARD_PATH,
                mapOf("store" to location?.storeNumber, "division" to location?.divisionNumber),
                null
            )
        }

        /**
         * Adds the coupons that the JSON names (`{"couponAction": {"AddedCoupons": [ids]}}`) to the
         * user's card.
         */
        @JvmStatic
        @Throws(ApplicationException::class)
        fun addCouponsToCard(context: Context, json: String) {
            send(context, CARD_PATH, emptyMap(), json).close()
        }

        /**
         * Removes the coupons that the JSON names (`{"couponAction": {"DeletedCoupons": [ids]}}`)
         * from the user's card.
         */
        @JvmStatic
        @Throws(ApplicationException::class)
        fun removeCouponsFromCard(context: Context, json: String) {
            send(context, CARD_PATH, emptyMap(), json).close()
        }

        private fun taltelinContext(context: Context): TaltelinContext =
            (context.applicationContext as TaltelinContextProvider).taltelinContext

        /**
         * Calls the coupon service at the app's base URL (a GET, or a POST of the JSON body) and
         * hands back the answer's body.
         */
        @Throws(ApplicationException::class)
        private fun send(context: Context, path: String, query: Map<String, String?>, json: String?): InputStream {
            val taltelinContext = taltelinContext(context)
            val genericMessage = context.getString(R.string.http_response_error)
            val retrofit = NetworkComponentProvider.INSTANCE.component.retrofit()
            val url = retrofit.baseUrl().newBuilder(path)!!
                .addQueryParameter("banner", taltelinContext.banner.bannerKey)
            query.forEach { (name, value) -> url.addQueryParameter(name, value) }
            val request = Request.Builder().url(url.build())
                .header("X-ApplicationAuthorizationToken", "Coupon")
            if (json != null) {
                request.post(RequestBody.create(MediaType.parse("application/json"), json))
            }
            try {
                val response = retrofit.callFactory().newCall(request.build()).execute()
                val body = response.body()
                if (!response.isSuccessful || body == null) {
                    body?.close()
                    throw ApplicationException("Coupon service answered " + response.code(), genericMessage)
                }
                return body.byteStream()
            } catch (ioe: IOException) {
                throw ApplicationException(ioe.message, ioe, genericMessage)
            }
        }

        private const val COUPONS_PATH = "/mobilecoupon/api/v1/coupons"
        private const val CARD_PATH = "/mobilecoupon/api/v1/coupons/card"
        private const val COUPON_ACTION = "couponAction"
        private const val ADDED_COUPONS = "AddedCoupons"
        private const val DELETED_COUPONS = "DeletedCoupons"

        private fun couponAction(kind: String, couponId: String) =
            mapOf(COUPON_ACTION to mapOf(kind to listOf(couponId)))
    }
}
