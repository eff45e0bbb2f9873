/*
 * Assembles the repository.g_2 value from five inputs: a network.a_2 value, an ApiRequest.b_2 and
 * ApiRequest.Options (the types supplied by ApiRequestFactory and ApiRequestOptionsFactory), a
 * Locale and an sa.c_2 logger. get() reads each provider in that order and hands the values to
 * provide. provide calls RepositoryModule.INSTANCE.provideFinancialConnectionsRepository and
 * passes the result through tc.h_2.d. Unlike the Manifest, RepositoryImpl and Session factories,
 * it needs no FinancialConnectionsModule object, so create() takes only providers.
 */
package component;

import com.stripe.android.core.networking.ApiRequest;

import java.util.Locale;

public final class FinancialConnectionsRepositoryFactory implements tc.e_2<com.stripe.android.financialconnections.repository.g_2> {
  private final yc.a_2<com.stripe.android.financialconnections.network.a_2> networkProvider;

  private final yc.a_2<ApiRequest.b_2> requestBuilderProvider;

  private final yc.a_2<ApiRequest.Options> optionsProvider;

  private final yc.a_2<Locale> localeProvider;

  private final yc.a_2<sa.c_2> loggerProvider;

  public FinancialConnectionsRepositoryFactory(
      yc.a_2<com.stripe.android.financialconnections.network.a_2> networkProvider,
      yc.a_2<ApiRequest.b_2> requestBuilderProvider, yc.a_2<ApiRequest.Options> optionsProvider,
      yc.a_2<Locale> localeProvider, yc.a_2<sa.c_2> loggerProvider) {
    this.networkProvider = networkProvider;
    this.requestBuilderProvider = requestBuilderProvider;
    this.optionsProvider = optionsProvider;
    this.localeProvider = localeProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public com.stripe.android.financialconnections.repository.g_2 get() {
    // No value is cached, so each call reads all five providers again and asks the module again. A
    // provider that throws stops the later reads.
    return provide(networkProvider.get(), requestBuilderProvider.get(), optionsProvider.get(), localeProvider.get(), loggerProvider.get());
  }

  public static FinancialConnectionsRepositoryFactory create(
      yc.a_2<com.stripe.android.financialconnections.network.a_2> networkProvider,
      yc.a_2<ApiRequest.b_2> requestBuilderProvider,
      yc.a_2<ApiRequest.Options> optionsProvider, yc.a_2<Locale> localeProvider,
      yc.a_2<sa.c_2> loggerProvider) {
    return new FinancialConnectionsRepositoryFactory(networkProvider, requestBuilderProvider, optionsProvider, localeProvider, loggerProvider);
  }

  /**
   * Static form for callers that already hold the five values; get() is this method fed from the
   * providers.
   */
  public static com.stripe.android.financialconnections.repository.g_2 provide(
      com.stripe.android.financialconnections.network.a_2 network,
      ApiRequest.b_2 requestBuilder, ApiRequest.Options options, Locale locale, sa.c_2 logger) {
    return tc.h_2.d(RepositoryModule.INSTANCE.provideFinancialConnectionsRepository(network, requestBuilder, options, locale, logger));
  }
}
