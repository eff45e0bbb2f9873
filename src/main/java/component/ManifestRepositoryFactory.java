/*
 * Assembles the repository.c_2 value from the xb.a_2 type that DataSourceFactory supplies and the
 * ib.a_2 type that NetworkServiceFactory supplies, plus ApiRequest.Options, a Locale and an sa.c_2
 * logger. get() reads the five providers, then calls provideManifestRepository on the
 * FinancialConnectionsModule object held since construction. The result passes through tc.h_2.d.
 */
package component;

import com.stripe.android.core.networking.ApiRequest;

import java.util.Locale;

public final class ManifestRepositoryFactory implements tc.e_2<com.stripe.android.financialconnections.repository.c_2> {
  /**
   * The one input not read through a provider; it is passed unchanged on every call.
   */
  private final FinancialConnectionsModule moduleInstance;

  private final yc.a_2<xb.a_2> dataSourceProvider;

  private final yc.a_2<ApiRequest.Options> optionsProvider;

  private final yc.a_2<ib.a_2> networkServiceProvider;

  private final yc.a_2<Locale> localeProvider;

  private final yc.a_2<sa.c_2> loggerProvider;

  public ManifestRepositoryFactory(FinancialConnectionsModule moduleInstance,
      yc.a_2<xb.a_2> dataSourceProvider, yc.a_2<ApiRequest.Options> optionsProvider,
      yc.a_2<ib.a_2> networkServiceProvider, yc.a_2<Locale> localeProvider,
      yc.a_2<sa.c_2> loggerProvider) {
    this.moduleInstance = moduleInstance;
    this.dataSourceProvider = dataSourceProvider;
    this.optionsProvider = optionsProvider;
    this.networkServiceProvider = networkServiceProvider;
    this.localeProvider = localeProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public com.stripe.android.financialconnections.repository.c_2 get() {
    // Each call reads the five providers in argument order before the module is asked, so a
    // provider that throws ends the build before provideManifestRepository runs.
    return provide(moduleInstance, dataSourceProvider.get(), optionsProvider.get(), networkServiceProvider.get(), localeProvider.get(), loggerProvider.get());
  }

  public static ManifestRepositoryFactory create(FinancialConnectionsModule moduleInstance,
      yc.a_2<xb.a_2> dataSourceProvider, yc.a_2<ApiRequest.Options> optionsProvider,
      yc.a_2<ib.a_2> networkServiceProvider, yc.a_2<Locale> localeProvider,
      yc.a_2<sa.c_2> loggerProvider) {
    return new ManifestRepositoryFactory(moduleInstance, dataSourceProvider, optionsProvider, networkServiceProvider, localeProvider, loggerProvider);
  }

  /**
   * Takes the module object as its first argument because provideManifestRepository is an instance
   * method, not one on a singleton.
   */
  public static com.stripe.android.financialconnections.repository.c_2 provide(
      FinancialConnectionsModule moduleInstance, xb.a_2 dataSource, ApiRequest.Options options,
      ib.a_2 networkService, Locale locale, sa.c_2 logger) {
    return tc.h_2.d(moduleInstance.provideManifestRepository(dataSource, options, networkService, locale, logger));
  }
}
