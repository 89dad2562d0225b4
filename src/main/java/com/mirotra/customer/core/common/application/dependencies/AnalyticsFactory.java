/*
 * Adapts AppModule.provideAnalytics to a javax.inject Provider. get delegates to the static
 * provideInstance, which calls the module afresh and throws NullPointerException with the given
 * message on null. AppComponentImpl calls provideInstance directly, so every tracker request gets
 * a new AnalyticsTrackerImpl.
 */
package com.mirotra.customer.core.common.application.dependencies;

import analytics.AnalyticsTracker;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AnalyticsFactory implements Provider<AnalyticsTracker> {
  private final AppModule module;

  public AnalyticsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AnalyticsTracker get() {
    return provideInstance(module);
  }

  public static AnalyticsTracker provideInstance(AppModule module) {
    return Preconditions.checkNotNull(module.provideAnalytics(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AnalyticsFactory create(AppModule module) {
    return new AnalyticsFactory(module);
  }
}
