/*
 * Sends address-book changes for a customer, named by email address, to AddressApi and checks
 * addresses through MobileFulfillmentApi. Each outcome is handed to the caller's callback. Add,
 * update and delete share one path: buildRequest turns the store Address into an AddressRequest,
 * the call is sent with the current banner key, and AddressResultCallback maps the Retrofit answer
 * to Success or Failure. Validation uses the app's own http Callback instead and reports Success
 * only when there is a response body to carry. No state is kept between calls apart from the
 * injected services.
 */
package com.taltelin.mobile.addressbook.config

import com.taltelin.mobile.addressbook.model.AddressApiContract
import com.taltelin.mobile.addressbook.model.AddressRequest
import com.taltelin.mobile.checkout.domain.AddressValidationRequest
import com.taltelin.mobile.checkout.domain.AddressValidationResponse
import com.taltelin.mobile.checkout.service.api.MobileFulfillmentApi
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.store.model.Address
import com.taltelin.mobile.util.app.ErrorResponse
import java.io.IOException
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The customer's address book on the profile service (add, update, delete an address of the
 * signed-in customer) and the check of an address by the fulfillment service. Each answer comes
 * back through a callback.
 */
class AddressRepo @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val addressApi: AddressApi,
    private val mobileFulfillmentApi: MobileFulfillmentApi
) {

    /**
     * Outcome of an add, update or delete. It reports only whether the service answered with a
     * success status; no body is read.
     */
    sealed class AddressResult {
        object Success : AddressResult()
        object Failure : AddressResult()
    }

    /**
     * Outcome of a validation. Success carries the fulfillment service's answer. Failure covers an
     * error status, an empty body and a call that got no answer.
     */
    sealed class AddressValidationResult {
        data class Success(val addressValidationResponse: AddressValidationResponse) : AddressValidationResult()
        object Failure : AddressValidationResult()
    }

    interface AddressCallback {
        fun onResults(result: AddressResult)
    }

    interface AddressValidationCallback {
        fun onResults(result: AddressValidationResult)
    }

    /**
     * Read on each call, so a request uses the banner in effect when it is sent, not the one in
     * effect when the repository was built.
     */
    private val bannerKey: String
        get() = taltelinContext.banner.bannerKey

    fun addNewAddress(emailAddress: String, address: Address, callback: AddressCallback) {
        addressApi.addAddress(bannerKey, buildRequest(emailAddress, address)).enqueue(AddressResultCallback(callback))
    }

    fun updateAddress(emailAddress: String, address: Address, callback: AddressCallback) {
        addressApi.updateAddress(bannerKey, buildRequest(emailAddress, address)).enqueue(AddressResultCallback(callback))
    }

    fun deleteAddress(emailAddress: String, address: Address, callback: AddressCallback) {
        addressApi.deleteAddress(bannerKey, buildRequest(emailAddress, address)).enqueue(AddressResultCallback(callback))
    }

    fun validateAddress(addressValidationRequest: AddressValidationRequest, callback: AddressValidationCallback) {
        mobileFulfillmentApi.validateAddress(addressValidationRequest)
            .enqueue(object : com.taltelin.mobile.http.Callback<AddressValidationResponse, ErrorResponse> {
                override fun onResponse(
                    response: com.taltelin.mobile.http.Response<AddressValidationResponse, ErrorResponse>
                ) {
                    // A successful status with no body still counts as a failure, because Success
                    // needs a response to carry.
                    val body = response.body()
                    callback.onResults(
                        if (response.isSuccessful && body != null) AddressValidationResult.Success(body)
                        else AddressValidationResult.Failure
                    )
                }

                // No answer reached the app, and this is reported the same way as a rejected
                // address.
                override fun onFailure(e: IOException) {
                    callback.onResults(AddressValidationResult.Failure)
                }
            })
    }

    /**
     * Nulls in the address become empty strings and a missing type becomes DELIVERY. For example,
     * an address with no line two and no type sends "" and "DELIVERY". The address id goes both in
     * the request and in its contract, and the country code passes through unchanged.
     */
    private fun buildRequest(emailAddress: String, address: Address) = AddressRequest(
        emailAddress,
        address.addressId,
        AddressApiContract(
            address.addressId,
            address.streetAddress.orEmpty(),
            address.addressLine2.orEmpty(),
            (address.addressType ?: Address.Type.DELIVERY).name,
            address.city.orEmpty(),
            address.countryCode,
            address.state.orEmpty(),
            address.postalCode.orEmpty()
        )
    )

    /**
     * Any successful status counts as Success, and a non-successful status or a transport error
     * counts as Failure. The Void body is never looked at.
     */
    private class AddressResultCallback(private val callback: AddressCallback) : Callback<Void> {
        override fun onResponse(call: Call<Void>, response: Response<Void>) {
            callback.onResults(if (response.isSuccessful) AddressResult.Success else AddressResult.Failure)
        }

        override fun onFailure(call: Call<Void>, t: Throwable) {
            callback.onResults(AddressResult.Failure)
        }
    }
}
