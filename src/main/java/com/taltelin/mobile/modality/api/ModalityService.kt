package com.taltelin.mobile.modality.api

import com.taltelin.mobile.http.Response
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.modality.domain.contract.DataContract
import com.taltelin.mobile.modality.utils.ModalityConverter
import com.taltelin.mobile.util.app.ErrorResponse
import java.io.IOException
import javax.inject.Inject

/**
 * Response carries either a DataContract body on success or an ErrorResponse.
 */
typealias ResponseType = Response<DataContract, ErrorResponse>

/**
 * Used as the 'Job Servicer' role during the operation of saving / retrieving
 * modality options from the host.
 *
 * @param modalityApi The retrofit interface for the modality preferences call
 * @param modalityConverter The converter from DataContract to [Modality]
 */
class ModalityService @Inject constructor(
    private val modalityApi: ModalityApi,
    private val modalityConverter: ModalityConverter,
) {

    /**
     * Synchronous call to the Modality Preferences endpoint
     *
     * @param modalityHeader The JSON object comprising of header info
     */
    fun getModalityPreferencesFromService(modalityHeader: String): List<Modality> {
        // Blocking call; run it off the main thread, since execute waits for the network.
        val options = try {
            val response: ResponseType = modalityApi.getModalityPreferences(modalityHeader).execute()
            // Any unsuccessful response yields an empty list, so callers cannot tell an error from
            // having no preferences.
            response.takeIf { it.isSuccessful }?.let {
                // A successful response with a null body yields an empty list.
                it.body()?.let { body -> modalityConverter.fromContract(body) }
            } ?: run {
                emptyList<Modality>()
            }
        } catch (e: IOException) {
            emptyList<Modality>()
        }
        return options
    }

    fun putModalityPreferencesToService() {
    }

    fun putModalityPreferencesToServiceAsync() {
    }
}
