/*
 * Wraps AppModule.provideNotificationManager as a Provider that throws NullPointerException on
 * null. AppComponentImpl calls provideInstance on each request, so getNotificationManager returns
 * a new NotificationManagerImpl every time.
 */
package com.mirotra.customer.core.common.application.dependencies;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import notifications.NotificationManager;

public final class NotificationFactory implements Provider<NotificationManager> {
  private final AppModule module;

  public NotificationFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public NotificationManager get() {
    return provideInstance(module);
  }

  public static NotificationManager provideInstance(AppModule module) {
    return Preconditions.checkNotNull(module.provideNotificationManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NotificationFactory create(AppModule module) {
    return new NotificationFactory(module);
  }
}
