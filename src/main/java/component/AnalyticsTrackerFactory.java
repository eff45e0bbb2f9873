/*
 * Builds the analytics.f_2 value from six inputs. get() reads one value from each held provider
 * and passes them to the static provide. provide calls
 * NetworkModule.INSTANCE.provideAnalyticsTracker and sends that result through tc.h_2.d before
 * returning it. The factory keeps no result of its own, so every get() reads all six providers
 * again and asks the module again. Its w_2 input has the same type that ApiRepositoryFactory
 * supplies.
 */
package component;

import android.app.Application;

import com.stripe.android.financialconnections.FinancialConnectionsSheet;

import java.util.Locale;

public final class AnalyticsTrackerFactory implements tc.e_2<com.stripe.android.financialconnections.analytics.f_2> {
  /**
   * The constructor only stores the providers and never calls them, so building the factory reads
   * no inputs; they are first read in get().
   */
  private final yc.a_2<Application> applicationProvider;

  private final yc.a_2<sa.c_2> loggerProvider;

  private final yc.a_2<com.stripe.android.financialconnections.domain.m_2> domainProvider;

  private final yc.a_2<Locale> localeProvider;

  private final yc.a_2<FinancialConnectionsSheet.Configuration> configurationProvider;

  private final yc.a_2<com.stripe.android.core.networking.w_2> requestExecutorProvider;

  public AnalyticsTrackerFactory(yc.a_2<Application> applicationProvider,
      yc.a_2<sa.c_2> loggerProvider,
      yc.a_2<com.stripe.android.financialconnections.domain.m_2> domainProvider,
      yc.a_2<Locale> localeProvider,
      yc.a_2<FinancialConnectionsSheet.Configuration> configurationProvider,
      yc.a_2<com.stripe.android.core.networking.w_2> requestExecutorProvider) {
    this.applicationProvider = applicationProvider;
    this.loggerProvider = loggerProvider;
    this.domainProvider = domainProvider;
    this.localeProvider = localeProvider;
    this.configurationProvider = configurationProvider;
    this.requestExecutorProvider = requestExecutorProvider;
  }

  @Override
  public com.stripe.android.financialconnections.analytics.f_2 get() {
    // Java evaluates arguments left to right, so the providers are read in field order. If one
    // throws, the later ones are not read and the module is never called.
    return provide(applicationProvider.get(), loggerProvider.get(), domainProvider.get(), localeProvider.get(), configurationProvider.get(), requestExecutorProvider.get());
  }

  public static AnalyticsTrackerFactory create(yc.a_2<Application> applicationProvider,
      yc.a_2<sa.c_2> loggerProvider,
      yc.a_2<com.stripe.android.financialconnections.domain.m_2> domainProvider,
      yc.a_2<Locale> localeProvider,
      yc.a_2<FinancialConnectionsSheet.Configuration> configurationProvider,
      yc.a_2<com.stripe.android.core.networking.w_2> requestExecutorProvider) {
    return new AnalyticsTrackerFactory(applicationProvider, loggerProvider, domainProvider, localeProvider, configurationProvider, requestExecutorProvider);
  }

  /**
   * Callers that already hold all six values can use this static form and skip the providers;
   * get() is this method fed from them.
   */
  public static com.stripe.android.financialconnections.analytics.f_2 provide(Application application,
      sa.c_2 logger, com.stripe.android.financialconnections.domain.m_2 domain, Locale locale,
      FinancialConnectionsSheet.Configuration configuration,
      com.stripe.android.core.networking.w_2 requestExecutor) {
    return tc.h_2.d(NetworkModule.INSTANCE.provideAnalyticsTracker(application, logger, domain, locale, configuration, requestExecutor));
  }
}
