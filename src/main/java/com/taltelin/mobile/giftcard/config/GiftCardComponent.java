package com.taltelin.mobile.giftcard.config;

import com.taltelin.mobile.giftcard.balance.BalanceFragment;
import com.taltelin.mobile.giftcard.balance.GiftCardBalanceActivity;
import com.taltelin.mobile.giftcard.balance.GiftCardFormFragment;
import com.taltelin.mobile.giftcard.buyandmanage.BuyAndManageGiftCardsActivity;
import com.taltelin.mobile.giftcard.ocr.CaptureFragment;
import com.taltelin.mobile.http.NetworkComponent;
import com.taltelin.mobile.service.PostExecutionThread;

import dagger.Component;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;

/** Component for injection */
@GiftCardScope
@Component(
    dependencies = NetworkComponent.class,
    modules = {GiftCardBindsModule.class})
public interface GiftCardComponent {

  // These three are passed through from NetworkComponent so dependents of this component can use
  // them.
  Executor executor();

  Retrofit retrofit();

  PostExecutionThread postExecutionThread();

  // Each target must be passed in after creation; the component fills its injected fields.
  void inject(CaptureFragment captureFragment);

  void inject(BalanceFragment balanceFragment);

  void inject(GiftCardBalanceActivity giftCardBalanceActivity);

  void inject(GiftCardFormFragment giftCardFormFragment);

  void inject(BuyAndManageGiftCardsActivity buyAndManageGiftCardsActivity);

  /** Builder for giftcard component */
  @Component.Builder
  interface Builder {

    /**
     * Required; build throws if this is never called.
     */
    GiftCardComponent.Builder networkComponent(NetworkComponent networkComponent);

    GiftCardComponent build();
  }
}
