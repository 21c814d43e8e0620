package com.taltelin.mobile.digitalcoupons.service;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.digitalcoupons.room.CouponDatabase;
import com.taltelin.mobile.digitalcoupons.service.ws.CouponService;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
public class CouponProviderModule {

    @Provides
    CouponService provideCouponService(Retrofit retrofit) {
        // Retrofit generates the implementation of the CouponService interface at runtime.
        return retrofit.create(CouponService.class);
    }

    @Provides
    CouponDatabase provideCouponDatabase(TaltelinContext taltelinContext) {
        // The application context is passed so the database does not hold on to a shorter-lived
        // context.
        return CouponDatabase.getInstance(taltelinContext.getApplicationContext());
    }
}
