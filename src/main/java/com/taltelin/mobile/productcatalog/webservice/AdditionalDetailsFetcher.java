package com.taltelin.mobile.productcatalog.webservice;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import com.taltelin.mobile.common.util.response.AsyncResult;
import com.taltelin.mobile.common.util.response.FailureResponse;
import com.taltelin.mobile.common.util.response.SuccessResponse;
import com.taltelin.mobile.commons.service.EnrichedProductWebServiceAdapter;
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.app.Optional;

import java.util.List;

/**
 * Loader for arbitrary amounts of product information
 *
 */
public class AdditionalDetailsFetcher extends AsyncTaskLoader<AsyncResult<EnrichedProduct>> {

	private String division;

	private String store;

	private String banner;

	private String upc;

	private TaltelinContext taltelinContext;

	private List<String> inclusions;

	public AdditionalDetailsFetcher(Context context, TaltelinContext taltelinContext,
							 String division, String store,
							 String banner, String upc, List<String> inclusions) {
		super(context);
		this.taltelinContext = taltelinContext;
		this.division = division;
		this.store = store;
		this.banner = banner;
		this.upc = upc;
		this.inclusions = inclusions;
	}

	@Override
	public AsyncResult<EnrichedProduct> loadInBackground() {
		// Every path assigns this before returning, so the method never returns null.
		AsyncResult<EnrichedProduct> result = null;
		try {
			EnrichedProduct product =
					new EnrichedProductWebServiceAdapter()
							.getEnrichedProducts(taltelinContext, division, store, banner, upc, inclusions);
			// Wraps the product in Optional.of, so the adapter must not return null here.
			result = new AsyncResult<>(Optional.of(product), new SuccessResponse());
		}
		catch (ApplicationException ae){
			result = new AsyncResult<>(Optional.<EnrichedProduct>empty(), new FailureResponse(ae));
		}
		return result;
	}

}
