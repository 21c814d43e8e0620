package com.taltelin.mobile.giftcard.config;

import com.taltelin.mobile.giftcard.balance.GiftCardService;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

/** Module for injection */
@Module
public class GiftCardModule {

  @Provides
  GiftCardService provideGiftCardService(Retrofit retrofit) {
    // Retrofit creates a proxy implementing the GiftCardService interface's declared calls.
    return retrofit.create(GiftCardService.class);
  }
}
