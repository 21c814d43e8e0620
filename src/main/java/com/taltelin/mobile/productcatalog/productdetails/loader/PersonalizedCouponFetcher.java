package com.taltelin.mobile.productcatalog.productdetails.loader;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.digitalcoupons.domain.CouponContentUri;

import java.util.ArrayList;
import java.util.List;

/**
 * Retrieves the latest coupon data from content resolver on demand
 */

public class PersonalizedCouponFetcher implements LoaderManager.LoaderCallbacks<Cursor> {

    private Context context;
    private CouponFetcherContract callback;
    private PersonalizedCouponFetcherHelper helper;

    private boolean isCancelled;

    public PersonalizedCouponFetcher(
            Context context, @NonNull List<Coupon> couponList, CouponFetcherContract callback) {
        this.context = context;
        this.callback = callback;
        helper = new PersonalizedCouponFetcherHelper(couponList);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // One "?" per coupon id, so the selection args line up with getCouponIds(); three coupons
        // give "couponId in (?,?,? )".
        String selection = "couponId in (" + helper.getPlaceHolder() + " )";
        return new CursorLoader(
                context,
                CouponContentUri.CONTENT_URI_COUPONS,
                null,
                selection,
                helper.getCouponIds(),
                null);
    }

    @Override
    public void onLoadFinished(
            Loader<Cursor> cursorLoader, Cursor cursor) {
        List<Coupon> couponList = new ArrayList<>();
        // Reads every returned row; ids absent from the table are filled back in by the helper.
        while (cursor.moveToNext()) {
            Coupon coupon = Coupon.READER.readFromCursor(cursor);
            couponList.add(coupon);
        }

        // Results arriving after the loader was reset are dropped so the callback is not invoked
        // for a discarded load.
        if (!isCancelled) {
            callback.onCouponRetrieval(helper.getRefreshedCouponData(couponList));
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
        // Once reset, this fetcher never delivers again; a new instance is needed.
        isCancelled = true;
    }

}
