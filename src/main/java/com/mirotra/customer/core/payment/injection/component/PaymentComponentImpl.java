/*
 * Implements PaymentComponent from a PaymentModule and an AppComponent collected by
 * PaymentComponentBuilder. Each inject call asks PaymentModuleProvider for a presenter built from
 * the stored module and assigns it to the activity through that activity's members injector. Both
 * builder setters must be called before build, which otherwise throws.
 */
package com.mirotra.customer.core.payment.injection.component;

import com.mirotra.customer.core.common.application.dependencies.AppComponent;
import com.mirotra.customer.core.payment.activities.MobilePaymentActivity;
import com.mirotra.customer.core.payment.activities.MobilePaymentActivityMembersInjector;
import com.mirotra.customer.core.payment.activities.PaymentActivity;
import com.mirotra.customer.core.payment.activities.PaymentActivityMembersInjector;
import modules.PaymentModule;
import modules.PaymentModuleProvider;
import dagger.internal.Preconditions;

public final class PaymentComponentImpl implements PaymentComponent {
  /**
   * The only state kept after construction; each injection reads the presenter from it.
   */
  private final PaymentModule paymentModule;

  // The app dependencies are only required by the builder; no binding here uses them.
  private PaymentComponentImpl(PaymentModule paymentModuleParam,
      AppComponent appDependencies) {
    this.paymentModule = paymentModuleParam;
  }

  public static PaymentComponentBuilder builder() {
    return new PaymentComponentBuilder();
  }

  @Override
  public void injectMobilePaymentActivity(MobilePaymentActivity activity) {
    // The private helper returns the instance, and the public method discards it.
    injectMobilePaymentActivity2(activity);
  }

  private MobilePaymentActivity injectMobilePaymentActivity2(MobilePaymentActivity instance) {
    MobilePaymentActivityMembersInjector.injectPaymentPresenter(instance, PaymentModuleProvider.provide(paymentModule));

    return instance;
  }

  @Override
  public void injectPaymentActivity(PaymentActivity activity) {
    injectPaymentActivity2(activity);
  }

  private PaymentActivity injectPaymentActivity2(PaymentActivity instance) {
    // The same module-provided presenter route as the mobile activity, through that activity's own
    // injector method.
    PaymentActivityMembersInjector.injectPresenter(instance, PaymentModuleProvider.provide(paymentModule));

    return instance;
  }

  public static final class PaymentComponentBuilder {
    private PaymentModule dependencies;

    private AppComponent appDependencies;

    private PaymentComponentBuilder() {
    }

    /**
     * Despite its name this stores the AppComponent; a null argument throws NullPointerException
     * at once rather than at build.
     */
    public PaymentComponentBuilder setDependencies(AppComponent components) {
      this.appDependencies = Preconditions.checkNotNull(components);
      return this;
    }

    public PaymentComponent build() {
      // checkBuilderRequirement throws IllegalStateException naming the class whose setter was not
      // called.
      Preconditions.checkBuilderRequirement(dependencies, PaymentModule.class);
      Preconditions.checkBuilderRequirement(appDependencies, AppComponent.class);
      return new PaymentComponentImpl(dependencies, appDependencies);
    }

    /**
     * Stores the module in the field named dependencies, which build passes to the constructor as
     * the payment module.
     */
    public PaymentComponentBuilder setPaymentModule(PaymentModule dependencies) {
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }
  }
}
