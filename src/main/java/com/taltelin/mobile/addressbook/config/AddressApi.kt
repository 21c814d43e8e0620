package com.taltelin.mobile.addressbook.config

import com.taltelin.mobile.addressbook.model.AddressRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Every call posts the address in the body and puts the banner in the path. The header names the
 * MobileProfile authorization token.
 */
interface AddressApi {

    @POST("/mobileprofile/api/v1/address/add/{banner}")
    @Headers("X-ApplicationAuthorizationToken: MobileProfile")
    fun addAddress(@Path("banner") banner: String, @Body address: AddressRequest): Call<Void>

    @POST("/mobileprofile/api/v1/address/update/{banner}")
    @Headers("X-ApplicationAuthorizationToken: MobileProfile")
    fun updateAddress(@Path("banner") banner: String, @Body address: AddressRequest): Call<Void>

    /**
     * Delete also posts a full AddressRequest body rather than sending only an id in the path.
     */
    @POST("/mobileprofile/api/v1/address/delete/{banner}")
    @Headers("X-ApplicationAuthorizationToken: MobileProfile")
    fun deleteAddress(@Path("banner") banner: String, @Body address: AddressRequest): Call<Void>

}
