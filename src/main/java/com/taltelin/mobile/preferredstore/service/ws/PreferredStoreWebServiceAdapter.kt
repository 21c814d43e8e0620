package com.taltelin.mobile.preferredstore.service.ws

import com.taltelin.mobile.ApplicationUser
import com.taltelin.mobile.R
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.preferredstore.domain.PreferredStore
import com.taltelin.mobile.preferredstore.domain.PreferredStoreRequest
import com.taltelin.mobile.user.TaltelinCredentials
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import com.taltelin.mobile.util.app.ApplicationException
import java.io.IOException
import javax.inject.Inject

/**
 * Service adapter for the Preferred Store Api
 */
class PreferredStoreWebServiceAdapter @Inject constructor(
    private val preferredStoreApi: PreferredStoreApi,
    private val taltelinContext: TaltelinContext
) {

    /**
     * Sets the preferred store for the user's identifier.
     *
     * @param preferredStore the new preferred store
     * @param credentials credential information to allow for use of the identifier
     * @throws ApplicationException when an error occurs setting the preferred store
     */
    @Throws(ApplicationException::class)
    fun setPreferredStoresForAnId(
        preferredStore: PreferredStore,
        credentials: TaltelinCredentials?
    ) {
        val divisionNumber = preferredStore.divisionNumber
        val storeNumber = preferredStore.storeNumber
        val preferredStoreRequest = PreferredStoreRequest(divisionNumber, storeNumber)
        try {
            // Null credentials take the unauthenticated endpoint; otherwise the credential headers
            // go on the request.
            val response = if (credentials == null) {
                preferredStoreApi.setPreferredStore(
                    taltelinContext.banner.bannerKey,
                    preferredStoreRequest
                ).execute()
            } else {
                preferredStoreApi.setPreferredStoreWithAuthentication(
                    taltelinContext.banner.bannerKey,
                    credentials.headers,
                    preferredStoreRequest
                ).execute()
            }
            if (!response.isSuccessful()) {
                // A 503 always gives the generic HTTP error string and ignores any error body.
                if (response.code() == 503) {
                    throw ApplicationException(taltelinContext.applicationContext.getString(R.string.http_response_error))
                }
                val error = response.error()
                // Falls back to the technical difficulty string when the error body or its message
                // is null.
                throw ApplicationException(
                    error?.message
                        ?: taltelinContext.applicationContext.getString(R.string.technical_difficulty_error)
                )
            }

        } catch (e: IOException) {
            // Network failures surface as ApplicationException with the IO message plus the
            // technical difficulty string.
            throw ApplicationException(
                e.message,
                taltelinContext.applicationContext.getString(R.string.technical_difficulty_error)
            )
        }

        // Store the updated user and the credentials that were used
        if (credentials != null) {
            // Reached only after a successful response, so the user and credentials are stored
            // only once the server accepted the change.
            taltelinContext.getComponent(TaltelinUserManagerComponent::class.java)
                .updateUser(ApplicationUser(taltelinContext))
            taltelinContext.getComponent(TaltelinUserManagerComponent::class.java)
                .putCredentials("BASIC_AUTH_TYPE", credentials)
        }
    }
}
