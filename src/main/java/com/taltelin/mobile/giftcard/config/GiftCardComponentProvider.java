package com.taltelin.mobile.giftcard.config;

import androidx.annotation.NonNull;

import com.taltelin.mobile.http.NetworkComponentProvider;

/** Component loader */
public class GiftCardComponentProvider {

  private final GiftCardComponent component;

  private static GiftCardComponentProvider INSTANCE;

  /** private constructor */
  private GiftCardComponentProvider() {
    // Requires the network component provider to be ready before the first call.
    this.component =
        DaggerGiftCardComponent.builder()
            .networkComponent((NetworkComponentProvider.INSTANCE.getComponent()))
            .build();
  }

  /** Getter */
  @NonNull
  public static GiftCardComponent getComponent() {
    // Lazy initialisation without synchronisation; call from a single thread, typically the main
    // thread, to avoid building two components.
    if (INSTANCE == null) {
      INSTANCE = new GiftCardComponentProvider();
    }

    return INSTANCE.component;
  }
}
