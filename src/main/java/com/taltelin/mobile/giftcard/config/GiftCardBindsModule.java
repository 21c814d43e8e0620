package com.taltelin.mobile.giftcard.config;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.giftcard.balance.BalanceContract;
import com.taltelin.mobile.giftcard.balance.BalancePresenter;
import com.taltelin.mobile.giftcard.balance.GiftCardBalanceContract;
import com.taltelin.mobile.giftcard.balance.GiftCardBalancePresenter;
import com.taltelin.mobile.giftcard.balance.GiftCardFormContract;
import com.taltelin.mobile.giftcard.balance.GiftCardFormPresenter;
import com.taltelin.mobile.giftcard.model.BuyAndManageGiftCardsViewModel;
import com.taltelin.mobile.giftcard.ocr.CaptureContract;
import com.taltelin.mobile.giftcard.ocr.CapturePresenter;
import com.taltelin.mobile.viewmodel.ProvidingViewModelFactory;
import com.taltelin.mobile.viewmodel.ViewModelKey;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;

import javax.inject.Named;

/** Module for injection */
@Module(includes = {GiftCardModule.class})
abstract class GiftCardBindsModule {

  // Lets views depend on the contract interface while the concrete presenter is injected.
  @Binds
  abstract GiftCardBalanceContract.Presenter bindGiftCardBalancePresenter(
      GiftCardBalancePresenter presenter);

  @Binds
  abstract CaptureContract.Presenter bindCapturePresenter(CapturePresenter presenter);

  @Binds
  abstract BalanceContract.Presenter bindBalancePresenter(BalancePresenter presenter);

  // Registers the view model in the ViewModel map under its class key so ProvidingViewModelFactory
  // can create it.
  @Binds
  @IntoMap
  @ViewModelKey(BuyAndManageGiftCardsViewModel.class)
  abstract ViewModel bindBuyAndManageGiftCardsViewModel(BuyAndManageGiftCardsViewModel viewModel);

  // Exposes that factory under a name, so injection points must use the same Named qualifier to
  // receive it.
  @Binds
  @Named("buyAndManageGiftCardsViewModel")
  abstract ViewModelProvider.Factory bindBuyAndManageGiftCardsViewModelFactory(
      ProvidingViewModelFactory providingViewModelFactory);

  @Binds
  abstract GiftCardFormContract.Presenter bindGiftCardFormPresenter(
      GiftCardFormPresenter presenter);
}
