package com.taltelin.mobile.heroPromotion.service.ws

import com.taltelin.mobile.R
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.http.NetworkComponentProvider
import com.taltelin.mobile.promotion.domain.PromotionImage
import com.taltelin.mobile.util.app.ApplicationException
import com.taltelin.mobile.util.app.ErrorResponse
import java.io.IOException

class HeroPromotionWebServiceAdapter(private val heroPromotionApi: HeroPromotionApi) {

    /**
     * Lowercase constant names are deliberate: name is sent as the formFactor query value.
     */
    enum class FormFactor {
        mobile,
        tablet
    }

    @Throws(ApplicationException::class)
    fun getPromotionImages(taltelinContext: TaltelinContext, formFactor: FormFactor): List<PromotionImage> {
        try {
            val response = heroPromotionApi.getHeroPromotions(taltelinContext.banner.bannerKey,
                    formFactor.name).execute()

            return if (response.isSuccessful) {
                // The unchecked cast passes whatever body the converter produced straight to the
                // caller.
                response.body() as List<PromotionImage>
            } else {
                val errorResponse = response.error()
                val errorMessage = errorResponse?.detailMessage ?: taltelinContext.applicationContext.getString(
                    R.string.http_response_error)
                throw ApplicationException(errorMessage)
            }
        } catch (e: IOException) {
            // Network failures are rethrown as ApplicationException, keeping the IOException
            // message and adding the generic error text.
            throw ApplicationException(e.message, taltelinContext.applicationContext.getString(R.string.http_response_error))
        }
    }

    companion object {
        @JvmStatic
        val INSTANCE: HeroPromotionWebServiceAdapter by lazy {
            val heroPromotionApi = NetworkComponentProvider.INSTANCE.component.retrofit().create(HeroPromotionApi::class.java)
            HeroPromotionWebServiceAdapter(heroPromotionApi)
        }
    }
}
