package com.taltelin.mobile.dump_log.di;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.dagger.LegacyAppComponent;
import com.taltelin.mobile.dump_log.components.DumpLogManagerComponent;
import com.taltelin.mobile.dump_log.components.DumpLogManagerComponent_MembersInjector;
import com.taltelin.mobile.dump_log.interactor.DumpLogInteractor;

import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerDumpLogDaggerComponent implements DumpLogDaggerComponent {
  private LegacyAppComponent legacyAppComponent;

  private DaggerDumpLogDaggerComponent(Builder builder) {
    initialize(builder);
  }

  public static DumpLogDaggerComponent.Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private DumpLogInteractor getDumpLogInteractor() {
    // No interactor is cached; each call builds a new one from the app component's executor and
    // context, and fails fast if either is null.
    return new DumpLogInteractor(Preconditions.checkNotNull(legacyAppComponent.executor(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(legacyAppComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.legacyAppComponent = builder.legacyAppComponent;
  }

  @Override
  public TaltelinContext taltelinContext() {
    return Preconditions.checkNotNull(legacyAppComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Executor executor() {
    return Preconditions.checkNotNull(legacyAppComponent.executor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void inject(DumpLogManagerComponent receiver) {
    injectDumpLogManagerComponent(receiver);
  }

  @SuppressWarnings("unchecked")
  private DumpLogManagerComponent injectDumpLogManagerComponent(DumpLogManagerComponent instance) {
    // Field injection gets a fresh interactor on every inject call.
    DumpLogManagerComponent_MembersInjector.injectInteractor(instance, getDumpLogInteractor());
    return instance;
  }

  private static final class Builder implements DumpLogDaggerComponent.Builder {
    private LegacyAppComponent legacyAppComponent;

    @Override
    public Builder appComponent(LegacyAppComponent appComponent) {
      // A null app component fails here, at once, rather than later in build().
      this.legacyAppComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public DumpLogDaggerComponent build() {
      // build() refuses to go on unless appComponent(...) was called first.
      if (legacyAppComponent == null) {
        throw new IllegalStateException(LegacyAppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDumpLogDaggerComponent(this);
    }
  }
}
