package com.taltelin.mobile.commons.sql;

import android.database.Cursor;

import com.taltelin.mobile.commons.viewmodel.CouponDetails;
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct;
import com.taltelin.mobile.commons.viewmodel.MostRelevantCoupon;
import com.taltelin.mobile.productcatalog.domain.ExtraDetail;
import com.taltelin.mobile.productcatalog.sql.AbstractProductCursorReader;
import com.taltelin.mobile.provider.util.CursorHelper;

/**
 * Cursor reader for cached enriched products.
 */
public class EnrichedProductCursorReader extends AbstractProductCursorReader<EnrichedProduct> {

	/**
	 * Supplies an EnrichedProduct instance for the base reader to fill.
	 */
	@Override
	public EnrichedProduct getProduct() {
		return new EnrichedProduct();
	}

	/**
	 * Reads the product, and its most relevant coupon where the row joins the product coupon
	 * table (and the coupon table, which tells whether the coupon is on the card).
	 */
	@Override
	public EnrichedProduct readFromCursor(Cursor cursor) {
		EnrichedProduct product = super.readFromCursor(cursor);
		int couponId = cursor.getColumnIndex("mostRelevantCouponId");
		if (couponId >= 0 && !cursor.isNull(couponId)) {
			CouponDetails couponDetails = new CouponDetails(ExtraDetail.STATUS_SUCCESS, new MostRelevantCoupon(
					cursor.getString(couponId),
					CursorHelper.getString(cursor, "mostRelevantCouponDescription"),
					CursorHelper.getBoolean(cursor, "addedToCard"),
					CursorHelper.getBoolean(cursor, "mostRelevantCouponIsSpecialCoupon"),
					CursorHelper.getString(cursor, "mostRelevantCouponFilterTagDescription"),
					CursorHelper.getString(cursor, "mostRelevantCouponTitle"),
					CursorHelper.getString(cursor, "mostRelevantCouponRequirementDescription"),
					CursorHelper.getString(cursor, "mostRelevantCouponExpirationDateWithoutTimestamp"),
					CursorHelper.getBoolean(cursor, "mostRelevantCouponIsClicklistCoupon"),
					CursorHelper.getString(cursor, "mostRelevantCouponImageUrl"),
					CursorHelper.getString(cursor, "mostRelevantCouponBrandName"),
					CursorHelper.getString(cursor, "mostRelevantCouponCategory"),
					CursorHelper.getDouble(cursor, "couponsSavings"),
					CursorHelper.getInt(cursor, "mostRelevantCouponRequirementQuantity"),
					CursorHelper.getString(cursor, "mostRelevantRedemptionAllowed")));
			couponDetails.setCouponsCount(CursorHelper.getInt(cursor, "couponsCount"));
			product.setCouponDetails(couponDetails);
		}
		return product;
	}
}
