package com.taltelin.mobile.modifyorder.review

import android.os.Bundle
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.taltelin.mobile.common.util.response.FailureResponse
import com.taltelin.mobile.common.util.response.Response
import com.taltelin.mobile.common.util.response.ResponseStatus
import com.taltelin.mobile.common.util.response.ResultProcessor

/**
 * Loader callbacks class that returns results from the [ModifySyncLoader] to the given
 * [ResultProcessor].
 */
class ModifyLoaderCallback(
    private val modifySyncLoader: ModifySyncLoader,
    private val resultProcessor: ResultProcessor<Response>
) :
    LoaderManager.LoaderCallbacks<Response> {

    override fun onCreateLoader(
        id: Int,
        args: Bundle?
    ): Loader<Response> {
        // The same injected loader is returned for every id and argument bundle, so each loader id
        // shares one instance.
        return modifySyncLoader
    }

    override fun onLoaderReset(loader: Loader<Response>) { }

    override fun onLoadFinished(
        loader: Loader<Response>,
        data: Response?
    ) {

        // Anything that is not a SUCCESS response goes to the failure path, where its exception is
        // handed to the processor.
        if (data != null && data.status == ResponseStatus.SUCCESS) {
            resultProcessor.onSuccess(data)
        } else {
            resultProcessor.onFailure(
                (data as? FailureResponse)?.exception
                    ?: IllegalStateException("Loader returned no failure response")
            )
        }
    }
}
