package com.taltelin.mobile.home.search;

import com.taltelin.mobile.cart.BasketType;
import com.taltelin.mobile.cart.domain.CartProduct;
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.productcatalog.domain.Product;
import com.taltelin.mobile.productcatalog.util.ProductConverter;
import com.taltelin.mobile.service.PostExecutionThread;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import javax.inject.Inject;

/**
 * Converts products into cart products in the background.
 */
public class ProductConverterInteractor implements Runnable {

	/**
	 * The executor.
	 */
	private final Executor executor;

	/**
	 * The post execution thread.
	 */
	private PostExecutionThread postExecutionThread;

	/**
	 * The listener for client callbacks.
	 */
	private Listener listener;

	/**
	 * The Taltelin Context.
	 */
	private final TaltelinContext taltelinContext;

	/**
	 * The basket type.
	 */
	private BasketType basketType;

	/**
	 * The products to convert.
	 */
	private List<? extends Product> products;

	/**
	 * Basic Constructor.
	 *
	 * @param executor             The executor.
	 * @param postExecutionThread  The post execution thread.
	 * @param taltelinContext        The taltelin context.
	 */
	@Inject
	public ProductConverterInteractor(Executor executor, PostExecutionThread postExecutionThread,
			TaltelinContext taltelinContext) {
		this.executor = executor;
		this.postExecutionThread = postExecutionThread;
		this.taltelinContext = taltelinContext;
	}

	/**
	 * Converts the given products on the executor.
	 *
	 * @param products  The products to be converted
	 * @param basketType The basket type
	 * @param listener  The listener for the client.
	 */
	public void execute(List<? extends Product> products, BasketType basketType, Listener listener) {
		// State is held in the fields of a new task per call, so a second execute before run
		// finishes does not change what the first run converts.
		ProductConverterInteractor task = new ProductConverterInteractor(executor, postExecutionThread,
				taltelinContext);
		task.basketType = basketType;
		task.listener = listener;
		task.products = products;
		executor.execute(task);
	}

	@Override
	public void run() {
		// Null or empty input still posts an empty list, so the listener is always called back
		// once per execute.
		if (products == null || products.isEmpty()) {
			postExecutionThread.post(() -> listener.update(new ArrayList<>()));
			return;
		}
		List<CartProduct> convertedProducts;
		// Only the first element is checked; the list is assumed to hold a single product type
		// throughout.
		if (products.get(0) instanceof EnrichedProduct) {
			convertedProducts = ProductConverter.INSTANCE.convertToCartItems(taltelinContext,
                    (List<? extends EnrichedProduct>)products);

		} else {
			convertedProducts = ProductConverter.INSTANCE.convert(taltelinContext, products);
		}
		// The three quantity lookups fill in the converted items; they run on the executor thread,
		// off the post thread.
		ProductConverter.INSTANCE.getListQuantity(taltelinContext, convertedProducts);
		ProductConverter.INSTANCE.getCartQuantity(taltelinContext, convertedProducts, basketType);
		ProductConverter.INSTANCE.getWeeklyCollectionQuantity(taltelinContext, convertedProducts);

		// Results go to the listener through the post execution thread, not the executor thread.
		postExecutionThread.post(() -> listener.update(convertedProducts));
	}

	/**
	 * Listener for the converter client.
	 */
	public interface Listener {

		/**
		 * Called when the conversion is done.
		 *
		 * @param convertedProducts the converted list of Cart Products
		 */
		void update(List<CartProduct> convertedProducts);
	}
}
