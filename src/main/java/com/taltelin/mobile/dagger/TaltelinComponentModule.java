package com.taltelin.mobile.dagger;

import com.taltelin.mobile.AppBuildInfoComponent;
import com.taltelin.mobile.CrashlyticsConfigComponent;
import com.taltelin.mobile.FeatureSetComponent;
import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.analyticsmanager.HttpServiceErrorEventComponent;
import com.taltelin.mobile.analyticsmanager.analyticholder.AnalyticHolder;
import com.taltelin.mobile.analyticsmanager.usageanalytics.dagger.UsageAnalyticsModule;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.context.TaltelinComponent;
import com.taltelin.mobile.core.application.BuildInfoComponent;
import com.taltelin.mobile.dump_log.components.DumpLogManagerComponent;
import com.taltelin.mobile.itemcache.dagger.ItemCacheModule;
import com.taltelin.mobile.preferredstore.UserStoreManagerComponent;
import com.taltelin.mobile.regulars.dagger.RepurchaseRegularsApplicationComponent;
import com.taltelin.mobile.regulars.dagger.RepurchaseRegularsModule;
import com.taltelin.mobile.search.category.di.SearchCategoryModule;
import com.taltelin.mobile.service.FakeHandler;
import com.taltelin.mobile.testandlearn.TestAndLearnUtils;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.user.impl.DefaultUserManagerComponent;
import com.taltelin.mobile.user.impl.credentials.OAuthSecretCredentials;
import com.taltelin.mobile.user.pid.UserPidComponent;
import com.taltelin.mobile.util.BootstrapNotifier;
import com.taltelin.mobile.util.app.ApplicationEnvironmentComponent;
import com.taltelin.mobile.util.app.VersionComparatorUtil;
import com.taltelin.mobile.util.ws.executor.ClientRequestExecutorManager;

import dagger.Binds;
import dagger.multibindings.IntoMap;

/**
 * Dagger module for all TaltelinComponents.
 *
 * <p>Each component is bound as an entry in a map keyed by its {@link TaltelinComponentKey}.
 *
 */
@dagger.Module(
    includes = {
      SearchCategoryModule.class,
      RepurchaseRegularsModule.class,
      ItemCacheModule.class,
      UsageAnalyticsModule.class
    })
public abstract class TaltelinComponentModule {

  /** Adds BuildInfoComponent to the TaltelinComponent map. */
  // In a @Module, @Binds methods bind one type to another, for example, for an interface and its
  // concrete classes.
  @Binds
  @IntoMap
  @TaltelinComponentKey(BuildInfoComponent.class)
  public abstract TaltelinComponent bindBuildInfoComponent(AppBuildInfoComponent buildInfoComponent);

  /** Creates an alternative binding for getting the instance, rather than the TaltelinComponent. */
  @Binds
  public abstract BuildInfoComponent bindBuildInfoComponent2(AppBuildInfoComponent buildInfoComponent2);

  /** Adds HttpServiceErrorEventComponent to the TaltelinComponent map. */
  @Binds
  @IntoMap
  @TaltelinComponentKey(HttpServiceErrorEventComponent.class)
  public abstract TaltelinComponent bindHttpServiceErrorEventComponent(
      HttpServiceErrorEventComponent component);

  /** Adds ClientRequestExecutorManager to the TaltelinComponent map. */
  @Binds
  @IntoMap
  @TaltelinComponentKey(ClientRequestExecutorManager.class)
  public abstract TaltelinComponent bindClientRequestExecutorManager(
      ClientRequestExecutorManager component);

  /** Adds AnalyticsManager to the TaltelinComponent map. */
  @Binds
  @IntoMap
  @TaltelinComponentKey(AnalyticsManager.class)
  public abstract TaltelinComponent bindAnalyticsManager(AnalyticsManager component);

  // Binds the configuration client into the shared component map under its own class key, so code
  // that looks up components by key can reach it.
  @Binds
  @IntoMap
  @TaltelinComponentKey(ConfigurationClient.class)
  public abstract TaltelinComponent bindConfigurationClient(ConfigurationClient component);

  /** Adds ApplicationEnvironmentComponent to the TaltelinComponent map. */
  @Binds
  @IntoMap
  @TaltelinComponentKey(ApplicationEnvironmentComponent.class)
  public abstract TaltelinComponent bindAppEnvironmentComponent(ApplicationEnvironmentComponent component);

  /** Adds VersionComparatorUtil to the TaltelinComponent map. */
  @Binds
  @IntoMap
  @TaltelinComponentKey(VersionComparatorUtil.class)
  public abstract TaltelinComponent bindVersionComparatorUtil(VersionComparatorUtil component);

  /** Adds FakeHandler to the TaltelinComponent map. */
  @Binds
  @IntoMap
  @TaltelinComponentKey(FakeHandler.class)
  public abstract TaltelinComponent bindFakeHandler(FakeHandler component);

  /** Adds CrashlyticsConfigComponent to the TaltelinComponent map. */
  @Binds
  @IntoMap
  @TaltelinComponentKey(CrashlyticsConfigComponent.class)
  public abstract TaltelinComponent bindCrashlyticsConfigComponent(
      CrashlyticsConfigComponent component);

  /** Adds FeatureSetComponent to the TaltelinComponent map. */
  @Binds
  @IntoMap
  @TaltelinComponentKey(FeatureSetComponent.class)
  public abstract TaltelinComponent bindFeatureSetComponent(FeatureSetComponent component);

  /** Adds DefaultUserManagerComponent under the TaltelinUserManagerComponent key. */
  @Binds
  @IntoMap
  @TaltelinComponentKey(TaltelinUserManagerComponent.class)
  public abstract TaltelinComponent bindUserManagerComponent(DefaultUserManagerComponent component);

  /** Adds RepurchaseRegularsApplicationComponent to the TaltelinComponent map. */
  @Binds
  @IntoMap
  @TaltelinComponentKey(RepurchaseRegularsApplicationComponent.class)
  public abstract TaltelinComponent bindWeeklyItemsApplicationComponent(RepurchaseRegularsApplicationComponent component);

  // Each key may appear once across this module and the included modules; Dagger fails the build
  // on a duplicate map key.
  @Binds
  @IntoMap
  @TaltelinComponentKey(BootstrapNotifier.class)
  public abstract TaltelinComponent bindBootstrapNotifier(BootstrapNotifier component);

  // Like the entries above, the parameter's type must implement TaltelinComponent, or the @Binds
  // cast will not compile.
  @Binds
  @IntoMap
  @TaltelinComponentKey(UserPidComponent.class)
  public abstract TaltelinComponent bindUserPidComponent(UserPidComponent component);

  // Adds the dump-log manager under its own class key; lookups must use
  // DumpLogManagerComponent.class as written here.
  @Binds
  @IntoMap
  @TaltelinComponentKey(DumpLogManagerComponent.class)
  public abstract TaltelinComponent bindDumpLogManagerComponent(DumpLogManagerComponent component);

  // Adds the user store manager under its own class key; a lookup by any other type will not find
  // it.
  @Binds
  @IntoMap
  @TaltelinComponentKey(UserStoreManagerComponent.class)
  public abstract TaltelinComponent bindUserStoreManagerComponent(UserStoreManagerComponent component);


  // Credentials become reachable to any holder of the component map, just like every other entry.
  @Binds
  @IntoMap
  @TaltelinComponentKey(OAuthSecretCredentials.class)
  public abstract TaltelinComponent bindOAuthSecretCredentials(OAuthSecretCredentials secretCredentials);

  // A map entry only; unlike BuildInfoComponent, nothing here binds TestAndLearnUtils for direct
  // injection by its own type.
  @Binds
  @IntoMap
  @TaltelinComponentKey(TestAndLearnUtils.class)
  public abstract TaltelinComponent bindTestAndLearnUtils(TestAndLearnUtils taltelinComponent);

  // Adds the analytic holder to the map under its own class key, the last entry this module
  // contributes.
  @Binds
  @IntoMap
  @TaltelinComponentKey(AnalyticHolder.class)
  public abstract TaltelinComponent bindAnalyticHolder(AnalyticHolder analyticHolder);
}
