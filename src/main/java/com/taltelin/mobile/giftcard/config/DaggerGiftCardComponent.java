package com.taltelin.mobile.giftcard.config;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.giftcard.balance.BalanceFragment;
import com.taltelin.mobile.giftcard.balance.BalanceFragment_MembersInjector;
import com.taltelin.mobile.giftcard.balance.BalancePresenter;
import com.taltelin.mobile.giftcard.balance.GiftCardAnalyticsWrapper;
import com.taltelin.mobile.giftcard.balance.GiftCardBalanceActivity;
import com.taltelin.mobile.giftcard.balance.GiftCardBalanceActivity_MembersInjector;
import com.taltelin.mobile.giftcard.balance.GiftCardBalancePresenter;
import com.taltelin.mobile.giftcard.balance.GiftCardFormFragment;
import com.taltelin.mobile.giftcard.balance.GiftCardFormFragment_MembersInjector;
import com.taltelin.mobile.giftcard.balance.GiftCardFormPresenter;
import com.taltelin.mobile.giftcard.balance.GiftCardService;
import com.taltelin.mobile.giftcard.balance.GiftCards;
import com.taltelin.mobile.giftcard.buyandmanage.BuyAndManageGiftCardsActivity;
import com.taltelin.mobile.giftcard.buyandmanage.BuyAndManageGiftCardsActivity_MembersInjector;
import com.taltelin.mobile.giftcard.model.BuyAndManageGiftCardsViewModel;
import com.taltelin.mobile.giftcard.model.BuyAndManageGiftCardsViewModel_Factory;
import com.taltelin.mobile.giftcard.ocr.CaptureFragment;
import com.taltelin.mobile.giftcard.ocr.CaptureFragment_MembersInjector;
import com.taltelin.mobile.giftcard.ocr.CapturePresenter;
import com.taltelin.mobile.http.NetworkComponent;
import com.taltelin.mobile.service.PostExecutionThread;
import com.taltelin.mobile.viewmodel.ProvidingViewModelFactory;
import com.taltelin.mobile.viewmodel.ProvidingViewModelFactory_Factory;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import java.util.Map;
import java.util.concurrent.Executor;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Wires the gift card screens from the network component and the gift card module; most objects
 * are built fresh on each request, with no scoping cache.
 */
public final class DaggerGiftCardComponent implements GiftCardComponent {
  private ConfigurationComponentProvider configurationComponentProvider;

  private TaltelinContextProvider taltelinContextProvider;

  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;

  private BuyAndManageGiftCardsViewModel_Factory buyAndManageGiftCardsViewModelProvider;

  private Provider<ProvidingViewModelFactory> providingViewModelFactoryProvider;

  private NetworkComponent networkComponent;

  private GiftCardModule giftCardModule;

  private DaggerGiftCardComponent(Builder builder) {
    initialize(builder);
  }

  public static GiftCardComponent.Builder builder() {
    return new Builder();
  }

  private DispatchingAndroidInjector<Fragment>
      getDispatchingAndroidInjectorOfFragment() {
    // Builds a new injector on each call from the maps the network component exposes; a null map
    // fails here rather than later.
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Preconditions.checkNotNull(networkComponent.fakeSupportFragmentInjectorMapProvider(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(networkComponent.fakeSupportFragmentStringMapProvider(), "Cannot return null from a non-@Nullable component method"));
  }

  private GiftCardBalanceActivity injectGiftCardBalanceActivity(GiftCardBalanceActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, getDispatchingAndroidInjectorOfAndroidFragment());
    GiftCardBalanceActivity_MembersInjector.injectPresenter(instance, getGiftCardBalancePresenter());
    return instance;
  }

  private DispatchingAndroidInjector<android.app.Fragment>
      getDispatchingAndroidInjectorOfAndroidFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Preconditions.checkNotNull(networkComponent.fakeFragmentInjectorMapProvider(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(networkComponent.fakeFragmentStringMapProvider(), "Cannot return null from a non-@Nullable component method"));
  }

  private GiftCardBalancePresenter getGiftCardBalancePresenter() {
    // A new presenter on each injection; a null context from the network component throws
    // NullPointerException.
    return new GiftCardBalancePresenter(Preconditions.checkNotNull(networkComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"));
  }

  private CapturePresenter getCapturePresenter() {
    return new CapturePresenter(getGiftCardAnalyticsWrapper());
  }

  private GiftCardAnalyticsWrapper getGiftCardAnalyticsWrapper() {
    return new GiftCardAnalyticsWrapper(Preconditions.checkNotNull(networkComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"));
  }

  private CaptureFragment injectCaptureFragment(CaptureFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    CaptureFragment_MembersInjector.injectPresenter(instance, getCapturePresenter());
    return instance;
  }

  private GiftCards getGiftCards() {
    // Each call builds a new GiftCards and, through getGiftCardService, asks Retrofit for a new
    // service proxy.
    return new GiftCards(Preconditions.checkNotNull(networkComponent.executor(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(networkComponent.postExecutionThread(), "Cannot return null from a non-@Nullable component method"), getGiftCardService());
  }

  private GiftCardService getGiftCardService() {
    return GiftCardModule_ProvideGiftCardServiceFactory.proxyProvideGiftCardService(giftCardModule, Preconditions.checkNotNull(networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private BalanceFragment injectBalanceFragment(BalanceFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    BalanceFragment_MembersInjector.injectPresenter(instance, getBalancePresenter());
    return instance;
  }

  private BalancePresenter getBalancePresenter() {
    // The presenter and the analytics wrapper each get their own instances; nothing is shared
    // between injections.
    return new BalancePresenter(getGiftCards(), getGiftCardAnalyticsWrapper());
  }

  private GiftCardFormFragment injectGiftCardFormFragment(GiftCardFormFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    // The form presenter has no dependencies, so it is constructed directly.
    GiftCardFormFragment_MembersInjector.injectPresenter(instance, new GiftCardFormPresenter());
    return instance;
  }

  private BuyAndManageGiftCardsActivity injectBuyAndManageGiftCardsActivity(
      BuyAndManageGiftCardsActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, getDispatchingAndroidInjectorOfAndroidFragment());
    // Unlike the presenters, this factory is shared rather than rebuilt for each injection.
    BuyAndManageGiftCardsActivity_MembersInjector.injectViewModelFactory(instance, providingViewModelFactoryProvider.get());
    return instance;
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.networkComponent = builder.networkComponent;
    this.giftCardModule = builder.giftCardModule;
    this.taltelinContextProvider = new TaltelinContextProvider(builder.networkComponent);
    this.configurationComponentProvider = new ConfigurationComponentProvider(builder.networkComponent);
    this.buyAndManageGiftCardsViewModelProvider = BuyAndManageGiftCardsViewModel_Factory.create(taltelinContextProvider, configurationComponentProvider);
    // The map holds exactly one entry, so only BuyAndManageGiftCardsViewModel can be created
    // through this factory.
    this.viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1).put(BuyAndManageGiftCardsViewModel.class, (Provider) buyAndManageGiftCardsViewModelProvider).build();
    // SingleCheck keeps one factory per component, so every BuyAndManageGiftCardsActivity shares
    // it.
    this.providingViewModelFactoryProvider = SingleCheck.provider(ProvidingViewModelFactory_Factory.create(viewModelMapProvider));
  }

  @Override
  public void inject(GiftCardBalanceActivity giftCardBalanceActivity) {
    injectGiftCardBalanceActivity(giftCardBalanceActivity);
  }

  @Override
  public void inject(CaptureFragment captureFragment) {
    injectCaptureFragment(captureFragment);
  }

  @Override
  public void inject(BalanceFragment balanceFragment) {
    injectBalanceFragment(balanceFragment);
  }

  @Override
  public void inject(GiftCardFormFragment giftCardFormFragment) {
    injectGiftCardFormFragment(giftCardFormFragment);
  }

  @Override
  public void inject(BuyAndManageGiftCardsActivity buyAndManageGiftCardsActivity) {
    injectBuyAndManageGiftCardsActivity(buyAndManageGiftCardsActivity);
  }

  @Override
  public Executor executor() {
    return Preconditions.checkNotNull(networkComponent.executor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Retrofit retrofit() {
    return Preconditions.checkNotNull(networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PostExecutionThread postExecutionThread() {
    return Preconditions.checkNotNull(networkComponent.postExecutionThread(), "Cannot return null from a non-@Nullable component method");
  }

  private static final class Builder implements GiftCardComponent.Builder {
    private NetworkComponent networkComponent;

    private GiftCardModule giftCardModule;

    @Override
    public Builder networkComponent(NetworkComponent networkComponent) {
      // Rejects null at once, so build can only see an unset component, never an explicit null.
      this.networkComponent = Preconditions.checkNotNull(networkComponent);
      return this;
    }

    @Override
    public GiftCardComponent build() {
      // The module has a no-argument constructor, so it is created on demand when not supplied.
      if (giftCardModule == null) {
        this.giftCardModule = new GiftCardModule();
      }
      // The network component has no default; build fails fast without it.
      if (networkComponent == null) {
        throw new IllegalStateException(NetworkComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerGiftCardComponent(this);
    }
  }

  /**
   * Reads the context lazily on each get, so the view model factory sees whatever the network
   * component returns at creation time.
   */
  private static class TaltelinContextProvider implements Provider<TaltelinContext> {
    private final NetworkComponent networkComponent;

    TaltelinContextProvider(NetworkComponent networkComponent) {
      this.networkComponent = networkComponent;
    }

    @Override
    public TaltelinContext get() {
      return Preconditions.checkNotNull(networkComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same lazy lookup as TaltelinContextProvider, for the configuration component.
   */
  private static class ConfigurationComponentProvider implements Provider<ConfigurationComponent> {
    private final NetworkComponent networkComponent;

    ConfigurationComponentProvider(NetworkComponent networkComponent) {
      this.networkComponent = networkComponent;
    }

    @Override
    public ConfigurationComponent get() {
      return Preconditions.checkNotNull(networkComponent.configurationComponent(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
