package com.taltelin.mobile.customerprofile.service

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.customer.profile.contract.CustomerProfileContract
import com.taltelin.mobile.customer.profile.contract.PersonalInformationContract
import com.taltelin.mobile.customer.profile.model.CustomerProfile
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil
import com.taltelin.mobile.http.Callback
import com.taltelin.mobile.http.Response
import com.taltelin.mobile.user.service.response.MobileProfileErrorResponse
import java.io.IOException
import javax.inject.Inject

/**
 * The signed-in customer's profile from the customer profile service: fetches it (and keeps the
 * fetched one as the app's current profile) and sends personal-information changes. Each answer
 * comes back through a callback.
 */
class CustomerProfileRepo @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val customerProfileApi: CustomerProfileApi
) {

    /**
     * The outcome of fetching the profile. [Idle] is the state between two fetches. A fetched
     * profile comes as the service sent it and as the app's model for the current banner.
     */
    sealed class GetProfileResult {
        data class Success(
            val customerProfileContract: CustomerProfileContract,
            val customerProfile: CustomerProfile
        ) : GetProfileResult()
        object Failure : GetProfileResult()
        object Idle : GetProfileResult()
    }

    /**
     * The outcome of sending personal information.
     */
    sealed class PersonalInformationResult {
        object Success : PersonalInformationResult()
        object Failure : PersonalInformationResult()
    }

    interface GetProfileCallback {
        fun onResults(result: GetProfileResult)
    }

    interface PersonalInformationCallback {
        fun onResults(result: PersonalInformationResult)
    }

    private val bannerKey: String
        get() = taltelinContext.banner.bannerKey

    /**
     * Fetches the profile; a fetched profile becomes the app's current one.
     */
    fun getProfile(callback: GetProfileCallback) {
        customerProfileApi.getCustomerProfile(bannerKey)
            .enqueue(object : Callback<CustomerProfileContract, MobileProfileErrorResponse> {
                override fun onResponse(response: Response<CustomerProfileContract, MobileProfileErrorResponse>) {
                    val body = response.body()
                    if (response.isSuccessful && body != null) {
                        val customerProfile = CustomerProfile.from(body, bannerKey)
                        CustomerProfileUtil.setCustomerProfile(taltelinContext, customerProfile)
                        callback.onResults(GetProfileResult.Success(body, customerProfile))
                    } else {
                        callback.onResults(GetProfileResult.Failure)
                    }
                }

                override fun onFailure(e: IOException) {
                    callback.onResults(GetProfileResult.Failure)
                }
            })
    }

    /**
     * Sends the personal information.
     */
    fun updatePersonalInformation(
        personalInformation: PersonalInformationContract,
        callback: PersonalInformationCallback
    ) {
        customerProfileApi.updatePersonalInformation(bannerKey, personalInformation)
            .enqueue(object : retrofit2.Callback<Void> {
                override fun onResponse(call: retrofit2.Call<Void>, response: retrofit2.Response<Void>) {
                    callback.onResults(
                        if (response.isSuccessful) PersonalInformationResult.Success
                        else PersonalInformationResult.Failure
                    )
                }

                override fun onFailure(call: retrofit2.Call<Void>, t: Throwable) {
                    callback.onResults(PersonalInformationResult.Failure)
                }
            })
    }

    /**
     * Sends the personal information and, once it is taken, fetches the profile again; a refused
     * change answers [GetProfileResult.Failure].
     */
    fun updatePersonalInformationAndResetCustomerProfile(
        personalInformation: PersonalInformationContract,
        callback: GetProfileCallback
    ) {
        updatePersonalInformation(personalInformation, object : PersonalInformationCallback {
            override fun onResults(result: PersonalInformationResult) {
                if (result == PersonalInformationResult.Success) {
                    getProfile(callback)
                } else {
                    callback.onResults(GetProfileResult.Failure)
                }
            }
        })
    }
}
