/*
 * Checks the coupon cache behind the application's content provider through CouponCacheInteractor.
 * setUp builds the interactor on the app's content resolver and a CouponPersistor over a
 * CouponRepo. Its executor runs each task on a new thread and waits for it, so every interactor
 * call has finished before the next assertion reads the table. stored() reads all rows back
 * through the coupon content URI. The single test stores two coupons, flags them with
 * setAllProcessing, then stores a new program and checks that only its coupon remains, unflagged.
 */
package com.taltelin.mobile.couponsreformation.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.database.Cursor;

import com.taltelin.mobile.MyApplication;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.digitalcoupons.domain.CouponProgram;
import com.taltelin.mobile.digitalcoupons.helper.CouponPersistor;
import com.taltelin.mobile.digitalcoupons.refinement.view.CouponFilterAndSortProviderModule;
import com.taltelin.mobile.digitalcoupons.repo.CouponRepo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The coupon cache in the application's content provider: while the coupons are refreshed every
 * stored coupon is flagged as loading, and the refreshed coupons come in unflagged.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponTableLoadingTest {

    private MyApplication application;
    private ContentResolver contentResolver;
    private CouponCacheInteractor interactor;

    @Before
    public void setUp() {
        application = (MyApplication) RuntimeEnvironment.getApplication();
        contentResolver = application.getContentResolver();
        // The persistor writes through this repo, whose database comes from the coupon filter
        // module's provider.
        CouponRepo couponRepo = new CouponRepo(CouponFilterAndSortProviderModule.Companion
                .provideCouponDatabase(application), application);
        // the interactor's work runs off the main thread, as on its executor, and is waited for
        interactor = new CouponCacheInteractor(contentResolver, new CouponPersistor(couponRepo),
                application, work -> {
                    Thread worker = new Thread(work);
                    worker.start();
                    try {
                        // join blocks until the work is done, so the executor call returns only
                        // after the cache write; an interrupt while waiting fails the test with an
                        // IllegalStateException.
                        worker.join();
                    } catch (InterruptedException e) {
                        throw new IllegalStateException(e);
                    }
                });
    }

    /**
     * Fills in the coupon's fields, with an expiry one day (86,400,000 ms) after now, so the date
     * is still in the future when the coupon is stored.
     */
    private static Coupon coupon(String id, String title) {
        Coupon coupon = new Coupon();
        coupon.setId(id);
        coupon.setTitle(title);
        coupon.setDescription(title + " off");
        coupon.setCategory("Dairy");
        coupon.setImageLocation("https://example.com/" + id + ".png");
        coupon.setBrandName("Brand");
        coupon.setCouponExpirationDate(new Date(System.currentTimeMillis() + 86_400_000L));
        return coupon;
    }

    private static CouponProgram program(Coupon... coupons) {
        CouponProgram program = new CouponProgram();
        // The coupons are copied into an ArrayList, so the program holds a growable list rather
        // than the fixed-size one Arrays.asList returns.
        program.coupons = new ArrayList<>(Arrays.asList(coupons));
        return program;
    }

    private List<Coupon> stored() {
        List<Coupon> coupons = new ArrayList<>();
        // A null projection, selection and sort order ask for every column of every row;
        // try-with-resources closes the cursor even if reading a row fails.
        try (Cursor cursor = contentResolver.query(Coupon.CONTENT_URI_COUPONS, null, null, null, null)) {
            while (cursor.moveToNext()) {
                // Each row is turned back into a Coupon by the coupon's cursor reader, so the
                // loading flags seen are the stored ones.
                coupons.add(Coupon.READER.readFromCursor(cursor));
            }
        }
        return coupons;
    }

    @Test
    public void aRefreshFlagsEveryStoredCouponAsLoadingUntilTheNewOnesAreIn() {
        interactor.readCouponDataIntoCache(program(coupon("c1", "Milk"), coupon("c2", "Bread")));
        // Both coupons of the first program are stored, and neither is flagged.
        assertEquals(2, stored().size());
        for (Coupon coupon : stored()) {
            assertFalse(coupon.isTableLoading());
        }

        // Flags every stored coupon as loading without removing any.
        interactor.setAllProcessing();
        for (Coupon coupon : stored()) {
            assertTrue(coupon.getId() + " is flagged", coupon.isTableLoading());
        }

        // Storing the next program drops c1 and c2, so the table holds one row, c3, with its
        // loading flag clear.
        interactor.readCouponDataIntoCache(program(coupon("c3", "Eggs")));
        List<Coupon> refreshed = stored();
        assertEquals(1, refreshed.size());
        assertEquals("c3", refreshed.get(0).getId());
        assertFalse(refreshed.get(0).isTableLoading());
    }
}
