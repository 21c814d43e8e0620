package com.taltelin.mobile.productcatalog.webservice;

import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.taltelin.mobile.common.util.response.AsyncResult;
import com.taltelin.mobile.common.util.response.FailureResponse;
import com.taltelin.mobile.common.util.response.ResultProcessor;
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct;
import com.taltelin.mobile.util.app.ApplicationException;

/**
 * Callback for product descriptions.
 *
 */
public class AdditionalDetailsCallback implements LoaderManager.LoaderCallbacks<AsyncResult<EnrichedProduct>> {

	/**
	 * The loader handed out by onCreateLoader
	 */
	private AdditionalDetailsFetcher loader;

	/**
	 * Receives the result of the load
	 */
	private ResultProcessor<EnrichedProduct> resultProcessor;

	/**
	 * Constructor
	 * 
	 * @param loader
	 * @param resultProcessor
	 */
	public AdditionalDetailsCallback(AdditionalDetailsFetcher loader,
									 ResultProcessor<EnrichedProduct> resultProcessor) {
		this.loader = loader;
		this.resultProcessor = resultProcessor;
	}

	@Override
	public Loader<AsyncResult<EnrichedProduct>> onCreateLoader(int id, Bundle args) {
		// Always hands back the same loader given at construction, whatever id or args are passed.
		return loader;
	}

	@Override
	public void onLoadFinished(Loader<AsyncResult<EnrichedProduct>> loader,
			AsyncResult<EnrichedProduct> data) {
		// On success the result is assumed present and read without a check.
		if (data.isSuccess()) {
			resultProcessor.onSuccess(data.getResult().get());
		} else {
			// A failed result is assumed to carry a FailureResponse. Any other response type would
			// throw a ClassCastException here.
			FailureResponse response = (FailureResponse) data.getResponse();
			ApplicationException exception = response.getException();
			resultProcessor.onFailure(exception);
		}
	}

	@Override
	public void onLoaderReset(Loader<AsyncResult<EnrichedProduct>> loader) {
		// This uses the parameter, which shadows the field, and cancels whichever loader was
		// reset.
		loader.cancelLoad();
	}

}
