package com.taltelin.mobile.digitalcoupons.service.ws;

import com.taltelin.mobile.productcatalog.domain.Product;
import com.taltelin.mobile.service.ServiceEvent;

import java.util.List;

/**
 * Service event for coupon UPCs. This class is intended to house the list of Products that are
 * associated with a coupon. This class is generically typed in order to allow Android implementing
 * applications to have the Products returned as their derived subclass of {@code Product}.
 * 
 * @param <T>
 *            A class that extends {@code Product}, this is intended to be a class derived in the
 *            Android application that extends {@code Product}
 */
public class CouponUpcServiceEvent<T extends Product> extends ServiceEvent {

	/**
	 * The products associated with the coupon.
	 */
	private final List<T> result;
	/**
	 * The ID of the coupon being handled
	 */
	private final String couponId;

	/**
	 * Creates a new CouponUpcServiceEvent object.
	 * 
	 * @param couponServiceResponseType
	 *            - response type
	 * @param result
	 *            A list of products fetched from the server.
	 * @param couponId
	 *            the coupon id.
	 */
	public CouponUpcServiceEvent(final ServiceResponseType couponServiceResponseType,
			final List<T> result, final String couponId) {
		// The response type decides whether getResult holds products; on an error the list may be
		// null or empty.
		super(couponServiceResponseType);
		this.result = result;
		// The coupon id lets a listener match the products to the coupon that requested them when
		// several lookups are in flight.
		this.couponId = couponId;
	}

	/**
	 * Method to return the list of products returned from the webservice call.
	 * 
	 * @return List<Product> list of products
	 */
	public List<T> getResult() {
		return result;
	}

	/**
	 * Method to return the couponId for the corresponding products.
	 * 
	 * @return the coupon id
	 */
	public String getCouponId() {
		return couponId;
	}

}
